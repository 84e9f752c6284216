/*
 * Loads an article page by URL into a WebView row and bridges page script to the app. The holder
 * is an inner, non-static class so its bridge methods can reach the listener given to the binder.
 * Each holder sets up its WebView once: JavaScript, DOM storage, an extended user agent,
 * single-column layout and the app_android_interface bridge. After each load, the holder wires
 * every image to the full-screen viewer. The page may also call closeLoadingView, openMiniProgram
 * and darkModel.
 */
package com.dalbero.medicine_family.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drakeet.multitype.ItemViewBinder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.activity.ImgFullscreenActivity;
import com.dalbero.medicine_family.listener.ReleaseCommentListener;
import com.dalbero.medicine_family.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class ArticleUrlViewBinder extends ItemViewBinder<String, ArticleUrlViewBinder.ArticleContentHolder> {

    /**
     * May be null; closeLoadingView checks for that before use.
     */
    private ReleaseCommentListener releaseCommentListener;

    public ArticleUrlViewBinder(ReleaseCommentListener releaseCommentListener) {
        this.releaseCommentListener = releaseCommentListener;
    }

    @NonNull
    @Override
    public ArticleContentHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_binder_article_content, parent, false);
        return new ArticleContentHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleContentHolder holder, @NonNull final String item) {

        // An empty or null URL is skipped, leaving the WebView on its previous page.
        if (!TextUtils.isEmpty(item)) {
            holder.articleContentWebView.loadUrl(item);
        }
    }

    class ArticleContentHolder extends RecyclerView.ViewHolder {

        WebView articleContentWebView;

        @SuppressLint("SetJavaScriptEnabled")
        ArticleContentHolder(@NonNull View itemView) {
            super(itemView);
            articleContentWebView = itemView.findViewById(R.id.article_content);
            articleContentWebView.setHorizontalScrollBarEnabled(false);
            articleContentWebView.setVerticalScrollBarEnabled(false);
            WebSettings webSettings = articleContentWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Appends app tokens and the installed app's version name to the default user agent,
            // so this WebView's requests carry them.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + "jtzyg_hwkx_Android_" + Utils.getAppVersionName(articleContentWebView.getContext()) + " AndroidAportal510f6565");
            webSettings.setSupportZoom(false); //是否可以缩放
            webSettings.setBuiltInZoomControls(true); //内置缩放控制
            webSettings.setDomStorageEnabled(true);  //是否开启本地DOM存储
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDisplayZoomControls(true); //是否显示缩放按钮
            webSettings.setLoadWithOverviewMode(true); //以概览模式加载页面
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            articleContentWebView.addJavascriptInterface(this, "app_android_interface");
            articleContentWebView.setBackgroundColor(0);
            articleContentWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    System.out.println("mWebView:" + url);
                    // This is the same image hookup used for inline article content. Each img gets
                    // its index and a click handler that calls openImages with the JSON array of
                    // all sources.
                    articleContentWebView.loadUrl("javascript:(function(){" +
                            "var objs = document.getElementsByTagName(\"img\"); " +
                            "var arr = new Array(objs.length);" +
                            "for(var i=0;i<objs.length;i++)  {" +
                            "arr[i] = objs[i].src;" +
                            "objs[i].index = i;" +
                            "objs[i].onclick=function(i){" +
                            "window.app_android_interface.openImages(this.index, JSON.stringify(arr));}" +
                            "}" +
                            "})()");
                }

                // Both overloads return true, so links inside the page never navigate this
                // WebView. Only loadUrl in onBindViewHolder changes the page.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });
        }

        @JavascriptInterface
        public void openImage(String url) {
            ImgFullscreenActivity.startActivity(itemView.getContext(), url);
        }

        @JavascriptInterface
        public void openImages(int current, String urls) {
            // Opens the full-screen viewer on the tapped image, within the list parsed from the
            // JSON array.
            ImgFullscreenActivity.startActivity(itemView.getContext(), current, (ArrayList) JSONArray.parseArray(urls, String.class));
        }

        @JavascriptInterface
        public void closeLoadingView() {
            if (releaseCommentListener != null) {
                releaseCommentListener.closeSkeleton();
            }
        }

        @JavascriptInterface
        public void openMiniProgram(String params) {
            // params is a JSON object with an integer type and a string id. Type 2 launches a
            // WeChat mini program, type 4 opens a goods detail page in CommonWebActivity, and any
            // other type does nothing.
            JSONObject jsonObject = JSONObject.parseObject(params);
            int type = jsonObject.getInteger("type");
            if (2 == type) {
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(itemView.getContext(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                // Targets the released build of the mini program.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                String id = jsonObject.getString("id");
                // Ids starting with p open the columnist page; any other id opens the video
                // content page. For example, p12 goes to columnist.html and 34 goes to
                // content_video.html.
                if (id.startsWith("p")) {
                    req.path = "page/home/columnist/columnist.html?eid=YOUR_EID&id=" + id;
                } else {
                    req.path = "page/home/content/content_video/content_video.html?id=" + id;
                }
                //拉起小程序页面
                api.sendReq(req);
            } else if (4 == type) {
                // The id is appended to the detail URL, and the page title is a single space.
                CommonWebActivity.startActivity(articleContentWebView.getContext()," ", "https://shop.example/wscgoods/detail/"+jsonObject.getString("id"));
            }
        }

        @JavascriptInterface
        public boolean darkModel() {
            // Page script can call this to learn whether the app is currently in night mode.
            return Utils.isNightMode(articleContentWebView.getContext());
        }

    }
}
