/*
 * Turns connectivity broadcasts into a boolean EventBus event tagged connStatusMessage: true when
 * an active network is connected, and false with a long toast otherwise.
 */
package cn.dorbetra.wts.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.utils.ViewUtils;

import org.simple.eventbus.EventBus;

public class ConnStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent arg1) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Returns null when no network is active, and the null check sends that case to the
		// disconnected branch.
		NetworkInfo activeInfo = connectMgr.getActiveNetworkInfo();
		if (activeInfo != null && activeInfo.isConnected()) {
			if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			} else if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			}
			// Posted the same way for every network type, so subscribers see only the boolean.
			EventBus.getDefault().post(true, "connStatusMessage");
		} else {
			ViewUtils.showLongToast(R.string.net_status_fail);
			EventBus.getDefault().post(false, "connStatusMessage");
		}
	}

}
