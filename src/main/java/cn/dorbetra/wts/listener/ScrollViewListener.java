/*
 * Receives the SyncScrollView that scrolled, with its new and old scroll positions in pixels.
 */
package cn.dorbetra.wts.listener;

import cn.dorbetra.wts.common.widget.wheel.SyncScrollView;

/**
 * SyncScrollView 竖向滚动回调
 */
public interface ScrollViewListener {
    void onScrollChanged(SyncScrollView scrollView, int x, int y, int oldx, int oldy);
}
