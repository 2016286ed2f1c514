/*
 * Receives the SyncHorScrollView that scrolled, with its new and old scroll positions in pixels.
 */
package cn.dorbetra.wts.listener;

import cn.dorbetra.wts.common.widget.wheel.SyncHorScrollView;

/**
 * SyncHorScrollView 横向滚动回调
 */
public interface HorScrollViewListener {
    void onHorScrollChanged(SyncHorScrollView scrollView, int x, int y, int oldx, int oldy);
}
