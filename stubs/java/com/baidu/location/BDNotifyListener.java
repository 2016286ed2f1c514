// Stand-in for the Baidu location SDK (com.baidu.location): proximity notify listener base.
package com.baidu.location;

/**
 * 接近提醒监听；应用从未设置提醒位置，故不会被触发
 */
public class BDNotifyListener {

    public void onNotify(BDLocation location, float distance) {
    }
}
