/*
 * Shows a help dialog offering a phone call or a WeChat customer-service chat, and reports
 * numbered actions to the server through MarkLoader. The content view pops in with a scale
 * animation as soon as the view is built. Every button press dismisses the dialog at once. The
 * WeChat option first fetches help info from the server, then opens the chat from the returned
 * corp id and URL, falling back to built-in values when either is empty.
 */
package com.dalbero.medicine_family.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.HelpInfoBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class HelpServiceDialog extends BaseDialogFragment {
    @BindView(R.id.rl_dialog_content)
    LinearLayout rlDialogContent;
    private String corpId;
    private String url;

    /**
     * Creates and shows the dialog in one call, then returns it so callers can chain setCorpId and
     * setUrl.
     */
    public static HelpServiceDialog showDialog(FragmentManager fragmentManager, String tag) {
        HelpServiceDialog dialog = new HelpServiceDialog();
        dialog.show(fragmentManager, tag);
        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params in the XML are not applied.
        View view = inflater.inflate(R.layout.dialog_help_service, null);
        // Binding must come before initView, because showAnimation animates the bound
        // rlDialogContent.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    /**
     * Action 5 is reported each time the view is created, after the animation has been started or
     * skipped.
     */
    private void initView() {
        if (getActivity() != null)
            showAnimation();
        assemblyDataUp(5);
    }

    public HelpServiceDialog setCorpId(String id) {
        corpId = id;
        return this;
    }

    public HelpServiceDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    private void showAnimation() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 1f);
        // Scales the content from 0 to full size on both axes over 300 ms, while alpha stays at 1
        // the whole time.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(rlDialogContent, scaleX, scaleY, alpha).setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Each branch reports its own action code (7 for dial, 6 for close), and the WeChat branch
     * reports 8 later from the server callback. Every case falls through to dismiss, so the dialog
     * closes before the help-info request returns.
     */
    @OnClick({R.id.help_phone_btn, R.id.help_wechat_btn, R.id.close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_phone_btn:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                // NEW_TASK lets the dialer start as its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                assemblyDataUp(7);
                break;
            case R.id.help_wechat_btn:
                getHelpInfo();
                break;

            case R.id.close_btn:
                assemblyDataUp(6);
                break;
        }
        dismiss();
    }

    private void getHelpInfo() {
        MarkLoader.getInstance().getHelpInfo(new ProgressSubscriber<HelpInfoBean>(getContext(), false) {
            @Override
            public void onSuccess(HelpInfoBean helpInfoBean) {
                // If the bound content view has been cleared by the time the response arrives,
                // nothing is sent and action 8 is not reported.
                if (rlDialogContent == null) {
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(HelpServiceDialog.this.getApplicationContext(), "YOUR_WECHAT_APP_ID");
                // minimum WeChat version that supports the customer service chat
                if (api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    // An empty corp id or URL from the server is replaced by the fixed default, so
                    // the request never goes out with an empty field.
                    req.corpId = TextUtils.isEmpty(helpInfoBean.getCustomer_corpid()) ? "YOUR_CORP_ID" : helpInfoBean.getCustomer_corpid();
                    req.url = TextUtils.isEmpty(helpInfoBean.getCustomer_url()) ? "https://work.weixin.qq.com/kfid/YOUR_KF_ID" : helpInfoBean.getCustomer_url();
                    api.sendReq(req);
                }
                // Reported whether or not the installed WeChat was new enough to receive the
                // request.
                assemblyDataUp(8);

            }
        }, getTag());
    }

    /**
     * Sends the action code with a null and a zero argument, and the empty onSuccess ignores the
     * reply.
     */
    private void assemblyDataUp(int action) {
        MarkLoader.getInstance().assemblyDataUp(new ProgressSubscriber<Object>(getContext(), false) {
            @Override
            public void onSuccess(Object homePageBean) {
            }
        }, action, null, 0);
    }
}
