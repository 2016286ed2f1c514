/*
 * Reads and writes one boolean in the private preferences file "welcome". A missing key reads as
 * false, so a fresh install counts as not yet having seen the guide.
 */
package cn.dorbetra.wts.common.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 引导页是否已看过的标记，存在 SharedPreferences 里，重启后仍在
 */
public class SharedUtils {
    private static final String FILE_NAME = "welcome";
    private static final String KEY_WELCOME = "welcome_flag";

    public static boolean getWelcomeFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_WELCOME, false);
    }

    public static void putWelcomeFlag(Context context, boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // commit() writes to disk synchronously before returning. Its boolean result is ignored.
        sp.edit().putBoolean(KEY_WELCOME, flag).commit();
    }
}
