/*
 * Wraps fastjson parsing so that any exception, malformed input included, is logged together with
 * the offending text and turned into null. Callers check for null instead of catching.
 */
package cn.dorbetra.wts.common.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * JSON 解析，无法解析时返回 null。
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "fromJson: " + json, e);
            return null;
        }
    }

    /**
     * The TypeReference keeps generic type arguments, such as a List element type, that a plain
     * Class cannot carry.
     */
    public static <T> T fromJsonGeneric(String json, TypeReference<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            Log.e(TAG, "fromJsonGeneric: " + json, e);
            return null;
        }
    }
}
