/*
 * Builds the discover page: a looping image banner, a row of health-service buttons, two
 * health-topic images and a horizontal list of health-assessment cards. initView creates the
 * adapters and click handlers, and initData then starts two requests whose callbacks fill
 * mBannerBeans, mHealthTopicBeans and mHealthAssessBeans, the same lists the adapters and click
 * handlers read from. Banner taps are routed by the banner's type string to a screen, a web page
 * or a mini-program, using parameters parsed from its extra_info JSON. The button clicks are
 * handled in onViewClicked, and the two topic buttons only act once getHealthList has filled the
 * topic list.
 */
package com.dalbero.medicine_family.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.ArticleDetailActivity;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.activity.DoctorDetailActivity;
import com.dalbero.medicine_family.activity.FocusedDoctorsActivity;
import com.dalbero.medicine_family.activity.HealthAssessActivity;
import com.dalbero.medicine_family.activity.HealthRecordsActivity;
import com.dalbero.medicine_family.activity.HealthTopicActivity;
import com.dalbero.medicine_family.activity.HealthTopicArticleListActivity;
import com.dalbero.medicine_family.activity.MainActivity;
import com.dalbero.medicine_family.activity.OnlineTreatmentListActivity;
import com.dalbero.medicine_family.activity.SearchActivity;
import com.dalbero.medicine_family.activity.SearchMultipleActivity;
import com.dalbero.medicine_family.activity.SystemMessageActivity;
import com.dalbero.medicine_family.bean.BannerBean;
import com.dalbero.medicine_family.bean.HealthServiceBean;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍：发现页面
 */
public class FindPageFragment extends BaseLazyFragment {
    @BindView(R.id.banner)
    Banner banner;
    private List<BannerBean> mBannerBeans = new ArrayList<>();
    private ImageAdapter bannerAdapter;

    @BindView(R.id.health_service_btn_1)
    TextView healthServiceBtn1;
    @BindView(R.id.health_service_btn_2)
    TextView healthServiceBtn2;
    @BindView(R.id.health_service_btn_3)
    TextView healthServiceBtn3;
    @BindView(R.id.health_service_btn_4)
    TextView healthServiceBtn4;
    @BindView(R.id.health_service_btn_5)
    TextView healthServiceBtn5;
    @BindView(R.id.health_service_btn_6)
    TextView healthServiceBtn6;

    /**
     * Holds the six bound service buttons in order; it is filled in initView after the bindings
     * exist.
     */
    private TextView[] mHealthServiceBtns;


    @BindView(R.id.health_topic_btn_1)
    SimpleDraweeView healthTopicBtn1;
    /**
     * Filled from the type 2 entry of the health list; onViewClicked reads its first two items for
     * the two topic buttons.
     */
    private List<HealthServiceBean.HealthItemBean> mHealthTopicBeans = new ArrayList<>();
    @BindView(R.id.health_topic_more_btn)
    TextView healthTopicMoreBtn;

    @BindView(R.id.health_topic_btn_2)
    SimpleDraweeView healthTopicBtn2;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shared with mHealthAssessAdapter, so replacing its contents and calling notifyDataSetChanged
     * redraws the card row.
     */
    private List<HealthServiceBean.HealthItemBean> mHealthAssessBeans = new ArrayList<>();
    private HealthAssessAdapter mHealthAssessAdapter;

    @BindView(R.id.health_assess_more_btn)
    TextView healthAssessMoreBtn;


