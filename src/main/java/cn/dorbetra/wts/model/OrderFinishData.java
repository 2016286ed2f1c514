/*
 * Plain bean for one booking result with eight string fields. Callers must parse bookdate and
 * shipstatus themselves, and the time fields are compared or shown only as text.
 */
package cn.dorbetra.wts.model;

/**
 * 预约车位结果：bookdate（yyyy-MM-dd），shipstatus 为数字字符串
 */
public class OrderFinishData extends Data {

    /**
     * Setters accept any value, including null, and getters return it unchanged. No field here is
     * derived from or checked against another, so consistency between sid, tid and shipcode
     * depends on whoever fills them.
     */
    private String sid;
    private String tid;
    private String shipcode;
    private String pname;
    private String sstime;
    private String estime;
    private String bookdate;
    private String shipstatus;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getShipcode() {
        return shipcode;
    }

    public void setShipcode(String shipcode) {
        this.shipcode = shipcode;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getSstime() {
        return sstime;
    }

    public void setSstime(String sstime) {
        this.sstime = sstime;
    }

    public String getEstime() {
        return estime;
    }

    public void setEstime(String estime) {
        this.estime = estime;
    }

    public String getBookdate() {
        return bookdate;
    }

    public void setBookdate(String bookdate) {
        this.bookdate = bookdate;
    }

    public String getShipstatus() {
        return shipstatus;
    }

    public void setShipstatus(String shipstatus) {
        this.shipstatus = shipstatus;
    }
}
