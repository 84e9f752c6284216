/*
 * Lists the user's health archives, lets the user pick one, and sends that choice on in one of two
 * modes fixed at launch. With an order id, the next button commits the chosen archive to the order
 * through MarkLoader and then opens DiseaseDesActivity. With a visit sheet id and doctor id, it
 * instead opens a web page whose address carries both ids and the archive id. Edit buttons and a
 * footer lead to HealthRecordsEditActivity, and a result code of 1001 coming back reloads the
 * list.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.HealthArchiveAdapter;
import com.dalbero.medicine_family.bean.ArchiveBean;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例选择页面
 */
public class SelectHealthArchiveActivity extends BaseSecondActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    private HealthArchiveAdapter mAdapter;
    /**
     * Shared with the adapter, which is created over this same list; each refresh clears and
     * refills it in place.
     */
    private List<ArchiveBean> mArchiveBeans = new ArrayList<>();
    private String order_id;
    /**
     * Both are 0 when the page is launched with an order id, since getInt falls back to 0.
     */
    private int visit_sheet_id, doctor_id;

    public static void startActivity(Context context, String order_id) {
        context.startActivity(new Intent(context, SelectHealthArchiveActivity.class)
                .putExtra("order_id", order_id));
    }

    public static void startActivitySheetPage(Context context, int id, int doctor_id) {
        context.startActivity(new Intent(context, SelectHealthArchiveActivity.class)
                .putExtra("visit_sheet_id", id)
                .putExtra("doctor_id", doctor_id));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // order_id is null when the page is launched through startActivitySheetPage.
        order_id = extras.getString("order_id");
        visit_sheet_id = extras.getInt("visit_sheet_id");
        doctor_id = extras.getInt("doctor_id");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_health_archive;
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.health_records_select);
    }

    @Override
    protected void initContentView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new HealthArchiveAdapter(mArchiveBeans);
        mRecyclerView.setAdapter(mAdapter);
        // The footer opens the edit page with no archive id, unlike the per-row edit button.
        mAdapter.addFooterView(getFooterView());
        // Registering the edit button's id is what lets the child click listener below receive its
        // taps.
        mAdapter.addChildClickViewIds(R.id.family_edit_btn);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.family_edit_btn:
                    HealthRecordsEditActivity.startActivity(SelectHealthArchiveActivity.this,
                            mArchiveBeans.get(position).getArchive_id());
                    break;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A row tap only moves the selection; nothing is sent until the next button is
            // pressed.
            mAdapter.setSelectedPosition(position);
        });
        // Any value other than -1 leaves the selection as it is.
        getArchiveList(0);
    }

    private View getFooterView(){
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_select_health_archive_footer, mRecyclerView, false);
        footerView.setOnClickListener(view -> HealthRecordsEditActivity.startActivity(SelectHealthArchiveActivity.this));
        return footerView;
    }

    private void getArchiveList(int select_position){
        MarkLoader.getInstance().getArchiveList(new ProgressSubscriber<List<ArchiveBean>>(mContext, false) {
            @Override
            public void onSuccess(List<ArchiveBean> data) {
                if (mRecyclerView == null){
                    return;
                }
                mArchiveBeans.clear();
                mArchiveBeans.addAll(data);
                mAdapter.notifyDataSetChanged();
                // Only -1 moves the selection: with four archives, the list scrolls to index 3,
                // the last one, and selects it. An empty list skips this step.
                if (mArchiveBeans.size() > 0 && select_position == -1){
                    mRecyclerView.scrollToPosition(mArchiveBeans.size() - 1);
                    mAdapter.setSelectedPosition(mArchiveBeans.size() - 1);
                }
            }
        }, Utils.getAccessTolen());
    }

    /**
     * 提交订单选用的健康档案
     */
    private void commitArchiveInfo(int archiveId){
        MarkLoader.getInstance().commitArchiveInfo(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object data) {
                if (mRecyclerView == null){
                    return;
                }
                // This runs only on a successful response, so when the commit does not succeed the
                // user stays on this page.
                DiseaseDesActivity.startActivity(SelectHealthArchiveActivity.this, order_id);
                finish();
            }
        }, Utils.getAccessTolen(), order_id, archiveId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001){
            // Falls back to -1 when the result carries no archive_id, which selects the last
            // archive after the reload; otherwise the current selection is kept.
            int archive_id = data.getIntExtra("archive_id", -1);
            getArchiveList(archive_id != -1 ? mAdapter.getSelectedPosition() : -1);
        }
    }

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        if (Utils.isFastDoubleClick()){
            return;
        }
        // Stops on an empty list or a selection past the end, for example selected position 3 with
        // three archives.
        if (mArchiveBeans.size() <= mAdapter.getSelectedPosition()){
            return;
        }
        // order_id takes precedence; with neither an order_id nor a non-zero visit_sheet_id, the
        // tap does nothing.
        if (!TextUtils.isEmpty(order_id)){
            commitArchiveInfo(mArchiveBeans.get(mAdapter.getSelectedPosition()).getArchive_id());
        } else if (visit_sheet_id != 0){
            // With doctor_id 12, archive id 5 and visit_sheet_id 7, the address ends in
            // /patient?doctor_id=12&archive_id=5&visit_sheet_id=7.
            CommonWebActivity.startActivity(mContext, "随访复诊单", Constants.webUrl +
                    "/patient?doctor_id=" + doctor_id + "&archive_id=" + mArchiveBeans.get(mAdapter.getSelectedPosition()).getArchive_id() + "&visit_sheet_id=" + visit_sheet_id);
            finish();
        }
    }
}
