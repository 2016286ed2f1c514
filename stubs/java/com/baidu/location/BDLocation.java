// Stand-in for the Baidu location SDK (com.baidu.location): one fix, built from an Android Location.
package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一次定位结果；坐标按设备给出的原样（不做坐标系换算）
 */
public class BDLocation {

    // 61 = GPS 定位成功
    static final int TYPE_GPS = 61;
    static final int TYPE_FAIL = 62;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String time;
    private final int locType;
    private final String networkLocationType;

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(location.getTime()));
        // Every Android Location passed in is marked as a GPS fix (61), whatever provider produced
        // it, while the Baidu SDK reports network-based fixes with their own code (161).
        locType = TYPE_GPS;
        // GPS 定位没有网络定位类型
        networkLocationType = null;
    }

    // 定位失败：只有返回码（62 = 无法获取有效定位依据）
    BDLocation(int failCode) {
        latitude = 0;
        longitude = 0;
        radius = 0;
        time = null;
        locType = failCode;
        networkLocationType = null;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public String getNetworkLocationType() {
        return networkLocationType;
    }
}
