// Stand-in for the Baidu location SDK (com.baidu.location): hands on to Android's LocationManager (GPS provider).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            dispatch(new BDLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    // 应用从未设置提醒位置，接近提醒不会触发，故不保存监听者
    public void registerNotify(BDNotifyListener listener) {
    }

    public void removeNotifyEvent(BDNotifyListener listener) {
    }

    /**
     * 按选项的间隔请求定位；再次调用时按当前选项重新开始
     */
    public void start() {
        locationManager.removeUpdates(gpsListener);
        // Only the GPS provider is asked here, unlike the Baidu SDK, which also uses Wi-Fi and
        // cell. A span under 1000 ms gives one fix there but continuous updates here.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0,
                gpsListener, Looper.getMainLooper());
    }

    // 停止定位，不再把结果交给监听者
    public void stop() {
        locationManager.removeUpdates(gpsListener);
    }

    // 把最近一次定位结果交给监听者；还没有时交给它一个失败结果（62）
    public void requestLocation() {
        // Answers at once from the last fix, on the caller's thread; the SDK's requestLocation
        // fetches a fresh fix and reports it later.
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        dispatch(last != null ? new BDLocation(last) : new BDLocation(BDLocation.TYPE_FAIL));
    }

    private void dispatch(BDLocation bdLocation) {
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
