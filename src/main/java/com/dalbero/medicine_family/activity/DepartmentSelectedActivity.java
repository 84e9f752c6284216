/*
 * Shows a two-pane department picker: the left list holds the departments loaded by
 * getDepartmentList, and the right list holds the illnesses of whichever department is selected.
 * Both adapters wrap lists owned by the activity, so each refresh clears and refills those same
 * list objects and then notifies the adapter. Tapping row 0 opens the treatment list unfiltered.
 * Tapping any other row moves the selection and reloads the illnesses. Tapping an illness opens
 * the treatment list filtered by the selected department and that illness. When data arrives, the
 * department named by the department_id extra is preselected, otherwise row 1.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.DepartmentBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择就诊科室
 */
public class DepartmentSelectedActivity extends BaseSecondActivity {

    /**
     * The same instance is handed to mDepartmentAdapter, so it must be changed in place and never
     * reassigned.
     */
    private List<DepartmentBean> mDepartmentBeans = new ArrayList<>();
    /**
     * Shared by reference with mDepartmentIllnessAdapter; it always mirrors the selected
     * department's getList(), or is empty when that is null.
     */
    private List<DepartmentBean.DepartmentIllnessBean> mDepartmentIllnessBeans = new ArrayList<>();
    private DepartmentAdapter mDepartmentAdapter;
    private DepartmentIllnessAdapter mDepartmentIllnessAdapter;

    @BindView(R.id.recyclerViewDepartment)
    RecyclerView recyclerViewDepartment;
    @BindView(R.id.recyclerViewDepartmentIllness)
    RecyclerView recyclerViewDepartmentIllness;

    /**
     * Id of the department to preselect when the list loads; 0, which getInt also returns when the
     * extra is absent, means no preference.
     */
    private int department_id;

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.all_department);
    }

    /**
     * Stores the id under the same "department_id" key that getBundleExtras reads back.
     */
    public static void startActivity(Context context, int department_id) {
        context.startActivity(new Intent(context, DepartmentSelectedActivity.class).putExtra("department_id", department_id));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        department_id = extras.getInt("department_id");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_department_selected;
    }

    @Override
    protected void initContentView() {

        recyclerViewDepartment.setLayoutManager(new LinearLayoutManager(this));
        mDepartmentAdapter = new DepartmentAdapter(mDepartmentBeans);
        recyclerViewDepartment.setAdapter(mDepartmentAdapter);
        mDepartmentAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Row 0 never becomes the selection; it opens the treatment list with department id 0
            // and illness id 0.
            if (position == 0) {
                OnlineTreatmentListActivity.startActivity(this, 0, 0);
            } else {
                mDepartmentAdapter.setSelectedPosition(position);

                // Clearing and refilling, instead of assigning a new list, keeps the adapter
                // pointing at the data it displays.
                mDepartmentIllnessBeans.clear();
                if (mDepartmentBeans.get(position).getList() != null){
                    mDepartmentIllnessBeans.addAll(mDepartmentBeans.get(position).getList());
                }
                mDepartmentIllnessAdapter.notifyDataSetChanged();
            }
        });

        recyclerViewDepartmentIllness.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewDepartmentIllness.addItemDecoration(new DividerItemDecoration(this.getApplicationContext(), DividerItemDecoration.VERTICAL));
        mDepartmentIllnessAdapter = new DepartmentIllnessAdapter(mDepartmentIllnessBeans);
        recyclerViewDepartmentIllness.setAdapter(mDepartmentIllnessAdapter);
        mDepartmentIllnessAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The department id comes from the adapter's selected row, not from the clicked item,
            // so the selection and the illness list must be updated together.
            OnlineTreatmentListActivity.startActivity(this, mDepartmentBeans.get(mDepartmentAdapter.getSelectedPosition()).getId(), mDepartmentIllnessBeans.get(position).getId());

        });

        // Called last because onSuccess touches both adapters, which must exist by then.
        getDepartmentList();

    }

    public static class DepartmentAdapter extends BaseQuickAdapter<DepartmentBean, BaseViewHolder> {

        /**
         * Starts at 1 to match the fallback selection in getDepartmentList.
         */
        private int mSelectedPosition = 1;

        public DepartmentAdapter(List<DepartmentBean> data) {
            super(R.layout.item_department_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DepartmentBean item) {

            helper.setText(R.id.department_name, item.getName());

            // The selected row is drawn white and every other row grey.
            if (helper.getAdapterPosition() == mSelectedPosition) {
                helper.itemView.setBackgroundColor(helper.itemView.getResources().getColor(R.color.bg_color_white));
            } else {
                helper.itemView.setBackgroundColor(helper.itemView.getResources().getColor(R.color.bg_color_f4f4f4));
            }
        }

        public void setSelectedPosition(int selectedPosition) {
            mSelectedPosition = selectedPosition;
            // A full refresh is used so the previously selected row also repaints back to grey.
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return mSelectedPosition;
        }
    }

    public static class DepartmentIllnessAdapter extends BaseQuickAdapter<DepartmentBean.DepartmentIllnessBean, BaseViewHolder> {

        public DepartmentIllnessAdapter(List<DepartmentBean.DepartmentIllnessBean> data) {
            super(R.layout.item_department_illness_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DepartmentBean.DepartmentIllnessBean item) {

            helper.setText(R.id.department_name, item.getName());

        }

    }

    /**
     * 获取科室、疾病列表
     */
    private void getDepartmentList() {
        MarkLoader.getInstance().getDepartmentList(new ProgressSubscriber<List<DepartmentBean>>(mContext, false) {
            @Override
            public void onSuccess(List<DepartmentBean> departmentBeans) {
                // A null bound view means the layout has been unbound, so the late response is
                // dropped.
                if (recyclerViewDepartment == null) {
                    return;
                }
                mDepartmentBeans.clear();
                mDepartmentBeans.addAll(departmentBeans);

                boolean isFind = false;
                // Linear search where the first department with a matching id wins; an id of 0
                // skips the search entirely.
                if (department_id != 0){
                    for (int i=0 ; i < mDepartmentBeans.size(); i++){
                        if (mDepartmentBeans.get(i).getId() == department_id){
                            isFind = true;
                            mDepartmentAdapter.setSelectedPosition(i);
                            mDepartmentIllnessBeans.clear();
                            if (mDepartmentBeans.get(i).getList() != null){
                                mDepartmentIllnessBeans.addAll(mDepartmentBeans.get(i).getList());
                            }
                            mDepartmentIllnessAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // Fallback when no id was given or none matched, for example department_id 7 with
                // no department 7 in the list; it reads index 1, so the response needs at least
                // two entries.
                if (!isFind){
                    mDepartmentAdapter.setSelectedPosition(1);

                    mDepartmentIllnessBeans.clear();
                    if (mDepartmentBeans.get(1).getList() != null){
                        mDepartmentIllnessBeans.addAll(mDepartmentBeans.get(1).getList());
                    }
                    mDepartmentIllnessAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @OnClick(R.id.search_ll)
    public void onViewClicked() {
        // Opens search titled with the department heading, an empty keyword and type 3.
        SearchActivity.startActivity(this, getResources().getString(R.string.all_department), "", 3);
    }

}
