/*
 * Builds a combined search page for the keywords, with at most one baike entry, three doctor or
 * studio rows and three articles. Each section is made visible only when its own request returns
 * data. The three requests are chained from initView; initData does nothing. A skeleton bound over
 * the baike section covers the page until the article request, the last in the chain, answers. The
 * "more" links ask the hosting SearchMultipleActivity to switch pages. Tapping the baike section
 * opens the stored entry's URL in CommonWebActivity.
 */
package com.dalbero.medicine_family.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.ArticleDetailActivity;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.activity.DoctorDetailActivity;
import com.dalbero.medicine_family.activity.SearchMultipleActivity;
import com.dalbero.medicine_family.activity.StudioDetailActivity;
import com.dalbero.medicine_family.adapter.ArticleAdapter;
import com.dalbero.medicine_family.adapter.DoctorAdapter;
import com.dalbero.medicine_family.bean.ArticleListBean;
import com.dalbero.medicine_family.bean.BaikeListBean;
import com.dalbero.medicine_family.bean.DoctorListBean;
import com.dalbero.medicine_family.bean.StudioListBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class SearchMultipleFragment extends BaseLazyFragment {
    @BindView(R.id.article_ll)
    LinearLayout articleLl;
    @BindView(R.id.articleRecyclerView)
    RecyclerView articleRecyclerView;
    @BindView(R.id.baike_title)
    TextView baikeTitle;
    @BindView(R.id.baike_des)
    TextView baikeDes;
    @BindView(R.id.baike_ll)
    LinearLayout baikeLl;
    @BindView(R.id.doctor_ll)
    LinearLayout doctorLl;
    @BindView(R.id.doctorRecyclerView)
    RecyclerView doctorRecyclerView;

    private ArticleAdapter mArticleAdapter;
    private DoctorAdapter mDoctorAdapter;
    /**
     * Backing list for mArticleAdapter; it is replaced in place when articles arrive.
     */
    private List<ArticleListBean.ArticleBean> mArticleBeans = new ArrayList<>();
    /**
     * First item of the last non-empty baike response. While it is null, the baike_ll click does
     * nothing.
     */
    private BaikeListBean.BaikeBean mBaikeBean;
    /**
     * Holds studio and doctor items together, the same mix that SearchDoctorFragment shows.
     */
    private List<Object> mDoctorBeans = new ArrayList<>();
    /**
     * From the "keywords" argument, or null if the fragment has no arguments.
     */
    private String keywords;

    @Override
    int getLayoutId() {
        return R.layout.fragment_search_multiple;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keywords = bundle.getString("keywords");
        }
        articleRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mArticleAdapter = new ArticleAdapter(mArticleBeans);
        articleRecyclerView.setAdapter(mArticleAdapter);
        mArticleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the tapped article by its id and title, indexing mArticleBeans directly.
            ArticleDetailActivity.startArticleDetailActivity(mContext, mArticleBeans.get(position).getArticle_id(), mArticleBeans.get(position).getTitle());
        });
        doctorRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDoctorAdapter = new DoctorAdapter(mDoctorBeans);
        doctorRecyclerView.setAdapter(mDoctorAdapter);
        mDoctorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Anything that is not a DoctorBean is cast to StudioBean and opened by studio id.
            if(mDoctorBeans.get(position) instanceof DoctorListBean.DoctorBean){
                DoctorDetailActivity.startActivity(mContext, ((DoctorListBean.DoctorBean)mDoctorBeans.get(position)).getId());
            }else {
                StudioDetailActivity.startActivity(mContext, ((StudioListBean.StudioBean)mDoctorBeans.get(position)).getStudio_id());
            }
        });
        // Starts the request chain: baike, then doctors, then articles. Each next request is sent
        // once the previous one has answered, whether it succeeded or failed.
        baikeSearch();
        // Called right after the chain is started; it binds the skeleton only if none exists yet.
        initSkeletonScreen();
    }

    private void initSkeletonScreen() {
        if(mSkeletonScreen == null){
            // Draws the skeleton layout over baikeLl with a 1000 ms shimmer at a 5 degree angle
            // until hide is called.
            mSkeletonScreen = Skeleton.bind(baikeLl)
                    .load(R.layout.fragment_search_multiple_skeleton)
                    .duration(1000)
                    .shimmer(true)
                    .color(R.color.skeleton_color)
                    .angle(5)
                    .show();
        }
    }


    @Override
    public void onDestroyView() {
        // The hide in the article callbacks runs only once the whole chain has answered, so the
        // skeleton is also hidden here before the views go.
        if(mSkeletonScreen != null){
            mSkeletonScreen.hide();
        }
        super.onDestroyView();
    }

    @Override
    protected void initData() {
    }

    private void getArticleList() {
        // Requests page 1 with 3 articles; the null argument is fixed.
        MarkLoader.getInstance().getArticleList(new ProgressSubscriber<ArticleListBean>(mContext,false) {
            @Override
            public void onSuccess(ArticleListBean articleListBean) {
                // Each callback here uses doctorRecyclerView to detect bindings that have already
                // been cleared.
                if(doctorRecyclerView == null) return;
                // This is the last link of the chain; the skeleton is hidden here on success and in
                // onError on failure.
                mSkeletonScreen.hide();
                // Only a non-empty result shows the section and replaces the list; an empty or
                // null result leaves the section unchanged.
                if (articleListBean.getList() != null && articleListBean.getList().size() > 0) {
                    articleLl.setVisibility(View.VISIBLE);
                    mArticleBeans.clear();
                    if (articleListBean.getList() != null) {
                        mArticleBeans.addAll(articleListBean.getList());
                    }
                    mArticleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                if(doctorRecyclerView == null) return;
                mSkeletonScreen.hide();
            }
        }, 1, 3, null, keywords);
    }

    private void getDoctorList() {
        // Requests page 1 with 3 entries; all arguments except keywords are fixed values.
        MarkLoader.getInstance().getDoctorList(new ProgressSubscriber<DoctorListBean>(mContext,false) {
            @Override
            public void onSuccess(DoctorListBean doctorBeans) {
                if(doctorRecyclerView == null) return;
                // articles are loaded after the doctors
                getArticleList();
                // The section appears only when the doctors list is non-empty, so studios are
                // shown only alongside doctors.
                if (doctorBeans.getDoctors() != null && doctorBeans.getDoctors().size() > 0) {
                    doctorLl.setVisibility(View.VISIBLE);
                    mDoctorBeans.clear();
                    if (doctorBeans.getStudios() != null) {
                        mDoctorBeans.addAll(doctorBeans.getStudios());
                    }
                    if (doctorBeans.getDoctors() != null) {
                        mDoctorBeans.addAll(doctorBeans.getDoctors());
                    }
                    mDoctorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                if(doctorRecyclerView == null) return;
                // a failed doctor search still goes on to the articles
                getArticleList();
            }
        }, 1, 3, -1, null, null, -1, -1, keywords);
    }

    private void baikeSearch() {
        // Requests page 1 with a single baike result; only the first item is ever shown.
        MarkLoader.getInstance().baikeSearch(new ProgressSubscriber<BaikeListBean>(mContext,false) {
            @Override
            public void onSuccess(BaikeListBean baikeBeans) {
                if(doctorRecyclerView == null) return;
                // doctors are loaded after the baike entry
                getDoctorList();
                if (baikeBeans.getItems() != null && baikeBeans.getItems().size() > 0) {
                    baikeLl.setVisibility(View.VISIBLE);
                    // Stored so the baike_ll click can open this entry's page.
                    mBaikeBean = baikeBeans.getItems().get(0);
                    // Title and summary go through Html.fromHtml, so markup in them is displayed
                    // as formatted text.
                    baikeTitle.setText(Html.fromHtml(baikeBeans.getItems().get(0).getTitle()));
                    baikeDes.setText(Html.fromHtml(baikeBeans.getItems().get(0).getSummary()));
                }

            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                if(doctorRecyclerView == null) return;
                // a failed baike search still goes on to the doctors
                getDoctorList();
            }
        }, 1, 1, keywords);
    }

    @OnClick({R.id.article_more, R.id.baike_ll, R.id.doctor_more})
    public void onViewClicked(View view) {
        // Each "more" click casts mContext to SearchMultipleActivity, so this fragment depends on
        // being hosted there.
        switch (view.getId()) {
            case R.id.article_more:
                ((SearchMultipleActivity)mContext).jumpPage(3);
                break;
            case R.id.baike_ll:
                // Does nothing until a baike result has been stored.
                if (mBaikeBean != null) {
                    CommonWebActivity.startActivity(mContext, mBaikeBean.getTitle(), mBaikeBean.getUrl());
                }
                break;
            case R.id.doctor_more:
                ((SearchMultipleActivity)mContext).jumpPage(1);
                break;
        }
    }
}
