// Stand-in for the push SDK's network layer (anet.channel): keeps the app Context handed in at start.
package anet.channel;

import android.content.Context;

public class GlobalAppRuntimeInfo {

    private static Context context;

    // AppContext 启动时调用
    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
