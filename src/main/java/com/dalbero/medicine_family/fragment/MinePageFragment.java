/*
 * Shows the signed-in user's profile page. Each time the page resumes, it switches between the
 * profile block and the login button. It then either refreshes avatar, name, phone and three
 * counters from the server or zeroes the counters when no one is logged in. Clicks on every entry
 * arrive at one handler, which opens a few screens for anyone and the rest only after a login
 * check. A null view field inside the async callback means the bindings have been cleared and the
 * page must not be touched.
 */
package com.dalbero.medicine_family.fragment;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.AboutActivity;
import com.dalbero.medicine_family.activity.ArticleFollowListActivity;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.activity.CouponActivity;
import com.dalbero.medicine_family.activity.DeliveryAddressActivity;
import com.dalbero.medicine_family.activity.DrugOrderListActivity;
import com.dalbero.medicine_family.activity.FeedbackActivity;
import com.dalbero.medicine_family.activity.FocusedDoctorsActivity;
import com.dalbero.medicine_family.activity.HealthRecordsActivity;
import com.dalbero.medicine_family.activity.NetDiagnoActivity;
import com.dalbero.medicine_family.activity.PushSettingsActivity;
import com.dalbero.medicine_family.activity.ThemeActivity;
import com.dalbero.medicine_family.activity.TreatmentRecordActivity;
import com.dalbero.medicine_family.activity.UserInfoEditActivity;
import com.dalbero.medicine_family.activity.VipActivity;
import com.dalbero.medicine_family.bean.UserInfoBean;
import com.dalbero.medicine_family.dialog.HelpServiceDialog;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <h2>我的页面fragment</h2>
 */
