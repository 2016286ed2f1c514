/*
 * Implements "press back twice to exit" with one timestamp per instance. A screen must keep the
 * same instance across presses for the two presses to be compared.
 */
package cn.dorbetra.wts.common.utils;

import android.app.Activity;

import cn.dorbetra.wts.common.AppManager;

/**
 * 再按一次返回键退出。
 */
public class PackUtils {

    private static final long EXIT_INTERVAL = 2000;
    private long lastPressTime;

    //退出时关闭全部界面，不依赖传入的界面（可为 null）
    public PackUtils(Activity activity) {
    }

    //第一次提示并拦截；两秒内再按则退出。返回是否拦截返回事件
    public boolean doubleClickExit() {
        long now = System.currentTimeMillis();
        // Example: a first press at 0 ms shows the hint, and a press at 1500 ms exits. A second
        // press at 2500 ms instead shows the hint again and restarts the window. lastPressTime
        // starts at 0, so the first press always shows the hint.
        if (now - lastPressTime > EXIT_INTERVAL) {
            lastPressTime = now;
            ViewUtils.showShortToast("再按一次退出程序");
        } else {
            AppManager.getInstance().exitApp();
        }
        return true;
    }
}
