/*
 * Switches a FrameLayout between a page's normal content and loading, empty and error views, all
 * stacked as children of this layout. Each show method makes sure its view exists and then calls
 * show, which walks all four state fields and leaves only the target visible. showNormal has
 * nothing to show until setNormalView has been called.
 */
package com.dalbero.medicine_family.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * description ：页面状态布局，在正常内容、加载中、空数据和加载失败之间切换。
 * The normal view is the page's own layout; the other state views are made on first use and only
 * one of them is visible at a time.
 */
public class StateLayout extends FrameLayout {

    private View mNormalView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置正常显示的布局
     */
    public void setNormalView(int layoutId) {
        setNormalView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setNormalView(View view) {
        // A new normal view replaces the old one; index 0 keeps it beneath the state views that
        // are added later.
        if (mNormalView != null) {
            removeView(mNormalView);
        }
        mNormalView = view;
        addView(view, 0);
    }

    public void showNormal() {
        show(mNormalView);
    }

    public void showLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getContext());
            // The spinner keeps its own size and is centred rather than filling the layout.
            addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(mLoadingView);
    }

    public void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = createTipView("暂无数据");
        }
        show(mEmptyView);
    }

    public void showErrorView() {
        if (mErrorView == null) {
            mErrorView = createTipView("加载失败，请检查网络后重试");
        }
        show(mErrorView);
    }

    private View createTipView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(14);
        // The tip is added here, so the caller only keeps the returned view for later show calls.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return textView;
    }

    private void show(View view) {
        // Views not yet created are null and skipped; if the target is null, as with showNormal
        // before setNormalView, every created view is hidden.
        for (View state : new View[]{mNormalView, mLoadingView, mEmptyView, mErrorView}) {
            if (state != null) {
                state.setVisibility(state == view ? VISIBLE : GONE);
            }
        }
    }
}
