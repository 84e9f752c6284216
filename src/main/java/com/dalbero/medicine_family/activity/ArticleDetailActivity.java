/*
 * Shows one article in a WebView and lists its comments and replies in a RecyclerView below it,
 * with a header row whose view and favourite data are filled in by separate network calls. On
 * startup the screen builds the adapter and puts an ArticleInfoBean header at row 0. It then
 * requests the article body, the favourite state and the first page of comments, while a skeleton
 * placeholder covers the screen until the page finishes loading. The shared `list` backs the
 * adapter: paging appends to it, and posting a comment or reply rebuilds it from page 1. Pages
 * loaded in the WebView call back into this activity through a JavaScript bridge to open images,
 * launch external content, report night mode or hide the skeleton, and the WebChromeClient swaps
 * in a fullscreen landscape container for embedded video.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drakeet.multitype.MultiTypeAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.ArticleInfoViewBinder;
import com.dalbero.medicine_family.adapter.CommentBinder;
import com.dalbero.medicine_family.adapter.CommentReplyBinder;
import com.dalbero.medicine_family.adapter.EmptyViewBinder;
import com.dalbero.medicine_family.adapter.ProductRecommendViewBinder;
import com.dalbero.medicine_family.bean.ArticleContentBean;
import com.dalbero.medicine_family.bean.ArticleInfoBean;
import com.dalbero.medicine_family.bean.CommentBean;
import com.dalbero.medicine_family.bean.EmptyViewBean;
import com.dalbero.medicine_family.bean.ProductRecommendBean;
import com.dalbero.medicine_family.bean.SingleStringBean;
import com.dalbero.medicine_family.dialog.ReleaseCommentEditFragment;
import com.dalbero.medicine_family.dialog.ShareBottomFragment;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.listener.ReleaseCommentListener;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailActivity extends BaseSecondActivity implements ReleaseCommentListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.skeleton_view)
    View skeletonView;

    private MultiTypeAdapter mAdapter;

    /**
     * Read from the launch extras; getBundleExtras stores 0 when the "article_id" extra is absent.
     */
    private int article_id;
    private String article_title;
    /**
     * Comments are fetched 11 at a time, and pageNum is the 1-based page the next load-more
     * request asks for.
     */
    private int pageSize = 11;
    private int pageNum = 1;

    /**
     * A single shared instance, so list.contains() can stop the empty-comments row from being
     * added twice.
     */
    private EmptyViewBean emptyViewBean = new EmptyViewBean("还没有评论哦，快来抢沙发", null, 0);

    /**
     * Backing list handed to the adapter: row 0 is always mArticleInfoBean, followed by each
     * comment and then its replies, flattened in order.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Holds only top-level comments, not replies; releaseComment checks whether it is empty to
     * decide how many rows to reload.
     */
    private List<CommentBean.CommentsBean> commentsBeans = new ArrayList<>();

    @BindView(R.id.title_view)
    TextView mTitle;

    @BindView(R.id.article_content)
    WebView articleContentWebView;

    private String articleUrl;

    @BindView(R.id.comment_count)
    TextView commentCount;

    @BindView(R.id.video_fullView)
    FrameLayout video_fullView;

    private ShareBottomFragment shareBottomFragment;
    private ReleaseCommentEditFragment releaseCommentEditFragment;

    private ArticleInfoBean mArticleInfoBean;


    @Override
    protected void getBundleExtras(Bundle extras) {
        article_id = extras.getInt("article_id");
        article_title = extras.getString("article_title");
    }

    /**
     * The extra keys here must match the ones read in getBundleExtras, or the activity opens with
     * id 0 and a null title.
     */
    public static void startArticleDetailActivity(Context context, int article_id, String article_title) {
        context.startActivity(new Intent(context, ArticleDetailActivity.class)
                .putExtra("article_id", article_id)
                .putExtra("article_title", article_title));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initContentView() {
        // The page id comes from a stored int keyed by this class name, with 57 used when nothing
        // is stored.
        setPageId(SpUtil.getInt(getApplicationContext(), getClass().getName(), 57), 0
                , article_id);

        // The WebView is configured before any data request, so its clients and JS bridge are in
        // place when getArticleDetail loads content.
        initWebView();

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(ArticleInfoBean.class, new ArticleInfoViewBinder());
        mAdapter.register(EmptyViewBean.class, new EmptyViewBinder());
        mAdapter.register(CommentBean.CommentsBean.class, new CommentBinder(article_id,this));
        mAdapter.register(CommentBean.CommentsBean.RepliesBean.class, new CommentReplyBinder(article_id, this));
        mAdapter.register(ProductRecommendBean.class, new ProductRecommendViewBinder());

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItems(list);

        // Load-more stays disabled until the first comment response arrives; getCommentData
        // enables it then, so an early swipe cannot request page 1 twice.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getCommentData());

        // Data is requested only when the list is empty, so the header row is not added a second
        // time.
        if (list.isEmpty()) {
            getProductRecommend();
        }

        initSkeletonScreen();
    }

    /**
     * xCustomView is non-null exactly while a fullscreen video view is attached; onBackPressed and
     * onHideCustomView test it.
     */
    private WebChromeClient xwebchromeclient;
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;

    private void initWebView() {
        articleContentWebView.setHorizontalScrollBarEnabled(false);
        articleContentWebView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = articleContentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String userAgentString = webSettings.getUserAgentString();
        // The app version name is appended to the default user agent, presumably so the served
        // page can detect this client.
        userAgentString += "jtzyg_hwkx_Android_" + Utils.getAppVersionName(articleContentWebView.getContext());
        userAgentString += " " + "YOUR_UA_ID";
        webSettings.setUserAgentString(userAgentString);
        webSettings.setSupportZoom(false);//是否支持缩放
        webSettings.setBuiltInZoomControls(true);//是否显示缩放工具
        webSettings.setDomStorageEnabled(true);//是否使用Dom(Document Object Model)Storage API,默认false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许JavaScript打开新的窗口
        webSettings.setDisplayZoomControls(true);//是否显示缩小放大按钮
        webSettings.setLoadWithOverviewMode(true);//是否调整大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);//支持多窗口,浏览器可弹出新窗口

        // Exposes the @JavascriptInterface methods of this activity to page scripts as
        // window.app_android_interface.
        articleContentWebView.addJavascriptInterface(this, "app_android_interface");
        articleContentWebView.setBackgroundColor(0); // 设置背景透明

        // Returning true from both overloads stops the WebView from navigating away when a link in
        // the article is followed.
        articleContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("mWebView:" + url);
                // The skeleton is also hidden when the page itself calls closeLoadingView,
                // whichever comes first.
                closeSkeleton();

                //获取网页中的图片标签
                articleContentWebView.postDelayed(() -> articleContentWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var arr = new Array(objs.length);for(var i=0;i<objs.length;i++)  {arr[i] = objs[i].src;objs[i].index = i;objs[i].onclick=function(i){window.app_android_interface.openImages(this.index, JSON.stringify(arr));}}})()"), 3000);

            }

        });

        xwebchromeclient = new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Status bar, orientation and WebView visibility change before the duplicate
                // check, so they are applied even when the new view is refused.
                ImmersionBar.hideStatusBar(getWindow());
                initImmersionBar();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                articleContentWebView.setVisibility(View.INVISIBLE);

                // Only one fullscreen view is kept; a second request is dismissed at once through
                // its own callback.
                if (xCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                video_fullView.addView(view);
                // 加载全屏视频窗口
                xCustomView = view;
                xCustomViewCallback = callback;
                video_fullView.setVisibility(View.VISIBLE);

                if (getTitleView() != null) {
                    getTitleView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onHideCustomView() {

                // Ignores the call when no fullscreen view is showing, which also makes
                // hideCustomView harmless in that state.
                if (xCustomView == null) return;

                ImmersionBar.showStatusBar(getWindow());
                initImmersionBar();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                xCustomView.setVisibility(View.GONE);
                video_fullView.removeView(xCustomView);
                xCustomView = null;

                video_fullView.setVisibility(View.GONE);

                // Tells the WebView the fullscreen view is gone so playback can return to the
                // inline player.
                xCustomViewCallback.onCustomViewHidden();

                articleContentWebView.setVisibility(View.VISIBLE);

                if (getTitleView() != null) {
                    getTitleView().setVisibility(View.VISIBLE);
                }

            }
        };
        articleContentWebView.setWebChromeClient(xwebchromeclient);

    }

    /**
     * Used by onBackPressed so the back key leaves fullscreen video instead of closing the
     * activity.
     */
    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackPressed() {
        if (xCustomView != null) {
            hideCustomView();
        } else {
            super.onBackPressed();
        }
    }

    @JavascriptInterface
    public void openImage(String img) {
        ImgFullscreenActivity.startActivity(this, img);
    }

    @JavascriptInterface
    public void openImages(int index, String imgUrls) {
        // The page sends the image URLs as a JSON string array, which is parsed here and passed
        // with the tapped index to the fullscreen image viewer.
        ImgFullscreenActivity.startActivity(this, index, (ArrayList<String>) JSONArray.parseArray(imgUrls, String.class));
    }

    /**
     * Called from page script, so it can run off the main thread; closeSkeleton posts the work to
     * the main looper.
     */
    @JavascriptInterface
    public void closeLoadingView() {
        closeSkeleton();
    }

    /**
     * data must be a JSON object with an integer "type" and an "id"; type 2 opens a WeChat mini
     * program, type 4 opens a shop page in CommonWebActivity, and other types do nothing.
     */
    @JavascriptInterface
    public void openMiniProgram(String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        int type = jsonObject.getInteger("type");
        if (2 == type) {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

            String path = jsonObject.getString("id");
            // An id starting with "p" opens the columnist page and any other id opens the video
            // content page, with the id as a query parameter in both cases.
            if (path.startsWith("p")) {
                req.path = "page/home/columnist/columnist.html?eid=YOUR_EID&id=" + path;
            } else {
                req.path = "page/home/content/content_video/content_video.html?id=" + path;
            }
            iwxapi.sendReq(req);

        } else if (4 == type) {
            CommonWebActivity.startActivity(articleContentWebView.getContext(), " ", "https://shop.example/wscgoods/detail/" + jsonObject.getString("id"));
        }
    }

    @JavascriptInterface
    public boolean darkModel() {
        return Utils.isNightMode(articleContentWebView.getContext());
    }

    private void initSkeletonScreen() {
        mSkeletonScreen = Skeleton.bind(skeletonView).load(R.layout.activity_article_detail_skeleton)
                .duration(1000)
                .shimmer(true)
                .color(R.color.skeleton_color)
                .angle(5)
                .show();
    }

    /**
     * Adds the header row first, because the detail, favourite and comment callbacks update or
     * append around row 0.
     */
    private void getProductRecommend() {
        mArticleInfoBean = new ArticleInfoBean();
        mArticleInfoBean.setArticle_id(article_id);
        list.add(mArticleInfoBean);
        mAdapter.notifyDataSetChanged();

        getArticleDetail();

        isFollowArticle();

        getCommentData();
    }

    private void getArticleDetail() {

        MarkLoader.getInstance().getArticleDetail(new ProgressSubscriber<ArticleContentBean>(mContext, false) {


            @Override
            public void onSuccess(ArticleContentBean bean) {

                // A null bound view means the activity's views are gone, so the late response is
                // dropped.
                if (mRecyclerView == null) return;

                System.out.println("getPage_views" + bean.getPage_views());
                mArticleInfoBean.setViews_count(bean.getPage_views());
                if (mTitle != null && !TextUtils.isEmpty(bean.getTitle())) {
                    mTitle.setText(bean.getTitle());
                }

                // Row 0 is the header, so only it is rebound once the view count is set.
                mAdapter.notifyItemChanged(0);

                if (!TextUtils.isEmpty(bean.getContent())) {

                    // Rewrites fixed sizes so content fits the screen: width="640" becomes
                    // width="100%", height="480" becomes height="auto", style="width: 600px;"
                    // becomes style="width: 100%;", and srcset attributes are removed.
                    String content = bean.getContent()
                            .replaceAll("width=\"\\d+\"", "width=\"100%\"")
                            .replaceAll("height=\"\\d+\"", "height=\"auto\"")
                            .replaceAll("style=\"width: \\d+px;\"", "style=\"width: 100%;\"")
                            .replaceAll("srcset=\"[^\"]*\"", "");

                    // In night mode the content is wrapped in a div with a transparent background
                    // and white text, matching the WebView's transparent background set in
                    // initWebView.
                    if (Utils.isNightMode(getApplicationContext()))
                        articleContentWebView.loadDataWithBaseURL(null, "<div style=\"background-color:#00000000!important;color:#ffffff!important;\">" + content + "</div>", "text/html ", " UTF-8", null);
                    else
                        articleContentWebView.loadDataWithBaseURL(null, content, "text/html ", " UTF-8", null);

                }
            }
        }, article_id);
    }

    /**
     * Appends the next page (pageNum) to the end of the list and is used both for the first load
     * and for load-more.
     */
    private void getCommentData() {
        MarkLoader.getInstance().getCommentData(new ProgressSubscriber<CommentBean>(mContext, false) {
            @Override
            public void onSuccess(CommentBean bean) {

                if (mRecyclerView == null) return;

                commentCount.setText(bean.getComments_count() + "");

                // Recorded before appending, so only the new rows are reported inserted.
                int oldSize = list.size();

                if (bean.getComments() != null && bean.getComments().size() > 0) {
                    commentsBeans.addAll(bean.getComments());
                    for (CommentBean.CommentsBean b : bean.getComments()) {
                        list.add(b);
                        if (b.getReplies() != null && b.getReplies().size() > 0) {

                            // A lone reply gets a combined header-footer background; otherwise the
                            // first reply gets the header shape and the last the footer shape, and
                            // middle replies are left unchanged.
                            if (b.getReplies().size() == 1) {
                                b.getReplies().get(0).setBackgroundResource(R.drawable.shape_comment_reply_header_footer);
                            } else {
                                b.getReplies().get(0).setBackgroundResource(R.drawable.shape_comment_reply_header);
                                b.getReplies().get(b.getReplies().size() - 1).setBackgroundResource(R.drawable.shape_comment_reply_footer);
                            }

                            list.addAll(b.getReplies());
                        }
                    }

                    // pageNum advances only when a page returned comments, so an empty page makes
                    // the next request repeat the same page number.
                    pageNum++;
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    // The empty row is shown only when the server reports no comments at all, not
                    // when a later page simply comes back empty.
                    if (bean.getComments_count() <= 0 && !list.contains(emptyViewBean)) {
                        list.add(emptyViewBean);
                    }
                }

                // Only the rows appended after the existing ones are reported, so the header at 0
                // is not rebound.
                mAdapter.notifyItemRangeInserted(oldSize, list.size() - oldSize);
                // Enabled here, after the first response, and then left on.
                mRefreshLayout.setEnableLoadMore(true);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                mRefreshLayout.finishLoadMore(false);
            }
        }, Utils.getAccessTolen(), article_id, pageNum, pageSize, Utils.getUserId());
    }

    /**
     * Rebuilds the whole list from page 1, asking for pageSize rows in one request; the parameter
     * hides the field of the same name.
     */
    private void getCommentData(int pageSize) {
        commentsBeans.clear();
        MarkLoader.getInstance().getCommentData(new ProgressSubscriber<CommentBean>(mContext, true) {
            @Override
            public void onSuccess(CommentBean bean) {
                if (mRecyclerView == null) return;

                commentCount.setText(bean.getComments_count() + "");

                // The header is put back first so it stays at row 0 after the clear.
                list.clear();
                list.add(mArticleInfoBean);

                if (bean.getComments() != null && bean.getComments().size() > 0) {
                    commentsBeans.addAll(bean.getComments());
                    for (CommentBean.CommentsBean b : bean.getComments()) {
                        list.add(b);
                        if (b.getReplies() != null && b.getReplies().size() > 0) {

                            if (b.getReplies().size() == 1) {
                                b.getReplies().get(0).setBackgroundResource(R.drawable.shape_comment_reply_header_footer);
                            } else {
                                b.getReplies().get(0).setBackgroundResource(R.drawable.shape_comment_reply_header);
                                b.getReplies().get(b.getReplies().size() - 1).setBackgroundResource(R.drawable.shape_comment_reply_footer);
                            }

                            list.addAll(b.getReplies());
                        }
                    }

                    // Raised only from 1 to 2; when a larger reload covers several pages, pageNum
                    // is already past them, so load-more continues after the rows just fetched.
                    if (pageNum == 1) {
                        pageNum++;
                    }

                    mRefreshLayout.finishLoadMore();
                    // Clears any earlier no-more-data state so load-more works again after the
                    // rebuild.
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (bean.getComments_count() <= 0 && !list.contains(emptyViewBean)) {
                        list.add(emptyViewBean);
                    }
                }

                // A full refresh is used because the clear can remove, reorder or replace any row.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                mRefreshLayout.finishLoadMore(false);
            }
        }, Utils.getAccessTolen(), article_id, 1, pageSize, Utils.getUserId());
    }

    public void isFollowArticle() {
        // Skipped for guests; the header then keeps whatever favourite state the new
        // ArticleInfoBean starts with.
        if (!Utils.isLogin()) return;
        MarkLoader.getInstance().isFollowArticle(new ProgressSubscriber<SingleStringBean>(mContext, false) {
            @Override
            public void onSuccess(SingleStringBean bean) {

                if (mRecyclerView == null) return;

                mArticleInfoBean.setFavor(bean.isIs_collect());
                mAdapter.notifyItemChanged(0);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), article_id);
    }

    @Override
    protected void setTitleRightView(ImageView moreView) {
        moreView.setImageResource(R.drawable.ico_share);
        moreView.setOnClickListener(v -> {
            // Created once and reused on later taps.
            if (shareBottomFragment == null) shareBottomFragment = new ShareBottomFragment();
            shareBottomFragment.show(getSupportFragmentManager(), "分享dialog");
        });
    }

    @Override
    protected String getFragmentTitle() {
        return " ";
    }

    /**
     * Target of the next post: -1 means a top-level comment, and any other value is the comment
     * being replied to; releaseComment(int, String) sets it.
     */
    private int comment_id = -1;

    @Override
    public void releaseComment(String content) {

        MarkLoader.getInstance().releaseComment(new ProgressSubscriber<CommentBean>(mContext, true) {
            @Override
            public void onSuccess(CommentBean bean) {

                if (mRecyclerView == null) return;

                if (commentsBeans.size() > 0 && !list.contains(emptyViewBean)) {
                    // Reloads every page already fetched in one request: with pageSize 11 and
                    // pageNum 3 after two pages, it asks for 22 rows. Otherwise it asks for one
                    // page of 11.
                    getCommentData(pageSize * (pageNum - 1));
                } else {
                    getCommentData(pageSize);
                }

            }
        }, Utils.getAccessTolen(), article_id, content, comment_id);
    }

    @Override
    public void releaseComment(int comment_id, String replyUserName) {
        // Stored before the login check, so it changes even when the user is sent to log in
        // instead.
        this.comment_id = comment_id;

        if (!Utils.isLoginToLoginPage(this)) return;

        // The dialog is created once with this activity as its listener, and
        // releaseComment(String) receives the typed text.
        if (releaseCommentEditFragment == null) {
            releaseCommentEditFragment = new ReleaseCommentEditFragment();
            releaseCommentEditFragment.setReleaseCommentListener(this);
        }
        // Fresh arguments are set on every call so the dialog shows the current target and reply
        // name.
        Bundle bundle = new Bundle();
        bundle.putInt("comment_id", comment_id);
        bundle.putString("replyUserName", replyUserName);
        releaseCommentEditFragment.setArguments(bundle);
        // The isAdded check keeps a second tap from showing the dialog twice.
        if (!releaseCommentEditFragment.isAdded())
            releaseCommentEditFragment.show(getSupportFragmentManager(), "评论Dialog");
    }


    @OnClick({R.id.add_comment})
    public void onViewClicked() {
        // Passing -1 makes the next post a top-level comment, not a reply.
        releaseComment(-1, null);
    }

    @Override
    public void closeSkeleton() {
        // Posted to the main looper because callers include the JavaScript bridge thread, and the
        // skeleton is hidden after 300 ms.
        new Handler(Looper.getMainLooper()).postDelayed( () -> mSkeletonScreen.hide(), 300);
    }
}
