/*
 * Holds two start/end pairs of day work times as strings, plus a nested list of TimeParkData rows.
 * All of it is exposed through plain getters and setters.
 */
package cn.dorbetra.wts.model;

import java.util.List;

public class TimeWodData extends Data {

    public String getDayWorkStart1() {
        return dayWorkStart1;
    }

    public void setDayWorkStart1(String dayWorkStart1) {
        this.dayWorkStart1 = dayWorkStart1;
    }

    public String getDayWorkEnd1() {
        return dayWorkEnd1;
    }

    public void setDayWorkEnd1(String dayWorkEnd1) {
        this.dayWorkEnd1 = dayWorkEnd1;
    }

    public String getDayWorkStart2() {
        return dayWorkStart2;
    }

    public void setDayWorkStart2(String dayWorkStart2) {
        this.dayWorkStart2 = dayWorkStart2;
    }

    public String getDayWorkEnd2() {
        return dayWorkEnd2;
    }

    public void setDayWorkEnd2(String dayWorkEnd2) {
        this.dayWorkEnd2 = dayWorkEnd2;
    }

    private String dayWorkStart1;
    private String dayWorkEnd1;
    private String dayWorkStart2;
    private String dayWorkEnd2;
    /**
     * A list of lists: each inner list is its own group of TimeParkData. Either level can be null
     * or empty, since nothing here checks it.
     */
    private List<List<TimeParkData>> data;

    public List<List<TimeParkData>> getData() {
        return data;
    }

    public void setData(List<List<TimeParkData>> data) {
        this.data = data;
    }
}
