/*
 * Keeps at most one floating text view over other apps, showing used memory as a percentage. The
 * static field is the shared state. createSmallWindow adds the view only while the field is null.
 * removeSmallWindow takes the view out and clears the field. isWindowShowing reads the field.
 * updateUsedPercent refreshes the text only while the view exists.
 */
package cn.dorbetra.wts.ui.popup;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 桌面悬浮小窗：显示当前内存占用百分比（只在主线程调用）
 */
public class MyWindowManager {
    /**
     * The one view in the window manager, or null when nothing is shown; a second create call does
     * nothing while this is set.
     */
    private static TextView smallWindow;

    public static void createSmallWindow(Context context) {
        if (smallWindow == null) {
            smallWindow = new TextView(context);
            smallWindow.setBackgroundColor(0x99000000);
            smallWindow.setTextColor(Color.WHITE);
            smallWindow.setPadding(20, 10, 20, 10);
            // The window wraps its text, never takes focus, and lets touches outside it reach the
            // windows below.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            // The text is filled before the view is added, so the window never appears empty.
            updateUsedPercent(context);
            getWindowManager(context).addView(smallWindow, params);
        }
    }

    public static void removeSmallWindow(Context context) {
        if (smallWindow != null) {
            getWindowManager(context).removeView(smallWindow);
            // Cleared after removal so a later createSmallWindow builds and adds a fresh view.
            smallWindow = null;
        }
    }

    public static boolean isWindowShowing() {
        return smallWindow != null;
    }

    /**
     * 已用内存 = 总内存 - 可用内存，显示为百分比
     */
    public static void updateUsedPercent(Context context) {
        if (smallWindow != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Computed in float before the cast; for example totalMem 4000 and availMem 1000 give
            // 3000 * 100 / 4000 = 75, shown as "75%".
            int percent = (int) ((mi.totalMem - mi.availMem) * 100f / mi.totalMem);
            smallWindow.setText(percent + "%");
        }
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
