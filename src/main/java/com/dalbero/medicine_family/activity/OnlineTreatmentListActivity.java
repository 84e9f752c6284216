/*
 * Shows a paged list of doctors and studios for online treatment, narrowed by department and
 * disease, a sort order, price and title filters, and a search keyword given at launch. Every
 * change of a criterion reloads page 1 through getDoctorList, which sends all current criteria
 * fields with a page size of 10. The sort, filter and department lists are fetched alongside the
 * first load, and their replies build the two pop-up windows and the department panel. The
 * department panel and the row of chosen filter labels share one area, so each path that closes a
 * panel or pop-up resets the label row's visibility from mFilterItemBeans. Pull to refresh and
 * load more use the same request, with pageNum tracking the next page to fetch.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.DoctorAdapter;
import com.dalbero.medicine_family.bean.DepartmentBean;
import com.dalbero.medicine_family.bean.DoctorListBean;
import com.dalbero.medicine_family.bean.FilterBean;
import com.dalbero.medicine_family.bean.SortBean;
import com.dalbero.medicine_family.bean.StudioListBean;
import com.dalbero.medicine_family.dialog.FilterPopWindow;
import com.dalbero.medicine_family.dialog.SortPopWindow;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides hooks of BaseSecondActivity; mContext and mSkeletonScreen are not declared here and
 * come from that base class.
 */
