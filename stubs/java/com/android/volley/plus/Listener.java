// Stand-in for the volley "plus" add-on (com.android.volley.plus): holder of the request callback.
package com.android.volley.plus;

import java.util.Map;

public class Listener {

    /**
     * 网络请求回调，actionId 区分请求
     */
    public interface RequestListener {
        void onRequest();

        void onSuccess(String response, Map<String, String> headers, String url, int actionId);

        void onFailure(String errorMsg, String url, int actionId);
    }
}
