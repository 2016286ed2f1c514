/*
 * Runs a watchdog pass each time this receiver fires. It scans the running services for the Baidu
 * location service class and LocationService, and logs their state to a file. It then re-arms a
 * 20-second repeating alarm aimed at Alarmreceiver. Finally it either requests a fix from the
 * shared LocationClient or restarts that client, but only when PersistentUtil.getTransitData
 * returns non-null.
 */
package cn.dorbetra.wts.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.utils.FileUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.utils.StringUtils;

import com.baidu.location.LocationClient;

/**
 * 守护：检查定位服务运行状态，必要时重启百度定位，重新设定alarm管理器
 * 
 */
public class BootReceiver extends BroadcastReceiver  {
	@Override
	public void onReceive(Context context, Intent arg1) {
    boolean isServiceRunning = false;  
    boolean isBDServiceRunning = false;  
    ActivityManager manager = (ActivityManager) context .getSystemService(Context.ACTIVITY_SERVICE);  
    // Passing Integer.MAX_VALUE lists every running service; the loop can stop early once both
    // flags are set.
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {  
    	if ("com.baidu.location.f".equalsIgnoreCase((service.service.getClassName()))) {  
    		isBDServiceRunning = true;  
    		if(isServiceRunning && isBDServiceRunning){
    			break;
    		}
    	}
        if ("cn.dorbetra.wts.service.LocationService".equalsIgnoreCase((service.service.getClassName()))) {  
        	isServiceRunning = true;  
        	if(isServiceRunning && isBDServiceRunning){
        		break;  
        	}
        }  
    }  
    // Only the missing-LocationService case and the both-running case are logged; Baidu missing
    // alone goes unlogged here.
    if(!isServiceRunning){
		FileUtils.writeFile(StringUtils.appendDateToEnd("LocationService已停止运行"));
    }
    if(isServiceRunning && isBDServiceRunning){
		FileUtils.writeFile(StringUtils.appendDateToEnd("百度定位服务和LocationService正常运行"));
	}
        
    //启动定时器
	Intent intent = new Intent(context, Alarmreceiver.class);
	// 设置一个PendingIntent对象，发送广播
	intent.setAction("arui.alarm.action");
	// Request code 0 and the same action give the same PendingIntent each time, so setRepeating
	// replaces the previous alarm rather than stacking a new one.
	PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
	// 获取AlarmManager系统服务
	// 开始时间
	long firstime = SystemClock.elapsedRealtime();
	AlarmManager am = (AlarmManager) context
			.getSystemService(Context.ALARM_SERVICE);
	// 20秒一个周期，不停的发送广播
	am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, 20*1000, sender);
	LocationClient mLocationClient = AppContext.getInstance().getLocationClient();
	if(mLocationClient!=null){
		// A running Baidu service only needs a fresh fix, while a stopped one is restarted via
		// start().
		if(isBDServiceRunning){
			mLocationClient.requestLocation();
			FileUtils.writeFile(StringUtils.appendDateToEnd("主动定位"));
		}else{
			if(PersistentUtil.getTransitData(context)!=null){
				FileUtils.writeFile(StringUtils.appendDateToEnd("百度定位服务已经停止，准备重启"));
				mLocationClient.start();
			}
		}
	}else{
		FileUtils.writeFile(StringUtils.appendDateToEnd("百度定位服务失效"));
	}
}
}
