/*
 * Passes each alarm broadcast to a new BootReceiver with the same context and intent, so
 * BootReceiver sees this broadcast's action. No state is kept here between alarms.
 */
package cn.dorbetra.wts.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BootReceiver 设定的 20 秒定时广播（arui.alarm.action），交给 BootReceiver 的守护检查
 */
public class Alarmreceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new BootReceiver().onReceive(context, intent);
    }
}
