/*
 * Shows a user's family health archives and the selected member's consultation records in one
 * list. getArchiveList fetches the archives into mArchiveBeans, which feeds the horizontal
 * FamilyAdapter inside the list header. loadingFamilyData marks one member as selected, fills the
 * header text and calls getTreatmentRecordsData, whose result replaces mTreatmentRecordsBeans
 * shown by TreatmentRecordsAdapter. The header's views are bound by hand in initView, so that
 * binding must happen before initData runs. Returning from the edit screen with result 1001
 * reloads the archives and chooses which member to reselect.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ArchiveBean;
import com.dalbero.medicine_family.bean.ArchiveTreatmentRecordListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HealthRecordsActivity extends BaseActivity {

    /**
     * These fields live in the header layout inflated in initView, not the activity layout; unbind
     * in onDestroy sets them back to null.
     */
    @BindView(R.id.family_num)
    TextView familyNum;
    @BindView(R.id.none_family)
    TextView noneFamily;
    @BindView(R.id.familyRecyclerView)
    RecyclerView familyRecyclerView;
    @BindView(R.id.family_info_ll)
    LinearLayout familyInfoLl;
    @BindView(R.id.family_name)
    TextView familyName;
    @BindView(R.id.family_sex)
    TextView familySex;
    @BindView(R.id.family_age)
    TextView familyAge;
    @BindView(R.id.family_height)
    TextView familyHeight;
    @BindView(R.id.family_weight)
    TextView familyWeight;
    @BindView(R.id.family_records)
    TextView familyRecords;

    /**
     * Shared with treatmentRecordsAdapter as its backing list, so it is cleared and refilled in
     * place and then notifyDataSetChanged is called.
     */
    List<ArchiveTreatmentRecordListBean.TreatmentRecordBean> mTreatmentRecordsBeans = new ArrayList<>();
    private TreatmentRecordsAdapter treatmentRecordsAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Backing list of FamilyAdapter; each entry's selected flag decides which label is
     * highlighted.
     */
    private List<ArchiveBean> mArchiveBeans = new ArrayList<>();
    private FamilyAdapter familyAdapter;
    /**
     * Archive id of the selected member, passed to the edit screen; it stays 0 until a member has
     * been loaded.
     */
    private int mArchive_id;
    /**
     * Index of the selected member, reused by onActivityResult to reselect the same member after
     * an edit.
     */
    private int mPosition;
    private Unbinder mHeaderUnbinder;

    @Override
    protected boolean isNeedButterKnife() {
        return false;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HealthRecordsActivity.class);
        context.startActivity(intent);
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.close).setOnClickListener(view -> finish());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        treatmentRecordsAdapter = new TreatmentRecordsAdapter(mTreatmentRecordsBeans);
        mRecyclerView.setAdapter(treatmentRecordsAdapter);
        // Keeps the header with the member selector visible when there are no records, with the
        // empty view below it.
        treatmentRecordsAdapter.setHeaderWithEmptyEnable(true);
        treatmentRecordsAdapter.setEmptyView(getEmptyView());
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_health_records_header, mRecyclerView, false);
        // Binds this activity's @BindView fields and @OnClick handler to the header view;
        // initHeaderData relies on familyRecyclerView being set, so this must come before
        // initData.
        mHeaderUnbinder = ButterKnife.bind(this, view);
        treatmentRecordsAdapter.setHeaderView(view);
        treatmentRecordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mTreatmentRecordsBeans to pick the order to open.
                OrderDetailActivity.startActivity(mContext, mTreatmentRecordsBeans.get(position).getOrder_id());
            }
        });
        initData();
    }

    private void initData() {
        initHeaderData();
    }

    private void initHeaderData() {
        // Members are shown as a horizontal row of labels.
        familyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        familyAdapter = new FamilyAdapter(mArchiveBeans);
        familyRecyclerView.setAdapter(familyAdapter);
        familyAdapter.setOnItemClickListener((adapter, view, position) -> loadingFamilyData(position));
        // Argument 0 selects the first member once the list arrives.
        getArchiveList(0);
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView emptyImage = view.findViewById(R.id.empty_image);
        emptyImage.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.empty_treatment_record);
        TextView emptyTxt = view.findViewById(R.id.empty_txt);
        emptyTxt.setText("您还没有问诊记录哟~");
        TextView emptyBtn = view.findViewById(R.id.empty_btn);
        emptyBtn.setVisibility(View.VISIBLE);
        emptyBtn.setText(getResources().getString(R.string.doctor_treatment));
        emptyBtn.setOnClickListener(view1 -> OnlineTreatmentActivity.startActivity(mContext));
        // Vertical padding is given in dp and converted to pixels for the current screen.
        view.setPadding(0, Utils.dp2px(mContext, 30), 0, Utils.dp2px(mContext, 50));
        return view;
    }

    /**
     * position picks the member to show after loading: 0 scrolls to and selects the first, -1
     * scrolls to and selects the last, any other value selects that index without scrolling.
     * Example: with 3 members, -1 selects index 2.
     */
    private void getArchiveList(int position) {
        MarkLoader.getInstance().getArchiveList(new ProgressSubscriber<List<ArchiveBean>>(mContext, false) {

            @Override
            public void onSuccess(List<ArchiveBean> archiveBeans) {
                // A null familyNum means the header bindings were cleared in onDestroy, so a late
                // response is dropped.
                if (null == familyNum) return;
                mArchiveBeans.clear();
                mArchiveBeans.addAll(archiveBeans);
                familyAdapter.notifyDataSetChanged();
                familyNum.setText("家庭成员（" + mArchiveBeans.size() + "）");
                noneFamily.setVisibility(mArchiveBeans.size() <= 0 ? View.VISIBLE : View.GONE);
                familyRecyclerView.setVisibility(mArchiveBeans.size() > 0 ? View.VISIBLE : View.GONE);
                familyInfoLl.setVisibility(mArchiveBeans.size() > 0 ? View.VISIBLE : View.GONE);
                familyRecords.setVisibility(mArchiveBeans.size() > 0 ? View.VISIBLE : View.GONE);
                if (mArchiveBeans.size() > 0) {
                    if (position == 0) {
                        familyRecyclerView.scrollToPosition(0);
                        loadingFamilyData(0);
                    }else if(position == -1) {
                        familyRecyclerView.scrollToPosition(mArchiveBeans.size() -1);
                        loadingFamilyData(mArchiveBeans.size() - 1);
                    } else {
                        // The index must be below the new list size, or loadingFamilyData fails in
                        // mArchiveBeans.get.
                        loadingFamilyData(position);
                    }
                } else {
                    // With no members, the previous member's records are cleared so the empty view
                    // shows.
                    mTreatmentRecordsBeans.clear();
                    treatmentRecordsAdapter.notifyDataSetChanged();
                }
            }
        }, Utils.getAccessTolen());
    }

    /**
     * position must be a valid index into mArchiveBeans. Every flag is cleared before one is set,
     * so exactly one label is highlighted.
     */
    private void loadingFamilyData(int position) {
        mPosition = position;
        mArchive_id = mArchiveBeans.get(position).getArchive_id();
        for (ArchiveBean archiveBean : mArchiveBeans) {
            archiveBean.setSelected(false);
        }
        mArchiveBeans.get(position).setSelected(true);
        familyAdapter.notifyDataSetChanged();
        familyName.setText(mArchiveBeans.get(position).getName());
        familySex.setText(mArchiveBeans.get(position).getSexString());
        familyAge.setText(mArchiveBeans.get(position).getAge() + "岁");
        familyHeight.setText(mArchiveBeans.get(position).getHeight() + "cm");
        familyWeight.setText(mArchiveBeans.get(position).getWeight() + "kg");
        familyRecords.setText(mArchiveBeans.get(position).getName() + "的问诊记录");
        // Records are fetched per archive id; the response replaces the list shown below the
        // header.
        getTreatmentRecordsData(mArchiveBeans.get(position).getArchive_id());
    }

    private void getTreatmentRecordsData(int archive_id) {
        MarkLoader.getInstance().getTreatmentRecordsData(new ProgressSubscriber<ArchiveTreatmentRecordListBean>(mContext, false) {
            @Override
            public void onSuccess(ArchiveTreatmentRecordListBean archiveTreatmentRecordListBean) {
                // Same guard as in getArchiveList against a response arriving after onDestroy.
                if (null == familyNum) return;
                mTreatmentRecordsBeans.clear();
                // A null item list leaves the records empty, which brings up the empty view.
                if (null != archiveTreatmentRecordListBean.getItems()) {
                    mTreatmentRecordsBeans.addAll(archiveTreatmentRecordListBean.getItems());
                }
                treatmentRecordsAdapter.notifyDataSetChanged();
            }
        }, Utils.getAccessTolen(), archive_id);
    }

    private static class TreatmentRecordsAdapter extends BaseQuickAdapter<ArchiveTreatmentRecordListBean.TreatmentRecordBean, BaseViewHolder> {
        /**
         * Each adapter owns its formatter; it renders dates as year, month and day in Chinese.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

        private TreatmentRecordsAdapter(List<ArchiveTreatmentRecordListBean.TreatmentRecordBean> list) {
            super(R.layout.item_treatment_records, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, ArchiveTreatmentRecordListBean.TreatmentRecordBean item) {
            // The created time is turned into a Long and formatted as epoch milliseconds.
            holder.setText(R.id.treatment_date,sdf.format(Long.valueOf(item.getCreated_at())));
            holder.setText(R.id.disease_des, item.getDescription());
            // The separator dot is added only when both parts are non-empty; for diseases "A" and
            // symptoms "B" the text is "A·B", and with one part empty only the other shows.
            holder.setText(R.id.diagnose,item.getDiseases() + (!TextUtils.isEmpty(item.getDiseases()) && !TextUtils.isEmpty(item.getSymptons()) ? "·" : "") + item.getSymptons());
            // The diagnosis row shows when diseases or symptoms are present.
            holder.setGone(R.id.diagnose_ll,TextUtils.isEmpty(item.getDiseases()) && TextUtils.isEmpty(item.getSymptons()));
            // The separator line is hidden whenever diseases is empty, even if symptoms are
            // present.
            holder.setGone(R.id.diagnose_ll_line,TextUtils.isEmpty(item.getDiseases()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the request code is ignored.
        if (resultCode == 1001) {
            // After a deletion the first member is selected, since the old index may no longer
            // exist.
            if (data.getBooleanExtra("isDelete",false)) {
                getArchiveList(0);
            }else{
                // A present archive_id keeps the current index; a missing one gives -1, which
                // selects the last member in the reloaded list.
                int archive_id = data.getIntExtra("archive_id",-1);
                int newPo = archive_id != -1 ? mPosition : -1;
                getArchiveList(newPo);
            }
        }
    }

    @OnClick({R.id.add_family_btn, R.id.family_edit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_family_btn:
                HealthRecordsEditActivity.startActivity(this);
                break;
            case R.id.family_edit_btn:
                // Edits the currently selected member by its archive id.
                HealthRecordsEditActivity.startActivity(this, mArchive_id);
                break;
        }
    }

    private static class FamilyAdapter extends BaseQuickAdapter<ArchiveBean, BaseViewHolder> {
        private FamilyAdapter(List<ArchiveBean> list) {
            super(R.layout.item_family_label, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, ArchiveBean item) {
            holder.setText(R.id.textViewContent, item.getName());
            // Setting the view's selected state lets the label's state-based styling mark the
            // chosen member.
            holder.getView(R.id.textViewContent).setSelected(item.isSelected());
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the header fields, which makes the network callbacks' null checks skip
        // their work.
        if (null != mHeaderUnbinder) {
            mHeaderUnbinder.unbind();
            mHeaderUnbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_records;
    }
}
