/*
 * Wraps the app's backend endpoints as methods that each build one request, run it off the main
 * thread and pass the unwrapped result to a caller-supplied RxJava DisposableObserver. Most
 * methods pick a base URL constant from Constants and call one method on the movieService of the
 * matching HttpMethods instance. The arguments are usually the caller's values plus
 * Constants.InterfaceVersion. They then map the CommonBean envelope through HttpResultFunc, so a
 * non-success status code becomes an ApiException. toSubscribe moves the work to the IO scheduler
 * and the callbacks to the Android main thread. The class keeps no per-request state, and callers
 * keep the observer so they can dispose the request.
 */
package com.dalbero.medicine_family.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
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
import com.dalbero.medicine_family.http.reftrofit.ApiException;
import com.dalbero.medicine_family.http.reftrofit.HttpMethods;
import com.dalbero.medicine_family.utils.LocationUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The only field is the shared instance, so methods need no setup call first. All request data
 * comes from the arguments, Constants, LocationUtil and Utils, read at the moment each method
 * runs.
 */
public class MarkLoader {

    /**
     * Holds the single shared instance. It stays null until the first getInstance call and is
     * never reset afterwards.
     */
    private static MarkLoader walletLoader;

    /**
     * Creates the instance lazily: the first call finds null and constructs it, and every later
     * call returns that same object.
     */
    public static MarkLoader getInstance() {
        if (walletLoader == null) {
            walletLoader = new MarkLoader();
        }
        return walletLoader;
    }


    /**
     * Central scheduling step for most requests. subscribeOn(Schedulers.io()) runs the network
     * call and the HttpResultFunc mapping on an IO thread.
     * observeOn(AndroidSchedulers.mainThread()) delivers onNext, onError and onComplete on the
     * main thread, so observers may touch views directly. Subscribing starts the request at once,
     * and disposing the passed observer stops further delivery. Methods that skip this helper,
     * such as download, deliver on other threads.
     */
    private <T> void toSubscribe(Observable<T> o, DisposableObserver<T> s) {
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }


