/*
 * Name and address can only be read, while the status also has a setter, so callers can change
 * which address counts as default. Status starts at 0, which means not default.
 */
package cn.dorbetra.wts.model;

/**
 * 客户地址（名称、地址、默认状态：1 默认）
 */
public class AddressData extends Data {

    private String customerName;
    private String customerAddress;
    private int customerAddressStatus;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public int getCustomerAddressStatus() {
        return customerAddressStatus;
    }

    public void setCustomerAddressStatus(int customerAddressStatus) {
        this.customerAddressStatus = customerAddressStatus;
    }
}
