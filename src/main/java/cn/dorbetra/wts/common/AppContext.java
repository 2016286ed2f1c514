/*
 * Application subclass that holds process-wide state: a static instance set in onCreate, the
 * settings preferences file, a cached device id, the driver's mobile number and the cached task
 * list. Other classes reach it through getInstance, so code that runs before onCreate sees null.
 * The task list drives getLocationIds. startService hands a start flag to LocationService through
 * a static field and then starts the service. The session key is not cached here; each
 * getChangeKey call reads it again from persistent storage.
 */
package cn.dorbetra.wts.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;

import anet.channel.GlobalAppRuntimeInfo;

import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.model.MainBizData;
import cn.dorbetra.wts.model.TransitData;
import cn.dorbetra.wts.service.LocationService;

import com.baidu.location.LocationClient;

import java.util.List;
import java.util.UUID;

/**
 * 应用入口：全局上下文、设置、会话与任务缓存。
 */
public class AppContext extends Application {

    /**
     * Assigned in onCreate; helpers such as ViewUtils, VolleyManager and FileUtils reach the
     * application through it, so they depend on onCreate having run.
     */
    private static AppContext instance;

    //友盟推送设备号（推送服务未接入，无人赋值）
    public static String UMToken;

    private SharedPreferences mSharePref;
    private String deviceId;
    private String driverMobile;
    private List<MainBizData> mainBizList;
    private boolean isGpsFlag;
    private boolean isUpdateFlag;
    private LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything called later in onCreate, or afterwards, can use getInstance.
        instance = this;
        GlobalAppRuntimeInfo.setContext(this);
        // This preference file is separate from PersistentUtil's and holds the generated fallback
        // device id.
        mSharePref = getSharedPreferences("wts_setting", MODE_PRIVATE);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return this;
    }

    public SharedPreferences getSharePref() {
        return mSharePref;
    }

    public ConnectivityManager getConnectManager() {
        return (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    }

    //登录时保存的会话密钥
    public String getChangeKey() {
        // Reads and parses the stored session JSON on every call. Returns null when nobody is
        // logged in or after loginOut removed the session.
        TransitData transitData = PersistentUtil.getTransitData(this);
        return transitData != null ? transitData.getChangeKey() : null;
    }

    //设备号：ANDROID_ID，取不到时生成一个并保存
    public String getDeviceId_2() {
        // Resolved once per process and then cached in the field. The order is ANDROID_ID, then a
        // previously saved id, then a new random one.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId == null || deviceId.length() == 0) {
                deviceId = mSharePref.getString("deviceId", null);
                if (deviceId == null) {
                    // A UUID without dashes is 32 hex characters. It is committed synchronously so
                    // the same id is found again after a restart.
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    mSharePref.edit().putString("deviceId", deviceId).commit();
                }
            }
        }
        return deviceId;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public List<MainBizData> getMainBizList() {
        return mainBizList;
    }

    public void setMainBizList(List<MainBizData> mainBizList) {
        this.mainBizList = mainBizList;
    }

    //已接的任务（状态 4 及以上）的 id，逗号分隔
    public String getLocationIds() {
        // Example: tasks with states 3, 4 and 6 and ids 11, 12 and 13 give "12,13". A null list,
        // an empty list or no task at state 4 or above gives an empty string.
        StringBuilder ids = new StringBuilder();
        if (mainBizList != null) {
            for (MainBizData data : mainBizList) {
                if (data.getState() >= 4) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(data.getId());
                }
            }
        }
        return ids.toString();
    }

    public boolean isGpsFlag() {
        return isGpsFlag;
    }

    public void setIsGpsFlag(boolean isGpsFlag) {
        this.isGpsFlag = isGpsFlag;
    }

    public void setIsUpdateFlag(boolean isUpdateFlag) {
        this.isUpdateFlag = isUpdateFlag;
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public void setLocationClient(LocationClient locationClient) {
        this.locationClient = locationClient;
    }

    //启动定位服务，state 为 true 时先按 1 秒间隔定位一次
    public void startService(boolean state) {
        // The flag goes into a static field before the start request because the Intent built
        // below carries no extras.
        LocationService.state = state;
        startService(new Intent(this, LocationService.class));
    }
}
