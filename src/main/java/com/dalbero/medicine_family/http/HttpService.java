/*
 * Declares the app's HTTP API as a Retrofit interface, where each method maps one endpoint to an
 * RxJava Observable or a Retrofit Call, and most replies are parsed into a CommonBean wrapping a
 * typed payload. Most paths take a {version} segment from the caller. Callers pass the
 * Authorization header themselves to the methods that declare it. refreshAccessToken and
 * refreshAccessTokenCall hit the same endpoint, but the Call form can be executed synchronously.
 * Payment order creation and re-payment each appear twice on one path, once parsed as AliPayBean
 * and once as WechatPayBean, so the caller picks the method that matches the payment channel it
 * sent in the body.
 */
package com.dalbero.medicine_family.http;

import com.dalbero.medicine_family.bean.ATempBean;
import com.dalbero.medicine_family.bean.AdBean;
import com.dalbero.medicine_family.bean.AddressAreaBean;
import com.dalbero.medicine_family.bean.AliPayBean;
import com.dalbero.medicine_family.bean.ApkUpdateBean;
import com.dalbero.medicine_family.bean.ArchiveBean;
import com.dalbero.medicine_family.bean.ArchiveTreatmentRecordListBean;
import com.dalbero.medicine_family.bean.ArticleContentBean;
import com.dalbero.medicine_family.bean.ArticleListBean;
import com.dalbero.medicine_family.bean.BaikeListBean;
import com.dalbero.medicine_family.bean.BannerBean;
import com.dalbero.medicine_family.bean.CategoryBean;
import com.dalbero.medicine_family.bean.ChatListBean;
import com.dalbero.medicine_family.bean.ChatMessageListBean;
import com.dalbero.medicine_family.bean.ChatRefundDetailBean;
import com.dalbero.medicine_family.bean.CommentBean;
import com.dalbero.medicine_family.bean.CommonBean;
import com.dalbero.medicine_family.bean.CouponListBean;
import com.dalbero.medicine_family.bean.DeliveryAddressBean;
import com.dalbero.medicine_family.bean.DepartmentBean;
import com.dalbero.medicine_family.bean.DoctorListBean;
import com.dalbero.medicine_family.bean.DrugOrderListBean;
import com.dalbero.medicine_family.bean.FilterBean;
import com.dalbero.medicine_family.bean.GiftBean;
import com.dalbero.medicine_family.bean.GiftListBean;
import com.dalbero.medicine_family.bean.HealthServiceBean;
import com.dalbero.medicine_family.bean.HelpInfoBean;
import com.dalbero.medicine_family.bean.HideMenuBean;
import com.dalbero.medicine_family.bean.HotCityBean;
import com.dalbero.medicine_family.bean.LoginBean;
import com.dalbero.medicine_family.bean.PageConfigBean;
import com.dalbero.medicine_family.bean.PatientInfoBean;
import com.dalbero.medicine_family.bean.PhoneAreaCodeBean;
import com.dalbero.medicine_family.bean.PrescriptionDetailBean;
import com.dalbero.medicine_family.bean.ProductRecommendBean;
import com.dalbero.medicine_family.bean.RelationBean;
import com.dalbero.medicine_family.bean.RtcTokenBean;
import com.dalbero.medicine_family.bean.SheetBean;
import com.dalbero.medicine_family.bean.SingleStringBean;
import com.dalbero.medicine_family.bean.SmsCodeBean;
import com.dalbero.medicine_family.bean.SortBean;
import com.dalbero.medicine_family.bean.StudioListBean;
import com.dalbero.medicine_family.bean.SurveyBean;
import com.dalbero.medicine_family.bean.SystemMessageListBean;
import com.dalbero.medicine_family.bean.TagsBean;
import com.dalbero.medicine_family.bean.TreatmentRecordListBean;
import com.dalbero.medicine_family.bean.UserInfoBean;
import com.dalbero.medicine_family.bean.VipBean;
import com.dalbero.medicine_family.bean.WechatPayBean;
import com.dalbero.medicine_family.bean.XieyiBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {

    //获取hotCity列表
    @GET("/api/{version}/areas/hot")
    Observable<CommonBean<List<HotCityBean>>> getHotCitys(@Path("version") String version);

    //获取省市区列表
    @GET("/api/{version}/areas/{id}")
    Observable<CommonBean<List<AddressAreaBean>>> getAddressAreaList(@Path("version") String version, @Path("id") int id);

    //用户注册
    @POST("/auth/register")
    Observable<CommonBean<UserInfoBean>> registerNewUser(@Body RequestBody requestBody);

    //用户登录统一api
    @POST("/api/{version}/users/login")
    Observable<CommonBean<LoginBean>> verificationAuthCode(@Path("version") String version,
                                                           @Query("phone") String phone, @Query("udid") String udid, @Query("verification_code") String verificationCode, @Query("password") String password,
                                                           @Query("area_code") String areaCode, @Query("terminal") String terminal, @Query("login_type") int loginType, @Query("ip") String ip,
                                                           @Query("gis") String gis, @Query("address") String address);

    //第三方登录
    @POST("/api/{version}/users/author_login")
    Observable<CommonBean<LoginBean>> thirdLogin(@Path("version") String version, @Query("udid") String udid,
                                                 @Query("login_type") String loginType, @Query("unionid") String unionid, @Query("openid") String openid,
                                                 @Query("nickname") String nickname, @Query("avatar") String avatar, @Query("ip") String ip,
                                                 @Query("gis") String gis, @Query("address") String address);

    //绑定手机号
    @POST("/api/{version}/users/bind")
    Observable<CommonBean<LoginBean>> bindPhone(@Path("version") String version,
                                                @Query("udid") String udid, @Query("type") String type, @Query("unionid") String unionid, @Query("openid") String openid,
                                                @Query("phone") String phone, @Query("verification_code") String verificationCode,
                                                @Query("area_code") String areaCode, @Query("terminal") String terminal);

    //第三方账户绑定
    @POST("/api/{version}/users/bind_three")
    Observable<CommonBean<LoginBean>> bingThirdLogin(@Path("version") String version,
                                                     @Query("user_id") long userId, @Query("udid") String udid, @Query("login_type") String loginType,
                                                     @Query("unionid") String unionid, @Query("openid") String openid, @Query("nickname") String nickname, @Query("avatar") String avatar);

    //第三方账户解绑
    @PUT("/api/{version}/users/{user_id}/un_bind")
    Observable<CommonBean<LoginBean>> unbindThirdLogin(@Path("version") String version, @Path("user_id") long userId,
                                                       @Query("type") String type);

    //刷新token
    @PUT("/api/{version}/users/{user_id}/access_token")
    Observable<CommonBean<LoginBean>> refreshAccessToken(@Header("Authorization") String authorization,
                                                         @Path("version") String version, @Path("user_id") long userId,
                                                         @Query("refresh_token") String refreshToken, @Query("ip") String ip, @Query("gis") String gis, @Query("address") String address);

    //刷新token2
    @PUT("/api/{version}/users/{user_id}/access_token")
    Call<CommonBean<LoginBean>> refreshAccessTokenCall(@Header("Authorization") String authorization,
                                                       @Path("version") String version, @Path("user_id") long userId,
                                                       @Query("refresh_token") String refreshToken, @Query("ip") String ip, @Query("gis") String gis, @Query("address") String address);

    //退出登录
    @POST("/auth/logout")
    Observable<CommonBean<Boolean>> loginOut();

    //注销账户
    @DELETE("/api/{version}/users/logout_user")
    Observable<CommonBean<Object>> logOffAccount(@Path("version") String version);

    //频道下隐藏的菜单
    @GET("/api/{version}/hide_menus")
    Observable<CommonBean<HideMenuBean>> hideMenus(@Path("version") String version);

    //用户详情
    @GET("/api/{version}/users/{id}")
    Observable<CommonBean<UserInfoBean>> getUserinfo(@Header("Authorization") String authorization,
                                                     @Path("version") String version, @Path("id") long id);

    //修改用户信息
    @PUT("/api/{version}/users/{user_id}")
    Observable<CommonBean<UserInfoBean>> updateUserInfo(@Header("Authorization") String authorization,
                                                        @Path("version") String version, @Path("user_id") long userId, @Query("nickname") String nickname, @Query("avatar") String avatar);

    //获取验证码 -- 区号可选
    @POST("/api/{version}/sms_code")
    Observable<CommonBean<SmsCodeBean>> sendVerCode(@Path("version") String version, @Query("phone") String phone,
                                                    @Query("area_code") String areaCode);

    //重置密码 -- 区号可选
    @POST("/api/{version}/users/find_pwd")
    Observable<CommonBean<Object>> resetPassword(@Path("version") String version, @Query("phone") String phone,
                                                 @Query("sms_code") String smsCode, @Query("reset_password") String resetPassword,
                                                 @Query("area_code") String areaCode, @Query("captcha_code") String captchaCode);

    //获取验证码
    @GET("/api/{version}/get_captcha")
    Observable<CommonBean<SingleStringBean>> getCaptchaCode(@Path("version") String version, @Query("type") String type);

    //验证短信验证码
    @POST("/api/{version}/sms_code/verify")
    Observable<CommonBean<SmsCodeBean>> verificationPhoneSms(@Path("version") String version, @Query("phone") String phone,
                                                             @Query("area_code") String areaCode, @Query("verification_code") String verificationCode);

    //查询用户手机号 -- 区号可选
    @GET("/api/{version}/phone")
    Observable<CommonBean<UserInfoBean>> verificationPhone(@Header("Authorization") String authorization,
                                                           @Path("version") String version, @Query("phone") String phone, @Query("area_code") String areaCode);

    //修改手机号
    @PUT("/api/{version}/users/phone/{user_id}")
    Observable<CommonBean<UserInfoBean>> updatePhone(@Header("Authorization") String authorization,
                                                     @Path("version") String version, @Path("user_id") long userId, @Query("phone") String phone,
                                                     @Query("area_code") String areaCode, @Query("verification_code") String verificationCode);

    //banner数据
    @GET("/api/{version}/banners")
    Observable<CommonBean<List<BannerBean>>> getBannerData(@Path("version") String version,
                                                           @Query("location_type") int locationType);

    //获取文章分类
    @GET("/api/{version}/articles/categories")
    Observable<CommonBean<List<CategoryBean>>> getArticleCategory(@Path("version") String version);

    //获取推荐的文章列表
    @GET("/api/{version}/articles/recommend")
    Observable<CommonBean<ArticleListBean>> getRecomendArticle(@Path("version") String version,
                                                               @Query("page") int page, @Query("page_size") int pageSize);

    //获取文章列表
    @GET("/api/{version}/articles")
    Observable<CommonBean<ArticleListBean>> getArticleList(@Path("version") String version,
                                                           @Query("page") int page, @Query("page_size") int pageSize, @Query("category_id") String category_id, @Query("keywords") String keywords);

    //文章详情
    @GET("/api/{version}/articles/{id}")
    Observable<CommonBean<ArticleContentBean>> getArticleDetail(@Path("version") String version, @Path("id") int id);

    //关注文章
    @POST("/api/{version}/users/{user_id}/collection/{article_id}")
    Observable<CommonBean<Object>> followArticle(@Header("Authorization") String authorization,
                                                 @Path("version") String version, @Path("user_id") long userId, @Path("article_id") int articleId);

    //取消关注文章
    @DELETE("/api/{version}/users/{user_id}/collection/{article_ids}")
    Observable<CommonBean<Object>> disfollowArticle(@Header("Authorization") String authorization,
                                                    @Path("version") String version, @Path("user_id") long userId, @Path("article_ids") String articleIds);

    //查询用户是否关注文章
    @GET("/api/{version}/users/{user_id}/collection/{article_id}")
    Observable<CommonBean<SingleStringBean>> isFollowArticle(@Header("Authorization") String authorization,
                                                             @Path("version") String version, @Path("user_id") long userId, @Path("article_id") int articleId);

    //获取文章关注列表
    @GET("/api/{version}/users/{user_id}/collections")
    Observable<CommonBean<ArticleListBean>> getArticleFollowList(@Header("Authorization") String authorization,
                                                                 @Path("version") String version, @Path("user_id") long userId, @Query("page") int page, @Query("page_size") int pageSize);

    //获取切换城市后的部门列表
    @GET("/api/{version}/departments")
    Observable<CommonBean<List<DepartmentBean>>> getDepartmentList(@Path("version") String version);

    //获取切换城市后的医生列表
    @GET("/api/{version}/doctors")
    Observable<CommonBean<DoctorListBean>> getDoctorList(@Path("version") String version,
                                                         @Query("page") int page, @Query("page_size") int pageSize, @Query("sort_id") String sortId,
                                                         @Query("price_id") String priceId, @Query("title_id") String titleId,
                                                         @Query("department_id") String departmentId, @Query("disease_id") String diseaseId, @Query("keywords") String keywords);

    //获取疾病筛选列表
    @GET("/api/{version}/common/filter")
    Observable<CommonBean<List<FilterBean>>> getFilterList(@Path("version") String version);

    //获取排序列表
    @GET("/api/{version}/common/sort")
    Observable<CommonBean<List<SortBean>>> getSortList(@Path("version") String version);

    //获取医生详情
    @GET("/api/{version}/doctors/{id}")
    Observable<CommonBean<DoctorListBean.DoctorBean>> getDoctorDetail(@Path("version") String version,
                                                                      @Path("id") int id, @Query("user_id") String userId);

    //关注医生
    @POST("/api/{version}/users/{user_id}/follower/{doctor_id}")
    Observable<CommonBean<Object>> focusDoctor(@Header("Authorization") String authorization,
                                               @Path("version") String version, @Path("user_id") long userId, @Path("doctor_id") int doctorId);

    //取消关注医生
    @DELETE("/api/{version}/users/{user_id}/follower/{doctor_id}")
    Observable<CommonBean<Object>> disfocusDoctor(@Header("Authorization") String authorization,
                                                  @Path("version") String version, @Path("user_id") long userId, @Path("doctor_id") int doctorId);

    //获取已关注的医生列表
    @GET("/api/{version}/users/{user_id}/followers")
    Observable<CommonBean<DoctorListBean>> getFocusedDoctorList(@Header("Authorization") String authorization,
                                                                @Path("version") String version, @Path("user_id") long userId,
                                                                @Query("page") int page, @Query("page_size") int pageSize);

    //获取人气图文
    @GET("/api/{version}/baike")
    Observable<CommonBean<BaikeListBean>> baikeSearch(@Path("version") String version,
                                                      @Query("page") int page, @Query("page_size") int pageSize, @Query("keywords") String keywords);

    //获取可以用的优惠券
    @GET("/api/{version}/users/{user_id}/coupons/can_use")
    Observable<CommonBean<List<CouponListBean.CouponBean>>> getCouponSelectedList(@Header("Authorization") String authorization,
                                                                                  @Path("version") String version, @Path("user_id") long userId,
                                                                                  @Query("use_type") String useType, @Query("doctor_id") String doctorId,
                                                                                  @Query("provider_id") String providerId, @Query("vip_id") String vipId);

    //获取疾病档案
    @GET("/api/{version}/diagnosis/patients/{patient_info_id}")
    Observable<CommonBean<PatientInfoBean>> getPatientInfo(@Header("Authorization") String authorization,
                                                           @Path("version") String version, @Path("patient_info_id") int patientInfoId);

    //提交流程信息图片
    @POST("/api/{version}/diagnosis/{order_id}/patient")
    Observable<CommonBean<Object>> commitDiseaseInfo(@Header("Authorization") String authorization,
                                                     @Path("version") String version, @Path("order_id") String orderId, @Body RequestBody requestBody);

    //提交流程信息文本
    @POST("/api/{version}/common_data_up")
    Observable<CommonBean<Object>> commonDataUp(@Path("version") String version, @Body RequestBody requestBody);

    //提交流程信息求助
    @POST("/api/{version}/assembly_data_up")
    Observable<CommonBean<Object>> assemblyDataUp(@Path("version") String version, @Body RequestBody requestBody);

    //提交流程信息广告
    @POST("/api/{version}/advert_data_up")
    Observable<CommonBean<Object>> adDataUp(@Path("version") String version, @Body RequestBody requestBody);

    //获取评论
    @GET("/api/{version}/articles/{id}/comments")
    Observable<CommonBean<CommentBean>> getCommentData(@Header("Authorization") String authorization,
                                                       @Path("version") String version, @Path("id") int id,
                                                       @Query("page") int page, @Query("page_size") int pageSize, @Query("user_id") String userId);

    //给评论点赞
    @POST("/api/{version}/articles/{article_id}/comments/{comment_id}/like")
    Observable<CommonBean<CommentBean>> likeComment(@Header("Authorization") String authorization,
                                                    @Path("version") String version, @Path("article_id") int articleId, @Path("comment_id") int commentId);

    //取消给评论点赞
    @PUT("/api/{version}/articles/{article_id}/comments/{comment_id}/dislike")
    Observable<CommonBean<CommentBean>> dislikeComment(@Header("Authorization") String authorization,
                                                       @Path("version") String version, @Path("article_id") int articleId, @Path("comment_id") int commentId);

    //发布评论
    @POST("/api/{version}/articles/{id}/comments")
    Observable<CommonBean<CommentBean>> releaseComment(@Header("Authorization") String authorization,
                                                       @Path("version") String version, @Path("id") int id, @Body RequestBody requestBody);

    //获取推广位数据
    @GET("/api/{version}/ads")
    Observable<CommonBean<AdBean>> getAds(@Path("version") String version);

    //获取版本更新信息
    @GET("/api/{version}/versions")
    Observable<CommonBean<ApkUpdateBean>> getApkUpdateData(@Path("version") String version, @Query("channel") int channel,
                                                           @Query("device") int device, @Query("dev_mode") int devMode);

    //下载文件
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    //上传文件
    @POST("/api/{version}/upload")
    Observable<CommonBean<Object>> uploadFile(@Path("version") String version, @Body RequestBody requestBody);

    //获取健康服务列表
    @GET("/api/{version}/health/recommend")
    Observable<CommonBean<List<HealthServiceBean>>> getHealthList(@Path("version") String version);

    //获取健康服务具体项目列表
    @GET("/api/{version}/health/{id}")
    Observable<CommonBean<List<HealthServiceBean.HealthItemBean>>> getHealthItemList(@Path("version") String version, @Path("id") int id);

    //健康评估统计
    @POST("/api/{version}/health/{id}/statistics")
    Observable<CommonBean<Object>> healthAssessStatistics(@Path("version") String version, @Path("id") int id);

    //健康专题下的列表数据
    @GET("/api/{version}/health/topics/{term_id}")
    Observable<CommonBean<ArticleListBean>> getHealthTopicArticleList(@Path("version") String version,
                                                                      @Path("term_id") int termId, @Query("page") int page, @Query("page_size") int pageSize);

    //获取客服信息
    @GET("/api/{version}/index/customer_info")
    Observable<CommonBean<HelpInfoBean>> getHelpInfo(@Path("version") String version, @Query("type") String type);

    //添加就诊人档案
    @POST("/api/{version}/archives")
    Observable<CommonBean<Object>> newArchive(@Header("Authorization") String authorization,
                                              @Path("version") String version, @Query("name") String name, @Query("birthday") long birthday, @Query("sex") int sex,
                                              @Query("phone") String phone, @Query("height") String height, @Query("weight") String weight, @Query("relationship_id") int relationshipId,
                                              @Query("anamnesis") String anamnesis, @Query("allergic_history") String allergicHistory);

    //修改就诊人档案
    @PUT("/api/{version}/archives/{id}")
    Observable<CommonBean<Object>> updateArchive(@Header("Authorization") String authorization,
                                                 @Path("version") String version, @Path("id") int id, @Query("name") String name, @Query("birthday") long birthday,
                                                 @Query("sex") int sex,
                                                 @Query("phone") String phone, @Query("height") String height, @Query("weight") String weight, @Query("relationship_id") int relationshipId,
                                                 @Query("anamnesis") String anamnesis, @Query("allergic_history") String allergicHistory);

    //就诊人档案列表
    @GET("/api/{version}/archives")
    Observable<CommonBean<List<ArchiveBean>>> getArchiveList(@Header("Authorization") String authorization,
                                                             @Path("version") String version);

    //就诊人档案数量
    @GET("/api/{version}/archives/count")
    Observable<CommonBean<ArchiveBean>> getArchiveCount(@Header("Authorization") String authorization,
                                                        @Path("version") String version);

    //获取就诊人详情
    @GET("/api/{version}/archives/{id}")
    Observable<CommonBean<ArchiveBean>> getArchiveDetail(@Header("Authorization") String authorization,
                                                         @Path("version") String version, @Path("id") int id, @Query("is_invariable") int isInvariable);

    //删除就诊人
    @DELETE("/api/{version}/archives/{id}")
    Observable<CommonBean<Object>> deleteArchive(@Header("Authorization") String authorization,
                                                 @Path("version") String version, @Path("id") int id);

    //检查是否重复添加就诊人
    @GET("/api/{version}/archives/check")
    Observable<CommonBean<SingleStringBean>> checkArchive(@Header("Authorization") String authorization,
                                                          @Path("version") String version, @Query("name") String name);

    //新增用户收货地址
    @POST("/api/{version}/users/{id}/addresses")
    Observable<CommonBean<Object>> newDeliveryAddresses(@Header("Authorization") String authorization,
                                                        @Path("version") String version, @Path("id") long id, @Query("phone") String phone,
                                                        @Query("nickname") String nickname, @Query("area") String area, @Query("address") String address,
                                                        @Query("tag_name") String tagName, @Query("is_default") int isDefault);

    //获取用户收货地址列表
    @GET("/api/{version}/users/{id}/addresses")
    Observable<CommonBean<DeliveryAddressBean>> getDeliveryAddressList(@Header("Authorization") String authorization,
                                                                       @Path("version") String version, @Path("id") long id,
                                                                       @Query("page") int page, @Query("page_size") int pageSize);

    //获取用户默认收货地址
    @GET("/api/{version}/users/{user_id}/default_address")
    Observable<CommonBean<DeliveryAddressBean.AddressesBean>> getDefaultDeliveryAddress(@Header("Authorization") String authorization,
                                                                                         @Path("version") String version, @Path("user_id") long userId);

    //获取用户收货地址详情
    @GET("/api/{version}/users/{user_id}/address/{address_id}")
    Observable<CommonBean<DeliveryAddressBean.AddressesBean>> getDeliveryAddress(@Header("Authorization") String authorization,
                                                                                 @Path("version") String version, @Path("user_id") long userId, @Path("address_id") int addressId);

    //删除地址
    @DELETE("/api/{version}/users/{user_id}/addresses")
    Observable<CommonBean<Object>> deleteDeliveryAddress(@Header("Authorization") String authorization,
                                                         @Path("version") String version, @Path("user_id") long userId, @Query("address_ids") String addressIds);

    //修改收货地址
    @PUT("/api/{version}/users/{id}/addresses/{address_id}")
    Observable<CommonBean<Object>> updateDeliveryAddresses(@Header("Authorization") String authorization,
                                                           @Path("version") String version, @Path("id") long id, @Path("address_id") long addressId, @Query("phone") String phone,
                                                           @Query("nickname") String nickname, @Query("area") String area, @Query("address") String address,
                                                           @Query("tag_name") String tagName, @Query("is_default") int isDefault);

    //提交用户反馈意见和报错
    @POST("/api/{version}/suggestions")
    Observable<CommonBean<Object>> commitFeedback(@Path("version") String version, @Body RequestBody requestBody);

    //获取用户会面列表
    @GET("/api/{version}/users/{user_id}/chats")
    Observable<CommonBean<ChatMessageListBean>> getChatMessageList(@Header("Authorization") String authorization,
                                                                   @Path("version") String version, @Path("user_id") long userId,
                                                                   @Query("page") int page, @Query("page_size") int pageSize);

    //获取除咨询服务外的所有后台配置数据
    @GET("/api/{version}/page_config")
    Observable<CommonBean<PageConfigBean>> getPageConfig(@Path("version") String version);

    //获取订单列表
    @GET("/api/{version}/users/{user_id}/inquiry_record")
    Observable<CommonBean<TreatmentRecordListBean>> getTreatmentRecordList(@Header("Authorization") String authorization,
                                                                           @Path("version") String version, @Path("user_id") long userId,
                                                                           @Query("page") int page, @Query("page_size") int pageSize);

    //根据档案id查询对应的就诊记录
    @GET("/api/{version}/archives/{archive_id}/diagnosis")
    Observable<CommonBean<ArchiveTreatmentRecordListBean>> getTreatmentRecordsData(@Header("Authorization") String authorization,
                                                                                   @Path("version") String version, @Path("archive_id") int archiveId);

    //获取档案问诊时对档案次数检查
    @GET("/api/{version}/users/chat/surplus_count")
    Observable<CommonBean<SingleStringBean>> getSurplusTreatmentCount(@Path("version") String version,
                                                                      @Query("doctor_id") int doctorId, @Query("user_id") long userId);

    //获取档案问诊时生成订单号
    @GET("/api/{version}/users/{user_id}/order")
    Observable<CommonBean<TreatmentRecordListBean.TreatmentOrderBean>> getOrderId(@Header("Authorization") String authorization,
                                                                                  @Path("version") String version, @Path("user_id") long userId, @Query("out_trade_no") String outTradeNo);

    //档案问诊时生成支付宝订单数据
    @POST("/api/{version}/users/{user_id}/order")
    Observable<CommonBean<AliPayBean>> getAliOrderData(@Header("Authorization") String authorization,
                                                       @Path("version") String version, @Path("user_id") long userId, @Body RequestBody requestBody);

    //根据档案问诊订单id查询支付状态
    @GET("/api/{version}/users/{user_id}/orders/{order_id}")
    Observable<CommonBean<TreatmentRecordListBean.TreatmentOrderBean>> getOrderQueryTreatment(@Header("Authorization") String authorization,
                                                                                              @Path("version") String version, @Path("user_id") long userId,
                                                                                              @Path("order_id") String orderId);

    //继续支付支付宝
    @POST("/api/{version}/users/{user_id}/re_order/{order_id}")
    Observable<CommonBean<AliPayBean>> goAliPay(@Header("Authorization") String authorization,
                                                @Path("version") String version, @Path("user_id") long userId, @Path("order_id") String orderId, @Body RequestBody requestBody);

    //档案问诊时生成微信订单数据
    @POST("/api/{version}/users/{user_id}/order")
    Observable<CommonBean<WechatPayBean>> getWechatOrderData(@Header("Authorization") String authorization,
                                                             @Path("version") String version, @Path("user_id") long userId, @Body RequestBody requestBody);

    //继续支付微信
    @POST("/api/{version}/users/{user_id}/re_order/{order_id}")
    Observable<CommonBean<WechatPayBean>> goWechatPay(@Header("Authorization") String authorization,
                                                      @Path("version") String version, @Path("user_id") long userId, @Path("order_id") String orderId, @Body RequestBody requestBody);

    //提交问诊档案
    @POST("/api/{version}/diagnosis/{order_id}/archives/{archive_id}")
    Observable<CommonBean<Object>> commitArchiveInfo(@Header("Authorization") String authorization,
                                                     @Path("version") String version, @Path("order_id") String orderId, @Path("archive_id") int archiveId);

    //获取手机号区号列表
    @GET("/api/{version}/area_codes")
    Observable<CommonBean<List<PhoneAreaCodeBean>>> getPhoneAreaCodes(@Path("version") String version);

    //获取当前ip及地址信息
    @GET
    Observable<ResponseBody> getIP(@Url String path);

    //获取vip列表
    @GET("/api/{version}/vips")
    Observable<CommonBean<List<VipBean>>> getVipList(@Header("Authorization") String authorization,
                                                     @Path("version") String version);

    //获取优惠券列表
    @GET("/api/{version}/users/{user_id}/coupons")
    Observable<CommonBean<CouponListBean>> getCouponList(@Header("Authorization") String authorization,
                                                         @Path("version") String version, @Path("user_id") long userId, @Query("type") String type,
                                                         @Query("page") int page, @Query("page_size") int pageSize);

    //获取推荐医生列表
    @GET("/api/{version}/doctors/recommend")
    Observable<CommonBean<List<DoctorListBean.DoctorBean>>> getRecommendDoctorList(@Path("version") String version);

    //获取推荐工作室列表
    @GET("/api/{version}/studios/recommend")
    Observable<CommonBean<List<StudioListBean.StudioBean>>> getRecommendStudioList(@Path("version") String version);

    //获取推荐科室列表
    @GET("/api/{version}/departments/recommend")
    Observable<CommonBean<List<DepartmentBean>>> getRecommendDepartmentList(@Path("version") String version);

    //根据档案获取问诊后的调查问卷id
    @GET("/api/{version}/users/survey")
    Observable<CommonBean<SurveyBean>> getSurveyId(@Path("version") String version,
                                                   @Query("doctor_id") int doctorId, @Query("user_id") long userId);

    //根据档案获取问诊后的调查问卷状态
    @GET("/api/{version}/users/survey/status")
    Observable<CommonBean<SurveyBean>> getSurveyStatus(@Path("version") String version,
                                                       @Query("doctor_id") int doctorId, @Query("user_id") long userId, @Query("service_id") int serviceId);

    //获取调查问卷详情
    @GET("/api/{version}/surveys/answer")
    Observable<CommonBean<SurveyBean>> getSurveyDetail(@Path("version") String version,
                                                       @Query("user_id") long userId, @Query("survey_id") long surveyId);

    //获取就诊记录详情
    @GET("/api/{version}/users/{user_id}/visit_sheets/{visit_sheets_id}")
    Observable<CommonBean<SheetBean>> getPatientVisitDetail(@Path("version") String version,
                                                            @Path("user_id") long userId, @Path("visit_sheets_id") int visitSheetsId);

    //获取处方详情
    @GET("/api/{version}/diagnosis_prescriptions/{diagnosis_prescription_id}")
    Observable<CommonBean<PrescriptionDetailBean>> getPrescriptionDetail(@Path("version") String version,
                                                                         @Path("diagnosis_prescription_id") int diagnosisPrescriptionId);

    //我的碎片
    @POST("/home/")
    Observable<CommonBean<Boolean>> deleteMyArticle(@Body RequestBody requestBody);

    //打赏列表
    @GET("/api/{version}/users/{user_id}/order/reward")
    Observable<CommonBean<GiftListBean>> getReceiveGiftList(@Path("version") String version,
                                                            @Path("user_id") long userId, @Query("doctor_id") int doctorId, @Query("page") int page,
                                                            @Query("page_size") int pageSize);

    //获取打赏金额列表
    @GET("/api/{version}/reward/amounts")
    Observable<CommonBean<List<GiftBean>>> getGiftPriceSelectList(@Path("version") String version);

    //百科条目
    @GET("/guide/news/{relationId}/guides/others")
    Observable<CommonBean<List<ATempBean>>> getMoreIntroductionList(@Path("relationId") String relationId,
                                                                    @Query("pn") int page, @Query("ps") int pageSize);

    //熱搜詞
    @GET("/api/{version}/search/hot")
    Observable<CommonBean<List<SingleStringBean>>> hotSearch(@Path("version") String version);

    //获取工作室列表
    @GET("/api/{version}/studios")
    Observable<CommonBean<StudioListBean>> getStudioList(@Path("version") String version,
                                                         @Query("page") int page, @Query("page_size") int pageSize, @Query("keywords") String keywords);

    //获取调理工作室详情
    @GET("/api/{version}/studios/{id}")
    Observable<CommonBean<StudioListBean.StudioBean>> getStudioDetail(@Path("version") String version,
                                                                      @Path("id") int id);

    //获取调理工作室医生列表
    @GET("/api/{version}/studios/{id}/doctors")
    Observable<CommonBean<DoctorListBean>> getStudioDoctorList(@Path("version") String version,
                                                               @Path("id") int id, @Query("page") int page, @Query("page_size") int pageSize);

    //获取agora声网的聊天token
    @GET("/api/{version}/voice/token")
    Observable<CommonBean<RtcTokenBean>> getRtcToken(@Path("version") String version, @Query("user_id") long userId,
                                                     @Query("channel_id") String channelId);

    //获取系统消息列表
    @GET("/api/{version}/users/{user_id}/notify")
    Observable<CommonBean<SystemMessageListBean>> getSystemMessageList(@Path("version") String version,
                                                                       @Path("user_id") long userId, @Query("type") int type, @Query("page") int page,
                                                                       @Query("page_size") int pageSize);

    //配置是否显示消息推送内容
    @PUT("/api/{version}/users/{user_id}/notify_config")
    Observable<CommonBean<Object>> setMessageConfig(@Path("version") String version, @Path("user_id") long userId,
                                                    @Body RequestBody requestBody);

    //获取进行中的消息提醒
    @GET("/api/{version}/users/{user_id}/last_notify")
    Observable<CommonBean<SystemMessageListBean.SystemMessageBean>> getLastMessage(@Path("version") String version,
                                                                                   @Path("user_id") long userId, @Query("user_id") long userId2);

    //获取精选好物的数据
    @GET("/api/{version}/goods/recommend")
    Observable<CommonBean<ProductRecommendBean>> getProductRecommend(@Path("version") String version,
                                                                     @Query("type") int type);

    //获取关系列表
    @GET("/api/{version}/relationships")
    Observable<CommonBean<List<RelationBean>>> getRelationList(@Path("version") String version);

    //获取系统消息设置
    @GET("/api/{version}/users/{user_id}/notify_config")
    Observable<CommonBean<TagsBean>> getMessageConfig(@Path("version") String version, @Path("user_id") long userId);

    //pk举报
    @POST("/moments/report")
    Observable<CommonBean<Object>> pkReport(@Body RequestBody requestBody);

    //标记是否已读
    @PUT("/api/{version}/users/{user_id}/notify/{notify_id}")
    Observable<CommonBean<Object>> readNotify(@Path("version") String version, @Path("user_id") long userId,
                                              @Path("notify_id") long notifyId, @Query("user_id") long userId2);

    //获取消息聊天记录
    @GET("/api/{version}/users/{user_id}/messages")
    Observable<CommonBean<ChatListBean>> getChatMessage(@Header("Authorization") String authorization,
                                                        @Path("version") String version, @Path("user_id") long userId,
                                                        @Query("doctor_id") int doctorId, @Query("msg_id") String msgId, @Query("size") int size);

    //消息已读
    @GET("/api/{version}/msg/read/{msg_id}")
    Observable<CommonBean<Object>> messageReaded(@Path("version") String version, @Path("msg_id") String msgId);

    //消息退款种类查看
    @GET("/api/{version}/msg/trade_end/info")
    Observable<CommonBean<ChatRefundDetailBean>> refundDetail(@Path("version") String version, @Query("msg_id") String msgId);

    //获取条款协议
    @GET("/api/{version}/protocol")
    Observable<CommonBean<XieyiBean>> getXieyiUrl(@Path("version") String version, @Query("type") int type);

    //根据中草药名称查询中草药价格
    @GET("/api/{version}/drugs/prescription/info")
    Observable<CommonBean<SingleStringBean>> getPrescriptionPrice(@Path("version") String version,
                                                                  @Query("prescription_name") String prescriptionName);

    //获取药品订单列表
    @GET("/api/{version}/users/{user_id}/order/prescriptions")
    Observable<CommonBean<DrugOrderListBean>> getDrugOrderList(@Header("Authorization") String authorization,
                                                               @Path("version") String version, @Path("user_id") long userId,
                                                               @Query("page") int page, @Query("page_size") int pageSize);
}
