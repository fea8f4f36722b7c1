// Stand-in for SmartRefreshLayout's RefreshLayout interface: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more after delayed milliseconds; another one can start after that. */
    RefreshLayout finishLoadMore(int delayed);
}
