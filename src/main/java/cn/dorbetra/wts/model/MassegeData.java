/*
 * A mutable bean extending Data with nine fields, eight text and one int. Each field has a direct
 * getter and setter that store and return the value unchanged.
 */
package cn.dorbetra.wts.model;

public class MassegeData extends Data {
    private String id;
    private String personid;
    private String msg;
    /**
     * operdate and createtime are both raw strings; no method parses them or orders them against
     * each other.
     */
    private String operdate;
    /**
     * An int, so an unset kind reads as 0, while every other field stays null until set.
     */
    private int msgkind;
    private String wid;
    /**
     * Held as a string, not a boolean, so any flag test has to work on the text itself.
     */
    private String delflag;
    private String createaccount;
    private String createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonid() {
        return personid;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOperdate() {
        return operdate;
    }

    public void setOperdate(String operdate) {
        this.operdate = operdate;
    }

    public int getMsgkind() {
        return msgkind;
    }

    public void setMsgkind(int msgkind) {
        this.msgkind = msgkind;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getDelflag() {
        return delflag;
    }

    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }

    public String getCreateaccount() {
        return createaccount;
    }

    public void setCreateaccount(String createaccount) {
        this.createaccount = createaccount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

}
