// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the layout's interface.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/** What screens call on a pull-to-refresh layout. */
public interface RefreshLayout {
    /**
     * Unlike the library's, these setters return void.
     */
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnMultiPurposeListener(SimpleMultiPurposeListener listener);

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    /** Starts a refresh as a pull-down would. */
    void autoRefresh();

    /** Asks for the next page as a pull-up would. */
    void autoLoadMore();

    void finishRefresh();

    void finishRefresh(int delayed);

    void finishLoadMore();
}
