/*
 * Finds each view ArticleDetailActivity needs under one root view and writes it into the matching
 * activity field, then attaches a debounced listener to the add_comment view. unbind() can succeed
 * only once per binding: it nulls the seven view fields and removes that listener.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of ArticleDetailActivity and sends taps on the add-comment control to
 * onViewClicked(). unbind() reverses both.
 */
public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  /**
   * Kept so that unbind() can remove the listener from the same view it was attached to.
   */
  private View releaseCommentBtnView;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from source or the view has another type.
    // The quoted field name is used in that error, so a layout that drops one of these ids fails
    // here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.skeletonView = Utils.findRequiredView(source, R.id.skeleton_view, "field 'skeletonView'");
    target.articleContentWebView = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'articleContentWebView'", WebView.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.add_comment, "method 'onViewClicked'");
    releaseCommentBtnView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its re-enable, which
    // is posted to the main thread, has run. A fast double tap therefore reaches onViewClicked()
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A second unbind() throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.commentCount = null;
    target.skeletonView = null;
    target.articleContentWebView = null;
    target.video_fullView = null;

    // Removing the listener frees the anonymous class's reference to the activity, which the view
    // would otherwise keep.
    releaseCommentBtnView.setOnClickListener(null);
    releaseCommentBtnView = null;
  }
}
