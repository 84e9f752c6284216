/*
 * Builds a page that shows today's date and lunar date, a verse picked by the current hour, a
 * banner carousel and up to three recommended articles, and sends each tap to another screen.
 * initView wires the banner adapter, the banner click routing, the article view array and
 * pull-to-refresh. initData then fills the date texts and starts the three loaders, and a
 * pull-to-refresh runs initData again. The two network callbacks replace the contents of the
 * shared banner and article lists, which the adapter and click handlers read later, so a tap
 * always acts on the last successful response.
 */
package com.dalbero.medicine_family.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.ArticleDetailActivity;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.activity.DoctorDetailActivity;
import com.dalbero.medicine_family.activity.FocusedDoctorsActivity;
import com.dalbero.medicine_family.activity.HealthAssessActivity;
import com.dalbero.medicine_family.activity.HealthRecordsActivity;
import com.dalbero.medicine_family.activity.HealthTopicArticleListActivity;
import com.dalbero.medicine_family.activity.MainActivity;
import com.dalbero.medicine_family.activity.OnlineTreatmentActivity;
import com.dalbero.medicine_family.activity.OnlineTreatmentListActivity;
import com.dalbero.medicine_family.activity.SearchActivity;
import com.dalbero.medicine_family.activity.SearchMultipleActivity;
import com.dalbero.medicine_family.activity.SystemMessageActivity;
import com.dalbero.medicine_family.bean.ArticleListBean;
import com.dalbero.medicine_family.bean.BannerBean;
import com.dalbero.medicine_family.bean.TgdzBean;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.LunarDateUtils;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.ArticleItemView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Must be hosted by MainActivity, because the banner type "2" branch and the recommend_more branch
 * cast mContext to it to switch tabs.
 */
public class HomePageFragment extends BaseLazyFragment {

