/*
 * Wraps a WebView together with a loading overlay, a progress bar and an error view with a retry
 * button, and exposes native features to page scripts. The constructor inflates the layout.
 * initViews then configures settings, registers this object as the script bridge and installs
 * chrome and page clients that drive the overlays. Bridge methods read state the page clients
 * keep: mPageUrl gates getUserInfo, and isIntercept steers touch handling. Most other bridge calls
 * need a logged-in user and forward work to the WebViewListener or start activities. Bridge calls
 * arrive off the UI thread, so methods that touch views post their work back to it. Once release()
 * has run, no other method that uses the web view may be called.
 */
package com.dalbero.medicine_family.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.activity.DoctorDetailActivity;
import com.dalbero.medicine_family.activity.OnlineTreatmentActivity;
import com.dalbero.medicine_family.activity.OnlineTreatmentListActivity;
import com.dalbero.medicine_family.dialog.MapNavigationPopWindow;
import com.dalbero.medicine_family.dialog.TipsDialog;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.utils.LogUtils;
import com.dalbero.medicine_family.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * description ：基于 WebView 的封装，处理了Android原生事件
 */
public class BaseWebView extends LinearLayout {
    private static final String TAG = "BaseWebView";
    private WebView mWebView;
    private View mLoadingView;
    private View mEmptyView;
    private ProgressBar mProgressBar;
    private String mCurrentUrl;
    private FragmentActivity mContext;
    /**
     * Set to false in the constructor and not read by any method here.
     */
    private boolean mIsWarpContent;
    private WebViewListener mListener;
    /**
     * Written by page script through JS_ScrollLikeMeList and read by the touch listener on every
     * touch.
     */
    private boolean isIntercept;
    /**
     * The page the web view last started; getUserInfo answers only pages on the app's own sites.
     */
    private volatile String mPageUrl;

