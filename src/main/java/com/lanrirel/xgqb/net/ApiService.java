/*
 * Declares the backend endpoints for Retrofit. Each returns a Flowable of BasicResponse, so
 * callers compose schedulers and lifecycle binding and subscribe with BaseSubscriber. Paths are
 * relative to the base URL chosen in RetrofitHelper.
 */
package com.lanrirel.xgqb.net;

import com.lanrirel.xgqb.bean.AppConfig;
import com.lanrirel.xgqb.bean.BasicInfoBean;
import com.lanrirel.xgqb.bean.CreditBean;
import com.lanrirel.xgqb.bean.FashBean;
import com.lanrirel.xgqb.bean.MessageBean;
import com.lanrirel.xgqb.bean.OrderBean;
import com.lanrirel.xgqb.bean.OrderDetailBean;
import com.lanrirel.xgqb.bean.OverdueBean;
import com.lanrirel.xgqb.bean.UserBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 接口定义：除图片上传外，参数都是加密后的请求串，以 data 字段提交
 */
public interface ApiService {

    /**
     * The only GET, and the only endpoint without parameters.
     */
    @GET("appConfig")
    Flowable<BasicResponse<AppConfig>> appConfig();

    @FormUrlEncoded
    @POST("userLogin")
    Flowable<BasicResponse<UserBean>> userLogin(@Field("data") String data);

    @FormUrlEncoded
    @POST("verifyCode")
    Flowable<BasicResponse<Object>> verifyCode(@Field("data") String data);

    @FormUrlEncoded
    @POST("register")
    Flowable<BasicResponse<UserBean>> register(@Field("data") String data);

    @FormUrlEncoded
    @POST("changePwd")
    Flowable<BasicResponse<Object>> changePwd(@Field("data") String data);

    @FormUrlEncoded
    @POST("get_config")
    Flowable<BasicResponse<FashBean>> get_config(@Field("data") String data);

    @FormUrlEncoded
    @POST("customer_info")
    Flowable<BasicResponse<BasicInfoBean>> customer_info(@Field("data") String data);

    @FormUrlEncoded
    @POST("base_info")
    Flowable<BasicResponse<Object>> base_info(@Field("data") String data);

    @FormUrlEncoded
    @POST("rz_info")
    Flowable<BasicResponse<List<CreditBean>>> rz_info(@Field("data") String data);

    @FormUrlEncoded
    @POST("recheck")
    Flowable<BasicResponse<Object>> recheck(@Field("data") String data);

    @FormUrlEncoded
    @POST("overdue")
    Flowable<BasicResponse<OverdueBean>> overdue(@Field("data") String data);

    /**
     * Sends its values as two separate form fields rather than one data string, so the file
     * content must already be a string.
     */
    @FormUrlEncoded
    @POST("uploadImage")
    Flowable<BasicResponse<Object>> uploadImage(@Field("file") String file, @Field("image_type") String type);

    @FormUrlEncoded
    @POST("save_bank")
    Flowable<BasicResponse<Object>> save_bank(@Field("data") String data);

    @FormUrlEncoded
    @POST("cash")
    Flowable<BasicResponse<Object>> cash(@Field("data") String data);

    @FormUrlEncoded
    @POST("orderList")
    Flowable<BasicResponse<List<OrderBean>>> orderList(@Field("data") String data);

    @FormUrlEncoded
    @POST("orderDetail")
    Flowable<BasicResponse<OrderDetailBean>> orderDetail(@Field("data") String data);

    @FormUrlEncoded
    @POST("getMessage")
    Flowable<BasicResponse<List<MessageBean>>> getMessage(@Field("data") String data);

    /**
     * The data is a list of groups, each a list of CreditBean.
     */
    @FormUrlEncoded
    @POST("GetCreditConfig")
    Flowable<BasicResponse<List<List<CreditBean>>>> GetCreditConfig(@Field("data") String data);

    /**
     * ContactsFragment posts an encoded ContactsRequest holding two contacts here.
     */
    @FormUrlEncoded
    @POST("contacts")
    Flowable<BasicResponse<Object>> contacts(@Field("data") String data);
}
