/*
 * Opens the main screen from any activity.
 */
package cn.dorbetra.wts.common.utils;

import android.app.Activity;
import android.content.Intent;

import cn.dorbetra.wts.ui.activity.MainActivity;

/**
 * 界面跳转。
 */
public class ActivityUtils {

    //进入主界面
    public static void intentMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
