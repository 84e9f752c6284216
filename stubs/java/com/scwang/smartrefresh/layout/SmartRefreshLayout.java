// Stand-in for SmartRefreshLayout (not served here): a layout around one content view (its first
// child). A drag down while the content is at its top, or up while it is at its end, moves the
// content with the finger; let go past the threshold, it starts a refresh or a load-more through
// the listeners and stays pulled aside until the matching finish call lets it back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private final float threshold;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    // True from the start of a refresh or load-more until its finish call.
    private boolean busy;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    // 1 while pulling down (refresh), -1 while pulling up (load more), 0 otherwise.
    private int direction;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    @Override
    public void finishRefresh(boolean success) {
        settle();
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(true);
    }

    @Override
    public void finishLoadMore(boolean success) {
        settle();
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        settle();
    }

    private void settle() {
        View content = getChildAt(0);
        if (busy && content != null) {
            content.animate().translationY(0).setDuration(200);
        }
        busy = false;
    }

    /** Notes where a touch starts and, once it has moved past the slop, whether it is a pull. */
    private boolean detect(MotionEvent event) {
        View content = getChildAt(0);
        if (content == null || busy) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            direction = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && direction == 0) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                direction = 1;
            } else if (dy < -touchSlop && enableLoadMore && !noMoreData && !content.canScrollVertically(1)) {
                direction = -1;
            }
            if (direction != 0) {
                downY = event.getY();
            }
        }
        return direction != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return detect(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!detect(event)) {
            // Keeps a touch no child took, so that a pull can still start from it.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && !busy && getChildCount() > 0;
        }
        View content = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = (event.getY() - downY) / 2;
                content.setTranslationY(direction > 0 ? Math.max(0, offset) : Math.min(0, offset));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulled = direction;
                direction = 0;
                boolean reached = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(content.getTranslationY()) >= threshold;
                if (reached && (pulled > 0 ? refreshListener != null : loadMoreListener != null)) {
                    busy = true;
                    content.animate().translationY(pulled * threshold).setDuration(150);
                    if (pulled > 0) {
                        refreshListener.onRefresh(this);
                    } else {
                        loadMoreListener.onLoadMore(this);
                    }
                } else {
                    content.animate().translationY(0).setDuration(200);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
