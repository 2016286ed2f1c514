/*
 * Passes every horizontal scroll change to one HorScrollViewListener, along with itself, so a
 * shared listener can tell which view moved and scroll its partner to match. The base class
 * handles the scroll first.
 */
package cn.dorbetra.wts.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import cn.dorbetra.wts.listener.HorScrollViewListener;

/**
 * 把自己的横向滚动报给监听者，用来让两个 HorizontalScrollView 同步滚动
 */
public class SyncHorScrollView extends HorizontalScrollView {
    private HorScrollViewListener scrollViewListener;

    public SyncHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(HorScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, this behaves as a plain HorizontalScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onHorScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
