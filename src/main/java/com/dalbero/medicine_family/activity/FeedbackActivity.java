/*
 * Collects a feedback text and a phone number and submits them through MarkLoader. On a click it
 * checks, in order, that the text is non-blank, the phone is non-blank and Utils.isMobileNO
 * accepts it, stopping at the first failure with a toast. Success shows a confirmation and closes
 * the screen.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

public class FeedbackActivity extends BaseSecondActivity {
    @BindView(R.id.feedback_content)
    EditText feedbackContent;
    @BindView(R.id.feedback_phone)
    EditText feedbackPhone;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.feedback);
    }

    @Override
    protected void initContentView() {

    }

    private void commitFeedback(String contactWay, String info) {
        // Arguments go to MarkLoader phone first, then feedback text, which is the reverse of the
        // order the fields are checked in.
        MarkLoader.getInstance().commitFeedback(new ProgressSubscriber<Object>(mContext, true) {

            @Override
            public void onSuccess(Object person) {
                super.onSuccess(person);
                showToast("您的建议提交成功哦！");
                // Closes the screen only on success; a failed request leaves the typed input in
                // place.
                finish();
            }
        },contactWay,info);
    }

    @OnClick(R.id.commit_feedback)
    public void onViewClicked(View view) {
        // Trimming first means input made only of spaces counts as empty.
        if (TextUtils.isEmpty(feedbackContent.getText().toString().trim())) {
            showToast("意见反馈不能为空哦！");
            return;
        }
        if (TextUtils.isEmpty(feedbackPhone.getText().toString().trim())) {
            showToast("手机号码不能为空！");
            return;
        }
        // Reached only with a non-blank phone, so the format check never sees an empty string.
        if (!Utils.isMobileNO(feedbackPhone.getText().toString().trim())) {
            showToast("手机号格式错误,请重新输入!");
            return;
        }
        // Both values are trimmed again, so surrounding spaces are never sent.
        commitFeedback(feedbackPhone.getText().toString().trim(),feedbackContent.getText().toString().trim());
    }
}
