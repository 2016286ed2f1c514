/*
 * A minimal bean extending Data with two string fields, preserve05 and userId, each read and
 * written unchanged through its getter and setter.
 */
package cn.dorbetra.wts.model;

public class UserInforData extends Data {

    private String preserve05;
    private String userId;

    public String getPreserve05() {
        return preserve05;
    }

    public void setPreserve05(String preserve05) {
        this.preserve05 = preserve05;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
