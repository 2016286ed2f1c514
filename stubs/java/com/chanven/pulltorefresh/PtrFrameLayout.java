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
 * 包住一个内容视图（第一个子视图）：内容在顶部时向下拖动开始刷新，
 * 开启加载更多时内容在底部向上拖动加载更多
 */
public class PtrFrameLayout extends FrameLayout {

    private PtrDefaultHandler ptrHandler;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean refreshing;
    private boolean pulled;
    private float downY;
    private final int pullDistance;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        ptrHandler = handler;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void autoRefresh(boolean atOnce) {
        startRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        onRefreshStateChanged(false);
    }

    protected View getHeaderView() {
        return null;
    }

    // 子类在此显示/隐藏刷新头
    protected void onRefreshStateChanged(boolean refreshing) {
    }

    private void startRefresh() {
        if (refreshing || ptrHandler == null) {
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
                if (!pulled && content != null && dy > pullDistance && ptrHandler != null
                        && ptrHandler.checkCanDoRefresh(this, content, getHeaderView())) {
                    pulled = true;
                    startRefresh();
                } else if (!pulled && content != null && -dy > pullDistance && loadMoreEnable
                        && loadMoreListener != null && !content.canScrollVertically(1)) {
                    pulled = true;
                    loadMoreListener.loadMore();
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
