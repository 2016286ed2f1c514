// Stand-in for the volley "plus" add-on (com.android.volley.plus): ordered request parameters.
package com.android.volley.plus;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    /**
     * 以表单方式发送时的参数（按放入顺序）
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 以 JSON 对象方式发送时的文本
     */
    public String toJsonString() {
        return JSON.toJSONString(params);
    }
}
