/*
 * Passes every vertical scroll change to one ScrollViewListener, along with itself, so a shared
 * listener can tell which view moved and move its partner to match. The base class handles the
 * scroll first.
 */
package cn.dorbetra.wts.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.dorbetra.wts.listener.ScrollViewListener;

/**
 * 把自己的竖向滚动报给监听者，用来让两个 ScrollView 同步滚动
 */
public class SyncScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public SyncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, this behaves as a plain ScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
