// Stand-in for the chanven pull-to-refresh library (com.chanven.pulltorefresh): refresh handler base.
package com.chanven.pulltorefresh;

import android.view.View;

public abstract class PtrDefaultHandler {

    /**
     * 内容已到顶部（不能再向上滚）时才可下拉刷新
     */
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
