// Stand-in for the chanven pull-to-refresh library (com.chanven.pulltorefresh): pull-to-refresh container.
package com.chanven.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.chanven.pulltorefresh.loadmore.OnLoadMoreListener;

/**
 * 包住一个内容视图（第一个子视图）：内容在顶部时向下拖动开始刷新。
 * 应用从不开启加载更多，故加载更多的设置不起作用
 */
public class PtrFrameLayout extends FrameLayout {

    private PtrDefaultHandler ptrHandler;
    private boolean refreshing;
    private boolean pulled;
    private float downY;
    private final int pullDistance;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        ptrHandler = handler;
    }

    public void setLoadMoreEnable(boolean enable) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    }

    public void autoRefresh(boolean atOnce) {
        startRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        onRefreshStateChanged(false);
    }

    // 子类在此显示/隐藏刷新头
    protected void onRefreshStateChanged(boolean refreshing) {
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        onRefreshStateChanged(true);
        ptrHandler.onRefreshBegin(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // 内容已到顶部（不能再向上滚）时才可下拉刷新
                if (!pulled && dy > pullDistance && !content.canScrollVertically(-1)) {
                    // The library drags header and content with the finger and refreshes on
                    // release; here nothing moves, and refresh starts mid-drag.
                    pulled = true;
                    startRefresh();
                }
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        // 一直接收整个手势
        return true;
    }
}
