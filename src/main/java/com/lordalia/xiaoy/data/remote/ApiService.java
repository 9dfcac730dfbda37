/*
 * Declares the HTTP endpoints that ApiManager builds on its public Retrofit instance; each returns
 * an RxJava Observable that emits one parsed response per request. Paths starting with a slash
 * resolve against the public base host, and absolute URLs override it. That choice decides how
 * ApiManager's interceptor treats each call: public-host requests get signature headers, SDK-host
 * requests get the extra headers, and the rest only go through the host rewrite. Form-encoded and
 * query-map calls supply the signed parameters, because extractParams reads only query strings and
 * form bodies.
 */
package com.lordalia.xiaoy.data.remote;

import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.PublishResult;
import com.xy51.libcommon.entity.UCIcon;
import com.xy51.libcommon.entity.VideoPriceList;
import com.xy51.libcommon.entity.VideoUserInfo;
import com.xy51.libcommon.entity.coupon.MineCoupon;
import com.xy51.libcommon.entity.pay.OrderInfo;
import com.xy51.libcommon.entity.pay.PayResult;
import com.xy51.libcommon.entity.pay.PrePay;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.QRCodeInfo;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.entity.user.UserInfoGame;
import com.xy51.libcommon.entity.user.XYBindInfo;
import com.xy51.libcommon.entity.video.LeftRecommedImage;
import com.xy51.libcommon.entity.video.VideoDetailInfo;
import com.xy51.libcommon.entity.video.VideoHome;
import com.xy51.libcommon.entity.video.VideoOrderInfo;
import com.xy51.libcommon.entity.video.VideoPackageInfo;
import com.xy51.libcommon.entity.video.VideoTopicList;
import com.xy51.libcommon.entity.ycoin.WalletDetail;
import com.xy51.libcommon.entity.ycoin.YRecharge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    /**
     * A GET with no parameters still goes through the signing branch, so its signature is computed
     * over an empty map.
     */
    @GET("https://unified.example//syhd/video/getVipPackageList")
    Observable<BaseResult<VideoPriceList>> getVipPackageList();

    /**
     * Whatever string is passed is sent as the single form field videoId, and it is the only value
     * signed for this call.
     */
    @FormUrlEncoded
    @POST("https://unified.example/syhd/video/firstPageList")//首页推荐
    Observable<BaseResult<VideoHome>> firstPageList(@Field("videoId") String userTK);

    //  登录
    @GET("/syhd/user/login")
    Observable<BaseResult<LoginData>> login(@QueryMap HashMap<String, String> params);


    /**
     * 登销
    * */
    @FormUrlEncoded
    @POST("/syhd/user/logout")
    Observable<BaseResult> logout(@FieldMap Map<String, String> params);

    /**
     *  预订单
     * */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("http://pay.example/syhd-pay-gateway/gatewayAction_prePay.action")
    Observable<PrePay> prePay(@Body RequestBody body);

    /**
     * 搜查新电影
     * */
    @FormUrlEncoded
    @POST("https://unified.example/syhd/video/searchVideoDetail")
    Observable<BaseResult<VideoDetailInfo>> searchVideoDetail(@Field("videoId") String videoId);

    /**
     * 个人信息
     * */
    @GET("/syhd/user/getUserInfo")
    Observable<BaseResult<UserData>> getUserInfo(@QueryMap HashMap<String, String> params);

    /**
     *  更新信息
     * */
    @FormUrlEncoded
    @POST("/syhd/user/upUserInfo")
    Observable<BaseResult> upUserInfo(@FieldMap Map<String, String> params);

    /**
     *  预订单结果
     * */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("http://pay.example/syhd-pay-gateway/gatewayAction_query.action")
    Observable<PayResult> payQuery(@Body RequestBody body);

    /**
     *  看剧权限信息
     * */
    @FormUrlEncoded
    @POST("https://unified.example/syhd/video/getVideoUserInfo")
    Observable<BaseResult<VideoUserInfo>> getVideoUserInfo(@Field("userTk") String userTK);

    /**
     *  注册接口
     * */
    @FormUrlEncoded
    @POST("/syhd/user/accountReg")
    Observable<BaseResult> accountReg(@FieldMap HashMap<String, String> params);

    /**
     *  下单接口
     * */
    @GET("/syhd/fund/order")
    Observable<BaseResult<OrderInfo>> getOrder(@QueryMap Map<String, String> params);


    /**
     * 获取验证码
     * */
    @FormUrlEncoded
    @POST("/syhd/user/sendMessage")
    Observable<BaseResult<LoginData>> sendMessage(@FieldMap HashMap<String, String> params);

    /**
     * Query-map GET on the public host: each entry becomes a query parameter, and those same pairs
     * are what extractParams hands to the signer.
     */
    @GET("/syhd/fund/getWalletInfo")
    Observable<BaseResult<List<YRecharge>>> getWalletInfo(@QueryMap Map<String, String> params);

    /**
     * Form-encoded POST on a relative path. The FieldMap entries become a FormBody, which
     * extractParams reads field by field for the signature; the response carries no typed data.
     */
    @FormUrlEncoded
    @POST("/syhd/user/checkSmsCode")
    Observable<BaseResult> checkSmsCode(@FieldMap HashMap<String, String> params);


    /**
     * topic
     * */
    @FormUrlEncoded
    @POST("https://unified.example/syhd/video/searchVDramasByTopicId")
    Observable<BaseResult<VideoTopicList>> searchVDramasByTopicId(@FieldMap Map<String, String> params);

    /**
     *  找回密码
     * */
    @FormUrlEncoded
    @POST("/syhd/user/setNewPassworByCode")
    Observable<BaseResult> setNewPasswordByCode(@FieldMap HashMap<String, String> params);


    /**
     * 记录电影记录
     * */
    @FormUrlEncoded
    @POST("https://unified.example//syhd/video/videoPlayRecord")
    Observable<BaseResult> videoPlayRecord(@FieldMap Map<String, String> params);

    /**
     * ＧＥＴ头像地址
     * */
    @GET("/syhd/user/listImg")
    Observable<BaseResult<List<UCIcon>>> listImg(@QueryMap HashMap<String, String> params);


    /**
     * 　买电影
     * */
    @FormUrlEncoded
    @POST("https://unified.example//syhd//video/buy")
    Observable<BaseResult<VideoOrderInfo>> buyVideo(@FieldMap Map<String, String> params);

    /**
     * 　优惠卷
     * */
    @GET("/syhd/fund/myCoupon")
    Observable<BaseResult<List<MineCoupon>>> myCoupon(@QueryMap HashMap<String, String> params);

    /**
     * 　查询电影权限
     * */
    @FormUrlEncoded
    @POST("https://unified.example//syhd/video/getVideoPermissionInfo")
    Observable<BaseResult<VideoPackageInfo>> getVideoPermissionInfo(@FieldMap Map<String, String> params);

    /**
     * 绑定手机
     * */
    @FormUrlEncoded
    @POST("/syhd/user/phoneBind")
    Observable<BaseResult> phoneBind(@FieldMap HashMap<String, String> params);

    /**
     * 兑换
     * */
    @FormUrlEncoded
    @POST("http://pay.example/syhd-pay-gateway/backupAction_exchange")
    Observable<PublishResult> exchange(@FieldMap Map<String, String> params);

    /**
     * 更换密码
     * */
    @FormUrlEncoded
    @POST("/syhd/user/updatePasswordByXYAccount")
    Observable<BaseResult> updatePasswordByXYAccount(@FieldMap HashMap<String, String> params);


    /**
     * 获取这个玩家的信息
     * */
    @FormUrlEncoded
    @POST("http://sdk.example/syhd-login/usDeviceInfoAction_userinfo")
    Observable<UserInfoGame> userInfoGame(@FieldMap Map<String, String> params);

    /**
     *  获取绑定的信息
     * */
    @FormUrlEncoded
    @POST("/syhd/user/getPhoneBindByXYAccount")
    Observable<BaseResult<XYBindInfo>> getPhoneBindByXYAccount(@FieldMap HashMap<String, String> params);

    /**
     *  获取微信公众号二维码
     * */
    @FormUrlEncoded
    @POST("http://sdk.example/syhd-login/weiXinAction_webChatPublicQrCode")
    Observable<QRCodeInfo> webChatPublicQrCode(@FieldMap Map<String, String> params);





    /**
     * The list sits inside BaseResult, so Gson relies on the full generic type in this signature
     * to build the elements; the query map is signed like every relative GET here.
     */
    @GET("/syhd/fund/getUserConsume")
    Observable<BaseResult<List<WalletDetail>>> getUserConsume(@QueryMap HashMap<String, String> params);


    /**
     * 　微信登录
     * */
    @FormUrlEncoded
    @POST("http://sdk.example/syhd-login/usDeviceInfoAction_userWXLogin")
    Observable<UserInfoGame> userWXLogin(@FieldMap Map<String, String> params);

    /**
     * 获取推荐首页
     * */
    @GET("http://portal.example/wellalix/homePickedAction_getRecommendationHome")
    Observable<BaseResult<LeftRecommedImage>> getRecommendationHome(@QueryMap HashMap<String, String> params);

    /**
     * 实名认证
     * */
    @GET("http://sdk.example/syhd-login/usDeviceInfoAction_getUserIDCardInfo")
    Observable<PublishResult> getUserIdCardInfo(@QueryMap Map<String, String> params);
}