public class OnlineTreatmentListActivity extends BaseSecondActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.sort_btn)
    TextView sortBtn;
    @BindView(R.id.recyclerViewFilter)
    RecyclerView recyclerViewFilter;
    private FilterPopWindow filterPopWindow;
    private SortPopWindow sortPopWindow;
    @BindView(R.id.department_btn)
    TextView departmentBtn;
    @BindView(R.id.recyclerViewDepartmentIllness)
    RecyclerView recyclerViewDepartmentIllness;
    @BindView(R.id.department_rl)
    RelativeLayout departmentRl;
    @BindView(R.id.recyclerViewDepartment)
    RecyclerView recyclerViewDepartment;
    @BindView(R.id.search_tv)
    TextView searchTv;
    /**
     * Search keyword sent with every doctor request; it stays null for a department launch.
     */
    private String keywords;
    /**
     * Department and disease constraints; both are 0 after the reset row is picked or after a
     * keyword launch.
     */
    private int department_id;
    private int disease_id;
    private FilterItemAdapter mFilterItemAdapter;
    /**
     * Comma-joined ids of the selected title and price filter items, for example "3,7"; null when
     * none of that type is selected.
     */
    private String title_id;
    private String price_id;

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.online_treatment);
    }

    /**
     * Holds StudioListBean.StudioBean and DoctorListBean.DoctorBean entries together, hence
     * Object; within each page, studios come before doctors.
     */
    private List<Object> mDoctorBeans = new ArrayList<>();
    private DoctorAdapter mDoctorAdapter;
    /**
     * Next page for load more. A refresh that returns data sets it to 2, and each non-empty load
     * more adds 1.
     */
    private int pageNum = 1;
    private List<SortBean> mSortBeans = new ArrayList<>();
    /**
     * Sent as 1 until the user picks an entry in the sort pop-up, even though the button shows the
     * first entry's name.
     */
    private int sort_id = 1;

    /**
     * Launch by department and disease; the keyword extra is left unset.
     */
    public static void startActivity(Context context, int department_id, int dis_id) {
        context.startActivity(new Intent(context, OnlineTreatmentListActivity.class)
                .putExtra("department_id", department_id)
                .putExtra("disease_id", dis_id));
    }

    /**
     * Launch by keyword; both ids default to 0 in getBundleExtras.
     */
    public static void startActivity(Context context, String keyword) {
        context.startActivity(new Intent(context, OnlineTreatmentListActivity.class)
                .putExtra("search_key", keyword));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Absent extras give 0 for both ids and null for the keyword. A keyword launch leaves
        // both ids at 0, and a department launch leaves keywords null.
        this.department_id = extras.getInt("department_id", 0);
        this.disease_id = extras.getInt("disease_id", 0);
        this.keywords = extras.getString("search_key", null);
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initContentView() {
        // For a department launch this receives null.
        searchTv.setText(keywords);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mDoctorAdapter = new DoctorAdapter(mDoctorBeans);
        mRecyclerView.setAdapter(mDoctorAdapter);
        // The adapter shows this view whenever mDoctorBeans has no entries.
        mDoctorAdapter.setEmptyView(getEmptyView());
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests pageNum, the page after the last one that returned data.
                getDoctorList(pageNum, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, and a non-empty reply replaces the whole
                // list.
                getDoctorList(1, true);
            }
        });
        mDoctorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Any entry that is not a DoctorBean is cast to StudioBean. Doctors open by getId and
            // studios by getStudio_id.
            if (mDoctorBeans.get(position) instanceof DoctorListBean.DoctorBean)
                DoctorDetailActivity.startActivity(mContext, ((DoctorListBean.DoctorBean) mDoctorBeans.get(position)).getId());
            else
                StudioDetailActivity.startActivity(mContext, ((StudioListBean.StudioBean) mDoctorBeans.get(position)).getStudio_id());

        });

        recyclerViewDepartment.setLayoutManager(new LinearLayoutManager(this));
        mDepartmentAdapter = new DepartmentSelectedActivity.DepartmentAdapter(mDepartmentBeans);
        recyclerViewDepartment.setAdapter(mDepartmentAdapter);
        mDepartmentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Row 0 is the reset row: it clears both ids, restores the grey label, closes the
            // panel and reloads. Other rows only select a department and list its diseases, and
            // nothing reloads until a disease is tapped.
            if (position == 0) {
                setDepartmentBtn("科室", R.color.title_color_333333, R.drawable.icon_down_gray);
                department_id = 0;
                disease_id = 0;
                departmentRl.setVisibility(View.GONE);
                recyclerViewFilter.setVisibility(mFilterItemBeans.size() > 0 ? View.VISIBLE : View.GONE);
                getDoctorList(1, true);
                return;
            }
            mDepartmentAdapter.setSelectedPosition(position);
            mDepartmentIllnessBeans.clear();
            if (mDepartmentBeans.get(position).getList() != null)
                mDepartmentIllnessBeans.addAll(mDepartmentBeans.get(position).getList());
            mDepartmentIllnessAdapter.notifyDataSetChanged();
        });

        recyclerViewDepartmentIllness.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewDepartmentIllness.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        mDepartmentIllnessAdapter = new DepartmentSelectedActivity.DepartmentIllnessAdapter(mDepartmentIllnessBeans);
        recyclerViewDepartmentIllness.setAdapter(mDepartmentIllnessAdapter);
        mDepartmentIllnessAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The department id comes from the selected left-hand row, not from the tapped
            // disease. A disease id of 0 labels the button with the department name instead of the
            // disease name.
            department_id = mDepartmentBeans.get(mDepartmentAdapter.getSelectedPosition()).getId();
            disease_id = mDepartmentIllnessBeans.get(position).getId();
            setDepartmentBtn(disease_id == 0 ? mDepartmentBeans.get(mDepartmentAdapter.getSelectedPosition()).getName() : mDepartmentIllnessBeans.get(position).getName(), R.color.theme_color, R.drawable.icon_down_red);
            departmentRl.setVisibility(View.GONE);
            recyclerViewFilter.setVisibility(mFilterItemBeans.size() > 0 ? View.VISIBLE : View.GONE);
            getDoctorList(1, true);
        });

        // Horizontal row of chosen price and title labels, fed by the same mFilterItemBeans list
        // that the filter pop-up's confirm callback rebuilds.
        recyclerViewFilter.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mFilterItemAdapter = new FilterItemAdapter(mFilterItemBeans);
        recyclerViewFilter.setAdapter(mFilterItemAdapter);

        // The first load runs only while the list is empty. The doctor list is requested at once,
        // together with the sort, filter and department lists. It is loaded as a refresh, so a
        // successful reply sets pageNum to 2 and replaces any entries already shown. An empty
        // reply marks no more data and clears the list.
        if (mDoctorBeans.size() <= 0) {
            getDoctorList(1, true);
            getSortList();
            getFilterList();
            getDepartmentList();
        }
    }

    private View getEmptyView() {
        // Inflated against mRecyclerView for its layout params but not attached, because the
        // adapter places the view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ((ImageView) view.findViewById(R.id.empty_image)).setVisibility(View.VISIBLE);
        ((ImageView) view.findViewById(R.id.empty_image)).setImageResource(R.drawable.empty_focus_doctor);
        ((TextView) view.findViewById(R.id.empty_txt)).setText("没有找到符合条件的医生哦");
        return view;
    }

    /**
     * page is 1-based, and isRefresh chooses between replacing and appending the list.
     */
    private void getDoctorList(int page, boolean isRefresh) {
        MarkLoader.getInstance()
                .getDoctorList(new ProgressSubscriber<DoctorListBean>(mContext, false) {
                    @Override
                    public void onSuccess(DoctorListBean body) {
                        super.onSuccess(body);
                        // A null bound view means the activity's views are gone, so the reply is
                        // dropped.
                        if (mRecyclerView == null) return;
                        // Hides the skeleton on the first reply while the list is still empty;
                        // later replies into a filled list leave it alone.
                        if (mDoctorBeans.isEmpty())
                            mSkeletonScreen.hide();
                        // A reply counts as empty only when both studios and doctors are null or
                        // empty; one non-empty list is enough to continue.
                        if ((body.getDoctors() == null || body.getDoctors().size() == 0) && (body.getStudios() == null || body.getStudios().size() == 0)) {
                            // On an empty reply pageNum is unchanged. A load more keeps the shown
                            // entries, while a refresh clears them.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            if (isRefresh) {
                                mDoctorBeans.clear();
                                mRefreshLayout.finishRefresh();
                                mDoctorAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // Example: a refresh with data sets pageNum to 2, the next load more asks
                        // for page 2, and a non-empty reply to that raises pageNum to 3.
                        if (isRefresh) {
                            pageNum = 2;
                            mDoctorBeans.clear();
                            mRefreshLayout.finishRefresh();
                            // Re-enables load more after an earlier empty reply marked the list as
                            // finished.
                            mRefreshLayout.setNoMoreData(false);
                        } else {
                            pageNum++;
                            mRefreshLayout.finishLoadMore();
                        }
                        // Appends after any existing entries, so on a load more the new studios
                        // follow the previous page's doctors.
                        if (body.getStudios() != null)
                            mDoctorBeans.addAll(body.getStudios());
                        if (body.getDoctors() != null)
                            mDoctorBeans.addAll(body.getDoctors());
                        mDoctorAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        // Only the running refresh or load-more animation ends as failed. The list
                        // and pageNum stay as they were, so the next load more asks for the same
                        // page again.
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                }, page, 10, sort_id, price_id, title_id, department_id, disease_id, keywords);
    }

    private void getDepartmentList() {
        MarkLoader.getInstance()
                .getDepartmentList(new ProgressSubscriber<List<DepartmentBean>>(mContext, false) {
                    @Override
                    public void onSuccess(List<DepartmentBean> body) {
                        if (recyclerViewDepartment == null) return;
                        // The department button is enabled here, once the department list has
                        // arrived.
                        departmentBtn.setEnabled(true);
                        mDepartmentBeans.clear();
                        mDepartmentBeans.addAll(body);
                        // With a department_id of 0, no preselection is attempted. Any other id
                        // goes through the search and, if no id matches, reaches the fallback.
                        if (department_id != 0) {
                            for (int i = 0; i < mDepartmentBeans.size(); i++) {
                                if (mDepartmentBeans.get(i).getId() == department_id) {
                                    mDepartmentAdapter.setSelectedPosition(i);
                                    mDepartmentIllnessBeans.clear();
                                    if (mDepartmentBeans.get(i).getList() != null)
                                        mDepartmentIllnessBeans.addAll(mDepartmentBeans.get(i).getList());
                                    mDepartmentIllnessAdapter.notifyDataSetChanged();
                                    // With a disease id the button shows that disease's name; if
                                    // no disease matches, the button keeps its current label.
                                    if (disease_id != 0) {
                                        for (int j = 0; j < mDepartmentIllnessBeans.size(); j++) {
                                            if (mDepartmentIllnessBeans.get(j).getId() == disease_id) {
                                                setDepartmentBtn(mDepartmentIllnessBeans.get(j).getName(), R.color.theme_color, R.drawable.icon_down_red);
                                                break;
                                            }
                                        }
                                    } else {
                                        setDepartmentBtn(mDepartmentBeans.get(i).getName(), R.color.theme_color, R.drawable.icon_down_red);
                                    }
                                    // Returning here skips the default selection below.
                                    return;
                                }
                            }
                        }
                        // No matching department: fall back to the default selection
                        setDepartmentBtn("科室", R.color.title_color_333333, R.drawable.icon_down_gray);
                        // Selects row 1 because row 0 is the reset row. This needs at least two
                        // departments in the reply.
                        mDepartmentAdapter.setSelectedPosition(1);
                        mDepartmentIllnessBeans.clear();
                        if (mDepartmentBeans.get(1).getList() != null)
                            mDepartmentIllnessBeans.addAll(mDepartmentBeans.get(1).getList());
                        mDepartmentIllnessAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void getSortList() {
        MarkLoader.getInstance()
                .getSortList(new ProgressSubscriber<List<SortBean>>(mContext, false) {
                    @Override
                    public void onSuccess(List<SortBean> body) {
                        super.onSuccess(body);
                        // An empty sort list leaves sortPopWindow null, so tapping the sort button
                        // then does nothing.
                        if (mRecyclerView == null || body.size() <= 0) return;
                        sortBtn.setEnabled(true);
                        sortBtn.setText(body.get(0).getName());
                        mSortBeans.clear();
                        mSortBeans.addAll(body);
                        // Picking an entry stores its sort id, relabels the button and reloads
                        // page 1.
                        sortPopWindow = new SortPopWindow(OnlineTreatmentListActivity.this, mSortBeans, (adapter, view, position) -> {
                            sort_id = mSortBeans.get(position).getSort_id();
                            sortBtn.setText(mSortBeans.get(position).getName());
                            getDoctorList(1, true);
                        });
                        // Undoes what opening the pop-up did: it brings back the label row, puts
                        // back the down arrow and fades the list back to full opacity.
                        sortPopWindow.setOnDismissListener(() -> {
                            recyclerViewFilter.setVisibility(mFilterItemBeans.size() > 0 ? View.VISIBLE : View.GONE);
                            sortBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_down_red, 0);
                            mRefreshLayout.animate().alpha(1).setDuration(300).start();
                        });
                    }
                });
    }

    /**
     * Departments from the server, with row 0 treated as the reset row by the click handler.
     */
    private List<DepartmentBean> mDepartmentBeans = new ArrayList<>();
    /**
     * Diseases of the currently selected department, refilled each time a department row is
     * chosen.
     */
    private List<DepartmentBean.DepartmentIllnessBean> mDepartmentIllnessBeans = new ArrayList<>();
    private DepartmentSelectedActivity.DepartmentAdapter mDepartmentAdapter;
    private DepartmentSelectedActivity.DepartmentIllnessAdapter mDepartmentIllnessAdapter;
    /**
     * Filter groups shown in the pop-up; each item's isSelected flag holds the user's choice.
     */
    private List<FilterBean> mFilterBeans = new ArrayList<>();
    /**
     * Selected filter items, rebuilt by the filter confirm callback and shown in
     * recyclerViewFilter.
     */
    private List<FilterBean.ItemsBean> mFilterItemBeans = new ArrayList<>();

    private void getFilterList() {
        MarkLoader.getInstance()
                .getFilterList(new ProgressSubscriber<List<FilterBean>>(mContext, false) {
                    @Override
                    public void onSuccess(List<FilterBean> body) {
                        super.onSuccess(body);
                        // An empty filter list leaves filterPopWindow null, so tapping the filter
                        // button then does nothing.
                        if (mRecyclerView == null || body.size() <= 0) return;
                        mFilterBeans.clear();
                        mFilterBeans.addAll(body);
                        // The confirm callback rebuilds the chosen items and ids from the
                        // isSelected flags. Only groups typed "price_type" and "title_type" are
                        // read, and if no group has a type, the id for that type keeps its
                        // previous value.
                        filterPopWindow = new FilterPopWindow(OnlineTreatmentListActivity.this, mFilterBeans, () -> {
                            mFilterItemBeans.clear();
                            for (FilterBean bean : mFilterBeans) {
                                if ("price_type".equals(bean.getType())) {
                                    StringBuilder ids = new StringBuilder();
                                    for (FilterBean.ItemsBean item : bean.getItems()) {
                                        if (item.isSelected()) {
                                            mFilterItemBeans.add(item);
                                            ids.append(",").append(item.getId());
                                        }
                                    }
                                    // Each id is prefixed with a comma, and the leading one is cut
                                    // off: selected items 2 and 5 build ",2,5", which becomes
                                    // "2,5". No selection gives an empty builder and therefore
                                    // null.
                                    price_id = ids.length() > 0 ? ids.substring(1) : null;
                                }
                                if ("title_type".equals(bean.getType())) {
                                    StringBuilder ids = new StringBuilder();
                                    for (FilterBean.ItemsBean item : bean.getItems()) {
                                        if (item.isSelected()) {
                                            mFilterItemBeans.add(item);
                                            ids.append(",").append(item.getId());
                                        }
                                    }
                                    title_id = ids.length() > 0 ? ids.substring(1) : null;
                                }
                            }
                            // The label row and the doctor list are both refreshed with the new
                            // filter values.
                            mFilterItemAdapter.notifyDataSetChanged();
                            recyclerViewFilter.setVisibility(mFilterItemBeans.size() > 0 ? View.VISIBLE : View.GONE);
                            getDoctorList(1, true);
                        });
                        // Dismissal by any means restores the label row and the list's opacity,
                        // whether or not the filter was confirmed.
                        filterPopWindow.setOnDismissListener(() -> {
                            recyclerViewFilter.setVisibility(mFilterItemBeans.size() > 0 ? View.VISIBLE : View.GONE);
                            mRefreshLayout.animate().alpha(1).setDuration(300).start();
                        });
                    }
                });
    }

    /**
     * Takes a color resource and an end drawable resource, not resolved values.
     */
    private void setDepartmentBtn(String text, int color, int img) {
        departmentBtn.setText(text);
        departmentBtn.setTextColor(getResources().getColor(color));
        departmentBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, img, 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_online_treatment_list;
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_doctor_skeleton;
    }

    @OnClick({R.id.filter_choice_btn, R.id.sort_btn, R.id.department_btn, R.id.search_ll})
    public void onViewClicked(View view) {
        // While the department panel is open, a tap on any of these views only closes it, and that
        // tap does nothing else. The arrow is grey when no department is set and red otherwise.
        if (departmentRl.getVisibility() == View.VISIBLE) {
            recyclerViewFilter.setVisibility(mFilterItemBeans.size() > 0 ? View.VISIBLE : View.GONE);
            departmentRl.setVisibility(View.GONE);
            departmentBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, department_id == 0 ? R.drawable.icon_down_gray : R.drawable.icon_down_red, 0);
            return;
        }
        switch (view.getId()) {
            case R.id.filter_choice_btn:
                if (filterPopWindow != null) {
                    // INVISIBLE keeps the label row's space while the pop-up is open, so the
                    // layout does not jump; the dismiss listener makes the row visible again.
                    recyclerViewFilter.setVisibility(mFilterItemBeans.size() > 0 ? View.INVISIBLE : View.GONE);
                    // Anchored to sortBtn, the same as the sort pop-up.
                    filterPopWindow.showDown(sortBtn);
                    mRefreshLayout.animate().alpha(0.4f).setDuration(300).start();
                }
                break;
            case R.id.sort_btn:
                if (sortPopWindow != null) {
                    recyclerViewFilter.setVisibility(mFilterItemBeans.size() > 0 ? View.INVISIBLE : View.GONE);
                    sortPopWindow.showDown(sortBtn);
                    mRefreshLayout.animate().alpha(0.4f).setDuration(300).start();
                    sortBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_up_red, 0);
                }
                break;
            case R.id.department_btn:
                // The department panel takes over the label row's area, so the row is hidden
                // completely rather than kept invisible.
                recyclerViewFilter.setVisibility(View.GONE);
                departmentRl.setVisibility(View.VISIBLE);
                departmentBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, department_id == 0 ? R.drawable.icon_up_gray : R.drawable.icon_up_red, 0);
                break;
            case R.id.search_ll:
                // Passes the screen title, the current keyword and the constant 3 to the search
                // screen.
                SearchActivity.startActivity(this, getResources().getString(R.string.online_treatment), keywords, 3);
                break;
        }
    }

    /**
     * Shows each chosen filter item as a label, and the item's isSelected flag sets the label's
     * selected state.
     */
    private static class FilterItemAdapter extends BaseQuickAdapter<FilterBean.ItemsBean, BaseViewHolder> {

        private FilterItemAdapter(@Nullable List<FilterBean.ItemsBean> data) {
            super(R.layout.item_filter_label, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterBean.ItemsBean item) {
            helper.setText(R.id.textViewContent, item.getName());
            ((TextView) helper.getView(R.id.textViewContent)).setSelected(item.isSelected());
        }
    }
}
