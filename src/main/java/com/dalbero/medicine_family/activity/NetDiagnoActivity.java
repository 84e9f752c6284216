/*
 * Shows a network diagnosis screen that runs a TraceTask against Constants.userSystemUrl, writes
 * its output into a text view, and copies that text to the clipboard on request.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.diagno.TraceTask;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.utils.Utils;

/**
 * 网络诊断
 */
public class NetDiagnoActivity extends BaseSecondActivity {

    @BindView(R.id.diagno_result)
    TextView diagnoResult;

    /**
     * Created in initContentView, after the view binding has filled diagnoResult, so the task
     * receives a live view.
     */
    private TraceTask pingTask;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NetDiagnoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getFragmentTitle() {
        return "网络诊断";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_net_diagno;
    }

    @Override
    protected void initContentView() {
        pingTask = new TraceTask(this, Constants.userSystemUrl, diagnoResult);
    }

    @OnClick({R.id.diagno_upload_btn, R.id.diagno_start_btn, R.id.diagno_copy_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.diagno_start_btn:
                // The diagnosis runs only on the start button; opening the screen runs nothing.
                pingTask.doTask();
                break;
            case R.id.diagno_upload_btn:
                // The upload button is bound but does nothing here.
                break;
            case R.id.diagno_copy_btn:
                // Copies whatever text is shown at that moment, even if it is empty.
                Utils.CopyText(mContext, diagnoResult.getText().toString(), "诊断结果已复制");
                break;
        }
    }
}
