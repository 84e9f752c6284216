/*
 * Shows whether WeChat, QQ and Weibo accounts are bound to the user. It first draws the values
 * passed in the intent, then redraws from user info fetched from the server. Tapping a bound
 * account asks for confirmation and unbinds it. Tapping an unbound one runs platform authorization
 * through UmengApp and binds the result. Both bind and unbind refetch user info on success, and
 * mUserInfoBean, set by that fetch, decides which action a tap takes.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.LoginBean;
import com.dalbero.medicine_family.bean.UserInfoBean;
import com.dalbero.medicine_family.dialog.TipsDialog;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.LogUtils;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.umeng.UmengApp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.Map;

/**
 * 三方登录管理
 */

public class ThirdLoginManagerActivity extends BaseSecondActivity {
    @BindView(R.id.wechat_img)
    ImageView wechatImg;
    @BindView(R.id.wechat_name)
    TextView wechatName;
    @BindView(R.id.qq_img)
    ImageView qqImg;
    @BindView(R.id.qq_name)
    TextView qqName;
    @BindView(R.id.weibo_img)
    ImageView weiboImg;
    @BindView(R.id.weibo_name)
    TextView weiboName;
    /**
     * These intent values serve only the first paint, before the server reply replaces them.
     */
    private boolean isWechatBind;
    private String wechat_name;
    private boolean isQqBind;
    private String qq_name;
    private boolean isWeiboBind;
    private String weibo_name;
    private UserInfoBean mUserInfoBean;

    public static void startActivity(Context context,
                                     boolean isWechatBind, String wechat_name,
                                     boolean isQqBind, String qq_name,
                                     boolean isWeiboBind, String weibo_name) {
        // The extra keys must match those read in getBundleExtras.
        context.startActivity(new Intent(context, ThirdLoginManagerActivity.class)
                .putExtra("isWechatBind", isWechatBind)
                .putExtra("wechat_name", wechat_name)
                .putExtra("isQqBind", isQqBind)
                .putExtra("qq_name", qq_name)
                .putExtra("isWeiboBind", isWeiboBind)
                .putExtra("weibo_name", weibo_name));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing boolean reads as false and a missing string as null, so an account then shows
        // as unbound with empty text.
        isWechatBind = bundle.getBoolean("isWechatBind");
        wechat_name = bundle.getString("wechat_name");
        isQqBind = bundle.getBoolean("isQqBind");
        qq_name = bundle.getString("qq_name");
        isWeiboBind = bundle.getBoolean("isWeiboBind");
        weibo_name = bundle.getString("weibo_name");
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.binder_manager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_third_login_manager;
    }

    @Override
    protected void initContentView() {
        // Drawn at once from the intent; getInfomation overwrites it when the server replies.
        wechatImg.setImageResource(isWechatBind ? R.drawable.ico_wechat : R.drawable.icon_wechat_unbinding);
        wechatName.setText(wechat_name);
        qqImg.setImageResource(isQqBind ? R.drawable.ico_qq : R.drawable.icon_qq_unbinding);
        qqName.setText(qq_name);
        weiboImg.setImageResource(isWeiboBind ? R.drawable.ico_weibo : R.drawable.icon_weibo_unbinding);
        weiboName.setText(weibo_name);
        getInfomation();
    }

    private void getInfomation() {
        // Fetches the user's info with the access token and user id. This runs on entry and again
        // after each successful bind or unbind.
        MarkLoader.getInstance().getUserinfo(new ProgressSubscriber<UserInfoBean>(mContext, false) {
            @Override
            public void onSuccess(UserInfoBean bean) {
                super.onSuccess(bean);
                // A null bound view means the activity is already unbound, so the reply is
                // ignored.
                if (wechatName == null) {
                    return;
                }
                // Cached so taps can tell whether each platform is currently bound.
                mUserInfoBean = bean;
                // An account counts as bound when its sub-object is present. It then shows its
                // nickname; otherwise the row shows the unbound icon and "未绑定".
                wechatImg.setImageResource(bean.getWx_bind() != null
                        ? R.drawable.ico_wechat : R.drawable.icon_wechat_unbinding);
                wechatName.setText(bean.getWx_bind() != null
                        ? bean.getWx_bind().getNickname() : "未绑定");
                qqImg.setImageResource(bean.getQq_bind() != null
                        ? R.drawable.ico_qq : R.drawable.icon_qq_unbinding);
                qqName.setText(bean.getQq_bind() != null
                        ? bean.getQq_bind().getNickname() : "未绑定");
                weiboImg.setImageResource(bean.getWb_bind() != null
                        ? R.drawable.ico_weibo : R.drawable.icon_weibo_unbinding);
                weiboName.setText(bean.getWb_bind() != null
                        ? bean.getWb_bind().getNickname() : "未绑定");
            }
        }, Utils.getAccessTolen(), Utils.getUserId());
    }

