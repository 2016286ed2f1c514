/*
 * One time slot of a parking port. It has three string ids and names, text start and end times,
 * and two separate flags: an int status and a string delflag.
 */
package cn.dorbetra.wts.model;

/**
 * 某个车位的一个可预约时段：starttime/endtime 为 "HH:mm"，status 0 且 delflag 非 "1" 可预约
 */
public class TimeParkData extends Data {

    private String id;
    private String portid;
    private String portname;
    /**
     * Times are text. Because HH:mm always has fixed width with zero padding, plain string
     * comparison orders them correctly.
     */
    private String starttime;
    private String endtime;
    /**
     * status defaults to 0 when never set, while delflag defaults to null, which is also not "1".
     */
    private int status;
    private String delflag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortid() {
        return portid;
    }

    public void setPortid(String portid) {
        this.portid = portid;
    }

    public String getPortname() {
        return portname;
    }

    public void setPortname(String portname) {
        this.portname = portname;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDelflag() {
        return delflag;
    }

    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }
}
