/*
 * Base RxJava Observer for responses wrapped in BasicResponse, with shared error handling. onNext
 * only logs the wrapped response, and onSuccess is left abstract for subclasses to supply. Stream
 * errors go to onError, which sorts the Throwable into an ExceptionReason, and onException then
 * shows a short toast for that reason. onFailure shows the server message with its code through
 * disposeEorCode, but only when a Context was given.
 */
package com.lanrirel.xgqb.helper;

import android.content.Context;
import android.support.annotation.CallSuper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.lanrirel.xgqb.net.BasicResponse;
import com.lanrirel.xgqb.utils.ToastUtils;

import io.reactivex.Observer;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<BasicResponse<T>> {
    private final String TAG = BaseObserver.class.getSimpleName();

    /**
     * Static, so one Gson instance is shared by all observers. It is used by getErrorMsg.
     */
    private static Gson gson = new Gson();

    /**
     * Server result codes. onFailure compares the incoming code against RESPONSE_CODE_FAILED.
     */
    private final int RESPONSE_CODE_OK = 1; //成功

    private final int RESPONSE_CODE_FAILED = -1; //失败

    private final int RESPONSE_CODE_RELOGIN = 20; //登录失效

    /**
     * Null when the observer is built with the no-argument constructor, which makes onFailure skip
     * every toast.
     */
    private Context mContext;

    //断网或服务器错误
    private int errorCode = -1111;
    private String errorMsg = "未知的错误！";

    public BaseObserver() {

    }

    public BaseObserver(Context mContext) {
        this.mContext = mContext;
    }

    public BaseObserver(Context mContext, boolean isShowDialog) {
        this.mContext = mContext;
    }

    //请求成功相应码
    @Override
    public void onNext(BasicResponse<T> tBasicResponse) {
        // Logs toString and then the Gson JSON form of the whole response. No callback is invoked
        // here.
        Logger.e(TAG + tBasicResponse.toString());
        Logger.json(new Gson().toJson(tBasicResponse));
    }

    //---------------------错误事件------------------------------

    /**
     * 请求正常,数据正常相应
     *
     * @param data
     */
    public abstract void onSuccess(T data);

    //请求正常,接口结束返回码错误
    public void onSuccess(String msg) {
        ToastUtils.showShort(msg);
    }

    /*
     * 错误码枚举
     * */
    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }

    @Override
    public final void onError(Throwable e) {
        Logger.e("错误日志", e.toString());
        if (e instanceof HttpException) {
            //HTTP错误
            onException(ExceptionReason.BAD_NETWORK);

        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            //连接错误
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            //连接超时
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            //解析错误
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
    }

    @CallSuper
    public void onFailure(int resultCode, String msg) {
        // Taken together with the null check in disposeEorCode, a toast appears only when a
        // Context is set and the code is not -1. Code 20 with a Context shows a toast, and code -1
        // shows nothing.
        if (resultCode != RESPONSE_CODE_FAILED || mContext == null) {
            //发生错误输出的错误码
            disposeEorCode(msg, resultCode);
        }
    }

    /**
     * 请求网络失败原因
     */
    public void onException(ExceptionReason reason) {
        // Each reason maps to one fixed toast, and UNKNOWN_ERROR shares its message with default.
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtils.showShort("网络连接失败,请检查网络");
                break;
            case CONNECT_TIMEOUT:
                ToastUtils.showShort("连接超时,请稍后再试");
                break;
            case BAD_NETWORK:
                ToastUtils.showShort("服务器异常");
                break;
            case PARSE_ERROR:
                ToastUtils.showShort("解析服务器响应数据失败");
                break;
            case UNKNOWN_ERROR:
            default:
                ToastUtils.showShort("未知错误");
                break;
        }
    }

    /**
     * Final and empty, so subclasses cannot hook stream completion.
     */
    @Override
    public final void onComplete() {
    }

    /**
     * 发生错误编码,提示用户
     */
    private final void disposeEorCode(String msg, int resultCode) {
        if (mContext != null) {
            // The code follows three spaces, so msg "fail" with code 20 shows "fail   code=20".
            ToastUtils.showShort(msg + "   code=" + resultCode);
        }
    }

    /**
     * Reads the HTTP error body and, if it parses as a BasicResponse, stores its message in
     * errorMsg. On an IOException the body stays empty, Gson returns null for it, and errorMsg
     * keeps its previous value.
     */
    private final void getErrorMsg(HttpException e) {
        String errorBodyStr = "";
        try {
            errorBodyStr = e.response().errorBody().string();
        } catch (IOException ioe) {
            Logger.e("errorBodyStr ioe:", ioe.toString());
        }
        try {
            // Uses the raw BasicResponse type because only getMsg is needed. Parse errors are
            // caught and printed below.
            BasicResponse response = gson.fromJson(errorBodyStr, BasicResponse.class);
            if (response != null) {
                errorMsg = response.getMsg();
            }
        } catch (Exception jsonException) {
            jsonException.printStackTrace();
        }
    }

}
