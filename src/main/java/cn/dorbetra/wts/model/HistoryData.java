/*
 * Holds seven text values in a mutable bean that extends Data. Each private field is read and
 * written only through its own getter and setter, and no method converts, checks or links the
 * values. Every field is null until its setter runs.
 */
package cn.dorbetra.wts.model;

public class HistoryData extends Data {
    private String endtime;
    /**
     * Stored apart from endtime: setting one never updates the other. Both stay raw strings, with
     * no date parsing anywhere in the class.
     */
    private String realendtime;
    private String bookdate;
    private String shipcode;
    private String carryname;
    private String starttime;
    /**
     * Kept apart from starttime in the same way, so a caller who needs both has to set each one.
     */
    private String realstarttime;


    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getRealendtime() {
        return realendtime;
    }

    public void setRealendtime(String realendtime) {
        this.realendtime = realendtime;
    }

    public String getBookdate() {
        return bookdate;
    }

    public void setBookdate(String bookdate) {
        this.bookdate = bookdate;
    }

    public String getShipcode() {
        return shipcode;
    }

    public void setShipcode(String shipcode) {
        this.shipcode = shipcode;
    }

    public String getCarryname() {
        return carryname;
    }

    public void setCarryname(String carryname) {
        this.carryname = carryname;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }


    public String getRealstarttime() {
        return realstarttime;
    }

    public void setRealstarttime(String realstarttime) {
        this.realstarttime = realstarttime;
    }


}
