/*
 * Bottom sheet offering five share targets for one fixed article link. onCreate sets the frameless
 * transparent style before the dialog exists, and onCreateDialog adjusts the BottomSheetDialog the
 * base class produces. onCreateView inflates the share layout, and onViewCreated hands that view
 * to initView, which routes every button to onClick. onClick maps the pressed view to a
 * SHARE_MEDIA target, calls ShareUtils.shareLink with the same link, launcher icon, title and
 * description for every target, and then dismisses the sheet.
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
import com.dalbero.umeng.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareBottomFragment extends BaseFullBottomSheetFragment implements View.OnClickListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast relies on the base class building a BottomSheetDialog. Tapping outside the
        // sheet then cancels it, and the window background comes from the dialog_bg color
        // resource.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate rather than onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout_ attributes in the XML are not applied, so the size
        // comes from the dialog window and getHeight.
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
        // All six buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        close_dialog_btn.setOnClickListener(this);
        share_wechat.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_weibo.setOnClickListener(this);
        share_wechat_zone.setOnClickListener(this);
        share_qq_zone.setOnClickListener(this);
        getArguments();
    }

    @Override
    public int getHeight() {
        // Overrides the base class's height hook with WRAP_CONTENT, so the sheet takes the height
        // its content needs.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClick(View v) {
        // The close button matches no case, so it skips sharing and goes straight to dismiss().
        // Each share button also dismisses right after its share call returns.
        switch (v.getId()) {
            case R.id.share_qq:
                ShareUtils.shareLink(getActivity(), SHARE_MEDIA.QQ, "https://www.zk120.com/zixun/p/74392.html", R.drawable.ic_launcher, "不凡的途径,学成不凡的中医", "中医有特殊性，讲传承，重修习……想真正学好中医，看看下面这个视频有没有共鸣？");
                break;
            case R.id.share_qq_zone:
                ShareUtils.shareLink(getActivity(), SHARE_MEDIA.QZONE, "https://www.zk120.com/zixun/p/74392.html", R.drawable.ic_launcher, "不凡的途径,学成不凡的中医", "中医有特殊性，讲传承，重修习……想真正学好中医，看看下面这个视频有没有共鸣？");
                break;
            case R.id.share_wechat:
                ShareUtils.shareLink(getActivity(), SHARE_MEDIA.WEIXIN, "https://www.zk120.com/zixun/p/74392.html", R.drawable.ic_launcher, "不凡的途径,学成不凡的中医", "中医有特殊性，讲传承，重修习……想真正学好中医，看看下面这个视频有没有共鸣？");
                break;
            case R.id.share_wechat_zone:
                ShareUtils.shareLink(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, "https://www.zk120.com/zixun/p/74392.html", R.drawable.ic_launcher, "不凡的途径,学成不凡的中医", "中医有特殊性，讲传承，重修习……想真正学好中医，看看下面这个视频有没有共鸣？");
                break;
            case R.id.share_weibo:
                ShareUtils.shareLink(getActivity(), SHARE_MEDIA.SINA, "https://www.zk120.com/zixun/p/74392.html", R.drawable.ic_launcher, "不凡的途径,学成不凡的中医", "中医有特殊性，讲传承，重修习……想真正学好中医，看看下面这个视频有没有共鸣？");
                break;
        }
        dismiss();
    }
}