    /**
     * The context must be a FragmentActivity, because the bridge methods start activities and show
     * dialogs with it. Any other context throws before the layout is inflated.
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsWarpContent = false;
        if (context instanceof FragmentActivity) {
            mContext = (FragmentActivity) context;
        } else {
            throw new IllegalArgumentException("BaseWebViewillegal context is not activity! ");
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_h5, this, true);
        initViews();
    }

    public void setWebViewListener(WebViewListener listener) {
        mListener = listener;
    }

    public interface WebViewListener {
        void changeTitle(String title);

        void appBack(String json);

        void surveySubmit(String json);

        void visitSheetSubmit(String json);

        void bugDrugPay(String id, String json);

        void closeWebView();  //关闭当前页面

        void setFilePathCallback(ValueCallback<Uri[]> filePathCallback);
    }

    private void initViews() {
        mWebView = findViewById(R.id.wv_h5);
        mProgressBar = findViewById(R.id.pb_h5);
        mEmptyView = findViewById(R.id.emptyView);
        mLoadingView = findViewById(R.id.state_loading);
        TextView mBtnRetry = findViewById(R.id.btn_Retry);
        // Retry goes through reload(), which does nothing while offline and leaves the error view
        // showing.
        mBtnRetry.setOnClickListener(v -> reload());

        WebSettings webSettings = mWebView.getSettings();
        // Appends an app marker and the app version to the default user agent, so pages can tell
        // they run inside this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "jtzyg_hwkx_Android_" + Utils.getAppVersionName(mContext) + " AndroidAportal510f6565");
        System.out.println("getUserAgentString:" + webSettings.getUserAgentString());

        // DOM storage and JavaScript are both required by the pages and bridge calls below. With
        // LOAD_NO_CACHE every load goes to the network.
        webSettings.setDomStorageEnabled(true);
        //启动JS功能
        webSettings.setJavaScriptEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置访问文件权限
        webSettings.setAllowFileAccess(true);
        //是否打开地理位置
        webSettings.setGeolocationEnabled(true);
        //关闭水平滚动条
        mWebView.setHorizontalScrollBarEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets secure pages load some insecure subresources that would
            // otherwise be blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Every method marked @JavascriptInterface becomes callable from page script through the
        // object named here.
        mWebView.addJavascriptInterface(this, "app_android_interface");
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of web contents is switched on only when the app's own debuggable
            // flag is set.
            if (0 != (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // While the page has asked for interception, parents are told not to take the gesture, so
        // the page keeps its own scrolling. Returning false lets the WebView still handle each
        // event itself.
        mWebView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isIntercept){
                    mWebView.requestDisallowInterceptTouchEvent(true);
                }else{
                    mWebView.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the progress bar and loading overlay are hidden. Nothing here shows the
                // bar again, so once hidden it no longer updates on later loads.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(GONE);
                    mLoadingView.setVisibility(GONE);
                } else {
                    if (mProgressBar.getVisibility() != GONE) {
                        mProgressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (null != mListener) {
                    mListener.changeTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the chooser is handled here. The listener then
                // owns the callback and must deliver the chosen files through it.
                if (null != mListener) {
                    mListener.setFilePathCallback(filePathCallback);
                }
                return true;
            }

            // For Android 3.0-
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            // For 3.0+ Devices
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

            }

            // For Android 4.1+
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // Set when a main-frame load fails; no method here reads it.
            private boolean mIsError;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records each page that starts loading so getUserInfo can check which site is
                // asking. The field is volatile because bridge calls read it from another thread.
                mPageUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest) {
                Activity context = (Activity) getContext();
                // Payment-app scheme links are handed to the system instead of the WebView.
                // Returning true stops the WebView from loading them.
                if (webResourceRequest.getUrl().toString().startsWith("alipays:") || webResourceRequest.getUrl().toString().startsWith("alipay")) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webResourceRequest.getUrl().toString())));
                    } catch (Exception e) {
                        // No activity could take the link, so a dialog offers to open the download
                        // page in a browser.
                        new TipsDialog(BaseWebView.this.getContext())
                                .setContentText("未检测到支付宝客户端，请安装后重试。")
                                .setOkText("立即安装")
                                .setSureClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Uri uri = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    }
                                })
                                .show();

                    }
                    return true;
                }
                // Every other link keeps loading inside the WebView.
                return false;
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView webView, SslErrorHandler handler, SslError sslError) {
                super.onReceivedSslError(webView, handler, sslError);
                // Certificate errors cancel the request, so pages with an invalid certificate
                // never load.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webResourceRequest.getUrl().toString();
                    // On these versions, failures of images, scripts and other subresources are
                    // ignored. Only a failed main document swaps in the error view.
                    if (!webResourceRequest.isForMainFrame()) {
                        return;
                    }
                }
                mIsError = true;
                mLoadingView.setVisibility(GONE);
                // Hiding the WebView and showing the empty view is undone by reload().
                mWebView.setVisibility(GONE);
                mEmptyView.setVisibility(VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });
    }

    public void loadUrl(String url) {
        loadUrl(url, true);
    }

    public void loadUrl(String url, boolean showLoadingView) {
        // An empty or null URL is ignored, and mCurrentUrl keeps its previous value.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mCurrentUrl = url;
        LogUtils.d(TAG, url);
        if (showLoadingView) {
            // The overlay stays until progress reaches 100 or the page calls closeLoadingView.
            mLoadingView.setVisibility(VISIBLE);
        }
        mWebView.loadUrl(mCurrentUrl);
    }

    public void loadData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // HTML is loaded with no base URL, so relative links in the data have nothing to resolve
        // against.
        mWebView.loadDataWithBaseURL(null, data, "text/html ", " UTF-8", null);
    }

    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        mWebView.setWebChromeClient(webChromeClient);
    }

    public WebSettings getWebViewSettings() {
        return mWebView.getSettings();
    }

    /**
     * 释放
     */
    public void release() {
        // The clients are detached before destroy so no callback reaches this view afterwards.
        // Nulling the field makes a second call a no-op.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void reload() {
        // While offline nothing changes, so an error view stays visible.
        if (!Utils.isConnectNetWork(mContext)) {
            return;
        }
        mWebView.reload();
        mLoadingView.setVisibility(VISIBLE);
        mWebView.setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);

    }

    public boolean goBack() {
        // Returns false once history is exhausted, so the caller can close the screen instead.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 用于H5内部触发 APP 返回
     */
    public void appBack() {
        // Runs the page's appBack() and forwards its result. The WebView encodes that result as
        // JSON, so a function that returns nothing yields the string "null".
        mWebView.evaluateJavascript("appBack()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                //此处为 js 返回的结果
                System.out.println("appBack:" + value);
                if (null != mListener) {
                    mListener.appBack(value);
                }
            }
        });
    }

    @JavascriptInterface
    public String getUserInfo() {
        JSONObject data = new JSONObject();
        // Pages outside the app's own sites receive an empty JSON object and never see the token
        // or location.
        if (!isAppPage(mPageUrl)) {
            return data.toJSONString();
        }
        data.put("user_id", Utils.getUserId());
        data.put("token", Utils.getAccessTolen());
        data.put("version", Constants.InterfaceVersion);//接口版本
        data.put("platform_type", 1); //平台类型  系统
        data.put("ip", Constants.IP);
        data.put("address", Constants.ADDRESS);
        // ADDRESS is parsed as JSON again for each of the three fields. When ADDRESS is empty,
        // cityname, lng and lat are all empty strings.
        data.put("cityname", TextUtils.isEmpty(Constants.ADDRESS) ? "" : JSONObject.parseObject(Constants.ADDRESS).getString("city"));
        data.put("lng", TextUtils.isEmpty(Constants.ADDRESS) ? "" : JSONObject.parseObject(Constants.ADDRESS).getDoubleValue("lng"));
        data.put("lat", TextUtils.isEmpty(Constants.ADDRESS) ? "" : JSONObject.parseObject(Constants.ADDRESS).getDoubleValue("lat"));
        return data.toJSONString();
    }


    /**
     * Whether the page is on one of the app's own sites: the same scheme, host and port as
     * webUrl, webUrl2, physiqueUrl, regimenUrl or constitutionUrl.
     */
    private static boolean isAppPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only scheme, host and port are compared, and case is ignored. A page on the same host
        // but another port does not match, and a base URL without a scheme or host never matches.
        Uri page = Uri.parse(url);
        for (String site : new String[]{Constants.webUrl, Constants.webUrl2, Constants.physiqueUrl, Constants.regimenUrl, Constants.constitutionUrl}) {
            Uri base = Uri.parse(site);
            if (base.getScheme() != null && base.getHost() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                    && base.getHost().equalsIgnoreCase(page.getHost()) && base.getPort() == page.getPort()) {
                return true;
            }
        }
        return false;
    }

    @JavascriptInterface
    public void askDoctor(String json) {
        // Calls return early when the login check fails, here and in the other bridge methods that
        // begin with it.
        if (!Utils.isLoginToLoginPage(mContext)) {
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(json);
        String pageType = jsonObject.getString("page_type");
        String key_word = jsonObject.getString("key_word");
        // page_type must be present, because switching on a null string throws. Unknown types do
        // nothing.
        switch (pageType) {
            case "doctor_list":  //医生列表
                if (TextUtils.isEmpty(key_word)) {
                    // With no keyword the general consultation screen opens. With a keyword the
                    // filtered list opens instead.
                    OnlineTreatmentActivity.startActivity(mContext);
                } else {
                    OnlineTreatmentListActivity.startActivity(mContext, key_word);
                }
                break;
            case "doctor_detail":  //医生详情
                int doctorId = jsonObject.getIntValue("doctor_id");
                DoctorDetailActivity.startActivity(mContext, doctorId);
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void askDoctorSeeking(String json) {
        if (!Utils.isLoginToLoginPage(mContext)) {
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(json);
        // getIntValue yields 0 for a missing key, so a message without store_type opens the
        // hospital search page.
        int storeType = jsonObject.getIntValue("store_type");
        int id = jsonObject.getIntValue("hospital_id");
        switch (storeType) {
            case 0:  //找医院首页
                String from = jsonObject.getString("name");
                // The query is appended only when name is exactly "nearbyHospital".
                CommonWebActivity.startActivity(mContext, getResources().getString(R.string.find_hospital), Constants.webUrl2 + "/pages/findHospital/findHospitalIndex" + (TextUtils.equals("nearbyHospital",from) ? "?name=nearbyHospital" : ""));
                break;
            case 1:  //药房详情
                CommonWebActivity.startActivity(mContext,"药房详情" , Constants.webUrl2 + "/pages/findHospital/HealthDetail?id=" + id);
                break;
            case 2:  //养生馆详情
                CommonWebActivity.startActivity(mContext,"养生馆详情" , Constants.webUrl2 + "/pages/findHospital/HealthDetail?id=" + id);
                break;
            case 3:  //医院详情
                // For example, store_type 3 with hospital_id 12 opens hospitalDetail?id=12 under
                // webUrl2.
                CommonWebActivity.startActivity(mContext,"医院详情" , Constants.webUrl2 + "/pages/findHospital/hospitalDetail?id=" + id);
                break;
            default:
                break;
        }
    }

    /**
     * 问卷提交
     */
    @JavascriptInterface
    public void surveySubmit(String json) {
        if (!Utils.isLoginToLoginPage(mContext)) {
            return;
        }
        if (null != mListener) {
            mListener.surveySubmit(json);
        }
    }

    /**
     * 在线问诊
     */
    @JavascriptInterface
    public void visitSheetSubmit(String json) {
        // Repeated taps in quick succession are dropped before the login check runs.
        if (Utils.isFastDoubleClick()){
            return;
        }
        if (!Utils.isLoginToLoginPage(mContext)) {
            return;
        }
        if (null != mListener) {
            mListener.visitSheetSubmit(json);
        }
    }

    @JavascriptInterface
    public void pay(String json) {
        System.out.println("jsonObject:" + json);
        // The bridge call runs off the UI thread, so parsing and the listener call are posted to
        // the WebView's thread.
        mWebView.post(() -> {
            JSONObject jsonObject = JSONObject.parseObject(json);
            String id = jsonObject.getString("order_id");
            if (null != mListener) {
                mListener.bugDrugPay(id, json);
            }
        });
    }

    @JavascriptInterface
    public boolean darkModel() {
        return Utils.isNightMode(mContext);
    }

    @JavascriptInterface
    public void closeWebView() {
        if (null != mListener) {
            mListener.closeWebView();
        }
    }

    @JavascriptInterface
    public void closeLoadingView() {
        if (mLoadingView != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            // The overlay is hidden on the main looper because bridge calls do not arrive on the
            // UI thread.
            handler.post(()->mLoadingView.setVisibility(GONE));
        }
    }

    @JavascriptInterface
    public boolean isLogin() {
        return Utils.isLoginToLoginPage(mContext);
    }

    /**
     * 唤起小程序，跳转页面
     */
    @JavascriptInterface
    public void openMiniProgram(String state) {
        JSONObject jsob = JSONObject.parseObject(state);
        // getInteger returns a boxed value, so a missing type throws when it is unboxed for the
        // comparisons.
        int type = jsob.getInteger("type");
        if (2 == (type)) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "WX_MINI_PROGRAM_ID_PLACEHOLDER";
            //正式版
            req.miniprogramType = 0;
            String id = jsob.getString("id");
            // Ids starting with "p" open the column page; any other id opens the video page.
            if (id.startsWith("p")) {
                //跳转专栏
                req.path = "page/home/columnist/columnist.html?eid=APP_ID_PLACEHOLDER&id=" + id;
            } else {
                //跳转视频
                req.path = "page/home/content/content_video/content_video.html?id=" + id;
            }
            //发送请求跳转到小程序页面，并携带参数
            wxapi.sendReq(req);
        } else if (4 == type) {
            // Type 4 opens a shop product page in the in-app browser with a blank title. Other
            // types are ignored.
            CommonWebActivity.startActivity(mContext, " ", "https://shop.example/wscgoods/detail/" + jsob.getString("id"));
        }
    }

    @JavascriptInterface
    public void callPhone(String phone) {
        // The dial action only opens the dialer with the number filled in; the user still has to
        // place the call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + phone));
        // 启动
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(phoneIntent);
    }

    @JavascriptInterface
    public void goAddress(String address) {
        // Posted to the UI thread because this may show a popup. The two map apps are looked up by
        // package name.
        mWebView.post(() -> {
            //百度地图，包名
            boolean baiduAvailable = Utils.isAvailable(getContext(), "com.baidu.BaiduMap");
            //高德地图，包名
            boolean amapAvailable = Utils.isAvailable(getContext(), "com.autonavi.minimap");

            if (!amapAvailable && !baiduAvailable) {
                // With neither map app installed, the address is copied to the clipboard and a
                // hint is shown.
                Utils.CopyText(mContext, address, "已复制目的地地址，请使用导航APP访问");
            } else {
                // The popup receives which of the two apps are installed.
                new MapNavigationPopWindow(mContext, baiduAvailable, amapAvailable, address).showBottom();
            }
        });
    }

    @JavascriptInterface
    public void JS_ScrollLikeMeList(boolean isIntercept) {
        // Only stored here; the WebView's touch listener applies it on each later touch.
        this.isIntercept = isIntercept;
    }

}