    /**
     * The area code has every plus sign removed before sending, for example "+44" becomes "44",
     * while mobile is sent unchanged. The request goes to the user-system base URL, and the data
     * is unwrapped to SmsCodeBean.
     */
    public void getAuthCode(DisposableObserver<SmsCodeBean> subscriber, String mobile, String phoneArea) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .sendVerCode(Constants.InterfaceVersion, mobile, phoneArea.replace("+", "")).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Requests a captcha from the user system with the fixed format argument "json". The unwrapped
     * data arrives as a SingleStringBean on the main thread.
     */
    public void getCaptchaCode(DisposableObserver<SingleStringBean> subscriber) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .getCaptchaCode(Constants.InterfaceVersion, "json").map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Here the plus signs are stripped from the phone argument itself, for example "+44123"
     * becomes "44123". Besides the codes and the caller's type, the call sends the fixed client
     * string "android" and three location values: Constants.IP, LocationUtil.INSTANCE.getGis() and
     * Constants.ADDRESS. All three are read when this method runs, so later location updates do
     * not change a request that is already built.
     */
    public void verificationAuthCode(DisposableObserver<LoginBean> subscriber, String captchaId, String authCode, String fscode, String gscode, String phone, int type) {
        RequestBody body = RequestBody.create(new JSONObject().toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .verificationAuthCode(Constants.InterfaceVersion, captchaId, authCode, fscode, gscode, phone.replace("+", ""), "android", type, Constants.IP, LocationUtil.INSTANCE.getGis(), Constants.ADDRESS).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Sends sms_id and vercode with the new password to the user system. area_code loses its plus
     * signs, while mobile is passed as given. The observer is typed Object because only success or
     * failure is reported; see HttpResultFunc for a success response with null data.
     */
    public void resetPassword(DisposableObserver<Object> subscriber, String sms_id, String vercode, String mobile, String area_code, String newPwd) {

        RequestBody body = RequestBody.create(new JSONObject().toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .resetPassword(Constants.InterfaceVersion, sms_id, vercode, mobile, area_code.replace("+", ""), newPwd).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Forwards the identity fields (loginType, openId, unionId, headPath, userName, mobile)
     * unchanged. It adds the IP, coordinates and address captured at call time, as
     * verificationAuthCode does, and emits a LoginBean on success.
     */
    public void thirdLogin(DisposableObserver<LoginBean> subscriber, String loginType, String openId, String unionId, String headPath, String userName, String mobile) {
        RequestBody body = RequestBody.create(new JSONObject().toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .thirdLogin(Constants.InterfaceVersion, loginType, openId, unionId, headPath, userName, mobile, Constants.IP, LocationUtil.INSTANCE.getGis(), Constants.ADDRESS).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Sends the same identity fields as thirdLogin, led by the numeric userId. Unlike thirdLogin,
     * it sends no IP, coordinates or address.
     */
    public void bingThirdLogin(DisposableObserver<LoginBean> subscriber, long userId, String loginType, String openId, String unionId, String headPath, String userName, String mobile) {

        RequestBody body = RequestBody.create(new JSONObject().toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .bingThirdLogin(Constants.InterfaceVersion, userId, loginType, openId, unionId, headPath, userName, mobile).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Only userId, loginType and the interface version are sent. The result is still unwrapped to
     * LoginBean.
     */
    public void unbindThirdLogin(DisposableObserver<LoginBean> subscriber, long userId, String loginType) {

        RequestBody body = RequestBody.create(new JSONObject().toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .unbindThirdLogin(Constants.InterfaceVersion, userId, loginType).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Sends the third-party identity fields together with a phone number and its vercode.
     * area_code has its plus signs removed, while mobile is passed as given.
     */
    public void bindPhone(DisposableObserver<LoginBean> subscriber, String loginType, String openId, String unionId, String headPath, String userName, String mobile, String area_code, String vercode) {

        RequestBody body = RequestBody.create(new JSONObject().toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .bindPhone(Constants.InterfaceVersion, loginType, openId, unionId, headPath, userName, mobile, area_code.replace("+", ""), vercode).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * One of the few calls here that posts a JSON body instead of separate arguments. The phone
     * goes under the single key "mobile", giving {"mobile":"<phone>"}, and no interface version is
     * passed to registerNewUser.
     */
    public void registerNewUser(DisposableObserver<UserInfoBean> subscriber, String phone) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", phone);
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .registerNewUser(body).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Calls loginOut with no arguments at all, not even the interface version. The unwrapped data
     * is expected to be a Boolean.
     */
    public void loginOut(DisposableObserver<Boolean> subscriber) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .loginOut().map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * In getUserinfo and the account calls after it, the access token is the first service
     * argument, ahead of the interface version. This class never stores tokens; callers supply
     * them on every call.
     */
    public void getUserinfo(DisposableObserver<UserInfoBean> subscriber, String accessToken, long userId) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .getUserinfo(accessToken, Constants.InterfaceVersion, userId).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * The refresh token takes the position the access token has in the neighbouring calls. It is
     * sent together with userId, clientId and the IP, coordinates and address captured at call
     * time, and a fresh LoginBean is emitted.
     */
    public void refreshAccessToken(DisposableObserver<LoginBean> subscriber, String refreshToken, long userId, String clientId) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .refreshAccessToken(refreshToken, Constants.InterfaceVersion, userId, clientId, Constants.IP, LocationUtil.INSTANCE.getGis(), Constants.ADDRESS).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Both headImg and nickName are forwarded exactly as given, alongside the token and userId.
     * The updated UserInfoBean is emitted on success.
     */
    public void updateUserInfo(DisposableObserver<UserInfoBean> subscriber, String accessToken, long userId, String headImg, String nickName) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .updateUserInfo(accessToken, Constants.InterfaceVersion, userId, headImg, nickName).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Checks a phone for the signed-in token holder. areaCode is stripped of plus signs and phone
     * is not.
     */
    public void verificationPhone(DisposableObserver<UserInfoBean> subscriber, String accessToken, String phone, String areaCode) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .verificationPhone(accessToken, Constants.InterfaceVersion, phone, areaCode.replace("+", "")).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Sends the new mobile, its area code with plus signs removed, and a vercode for userId. The
     * resulting UserInfoBean is emitted on the main thread.
     */
    public void updatePhone(DisposableObserver<UserInfoBean> subscriber, String accessToken, long userId, String mobile, String areaCode, String vercode) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .updatePhone(accessToken, Constants.InterfaceVersion, userId, mobile, areaCode.replace("+", ""), vercode).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Same stripping of the area code as getAuthCode, plus a caller-chosen type string forwarded
     * unchanged. No access token is sent.
     */
    public void verificationPhoneSms(DisposableObserver<SmsCodeBean> subscriber, String phone, String areaCode, String type) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .verificationPhoneSms(Constants.InterfaceVersion, phone, areaCode.replace("+", ""), type).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Paged list of delivery addresses. pageNum and pageSize go straight to the server, so callers
     * must use the page numbering the server expects.
     */
    public void getDeliveryAddressList(DisposableObserver<DeliveryAddressBean> subscriber, String accessToken, long userId, int pageNum, int pageSize) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .getDeliveryAddressList(accessToken, Constants.InterfaceVersion, userId, pageNum, pageSize).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Deletes one address by its String id. The observer only learns success, or failure through
     * onError.
     */
    public void deleteDeliveryAddress(DisposableObserver<Object> subscriber, String accessToken, long userId, String id) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .deleteDeliveryAddress(accessToken, Constants.InterfaceVersion, userId, id).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * The address fields are separate arguments in the order the service method takes them.
     * Because area, areaAttr and address are all Strings, swapping two of them compiles without
     * complaint. isDefault is an int flag forwarded as given.
     */
    public void newDeliveryAddresses(DisposableObserver<Object> subscriber, String accessToken, long userId, String consigneeName, String mobile, String area, String areaAttr, String address, int isDefault) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .newDeliveryAddresses(accessToken, Constants.InterfaceVersion, userId, consigneeName, mobile, area, areaAttr, address, isDefault).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Same arguments as newDeliveryAddresses, with the int id of the address inserted after
     * userId; the request goes to updateDeliveryAddresses instead.
     */
    public void updateDeliveryAddresses(DisposableObserver<Object> subscriber, String accessToken, long userId, int id, String consigneeName, String mobile, String area, String areaAttr, String address, int isDefault) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .updateDeliveryAddresses(accessToken, Constants.InterfaceVersion, userId, id, consigneeName, mobile, area, areaAttr, address, isDefault).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Loads one address by its int id. The result type is the nested
     * DeliveryAddressBean.AddressesBean, not the paged wrapper.
     */
    public void getDeliveryAddress(DisposableObserver<DeliveryAddressBean.AddressesBean> subscriber, String accessToken, long userId, int deliveryAddressId) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .getDeliveryAddress(accessToken, Constants.InterfaceVersion, userId, deliveryAddressId).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Same result type as getDeliveryAddress, but no address id is sent; only the token and userId
     * select it.
     */
    public void getDefaultDeliveryAddress(DisposableObserver<DeliveryAddressBean.AddressesBean> subscriber, String accessToken, long userId) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .getDefaultDeliveryAddress(accessToken, Constants.InterfaceVersion, userId).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Paged list of followed doctors, unwrapped to the same DoctorListBean shape that
     * getDoctorList returns.
     */
    public void getFocusedDoctorList(DisposableObserver<DoctorListBean> subscriber, String accessToken, long userId, int pageNum, int pageSize) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .getFocusedDoctorList(accessToken, Constants.InterfaceVersion, userId, pageNum, pageSize).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * focusDoctor and disfocusDoctor take identical arguments and differ only in the service
     * method they call.
     */
    public void focusDoctor(DisposableObserver<Object> subscriber, String accessToken, long userId, int doctorId) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .focusDoctor(accessToken, Constants.InterfaceVersion, userId, doctorId).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void disfocusDoctor(DisposableObserver<Object> subscriber, String accessToken, long userId, int doctorId) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .disfocusDoctor(accessToken, Constants.InterfaceVersion, userId, doctorId).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * The token parameter fills the same first position as accessToken does elsewhere. The answer
     * for articleId and userId comes back as a SingleStringBean.
     */
    public void isFollowArticle(DisposableObserver<SingleStringBean> subscriber, String token, long userId, int articleId) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .isFollowArticle(token, Constants.InterfaceVersion, userId, articleId).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Paged list of followed articles in the ArticleListBean shape also used by the article-system
     * listings.
     */
    public void getArticleFollowList(DisposableObserver<ArticleListBean> subscriber, String token, long userId, int pageNum, int pageSize) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .getArticleFollowList(token, Constants.InterfaceVersion, userId, pageNum, pageSize).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Takes a single int articleId, whereas disfollowArticle below takes its ids as one String.
     */
    public void followArticle(DisposableObserver<Object> subscriber, String accessToken, long userId, int articleId) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .followArticle(accessToken, Constants.InterfaceVersion, userId, articleId).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * articleIds is one String forwarded unchanged, so several ids are passed together in a single
     * value.
     */
    public void disfollowArticle(DisposableObserver<Object> subscriber, String accessToken, long userId, String articleIds) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .disfollowArticle(accessToken, Constants.InterfaceVersion, userId, articleIds).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * The token is the only argument besides the version, and the data arrives as a List of
     * VipBean.
     */
    public void getVipList(DisposableObserver<List<VipBean>> subscriber, String accessToken) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .getVipList(accessToken, Constants.InterfaceVersion).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Sends only the interface version, with no token or user id passed from here.
     */
    public void logOffAccount(DisposableObserver<Object> subscriber) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .logOffAccount(Constants.InterfaceVersion).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Fetches a HideMenuBean from the user system with no user-specific arguments.
     */
    public void hideMenus(DisposableObserver<HideMenuBean> subscriber) {
        Observable observable = HttpMethods.getInstance(Constants.userSystemUrl).movieService
                .hideMenus(Constants.InterfaceVersion).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 国家区号列表
     */
    public void getPhoneAreaCodes(DisposableObserver<List<PhoneAreaCodeBean>> subscriber) {
        // Served from the article-system base URL, although the account calls above all use the
        // user system.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getPhoneAreaCodes(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Unwraps the shared CommonBean envelope for nearly every request here. A response counts as
     * success only when its status code equals Constants.SUCCESS. The comparison calls equals on
     * the constant, so a missing status code counts as failure instead of throwing
     * NullPointerException. Callers create HttpResultFunc raw and apply it to raw Observables, so
     * the type an observer receives is not checked at compile time. A bean that does not match the
     * observer's type only shows up at run time.
     */
    public static class HttpResultFunc<T> implements Function<CommonBean<T>, T> {


        @Override
        public T apply(CommonBean<T> httpResult) {
            // The ApiException carries the status code and getMsg() followed directly by
            // getMessage(), with no separator between them. RxJava turns this throw into onError,
            // which toSubscribe then delivers on the main thread.
            if (!Constants.SUCCESS.equals(httpResult.getStatus_code())) {
                throw new ApiException(httpResult.getStatus_code(), httpResult.getMsg() + httpResult.getMessage());
            }
            // Only the data field goes on. RxJava 2 does not allow null values from map, so a
            // success response whose data is null reaches the observer as onError with a
            // NullPointerException rather than onNext. This includes the methods typed Object.
            return httpResult.getData();
        }
    }

    /**
     * Hot-city list from the article system; the version is the only argument.
     */
    public void getHotCitys(DisposableObserver<List<HotCityBean>> subscriber) {
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getHotCitys(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Returns the areas for one areaId from the article system, so each level of nesting takes its
     * own call.
     */
    public void getAddressAreaList(DisposableObserver<List<AddressAreaBean>> subscriber, int areaId) {
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getAddressAreaList(Constants.InterfaceVersion, areaId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * The int type is forwarded unchanged and selects which XieyiBean the server returns.
     */
    public void getXieyiUrl(DisposableObserver<XieyiBean> subscriber, int type) {
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getXieyiUrl(Constants.InterfaceVersion, type)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * Sends the caller's versions value followed by two fixed integer arguments, 1 and 2, on every
     * call.
     */
    public void getApkUpdateData(DisposableObserver<ApkUpdateBean> subscriber, int versions) {
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getApkUpdateData(Constants.InterfaceVersion, versions, 1, 2)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 推荐文章
     */
    public void getRecomendArticle(DisposableObserver<ArticleListBean> subscriber, int page, int pageSize) {
        // page and pageSize are forwarded in that order with no other filter.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getRecomendArticle(Constants.InterfaceVersion, page, pageSize)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取文章分类
     */
    public void getArticleCategory(DisposableObserver<List<CategoryBean>> subscriber) {
        // Category list with no paging arguments, returned as a List of CategoryBean.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getArticleCategory(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 某分类文章
     */
    public void getArticleList(DisposableObserver<ArticleListBean> subscriber, int page, int pageSize, String categoryId, String keyword) {
        // Arguments reach the service in the order page, pageSize, categoryId, keyword. categoryId
        // is a String here even though the other ids in this class are ints.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getArticleList(Constants.InterfaceVersion, page, pageSize, categoryId, keyword)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 文章内容
     */
    public void getArticleDetail(DisposableObserver<ArticleContentBean> subscriber, int articleId) {
        // Loads one article's content by its int id from the article system.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getArticleDetail(Constants.InterfaceVersion, articleId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 推荐商品
     */
    public void getProductRecommend(DisposableObserver<ProductRecommendBean> subscriber, int articleId) {
        // The article id is the only argument, so the ProductRecommendBean returned is tied to a
        // single article.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getProductRecommend(Constants.InterfaceVersion, articleId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 百科搜索
     */
    public void baikeSearch(DisposableObserver<BaikeListBean> subscriber, int page, int pageSize, String keyword) {
        // Paged keyword search. The argument order page, pageSize, keyword is the same as in the
        // service call.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .baikeSearch(Constants.InterfaceVersion, page, pageSize, keyword)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取热搜文章
     */
    public void hotSearch(DisposableObserver<List<SingleStringBean>> subscriber) {
        // Hot search terms come back as a List of SingleStringBean with no arguments beyond the
        // version.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .hotSearch(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    //**************轮播**********************
    public void getBannerData(DisposableObserver<List<BannerBean>> subscriber, int position) {
        // position is forwarded unchanged and selects which banner list is returned.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getBannerData(Constants.InterfaceVersion, position)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取文章\商品评论
     *
     * @param token
     * @param page
     * @param pageSize
     * @param general_parent_id 二级分页参数，-1 时不传
     */
    public void getCommentData(DisposableObserver<CommentBean> subscriber, String token, int articleId, int page, int pageSize, long general_parent_id) {
        // General_parent_id -1 becomes null; any other value becomes its decimal string, for
        // example 37 becomes "37". The token goes first, ahead of the version.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getCommentData(token, Constants.InterfaceVersion, articleId, page, pageSize, general_parent_id == -1 ? null : general_parent_id + "")
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * @param token             token
     * @param type              评论类型：文章 0，商品 1
     * @param content           评论内容
     * @param general_parent_id 一级时传0, 若为二级评论时传 对应 一级评论ID
     */
    public void releaseComment(DisposableObserver<CommentBean> subscriber, String token, int type, String content, int general_parent_id) {
        // Builds the JSON body by hand, while the comment type goes to the service method as a
        // separate argument rather than in the body.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", content);
        // Adds comment_id only when general_parent_id is not -1. For example, -1 leaves the key
        // out, 0 sends "comment_id":0 and 58 sends "comment_id":58.
        if (general_parent_id != -1) {
            jsonObject.put("comment_id", general_parent_id);
        }
        // IP and address are copied from Constants at call time into every posted comment.
        jsonObject.put("ip", Constants.IP);
        jsonObject.put("address", Constants.ADDRESS);
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .releaseComment(token, Constants.InterfaceVersion, type, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * PATH 评论类型：文章 0，商品 1
     * commentId 评论ID
     */
    public void likeComment(DisposableObserver<CommentBean> subscriber, String token, int articleId, int commentId) {
        // likeComment and dislikeComment take identical arguments and both emit CommentBean. The
        // int after the version is forwarded as given, followed by commentId.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .likeComment(token, Constants.InterfaceVersion, articleId, commentId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * PATH 评论类型：文章 0，商品 1
     * commentId 评论ID
     */
    public void dislikeComment(DisposableObserver<CommentBean> subscriber, String token, int articleId, int commentId) {
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .dislikeComment(token, Constants.InterfaceVersion, articleId, commentId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取家服务列表
     */
    public void getHealthList(DisposableObserver<List<HealthServiceBean>> subscriber) {
        // Service list with no paging, returned as a List of HealthServiceBean.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getHealthList(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取家服务项目列表
     */
    public void getHealthItemList(DisposableObserver<List<HealthServiceBean.HealthItemBean>> subscriber, int type) {
        // type is forwarded unchanged. The items come back as a List of the nested
        // HealthServiceBean.HealthItemBean.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getHealthItemList(Constants.InterfaceVersion, type)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 网站统计
     */
    public void healthAssessStatistics(DisposableObserver<Object> subscriber, int type) {
        // The observer only learns whether the statistics call succeeded. type is forwarded as
        // given.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .healthAssessStatistics(Constants.InterfaceVersion, type)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * 根据主题获取文章列表
     */
    public void getHealthTopicArticleList(DisposableObserver<ArticleListBean> subscriber, int page, int pageSize, int topicId) {
        // The service call takes topicId before page and pageSize, which is a different order from
        // this method's own parameters.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getHealthTopicArticleList(Constants.InterfaceVersion, topicId, page, pageSize)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 意见反馈
     */
    public void commitFeedback(DisposableObserver<Object> subscriber, String phone, String content) {
        // Feedback goes as a JSON body whose only keys are "phone" and "content", with no token
        // attached.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("content", content);
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .commitFeedback(Constants.InterfaceVersion, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * 获取广告轮播数据
     */
    public void getAds(DisposableObserver<AdBean> subscriber) {
        // AdBean from the article system; no arguments besides the version.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getAds(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    //****************医生**************************

    /**
     * 获取医生列表
     *
     * @param pageNum      分页
     * @param pageSize     每页条数
     * @param department   科室
     * @param hospital_LAT 纬度
     * @param hospital_LNG 经度
     * @param level        职称
     * @param resume       擅长（简介模糊搜索）
     * @param real_name    医生名（模糊搜索）
     */
    public void getDoctorList(DisposableObserver<DoctorListBean> subscriber, int pageNum, int pageSize, int department, String hospital_LAT, String hospital_LNG, int level, int resume, String real_name) {
        // Treatment-system call. department, level and resume pass through Utils.intToNull before
        // sending, while the coordinates and real_name go as given. That helper's rule therefore
        // decides what value callers should use when they want no filter for those three.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getDoctorList(Constants.InterfaceVersion, pageNum, pageSize, Utils.intToNull(department), hospital_LAT, hospital_LNG, Utils.intToNull(level),
                        Utils.intToNull(resume), real_name)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * 获取推荐医生列表
     */
    public void getRecommendDoctorList(DisposableObserver<List<DoctorListBean.DoctorBean>> subscriber) {
        // Recommended doctors come back as a plain List of DoctorBean rather than the paged
        // DoctorListBean.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getRecommendDoctorList(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 医生详情
     */
    public void getDoctorDetail(DisposableObserver<DoctorListBean.DoctorBean> subscriber, int doctorId, long studioId) {
        // A studioId of -1 is sent as null; any other value is sent as its decimal string, for
        // example 12 becomes "12". doctorId is always sent.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getDoctorDetail(Constants.InterfaceVersion, doctorId, studioId == -1 ? null : studioId + "")
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * 获取工作室列表
     *
     * @param pageNum  分页
     * @param pageSize 每页条数
     * @param name     工作室（模糊搜索）
     */
    public void getStudioList(DisposableObserver<StudioListBean> subscriber, int pageNum, int pageSize, String name) {
        // Paged studio list. name is forwarded unchanged as the search text.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getStudioList(Constants.InterfaceVersion, pageNum, pageSize, name)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取推荐工作室列表
     */
    public void getRecommendStudioList(DisposableObserver<List<StudioListBean.StudioBean>> subscriber) {
        // Plain List of StudioBean with no paging, mirroring getRecommendDoctorList.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getRecommendStudioList(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * 工作室详情
     */
    public void getStudioDetail(DisposableObserver<StudioListBean.StudioBean> subscriber, int studio_Id) {
        // One studio by its int id, emitted as the nested StudioListBean.StudioBean.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getStudioDetail(Constants.InterfaceVersion, studio_Id)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 工作室下的医生列表 接口
     *
     * @param studio_Id
     * @param pageNum
     * @param pageSize
     */
    public void getStudioDoctorList(DisposableObserver<DoctorListBean> subscriber, int studio_Id, int pageNum, int pageSize) {
        // Paged doctors for one studio, returned in the same DoctorListBean shape as
        // getDoctorList.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getStudioDoctorList(Constants.InterfaceVersion, studio_Id, pageNum, pageSize)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    //*****************档案管理******************

    /**
     * 档案数量
     */
    public void getArchiveCount(DisposableObserver<ArchiveBean> subscriber, String accessToken) {
        // The count is emitted as an ArchiveBean rather than as a plain number.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getArchiveCount(accessToken, Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 档案列表
     */
    public void getArchiveList(DisposableObserver<List<ArchiveBean>> subscriber, String accessToken) {
        // All archives for the token holder as a List, with no paging arguments.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getArchiveList(accessToken, Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 诊疗记录和处方单
     */
    public void getTreatmentRecordsData(DisposableObserver<ArchiveTreatmentRecordListBean> subscriber, String accessToken, int record_id) {
        // record_id is forwarded as given, and the token leads as in the other archive calls.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getTreatmentRecordsData(accessToken, Constants.InterfaceVersion, record_id)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    //*****************添加 编辑***************

    public void newArchive(DisposableObserver<Object> subscriber, String accessToken, String real_name, long birthday, int sex, String id_card,
                           String phone, String address, int relationship, String history, String allergic_history) {

        // Every field is a separate argument, so their order must line up exactly with the
        // parameters of the service's newArchive. birthday is a long forwarded unchanged in
        // whatever unit the caller uses.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .newArchive(accessToken, Constants.InterfaceVersion, real_name, birthday, sex, id_card,
                        phone, address, relationship, history, allergic_history)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Same arguments as newArchive, with the archive id inserted after the token.
     */
    public void updateArchive(DisposableObserver<Object> subscriber, String accessToken, int id, String real_name, long birthday, int sex, String id_card,
                              String phone, String address, int relationship, String history, String allergic_history) {
        // Writes the birthday value to the error log on every update, before the request is built.
        Log.e("updateArchive", "updateArchive2: " + birthday);
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .updateArchive(accessToken, Constants.InterfaceVersion, id, real_name, birthday, sex, id_card,
                        phone, address, relationship, history, allergic_history)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取档案信息
     *
     * @param archiveId         档案ID
     * @param isIgnoreSecrecyId 身份证脱敏（1不脱敏及真实身份证号 2脱敏）
     */
    public void getArchiveDetail(DisposableObserver<ArchiveBean> subscriber, String accessToken, int archiveId, int isIgnoreSecrecyId) {
        // archiveId and isIgnoreSecrecyId are forwarded unchanged after the token and version.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getArchiveDetail(accessToken, Constants.InterfaceVersion, archiveId, isIgnoreSecrecyId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 查询是否重复添加档案
     */
    public void checkArchive(DisposableObserver<SingleStringBean> subscriber, String accessToken, String idCard) {
        // Sends idCard for the token holder. The server's answer arrives as a SingleStringBean.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .checkArchive(accessToken, Constants.InterfaceVersion, idCard)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 删除档案
     */
    public void deleteArchive(DisposableObserver<Object> subscriber, String accessToken, int archiveId) {
        // Deletes by int archiveId; the observer only learns success or failure.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .deleteArchive(accessToken, Constants.InterfaceVersion, archiveId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 提交分析结果
     */
    public void commitArchiveInfo(DisposableObserver<Object> subscriber, String accessToken, String info, int archiveId) {
        // info is a single String forwarded unchanged alongside archiveId.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .commitArchiveInfo(accessToken, Constants.InterfaceVersion, info, archiveId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    public void commitDiseaseInfo(DisposableObserver<Object> subscriber, String accessToken, String preferencePatientId, String description,
                                  String tongueBasePath, String furredTonguePath, String resultImgPathJson) {

        // Only non-empty fields enter the body. TextUtils.isEmpty treats both null and "" as
        // empty, so passing only a description gives {"description":"..."} and passing nothing
        // gives {}. preferencePatientId travels outside the body as a service argument.
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(description)) {
            jsonObject.put("description", description);
        }
        if (!TextUtils.isEmpty(tongueBasePath)) {
            jsonObject.put("tongue_base_path", tongueBasePath);
        }
        if (!TextUtils.isEmpty(furredTonguePath)) {
            jsonObject.put("furred_tongue_path", furredTonguePath);
        }
        if (!TextUtils.isEmpty(resultImgPathJson)) {
            jsonObject.put("result_img_path_json", resultImgPathJson);
        }


        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .commitDiseaseInfo(accessToken, Constants.InterfaceVersion, preferencePatientId, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * 获取档案分析结果
     */
    public void getPatientInfo(DisposableObserver<PatientInfoBean> subscriber, String access_token, int archive_id) {
        // Analysis data for one archive, emitted as a PatientInfoBean.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getPatientInfo(access_token, Constants.InterfaceVersion, archive_id)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 病历单
     *
     * @param visitId 回访与诊方ID
     */
    public void getPatientVisitDetail(DisposableObserver<SheetBean> subscriber, long visitId, int isPrint) {
        // No token is sent. visitId and isPrint are forwarded as given to the treatment system.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getPatientVisitDetail(Constants.InterfaceVersion, visitId, isPrint)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * 获取推荐科室列表
     */
    public void getRecommendDepartmentList(DisposableObserver<List<DepartmentBean>> subscriber) {
        // Both department calls return List<DepartmentBean> with only the version as argument;
        // they differ only in the service method called.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getRecommendDepartmentList(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 科室列表
     */
    public void getDepartmentList(DisposableObserver<List<DepartmentBean>> subscriber) {
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getDepartmentList(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * 获取关系列表 接口
     */
    public void getRelationList(DisposableObserver<List<RelationBean>> subscriber) {
        // Relation options as a List of RelationBean from the treatment system.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getRelationList(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Sort options with no arguments besides the version.
     */
    public void getSortList(DisposableObserver<List<SortBean>> subscriber) {
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getSortList(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Filter options, same pattern as getSortList.
     */
    public void getFilterList(DisposableObserver<List<FilterBean>> subscriber) {
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getFilterList(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    /**
     * 处方详情
     */
    public void getPrescriptionDetail(DisposableObserver<PrescriptionDetailBean> subscriber, int recipeNo) {
        // recipeNo is an int here, while getPrescriptionPrice below takes its recipe number as a
        // String.
        Observable observable = HttpMethods.getInstance(Constants.treatmentSystemUrl).movieService
                .getPrescriptionDetail(Constants.InterfaceVersion, recipeNo)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    //****************优惠券***************

    public void getCouponList(DisposableObserver<CouponListBean> subscriber, String accessToken, long userId, String discount_type, int pageNum, int pageSize) {
        // Coupon list from the order system. discount_type is a String forwarded unchanged.
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getCouponList(accessToken, Constants.InterfaceVersion, userId, discount_type, pageNum, pageSize)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void getCouponSelectedList(DisposableObserver<List<CouponListBean.CouponBean>> subscriber, String accessToken, long userId, String type, int select_coupon_id, int selected_gift_id, int selected_product_ids) {
        // Each of the three selection ids is sent only when positive. A value of 0 or less becomes
        // null, and any other value becomes its decimal string. For example, select_coupon_id 0
        // and selected_gift_id 9 go out as null and "9".
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getCouponSelectedList(accessToken, Constants.InterfaceVersion, userId, type, select_coupon_id > 0 ? select_coupon_id + "" : null,
                        selected_gift_id > 0 ? selected_gift_id + "" : null, selected_product_ids > 0 ? selected_product_ids + "" : null)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    //***************订单***************

    public void getTreatmentRecordList(DisposableObserver<TreatmentRecordListBean> subscriber, String accessToken, long userId, int pageNum, int pageSize) {
        // Paged treatment orders for userId from the order system.
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getTreatmentRecordList(accessToken, Constants.InterfaceVersion, userId, pageNum, pageSize)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void getOrderQueryTreatment(DisposableObserver<TreatmentRecordListBean.TreatmentOrderBean> subscriber, String accessToken, long userId, String out_trade_no) {
        // Looks up one order by out_trade_no. The result uses the same TreatmentOrderBean type as
        // the list items.
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getOrderQueryTreatment(accessToken, Constants.InterfaceVersion, userId, out_trade_no)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void getDrugOrderList(DisposableObserver<DrugOrderListBean> subscriber, String accessToken, long userId, int pageNum, int pageSize) {
        // Paged drug orders, following the same paging pattern as getTreatmentRecordList.
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getDrugOrderList(accessToken, Constants.InterfaceVersion, userId, pageNum, pageSize)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void getOrderId(DisposableObserver<TreatmentRecordListBean.TreatmentOrderBean> subscriber, String accessToken, long userId, String drugOrderId) {
        // Takes a String drugOrderId and emits a TreatmentOrderBean.
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getOrderId(accessToken, Constants.InterfaceVersion, userId, drugOrderId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void getGiftPriceSelectList(DisposableObserver<List<GiftBean>> subscriber) {
        // Gift price options with no user arguments.
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getGiftPriceSelectList(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void getReceiveGiftList(DisposableObserver<GiftListBean> subscriber, long userId, int pageNum, int pageSize, int gift_price) {
        // No token is sent; userId, paging and gift_price are forwarded as given.
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getReceiveGiftList(Constants.InterfaceVersion, userId, pageNum, pageSize, gift_price)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    public void getWechatOrderData(DisposableObserver<WechatPayBean> subscriber, String accessToken, long userId, String json) {

        // json must already be a complete JSON text. It is wrapped as an application/json body
        // without parsing, so whatever the caller built reaches the server unchanged.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getWechatOrderData(accessToken, Constants.InterfaceVersion, userId, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void getAliOrderData(DisposableObserver<AliPayBean> subscriber, String accessToken, long userId, String json) {

        // Same as getWechatOrderData, but posts to getAliOrderData and emits AliPayBean.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getAliOrderData(accessToken, Constants.InterfaceVersion, userId, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void getWechatVip(DisposableObserver<WechatPayBean> subscriber, String accessToken, long userId, int VipId) {
        // Builds the body itself with the keys order_type "vip", pay_type "wx_app" and vip_id. For
        // example, VipId 3 gives those three keys with vip_id 3. It reuses the same service method
        // as getWechatOrderData.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_type", "vip");
        jsonObject.put("pay_type", "wx_app");
        jsonObject.put("vip_id", VipId);
        RequestBody body = RequestBody.create(jsonObject.toJSONString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getWechatOrderData(accessToken, Constants.InterfaceVersion, userId, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    public void getAliVip(DisposableObserver<AliPayBean> subscriber, String accessToken, long userId, int VipId) {
        // Same body as getWechatVip except that pay_type is "ali_app", and it is sent to
        // getAliOrderData instead.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_type", "vip");
        jsonObject.put("pay_type", "ali_app");
        jsonObject.put("vip_id", VipId);
        RequestBody body = RequestBody.create(jsonObject.toJSONString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .getAliOrderData(accessToken, Constants.InterfaceVersion, userId, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    //  -----------------处方单-------------------------------

    public void getWechatBugDrug(DisposableObserver<WechatPayBean> subscriber, String accessToken, long userId, String pay_type, String request_body) {

        RequestBody body = RequestBody.create(request_body, MediaType.parse("application/json"));
        Observable observable = null;
        // If pay_type is null or empty, the body goes to getWechatOrderData. Otherwise it goes to
        // goWechatPay, with pay_type in the argument that goWechatPay below fills with
        // drugOrderId. Both branches assign observable, so toSubscribe always receives a non-null
        // stream.
        if (TextUtils.isEmpty(pay_type)) {
            observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                    .getWechatOrderData(accessToken, Constants.InterfaceVersion, userId, body)
                    .map(new HttpResultFunc());
        } else {
            observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                    .goWechatPay(accessToken, Constants.InterfaceVersion, userId, pay_type, body)
                    .map(new HttpResultFunc());
        }
        toSubscribe(observable, subscriber);
    }

    public void getAliBugDrug(DisposableObserver<AliPayBean> subscriber, String accessToken, long userId, String pay_type, String request_body) {

        RequestBody body = RequestBody.create(request_body, MediaType.parse("application/json"));
        Observable observable = null;
        // Same branching as getWechatBugDrug, using getAliOrderData and goAliPay and emitting
        // AliPayBean.
        if (TextUtils.isEmpty(pay_type)) {
            observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                    .getAliOrderData(accessToken, Constants.InterfaceVersion, userId, body)
                    .map(new HttpResultFunc());
        } else {
            observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                    .goAliPay(accessToken, Constants.InterfaceVersion, userId, pay_type, body)
                    .map(new HttpResultFunc());
        }
        toSubscribe(observable, subscriber);
    }

    public void goWechatPay(DisposableObserver<WechatPayBean> subscriber, String accessToken, long userId, String drugOrderId) {
        // The body holds only pay_type "wx_app". drugOrderId travels as a separate service
        // argument.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pay_type", "wx_app");
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .goWechatPay(accessToken, Constants.InterfaceVersion, userId, drugOrderId, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void goAliPay(DisposableObserver<AliPayBean> subscriber, String accessToken, long userId, String drugOrderId) {
        // Same shape as goWechatPay, with pay_type "ali_app".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pay_type", "ali_app");
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.orderSystemUrl).movieService
                .goAliPay(accessToken, Constants.InterfaceVersion, userId, drugOrderId, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    //----------------------消息-------------------------

    /**
     * 最新一条系统消息
     */
    public void getLastMessage(DisposableObserver<SystemMessageListBean.SystemMessageBean> subscriber, long userId) {
        // userId fills two argument positions of the service call.
        Observable observable = HttpMethods.getInstance(Constants.messageSystemUrl).movieService
                .getLastMessage(Constants.InterfaceVersion, userId, userId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void getSystemMessageList(DisposableObserver<SystemMessageListBean> subscriber, long userId, int pageNum, int pageSize) {
        // A fixed 1 is passed between userId and the paging values on every call.
        Observable observable = HttpMethods.getInstance(Constants.messageSystemUrl).movieService
                .getSystemMessageList(Constants.InterfaceVersion, userId, 1, pageNum, pageSize)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    public void readNotify(DisposableObserver<Object> subscriber, long userId, long id) {
        // The notification id sits between two copies of userId in the argument list.
        Observable observable = HttpMethods.getInstance(Constants.messageSystemUrl).movieService
                .readNotify(Constants.InterfaceVersion, userId, id, userId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    public void getMessageConfig(DisposableObserver<TagsBean> subscriber, long userId) {
        // Message settings for userId, emitted as a TagsBean.
        Observable observable = HttpMethods.getInstance(Constants.messageSystemUrl).movieService
                .getMessageConfig(Constants.InterfaceVersion, userId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void setMessageConfig(DisposableObserver<Object> subscriber, long userId, String typeId, boolean switchOn) {
        // The key is the caller's typeId itself, mapped to 1 when switchOn is true and 0
        // otherwise, next to platform_type 1. For example, typeId "t" with switchOn false gives a
        // body holding "t":0 and "platform_type":1, in no fixed key order.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(typeId, switchOn ? 1 : 0);
        jsonObject.put("platform_type", 1);
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.messageSystemUrl).movieService
                .setMessageConfig(Constants.InterfaceVersion, userId, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    //-----------------survey-----------------
    public void getSurveyDetail(DisposableObserver<SurveyBean> subscriber, long userId, int surveyId) {
        // Survey detail from the survey-system base URL, keyed by userId and surveyId.
        Observable observable = HttpMethods.getInstance(Constants.surveySystemUrl).movieService
                .getSurveyDetail(Constants.InterfaceVersion, userId, surveyId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    //-----------------------聊天-------------------------------

    //获取已问诊用户列表
    public void getChatMessageList(DisposableObserver<ChatMessageListBean> subscriber, String access_token, long userId, int pageNum, int pageSize) {
        // Paged chat list from the chat system, with the token first.
        Observable observable = HttpMethods.getInstance(Constants.chatSystemUrl).movieService
                .getChatMessageList(access_token, Constants.InterfaceVersion, userId, pageNum, pageSize)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    //消息已读
    public void messageReaded(DisposableObserver<Object> subscriber, String id) {
        // Marks a message by its String id; no token or user id is sent.
        Observable observable = HttpMethods.getInstance(Constants.chatSystemUrl).movieService
                .messageReaded(Constants.InterfaceVersion, id)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    //获取聊天室聊天信息（文字、图片、语音、视频等。）
    public void getChatMessage(DisposableObserver<ChatListBean> subscriber, String access_token, long id, int userType, long message_index, int pageSize) {
        // message_index passes through Utils.longToNull before sending. id, userType and pageSize
        // are forwarded as given.
        Observable observable = HttpMethods.getInstance(Constants.chatSystemUrl).movieService
                .getChatMessage(access_token, Constants.InterfaceVersion, id, userType, Utils.longToNull(message_index), pageSize)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 聊天 - 音视频 - 获取 token
     */
    public void getRtcToken(DisposableObserver<RtcTokenBean> subscriber, long channel_id, String access_token) {
        // channel_id comes right after the version and the token is the last argument, the reverse
        // of the authenticated calls above.
        Observable observable = HttpMethods.getInstance(Constants.chatSystemUrl).movieService
                .getRtcToken(Constants.InterfaceVersion, channel_id, access_token)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    public void getSurveyStatus(DisposableObserver<SurveyBean> subscriber, int id, long channelId, int userType) {
        // Served from the chat system, not the survey system used by getSurveyDetail.
        Observable observable = HttpMethods.getInstance(Constants.chatSystemUrl).movieService
                .getSurveyStatus(Constants.InterfaceVersion, id, channelId, userType)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    //获取问诊满意度调查id
    public void getSurveyId(DisposableObserver<SurveyBean> subscriber, int sceneType, long sceneId) {
        // sceneType and sceneId are forwarded unchanged to the chat system.
        Observable observable = HttpMethods.getInstance(Constants.chatSystemUrl).movieService
                .getSurveyId(Constants.InterfaceVersion, sceneType, sceneId)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    //获取再次发起问诊剩余次数
    public void getSurplusTreatmentCount(DisposableObserver<SingleStringBean> subscriber, int channel_id, long doctor_id) {
        // An int channel_id and a long doctor_id; the answer comes back as a SingleStringBean.
        Observable observable = HttpMethods.getInstance(Constants.chatSystemUrl).movieService
                .getSurplusTreatmentCount(Constants.InterfaceVersion, channel_id, doctor_id)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取退款详情
     */
    public void refundDetail(DisposableObserver<ChatRefundDetailBean> subscriber, String refund_id) {
        // Looks up a refund by its String id.
        Observable observable = HttpMethods.getInstance(Constants.chatSystemUrl).movieService
                .refundDetail(Constants.InterfaceVersion, refund_id)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    //****************************图片上传*****************************

    public void uploadFile(DisposableObserver<Object> subscriber, String filePath, String work_path, String file_name) {
        // The upload has two stages. Utils.qualityCompress runs first, with the current time in
        // milliseconds as its name argument. The network request is built and subscribed only
        // inside the compressor's callback, so the observer sees nothing until compression reports
        // back.
        Utils.qualityCompress(filePath, System.currentTimeMillis() + "", 70, new Utils.ImageCompressListener() {
            @Override
            public void onSuccess(File file) {

                // Prints the original path and whether the compressed file exists to standard
                // output.
                System.out.println("uploadFile:" + filePath + ":" + file.exists());
                // The compressed file, not the file at filePath, becomes the upload content.
                RequestBody requestFile =
                        RequestBody.create(file, MediaType.parse("multipart/form-data"));

                // Builds a multipart form from fixed storage fields plus the caller's work_path
                // and file_name, with the file part added last. The part's filename is the
                // compressed file's own name, while file_name travels separately as a text field.
                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("work_path", work_path)
                        .addFormDataPart("bucket", "family-tcm")
                        .addFormDataPart("end_point", "oss-cn-hangzhou.aliyuncs.com")
                        .addFormDataPart("file_name", file_name)
                        .addFormDataPart("rewrite", "1")
                        .addFormDataPart("file", file.getName(), requestFile)
                        .build();

                // Goes through toSubscribe like the other calls, so the result arrives on the main
                // thread whatever thread ran the compression callback.
                Observable observable = HttpMethods.getInstance(Constants.uploadSystemUrl).movieService
                        .uploadFile(Constants.InterfaceVersion, requestBody)
                        .map(new HttpResultFunc());
                toSubscribe(observable, subscriber);
            }

            @Override
            public void onError(String e) {
                // Wraps the compressor's error text in an Exception and routes it through
                // toSubscribe. The observer therefore gets onError on the main thread, just as for
                // network failures.
                toSubscribe(Observable.<Object>error(new Exception(e)), subscriber);
            }
        });

    }

    /**
     * 处方金额
     */
    public void getPrescriptionPrice(DisposableObserver<SingleStringBean> subscriber, String recipe_no) {
        // recipe_no is a String here, sent to the prescription-system base URL.
        Observable observable = HttpMethods.getInstance(Constants.prescriptSystemUrl).movieService
                .getPrescriptionPrice(Constants.InterfaceVersion, recipe_no)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    //*************************************帮助*********************************************

    public void getHelpInfo(DisposableObserver<HelpInfoBean> subscriber, String channel_id) {
        // channel_id is a String forwarded unchanged to the knowledge system.
        Observable observable = HttpMethods.getInstance(Constants.knowledgeSystemUrl).movieService
                .getHelpInfo(Constants.InterfaceVersion, channel_id)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    //*************************************埋点数据*********************************************

    public void getPageConfig(DisposableObserver<PageConfigBean> subscriber) {
        // Page configuration from the data-statistics system, with no arguments besides the
        // version.
        Observable observable = HttpMethods.getInstance(Constants.dataStatisticsSystemUrl).movieService
                .getPageConfig(Constants.InterfaceVersion)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void commonDataUp(DisposableObserver<Object> subscriber, Context context, int id, int pageId, long startTime, int keyId) {
        // Builds a page-view record. id is sent as page_id, pageId as pre_page_id, and startTime
        // as stay_time, unchanged. user_id is always included, even when Utils.getUserId() returns
        // -1, unlike in adDataUp.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_id", Utils.getUserId());
        jsonObject.put("page_id", id);
        jsonObject.put("pre_page_id", pageId);
        jsonObject.put("stay_time", startTime);
        jsonObject.put("platform_type", 1);
        jsonObject.put("ip", Constants.IP);
        // Coordinates come from LocationUtil at call time. The app version and device id come from
        // DeviceConfig, and the device and system fields come from Build and the http.agent system
        // property.
        jsonObject.put("lat", LocationUtil.INSTANCE.getLat());
        jsonObject.put("lng", LocationUtil.INSTANCE.getLng());
        jsonObject.put("address", Constants.ADDRESS);
        jsonObject.put("app_version", DeviceConfig.getAppVersionName(context));
        jsonObject.put("device_id", DeviceConfig.getDeviceId(context));
        jsonObject.put("device_type", Build.MANUFACTURER + ":" + Build.MODEL);
        jsonObject.put("system_type", "android");
        jsonObject.put("system_version", Build.VERSION.RELEASE);
        jsonObject.put("ua", System.getProperty("http.agent"));
        // The network type comes from Utils.checkNetWorkType(context), and keyId goes out as
        // detail_id.
        jsonObject.put("networking_type", Utils.checkNetWorkType(context));
        jsonObject.put("detail_id", keyId);
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        //多个请求的情况下，请求间不会有顺序
        Observable observable = HttpMethods.getInstance(Constants.dataStatisticsSystemUrl).movieService
                .commonDataUp(Constants.InterfaceVersion, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    public void assemblyDataUp(DisposableObserver<Object> subscriber, int id, String extra, int keyId) {
        // Builds a button-click record. id becomes button_id, extra is forwarded unchanged, and
        // keyId becomes detail_id. It carries fewer fields than commonDataUp, with no device,
        // app-version or network fields, and platform_type is 2 instead of 1.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_id", Utils.getUserId());
        jsonObject.put("button_id", id);
        jsonObject.put("extra", extra);
        jsonObject.put("ip", Constants.IP);
        jsonObject.put("lat", LocationUtil.INSTANCE.getLat());
        jsonObject.put("lng", LocationUtil.INSTANCE.getLng());
        jsonObject.put("system_type", "android");
        jsonObject.put("platform_type", 2);
        jsonObject.put("detail_id", keyId);
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        //多个请求的情况下，请求间不会有顺序
        Observable observable = HttpMethods.getInstance(Constants.dataStatisticsSystemUrl).movieService
                .assemblyDataUp(Constants.InterfaceVersion, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void adDataUp(DisposableObserver<Object> subscriber, Context context, String advertId, int isJump, String url) {
        JSONObject jsonObject = new JSONObject();
        // user_id is added only when Utils.getUserId() is not -1, so a call made while it returns
        // -1 sends a body with no user_id key.
        if (Utils.getUserId() != -1) {
            jsonObject.put("user_id", Utils.getUserId());
        }
        // advertId, isJump and url are forwarded unchanged. The remaining fields match
        // commonDataUp except that there is no detail_id.
        jsonObject.put("advert_id", advertId);
        jsonObject.put("is_jump", isJump);
        jsonObject.put("url", url);
        jsonObject.put("platform_type", 1);
        jsonObject.put("ip", Constants.IP);
        jsonObject.put("lat", LocationUtil.INSTANCE.getLat());
        jsonObject.put("lng", LocationUtil.INSTANCE.getLng());
        jsonObject.put("address", Constants.ADDRESS);
        jsonObject.put("app_version", DeviceConfig.getAppVersionName(context));
        jsonObject.put("device_id", DeviceConfig.getDeviceId(context));
        jsonObject.put("device_type", Build.MANUFACTURER + ":" + Build.MODEL);
        jsonObject.put("system_type", "android");
        jsonObject.put("system_version", Build.VERSION.RELEASE);
        jsonObject.put("ua", System.getProperty("http.agent"));
        jsonObject.put("networking_type", Utils.checkNetWorkType(context));

        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        //多个请求的情况下，请求间不会有顺序
        Observable observable = HttpMethods.getInstance(Constants.dataStatisticsSystemUrl).movieService
                .adDataUp(Constants.InterfaceVersion, body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }


    public void getMoreIntroductionList(DisposableObserver<List<ATempBean>> subscriber, String type, int pageNum, int pageSize) {
        // No interface version is passed here; type, pageNum and pageSize are the only arguments.
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .getMoreIntroductionList(type, pageNum, pageSize)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 删除帖子
     */
    public void deleteMyArticle(DisposableObserver<Boolean> subscriber, String ids) {
        // ids is one String under the single key "ids", so several ids share one value. No version
        // is sent, and the result is unwrapped to Boolean.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ids", ids);
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .deleteMyArticle(body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 投诉
     */
    public void pkReport(DisposableObserver<Object> subscriber, int type, String fkeyId) {
        // The body has two keys: "type" as an int and "fkeyId" as the caller's String.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("fkeyId", fkeyId);
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        Observable observable = HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .pkReport(body)
                .map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * 下载任务，结果在 IO 线程回调
     */
    public void download(DisposableObserver<ResponseBody> subscriber, String url) {
        // The response is not mapped through HttpResultFunc, so the observer gets the raw
        // ResponseBody with no status check. Both subscribeOn and observeOn use the IO scheduler,
        // so onNext can read the stream but must not touch views directly.
        HttpMethods.getInstance(Constants.articleSystemUrl).movieService
                .download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public void getIP(DisposableObserver<ResponseBody> subscriber) {
        // Requests the path "/" on the ipServiceUrl base and delivers the raw body on the main
        // thread. There is no envelope check, so the observer reads and interprets the body
        // itself.
        HttpMethods.getInstance(Constants.ipServiceUrl).movieService
                .getIP("/")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
