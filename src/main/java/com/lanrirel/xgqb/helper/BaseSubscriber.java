/*
 * Base RxJava DisposableSubscriber for Flowable streams of BasicResponse. onNext checks isSuccess
 * and passes the data to onSuccess; otherwise it passes the message to onFailure, first raising
 * LOGIN_EXPIRE when the message starts with the login-timeout text. onError maps the Throwable to
 * an ExceptionReason, shows its toast through onException, and then always calls onFailure with a
 * fixed server-error message. Subclasses must implement onSuccess and onFailure, and can override
 * onException and onComplete.
 */
package com.lanrirel.xgqb.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.lanrirel.xgqb.net.BasicResponse;
import com.lanrirel.xgqb.utils.ToastUtils;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * @describe Http请求返回处理类
 */

public abstract class BaseSubscriber<T> extends DisposableSubscriber<BasicResponse<T>> {
    private final String TAG = BaseObserver.class.getSimpleName();

    //请求成功相应码
    @Override
    public void onNext(BasicResponse<T> tBasicResponse) {
        // Logs the full response as JSON, then its message and data.
        Logger.e(TAG + new Gson().toJson(tBasicResponse));

        Logger.e("返回的数据---" + tBasicResponse.getMsg() + "/" + tBasicResponse.getData());
        if (tBasicResponse.isSuccess()) {
            onSuccess(tBasicResponse.getData());
        } else {//登录失效
            try {
                // The isEmpty check keeps startsWith from running on a null message. LOGIN_EXPIRE
                // shows no toast by default, so an overriding onException is what acts on it.
                if (!TextUtils.isEmpty(tBasicResponse.getMsg()) && tBasicResponse.getMsg().startsWith("登录超时")) {
                    onException(ExceptionReason.LOGIN_EXPIRE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs for every unsuccessful response, after any LOGIN_EXPIRE handling.
            onFailure(tBasicResponse.getMsg());
        }
    }


    //---------------------错误事件------------------------------

    public abstract void onSuccess(T data);


    //请求正常,接口结束返回码错误
    public abstract void onFailure(String msg);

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
        /**
         * 登录超时
         */
        LOGIN_EXPIRE
    }

    @Override
    public void onError(Throwable e) {
        Logger.e("错误日志=" + e.toString());
        // The order matches BaseObserver: the first matching type wins, so a
        // SocketTimeoutException lands in CONNECT_TIMEOUT.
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
        // Called after the toast for every error type, so a subclass receives onFailure for both
        // unsuccessful responses and stream errors. Here the message is fixed and says nothing of
        // the cause.
        onFailure("服务器异常");
    }

    /**
     * 请求网络失败原因
     */
    public void onException(ExceptionReason reason) {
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
            case LOGIN_EXPIRE:
                // Shows nothing, so without an override a login timeout surfaces only through
                // onFailure.
                break;
            case UNKNOWN_ERROR:
            default:
                ToastUtils.showShort("未知错误");
                break;
        }
    }

    @Override
    public void onComplete() {
    }
}
