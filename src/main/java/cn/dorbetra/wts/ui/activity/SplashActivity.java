/*
 * Shows the app version for about three seconds, then decides where a launching user goes. The
 * wait is a message to splashHandler. When it fires, a missing network sends the user to the
 * system wireless settings, a missing coarse-location grant starts a permission request answered
 * in onRequestPermissionsResult, and otherwise checkAccount runs. checkAccount replays the saved
 * phone number and password as login request 101, and onSuccess and onFailure send the reply on to
 * either the main waybill screen or LoginActivity. Each route out of the splash also finishes this
 * activity, and onDestroy drops any wait still queued.
 */
package cn.dorbetra.wts.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import anet.channel.GlobalAppRuntimeInfo;

import butterknife.Bind;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.ActivityUtils;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.common.utils.FileUtils;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.utils.StringUtils;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.model.AccountData;
import cn.dorbetra.wts.model.TransitData;
import cn.dorbetra.wts.ui.BaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.plus.RequestParams;

import java.util.Map;

public class SplashActivity extends BaseActivity {

    /**
     * The what code of the delayed message that splashHandler treats as the end of the splash
     * wait.
     */
    private static final int SPLASH_MSG_WAIT = 100;
    @Bind(R.id.wts_version)
    TextView mVersion;
    private Context mContext;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Request code given to requestPermissions and matched again in onRequestPermissionsResult to
     * recognise this request's answer.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 255;


    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The application-wide context is kept rather than this activity, and is used for the
        // network check and the account storage calls.
        mContext = AppContext.getInstance().getContext();
        mSharePref = AppContext.getInstance().getSharePref();
        mConnectManager = AppContext.getInstance().getConnectManager();
        // The splash shows no toolbar; the view is bound but hidden.
        mToolbar.setVisibility(View.GONE);
        getCurrentVersion();   //获取当前版本号
        // The label is "v" followed by versionName, so a version name of 2.1 shows as v2.1.
        mVersion.setText("v" + versionName);
        // The 10 ms post here and the 3000 ms message in initSplash put the network and account
        // check about 3.01 s after the view is set up. Both stages are queued on splashHandler, so
        // the removal in onDestroy cancels whichever is still pending.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initSplash();
            }
        }, 10);


    }

    /**
     * 初始化闪屏
     */
    public void initSplash() {
        splashHandler.sendEmptyMessageDelayed(SPLASH_MSG_WAIT, 3000);
    }

    /**
     * 闪屏处理类
     */
    private Handler splashHandler = new Handler() {

        // The no-argument Handler is created while the activity is constructed, so messages are
        // handled on that thread's looper and may start activities and show toasts directly.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SPLASH_MSG_WAIT:
                    if (CommUtils.isNetworkAvailable(mContext)) { //联网了
                        // Only coarse location is checked here; when it is already granted no
                        // dialog appears and the account check runs at once.
                        if (ContextCompat.checkSelfPermission(GlobalAppRuntimeInfo.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                            ,Manifest.permission.SYSTEM_ALERT_WINDOW
                                    },
                                    REQUEST_PERMISSION_LOCATION);
                        } else {
                            checkAccount();
                        }
                    } else {
                        // Without a network the account check is never attempted: a toast is
                        // shown, the system wireless settings open, and the splash closes, so the
                        // app has to be started again after connecting.
                        ViewUtils.showShortToast(R.string.net_status_fail);
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);//跳转网络界面
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_LOCATION) {
            // Only the first result, coarse location, decides. If it is denied, no screen is
            // opened from here and the splash closes.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkAccount();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // actionId is the tag given when posting: 101 for the stored-credential login from
        // checkAccount, 116 for the GPS interval request sent after a successful login.
        switch (actionId) {
            case 101:  //登录平台   已有账号登陆
                TransitData transitData = JsonUtils.fromJson(response, TransitData.class);
                if (transitData != null) {
                    // On success the stored account keeps its phone number and password and only
                    // takes the new driver id and change key. The log line, the GPS interval
                    // request, the transit data and the business list are all handled before the
                    // main screen opens.
                    if (transitData.isSuccess()) {
                        //保存账户信息
                        AccountData loginData = (AccountData) PersistentUtil.loadAccount(mContext);
                        loginData.setDriverId(transitData.getDriverId());
                        loginData.setChangeKey(transitData.getChangeKey());
                        PersistentUtil.saveAccount(mContext, loginData);
                        // 记录登录日志
                        String info = StringUtils.appendDateToEnd("用户登陆系统——SplashActivity");
                        FileUtils.writeFile(info);
                        // The change key from this login goes with request 116, whose reply comes
                        // back into this same onSuccess.
                        RequestParams params = new RequestParams();
                        params.put("changeKey", transitData.getChangeKey());
                        VolleyManager.getInstance().postObject(AppConstant.GPS_INTERVAL_URL, params, this, 116);

                        PersistentUtil.saveTransitData(mContext, transitData); //保存传递数据
                        AppContext.getInstance().setMainBizList(transitData.getMainBizList());
                        toWayBillReceive(); //跳转运单主页
                    } else {
                        ViewUtils.showShortToast(transitData.getMessage());
                        // Code 4 also triggers a version check before the login screen opens; any
                        // other failure code only shows the server message and goes to login.
                        if(transitData.getCode() == 4){
                            //获取version信息，与服务器对比
                            requestUpdateVersion( );
                        }
                        toLogin();
                    }
                } else {
                    // A null result from JsonUtils is treated as a server failure and also ends at
                    // the login screen.
                    ViewUtils.showShortToast(R.string.server_failure);
                    toLogin();
                }
                break;
            case 116:
                // When success is true, the reply's distance, interval and toMq values are read;
                // this reply causes no screen change.
                JSONObject jsonObj = JSONObject.parseObject(response);
                if (jsonObj != null) {
                    if (jsonObj.getBoolean("success")) {
                       int distance = jsonObj.getInteger("distance");
                       int interval = jsonObj.getInteger("interval");
                       boolean toMq = jsonObj.getBoolean("toMq");

                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String errorMsg, String url, int actionId) {
        // A failed login sends the user to the login screen. The GPS interval request (116) is
        // sent once the main screen is opened, so its failure changes nothing.
        super.onFailure(errorMsg, url, actionId);
        if (actionId == 101) {
            toLogin();
        }
    }

    /**
     * 检查账号
     */
    private void checkAccount() {
        // A stored account counts as logged in only when it exists and has a driver id; a phone
        // number and password alone are not enough.
        AccountData loginData = (AccountData) PersistentUtil.loadAccount(mContext);
        if (loginData != null && loginData.getDriverId() != null) { //登录过    登录平台请求
            RequestParams params = new RequestParams();
            params.put("phoneNumber", loginData.getPhoneNumber());
            params.put("password", loginData.getPassword());
            // The numeric version code is sent as text, for example "12" for versionCode 12.
            params.put("versionNo", String.valueOf(versionCode));  //版本号
            params.put("appType","android");
            // The phone number is recorded in AppContext before the reply arrives, so it is set
            // even if the login then fails.
            AppContext.getInstance().setDriverMobile(loginData.getPhoneNumber());
            VolleyManager.getInstance().postObject(AppConstant.LOGIN_URL, params, this, 101);
        } else {
            toLogin();
        }
    }

    /**
     * 跳转登陆界面
     */
    private void toLogin() {
        // Finishing after the start keeps Back on the login screen from returning to the splash.
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     *  跳转运单主页
     */
    private void toWayBillReceive(){
           // Same pattern as toLogin: the main screen is opened through ActivityUtils and the
           // splash is finished.
           ActivityUtils.intentMain(this);
           finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash drops the pending wait, so the check does not run after it.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Back closes the splash at once, even during the wait; onDestroy then cancels the pending
     * check.
     */
    @Override
    public boolean onBack() {
        finish();
        return true;
    }


}
