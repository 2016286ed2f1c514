/*
 * Thin pass-through to Android's verbose log level.
 */
package cn.dorbetra.wts.common.utils;

import android.util.Log;

/**
 * 日志输出。
 */
public class LogUtils {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
