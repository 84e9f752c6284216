/*
 * Bottom pop-up that lets the user take a photo or pick a local image, checking runtime
 * permissions first. When nothing ends up being picked, it answers a pending web file-chooser
 * callback with null. Each action button checks the permissions that apply to the running Android
 * version. It then either opens the camera or gallery through RxPhotoTool, or goes through
 * requestPermission and getPermission. After that it marks the callback as handled and dismisses.
 * Dismissal restores the window alpha that showBottom dimmed. The activity must be a
 * FragmentActivity, because RxPermissions is built from a cast to it.
 */
package com.dalbero.medicine_family.dialog;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.RxPhotoTool;

public class ChangeAvatarPopWindow extends PopupWindow {
    private Activity mActivity;
    /**
     * Stays true unless a photo or album button was tapped. On dismissal, true means the user left
     * some other way, so the web callback is answered with null.
     */
    private boolean isNullFilePathCallback = true;
    public ChangeAvatarPopWindow(final Activity activity) {
        super(activity);

        mActivity = activity;
        LinearLayout llContainer = new LinearLayout(activity);
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the layout root
        // its layout params without attaching it anywhere.
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_upimage,llContainer,false);
        TextView btnTakePhoto = view.findViewById(R.id.btnTakePhoto);
        TextView btnChooseFromAlbum = view.findViewById(R.id.btnChooseFromAlbum);
        TextView btnCancle = view.findViewById(R.id.btnCancle);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.DialogBottomAnim);//定义动画
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置弹窗背景颜色
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 33 (TIRAMISU), image access is checked with READ_MEDIA_IMAGES. Earlier
                // versions check WRITE_EXTERNAL_STORAGE instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // If either permission is missing, the user goes through the explanation
                    // dialog. CAMERA is listed first because getPermission picks what to open from
                    // the first permission.
                    if (!new RxPermissions((FragmentActivity) mActivity).isGranted(Manifest.permission.CAMERA) || !new RxPermissions((FragmentActivity) mActivity).isGranted(android.Manifest.permission.READ_MEDIA_IMAGES)) {
                        requestPermission("\u62cd\u7167\u4e0a\u4f20\u56fe\u7247\u529f\u80fd\u9700\u8981\u60a8\u6388\u6743\u76f8\u673a\u6743\u9650\u4ee5\u53ca\u5b58\u50a8\u6743\u9650",
                                "\u672a\u6388\u6743\u76f8\u673a\u6743\u9650\uff0c\u62cd\u7167\u53ef\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528",
                                android.Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        RxPhotoTool.openCameraImage(mActivity);
                    }
                } else {
                    if (!new RxPermissions((FragmentActivity) mActivity).isGranted(Manifest.permission.CAMERA) || !new RxPermissions((FragmentActivity) mActivity).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermission("\u62cd\u7167\u4e0a\u4f20\u56fe\u7247\u529f\u80fd\u9700\u8981\u60a8\u6388\u6743\u76f8\u673a\u6743\u9650\u4ee5\u53ca\u5b58\u50a8\u6743\u9650",
                                "\u672a\u6388\u6743\u76f8\u673a\u6743\u9650\uff0c\u62cd\u7167\u53ef\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528",
                                android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    } else {
                        RxPhotoTool.openCameraImage(mActivity);
                    }
                }
                // Cleared even when the permission dialog was shown, so this dismissal does not
                // answer the callback. The permission paths answer it themselves on refusal or
                // cancel.
                isNullFilePathCallback = false;
                dismiss();
            }
        });
        btnChooseFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Picking a local image needs only the storage or media permission. Listing it
                    // first steers getPermission to openLocalImage.
                    if (!new RxPermissions((FragmentActivity) mActivity).isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                        requestPermission("\u4ece\u672c\u5730\u4e2d\u4e0a\u4f20\u56fe\u7247\u9700\u8981\u60a8\u6388\u6743\u5b58\u50a8\u6743\u9650",
                                "\u672a\u6388\u6743\u5b58\u53d6\u6743\u9650\uff0c\u65e0\u6cd5\u8bfb\u53d6\u672c\u5730\u56fe\u7247",
                                Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        RxPhotoTool.openLocalImage(mActivity);
                    }
                } else {
                    if (!new RxPermissions((FragmentActivity) mActivity).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermission("\u4ece\u672c\u5730\u4e2d\u4e0a\u4f20\u56fe\u7247\u9700\u8981\u60a8\u6388\u6743\u5b58\u50a8\u6743\u9650",
                                "\u672a\u6388\u6743\u5b58\u53d6\u6743\u9650\uff0c\u65e0\u6cd5\u8bfb\u53d6\u672c\u5730\u56fe\u7247",
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE
                               );
                    } else {
                        RxPhotoTool.openLocalImage(mActivity);
                    }
                }
                isNullFilePathCallback = false;
                dismiss();
            }
        });
        // Runs on every dismissal, including the ones the buttons trigger, so the dimmed
        // background is always restored.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                if (isNullFilePathCallback) {
                    answerNullFilePathCallback();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * An explanation dialog comes first. The system request only happens on confirm; cancelling
     * shows errorMsg and answers the web file callback with null.
     */
    private void requestPermission(String title, String errorMsg, String... permissions) {
        // A fresh TipsDialog is built on each call. The permissions varargs are passed on
        // unchanged, so getPermission sees the same first entry.
        new TipsDialog(mActivity)
                .setTitle("\u6743\u9650\u7533\u8bf7\u8bf4\u660e")
                .setContentText(title)
                .setSureClickListener(v -> getPermission(permissions))
                .setCancelClickListener(v -> {
                    Utils.showToast(mActivity, errorMsg);
                    answerNullFilePathCallback();
                }).show();
    }



    public void showBottom() {
        // Dims the whole activity window to half opacity while the pop-up is open. onDismiss sets
        // it back to 1.
        setBackgroundAlpha(0.5f);//降低背景透明度
        // Anchored to the decor view with BOTTOM gravity and zero offsets, so the pop-up sits on
        // the screen's bottom edge.
        this.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void setBackgroundAlpha(float alpha) {//设置窗口透明度
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    private void answerNullFilePathCallback() {
        // Activities other than CommonWebActivity are skipped. The callback is answered once with
        // null and then cleared, so a second call does nothing.
        if (mActivity instanceof CommonWebActivity && ((CommonWebActivity) mActivity).mFilePathCallback != null) {
            ((CommonWebActivity) mActivity).mFilePathCallback.onReceiveValue(null);
            ((CommonWebActivity) mActivity).mFilePathCallback = null;
        }
    }

    private void getPermission(String... permissions) {
        // request emits one combined result: granted is true only if every listed permission was
        // granted.
        new RxPermissions((FragmentActivity) mActivity).request(permissions).subscribe(granted -> {
            // The first permission picks the action. CAMERA leads to the camera, and the storage
            // check below covers album requests. For example, the album request before API 33
            // starts with WRITE_EXTERNAL_STORAGE, so a grant opens the local image picker.
            if(permissions != null &&android.Manifest.permission.CAMERA.equals(permissions[0])) {
                if (granted) {
                    RxPhotoTool.openCameraImage(mActivity);
                } else {
                    Utils.showToast(mActivity, "\u672a\u6388\u6743\u76f8\u673a\u6743\u9650\uff0c\u62cd\u7167\u53ef\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528");
                    answerNullFilePathCallback();
                }
            }

            // A camera request never matches here, because its first entry is CAMERA. So at most
            // one of the two branches runs per result.
            if(permissions != null &&(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]) || Manifest.permission.READ_MEDIA_IMAGES.equals(permissions[0]))) {
                if (granted) {
                    RxPhotoTool.openLocalImage(mActivity);
                } else {
                    Utils.showToast(mActivity, "\u672a\u6388\u6743\u5b58\u53d6\u6743\u9650\uff0c\u672c\u5730\u6587\u4ef6\u53ef\u80fd\u65e0\u6cd5\u8bfb\u53d6");
                    answerNullFilePathCallback();
                }
            }
        });
    }

}
