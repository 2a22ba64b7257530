/*
 * Declares the Retrofit endpoints for registration, SMS and captcha, user lookup and checks,
 * recommendation lists and category lists. Api.getService creates its implementation against the
 * selected base address, and each method returns a Flowable that performs the HTTP call once
 * subscribed.
 */
package com.elritia.cloud.product.net;

import com.elritia.cloud.product.model.BaseModel;
import com.elritia.cloud.product.model.IndexModel;
import com.elritia.cloud.product.model.ResListModel;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * FormUrlEncoded POST methods send a FormBody, the body type HandleLogInterceptor copies field by
 * field. getCaptchaPic instead sends phone as a URL query parameter. Paths have no leading slash,
 * so they resolve under the base address's path. A null key or value in a FieldMap makes Retrofit
 * reject the call.
 */
public interface Service {

    /**
     * 说明：用户注册
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api/sys/sysUser/userRegist")
    Flowable<IndexModel<HashMap<String, Object>>> userRegist(@FieldMap HashMap<String, String> map);

    /**
     * 说明：发送短信
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api/sys/sysUser/sendMsg")
    Flowable<IndexModel<HashMap<String, Object>>> sendMsg(@FieldMap HashMap<String, String> map);

    /**
     * 说明：获取图形验证码
     *
     * @param phone
     * @return
     */
    @GET("api/sys/captcha/getCaptchax")
    Flowable<IndexModel<HashMap<String, Object>>> getCaptchaPic(@Query("phone") String phone);


    /**
     * 说明：查询用户信息
     *
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/queryCulturedcUser")
    Flowable<IndexModel<HashMap<String, Object>>> userInfo(@Field("userId") String userId);

    /**
     * 说明：校验用户
     *
     * @param userName
     * @return
     */
    @FormUrlEncoded
    @POST("api/sys/sysUser/verifyUser")
    Flowable<IndexModel<HashMap<String, Object>>> verifyUser(@Field("userName") String userName);

    /**
     * 说明 查询推荐栏目信息
     *
     * @param recommendColumn 栏目分类
     * @return
     */
    @FormUrlEncoded
    @POST("api/operation/bizRecommend/recommendlist")
    Flowable<BaseModel> recommendlist(@Field("recommendColumn") String recommendColumn);

    /**
     * 获取分类目录
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api/operation/pubCatslist")
    Flowable<ResListModel<List<HashMap<String, Object>>>> pubCatslist(@FieldMap HashMap<String, String> map);
}
