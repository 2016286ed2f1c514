/*
 * A mutable bean extending Data that carries one order's text fields and an int goods state. It
 * also holds two groups of position values, whose names start with s and c. Each field is read and
 * written only through a plain getter and setter pair. The one fastjson annotation keeps
 * isCurrTask out of JSON output and leaves the other fields to the library's normal bean handling.
 * Field declarations are scattered between the accessors, so the full state is spread across the
 * class.
 */
package cn.dorbetra.wts.model;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderNumData extends Data {

    /**
     * orderID is a separate field from mainbizId and wayBillID below; no method links or checks
     * them against each other.
     */
    private String orderID;
    private String orderCode;
    /**
     * Time values such as orderTime, publishTimeStr and estimateArriveShipperPlaceStr are stored
     * as strings; nothing here parses or validates their format.
     */
    private String  orderTime;
    private String  clientConsigneeID;
    private String  shipperContacts;
    private String  clientShortName;
    private String  carrierID;
    private String  carrierCode;
    private String  carrierShortName;
    private String  publishUserID;
    private String  publishUserName;
    private String  publishTimeStr;
    /**
     * A primitive int, so an order whose goods state was never set reports 0.
     */
    private int  goodstate;
    private String  consigneeFullName;
    private String  consigneeAddress;
    private String  consigneeContacts;
    /**
     * Held as a string, so leading zeros and separators are kept exactly as given.
     */
    private String  consigneeContactsNum;
    private String  shipperFullName;
    private String  shipperContactsNum;
    private String  memo1;
    private String  memo2;
    private String  memo5;
    private String  memo6;
    private String shipperAddress;
    private String estimateArriveShipperPlaceStr;
    /**
     * Marked serialize = false, so fastjson leaves this flag out when writing the object as JSON.
     * It still lives in memory and is reachable through isCurrTask and setIsCurrTask.
     */
    @JSONField(serialize = false)
    private boolean isCurrTask;
    /**
     * wayBillID and mainbizId point at other records by id only; the class holds no object
     * references to them.
     */
    private String wayBillID;
    private String mainbizId;

    public String getMainbizId() {
        return mainbizId;
    }

    public void setMainbizId(String mainbizId) {
        this.mainbizId = mainbizId;
    }

    public String getWayBillID() {
        return wayBillID;
    }

    public void setWayBillID(String wayBillID) {
        this.wayBillID = wayBillID;
    }

    public String getCoordinateNum() {
        return coordinateNum;
    }

    public void setCoordinateNum(String coordinateNum) {
        this.coordinateNum = coordinateNum;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public String getEmergency() {
        return emergency;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public String getReceiveendtime() {
        return receiveendtime;
    }

    public void setReceiveendtime(String receiveendtime) {
        this.receiveendtime = receiveendtime;
    }

    /**
     * coordinateNum and coordinateType are both plain strings; the class keeps no numeric form of
     * the first and no allowed set of values for the second.
     */
    private String coordinateNum;

    private String coordinateType;

    /**
     * Text, not a boolean or number, so any check on it has to compare the string itself.
     */
    private String emergency;

    private String receiveendtime;//接单结束时间
    private String kunag;//客户

    public String getKunag() {
        return kunag;
    }

    public void setKunag(String kunag) {
        this.kunag = kunag;
    }

    /**
     * These accessor names keep the field's lowercase s or c right after get or set. They match
     * the fields letter for letter instead of capitalising the first character.
     */
    public float getsPrecision() {
        return sPrecision;
    }

    public void setsPrecision(float sPrecision) {
        this.sPrecision = sPrecision;
    }

    /**
     * sLat1 and sLng1 are doubles while sPrecision is a float, so the precision value keeps fewer
     * significant digits than these two.
     */
    public double getsLat1() {
        return sLat1;
    }

    public void setsLat1(double sLat1) {
        this.sLat1 = sLat1;
    }

    public double getsLng1() {
        return sLng1;
    }

    public void setsLng1(double sLng1) {
        this.sLng1 = sLng1;
    }

    public int getcIsCheckPosition() {
        return cIsCheckPosition;
    }

    public void setcIsCheckPosition(int cIsCheckPosition) {
        this.cIsCheckPosition = cIsCheckPosition;
    }

    public float getcPrecision() {
        return cPrecision;
    }

    public void setcPrecision(float cPrecision) {
        this.cPrecision = cPrecision;
    }

    public double getcLat1() {
        return cLat1;
    }

    public void setcLat1(double cLat1) {
        this.cLat1 = cLat1;
    }

    public double getcLng1() {
        return cLng1;
    }

    public void setcLng1(double cLng1) {
        this.cLng1 = cLng1;
    }

    /**
     * Two parallel groups, s and c. Each has a float precision, two doubles (Lat1 and Lng1) and an
     * int check flag, all 0 until set.
     */
    private float sPrecision;
    private double sLat1;
    private double sLng1;
    /**
     * An int rather than a boolean, so any value can be stored; nothing here limits it to 0 or 1.
     */
    private int sIsCheckPosition;
    private float cPrecision;
    private double cLat1;
    private double cLng1;
    /**
     * The same unchecked int flag as sIsCheckPosition, for the c group, and also 0 by default.
     */
    private int cIsCheckPosition;

    public int getsIsCheckPosition() {
        return sIsCheckPosition;
    }

    public void setsIsCheckPosition(int sIsCheckPosition) {
        this.sIsCheckPosition = sIsCheckPosition;
    }

    /**
     * Returns the in-memory flag. Because the field is never serialized, an object rebuilt from
     * this class's JSON output starts with false.
     */
    public boolean isCurrTask() {
        return isCurrTask;
    }

    public void setIsCurrTask(boolean isCurrTask) {
        this.isCurrTask = isCurrTask;
    }

    public String getEstimateArriveShipperPlaceStr() {
        return estimateArriveShipperPlaceStr;
    }

    public void setEstimateArriveShipperPlaceStr(String estimateArriveShipperPlaceStr) {
        this.estimateArriveShipperPlaceStr = estimateArriveShipperPlaceStr;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getClientConsigneeID() {
        return clientConsigneeID;
    }

    public void setClientConsigneeID(String clientConsigneeID) {
        this.clientConsigneeID = clientConsigneeID;
    }

    public String getShipperContacts() {
        return shipperContacts;
    }

    public void setShipperContacts(String shipperContacts) {
        this.shipperContacts = shipperContacts;
    }

    public String getClientShortName() {
        return clientShortName;
    }

    public void setClientShortName(String clientShortName) {
        this.clientShortName = clientShortName;
    }

    public String getCarrierID() {
        return carrierID;
    }

    public void setCarrierID(String carrierID) {
        this.carrierID = carrierID;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getCarrierShortName() {
        return carrierShortName;
    }

    public void setCarrierShortName(String carrierShortName) {
        this.carrierShortName = carrierShortName;
    }

    public String getPublishUserID() {
        return publishUserID;
    }

    public void setPublishUserID(String publishUserID) {
        this.publishUserID = publishUserID;
    }

    public String getPublishUserName() {
        return publishUserName;
    }

    public void setPublishUserName(String publishUserName) {
        this.publishUserName = publishUserName;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public void setPublishTimeStr(String publishTimeStr) {
        this.publishTimeStr = publishTimeStr;
    }

    public int getGoodstate() {
        return goodstate;
    }

    public void setGoodstate(int goodstate) {
        this.goodstate = goodstate;
    }

    public String getConsigneeFullName() {
        return consigneeFullName;
    }

    public void setConsigneeFullName(String consigneeFullName) {
        this.consigneeFullName = consigneeFullName;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getConsigneeContacts() {
        return consigneeContacts;
    }

    public void setConsigneeContacts(String consigneeContacts) {
        this.consigneeContacts = consigneeContacts;
    }

    public String getConsigneeContactsNum() {
        return consigneeContactsNum;
    }

    public void setConsigneeContactsNum(String consigneeContactsNum) {
        this.consigneeContactsNum = consigneeContactsNum;
    }

    public String getShipperFullName() {
        return shipperFullName;
    }

    public void setShipperFullName(String shipperFullName) {
        this.shipperFullName = shipperFullName;
    }

    public String getShipperContactsNum() {
        return shipperContactsNum;
    }

    public void setShipperContactsNum(String shipperContactsNum) {
        this.shipperContactsNum = shipperContactsNum;
    }

    public String getMemo1() {
        return memo1;
    }

    public void setMemo1(String memo1) {
        this.memo1 = memo1;
    }

    public String getMemo2() {
        return memo2;
    }

    public void setMemo2(String memo2) {
        this.memo2 = memo2;
    }

    public String getMemo5() {
        return memo5;
    }

    public void setMemo5(String memo5) {
        this.memo5 = memo5;
    }

    public String getMemo6() {
        return memo6;
    }

    public void setMemo6(String memo6) {
        this.memo6 = memo6;
    }

    public String getShipperAddress() {
        return shipperAddress;
    }

    public void setShipperAddress(String shipperAddress) {
        this.shipperAddress = shipperAddress;
    }

}
