// Stand-in for the Umeng push SDK (com.umeng.message.common): log helpers over android.util.Log.
package com.umeng.message.common;

import android.util.Log;

public class UmLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    // msg 可能为 null
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
