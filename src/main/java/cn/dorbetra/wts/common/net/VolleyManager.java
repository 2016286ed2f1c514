/*
 * All server calls go through one Volley request queue as POST requests; the queue is created
 * lazily on the first getInstance, using the application context. Each public method builds a
 * PostRequest with either a form map or a JSON body. add then tags the request with the listener,
 * turns off caching and retries, calls onRequest and queues it. Responses are delivered raw: the
 * body decoded as UTF-8, the headers, the original URL and the caller's actionId, so one listener
 * can tell several requests apart.
 */
package cn.dorbetra.wts.common.net;

import cn.dorbetra.wts.common.AppContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.plus.Listener.RequestListener;
import com.android.volley.plus.RequestParams;
import com.android.volley.toolbox.Volley;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求：表单或 JSON 的 POST，结果在主线程回调给监听者；请求以监听者为标记，可按监听者取消。
 */
public class VolleyManager {

    /**
     * Per-request timeout. Since add sets zero retries, a call fails after a single 15-second
     * attempt.
     */
    private static final int TIMEOUT_MS = 15000;

    private static VolleyManager instance;
    private final RequestQueue mQueue;

    private VolleyManager() {
        mQueue = Volley.newRequestQueue(AppContext.getInstance().getContext());
    }

    public static synchronized VolleyManager getInstance() {
        if (instance == null) {
            instance = new VolleyManager();
        }
        return instance;
    }

    //表单提交
    public void postObject(String url, RequestParams params, RequestListener listener, int actionId) {
        // toForm drops parameters whose value is null instead of sending them as the text "null".
        add(new PostRequest(url, toForm(params.getParams()), null, listener, actionId), listener);
    }

    //JSON 正文提交
    public void postJsonObject(String url, String json, RequestListener listener, int actionId) {
        add(new PostRequest(url, null, json, listener, actionId), listener);
    }

    //对象的字段作为表单提交
    public void postData(String url, Object data, RequestListener listener, int actionId) {
        // Serializes the object to a fastjson JSONObject, which is a Map, so its non-null fields
        // become form entries. data must serialize to an object, such as a bean or a map, for the
        // cast to hold.
        add(new PostRequest(url, toForm((JSONObject) JSON.toJSON(data)), null, listener, actionId), listener);
    }

    //取消该监听者的全部请求
    public void cancelRequest(Object owner) {
        mQueue.cancelAll(owner);
    }

    private void add(PostRequest request, RequestListener listener) {
        // Tagging with the listener is what lets cancelRequest(listener) find these requests.
        request.setTag(listener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // onRequest runs on the calling thread before the request is queued, so the caller can
        // show progress before any callback can arrive.
        listener.onRequest();
        mQueue.add(request);
    }

    //空值不提交
    private static Map<String, String> toForm(Map<String, ?> values) {
        // LinkedHashMap keeps the keys in their source order in the encoded body.
        Map<String, String> form = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                // Example: {a=1, b=null, c=true} becomes the two entries a="1" and c="true".
                form.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return form;
    }

    private static class PostRequest extends Request<NetworkResponse> {

        private final Map<String, String> form;
        private final String json;
        private final RequestListener listener;
        private final int actionId;

        PostRequest(final String url, Map<String, String> form, String json,
                    final RequestListener listener, final int actionId) {
            super(Method.POST, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Falls back to the error's toString when there is no message, so onFailure
                    // always receives some text.
                    listener.onFailure(error.getMessage() != null ? error.getMessage() : error.toString(),
                            url, actionId);
                }
            });
            this.form = form;
            this.json = json;
            this.listener = listener;
            this.actionId = actionId;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return form;
        }

        @Override
        public String getBodyContentType() {
            // JSON requests override both the content type and the body. Form requests leave both
            // to Volley, which encodes getParams.
            return json != null ? "application/json; charset=utf-8" : super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return json != null ? json.getBytes(Charset.forName("UTF-8")) : super.getBody();
        }

        @Override
        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            // Nothing is parsed on the network thread; the raw response is passed on, and the null
            // cache entry matches the turned-off cache.
            return Response.success(response, null);
        }

        @Override
        protected void deliverResponse(NetworkResponse response) {
            // Volley delivers this on the main thread. getOriginUrl gives the URL the request was
            // created with, even if it was redirected.
            listener.onSuccess(new String(response.data, Charset.forName("UTF-8")), response.headers,
                    getOriginUrl(), actionId);
        }
    }
}
