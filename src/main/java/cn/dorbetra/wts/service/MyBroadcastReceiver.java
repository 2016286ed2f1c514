/*
 * Each time-tick broadcast builds a new BootReceiver and passes the context and intent on
 * unchanged, so nothing carries over between ticks.
 */
package cn.dorbetra.wts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dorbetra.wts.receiver.BootReceiver;

/**
 * 每分钟（ACTION_TIME_TICK）交给 BootReceiver 的守护检查一次
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new BootReceiver().onReceive(context, intent);
    }
}
