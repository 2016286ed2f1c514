/*
 * Runs a background service that asks the location client for periodic high-accuracy fixes and
 * uploads each good fix to the server. When the device is offline, the fix is saved to the local
 * database, and the stored points are sent as one batch when a connectivity event reports the
 * network back. onStartCommand reads the fix interval from the persisted transit data, starts a
 * 500 ms window-refresh timer and starts the client. Each good fix also posts a status
 * notification, re-posts the saved intent data and, when the transit data's isComplete flag is 1,
 * checks delivery points for auto-completion.
 */
package cn.dorbetra.wts.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.common.utils.FileUtils;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.LogUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.utils.StringUtils;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.model.IntentData;
import cn.dorbetra.wts.model.LocationData;
import cn.dorbetra.wts.model.MainBizData;
import cn.dorbetra.wts.model.OrderNumData;
import cn.dorbetra.wts.model.ResultData;
import cn.dorbetra.wts.third.TTSController;
import cn.dorbetra.wts.ui.popup.MyWindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.mns.client.AsyncCallback;
import com.aliyun.mns.client.CloudAccount;
import com.aliyun.mns.client.MNSClient;
import com.aliyun.mns.model.Message;
import com.android.volley.plus.Listener.RequestListener;
import com.android.volley.plus.RequestParams;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One instance implements all three callback sets: fixes, HTTP replies and message-queue results.
 * Fields such as mLocationData and mBatch carry context from a request to its reply, and each HTTP
 * reply is routed by the action id given with its request.
 */