    @OnClick({R.id.wechat_binding_btn, R.id.qq_binding_btn, R.id.weibo_binding_btn})
    public void onViewClicked(View view) {
        // Taps are ignored until user info has loaded, because bind state is unknown before then.
        if (mUserInfoBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.wechat_binding_btn:
                if (mUserInfoBean.getWx_bind() != null) {
                    new TipsDialog(ThirdLoginManagerActivity.this)
                            .setTitle("解除绑定")
                            .setContentText("确定解除所绑定的微信账号吗？")
                            .setContentTextColor(0xFF999999)
                            .setSureClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // "wx", "qq" and "wb" are the login type codes used by both
                                    // the bind and unbind requests.
                                    unbindThirdLogin("wx");
                                }
                            })
                            .show();
                } else {
                    // Not yet bound, so the platform authorizes first and a successful result is
                    // then bound.
                    thirdLoginUmemg(SHARE_MEDIA.WEIXIN, "wx");
                }
                break;
            case R.id.qq_binding_btn:
                if (mUserInfoBean.getQq_bind() != null) {
                    new TipsDialog(ThirdLoginManagerActivity.this)
                            .setTitle("解除绑定")
                            .setContentText("确定解除所绑定的QQ账号吗？")
                            .setContentTextColor(0xFF999999)
                            .setSureClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    unbindThirdLogin("qq");
                                }
                            })
                            .show();
                } else {
                    thirdLoginUmemg(SHARE_MEDIA.QQ, "qq");
                }
                break;
            case R.id.weibo_binding_btn:
                if (mUserInfoBean.getWb_bind() != null) {
                    new TipsDialog(ThirdLoginManagerActivity.this)
                            .setTitle("解除绑定")
                            .setContentText("确定解除所绑定的微博账号吗？")
                            .setContentTextColor(0xFF999999)
                            .setSureClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    unbindThirdLogin("wb");
                                }
                            })
                            .show();
                } else {
                    thirdLoginUmemg(SHARE_MEDIA.SINA, "wb");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 第三方授权
     */
    private void thirdLoginUmemg(final SHARE_MEDIA platform, final String login_type) {
        // Opens the platform's authorization. Only onComplete leads to a bind request; start and
        // onEnd just log.
        UmengApp.getInstant().authLogin(mContext, platform, new UmengApp.AuthListener() {
            @Override
            public void start(SHARE_MEDIA platform) {
                LogUtils.d(TAG_LOG, "自动登录开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> datas) {
                LogUtils.d(TAG_LOG, "授权完成");
                String uid = datas.get("uid");
                String openid = datas.get("openid");
                String unionid = datas.get("unionid");
                String name = datas.get("name");
                String iconurl = datas.get("iconurl");
                String gender = datas.get("gender");
                // The bind call receives uid in both its uid and openid positions, along with the
                // name and icon URL from the platform data.
                bingThirdLogin(login_type, uid, uid, name, iconurl);
            }

            @Override
            public void onEnd(SHARE_MEDIA platform, int action) {
                LogUtils.d(TAG_LOG, "授权失败");
            }
        });
    }

    /**
     * 绑定三方
     */
    private void bingThirdLogin(String login_type, String uid, String openid, String nick_name, String icon_url) {
        // With no network, it returns without sending a request.
        if (!Utils.isConnectNetWork(getApplicationContext())) {
            return;
        }
        MarkLoader.getInstance().bingThirdLogin(new ProgressSubscriber<LoginBean>(mContext, true) {
            @Override
            public void onSuccess(LoginBean bean) {
                // Refetching refreshes the icons, names and cached bean, so the next tap on this
                // platform offers unbinding.
                getInfomation();
            }
        }, Utils.getUserId(), DeviceConfig.getDeviceId(getApplicationContext()), login_type,
                uid, openid, nick_name, icon_url);
    }

    /**
     * 解绑三方
     */
    private void unbindThirdLogin(String login_type) {
        // With no network, it returns without sending a request.
        if (!Utils.isConnectNetWork(getApplicationContext())) {
            return;
        }
        MarkLoader.getInstance().unbindThirdLogin(new ProgressSubscriber<LoginBean>(mContext, true) {
            @Override
            public void onSuccess(LoginBean bean) {
                // Refetching makes the row show as unbound, and the next tap on it starts
                // authorization again.
                getInfomation();
            }
        }, Utils.getUserId(), login_type);
    }
}
