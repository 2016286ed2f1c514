// Stand-in for the Umeng push SDK (com.umeng.message.entity): a push message parsed from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 消息格式：{"display_type":…,"body":{"title":…,"text":…,"custom":…},"extra":{…}}
 */
public class UMessage {

    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra;

    /**
     * Only these four fields are read; the SDK's UMessage also fills msg_id, display_type and
     * more.
     */
    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title", null);
        text = body.optString("text", null);
        custom = body.optString("custom", null);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }
}
