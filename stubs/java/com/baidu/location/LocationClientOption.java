// Stand-in for the Baidu location SDK (com.baidu.location): location options (only the scan span is acted on).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    // 定位间隔，毫秒
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    /**
     * Ignored here; in the Baidu SDK it picks the coordinate system of the fixes.
     */
    public void setCoorType(String type) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void disableCache(boolean disable) {
    }
}
