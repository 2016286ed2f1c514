/*
 * One location fix stored as a LitePal model. Extending DataSupport maps its fields to a local
 * table so fixes can be saved and later queried, and Serializable lets it travel in intents.
 * toString renders the object as JSON through fastjson, so a list of fixes prints as JSON objects
 * joined by the list's own brackets and commas. All numeric fields default to 0 and strings to
 * null until set.
 */
package cn.dorbetra.wts.model;

import com.alibaba.fastjson.JSON;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 一个定位点：无网络时存入本地数据库，恢复网络后批量上传
 */
public class LocationData extends DataSupport implements Serializable {

    private String time;
    private int locType;
    private double lat;
    private double lng;
    private float radius;
    private String networkLocationType;
    private String mainBizID;
    private String appPhoneNum;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getNetworkLocationType() {
        return networkLocationType;
    }

    public void setNetworkLocationType(String networkLocationType) {
        this.networkLocationType = networkLocationType;
    }

    public String getMainBizID() {
        return mainBizID;
    }

    public void setMainBizID(String mainBizID) {
        this.mainBizID = mainBizID;
    }

    public String getAppPhoneNum() {
        return appPhoneNum;
    }

    public void setAppPhoneNum(String appPhoneNum) {
        this.appPhoneNum = appPhoneNum;
    }

    // 批量上传时 list.toString() 得到 JSON 数组
    @Override
    public String toString() {
        // fastjson builds the JSON from the getters, so a field added later needs a getter to
        // appear in the output.
        return JSON.toJSONString(this);
    }
}
