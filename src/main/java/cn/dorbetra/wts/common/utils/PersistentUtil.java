/*
 * Stores each kind of record as a JSON string under its own key in one private preferences file,
 * so the values remain after a restart. Every save serializes with fastjson and commits
 * synchronously. Every load reads and parses again, with no in-memory copy, so callers see the
 * latest committed value. Saving null removes the key; this is how loginOut clears the session and
 * how a pending request is dropped.
 */
package cn.dorbetra.wts.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dorbetra.wts.model.AccountData;
import cn.dorbetra.wts.model.IntentData;
import cn.dorbetra.wts.model.LocationData;
import cn.dorbetra.wts.model.TransitData;

import com.alibaba.fastjson.JSON;

/**
 * 本地保存（重启后仍在）：账号、登录会话、最后一次定位、待重发的请求。
 */
public class PersistentUtil {

    private static final String FILE_NAME = "wts_persistent";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TRANSIT = "transit";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_INTENT = "intent";

    public static void saveAccount(Context context, AccountData data) {
        put(context, KEY_ACCOUNT, data);
    }

    public static AccountData loadAccount(Context context) {
        return get(context, KEY_ACCOUNT, AccountData.class);
    }

    //登录返回的会话数据
    public static void saveTransitData(Context context, TransitData data) {
        put(context, KEY_TRANSIT, data);
    }

    public static TransitData getTransitData(Context context) {
        return get(context, KEY_TRANSIT, TransitData.class);
    }

    public static void saveLocationData(Context context, LocationData data) {
        put(context, KEY_LOCATION, data);
    }

    public static LocationData loadLocationData(Context context) {
        return get(context, KEY_LOCATION, LocationData.class);
    }

    //null 清除
    public static void saveIntentData(Context context, IntentData data) {
        put(context, KEY_INTENT, data);
    }

    public static IntentData getIntentData(Context context) {
        return get(context, KEY_INTENT, IntentData.class);
    }

    //退出登录：清除会话
    public static void loginOut(Context context) {
        put(context, KEY_TRANSIT, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, JSON.toJSONString(value));
        }
        // commit blocks until the change is written, so the value is on disk before this method
        // returns; the disk IO happens on the calling thread.
        editor.commit();
    }

    private static <T> T get(Context context, String key, Class<T> clazz) {
        String text = prefs(context).getString(key, null);
        // A missing key yields null. Parse errors from stored text are not caught here.
        return text == null ? null : JSON.parseObject(text, clazz);
    }
}
