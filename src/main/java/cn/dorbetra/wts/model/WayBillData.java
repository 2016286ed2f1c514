/*
 * Holds one waybill's details as plain mutable fields, each with a getter and setter, on top of
 * Data. Identifiers, codes, route, carrier, shipper and consignee contacts, and estimated arrival
 * times are all kept as strings with no parsing. Two parallel groups of position-check fields are
 * also stored, prefixed s for the start point and c for the end point; each group has a check
 * flag, a precision and a base latitude and longitude. No accessor validates or converts anything,
 * so unset numbers read as zero, unset strings as null and the flag as false.
 */
package cn.dorbetra.wts.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Declares no logic of its own; every method below reads or writes exactly one field.
 */
public class WayBillData extends Data
{
	
	//运单Id
	private String wayBillId;
	
	//是否当前运单
	@JSONField(serialize=false)
	private boolean isCurrTask;
	
	/**
	 * Separate from wayBillId: each has its own accessors and nothing here keeps the two in step.
	 */
	private String id;
	
	//是否报司机预计到达装货地时间
	private String isDriverEstArrShipperPlaceTime;
	
	//司机预计到达装货地时间
	private String estimateArriveShipperPlace;
	
	//司机预计到达卸货地时间
	private String estimateArriveConsigneeTime;
	
	/**
	 * Bare int with no codes defined in this class, so any value is accepted and a fresh object
	 * reports 0.
	 */
	private int transState;
	
	//批次编号
	private String mainCode;
	
	//编号
	private String wayBillCode;
	
	//子编号
	private String subCode;
	
	//线路
	private String route;
	
	//车组 和签
	private String carrierShortName;
	
	//发布时间
	private String publishTime;
	
	//委托单位
	private String shipperFullName;
	
	//装货联系人
	private String shipperContacts;
	
	//装货联系人号码
	private String ShipperContactsNum;
	
	//装货地详细地址
	private String ShipperAddress;
	
	//客户
	private String consigneeFullName;
	
	//卸货联系人
	private String consigneeContacts;
	
	//卸货联系人号码
	private String consigneeContactsNum;
	
	//收货地详细地址
	private String consigneeAddress;
	
	/**
	 * 在起点是否校验了制定范围？
	 */
	private int sIsCheckPosition;
	//精度
	private float sPrecision;
	
	//计算基准点纬度
	private double sLat1;
	
	//计算基准点经度
	private double sLng1;
	
	//在终点是否校验了指定范围？
	private int cIsCheckPosition;
	//精度
	private float cPrecision;
	
	//计算基准点纬度
	private double cLat1;
	
	//计算基准点经度
	private double cLng1;
	
	public String getWayBillId() {
		return wayBillId;
	}

	public void setWayBillId(String wayBillId) {
		this.wayBillId = wayBillId;
	}

	/**
	 * The getter is isCurrTask but the setter is setIsCurrTask, so bean rules derive different
	 * property names from them (currTask and isCurrTask); renaming either changes what
	 * reflection-based tools see.
	 */
	public boolean isCurrTask() {
		return isCurrTask;
	}

	public void setIsCurrTask(boolean isCurrTask) {
		this.isCurrTask = isCurrTask;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsDriverEstArrShipperPlaceTime() {
		return isDriverEstArrShipperPlaceTime;
	}

	public void setIsDriverEstArrShipperPlaceTime(
			String isDriverEstArrShipperPlaceTime) {
		this.isDriverEstArrShipperPlaceTime = isDriverEstArrShipperPlaceTime;
	}

	public String getEstimateArriveShipperPlace() {
		return estimateArriveShipperPlace;
	}

	public void setEstimateArriveShipperPlace(String estimateArriveShipperPlace) {
		this.estimateArriveShipperPlace = estimateArriveShipperPlace;
	}

	public String getEstimateArriveConsigneeTime() {
		return estimateArriveConsigneeTime;
	}

	public void setEstimateArriveConsigneeTime(String estimateArriveConsigneeTime) {
		this.estimateArriveConsigneeTime = estimateArriveConsigneeTime;
	}

	public int getTransState() {
		return transState;
	}

	/**
	 * Stores the value unchecked; callers decide what each state number means.
	 */
	public void setTransState(int transState) {
		this.transState = transState;
	}

	public String getMainCode() {
		return mainCode;
	}

	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

	public String getWayBillCode() {
		return wayBillCode;
	}

	public void setWayBillCode(String wayBillCode) {
		this.wayBillCode = wayBillCode;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getCarrierShortName() {
		return carrierShortName;
	}

	public void setCarrierShortName(String carrierShortName) {
		this.carrierShortName = carrierShortName;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getShipperFullName() {
		return shipperFullName;
	}

	public void setShipperFullName(String shipperFullName) {
		this.shipperFullName = shipperFullName;
	}

	public String getShipperContacts() {
		return shipperContacts;
	}

	public void setShipperContacts(String shipperContacts) {
		this.shipperContacts = shipperContacts;
	}

	public String getShipperContactsNum() {
		return ShipperContactsNum;
	}

	/**
	 * The field name starts with a capital letter, so it does not clash with the lower-case
	 * parameter and needs no "this." qualifier.
	 */
	public void setShipperContactsNum(String shipperContactsNum) {
		ShipperContactsNum = shipperContactsNum;
	}

	public String getShipperAddress() {
		return ShipperAddress;
	}

	/**
	 * Same capital-letter field as ShipperContactsNum; renaming the field to lower case would
	 * shadow it behind the parameter and require "this.".
	 */
	public void setShipperAddress(String shipperAddress) {
		ShipperAddress = shipperAddress;
	}

	public String getConsigneeFullName() {
		return consigneeFullName;
	}

	public void setConsigneeFullName(String consigneeFullName) {
		this.consigneeFullName = consigneeFullName;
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

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	/**
	 * The one-letter prefix stays lower case after get/set, so accessor names match the field
	 * names exactly.
	 */
	public int getsIsCheckPosition() {
		return sIsCheckPosition;
	}

	/**
	 * Held as an int rather than a boolean, so callers must agree on which values mean "checked";
	 * no range is enforced.
	 */
	public void setsIsCheckPosition(int sIsCheckPosition) {
		this.sIsCheckPosition = sIsCheckPosition;
	}

	public float getsPrecision() {
		return sPrecision;
	}

	/**
	 * Unitless float; nothing here ties it to the base coordinates or checks that it is positive.
	 */
	public void setsPrecision(float sPrecision) {
		this.sPrecision = sPrecision;
	}

	public double getsLat1() {
		return sLat1;
	}

	public void setsLat1(double sLat1) {
		// Doubles with no range check, so an unset coordinate of 0.0 is indistinguishable from a
		// real point at 0.0.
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

	/**
	 * Mirrors the s-prefixed start-point group for the end point, with the same int flag and no
	 * range rules.
	 */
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


}
