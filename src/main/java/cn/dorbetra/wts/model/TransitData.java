/*
 * A mutable bean extending Data that pairs a status set (success flag, int code, message) with
 * payload fields. The payload is one MainBizData, lists of WayBillData, MainBizData and
 * OrderNumData, a UserInforData and several text values. Setters store what they receive,
 * including list references, and getters return them unchanged. No method checks that success,
 * code and message agree.
 */
package cn.dorbetra.wts.model;

import java.util.List;

public class TransitData extends Data {

    /**
     * Booleans and ints default to false and 0, so an instance filled from partial data reports
     * failure and code 0 unless those values were set.
     */
    private boolean success;
    private String driverFlag;
    /**
     * An int, not a boolean, so the class accepts any value rather than just 0 and 1.
     */
    private int isComplete;
    private String logonPasswd;
    private String message;
    private int code;
    /**
     * The getter is isNew while the setter is setIsNew taking aNew; both read or write this same
     * field.
     */
    private boolean isNew;
    private String changeKey;
    /**
     * mainBiz and mainBizList are separate fields; setting one neither adds to nor replaces the
     * other.
     */
    private MainBizData mainBiz;
    private List<WayBillData> wayBill;
    private List<MainBizData> mainBizList;
    private List<OrderNumData> orderList;
    private UserInforData userInfo;
    private String driverId;
    /**
     * timeInterval and doneDistance are text, so any arithmetic on them needs parsing by the
     * caller.
     */
    private String timeInterval;
    private String doneDistance;

    public String getDoneDistance() {
        return doneDistance;
    }

    public void setDoneDistance(String doneDistance) {
        this.doneDistance = doneDistance;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean aNew) {
        isNew = aNew;
    }

    public String getChangeKey() {
        return changeKey;
    }

    public void setChangeKey(String changeKey) {
        this.changeKey = changeKey;
    }

    public MainBizData getMainBiz() {
        return mainBiz;
    }

    public void setMainBiz(MainBizData mainBiz) {
        this.mainBiz = mainBiz;
    }

    public List<WayBillData> getWayBill() {
        return wayBill;
    }

    public void setWayBill(List<WayBillData> wayBill) {
        this.wayBill = wayBill;
    }

    public List<MainBizData> getMainBizList() {
        return mainBizList;
    }

    public void setMainBizList(List<MainBizData> mainBizList) {
        this.mainBizList = mainBizList;
    }

    public List<OrderNumData> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderNumData> orderList) {
        this.orderList = orderList;
    }

    public UserInforData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInforData userInfo) {
        this.userInfo = userInfo;
    }

    public String getDriverFlag() {
        return driverFlag;
    }

    public void setDriverFlag(String driverFlag) {
        this.driverFlag = driverFlag;
    }

    public String getLogonPasswd() {
        return logonPasswd;
    }

    public void setLogonPasswd(String logonPasswd) {
        this.logonPasswd = logonPasswd;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }
}
