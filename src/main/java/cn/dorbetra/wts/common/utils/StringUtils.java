/*
 * Small string helpers for log lines and blank checks.
 */
package cn.dorbetra.wts.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具。
 */
public class StringUtils {

    //末尾加上当前时间（日志用）
    public static String appendDateToEnd(String text) {
        return text + "  " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static boolean isNotBlank(String text) {
        // Whitespace-only text counts as blank; for example, "  " gives false.
        return text != null && text.trim().length() > 0;
    }
}