    @BindView(R.id.search_ll)
    FrameLayout searchLl;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.lunar_calendar)
    TextView lunarCalendar;
    @BindView(R.id.regimen_time)
    TextView regimenTime;
    @BindView(R.id.regimen_des)
    TextView regimenDes;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.article_item_1)
    ArticleItemView articleItem1;
    @BindView(R.id.article_item_2)
    ArticleItemView articleItem2;
    @BindView(R.id.article_item_3)
    ArticleItemView articleItem3;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.article_skeleton)
    LinearLayout articleSkeleton;
    @BindView(R.id.article_ll)
    LinearLayout articleLl;
    /**
     * Index i shows mArticleBeans.get(i), so this order must match the order of the loaded article
     * list.
     */
    private ArticleItemView[] mArticleItemViews;

    private ImageAdapter bannerAdapter;
    /**
     * This same list instance is given to the banner adapter, so getBannerData changes it in place
     * rather than replacing it, keeping the adapter pointed at the current data.
     */
    private List<BannerBean> mBannerBeans = new ArrayList<>();
    /**
     * Filled by getRecommendArticle and read by the article click branches; it stays empty until
     * the first successful load, so those clicks do nothing before then.
     */
    private List<ArticleListBean.ArticleBean> mArticleBeans = new ArrayList<>();

    /**
     * Uses dark status-bar text when the app is not in night mode and light text when it is.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar)
                .statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f)
                .init();
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        initImmersionBar();
        // Falls back to 46 when nothing is stored under the "MainActivity_Home" key.
        setPageId(SpUtil.getInt(getContext(), "MainActivity_Home", 46), 0);

        bannerAdapter = new ImageAdapter(mBannerBeans);
        banner.setAdapter(bannerAdapter);
        // The cast types the listener so the first argument arrives as the BannerBean of the
        // tapped page.
        banner.setOnBannerListener((OnBannerListener<BannerBean>) (bean, position) -> {
            // Stays null when extra_info cannot be parsed; branches that need it then do nothing,
            // while branches that ignore it still navigate.
            JSONObject jsonObject = null;
            try {
                jsonObject = JSONObject.parseObject(bean.getExtra_info());
                // Runs only after extra_info parses, so a bad extra_info or a non-numeric type
                // skips this call, but the switch below still runs on the raw type string.
                assemblyDataUp(106, Integer.parseInt(bean.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type strings with no case here, such as "7" or "12", fall out of the switch and the
            // tap does nothing.
            switch (bean.getType()) {
                case "1": // 内部链接
                    if(jsonObject != null){
                        CommonWebActivity.startActivity(mContext, " ", jsonObject.getString("web_url"));
                    }
                    break;
                // Moves MainActivity to tab index 1, the same tab the recommend_more button opens.
                case "2": // 问诊
                    ((MainActivity)mContext).setTab(1);
                    break;
                case "3": // 文章详情
                    if(jsonObject != null){
                        ArticleDetailActivity.startArticleDetailActivity(mContext, jsonObject.getInteger("target_id"), " ");
                    }
                    break;
                case "4": // 问诊大厅
                    if(jsonObject != null){
                        OnlineTreatmentListActivity.startActivity(mContext,
                                jsonObject.getInteger("department_id"),
                                jsonObject.getInteger("disease_id"));
                    }
                    break;
                case "5": // 医生卡片
                    if(jsonObject != null){
                        DoctorDetailActivity.startActivity(mContext, jsonObject.getInteger("target_id"));
                    }
                    break;
                case "6": // 搜索
                    if(jsonObject != null){
                        SearchMultipleActivity.startActivity(mContext, jsonObject.getString("keywords"));
                    }
                    break;
                case "8": // 检验记录
                    HealthRecordsActivity.startActivity(mContext);
                    break;
                case "9": // 关注医生
                    FocusedDoctorsActivity.startActivity(mContext);
                    break;
                case "10": // 系统消息
                    SystemMessageActivity.startActivity(mContext);
                    break;
                case "11": // 跳小程序
                    if(jsonObject != null){
                        // Each field of the request comes from extra_info, so a banner can target
                        // any mini program without a code change.
                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = jsonObject.getString("username");
                        req.miniprogramType = jsonObject.getInteger("miniprogramType");
                        req.path = jsonObject.getString("path");
                        api.sendReq(req);
                    }
                    break;
                case "13": // 专题文章列表
                    if(jsonObject != null){
                        HealthTopicArticleListActivity.startActivity(mContext, jsonObject.getInteger("target_id"));
                    }
                    break;
                case "14": // 综合评估分析列表
                    HealthAssessActivity.startActivity(mContext);
                    break;
                case "29": // 外部链接
                    if(jsonObject != null){
                        // Hands the URL to whatever app handles ACTION_VIEW, unlike type "1",
                        // which opens it inside CommonWebActivity.
                        Uri uri = Uri.parse(jsonObject.getString("web_url"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    }
                    break;
            }
        });
        banner.setIndicator(new CircleIndicator(getContext()));

        // Built after binding so the three item views can be addressed by the same index as
        // mArticleBeans.
        mArticleItemViews = new ArticleItemView[]{articleItem1, articleItem2, articleItem3};

        // Load-more is turned off because the page always shows at most the three articles from a
        // single request.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads the whole page. The spinner is closed when getRecommendArticle
        // answers, as a failure when it fails.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
    }

    /**
     * The date texts and the verse are set straight away, while the banner and articles arrive
     * later through their callbacks.
     */
    @Override
    protected void initData() {
        date.setText(LunarDateUtils.getCalendar());
        lunarCalendar.setText(LunarDateUtils.getlunarCalendar());
        getBannerData();
        getRecommendArticle();
        getTgdzData();
    }

    /**
     * Parses the embedded table of twelve entries, each holding two lines, and picks one entry
     * through getKoujueBean using the current hour.
     */
    private void getTgdzData() {
        String json = "{\n" +
                "\t\"shichen\":{\n" +
                "\t\t\"zi\":{\"koujue\":   [\"子时睡得足\",\"黑眼圈不露\"]},\n" +
                "\t\t\"chou\":{\"koujue\": [\"丑时不睡晚\",\"脸上不长斑\"]},\n" +
                "\t\t\"yin\":{\"koujue\":  [\"寅时睡得熟\",\"面红精气足\"]},\n" +
                "\t\t\"mao\":{\"koujue\":  [\"卯时大肠蠕\",\"排毒渣滓出\"]},\n" +
                "\t\t\"chen\":{\"koujue\": [\"辰时吃早餐\",\"营养身体安\"]},\n" +
                "\t\t\"si\":{\"koujue\":   [\"巳时脾经旺\",\"造血身体壮\"]},\n" +
                "\t\t\"wu\":{\"koujue\":   [\"午时一小憩\",\"安神养精气\"]},\n" +
                "\t\t\"wei\":{\"koujue\":  [\"未时分清浊\",\"饮水降虚火\"]},\n" +
                "\t\t\"shen\":{\"koujue\": [\"申时津液足\",\"养阴身体舒\"]},\n" +
                "\t\t\"you\":{\"koujue\":  [\"酉时肾藏精\",\"纳华元气清\"]},\n" +
                "\t\t\"xu\":{\"koujue\":   [\"戌时护心脏\",\"减压心舒畅\"]},\n" +
                "\t\t\"hai\":{\"koujue\":  [\"亥时百脉通\",\"养身养娇容\"]}\n" +
                "\t}\n" +
                "}";
        TgdzBean tgdzBean = JSONObject.parseObject(json, TgdzBean.class);
        // HOUR_OF_DAY is in the 0 to 23 range, so every hour of the day maps to some entry.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        TgdzBean.ShichenBean.KoujueBean koujueBean = tgdzBean.getShichen().getKoujueBean(hour, tgdzBean.getShichen());
        // With lines "a" and "b" the builder holds "a\nb\n", and trim() drops that last newline,
        // leaving "a\nb" on two lines.
        StringBuilder s = new StringBuilder();
        for (String s1 : koujueBean.getKoujue()) {
            s.append(s1).append("\n");
        }
        regimenDes.setText(s.toString().trim());
        // The title comes from the selected entry, so it always matches the verse shown above it.
        regimenTime.setText(koujueBean.getRegimenTitle());
    }

    private void getBannerData() {
        MarkLoader.getInstance().getBannerData(new ProgressSubscriber<List<BannerBean>>(mContext, false) {
            @Override
            public void onSuccess(List<BannerBean> bannerBeans) {
                super.onSuccess(bannerBeans);
                // The callback can arrive after the bound views are gone, so it stops here when
                // the banner reference is null.
                if (HomePageFragment.this.banner == null) {
                    return;
                }
                // An empty response hides the carousel entirely and leaves the old list and
                // adapter unchanged.
                if (bannerBeans.size() <= 0) {
                    HomePageFragment.this.banner.setVisibility(View.GONE);
                    return;
                }
                HomePageFragment.this.banner.setVisibility(View.VISIBLE);
                // Clearing and refilling keeps the list instance the adapter holds, so
                // notifyDataSetChanged below sees the new pages.
                mBannerBeans.clear();
                mBannerBeans.addAll(bannerBeans);
                bannerAdapter.notifyDataSetChanged();
                // Jumps to position 1 without animation, then resyncs the indicator and restarts
                // auto-play for the new page set.
                banner.setCurrentItem(1, false);
                banner.setIndicatorPageChange();
                banner.start();
            }
        }, 1);
    }

    private void getRecommendArticle() {
        // The 1 and 3 are passed to the loader unchanged; only the first three returned articles
        // can be shown because there are three item views.
        MarkLoader.getInstance().getRecomendArticle(new ProgressSubscriber<ArticleListBean>(mContext, false) {
            @Override
            public void onSuccess(ArticleListBean articleListBean) {
                // articleItem1 serves as the check that the views are still bound; when it is null
                // nothing is shown or finished.
                if (HomePageFragment.this.articleItem1 == null) {
                    return;
                }
                HomePageFragment.this.articleSkeleton.setVisibility(View.GONE);
                articleLl.setVisibility(View.VISIBLE);
                // This success path ends a pull-to-refresh, even though the banner request may
                // still be running.
                refreshLayout.finishRefresh(true);
                mArticleBeans.clear();
                // A null list leaves mArticleBeans empty, so the skeleton hides and the item views
                // keep whatever they showed before.
                if(articleListBean.getList() != null) {
                    mArticleBeans.addAll(articleListBean.getList());
                }
                // Writes only as many views as there are articles, so with two articles the third
                // view keeps its earlier content; more than three articles would index past the
                // array.
                for (int i = 0; i < mArticleBeans.size(); i++) {
                    mArticleItemViews[i].setArticleImg(mArticleBeans.get(i).getCover_img());
                    mArticleItemViews[i].setArticleTitle(mArticleBeans.get(i).getTitle());
                    mArticleItemViews[i].setArticleTop(mArticleBeans.get(i).isIs_top());
                    mArticleItemViews[i].setArticleTags(mArticleBeans.get(i).getTags());
                    mArticleItemViews[i].setArticleReads(mArticleBeans.get(i).getPageviews());
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                if (HomePageFragment.this.articleItem1 == null) {
                    return;
                }
                // Closes the refresh spinner as failed but leaves the skeleton and the previous
                // articles as they are.
                refreshLayout.finishRefresh(false);
            }
        }, 1, 3);
    }

    @OnClick({R.id.search_ll, R.id.ask_doctor_btn, R.id.shop, R.id.teaching_video, R.id.article_item_1, R.id.article_item_2, R.id.article_item_3, R.id.find_hospital, R.id.recommend_more, R.id.date, R.id.regimen, R.id.drugstore, R.id.physique_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The date text and the regimen block open the same web page.
            case R.id.date:
            case R.id.regimen:
                CommonWebActivity.startActivity(getContext(), getResources().getString(R.string.web_service_1), Constants.regimenUrl);
                assemblyDataUp(101);
                break;
            case R.id.physique_btn:
                CommonWebActivity.startActivity(getContext(), getResources().getString(R.string.web_service_3), Constants.physiqueUrl);
                assemblyDataUp(102);
                break;
            case R.id.shop:
                // Opens a fixed mini program whose user name and path are set here, unlike banner
                // type "11", which reads them from the banner's extra_info.
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "gh_b5403cc2567a";
                req.miniprogramType = 0;
                // 用转码后的path路径
                req.path = "packageActivity/pages/topicActivity/topicActivity.html?ref_share_user_no=Ca%2FE9WwVwvMHKVl6doX9YQ%3D%3D&_x_ref_share_src=116441__card&activityTopicNo=0m5m9bh1eampvKOH4jf-Ka3tuNHHeELQ&ref_share_channel=message&ref_share_id=647b926f-ffc5-43a8-80cc-b6cf81bd03e5";
                api.sendReq(req);
                assemblyDataUp(103);
                break;
            case R.id.teaching_video:
                // No path is set, so the request names only the mini program, with type 0.
                IWXAPI api2 = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req2 = new WXLaunchMiniProgram.Req();
                req2.userName = "gh_7ba7f614bede";
                req2.miniprogramType = 0;
                api2.sendReq(req2);
                assemblyDataUp(104);
                break;
            case R.id.ask_doctor_btn:
                // When this check returns false the click ends here and OnlineTreatmentActivity is
                // not started.
                if(!Utils.isLoginToLoginPage(mContext)){
                    return;
                }
                OnlineTreatmentActivity.startActivity(getContext());
                break;
            case R.id.article_item_1:
                // An article item opens only when its own article is loaded.
                if (mArticleBeans.size() >= 1) {
                    ArticleDetailActivity.startArticleDetailActivity(getContext(), mArticleBeans.get(0).getArticle_id(), mArticleBeans.get(0).getTitle());
                }
                break;
            case R.id.article_item_2:
                if (mArticleBeans.size() >= 2) {
                    ArticleDetailActivity.startArticleDetailActivity(getContext(), mArticleBeans.get(1).getArticle_id(), mArticleBeans.get(1).getTitle());
                }
                break;
            case R.id.article_item_3:
                if (mArticleBeans.size() >= 3) {
                    ArticleDetailActivity.startArticleDetailActivity(getContext(), mArticleBeans.get(2).getArticle_id(), mArticleBeans.get(2).getTitle());
                }
                break;
            case R.id.find_hospital:
                CommonWebActivity.startActivity(getContext(), getResources().getString(R.string.find_hospital), Constants.webUrl2+"/pages/findHospital/findHospitalIndex");
                assemblyDataUp(105);
                break;
            // Switches MainActivity to tab index 1 instead of opening a new screen.
            case R.id.recommend_more:
                ((MainActivity)mContext).setTab(1);
                break;
            case R.id.drugstore:
                CommonWebActivity.startActivity(getContext(), getResources().getString(R.string.drugstore), "https://drugstore.example/v2/showcase/homepage");
                break;
            case R.id.search_ll:
                // Opens search with a null second argument, an empty string and 0.
                SearchActivity.startActivity(getContext(), null, "", 0);
                break;
            default:
                break;
        }
    }

    /**
     * Binds the shared mBannerBeans list to carousel pages, one ImageView per page, and loads each
     * image with Glide.
     */
    private class ImageAdapter extends BannerAdapter<BannerBean, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<BannerBean> mDatas) {
            super(mDatas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each page view is made in code, not inflated from a layout, so its size and margins
            // are all set here.
            ImageView imageView = new ImageView(parent.getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // The 20dp bottom margin and 2dp side margins shrink the image inside its page; the
            // values are converted from dp to pixels for the current screen.
            lp.bottomMargin = Utils.dp2px(getContext(), 20f);
            lp.leftMargin = Utils.dp2px(getContext(), 2f);
            lp.rightMargin = Utils.dp2px(getContext(), 2f);
            imageView.setLayoutParams(lp);
            // FIT_XY stretches the image to the view's bounds after Glide has already scaled and
            // rounded it.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
            Glide.with(getContext())
                    .load(data.getImg_url())
                    .apply(new RequestOptions()
                            .transform(new FitCenter(), new RoundedCorners(Utils.dp2px(mContext, 8f)))
                            .placeholder(R.drawable.temp_banner)
                            .error(R.drawable.temp_banner)
                    )
                    .into(holder.imageView);
        }

        /**
         * Keeps a typed reference to the page's ImageView so onBindView can load into it without
         * looking it up.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            private BannerViewHolder(ImageView view) {
                super(view);
                this.imageView = view;
            }
        }
    }
}
