/*
 * A bean extending Data holding an int versionCode, a text versionName, a download link, change
 * text, device ids and three flags. Each of these has a direct getter and setter.
 */
package cn.dorbetra.wts.model;

public class UpdateVersionData extends Data {

    private boolean isSpecial;
    /**
     * deviceIds is one string rather than a list, and the class does not split it.
     */
    private String deviceIds;
    private String downloadLink;
    private boolean updatedFlag;
    private String updateContext;
    /**
     * versionCode is an int kept separate from versionName. Nothing keeps the two consistent, so a
     * caller comparing versions must choose which one to use.
     */
    private int versionCode;
    /**
     * updateIntFlug is an int stored next to the boolean updatedFlag; the two are set and read
     * independently.
     */
    private int updateIntFlug;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    private String versionName;
    public String getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public boolean isUpdatedFlag() {
        return updatedFlag;
    }

    public void setUpdatedFlag(boolean updatedFlag) {
        this.updatedFlag = updatedFlag;
    }

    public int getUpdateIntFlug() {
        return updateIntFlug;
    }

    public void setUpdateIntFlug(int updateIntFlug) {
        this.updateIntFlug = updateIntFlug;
    }
    public String getUpdateContext() {
        return updateContext;
    }

    public void setUpdateContext(String updateContext) {
        this.updateContext = updateContext;
    }

}
