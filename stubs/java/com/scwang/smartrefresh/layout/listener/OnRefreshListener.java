// Stand-in for SmartRefreshLayout's OnRefreshListener (not served here): called when a pull
// down past the threshold starts a refresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
