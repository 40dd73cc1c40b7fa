// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served here; only the members this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);
}
