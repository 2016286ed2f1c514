/*
 * A mutable bean extending Data that carries text fields for one main record, two int values and a
 * nested list of OrderNumData entries. Setters store what they receive and getters hand it back
 * unchanged. Nothing validates, parses or cross-checks the values. The field declarations sit in
 * two places, so the full set of state is split around the accessor block.
 */
package cn.dorbetra.wts.model;

import java.util.List;

public class MainBizData extends Data{

    private String id;
    private String driverId;
    private String mainCode;
    /**
     * Stored separately from carrierFullName; setting one leaves the other untouched.
     */
    private String carrierShortName;
    private String shipperPlaces;
    private String consigneePlaces;
    /**
     * Both of these flags hold text rather than booleans, so their truth value depends on whatever
     * strings callers place in them.
     */
    private String isMultipleRoute;
    private String isDriverEstArrShipperPlaceTime;
    /**
     * A primitive int, so an instance whose setState was never called reports 0 rather than an
     * unset value.
     */
    private int state;
    /**
     * The class only stores this value and never compares or regenerates it.
     */
    private String changeKey;
    private String publishTime;
    private String carrierFullName;
    private String showFlag;
    /**
     * Independent of the wayBillID held in each OrderNumData; nothing here keeps the two in step.
     */
    private String wayBillId;

    private String addFlag;
    private String bookport;

    private String ymtStatus;

    /**
     * Null until setOrderList is called, so readers must handle a missing list as well as an empty
     * one.
     */
    private List<OrderNumData> orderList;

    private String showStatus;

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getWerksFullName() {
        return werksFullName;
    }

    public void setWerksFullName(String werksFullName) {
        this.werksFullName = werksFullName;
    }

    public String getDownflog() {
        return downflog;
    }

    public void setDownflog(String downflog) {
        this.downflog = downflog;
    }

    /**
     * Java allows fields below the methods that use them; these three belong with the rest of the
     * class's state.
     */
    private String werksFullName;
    private String downflog;
    /**
     * An int like state, so it defaults to 0 when never set.
     */
    private int arrowFlug;

    public String getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(String addFlag) {
        this.addFlag = addFlag;
    }

    public List<OrderNumData> getOrderList() {
        return orderList;
    }

    /**
     * Keeps the caller's list object rather than a copy, so adding or removing entries through
     * either reference changes what getOrderList returns.
     */
    public void setOrderList(List<OrderNumData> orderList) {
        this.orderList = orderList;
    }

    public int getArrowFlug() {
        return arrowFlug;
    }

    public void setArrowFlug(int arrowFlug) {
        this.arrowFlug = arrowFlug;
    }

    public String getYmtStatus() {
        return ymtStatus;
    }

    public void setYmtStatus(String ymtStatus) {
        this.ymtStatus = ymtStatus;
    }

    public String getBookport() {
        return bookport;
    }

    public void setBookport(String bookport) {
        this.bookport = bookport;
    }

    public String getWayBillId() {
        return wayBillId;
    }

    public void setWayBillId(String wayBillId) {
        this.wayBillId = wayBillId;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public String getCarrierFullName() {
        return carrierFullName;
    }

    public void setCarrierFullName(String carrierFullName) {
        this.carrierFullName = carrierFullName;
    }

    public String getIsDriverEstArrShipperPlaceTime() {
        return isDriverEstArrShipperPlaceTime;
    }

    public void setIsDriverEstArrShipperPlaceTime(String isDriverEstArrShipperPlaceTime) {
        this.isDriverEstArrShipperPlaceTime = isDriverEstArrShipperPlaceTime;
    }

    public String getIsMultipleRoute() {
        return isMultipleRoute;
    }

    public void setIsMultipleRoute(String isMultipleRoute) {
        this.isMultipleRoute = isMultipleRoute;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getChangeKey() {
        return changeKey;
    }

    public void setChangeKey(String changeKey) {
        this.changeKey = changeKey;
    }

    public String getCarrierShortName() {
        return carrierShortName;
    }

    public void setCarrierShortName(String carrierShortName) {
        this.carrierShortName = carrierShortName;
    }

    public String getConsigneePlaces() {
        return consigneePlaces;
    }

    public void setConsigneePlaces(String consigneePlaces) {
        this.consigneePlaces = consigneePlaces;
    }

    public String getShipperPlaces() {
        return shipperPlaces;
    }

    public void setShipperPlaces(String shipperPlaces) {
        this.shipperPlaces = shipperPlaces;
    }

}
