/*
 * Holds one row of the date/time wheels: raw numbers that callers read back, plus a label built
 * once in the constructor and returned by toString for ListWheelAdapter to show. Date rows leave
 * hour and minute at 0, and time rows leave year, month and day at 0.
 */
package cn.dorbetra.wts.common.widget.wheel;

import java.util.Calendar;

/**
 * 时间滚轮的一行：日期行（年、月(从1起)、日、星期）或小时行/分钟行。
 * 取值按传入的原样返回（日可能超出本月），显示文字按实际日期换算。
 */
public class DateObject {
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) comes first.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private String listItem;

    // 日期行，week 为 Calendar.DAY_OF_WEEK 的值（可超过 7）
    public DateObject(int year, int month, int day, int week) {
        this.year = year;
        this.month = month;
        this.day = day;
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so that only the given date is set. The lenient
        // Calendar rolls an overflowing day forward: month 4 with day 31 gets the label 5月1日.
        c.clear();
        c.set(year, month - 1, day);
        // The weekday text comes from the week argument, not from the Calendar. For example, week
        // 9 gives (9-1)%7=1, which is 周一.
        listItem = (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日 "
                + WEEKS[(week - 1) % 7];
    }

    // 时间行：isHour 为 true 是小时行，否则是分钟行
    public DateObject(int hour, int minute, boolean isHour) {
        this.hour = hour;
        this.minute = minute;
        // %02d pads to two digits, so hour 7 shows as 07点.
        listItem = isHour ? String.format("%02d点", hour) : String.format("%02d分", minute);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    @Override
    public String toString() {
        return listItem;
    }
}
