/*
 * Shows a web page in BaseWebView and reacts to callbacks the page makes through WebViewListener.
 * The page address comes from the "url" extra, from a deep link's "url" query parameter, or, when
 * a "type" extra is given, from a server request that returns the page name and address. Page
 * callbacks post submissions on EventBus, run drug payment and reload the page's return address
 * with the order result, and open an image chooser. The chosen image is cropped, then handed back
 * to the page through mFilePathCallback in onActivityResult. Every finish of this screen also
 * opens the main page.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.EvenBusMessage;
import com.dalbero.medicine_family.bean.ParamsEvenBusMeg;
import com.dalbero.medicine_family.bean.TreatmentRecordListBean;
import com.dalbero.medicine_family.bean.XieyiBean;
import com.dalbero.medicine_family.dialog.ChangeAvatarPopWindow;
import com.dalbero.medicine_family.dialog.HelpServiceDialog;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.PayUtils;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.BaseWebView;
import com.dalbero.medicine_family.views.TitlesView;
import com.vondear.rxtool.RxPhotoTool;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用网页页面
 */

public class CommonWebActivity extends BaseActivity implements BaseWebView.WebViewListener {
    @BindView(R.id.webView)
    BaseWebView mWebView;
    @BindView(R.id.title_view)
    TitlesView titleView;
    //网页地址
    private String url;
    //网页标题
    private String title;
    //网页类型
    private int type;

    /**
     * Pending WebView file-chooser callback. Each branch of onActivityResult calls onReceiveValue
     * once, with an image or null, and then clears the field. This follows the WebView contract
     * that a pending chooser must always receive a value.
     */
    public ValueCallback<Uri[]> mFilePathCallback;

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Opens without a url, so the default -1 is replaced by type and initView fetches the page
     * address from the server.
     */
    public static void startActivityData(Context context, String title, int type) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString("title");
        url = extras.getString("url");
        // -1 means no type; it also tells changeTitle that page titles may replace the title bar
        // text.
        type = extras.getInt("type", -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initView() {
        // A deep-link url replaces the extras url only when it points at the same scheme, host and
        // port as Constants.webUrl; otherwise the extras value is kept.
        Uri intentData = getIntent().getData();
        if (intentData != null) {
            //需要从URL里面取出参数
            String linkUrl = intentData.getQueryParameter("url");
            if (isAppWebUrl(linkUrl)) {
                url = linkUrl;
            }
        }
        titleView.showTitle(R.drawable.ico_back, title);
        // For pages under Constants.webUrl, back is handed to the page via appBack. Otherwise it
        // walks web history and finishes when none is left.
        titleView.getImage_left().setOnClickListener(v -> {
            if (url != null && url.startsWith(Constants.webUrl)) {
                mWebView.appBack();
            } else if (!mWebView.goBack()) {
                //处理返回逻辑
                finish();
            }
        });
        // 订单详情
        if (!TextUtils.isEmpty(url) && url.contains("/order_detail")) {
            // Only order-detail pages get a right-hand button that opens the customer-service
            // dialog.
            titleView.showRightTitle("客服");
            titleView.getTitle_right().setTextColor(getResources().getColor(R.color.theme_color));
            titleView.getTitle_right().setOnClickListener(v -> HelpServiceDialog.showDialog(getSupportFragmentManager(), "customer_show_patient_drug_order"));
        }

        mWebView.setWebViewListener(this);


        // A url wins over type; with neither, nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else if (type != -1) {
            getXieyiUrl(type);
        }
    }

