/*
 * Produces the five-day booking date strip, starting today in the device's time zone. getSevendate
 * and getSevendateTwo build the same days in two patterns, one for display and one for requests.
 * Index i of both lists refers to the same day when both are built in the same day.
 */
package cn.dorbetra.wts.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 预约日期条：从今天起 5 天。
 */
public class DataUtils {

    private static final int DAYS = 5;
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    //显示用日期 MM-dd
    public static List<String> getSevendate() {
        return days("MM-dd");
    }

    //请求用日期 yyyy-MM-dd，与 getSevendate 逐项对应
    public static List<String> getSevendateTwo() {
        return days("yyyy-MM-dd");
    }

    //yyyy-MM-dd 对应的星期
    public static String getWeekByDateStr(String dateStr) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateStr));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // WEEKS. Input that cannot be parsed gives an empty string.
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    private static List<String> days(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            list.add(format.format(calendar.getTime()));
            // Calendar.add rolls over month and year ends, so the last day of a month is followed
            // by the 1st of the next.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
