/*
 * One entry of a date strip. Day and week are display strings, and state defaults to 0, which
 * means not selected.
 */
package cn.dorbetra.wts.model;

/**
 * 日期选择条的一项：日期、星期、选中状态（1 选中）
 */
public class WeekData extends Data {

    private String day;
    private String week;
    private int state;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
