// Stand-in for the chanven pull-to-refresh library (com.chanven.pulltorefresh.loadmore): load-more callback.
package com.chanven.pulltorefresh.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
