// Stand-in for SmartRefreshLayout's OnLoadMoreListener (not served here): called when a pull
// up past the threshold at the end of the content starts loading more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
