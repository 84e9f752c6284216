/*
 * Renders an article's HTML body in a WebView row of a multi-type list and makes its images open
 * full screen. onBindViewHolder rewrites fixed image sizes so pictures fit the row, then loads the
 * markup, wrapped for night mode when needed. Each holder configures its WebView once. After every
 * page load, the holder injects a script that attaches click handlers to each img; a click calls
 * back through the bridge into openImages.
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
import com.drakeet.multitype.ItemViewBinder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.ImgFullscreenActivity;
import com.dalbero.medicine_family.bean.ArticleContentBean;
import com.dalbero.medicine_family.utils.Utils;

import java.util.ArrayList;

public class ArticleContentViewBinder extends ItemViewBinder<ArticleContentBean, ArticleContentViewBinder.ArticleContentHolder> {


    public ArticleContentViewBinder() {
    }

    @NonNull
    @Override
    public ArticleContentViewBinder.ArticleContentHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_binder_article_content, parent, false);
        return new ArticleContentViewBinder.ArticleContentHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleContentViewBinder.ArticleContentHolder holder, @NonNull final ArticleContentBean item) {

        // Empty or null content loads nothing, so a recycled holder's WebView keeps whatever it
        // showed last.
        if (!TextUtils.isEmpty(item.getContent())) {
            String content = item.getContent();
            // Fixed width and height attributes become 100% and auto, and pixel inline widths
            // become 100%. srcset is removed so the WebView uses the plain src. For example,
            // width="640" height="480" turns into width="100%" height="auto".
            content = content.replaceAll("width=\"\\d+\"", "width=\"100%\"")
                    .replaceAll("height=\"\\d+\"", "height=\"auto\"")
                    .replaceAll("style=\"width: \\d+px;\"", "style=\"width: 100%;\"")
                    .replaceAll("srcset=\"[^\"]*\"", "");
            // In night mode, the content is wrapped in a div with a transparent background and
            // forced white text. The text then shows against the night-mode background behind the
            // transparent WebView.
            if (Utils.isNightMode(holder.itemView.getContext())) {
                holder.articleContentWebView.loadDataWithBaseURL(null, "<div style=\"background-color:#00000000!important;color:#ffffff!important;\">" + content + "</div>", "text/html ", " UTF-8", null);
            } else {
                holder.articleContentWebView.loadDataWithBaseURL(null, content, "text/html ", " UTF-8", null);
            }

        }
    }

    static class ArticleContentHolder extends RecyclerView.ViewHolder {

        WebView articleContentWebView;

        @SuppressLint("SetJavaScriptEnabled")
        ArticleContentHolder(@NonNull View itemView) {
            super(itemView);
            articleContentWebView = itemView.findViewById(R.id.article_content);
            articleContentWebView.setHorizontalScrollBarEnabled(false);
            articleContentWebView.setVerticalScrollBarEnabled(false);
            WebSettings webSettings = articleContentWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Registers this holder under app_android_interface so the injected page script can
            // call its annotated methods.
            articleContentWebView.addJavascriptInterface(this, "app_android_interface");
            // A zero color is fully transparent, so the row's background shows through the page.
            articleContentWebView.setBackgroundColor(0);
            articleContentWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    System.out.println("mWebView:" + url);
                    // Runs after every load. The script records each img src in an array and tags
                    // each image with its index. On click, it passes that index and the
                    // JSON-encoded array to openImages.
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

                // Both overloads return true, so tapping a link never navigates the WebView away
                // from the article body.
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
            // Parses the JSON string array from the page and opens the full-screen viewer at the
            // tapped position. For example, index 1 of three sources starts on the second image.
            ImgFullscreenActivity.startActivity(itemView.getContext(), current, (ArrayList) JSONArray.parseArray(urls, String.class));
        }

    }
}
