/*
 * Bottom sheet that shares one doctor's business-card page to five targets. initView, run from
 * onViewCreated, wires the buttons and copies doctor_id, doctor_name and doctor_avatar from the
 * fragment arguments into fields. onClick later reads those fields to build the link, title and
 * description for ShareUtils.shareLinkAndAvatar, so the arguments must be set before the view is
 * created. The style, dialog and inflation steps match the article share sheet, and this sheet
 * inflates the same fragment_article_share layout.
 */
package com.dalbero.medicine_family.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.umeng.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDoctorFragment extends BaseFullBottomSheetFragment implements View.OnClickListener {

    /**
     * Set once in initView. Without arguments it stays 0, and the name and avatar stay null.
     */
    private int doctor_id;
    private String doctor_name;
    /**
     * Handed to shareLinkAndAvatar as a string, where the article sheet passes a drawable resource
     * id instead.
     */
    private String doctor_avatar;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Same setup as the article sheet: the cast relies on the base class returning a
        // BottomSheetDialog, taps outside the sheet cancel it, and dialog_bg colors the window.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built, or the frameless transparent style does not apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_share, null, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        ImageView close_dialog_btn = view.findViewById(R.id.close_dialog_btn);
        TextView share_wechat = view.findViewById(R.id.share_wechat);
        TextView share_qq = view.findViewById(R.id.share_qq);
        TextView share_weibo = view.findViewById(R.id.share_weibo);
        TextView share_wechat_zone = view.findViewById(R.id.share_wechat_zone);
        TextView share_qq_zone = view.findViewById(R.id.share_qq_zone);
        close_dialog_btn.setOnClickListener(this);
        share_wechat.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_weibo.setOnClickListener(this);
        share_wechat_zone.setOnClickListener(this);
        share_qq_zone.setOnClickListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to 0 and empty strings. For example, with no doctor_name the
            // title is just the fixed suffix.
            doctor_id = arguments.getInt("doctor_id", 0);
            doctor_name = arguments.getString("doctor_name", "");
            doctor_avatar = arguments.getString("doctor_avatar", "");
        }
    }

    @Override
    public int getHeight() {
        // Reports WRAP_CONTENT through the base class's height hook, so the sheet is only as tall
        // as its content.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClick(View v) {
        // Every target gets the same link, Constants.webUrl + /businesscard/ + doctor_id, so
        // doctor_id 42 gives webUrl followed by /businesscard/42. The title and description both
        // embed doctor_name. The close button matches no case and only dismisses.
        switch (v.getId()) {
            case R.id.share_qq:
                ShareUtils.shareLinkAndAvatar(getActivity(), SHARE_MEDIA.QQ, Constants.webUrl + "/businesscard/" + doctor_id, doctor_avatar, doctor_name + "医生的中医工作室", "邀请您关注" + doctor_name + "医生的中医工作室|家庭中医馆");
                break;
            case R.id.share_qq_zone:
                ShareUtils.shareLinkAndAvatar(getActivity(), SHARE_MEDIA.QZONE, Constants.webUrl + "/businesscard/" + doctor_id, doctor_avatar, doctor_name + "医生的中医工作室", "邀请您关注" + doctor_name + "医生的中医工作室|家庭中医馆");
                break;
            case R.id.share_wechat:
                ShareUtils.shareLinkAndAvatar(getActivity(), SHARE_MEDIA.WEIXIN, Constants.webUrl + "/businesscard/" + doctor_id, doctor_avatar, doctor_name + "医生的中医工作室", "邀请您关注" + doctor_name + "医生的中医工作室|家庭中医馆");
                break;
            case R.id.share_wechat_zone:
                ShareUtils.shareLinkAndAvatar(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, Constants.webUrl + "/businesscard/" + doctor_id, doctor_avatar, doctor_name + "医生的中医工作室", "邀请您关注" + doctor_name + "医生的中医工作室|家庭中医馆");
                break;
            case R.id.share_weibo:
                ShareUtils.shareLinkAndAvatar(getActivity(), SHARE_MEDIA.SINA, Constants.webUrl + "/businesscard/" + doctor_id, doctor_avatar, doctor_name + "医生的中医工作室", "邀请您关注" + doctor_name + "医生的中医工作室|家庭中医馆");
                break;
        }
        dismiss();
    }
}