public class LocationService extends Service implements BDLocationListener,
		RequestListener, AsyncCallback<Message> {

	private static final String TAG = LocationService.class.getSimpleName();

	public static final int LOCATION_UPDATE_TIME = 20; // 更新时间
	public static final int LOCATION_UPDATE_DISTANCE = 100;// 更新距离
	public static final String LOCATION_COOR_TYPE = "bd09ll";// 坐标系

	public Context mContext;
    /**
     * Extra attributes for every analytics event this service sends, built once in onCreate and
     * holding only the driver's mobile.
     */
    private HashMap<String, String> mAgentMap;
	private Vibrator mVibrator;
	private LocationClient mLocationClient;
	private LocationClientOption mLocationOption;
	private LocationNotifyLister mLocationNotifyLister;
	private PowerManager.WakeLock wakeLock;
	private NotificationManager manger;
	/**
	 * LocationNotifyLister reads this to pick the spoken tip: 1 for the loading point, 4 for the
	 * receiving point; any other value speaks nothing.
	 */
	private int currStepState;
	private SharedPreferences mSharePref;
	private MNSClient mMnsClient;
	private static final int LOCATION_SERVICE_ID = -1001;

	/**
	 * Taken from the "toMq" extra on each start with an intent; a missing extra gives false.
	 */
	private boolean mqOrServer;// true:MQ ，false:Server

	// 数据
	private LocationData mLocationData;

	@Override
	public void onCreate() {
		super.onCreate();
		mSharePref = AppContext.getInstance().getSharePref();
		mContext = AppContext.getInstance().getContext();
		// The null check limits setup to one pass per service instance; the EventBus registration
		// made here is undone in onDestroy.
		if (mLocationClient == null) {
			String driverMobile = AppContext.getInstance().getDriverMobile();
            mAgentMap = new HashMap<>();
            mAgentMap.put("driverMobile", driverMobile);
			// Needed for ConnStatusReceiver to get "connStatusMessage" events.
			EventBus.getDefault().register(this);
			TTSController.getInstance(this).init(); // 初始化语音播报类
			CloudAccount account = new CloudAccount(AppConstant.ALIYUN_ACCESSKEY,
					AppConstant.ALIYUN_SECRETKEY, AppConstant.ALIYUN_ONS_HOST);
			mMnsClient = account.getMNSClient();

			// 定义震动
			mVibrator = (Vibrator) getApplicationContext().getSystemService(
					Service.VIBRATOR_SERVICE);
			mLocationClient = new LocationClient(getApplicationContext());
			mLocationOption = new LocationClientOption();
			mLocationNotifyLister = new LocationNotifyLister();
			// The service itself receives every fix in onReceiveLocation; the notify listener
			// handles proximity events only.
			mLocationClient.registerLocationListener(this);
			mLocationClient.registerNotify(mLocationNotifyLister); // 注册监听

		}
	}

	/**
	 * Seconds between fixes; startBaidu multiplies it by 1000 for the scan span. 60 stands until
	 * transit data supplies a value.
	 */
	private int timeInterval = 60;
	/**
	 * When true, the next start command uses a 1-second interval, and onReceiveLocation clears it
	 * after the first fix.
	 */
	public static boolean state = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A blank interval in transit data keeps the previous value, and a non-numeric one makes
		// parseInt throw. Example: "30" gives timeInterval 30 and a scan span of 30000 ms, unless
		// state forces 1.
		if(mContext != null && PersistentUtil.getTransitData(mContext) != null && StringUtils.
				isNotBlank(PersistentUtil.getTransitData(mContext).getTimeInterval())){
			if(state){
				this.timeInterval = 1;
			}else{
				this.timeInterval = Integer.parseInt(PersistentUtil.getTransitData(mContext).
						getTimeInterval());
			}
		}
		// With a null intent this call starts neither the timer nor the location client.
		if (intent != null) {
			intent.getIntExtra("interval", LOCATION_UPDATE_TIME);
			intent.getIntExtra("distance",
					LOCATION_UPDATE_DISTANCE);
			mqOrServer = intent.getBooleanExtra("toMq", false);
			// The timer is created once and reused across start commands; its task runs
			// immediately and then every 500 ms until onDestroy cancels it and sets it to null.
			if (timer == null) {
				timer = new Timer();
				timer.scheduleAtFixedRate(new RefreshTask(), 0, 500);
			}
			// Every start command with an intent reapplies all options, so a changed interval
			// takes effect here.
			if (mLocationClient != null) {
				startBaidu(timeInterval);
			}

		}

		super.onStartCommand(intent, flags, startId);
		// With this return value the system restarts a killed service with the last delivered
		// intent, so the "toMq" extra and the timer and client start are applied again.
		return Service.START_REDELIVER_INTENT;
	}

	private Timer timer;
	/**
	 * Created while the service is constructed on the main thread, so the window calls posted to
	 * it run there and not on the Timer thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Runs on the Timer thread and only decides. Launcher in front without a window creates the
	 * window; another app in front with a window removes it; launcher in front with a window
	 * refreshes it; otherwise nothing is done.
	 */
	class RefreshTask extends TimerTask {
		@Override
		public void run() {
			if (isHome() && !MyWindowManager.isWindowShowing()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						MyWindowManager
								.createSmallWindow(getApplicationContext());
					}
				});
			} else if (!isHome() && MyWindowManager.isWindowShowing()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						MyWindowManager.removeSmallWindow(getApplicationContext());
					}
				});
			} else if (isHome() && MyWindowManager.isWindowShowing()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						MyWindowManager
								.updateUsedPercent(getApplicationContext());
					}
				});
			}
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is only written to the log file; nothing is saved or uploaded.
		if (location == null) {
			FileUtils.writeFile(StringUtils.appendDateToEnd("百度定位sdk返回地理信息为null"));
		} else {
			Log.e("devtrace","百度定位:已经拿到回调！");
			// One fix is enough to end the 1-second burst; startBaidu re-applies all options with
			// the configured interval and calls start again. Without transit data there is no
			// configured interval, so the burst goes on.
			if (state && PersistentUtil.getTransitData(mContext) != null) {
				this.timeInterval = Integer.parseInt(PersistentUtil.getTransitData(mContext).
						getTimeInterval());
				startBaidu(timeInterval);
				state =false;
				ViewUtils.showShortToast("恢复初始定位间隔");
			}
			int returnCode = location.getLocType();
			// 这些返回码表示定位失败
			if (returnCode == 62
					|| returnCode == 65
					|| returnCode == 63
					|| returnCode == 67
					|| returnCode == 68
					|| returnCode == 167
					|| returnCode == 0) {
				// Failed fixes stop here: no LocationData is built, saved, uploaded or notified.
				// The burst reset above has already run whatever the code was.
				FileUtils.writeFile(StringUtils
						.appendDateToEnd("LocationError:"
								+ location.getLocType()));
			} else {
				Log.e("devtrace","百度定位:已经有准确的值！");
				FileUtils.writeFile(StringUtils
						.appendDateToEnd("百度定位sdk已定位"
								+ location.getLocType()));
				// mainBizID and appPhoneNum are not set here; sendLocation fills them just before
				// upload or save.
				LocationData data = new LocationData();
				data.setTime(location.getTime());
				data.setLocType(location.getLocType());
				data.setLat(location.getLatitude());
				data.setLng(location.getLongitude());
				data.setRadius(location.getRadius());
				//发出通知
				simpleNotify(location);
				data.setNetworkLocationType(location.getNetworkLocationType());
					// Runs on every good fix. Saved intent data with state 1 goes to the
					// "MainActivity" tag, and state 2 goes to "OrderFinishActivity" with a toast;
					// any other state posts nothing.
					if(mContext!= null && PersistentUtil.getIntentData(mContext) != null){
					IntentData mintentData = PersistentUtil.getIntentData(mContext);
					if(mintentData.getState() == 1){
						EventBus.getDefault().post(mintentData,"MainActivity");
					}else if(mintentData.getState() == 2){
						EventBus.getDefault().post(mintentData, "OrderFinishActivity");
						ViewUtils.showShortToast("重新调取接口");
					}
				}
				// Must come before arriveLocation, because appendParamsData reloads the last
				// location from persistence and so sends this same fix.
				PersistentUtil.saveLocationData(this, data);
				sendLocation(data);
				if(mContext != null&&PersistentUtil.getTransitData(mContext) != null&&PersistentUtil.getTransitData(mContext).getIsComplete() == 1){
					arriveLocation(location.getLatitude(), location.getLongitude());
				}
			}
			LogUtils.v("tracklog", "LocationCode:" + returnCode);
		}
	}
	// 到达收货点范围内时自动提交完成
	void arriveLocation(double lat, double lng) {
		// Scans main tasks with state 6 or higher and a non-empty order list. Example with
		// doneDistance "500": orders A at distance 300 and B at 800 give orderid "A"; A and C both
		// in range give "A,C".
		if (mContext != null && PersistentUtil.getTransitData(mContext) != null) {
			// Default used when transit data has no done distance; it is parsed with
			// Integer.valueOf for each compared order.
			String doneDistance = "500";
			// num is shared across tasks but only read when the current task produced an ID, which
			// means it was set within that task.
			int num = 0;
			if(PersistentUtil.getTransitData(mContext).getDoneDistance() != null){
				doneDistance = PersistentUtil.getTransitData(mContext).getDoneDistance();
			}
			List<MainBizData> mList = AppContext.getInstance().getMainBizList();
		if (mList != null && mList.size() > 0) {
				for (int i = 0; i < mList.size(); i++) {
					if (mList.get(i).getOrderList() != null && mList.get(i).getOrderList().size() > 0 ) {
						if (mList.get(i).getState() >= 6) {
						String orderid = "";
						for (int j = 0; j < mList.get(i).getOrderList().size(); j++) {
								// Only orders below goodstate 16 with coordinate type "1" are
								// measured; all others are skipped.
								if (((OrderNumData) mList.get(i).getOrderList().get(j)).getGoodstate() < 16 && ((OrderNumData) mList.get(i).getOrderList().get(j)).getCoordinateType().equals("1")) {
                                    double distance = CommUtils.getDistance(lat, lng,
                                            ((OrderNumData) mList.get(i).getOrderList().get(j)).getcLat1(),
                                            ((OrderNumData) mList.get(i).getOrderList().get(j)).getcLng1());
									if(distance <= Integer.valueOf(doneDistance)){
									num = j;
									if (orderid.length() == 0) {
											orderid = ((OrderNumData) mList.get(i).getOrderList().get(j)).getOrderID();
									} else {
											orderid = orderid + ","
													+ ((OrderNumData) mList.get(i).getOrderList().get(j)).getOrderID();
									}
								}
							}
								// One request per main task, sent at its last order whatever that order's
								// state; matching IDs are joined as "A,B", and the last matching order
								// supplies the task and waybill fields.
								if(j == mList.get(i).getOrderList().size() - 1){
										if (orderid.length() > 0) {
										appendParamsData((OrderNumData) mList.get(i).getOrderList().get(num),orderid);
									}
								}

							}
					}
				}
			}
		}

	}

	}

	private void appendParamsData(OrderNumData item,String orderid){
		// Checks only the order passed in, but the request covers every ID joined in orderid.
		if(item.getGoodstate() != 16){
			RequestParams params = new RequestParams();
			params.put("mainBizID", item.getMainbizId());// 任务单号
			params.put("wayBillID", item.getWayBillID());// 运单号
			params.put("orderID", orderid);// 订单号
			params.put("changeKey", AppContext.getInstance().getChangeKey());
			// The location comes from persistence, not from the caller. With none stored, the
			// request still goes out carrying only the IDs, changeKey, doneFlag and the order's
			// target coordinates.
			LocationData locationData = PersistentUtil
					.loadLocationData(mContext);
			if (locationData != null) {
				params.put("lat", String.valueOf(locationData.getLat()));// 当前点纬度
				params.put("lng", String.valueOf(locationData.getLng()));// 当前点经度
				params.put("radius", String.valueOf(locationData.getRadius()));// 定位精度
				params.put("time", String.valueOf(locationData.getTime()));
				params.put("locType", String.valueOf(locationData.getLocType()));// 定位类型
				params.put("networkLocationType",
						String.valueOf(locationData.getNetworkLocationType()));// 定位具体情况
			}
			params.put("doneFlag", "1");
			params.put("lat1", ""+item.getcLat1());
			params.put("lng1",  ""+item.getcLng1());
			// Action id 109 routes the reply to the branch that posts "refresh" and the arrival
			// notification.
			VolleyManager.getInstance().postObject(AppConstant.FIFTH_STEP_URL, params, this, 109);

		}
	}
	/**
	 * 上传坐标到服务器，无网络时保存到本地数据库
	 * 
	 * @param location
	 *            坐标数据
	 */
	private void sendLocation(LocationData location) {
		ConnectivityManager cm = AppContext.getInstance().getConnectManager();
		// A null NetworkInfo, meaning no active network, is treated like a disconnected one.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		String ids = AppContext.getInstance().getLocationIds();
		String deviceId = AppContext.getInstance().getDeviceId_2();

		// Without IDs from AppContext the fix is only logged. With IDs but no transit data, it is
		// dropped without a log entry.
		if (ids != null && ids.length() > 0) {
			if (mContext != null && PersistentUtil.getTransitData(mContext) != null)  {
				// A new time-tick receiver is registered on every fix, and the old one is
				// unregistered first, so only one is registered at a time.
				IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
				if (receiver == null) {
					receiver = new MyBroadcastReceiver();
					registerReceiver(receiver, filter);
				} else {
					unregisterReceiver(receiver);
					receiver = new MyBroadcastReceiver();
					registerReceiver(receiver, filter);
				}
				AppContext.getInstance().getChangeKey();
				location.setMainBizID(ids);
				location.setAppPhoneNum(deviceId);
				if (networkInfo != null && networkInfo.isConnected()) {
					// 网络通畅，直接请求接口
					mLocationData = location;
					LogUtils.v("tracklog", "已经请求服务器，ids=:" + ids);
					// mLocationData holds the fix being uploaded so a failure callback can save it
					// for the batch retry; a newer fix replaces it.
					VolleyManager.getInstance().postData(
							AppConstant.UPLOAD_LOCATION_URL, location, this,
							113);
				} else {
					// 无网络，保存数据到数据库
					boolean whetherSaveSuccess = location.save();
					LogUtils.v("tracklog", "网络连接失败 - 保存到数据");
					// The saved row is one of those ConnStatusReceiver reads with findAll for the
					// next batch upload.
					FileUtils.writeFile(StringUtils
							.appendDateToEnd("上传坐标时，网络连接失败，保存数据结果：" + whetherSaveSuccess));
				}

			}
		} else {
			FileUtils.writeFile(StringUtils.appendDateToEnd("运输数据为空"));
		}

	}

	@Override
	public void onSuccess(Message result) {
		LogUtils.v("tracklog", "消息服务 - 上传坐标成功" + result.getMessageId());
		FileUtils.writeFile(StringUtils.appendDateToEnd("消息服务 - 上传坐标成功")
				+ result.getMessageId());
	}

	@Override
	public void onFail(Exception ex) {
		MobclickAgent.onEvent(this, "mq_single_upload_fail",mAgentMap);
		LogUtils.v("tracklog", "消息服务网络请求失败：" + ex.getMessage());
		FileUtils.writeFile(StringUtils
				.appendDateToEnd("上传坐标，消息服务网络请求失败") + ex.getMessage());
		if (mLocationData != null) {
			mLocationData.save();
		}
	}

	@Override
	public void onRequest() {
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers,
			String url, int actionId) {
		JSONObject jsonObject = JSON.parseObject(response);
		switch (actionId) {
		case 109:
			ResultData baseBO = JsonUtils.fromJson(response, ResultData.class);
			// Posted before the result is checked, so listeners refresh even when the server
			// reports failure or the body does not parse.
			EventBus.getDefault().post("", "refresh");
			if(baseBO != null){
				if(baseBO.isSuccess()){
					NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
					builder.setContentTitle("后台运行");
					builder.setContentText("系统检测到收货点已经到达，将自动完成");
					builder.setNumber(1);
					builder.setAutoCancel(true);
					builder.setSmallIcon(R.mipmap.ic_launcher);
					builder.setDefaults(Notification.DEFAULT_ALL);
					builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
							R.mipmap.logo));
					Notification notification = builder.build();
					manger = (NotificationManager) this
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// Id 2 keeps this completion notice apart from the per-fix coordinate
					// notification on id 1, so neither replaces the other.
					manger.notify(2, notification);
				}else{
					ViewUtils.showShortToast(baseBO.getMessage());
				}
			}

			break;
		case 113: // /上传位置/
			if (jsonObject != null) {
				boolean success = jsonObject.getBoolean("success");
				FileUtils.writeFile(StringUtils
						.appendDateToEnd("上传坐标结果：" + success));
				if (success) {
					LogUtils.v("tracklog", "服务器 - 上传坐标成功");
				}
			}
			break;
		case 117:
			if (jsonObject != null) {
				boolean success = jsonObject.getBoolean("success");
				if (success) {
					MobclickAgent.onEvent(this, "server_batch_upload_success",mAgentMap);
					// The batch's points are deleted only on success, and points kept while it
					// was in flight stay; on failure all stay for the next reconnect.
					for (LocationData data : mBatch) {
						data.delete();
					}
					LogUtils.v("tracklog", "服务器 - 批量上传成功");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(String error, String url, int actionId) {
		switch (actionId) {
		case 113:
			if (mLocationData != null) {
				mLocationData.save();
			}
			MobclickAgent.onEvent(this, "server_single_upload_fail",mAgentMap);
			FileUtils.writeFile(StringUtils
					.appendDateToEnd("定时定位上传坐标失败:113"));
			break;
		case 117:
			MobclickAgent.onEvent(this, "server_batch_upload_fail",mAgentMap);
			FileUtils.writeFile(StringUtils
					.appendDateToEnd("批量上传坐标失败:113"));
			break;
		default:
			break;
		}
		LogUtils.v("tracklog", "服务器网络请求失败:" + error);
	}

	/**
	 * 网络状态监听 当网络状态恢复时一次性上传离线时存储的数据
	 * 
	 * @param bIsConnect
	 */
	@Subscriber(tag = "connStatusMessage")
	void ConnStatusReceiver(boolean bIsConnect) {
		// All stored rows go out in one request; batchGPS is the list's toString, so the format
		// the server sees depends on LocationData.toString.
		if (bIsConnect) {
			LogUtils.v("tracklog", "当前网络状态:" + bIsConnect);
			List<LocationData> list = DataSupport.findAll(LocationData.class);
			if (list != null && list.size() > 0) {
				RequestParams params = new RequestParams();
				String changeKey = AppContext.getInstance().getChangeKey();
				params.put("changeKey", changeKey);
				params.put("batchGPS", list.toString());
				// Set before the request so the 117 success branch knows which rows to delete; a
				// second connect event before the reply replaces it.
				mBatch = list;
				VolleyManager.getInstance().postObject(
						AppConstant.UPLOAD_BATCH_GPS_URL, params, this, 117);
			}

		} else {
			MobclickAgent.onEvent(this, "receiver_network_status_fail",mAgentMap);
			FileUtils.writeFile(StringUtils.appendDateToEnd("网络无法连接"));
		}
	}

	private MyBroadcastReceiver receiver;
	private List<LocationData> mBatch;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 服务被销毁时重新启动自身
		Intent intent = new Intent(mContext, LocationService.class);
		startService(intent);
		// The timer is cancelled so its thread stops posting window updates after the service is
		// gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		mLocationClient.stop();
		EventBus.getDefault().unregister(this);
		// receiver exists only after sendLocation has handled a fix with IDs and transit data.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		stopForeground(true);
		releaseWakeLock();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		acquireWakeLock();
	}

	private void acquireWakeLock() {
		// Only one lock is created. PARTIAL_WAKE_LOCK keeps the CPU running with the screen off,
		// so the timer and fixes continue until releaseWakeLock runs in onDestroy.
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			int levelAndFlags = PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE;
			wakeLock = powerManager.newWakeLock(levelAndFlags, getClass()
					.getCanonicalName());
			if (wakeLock != null) {
				wakeLock.acquire();
			}
		}
	}

	// 启动百度地图定位服务
	private void startBaidu(int timeInterval) {
		// Every option is reapplied on each call, then the client is started and stored in
		// AppContext. Example: interval 1 during a burst gives a 1000 ms span; 60 gives 60000 ms.
		mLocationOption
				.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		mLocationOption.setScanSpan(1000 * timeInterval);// 设置发起定位请求的间隔
		mLocationOption.setCoorType(LOCATION_COOR_TYPE); // 设置返回的定位结果坐标系
		mLocationOption.setIsNeedAddress(true);// 需要地址信息
		mLocationOption.setOpenGps(true);// 使用gps
		mLocationOption.setLocationNotify(false);
		mLocationOption.setIgnoreKillProcess(true);
		mLocationOption.SetIgnoreCacheException(false);
		mLocationOption.setEnableSimulateGps(true);
		mLocationOption.disableCache(true);// 禁止启用缓存定位
		mLocationClient.setLocOption(mLocationOption);
		mLocationClient.start();
		AppContext.getInstance().setLocationClient(mLocationClient);
	}

	private void releaseWakeLock() {
		// The isHeld check makes a second call, or a call without a prior acquire, do nothing.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * 接近收货地 、装货点
	 */

	public class LocationNotifyLister extends BDNotifyListener {
		@Override
		public void onNotify(BDLocation location, float distance) {
			// Speaks a tip for step 1 or 4 when that step's switch in shared preferences is on,
			// which is the default. It posts the distance on "geofenceMessage" for any step, then
			// unregisters itself so it fires only once.
			if (currStepState == 1) {
				boolean isShipping = mSharePref.getBoolean("1", true);
				if (isShipping) {
					// 5 * 200 gives a vibration of 1000 ms.
					mVibrator.vibrate(5 * 200);
					TTSController.getInstance(LocationService.this).playText(
							getString(R.string.reach_destination_tip,
									"装运点", (int) distance + ""));
				}
			} else if (currStepState == 4) {
				boolean isReceive = mSharePref.getBoolean("2", true);
				if (isReceive) {
					mVibrator.vibrate(5 * 200);
					TTSController.getInstance(LocationService.this).playText(
							getString(R.string.reach_destination_tip,
									"收货地", (int) distance + ""));
				}
			}
			EventBus.getDefault().post(distance, "geofenceMessage");
			mLocationClient.removeNotifyEvent(this);
		}
	}

	// 发出通知
	public void simpleNotify(BDLocation location) {
		// Posted on every good fix with id 1, so each fix replaces the previous notification
		// instead of stacking; setProgress(0, 0, true) shows an indeterminate bar.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setContentTitle("后台运行");
		builder.setContentText("当前坐标"+location.getLatitude()+" "+location.getLongitude());
		builder.setContentInfo("1");
		builder.setNumber(1);
		builder.setProgress(0, 0, true);
		builder.setAutoCancel(true);
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
				R.mipmap.logo));

		Notification notification = builder.build();
		manger = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manger.notify(1, notification);
	}

	/**
	 * 判断当前界面是否是桌面
	 */
	private boolean isHome() {
		// Compares the top task's package with every package that resolves a HOME intent; an empty
		// task list counts as not home.
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
		return rti.size() > 0 ? getHomes().contains(rti.get(0).topActivity.getPackageName()) : false;
	}

	/**
	 * 获得属于桌面的应用的应用包名称
	 * 
	 * @return 返回包含所有包名的字符串列表
	 */
	private List<String> getHomes() {
		// Rebuilt on every call, and isHome can run up to three times per timer tick.
		List<String> names = new ArrayList<String>();
		PackageManager packageManager = this.getPackageManager();
		// 属性
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			names.add(ri.activityInfo.packageName);
		}
		return names;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only used through startService.
		throw new UnsupportedOperationException("Not yet implemented");
	}
}
