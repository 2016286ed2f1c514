/*
 * Bundles an integer state, an order id string and one nested OrderNumData, each stored and
 * returned as given.
 */
package cn.dorbetra.wts.model;

public class IntentData extends Data {
    private int state;//状态
    private OrderNumData orderNumData;//运单数据

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public OrderNumData getOrderNumData() {
        return orderNumData;
    }

    /**
     * Stores the reference itself, so later changes made through the caller's object show up here
     * too.
     */
    public void setOrderNumData(OrderNumData orderNumData) {
        this.orderNumData = orderNumData;
    }

    private String orderId;//订单id

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
