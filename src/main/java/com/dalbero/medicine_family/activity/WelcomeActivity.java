/*
 * Runs the launch screen. If the privacy agreement has not been accepted, it only opens the
 * agreement screen. Otherwise it registers with WeChat, fills the global device and login
 * constants, and asks the server for a splash ad. An ad with an image is shown with a one-second
 * countdown that can be skipped or tapped; without an image, or when loading fails, it goes
 * straight on. Each outcome is reported through adDataUp with a type code, and refreshUserInfo
 * then opens the lead page, the main screen or a web-link target and finishes.
 */
package com.dalbero.medicine_family.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.AdBean;
import com.dalbero.medicine_family.bean.LoginBean;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.SharedPreferUtils;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.utils.DeviceConfig;
import com.vondear.rxtool.RxDeviceTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @BindView(R.id.ad_img)
    ImageView adImg;
    @BindView(R.id.ad_time)
    TextView adTime;
    @BindView(R.id.ad_fl)
    FrameLayout adFl;
    /**
     * Holds the countdown subscription so a skip, an ad tap or onDestroy can stop it.
     */
    private Disposable disposable;
    /**
     * Both are set only when an ad image is present. They are sent with every ad report, and
     * ad_link_url decides whether tapping the ad does anything.
     */
    private String ad_link_url;
    private String ad_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    public void initView() {
        // Defaults to false, so a fresh install goes to the agreement screen first; this activity
        // is not finished in that branch.
        boolean is_agree_privacy_agreement = SpUtil.getBoolean(getApplicationContext(), "is_agree_privacy_agreement", false);
        if (is_agree_privacy_agreement) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
            api.registerApp(WX_APP_ID);//将应用的appId注册到微信

            Constants.version = Utils.getAppVersionName(getApplicationContext());
            // Stores the manufacturer, a space, and the brand/model text from RxDeviceTool.
            Constants.imei = RxDeviceTool.getBuildMANUFACTURER() + " " + RxDeviceTool.getBuildBrandModel();
            Constants.udid = DeviceConfig.getDeviceId(getApplicationContext());
            // Restores the login object saved under user_login_info before the ad request is made.
            Constants.userLoginInfo = (LoginBean) SharedPreferUtils.getBean(this, "user_login_info");
            getAds();
        } else {
            PrivacyAgreementActivity.startActivity(mContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void timer(final int duration) {
        // Emits 0, 1, 2 and so on, starting at once and then every second, on the main thread so
        // the label can be updated. With duration 3 the label reads 3s, 2s, 1s, 0s. On number 3,
        // about three seconds in, the ticker stops, a type 2 report is sent and the app moves on.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)//设置0延迟，每隔一秒发送一条数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
                        System.out.println("disposable:" + number);
                        adTime.setText("跳过 " + (duration - number) + "s");
                        if (number == duration) {
                            if (disposable != null) {
                                disposable.dispose();
                            }
                            adDataUp(2);
                            refreshUserInfo();
                        }
                    }
                });
    }

    /**
     * 跳转到引导页或主页
     */
    private void refreshUserInfo() {
        // The first-open flag defaults to true, so navigation goes to the lead page until
        // something stores false under this key.
        boolean is_app_first_open = SpUtil.getBoolean(getApplicationContext(), "is_app_first_open_10055", true);
        if (is_app_first_open) {
            LeadPageActivity.startActivity(mContext);
        } else {
            // When a web link started the app, isWebOpenApp has already launched its target, so
            // the main screen is not started.
            if (!isWebOpenApp()) {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        // Finishing here keeps the splash out of the back stack on every path.
        finish();
    }

    /**
     * H5打开APP
     */
    private boolean isWebOpenApp() {
        // A link launch is recognised as ACTION_VIEW with non-null data. Its type and id query
        // values are shown in a toast while OnlineTreatmentActivity is opened.
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri!=null) {
                String type = uri.getQueryParameter("type");
                String id = uri.getQueryParameter("id");
                OnlineTreatmentActivity.startActivity(this);
                showToast("web打开APP：：：type:"+type+",id:"+id);
                return true;
            }
        }
        return false;
    }

    private void getAds() {
        MarkLoader.getInstance().getAds(new ProgressSubscriber<AdBean>(mContext, false) {
            @Override
            public void onSuccess(AdBean adBean) {
                // adFl becomes null after unbind, so a late response after the screen is gone is
                // ignored.
                if (adFl == null) return;
                // No image URL means no ad, so the app moves on at once.
                if (TextUtils.isEmpty(adBean.getImg_url())) {
                    refreshUserInfo();
                } else {
                    ad_id = adBean.getId();
                    ad_link_url = adBean.getLink_url();
                    try {
                        // Both listener methods return false so Glide still does its own handling,
                        // which puts the drawable into adImg on success. The countdown starts only
                        // once the image is ready, so a slow load does not use up ad time. A
                        // failed load moves on immediately.
                        Glide.with(mContext).load(adBean.getImg_url()).optionalTransform(new CenterCrop()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                refreshUserInfo();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                adFl.setVisibility(View.VISIBLE);
                                adTime.setText("跳过 " + adBean.getDuration() + "s");
                                timer(adBean.getDuration());
                                return false;
                            }
                        }).into(adImg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // A failed ad request must not block launch, so it falls through to navigation.
            @Override
            public void onError(String message, String code) {
                super.onError(message, code);
                refreshUserInfo();
            }
        });
    }

    /**
     * Type values used here: 0 for a tap on the ad, 1 for the skip label, 2 for the countdown
     * running out. The response is ignored.
     */
    private void adDataUp(int type) {
        MarkLoader.getInstance().adDataUp(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object data) {
            }
        }, getApplicationContext(), ad_id, type, ad_link_url);
    }

    @OnClick({R.id.ad_fl, R.id.ad_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ad_fl:
                // Taps on an ad without a link are ignored, and the countdown keeps running.
                if (!TextUtils.isEmpty(ad_link_url)) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    adDataUp(0);
                    // refreshUserInfo starts the lead or main screen first. The web page is
                    // started after it, so it sits on top, and going back from it returns to that
                    // screen.
                    refreshUserInfo();
                    CommonWebActivity.startActivity(mContext, "活动中心", ad_link_url);
                    finish();
                }
                break;
            case R.id.ad_time:
                if (disposable != null) {
                    disposable.dispose();
                }
                // The countdown is stopped first so it cannot move on a second time, then the skip
                // is reported as type 1.
                adDataUp(1);
                refreshUserInfo();
                break;
        }
    }

    /**
     * Matches this process's pid against the running app processes and returns that process's
     * name, or null when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void getPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // request emits one value, which is true only when every listed permission is granted.
        // Navigation continues either way, after a toast when any permission was refused.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    Toast.makeText(WelcomeActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                }
                refreshUserInfo();
            }
        });
    }
}