    /**
     * Ports are compared as returned by Uri.getPort, which gives -1 when absent. A link with an
     * explicit port fails the check when the base has none, even if scheme and host match. A link
     * with no scheme also fails, since equalsIgnoreCase(null) is false.
     */
    private static boolean isAppWebUrl(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri base = Uri.parse(Constants.webUrl);
        Uri target = Uri.parse(link);
        return base.getScheme() != null && base.getHost() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    private void getXieyiUrl(int type) {
        MarkLoader.getInstance().getXieyiUrl(new ProgressSubscriber<XieyiBean>(mContext, false) {

            @Override
            public void onSuccess(XieyiBean xieyiBean) {
                // mWebView becomes null once bindings are cleared, so a response arriving after
                // the screen closes is dropped.
                if (mWebView == null) {
                    return;
                }
                titleView.showCenterTitle(xieyiBean.getName());
                mWebView.loadUrl(xieyiBean.getUrl());
            }
        }, type);
    }

    /**
     * 药品购买成功后查询订单
     *
     * @param pay_type
     * @param out_trade_no
     */
    private void getOrderId(int pay_type, String out_trade_no, final String json) {
        // Shows a progress dialog while querying. Only payment type 1 with a successful order
        // state reloads the page, at the json's return_url with order_id appended.
        MarkLoader.getInstance().getOrderId(new ProgressSubscriber<TreatmentRecordListBean.TreatmentOrderBean>(mContext, true) {
            @Override
            public void onSuccess(TreatmentRecordListBean.TreatmentOrderBean treatmentOrderBean) {
                if (mWebView == null) {
                    return;
                }
                if (pay_type == 1 && treatmentOrderBean.isOrderStateSuccess()) {
                    Uri.Builder builder = Uri.parse(JSONObject.parseObject(json).getString("return_url")).buildUpon();
                    builder.appendQueryParameter("order_id", treatmentOrderBean.getOrder_id());
                    mWebView.loadUrl(builder.toString());
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), out_trade_no);
    }

    @Override
    public void onBackPressed() {
        // Hardware back walks web history first and leaves the screen only when there is no page
        // to go back to.
        if (mWebView.goBack()) {
            return;
        }
        super.onBackPressed();
    }

    // 刷新标题
    @Override
    public void changeTitle(String title) {
        // Server-supplied agreement pages keep the name from getXieyiUrl; only url-based pages
        // follow the page's own title.
        if (type == -1) {
            titleView.showCenterTitle(title);
        }
    }


    @Override
    public void onMessageEvent(EvenBusMessage messageEvent) {
        // Only login events carrying id 1 notify the page, by calling its loginSuccess JavaScript
        // function.
        if (messageEvent.getMsgCode() == ParamsEvenBusMeg.loginSuccess && messageEvent.getId() == 1) {
            //登陆成功通知修改显示
            mWebView.loadUrl("javascript:loginSuccess()", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_FROM_PHONE://选择相册之后的处理
                if (resultCode == RESULT_OK) {
                    //对选择的图片剪切
                    Utils.initUCrop(this, result.getData());
                } else {
                    // On cancel, the page receives null so its file input is released.
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    }
                }
                break;
            case RxPhotoTool.GET_IMAGE_BY_CAMERA://选择相机之后的处理
                if (resultCode == RESULT_OK) {
                    //对选择的图片剪切
                    Utils.initUCrop(this, RxPhotoTool.imageUriFromCamera);
                } else {
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    }
                }
                break;
            case UCrop.REQUEST_CROP: // 裁剪之后
                if (resultCode == RESULT_OK) {

                    if (mFilePathCallback != null) {
                        // After a successful crop, the page receives a one-element array holding
                        // the cropped file's Uri.
                        Uri imageUri = UCrop.getOutput(result);
                        mFilePathCallback.onReceiveValue(new Uri[]{imageUri});
                        mFilePathCallback = null;
                    }

                } else {
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void appBack(String url) {
        // Only an empty url or the literal string "null" closes the screen; any other value is
        // left to the page.
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            System.out.println("appBack2:" + url);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        AppManager.getInstance().startMainPage(mContext);
    }

    @Override
    public void visitSheetSubmit(String info) {
        // The page's form info is broadcast on EventBus before the screen closes.
        EvenBusMessage eventBusMessage = new EvenBusMessage(ParamsEvenBusMeg.visitSheetSubmit);
        eventBusMessage.setInfo(info);
        EventBus.getDefault().post(eventBusMessage);
        finish();
    }

    @Override
    public void surveySubmit(String info) {
        EvenBusMessage eventBusMessage = new EvenBusMessage(ParamsEvenBusMeg.surveySubmit);
        eventBusMessage.setInfo(info);
        EventBus.getDefault().post(eventBusMessage);
        finish();
    }

    @Override
    public void bugDrugPay(String type, String json) {
        // getOutTradeNo stores the trade number and order id on this callback instance for later
        // use by payCallback. Payment type 1 re-queries the order through getOrderId. Any other
        // type reloads return_url with order_id and resultCode; for example, type 2 appends
        // resultCode=2.
        PayUtils.bugDrugPay(mContext, type, json, new PayUtils.PayCallback() {
            private String out_trade_no;
            private String order_id;

            @Override
            public void payCallback(int payType, String content) {
                if (payType == 1) {
                    getOrderId(payType, out_trade_no, json);
                } else {
                    Uri.Builder builder = Uri.parse(JSONObject.parseObject(json).getString("return_url")).buildUpon();
                    builder.appendQueryParameter("order_id", order_id).appendQueryParameter("resultCode", payType + "");
                    mWebView.loadUrl(builder.toString());
                }
            }

            @Override
            public void getOutTradeNo(String out_trade_no, String order_id) {
                this.out_trade_no = out_trade_no;
                this.order_id = order_id;
            }

            @Override
            public void payPriceZero(String out_trade_no) {

            }
        });
    }

    @Override
    public void closeWebView() {
        finish();
    }

    @Override
    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        // The callback is stored before the popup opens, because the popup's gallery or camera
        // result arrives later in onActivityResult.
        mFilePathCallback = filePathCallback;
        //打开选择图片的弹窗
        ChangeAvatarPopWindow changeAvatarPopWindow = new ChangeAvatarPopWindow(this);
        changeAvatarPopWindow.showBottom();
    }
}