public class MinePageFragment extends BaseLazyFragment {
    /**
     * Bound views from fragment_mine. The user-info fields are filled by the server callback, and
     * the theme entry and its divider are shown or hidden in initView.
     */
    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.login_button)
    TextView loginButton;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_vip_lv)
    ImageView userVipLv;
    @BindView(R.id.phone_num)
    TextView phoneNum;
    @BindView(R.id.focused_num)
    TextView focusedNum;
    @BindView(R.id.coupon_num)
    TextView couponNum;
    @BindView(R.id.health_records_num)
    TextView healthRecordsNum;
    @BindView(R.id.user_info_name_and_phone)
    RelativeLayout userInfoNameAndPhone;
    @BindView(R.id.theme_mode)
    FrameLayout themeMode;
    @BindView(R.id.theme_style_line)
    View themeStyleLine;

    /**
     * 初始化沉浸栏
     */
    protected void initImmersionBar() {
        // Attaches the bar to the layout's status_bar view and uses dark status text only outside
        // night mode. The 0.2f is the status-bar alpha ImmersionBar applies where dark text isn't
        // supported.
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar)
                .statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f)
                .init();
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        initImmersionBar();
        // The page id is read from preferences under "MainActivity_Mine", with 52 passed as the
        // default argument. Its meaning lives in setPageId.
        setPageId(SpUtil.getInt(getContext(), "MainActivity_Mine", 52), 0);
        //Android 10及以上设备不显示主题菜单
        themeMode.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? View.VISIBLE : View.GONE);
        // The divider uses the same SDK test as the theme entry, so both appear or vanish
        // together.
        themeStyleLine.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is recomputed on every resume rather than once in initView, so a login or
        // logout done on another screen shows here on return.
        userInfoNameAndPhone.setVisibility(Utils.isLogin() ? View.VISIBLE : View.GONE);
        loginButton.setVisibility(Utils.isLogin() ? View.GONE : View.VISIBLE);
        // Refetches on each resume, so the counters follow changes made in the screens this page
        // opens.
        getInfomation();
    }

    private void getInfomation() {
        // When logged out, the counters reset to "0" and the default avatar is shown without any
        // request. Name and phone keep their old text, but onResume has already hidden their
        // block.
        if (!Utils.isLogin()) {
            focusedNum.setText("0");
            couponNum.setText("0");
            healthRecordsNum.setText("0");
            userAvatar.setImageResource(R.drawable.ico_avatar_default);
            return;
        }
        // The request carries the stored access token and user id. The result arrives
        // asynchronously, possibly after the page's views are gone.
        MarkLoader.getInstance().getUserinfo(new ProgressSubscriber<UserInfoBean>(mContext, false) {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                super.onSuccess(userInfoBean);
                // unbind sets every bound field to null, so a null userName means the views were
                // released and none may be used.
                if (userName == null)
                    return;
                userAvatar.setImageURI(userInfoBean.getAvatar());
                // Avatar URL and nickname are also written to SpUtil under "user_avatar" and
                // "user_name", so later reads of those keys see the latest server values.
                SpUtil.saveString(mContext, "user_avatar", userInfoBean.getAvatar());
                userName.setText(userInfoBean.getNickname());
                SpUtil.saveString(mContext, "user_name", userInfoBean.getNickname());
                phoneNum.setText(userInfoBean.getPhone());
                // The counters come from the bean's string getters, so their formatting is decided
                // in the bean, not here.
                focusedNum.setText(userInfoBean.getFollowersCountString());
                couponNum.setText(userInfoBean.getCouponsCountString());
                healthRecordsNum.setText(userInfoBean.getArchivesCountString());
            }
        }, Utils.getAccessTolen(), Utils.getUserId());
    }

    /**
     * All 20 clickable ids route to this one handler, which tells them apart by view id.
     */
    @OnClick({R.id.user_avatar, R.id.login_button, R.id.user_info_rl, R.id.focused_btn, R.id.coupon_btn,
            R.id.health_records_btn, R.id.open_vip_btn,
            R.id.treatment_record, R.id.drug_order, R.id.address_manage, R.id.subscribe_courses, R.id.feedback,
            R.id.about, R.id.network_diagno, R.id.push_settings, R.id.theme_mode, R.id.my_settings,
            R.id.help_service, R.id.constitution, R.id.follow})
    public void onViewClicked(View view) {
        // Entries in this first switch open without login. Each one returns, so the login check
        // below never runs for them.
        switch (view.getId()) {
            case R.id.about:
                AboutActivity.startActivity(mContext);
                return;

            case R.id.feedback:
                FeedbackActivity.startActivity(mContext);
                return;

            case R.id.help_service:
                HelpServiceDialog.showDialog(getChildFragmentManager(), "customer_show_patient_my");
                return;

            case R.id.network_diagno:
                NetDiagnoActivity.startActivity(mContext);
                return;

            case R.id.push_settings:
                PushSettingsActivity.startActivity(mContext);
                return;

            case R.id.theme_mode:
                ThemeActivity.startActivity(mContext);
                return;
        }

        // Everything else needs a logged-in user, and the click is dropped when
        // Utils.isLoginToLoginPage returns false. user_avatar and login_button match no case in
        // either switch, so that call is all a click on them does.
        if (!Utils.isLoginToLoginPage(mContext))
            return;

        switch (view.getId()) {
            case R.id.user_info_rl:
            // The profile row and the settings entry open the same edit screen.
            case R.id.my_settings:
                UserInfoEditActivity.startActivity(mContext);
                break;

            case R.id.open_vip_btn:
                //查看vip会员
                VipActivity.startActivity(mContext);
                break;

            case R.id.treatment_record:
                //就诊记录
                TreatmentRecordActivity.startActivity(mContext);
                break;

            case R.id.drug_order:
                //药品订单
                DrugOrderListActivity.startActivity(mContext);
                break;

            case R.id.health_records_btn:
                //档案
                HealthRecordsActivity.startActivity(mContext);
                break;

            case R.id.coupon_btn:
                //优惠券
                CouponActivity.startActivity(mContext);
                break;

            case R.id.focused_btn:
                //关注
                FocusedDoctorsActivity.startActivity(mContext);
                break;

            case R.id.address_manage:
                //地址管理
                DeliveryAddressActivity.startActivity(mContext);
                break;

            case R.id.subscribe_courses:
                //订阅课程小程序
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ORIGINAL_ID"; //小程序原始ID
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID");
                api.sendReq(req);
                break;

            case R.id.constitution:
                //体质测试
                CommonWebActivity.startActivity(mContext, getResources().getString(R.string.constitution),
                        Constants.constitutionUrl + "/list?index=true");
                break;

            case R.id.follow:
                //关注的文章
                ArticleFollowListActivity.startActivity(mContext);
                break;
        }
    }
}
