/*
 * Serializable holder for the saved login: phone number, password, driver id and change key, all
 * strings. Setters store values exactly as given, and each field is null until set. Nothing here
 * checks or relates the fields to each other.
 */
package cn.dorbetra.wts.model;

/**
 * 本地保存的登录账号（用于自动登录）
 */
public class AccountData extends Data {

    private String phoneNumber;
    private String password;
    private String driverId;
    private String changeKey;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getChangeKey() {
        return changeKey;
    }

    public void setChangeKey(String changeKey) {
        this.changeKey = changeKey;
    }
}
