/*
 * Builds an online treatment home screen that starts three separate network loads from
 * initContentView: recommended departments, followed doctors and recommended studios. It fills the
 * header, the tab pager and the studio list from their results. Each load's success callback sets
 * its own finish flag and calls hideSkeleton, which hides the skeleton placeholder only once all
 * three flags are true, so the results may arrive in any order. The department result labels seven
 * department buttons and creates one DoctorFragment per department behind the tab bar. Clicks on
 * bound views all go through onViewClicked, which opens other activities and reads the stored
 * department list for the department buttons.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.MyFragmentAdapter;
import com.dalbero.medicine_family.adapter.StudioAdapter;
import com.dalbero.medicine_family.bean.DepartmentBean;
import com.dalbero.medicine_family.bean.DoctorListBean;
import com.dalbero.medicine_family.bean.StudioListBean;
import com.dalbero.medicine_family.fragment.DoctorFragment;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.DepartmenTextViewDrawableTarget;

import java.util.ArrayList;
import java.util.List;

public class OnlineTreatmentActivity extends BaseSecondActivity {
    private StudioAdapter mStudioAdapter;
    /**
     * The same list instance is handed to StudioAdapter, so getRecommendStudioList refills it in
     * place instead of replacing it, and the item click listener indexes it by adapter position.
     */
    private List<StudioListBean.StudioBean> mStudioBeans = new ArrayList<>();
    /**
     * Replaced by the loaded list in the department callback; onViewClicked reads indices 0 to 6
     * from it for buttons 1 to 7.
     */
    private List<DepartmentBean> mDepartmentBeans = new ArrayList<>();


    @BindView(R.id.search_ll)
    FrameLayout searchView;

    @BindView(R.id.department_btn_1)
    TextView departmentBtn1;
    @BindView(R.id.department_btn_2)
    TextView departmentBtn2;
    @BindView(R.id.department_btn_3)
    TextView departmentBtn3;
    @BindView(R.id.department_btn_4)
    TextView departmentBtn4;
    @BindView(R.id.department_btn_5)
    TextView departmentBtn5;
    @BindView(R.id.department_btn_6)
    TextView departmentBtn6;
    @BindView(R.id.department_btn_7)
    TextView departmentBtn7;
    @BindView(R.id.department_btn_8)
    TextView departmentBtn8;
    /**
     * Holds buttons 1 to 7 only, indexed in step with the first seven departments; button 8 is not
     * in it and keeps its layout text.
     */
    private TextView[] departmentBtns;

    @BindView(R.id.department_gl)
    GridLayout departmentGl;

    @BindView(R.id.my_doctor_1)
    SimpleDraweeView myDoctor1;
    @BindView(R.id.my_doctor_2)
    SimpleDraweeView myDoctor2;
    @BindView(R.id.my_doctor_3)
    SimpleDraweeView myDoctor3;
    @BindView(R.id.focus_doctor_btn)
    RelativeLayout focusDoctorBtn;

    @BindView(R.id.tab_bar)
    TabLayout tabBar;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Three avatar slots filled from the first followers, at most three.
     */
    private SimpleDraweeView[] myDoctors;
    /**
     * Each flag is set to true only inside its own load's success callback, after the view check
     * passes; hideSkeleton needs all three.
     */
    private boolean isDepartmentListLoadFinish = false;
    private boolean isFocusDoctorLoadFinish = false;
    private boolean isRecommendStudioListLoadFinish = false;

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.online_treatment);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, OnlineTreatmentActivity.class));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_online_treatment;
    }


    @Override
    protected void initContentView() {
        // Reads an int stored under this class's full name, with 48 as the fallback when nothing
        // is stored, and passes it with 0 to setPageId.
        setPageId(SpUtil.getInt(getApplicationContext(), getClass().getName(), 48),0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mStudioAdapter = new StudioAdapter(mStudioBeans);
        mRecyclerView.setAdapter(mStudioAdapter);
        // Runs after the adapter exists, because initData attaches the item click listener to it
        // and the studio callback notifies it.
        initData();
    }

    @Override
    protected int getSkeletonLayout() {
        return R.layout.item_online_treatment_skeleton;
    }

    private void initData() {
        // Runs before the loads start, so departmentBtns and myDoctors exist before any success
        // callback indexes them.
        initHeaderData();
        getRecommendDepartmentList();
        getFocusDoctorList();
        getRecommendStudioList();
        mStudioAdapter.setOnItemClickListener((adapter, view, position) -> StudioDetailActivity.startActivity(this, mStudioBeans.get(position).getId()));
    }

    private void initHeaderData() {
        departmentBtns = new TextView[]{departmentBtn1, departmentBtn2,
                departmentBtn3, departmentBtn4,
                departmentBtn5, departmentBtn6,
                departmentBtn7};
        myDoctors = new SimpleDraweeView[]{myDoctor1, myDoctor2, myDoctor3};
    }

    private void getRecommendDepartmentList() {
        MarkLoader.getInstance().getRecommendDepartmentList(new ProgressSubscriber<List<DepartmentBean>>(mContext, false) {

            @Override
            public void onSuccess(List<DepartmentBean> departmentBeans) {
                // Stored before the view check, so the list is kept even when the views are
                // already gone.
                mDepartmentBeans =departmentBeans ;
                // The binding's unbind sets the bound fields to null, so a null searchView means
                // the views are gone and this late result must not touch them.
                if (searchView == null) {
                    return;
                }
                // With fewer than seven departments, for example five, the grid is hidden, no tabs
                // or fragments are built, and only the finish flag is set.
                if (departmentBeans.size() < 7) {
                    departmentGl.setVisibility(View.GONE);
                    isDepartmentListLoadFinish = true;
                    hideSkeleton();
                    return;
                }
                // The first seven names are collected here and reused as the tab titles.
                String[] titles = new String[7];
                for (int i = 0; i < 7; i++) {
                    titles[i] = departmentBeans.get(i).getName();
                    departmentBtns[i].setText(departmentBeans.get(i).getName());
                    // The check uses the light icon url, but in night mode the dark url is what
                    // gets loaded into the button's drawable target.
                    if (!TextUtils.isEmpty(departmentBeans.get(i).getImg_url())) {
                        // A failure while loading one icon is printed and skipped, so the
                        // remaining buttons are still labelled.
                        try {
                            if (Utils.isNightMode(mContext)) {
                                Glide.with(OnlineTreatmentActivity.this).load(departmentBeans.get(i).getDark_img_url()).into(new DepartmenTextViewDrawableTarget(departmentBtns[i]));
                            } else {
                                Glide.with(OnlineTreatmentActivity.this).load(departmentBeans.get(i).getImg_url()).into(new DepartmenTextViewDrawableTarget(departmentBtns[i]));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                isDepartmentListLoadFinish = true;
                hideSkeleton();
                ArrayList<Fragment> fragments = new ArrayList<>();
                // Creates one DoctorFragment per department, for the first seven only, passing
                // each department id under the "department_id" argument; any departments after the
                // seventh get no tab.
                for (int i = 0; i < 7; i++) {
                    Fragment fragment = new DoctorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("department_id", departmentBeans.get(i).getId());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                setTabSelectedListener();
                // With this behavior, only the page currently shown is moved to resumed; the other
                // fragments stop at started.
                MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                adapter.setFragments(fragments);
                adapter.setTitles(titles);
                fragmentViewpager.setAdapter(adapter);
                // Creates the tabs from the pager adapter that was just set.
                tabBar.setupWithViewPager(fragmentViewpager);
            }
        });
    }


    private void setTabSelectedListener() {
        tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a new bold 16sp TextView in the theme color that shows the
                // tab's text; onTabUnselected removes it, so the tab returns to its default look.
                TextView textView = new TextView(mContext);
                textView.setTextSize(16);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                textView.setTypeface(null, Typeface.BOLD);
                textView.setText(tab.getText());
                textView.setPadding(0, 0, 0, 0);
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void getFocusDoctorList() {
        MarkLoader.getInstance().getFocusedDoctorList(new ProgressSubscriber<DoctorListBean>(mContext, false) {
            @Override
            public void onSuccess(DoctorListBean doctorListBean) {
                if (searchView == null) {
                    return;
                }
                isFocusDoctorLoadFinish = true;
                hideSkeleton();
                // The entry button is shown only when at least one followed doctor is returned.
                focusDoctorBtn.setVisibility(doctorListBean.getFollowers().size() > 0 ? View.VISIBLE : View.GONE);
                // Math.min caps the loop at the three slots. With two followers, slots 0 and 1
                // become visible with their avatars, and slot 2 keeps its layout visibility.
                for (int i = 0; i < Math.min(3, doctorListBean.getFollowers().size()); i++) {
                    myDoctors[i].setVisibility(View.VISIBLE);
                    myDoctors[i].setImageURI(doctorListBean.getFollowers().get(i).getAvatar());
                }
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), 1, 3);
    }

    private void getRecommendStudioList() {
        MarkLoader.getInstance().getRecommendStudioList(new ProgressSubscriber<List<StudioListBean.StudioBean>>(mContext, false) {
            @Override
            public void onSuccess(List<StudioListBean.StudioBean> studios) {
                // Same guard as the other callbacks: the binding nulls mRecyclerView on unbind.
                if (mRecyclerView == null) {
                    return;
                }
                isRecommendStudioListLoadFinish = true;
                hideSkeleton();
                // Cleared and refilled rather than reassigned, because the adapter holds this
                // exact list.
                mStudioBeans.clear();
                mStudioBeans.addAll(studios);
                mStudioAdapter.notifyDataSetChanged();
            }
        });
    }

    private void hideSkeleton() {
        // The placeholder stays until all three loads have succeeded. A load whose views were
        // already gone never sets its flag.
        if (isDepartmentListLoadFinish&&isRecommendStudioListLoadFinish&&isFocusDoctorLoadFinish){
            mSkeletonScreen.hide();
        }
    }

    @OnClick({R.id.search_ll, R.id.department_btn_1, R.id.department_btn_2, R.id.department_btn_3,
            R.id.department_btn_4, R.id.department_btn_5, R.id.department_btn_6, R.id.department_btn_7, R.id.department_btn_8,
            R.id.focus_doctor_btn, R.id.studio_all_brn, R.id.doctor_all_brn})
    public void onViewClicked(View view) {
        // Buttons 1 to 7 open the department at list index 0 to 6, while button 8 passes id 0
        // instead of reading the list.
        switch (view.getId()) {
            case R.id.search_ll:
                SearchActivity.startActivity(this, getResources().getString(R.string.online_treatment),"",3);
                break;
            case R.id.department_btn_1:
                DepartmentSelectedActivity.startActivity(this, mDepartmentBeans.get(0).getId());
                break;
            case R.id.department_btn_2:
                DepartmentSelectedActivity.startActivity(this, mDepartmentBeans.get(1).getId());

                break;
            case R.id.department_btn_3:
                DepartmentSelectedActivity.startActivity(this, mDepartmentBeans.get(2).getId());

                break;
            case R.id.department_btn_4:
                DepartmentSelectedActivity.startActivity(this, mDepartmentBeans.get(3).getId());

                break;
            case R.id.department_btn_5:
                DepartmentSelectedActivity.startActivity(this, mDepartmentBeans.get(4).getId());

                break;
            case R.id.department_btn_6:
                DepartmentSelectedActivity.startActivity(this, mDepartmentBeans.get(5).getId());

                break;
            case R.id.department_btn_7:
                DepartmentSelectedActivity.startActivity(this, mDepartmentBeans.get(6).getId());
                break;
            case R.id.department_btn_8:
                DepartmentSelectedActivity.startActivity(this, 0);
                break;
            case R.id.focus_doctor_btn:
                FocusedDoctorsActivity.startActivity(this);
                break;
            case R.id.studio_all_brn:
                StudioListActivity.startActivity(this);
                break;
            case R.id.doctor_all_brn:
                OnlineTreatmentListActivity.startActivity(mContext, 0, 0);
                break;
        }
    }
}