    @Override
    int getLayoutId() {
        return R.layout.fragment_find;
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar)
                .statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f)
                .init();
    }

    @Override
    protected int getSkeletonLayout() {
        // The skeleton rows use the same layout as a real assessment card, so the placeholder
        // matches the row it stands in for.
        return R.layout.item_find_health_assess;
    }

    @Override
    protected void initView() {
        initImmersionBar();
        // Reads an int stored under "MainActivity_Find", falling back to 50 when none is stored,
        // and passes it to setPageId from the base class.
        setPageId(SpUtil.getInt(getContext(), "MainActivity_Find", 50), 0);
        bannerAdapter = new ImageAdapter(mBannerBeans);
        banner.setAdapter(bannerAdapter);
        banner.setOnBannerListener(new OnBannerListener<BannerBean>() {
            @Override
            public void OnBannerClick(BannerBean data, int position) {
                JSONObject jsonObject = null;
                // A missing or malformed extra_info leaves jsonObject null; cases that need
                // parameters then do nothing, while types 2, 8, 9, 10 and 14 still open their
                // screens.
                try {
                    jsonObject = JSONObject.parseObject(data.getExtra_info());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (data.getType()) {
                    case "1":
                        // H5地址
                        if (jsonObject != null)
                        CommonWebActivity.startActivity(mContext, " ", jsonObject.getString("web_url"));
                        break;
                    case "3":
                        // 健康文章详情页
                        if (jsonObject != null)
                            ArticleDetailActivity.startArticleDetailActivity(mContext, jsonObject.getInteger("target_id"), " ");
                        break;
                    case "4":
                        // 疾病搜索列表页
                        if (jsonObject != null)
                            OnlineTreatmentListActivity.startActivity(mContext, jsonObject.getInteger("department_id"), jsonObject.getInteger("disease_id"));
                        break;
                    case "5":
                        // 医生个人中心
                        if (jsonObject != null)
                            DoctorDetailActivity.startActivity(mContext, jsonObject.getInteger("target_id"));
                        break;
                    case "6":
                        // 跳搜索结果列表页
                        if (jsonObject != null)
                            SearchMultipleActivity.startActivity(mContext, jsonObject.getString("keywords"));
                        break;
                    case "2":
                        ((MainActivity) mContext).setTab(1);

                        break;
                    case "8":
                        // 健康档案
                        HealthRecordsActivity.startActivity(mContext);

                        break;
                    case "9":
                        // 跳转关注医生列表
                        FocusedDoctorsActivity.startActivity(mContext);
                        break;
                    case "10":
                        // 系统消息
                        SystemMessageActivity.startActivity(mContext);
                        break;
                    case "11":
                        // 小程序
                        if (jsonObject != null) {
                            // Builds a mini-program launch request from the username,
                            // miniprogramType and path in extra_info and hands it to the IWXAPI
                            // instance.
                            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = jsonObject.getString("username"); // 小程序原始id
                            req.miniprogramType = jsonObject.getInteger("miniprogramType");
                            req.path = jsonObject.getString("path"); // 拉起小程序页面的路径
                            api.sendReq(req);
                        }
                        break;
                    case "13":
                        if (jsonObject != null)
                            HealthTopicArticleListActivity.startActivity(mContext, jsonObject.getInteger("target_id"));
                        break;
                    case "14":
                        // 跳体质测评
                        HealthAssessActivity.startActivity(mContext);
                        break;
                    case "29":
                        // 用系统浏览器打开网页
                        if (jsonObject != null) {
                            // Sends an ACTION_VIEW intent, so the URL opens in whichever app on
                            // the device handles it rather than inside this app.
                            Uri uri = Uri.parse(jsonObject.getString("web_url"));
                            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                            mContext.startActivity(intent);
                        }
                        break;

                    // Any banner type not listed, such as "7" or "12", is ignored on tap.
                    default:


                }
            }
        });

        banner.setIndicator(new CircleIndicator(getContext()));

        mHealthServiceBtns = new TextView[]{healthServiceBtn1, healthServiceBtn2, healthServiceBtn3, healthServiceBtn4, healthServiceBtn5, healthServiceBtn6};

        // Horizontal layout so the assessment cards scroll sideways in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mHealthAssessAdapter = new HealthAssessAdapter(mHealthAssessBeans);
        recyclerView.setAdapter(mHealthAssessAdapter);
        mHealthAssessAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The card's url is opened in the in-app web page under the health-assessment title.
            CommonWebActivity.startActivity(mContext, getResources().getString(R.string.health_assess),
                    mHealthAssessBeans.get(position).getUrl());
        });
    }


    @Override
    protected void initData() {
        getBannerData();
        getHealthList();
    }

    @Override
    protected RecyclerView getSkeletonRecyclerView() {
        return recyclerView;
    }

    /**
     * 获取首页轮播图
     */
    private void getBannerData() {
        MarkLoader.getInstance().getBannerData(new ProgressSubscriber<List<BannerBean>>(mContext, false) {
            @Override
            public void onSuccess(List<BannerBean> bannerBeans) {
                super.onSuccess(bannerBeans);
                // The response can arrive after the view bindings were cleared, so it stops before
                // touching any view.
                if (banner == null) return;
                // An empty list hides the whole banner; a later non-empty response makes it
                // visible again.
                if (bannerBeans.size() <= 0) {
                    banner.setVisibility(View.GONE);
                    return;
                }
                banner.setVisibility(View.VISIBLE);
                // The list is replaced, not appended, so repeated loads never show a slide twice.
                mBannerBeans.clear();
                mBannerBeans.addAll(bannerBeans);
                bannerAdapter.notifyDataSetChanged();
                // After new data it jumps without animation to item 1 and refreshes the indicator
                // before auto-play starts, so the dots match the new slides.
                banner.setCurrentItem(1, false);
                banner.setIndicatorPageChange();
                banner.start();
            }
        }, 2);
    }

    private void getHealthList() {
        MarkLoader.getInstance().getHealthList(new ProgressSubscriber<List<HealthServiceBean>>(mContext, false) {
            @Override
            public void onSuccess(List<HealthServiceBean> healthServiceBeans) {
                // Checks banner, one of the bound views, to detect that the view bindings were
                // already cleared.
                if (banner == null) return;
                // The skeleton covers the assessment row only until data first arrives, so it is
                // hidden while that list is still empty.
                if (mHealthAssessBeans.isEmpty()) {
                    mSkeletonScreen.hide();
                }
                // Each entry is routed by getType: 1 is skipped, 2 fills the topics and 3 fills
                // the assessment cards. Each branch clears its list first, so if two entries share
                // a type only the later one's items remain.
                for (HealthServiceBean healthServiceBean : healthServiceBeans) {
                    if (healthServiceBean.getType() == 1) {
                        // 类型 1 不处理
                    } else if (healthServiceBean.getType() == 2) {
                        mHealthTopicBeans.clear();
                        if (healthServiceBean.getItems() != null)
                            mHealthTopicBeans.addAll(healthServiceBean.getItems());
                        // Both topic images are set only when there are at least two items. With
                        // exactly one item no image is set, yet tapping the first topic button
                        // still opens it, because onViewClicked checks the size per button.
                        if (mHealthTopicBeans.size() >= 2) {
                            if (!TextUtils.isEmpty(mHealthTopicBeans.get(0).getImg_url())) {
                                healthTopicBtn1.setImageURI(mHealthTopicBeans.get(0).getImg_url());
                            }
                            if (!TextUtils.isEmpty(mHealthTopicBeans.get(1).getImg_url())) {
                                healthTopicBtn2.setImageURI(mHealthTopicBeans.get(1).getImg_url());
                            }
                        }
                    } else if (healthServiceBean.getType() == 3) {
                        // A null items list leaves the cards empty, and the adapter then shows
                        // nothing in this row.
                        mHealthAssessBeans.clear();
                        if (healthServiceBean.getItems() != null)
                            mHealthAssessBeans.addAll(healthServiceBean.getItems());
                        mHealthAssessAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void healthAssessStatistics(int termId) {
        // Sends termId to the statistics endpoint; the response is ignored.
        MarkLoader.getInstance().healthAssessStatistics(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object o) {

            }
        }, termId);
    }

    /**
     * Static because it needs nothing from the fragment; each row is the item layout's root view,
     * which convert casts to SimpleDraweeView, so that layout's root must be one.
     */
    private static class HealthAssessAdapter extends BaseQuickAdapter<HealthServiceBean.HealthItemBean, BaseViewHolder> {
        HealthAssessAdapter(List<HealthServiceBean.HealthItemBean> data) {
            super(R.layout.item_find_health_assess, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HealthServiceBean.HealthItemBean item) {
            // An empty img_url falls back to a bundled drawable, so a card is never left blank.
            if (!TextUtils.isEmpty(item.getImg_url()))
            ((SimpleDraweeView)helper.itemView).setImageURI(item.getImg_url());
            else
                ((SimpleDraweeView)helper.itemView).setImageResource(R.drawable.temp_find_assess);
        }
    }

    /**
     * An inner (non-static) class so it can reach the fragment's getContext and mContext when
     * building and loading slides.
     */
    private class ImageAdapter extends BannerAdapter<BannerBean, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<BannerBean> mDatas) {
            super(mDatas);
        }


        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            //注意，必须设置为match_parent，这个是viewpager2强制要求的
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A 2dp margin on each side leaves a small gap between neighbouring slides while the
            // page still fills the pager.
            layoutParams.leftMargin = Utils.dp2px(getContext(), 2);
            layoutParams.rightMargin = Utils.dp2px(getContext(), 2);
            imageView.setLayoutParams(layoutParams);
            // FIT_XY is only the image view's scale type; the Glide fit-centre transform in
            // onBindView decides how the picture is fitted.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
            // Fits the image inside the view and then rounds its corners by 8dp; a failed load
            // shows the bundled banner drawable instead.
            Glide.with(getContext()).load(data.getImg_url()).apply(new RequestOptions()
                    .transform(new FitCenter(), new RoundedCorners(Utils.dp2px(mContext, 8)))
                    .error(R.drawable.temp_banner)).into(holder.imageView);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            private BannerViewHolder(ImageView view) {
                super(view);
                this.imageView = view;
            }
        }
    }

    @OnClick({R.id.health_service_btn_1, R.id.health_service_btn_2, R.id.health_service_btn_3, R.id.health_service_btn_4, R.id.health_service_btn_5, R.id.health_service_btn_6,
            R.id.health_topic_more_btn, R.id.health_topic_btn_1, R.id.health_topic_btn_2, R.id.health_assess_more_btn, R.id.search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.health_service_btn_1:
                // Only this service button needs a logged-in user; when Utils.isLoginToLoginPage
                // returns false the click ends here and no page opens.
                if (!Utils.isLoginToLoginPage(mContext)) return;
                // 体质测试
                CommonWebActivity.startActivity(mContext, getResources().getString(R.string.web_service_2), Constants.constitutionUrl);
                // Each web-page button passes its own fixed number to assemblyDataUp after opening
                // the page; buttons 3 to 6 and the topic buttons that open other screens do not
                // call it, except buttons 4 to 6.
                assemblyDataUp(107);
                break;
            case R.id.health_service_btn_2:
                CommonWebActivity.startActivity(mContext, getResources().getString(R.string.web_service_1), Constants.regimenUrl);
                assemblyDataUp(101);
                break;
            case R.id.health_service_btn_3:
                HealthAssessActivity.startActivity(mContext);
                break;
            case R.id.health_service_btn_4:
                CommonWebActivity.startActivity(mContext, getResources().getString(R.string.web_service_4), "https://baike.duguji.cn/baike/w/%E7%96%BE%E7%97%85");
                assemblyDataUp(110);
                break;
            case R.id.health_service_btn_5:
                CommonWebActivity.startActivity(mContext, getResources().getString(R.string.web_service_5), "https://baike.duguji.cn/baike/w/%E4%B8%AD%E8%8D%AF");
                assemblyDataUp(111);
                break;
            case R.id.health_service_btn_6:
                CommonWebActivity.startActivity(mContext, getResources().getString(R.string.web_service_6), "https://baike.duguji.cn/baike/w/%E7%A9%B4%E4%BD%8D");
                assemblyDataUp(112);
                break;
            case R.id.health_topic_more_btn:
                HealthTopicActivity.startActivity(mContext);
                break;
            case R.id.health_topic_btn_1:
                // Guards against a tap before getHealthList has filled the topic list, or when it
                // returned fewer items than the buttons.
                if (mHealthTopicBeans.size() >= 1)
                    HealthTopicArticleListActivity.startActivity(mContext,
                            mHealthTopicBeans.get(0).getTerm_id(),
                            mHealthTopicBeans.get(0).getName());
                break;
            case R.id.health_topic_btn_2:
                if (mHealthTopicBeans.size() >= 2)
                    HealthTopicArticleListActivity.startActivity(mContext,
                            mHealthTopicBeans.get(1).getTerm_id(),
                            mHealthTopicBeans.get(1).getName());
                break;
            case R.id.health_assess_more_btn:
                HealthAssessActivity.startActivity(mContext);
                break;
            case R.id.search_ll:
                // Opens search with a null and an empty first and second argument and 0 for the
                // third.
                SearchActivity.startActivity(mContext, null, "", 0);
                break;
            default:
                break;
        }
    }


}
