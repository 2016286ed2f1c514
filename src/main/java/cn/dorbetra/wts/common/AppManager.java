/*
 * Keeps a list of live activities so the whole app can be closed at once. Activities are expected
 * to add themselves when created and remove themselves when they go away.
 */
package cn.dorbetra.wts.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理。
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    //关闭全部界面，退出应用
    public void exitApp() {
        // Iterates over a copy so that any removeActivity call made while finishing cannot modify
        // the list being looped over.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
