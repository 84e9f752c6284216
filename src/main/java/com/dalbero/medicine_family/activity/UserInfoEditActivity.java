/*
 * Shows the signed-in user's profile, routes each settings row to its own screen, and runs the
 * avatar change flow. On each resume it reloads the profile into mUserInfoBean and into the
 * avatar, name and phone views. The name, third-party binding and account log-off rows do nothing
 * until a load has filled mUserInfoBean. A new avatar goes from an album or camera result to a 200
 * by 200 crop, then a file upload, then a profile update carrying the uploaded path, then a fresh
 * profile load. Network callbacks first check a bound view for null, because the binding's unbind
 * nulls those fields.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.HideMenuBean;
import com.dalbero.medicine_family.bean.UserInfoBean;
import com.dalbero.medicine_family.dialog.ChangeAvatarPopWindow;
import com.dalbero.medicine_family.dialog.ProgressDialog;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.AppUtils;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.view.RxToast;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class UserInfoEditActivity extends BaseSecondActivity {
    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.recommend_btn)
    ImageView recommend_btn;
    @BindView(R.id.account_log_off_btn)
    LinearLayout account_log_off_btn;

    /**
     * Last profile returned by getUserinfo; null until the first successful load, and replaced by
     * every later one.
     */
    private UserInfoBean mUserInfoBean;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserInfoEditActivity.class));
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.user_info);
    }

    @Override
    protected void initContentView() {
        // The switch mirrors the saved "user_recommend" flag, which counts as on when it has never
        // been saved; onViewClicked toggles and stores it.
        recommend_btn.setSelected(SpUtil.getBoolean(getApplicationContext(), "user_recommend", true));
        hideMenus();
    }

    private void hideMenus() {
        MarkLoader.getInstance().hideMenus(new ProgressSubscriber<HideMenuBean>(mContext, false) {
            @Override
            public void onSuccess(HideMenuBean mHideMenuBean) {
                super.onSuccess(mHideMenuBean);
                if (userName == null) return;
                // With no hide_menus object the log-off row keeps the visibility it has from the
                // layout; otherwise it is hidden exactly when isLogout_user_account is true.
                if (mHideMenuBean.getHide_menus() != null) {
                    if (mHideMenuBean.getHide_menus().isLogout_user_account()) {
                        account_log_off_btn.setVisibility(View.GONE);
                    } else {
                        account_log_off_btn.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserinfo();
    }

    private void getUserinfo() {
        // When the login check fails no request is made, so the views and mUserInfoBean keep
        // whatever the previous load left.
        if (!Utils.isLoginToLoginPage(this)) {
            return;
        }
        MarkLoader.getInstance().getUserinfo(new ProgressSubscriber<UserInfoBean>(mContext, false) {
            @Override
            public void onSuccess(UserInfoBean mUserInfoBean) {
                super.onSuccess(mUserInfoBean);
                if (userName == null) return;
                // The outer field is named explicitly because the callback parameter shadows it.
                UserInfoEditActivity.this.mUserInfoBean = mUserInfoBean;
                userAvatar.setImageURI(mUserInfoBean.getAvatar());
                userName.setText(mUserInfoBean.getNickname());
                userPhone.setText(mUserInfoBean.getPhone());
            }
        }, Utils.getAccessTolen(), Utils.getUserId());
    }

    private void updateUserAvatar(String avatarMark) {
        // Without a network connection nothing is sent and no message is shown; the avatar view
        // still shows the cropped preview set in onActivityResult.
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().updateUserInfo(new ProgressSubscriber<UserInfoBean>(mContext, false) {
                @Override
                public void onSuccess(UserInfoBean mUserInfoBean) {
                    // Reloading the profile replaces the local preview with the avatar the server
                    // now reports.
                    getUserinfo();
                    showToast("成功修改头像！");
                }
            }, Utils.getAccessTolen(), Utils.getUserId(), null, avatarMark);
        }
    }

    private void uploadFile(String url) {
        // The name depends only on the user id, so every upload for one user uses the same name;
        // for user id 42 it is user_avatar_42.png.
        String file_name = "user_avatar_" + Utils.getUserId() + ".png";
        MarkLoader.getInstance().uploadFile(new ProgressSubscriber<Object>(mContext, false) {

            @Override
            public void onSuccess(Object object) {
                // The dialog is dismissed before the null check, so it is closed even when the
                // views are already gone.
                if (progressDialog != null) {
                    progressDialog.dimiss();
                }
                if (userName == null) return;
                // The mark is the same folder and name passed to uploadFile below, e.g.
                // user/avatar/user_avatar_42.png.
                updateUserAvatar("user/avatar" + File.separator + file_name);
            }

            @Override
            public void onError(String code, String errMsg) {
                // On failure only the dialog is closed; the avatar view keeps showing the local
                // crop.
                super.onError(code, errMsg);
                if (progressDialog != null) {
                    progressDialog.dimiss();
                }
            }
        }, url, "user/avatar", file_name);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info_edit;
    }

    /**
     * 结果回调处理
     *
     * @param requestCode 请求码
     *  @param resultCode 结果码
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results are handed to UCrop with a 200 by 200 size, and the base class
        // then gets -99 for both codes instead of the real ones. Every other request, the crop
        // result included, reaches the base class unchanged through default.
        switch (requestCode) {
            case 5002: //相册图片回调

                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    Utils.initUCrop(UserInfoEditActivity.this, selectedImage, 200, 200);
                }

                super.onActivityResult(-99, -99, data);//结束处理回调

                break;
            case 5001://相机图片回调

                if (resultCode == RESULT_OK) {
                    // This branch does not read data; it takes the image Uri from RxPhotoTool's
                    // static imageUriFromCamera field.
                    Uri selectedImage = RxPhotoTool.imageUriFromCamera;
                    Utils.initUCrop(UserInfoEditActivity.this, selectedImage, 200, 200);
                }

                super.onActivityResult(-99, -99, data);//结束处理回调

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

        // This check sits after the switch, so a crop result is handled here as well as being
        // passed to the base class by default.
        if (requestCode == UCrop.REQUEST_CROP) {// 剪切图片返回
            if (resultCode == RESULT_OK) {
                // The dialog is created once and reused; uploadFile's callbacks dismiss it on
                // success and on error.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                }
                RxToast.normal("头像上传中...");
                progressDialog.showDialog();
                Uri resultUri = UCrop.getOutput(data);
                // The cropped image is shown at once, before the upload finishes, and the absolute
                // path derived from its Uri is what gets uploaded.
                userAvatar.setImageURI(resultUri);
                uploadFile(RxPhotoTool.getImageAbsolutePath(UserInfoEditActivity.this, resultUri));
            }
        }


    }

    @OnClick({R.id.user_avatar_btn, R.id.user_name_btn, R.id.user_phone_btn, R.id.password_edit_btn, R.id.user_third_binding_btn, R.id.push_settings_btn, R.id.logout_btn, R.id.recommend_btn, R.id.account_log_off_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_avatar_btn:
                new ChangeAvatarPopWindow(UserInfoEditActivity.this).showBottom();
                break;
            case R.id.user_name_btn:
                if (mUserInfoBean != null)
                    UserNameEditActivity.startActivity(UserInfoEditActivity.this, mUserInfoBean.getNickname());
                break;
            case R.id.user_phone_btn:
                UserPhoneEditActivity.startActivity(UserInfoEditActivity.this);
                break;
            case R.id.password_edit_btn:
                ResetPasswordActivity.startActivity(UserInfoEditActivity.this, getString(R.string.password_edit));
                break;
            case R.id.user_third_binding_btn:
                // Each of the three bindings is passed as a bound flag plus a label: the bound
                // account's nickname, or a fixed placeholder when that binding object is null.
                if (mUserInfoBean != null)
                    ThirdLoginManagerActivity.startActivity(UserInfoEditActivity.this, mUserInfoBean.getWx_bind() != null, mUserInfoBean.getWx_bind() != null ? mUserInfoBean.getWx_bind().getNickname() : "未绑定",
                            mUserInfoBean.getQq_bind() != null, mUserInfoBean.getQq_bind() != null ? mUserInfoBean.getQq_bind().getNickname() : "未绑定",
                            mUserInfoBean.getWb_bind() != null, mUserInfoBean.getWb_bind() != null ? mUserInfoBean.getWb_bind().getNickname() : "未绑定");
                break;
            case R.id.push_settings_btn:
                PushSettingsActivity.startActivity(mContext);
                break;
            case R.id.logout_btn:
                // After logging out the screen closes itself.
                AppUtils.loginOut(getApplicationContext());
                finish();
                break;
            case R.id.recommend_btn:
                recommend_btn.setSelected(!recommend_btn.isSelected());
                SpUtil.saveBoolean(getApplicationContext(), "user_recommend", recommend_btn.isSelected());
                break;
            case R.id.account_log_off_btn:
                if (mUserInfoBean != null)
                    AccountLogOffActivity.startActivity(UserInfoEditActivity.this, mUserInfoBean.getPhone());
                break;
        }
    }
}
