/*
 * Shows the driver's list of transport tasks, loads it from the server through Volley with
 * pull-to-refresh, filters it by the search box and reacts to task actions that arrive as EventBus
 * messages. Each request carries an action id, and the single onSuccess callback switches on it:
 * 102 delivers the list, and successful receive (103), bind (128), first-step (105) and fifth-step
 * (109) replies reload it. The last list reply is kept in unReceiveData and shared through
 * AppContext, where search and the arrive_tv handler read it. mainBizData is set by the qr_code
 * and receive_msg handlers and read later when the completion screen opens or the receive dialog
 * is confirmed. A navigation drawer offers settings, traffic figures, a version check and logout.
 */
package cn.dorbetra.wts.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.common.utils.FileUtils;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.utils.StringUtils;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.model.AccountData;
import cn.dorbetra.wts.model.IntentData;
import cn.dorbetra.wts.model.JsonResultData;
import cn.dorbetra.wts.model.LocationData;
import cn.dorbetra.wts.model.MainBizData;
import cn.dorbetra.wts.model.OrderFinishData;
import cn.dorbetra.wts.model.OrderNumData;
import cn.dorbetra.wts.model.ResultData;
import cn.dorbetra.wts.model.TransitData;
import cn.dorbetra.wts.model.UnReceiveData;
import cn.dorbetra.wts.model.UpdateVersionData;
import cn.dorbetra.wts.ui.BaseActivity;
import cn.dorbetra.wts.ui.adapter.MenuItemAdapter;
import cn.dorbetra.wts.ui.adapter.WayBillAdapter;
import cn.dorbetra.wts.ui.dialog.AlertDialog;
import cn.dorbetra.wts.ui.dialog.OrderDialog;
import cn.dorbetra.wts.ui.dialog.OrderEditDialog;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.plus.RequestParams;
import com.chanven.pulltorefresh.PtrClassicFrameLayout;
import com.chanven.pulltorefresh.PtrDefaultHandler;
import com.chanven.pulltorefresh.PtrFrameLayout;
import com.chanven.pulltorefresh.loadmore.OnLoadMoreListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class BeijingMainActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.navigation_lv)  ListView mNavigationLv;
    @Bind(R.id.dl_left) DrawerLayout mDrawerLayout;
    ListView mWaybillReceiveLv;
    /**
     * Entry for binding a waybill by code; initView shows it only when the stored transit data has
     * driver flag "1".
     */
    @Bind(R.id.add_order_layout) View mRightLayout;
    @Bind(R.id.toolbar_title_tv)    TextView mToolbarTitleTv;
    @Bind(R.id.prompt_imageview)    ImageView promptIv;
    @Bind(R.id.drug_list_view_frame) PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.order_search_edt) EditText searchEdt;
    @Bind(R.id.search_list) ListView searchLv;


    private WayBillAdapter mWayBillAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Identifies the driver in list and bind requests. It comes from the saved account when that
     * has one, otherwise from the stored transit data. updateMainList sends nothing while it is
     * null or empty.
     */
    private String driverId;
    /**
     * Last list reply. Its main-biz list is what search filters and what the arrive_tv handler
     * scans for orders sharing an address. It is replaced on every action 102 reply, successful or
     * not.
     */
    private UnReceiveData unReceiveData;
    /**
     * Task from the last qr_code or receive_msg message. It is passed to the completion screen on
     * action 127 and used by the receive dialog's confirm button.
     */
    private MainBizData mainBizData;
    private AccountData loginData;
    private List<View> viewList;
    private TextView versionTv;
    private int num;


    @Override
    protected int initLayout() {
        return R.layout.activity_beijing;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        requestUpdateVersion();
        bindDoubleClickExit();
        AppContext.getInstance().startService(false);
        // The saved account's driver id wins when present; otherwise the id is taken from the
        // stored transit data.
        loginData = (AccountData) PersistentUtil.loadAccount(mContext);
        if (loginData != null && loginData.getDriverId()  != null ) {
            driverId = loginData.getDriverId();
        } else {
            driverId = PersistentUtil.getTransitData(this).getDriverId();
        }
        mWayBillAdapter = new WayBillAdapter();
        // The GPS prompt appears only when GPS is off and AppContext's GPS flag is unset, so once
        // that flag is set the prompt is skipped even with GPS off.
        if (!CommUtils.isGpsEnable() && !AppContext.getInstance().isGpsFlag()) {
            showGpsDialog();
        }
        // Driver flag "1" shows the add-order entry, and any other value, including null, hides
        // it. With no transit data at all, the layout's own visibility is kept.
        if (PersistentUtil.getTransitData(this) != null) {
            if (PersistentUtil.getTransitData(this).getDriverFlag() != null && PersistentUtil.getTransitData(this).getDriverFlag().equals("1"))
                mRightLayout.setVisibility(View.VISIBLE);
            else mRightLayout.setVisibility(View.GONE);
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toggle ties the toolbar's home button to the drawer. syncState sets the indicator to
        // match the drawer's current state, and registering the toggle as the drawer listener
        // keeps it in step as the drawer moves.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open, R.string.close) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerToggle.syncState();
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Inflated without a parent and added as a list footer, so the version line sits under the
        // menu entries. It is added before setAdapter, which older ListView versions require.
        View bottomView = LayoutInflater.from(this).inflate(R.layout.main_button_version, null);
        versionTv = (TextView) bottomView.findViewById(R.id.version_tv);
        // With no version name only the text is hidden; the footer row is still added.
        if (versionName != null) {
            versionTv.setText("版本号： v" + versionName);
        } else {
            versionTv.setVisibility(View.GONE);
        }
        mNavigationLv.addFooterView(bottomView);
        mNavigationLv.setAdapter(new MenuItemAdapter(this));
        mNavigationLv.setOnItemClickListener(onMenuItemClickListener);
        // Starts the first load: refresh installs the pull-to-refresh handler and triggers it, and
        // that handler calls updateMainList.
        refresh();

        // Every edit re-filters the task list at once; only afterTextChanged does any work.
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                search(s.toString());
            }
        });

        // From API 23, drawing over other apps needs a user grant, so the user is offered the
        // system overlay permission screen. It is opened with request code 1, the same code the
        // completion and verify screens use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                try {
                    final AlertDialog alertDialog = new AlertDialog(BeijingMainActivity.this);
                    alertDialog.setMessageText("系统检查未开启悬浮窗权限，建议开启，是否去开启？");
                    alertDialog.setTitleText("提示");
                    alertDialog.setNegativeText("取消");
                    alertDialog.setPositiveText("确定");
                    alertDialog.setOnDialogListener(new AlertDialog.OnDialogListener() {
                        @Override
                        public void onPositiveButton() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            startActivityForResult(intent,1);
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onNegativeButton() {

                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    protected void initData() {
        mToolbarTitleTv.setText(R.string.transit_task);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Posts the driver id, the stored user's preserve05 value and the current change key to the
     * list endpoint, and the reply comes back as action 102. With no driver id, only a toast asks
     * the user to exit and log in again.
     */
    private void updateMainList() {
        if (driverId != null && driverId.length() != 0) {
            showProgressBar("正在刷新...", false, false);
            String changeKey = AppContext.getInstance().getChangeKey();
            RequestParams params = new RequestParams();
            params.put("driverId", driverId);
            params.put("preserve05", PersistentUtil.getTransitData(this).getUserInfo().getPreserve05());
            params.put("changeKey", changeKey);
            VolleyManager.getInstance().postObject(AppConstant.UNRECEIVE_MAINBIZ_URL, params, BeijingMainActivity.this, 102);
        } else {
            ViewUtils.showShortToast("当前数据异常，请退出重新登录");
        }
    }

    /**
     * Created on the main thread with the activity, so runnables posted to it run on the UI
     * thread; used to delay the list request after a pull starts.
     */
    private Handler handler = new Handler();

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // Runs for every action id: the progress bar is hidden, the pull indicator is stopped and
        // load-more is switched off before the switch on actionId.
        hideProgressBar();
        super.onSuccess(response, headers, url, actionId);
        if (ptrClassicFrameLayout != null) {
            ptrClassicFrameLayout.refreshComplete();
            ptrClassicFrameLayout.setLoadMoreEnable(false);
        }

        switch (actionId) {
            // Reply to bindWay: success shows a toast and reloads the list, and failure shows the
            // server's message. An unparsable reply does nothing.
            case 128: {
                TransitData data = JsonUtils.fromJson(response, TransitData.class);
                if (data != null) {
                    if (data.isSuccess()) {

                        ViewUtils.showShortToast("绑定成功");
                        updateMainList();
                    } else {
                        ViewUtils.showShortToast(data.getMessage());
                    }
                }
                break;
            }
            // Reply to menu entry 7. An update is offered only when the server's version code is
            // above the installed one, e.g. installed 12 and server 13. Flag 1 makes it forced,
            // while 2 and every other value give an optional update.
            case 1000: {//更新版本

                UpdateVersionData updateVersionData = JsonUtils.fromJson(response, UpdateVersionData.class);
                if (updateVersionData != null && versionCode < updateVersionData.getVersionCode()) {
                    downLoadApkLink = updateVersionData.getDownloadLink();
                    newVersionName = updateVersionData.getVersionName();
                    isUpdateFlag = updateVersionData.getUpdateIntFlug();
                    String context = updateVersionData.getUpdateContext();
                    if (isUpdateFlag == 1) {//1：强制更新 2：提示更新
                        updateVersion(downLoadApkLink, newVersionName, true, context);
                    } else {
                        if (isUpdateFlag == 2) {
                            updateVersion(downLoadApkLink, newVersionName, false, context);
                        } else {
                            updateVersion(downLoadApkLink, newVersionName, false, context);
                        }
                    }
                } else {
                    // Reached when the server's code is equal or lower, or when the reply cannot
                    // be parsed.
                    ViewUtils.showShortToast("当前已是最新版本");
                }
                break;

            }
            case 127: {
                // The reply is parsed twice: once with an untyped body just to read the header,
                // and once with a typed list body for the success path.
                JsonResultData<List<OrderFinishData>> result = JsonUtils.fromJsonGeneric(response, new TypeReference<JsonResultData<List<OrderFinishData>>>() {
                });

                JsonResultData<Object> result1 = JsonUtils.fromJsonGeneric(response, new TypeReference<JsonResultData<Object>>() {
                });
                if (result1 == null) {
                    break;
                }
                // Header success "0" is a server refusal whose message is shown; any other value
                // goes on to the typed check.
                if(result1.getHeader().getSucess().equals("0")){
                    ViewUtils.showShortToast(result1.getHeader().getMessageContent());
                }else {
                    // Only the first finished order is passed on, together with the task saved by
                    // qrCode and that order's ship status. Request code 1 lets a resultCode of 1
                    // from that screen reload the list.
                    if (result.getHeader().getSucess().equals ("1") && result.getBody ().size () > 0) {
                        Intent intent = new Intent (BeijingMainActivity.this, OrderFinishActivity.class);
                        intent.putExtra ("data", result.getBody ().get (0));
                        intent.putExtra ("mainBizData", mainBizData);
                        intent.putExtra ("ymtState", result.getBody ().get (0).getShipstatus ());
                        startActivityForResult (intent, 1);
                    } else {
                        ViewUtils.showShortToast (result.getHeader ().getMessageContent ());
                    }
                }


            }
            break;
            case 102: {
                hideProgressBar();
                // Overwritten even when the reply reports failure, and set to null when parsing
                // fails.
                unReceiveData = JsonUtils.fromJson(response, UnReceiveData.class);
                if (unReceiveData != null) {
                    if (unReceiveData.isSuccess()) {
                       // The first task starts with arrow flag 1; arrowFlug toggles flags later.
                       if(unReceiveData.getMainBizList().size() > 0){
                           unReceiveData.getMainBizList().get(0).setArrowFlug (1);
                       }
                        // Shares the list app-wide, then re-applies the current search text so a
                        // refresh keeps the user's filter.
                        AppContext.getInstance().setMainBizList(unReceiveData.getMainBizList());
                        search(searchEdt.getText().toString());
                    } else {
                        // On failure the shared list is cleared and the adapter emptied before the
                        // server message is shown.
                        AppContext.getInstance().setMainBizList(null);
                        mWayBillAdapter.clear();
                        ViewUtils.showShortToast(unReceiveData.getMessage());
                    }
                }
                break;
            }
            case 103:{
                // Reply to a receive request from receiveTask or the receive dialog. On success
                // the list reloads and every regular file in the log directory is deleted, while
                // the isFile check skips subdirectories.
                TransitData receiveTransitData = JsonUtils.fromJson(response, TransitData.class);
                if (receiveTransitData != null) {
                    if (receiveTransitData.isSuccess()) {
                        updateMainList();
                        ViewUtils.showShortToast(R.string.receive_success);
                        try {
                            ArrayList<String> filePaths = FileUtils.getFileDir(mContext.getString(R.string.log_path));
                            if(filePaths != null && filePaths.size() > 0){
                                for(String path : filePaths){
                                    File file = new File(path);
                                    if(file.isFile() )file.delete();
                                }
                            }
                        }catch (Exception ex){
                            // A failure while clearing logs is written to the log file and does
                            // not stop the handler.
                            FileUtils.writeFile(ex.getMessage()+"-->BeijingMainActivity");
                        }
                    }
                }
                }
                break;
            case 104:
                // Opens the waybill detail screen with the reply's order list, cast to
                // Serializable so it can travel in the intent.
                TransitData transitData = JsonUtils.fromJson(response, TransitData.class);
                if (transitData != null && transitData.isSuccess()) {
                    Intent detailIntent = new Intent(this, WayBillInforActivity.class);
                    detailIntent.putExtra("orderNumlist", (Serializable) transitData.getOrderList());
                    startActivity(detailIntent);
                } else {
                    ViewUtils.showShortToast(transitData.getMessage());
                }

                break;
            case 105:
                // First-step reply from the operate_msg handler: success only reloads the list,
                // and failure shows the server message.
                ResultData resultData = JsonUtils.fromJson(response, ResultData.class);
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                        updateMainList();
                    } else {
                        ViewUtils.showShortToast(resultData.getMessage());
                    }
                }
                break;
            case 109:
                // Fifth-step reply from the completion request: the server's message is shown
                // either way, and success also reloads the list.
                ResultData resultData1 = JsonUtils.fromJson(response, ResultData.class);
                if (resultData1 != null) {
                    if (resultData1.isSuccess()) {
                        ViewUtils.showShortToast(resultData1.getMessage());
                        updateMainList();
                    } else {
                        ViewUtils.showShortToast(resultData1.getMessage());
                    }
                }
                break;

        }
    }

    /**
     * Filters by substring: a non-empty query keeps tasks whose main code contains it,
     * case-sensitively. For example, query "12" keeps "A123" and drops "B45". With an empty stored
     * list, a non-empty query leaves the adapter as it was, while an empty query still sets that
     * empty list. The adapter is reattached to searchLv on each call.
     */
    private void search(String s) {
        if (s.toString().length() > 0) {
            if (unReceiveData != null && unReceiveData.getMainBizList() != null && unReceiveData.getMainBizList().size() > 0) {
                mWayBillAdapter.setData(getSearchList(unReceiveData.getMainBizList(), s.toString()));
                searchLv.setAdapter(mWayBillAdapter);
            }

        } else {

            if (unReceiveData != null && unReceiveData.getMainBizList() != null) {
                mWayBillAdapter.setData(unReceiveData.getMainBizList());
                searchLv.setAdapter(mWayBillAdapter);
            }
        }
    }

    /**
     * Opens a task's details only when its downflog is null or empty; a task with any downflog
     * value ignores the tap.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {//获取点击
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            MainBizData mainBizData = (MainBizData) mWayBillAdapter.getItem(position);
            if (mainBizData != null) {
                if (mainBizData.getDownflog() == null || mainBizData.getDownflog().length() <= 0) {
                    Intent detailIntent = new Intent(BeijingMainActivity.this, WayBillInforActivity.class);
                    detailIntent.putExtra("orderNumlist", (Serializable) mainBizData.getOrderList());
                    startActivity(detailIntent);
                }
            }
        }
    };


    /**
     * Drawer actions keyed by row position. System settings screens are opened with request code
     * 0, which onActivityResult ignores, and positions without a case do nothing.
     */
    private AdapterView.OnItemClickListener onMenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Intent intent;
            switch (position) {
                case 0:
                    intent = new Intent(
                            android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivityForResult(intent, 0);
                    break;
                case 1:
                    intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                    break;
                case 2:
                    try {
                        PackageManager pm = getPackageManager();
                        ApplicationInfo ai = pm.getApplicationInfo("cn.dorbetra.wts", PackageManager.GET_ACTIVITIES);
                        // TrafficStats gives bytes for the app's uid since boot, and dividing by
                        // 1000 gives the K figure. For example, 2,345,678 sent bytes shows as
                        // 2345K, and a device that reports -1 for unsupported shows 0K.
                        long tx = TrafficStats.getUidTxBytes(ai.uid) / 1000;
                        long rx = TrafficStats.getUidRxBytes(ai.uid) / 1000;
                        Toast.makeText(BeijingMainActivity.this, "发送总流量为" + tx + "K,接收总流量为" + rx + "K", Toast.LENGTH_SHORT).show();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    break;
                case 3:
                    intent = new Intent(BeijingMainActivity.this, SettingActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(
                            Settings.ACTION_SETTINGS);
                    startActivityForResult(intent, 0);
                    break;

                case 5:
                    Intent i = new Intent(BeijingMainActivity.this, MyMessageActivtiy.class);
                    startActivity(i);
                    break;
                case 6:
                    Intent intent1 = new Intent(BeijingMainActivity.this, HistoryActivity.class);
                    startActivity(intent1);
                    break;
                case 7:
                    RequestParams params = new RequestParams();

                    // getCurrentVersion refreshes versionCode before it is sent; the reply comes
                    // back as action 1000.
                    getCurrentVersion();
                    params.put("currentVersion", String.valueOf(versionCode));
                    params.put("appType", "android");
                    VolleyManager.getInstance().postObject(AppConstant.VERSION_URL, params, BeijingMainActivity.this, 1000);
                    break;

                case 8:

                    final AlertDialog alertDialog = new AlertDialog(BeijingMainActivity.this);
                    alertDialog.setMessageText("是否确认退出");
                    alertDialog.setTitleText("提示");
                    alertDialog.setPositiveText("确定");
                    alertDialog.setNegativeText("取消");
                    alertDialog.setOnDialogListener(new AlertDialog.OnDialogListener() {
                        @Override
                        public void onPositiveButton() {

                            // Overwrites the saved account with a fresh AccountData and calls
                            // loginOut. It then logs the manual logout, opens the login screen and
                            // finishes this activity.
                            AccountData loginData = new AccountData();
                            PersistentUtil.saveAccount(BeijingMainActivity.this, loginData);
                            PersistentUtil.loginOut(BeijingMainActivity.this);
                            FileUtils.writeFile(StringUtils.appendDateToEnd("用户手动退出了系统"));
                            Intent login = new Intent(BeijingMainActivity.this, LoginActivity.class);
                            startActivity(login);
                            alertDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onNegativeButton() {

                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                    break;
            }

        }
    };


    /**
     * Builds a new list in the source order and leaves the source list unchanged.
     */
    private List<MainBizData> getSearchList(List<MainBizData> mainList, String s) {
        List<MainBizData> mList = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            if (mainList.get(i).getMainCode().indexOf(s) >= 0) {
                mList.add(mainList.get(i));
            }
        }
        return mList;
    }

    private void refresh() {
        // The first refresh is posted to run 150 ms later, so it goes through the same handler as
        // a manual pull.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each refresh waits one second before requesting; the indicator is stopped in
                // onSuccess when the reply arrives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateMainList();
                    }
                }, 1000);
            }
        });
        // Load-more does nothing here, and onSuccess switches it off after every reply.
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
            }
        });

    }

    /**
     * Posts the first-step request for the task together with the stored location; the reply
     * arrives as action 105.
     */
    @Subscriber(tag = "operate_msg")
    void arrive(MainBizData mainBizData) {
        showProgressBar("", false, false);
        VolleyManager.getInstance().postObject(AppConstant.FIRST_STEP_URL, appendParamsData(mainBizData), BeijingMainActivity.this, 105);
    }

    /**
     * Saves the task for the action 127 handler, then posts the waybill id, user id and change key
     * as a JSON body.
     */
    @Subscriber(tag = "qr_code")
    void qrCode(MainBizData mainBizData) {
        this.mainBizData = mainBizData;
        showProgressBar("加载中...", false, false);
        RequestParams params = new RequestParams();
        params.put("shipid", mainBizData.getWayBillId());
        params.put("userId", PersistentUtil.getTransitData(mContext).getUserInfo().getUserId());
        params.put("changeKey", AppContext.getInstance().getChangeKey());
        VolleyManager.getInstance().postJsonObject(AppConstant.GET_OK_SUBMIT_URL, params.toJsonString(), this, 127);
    }


    /**
     * Location fields are added only when a stored location exists; otherwise the request goes out
     * without them.
     */
    private RequestParams appendParamsData(MainBizData mainBizData) {

        AppContext.getInstance().getDeviceId_2();
        String changeKey = AppContext.getInstance().getChangeKey();
        LocationData locationData = PersistentUtil.loadLocationData(mContext);
        RequestParams params = new RequestParams();
        params.put("mainBizID", mainBizData.getId());
        params.put("wayBillID", mainBizData.getWayBillId());
        params.put("changeKey", changeKey);
        if (locationData != null) {
            params.put("lat", String.valueOf(locationData.getLat()));
            params.put("lng", String.valueOf(locationData.getLng()));
            params.put("radius", String.valueOf(locationData.getRadius()));
            params.put("time", String.valueOf(locationData.getTime()));
            params.put("locType", String.valueOf(locationData.getLocType()));
            params.put("networkLocationType", String.valueOf(locationData.getNetworkLocationType()));
        }
        return params;

    }


    /**
     * A task with ymtStatus "1" and state below 4 needs confirmation first, e.g. state 3 opens the
     * dialog while state 4 is received at once. Both routes send the same parameters, with only
     * latitude and longitude taken from the location, and the reply arrives as action 103.
     */
    @Subscriber(tag = "receive_msg")
    void receiveTask(MainBizData mainBizData) {
        this.mainBizData = mainBizData;
        if(mainBizData.getYmtStatus() != null && mainBizData.getYmtStatus().equals("1") && mainBizData.getState() < 4) {
            showDialog();
        } else {
            String changeKey = AppContext.getInstance().getChangeKey();
            LocationData locationData = PersistentUtil.loadLocationData(mContext);
            RequestParams params = new RequestParams();
            params.put("mainBizID", mainBizData.getId());
            params.put("changeKey", changeKey);
            // The device id is sent as appPhoneNum alongside the task id and change key.
            params.put("appPhoneNum", AppContext.getInstance().getDeviceId_2());


            if (locationData != null) {
                params.put("lat", String.valueOf(locationData.getLat()));
                params.put("lng", String.valueOf(locationData.getLng()));
            }
            VolleyManager.getInstance().postObject(AppConstant.RECEIVE_WAYBILL_URL, params, BeijingMainActivity.this, 103);
            showProgressBar("请稍等...", true, true);
        }
    }



    /**
     * Only opens the selection screen with the task; no request is made here.
     */
    @Subscriber(tag = "order_msg")
    void orderCar(MainBizData mainBizData) {
        Intent intent = new Intent(BeijingMainActivity.this, SelectActivity.class);
        intent.putExtra("mainBizData", mainBizData);
        startActivity(intent);
    }

    /**
     * The confirm button reads the mainBizData field, so this relies on receiveTask having set it
     * first. Cancel only closes the dialog.
     */
    void showDialog() {

        OrderDialog orderDialog = new OrderDialog(BeijingMainActivity.this, null);
        orderDialog.setCancelable(true);
        orderDialog.setCanceledOnTouchOutside(true);

        orderDialog.setOnDialogListener(new OrderDialog.OnDialogListener() {
            @Override
            public void onNegativeButton(Dialog dialog) {

                dialog.dismiss();
            }

            @Override
            public void onPositiveButton(Dialog dialog) {

                String changeKey = AppContext.getInstance().getChangeKey();
                LocationData locationData = PersistentUtil.loadLocationData(mContext);
                RequestParams params = new RequestParams();
                params.put("mainBizID", mainBizData.getId());
                params.put("changeKey", changeKey);
                params.put("appPhoneNum", AppContext.getInstance().getDeviceId_2());
                if (locationData != null) {
                    params.put("lat", String.valueOf(locationData.getLat()));
                    params.put("lng", String.valueOf(locationData.getLng()));

                }
                VolleyManager.getInstance().postObject(AppConstant.RECEIVE_WAYBILL_URL, params, BeijingMainActivity.this, 103);

                dialog.dismiss();
                showProgressBar("请稍等...", true, true);
            }
        });
        orderDialog.show();
    }

    /**
     * Reached through the binder's debounced click. An empty code keeps the dialog open with a
     * toast, and any other text is sent to bindWay before the dialog closes.
     */
    @OnClick(R.id.add_order_layout)
    void addNo() {
        final OrderEditDialog dialog = new OrderEditDialog(BeijingMainActivity.this, "请输入运货单号");
        dialog.setOnDialogListener(new OrderEditDialog.OnDialogListener() {
            @Override
            public void onNegativeButton(Dialog dialog) {

                dialog.dismiss();
            }

            @Override
            public void onPositiveButton(Dialog dialog, String string) {
                if (string.length() == 0) {
                    ViewUtils.showShortToast("请输入运货单号");
                } else {
                    bindWay(string);

                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    /**
     * Sends the typed code with this driver's id as action 128; no progress bar is shown for this
     * request.
     */
    void bindWay(String string) {

        RequestParams params = new RequestParams();
        params.put("wayBillCode", string);
        params.put("driverId", driverId);
        VolleyManager.getInstance().postObject(AppConstant.BINDWAYBILLCODE_URL, params, BeijingMainActivity.this, 128);

    }

    @Override
    public void onFailure(String errorMsg, String url, int actionId) {
        super.onFailure(errorMsg, url, actionId);

    }

    /**
     * Opens the verify screen with request code 1, so a resultCode of 1 from it reloads the list.
     */
    @Subscriber(tag = "photo")
    void photo(MainBizData mainBizData) {
        Intent intent = new Intent(this, WayBillVerifyActivity.class);
        intent.putExtra("data", mainBizData);
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onBack() {
        return true;
    }

    /**
     * Finds the tapped order's task in the loaded list and collects every order in it below goods
     * state 16 with the same consignee address, joined by commas. Example: orders A (state 5,
     * address X), B (state 16, X) and C (state 3, X) give "A,C" and a count of 2.
     */
    @Subscriber(tag = "arrive_tv")
    void arrive(final OrderNumData orderNumData) {

        String orderIds = "";
        int num = 0;
        if (unReceiveData != null && unReceiveData.getMainBizList() != null && unReceiveData.getMainBizList().size() > 0) {

            for (int i = 0; i < unReceiveData.getMainBizList().size(); i++) {

                if (unReceiveData.getMainBizList().get(i).getId().equals(orderNumData.getMainbizId())) {
                    List<OrderNumData> data = unReceiveData.getMainBizList().get(i).getOrderList();
                    for (int j = 0; j < data.size(); j++) {
                        if (data.get(j).getGoodstate() < 16 && orderNumData.getConsigneeAddress().equals(data.get(j).getConsigneeAddress())) {   // 收货地址
                            if (num == 0) {
                                orderIds = data.get(j).getOrderID();
                            } else {
                                orderIds += "," + data.get(j).getOrderID();
                            }
                            num += 1;
                        }
                    }
                    break;
                }
            }
        }

        final String orderIds1 = orderIds;
        // With two or more matches the user chooses: confirm completes all collected orders, and
        // cancel still completes just the tapped order. With one or no match, orderIds is sent as
        // it is, which is an empty string when nothing matched, for example when the tapped order
        // is at state 16.
        if (num > 1) {
            final AlertDialog alertDialog = new AlertDialog(BeijingMainActivity.this);
            alertDialog.setMessageText("当前有" + num + "个收货地点相同，是否同时完成？");
            alertDialog.setTitleText("提示");
            alertDialog.setNegativeText("取消");
            alertDialog.setPositiveText("同时完成");
            alertDialog.setOnDialogListener(new AlertDialog.OnDialogListener() {
                @Override
                public void onPositiveButton() {
                    appendParamsData(orderNumData, orderIds1);


                    alertDialog.dismiss();
                }

                @Override
                public void onNegativeButton() {

                    alertDialog.dismiss();
                    appendParamsData(orderNumData, orderNumData.getOrderID());
                }
            });
            alertDialog.show();
        } else {
            appendParamsData(orderNumData, orderIds);
        }

    }


    /**
     * Builds the completion request for a comma-joined list of order ids.
     */
    private void appendParamsData(OrderNumData orderNumData, String orderIds) {
        showProgressBar("完成中", false, false);
        RequestParams params = new RequestParams();
        params.put("mainBizID", orderNumData.getMainbizId());
        params.put("wayBillID", orderNumData.getWayBillID());
        params.put("orderID", orderIds);

        String changeKey = AppContext.getInstance().getChangeKey();
        params.put("changeKey", changeKey);
        LocationData locationData = PersistentUtil.loadLocationData(mContext);
        if (locationData == null) {
            // no location yet: store the request and let the service resend it
            IntentData intentData = new IntentData();
            intentData.setOrderId(orderIds);
            intentData.setOrderNumData(orderNumData);
            intentData.setState(1);
            // A "MainActivity" message carrying this IntentData calls this method again and clears
            // the saved copy.
            PersistentUtil.saveIntentData(mContext, intentData);
            AppContext.getInstance().startService(true);
        } else {
            params.put("lat", String.valueOf(locationData.getLat()));
            params.put("lng", String.valueOf(locationData.getLng()));
            params.put("radius", String.valueOf(locationData.getRadius()));
            params.put("time", String.valueOf(locationData.getTime()));
            params.put("locType", String.valueOf(locationData.getLocType()));
            params.put("networkLocationType", String.valueOf(locationData.getNetworkLocationType()));
            // Besides the device location, the order's own cLat1 and cLng1 values are sent as lat1
            // and lng1.
            params.put("lat1", "" + orderNumData.getcLat1());
            params.put("lng1", "" + orderNumData.getcLng1());
            // The reply arrives as action 109.
            VolleyManager.getInstance().postObject(AppConstant.FIFTH_STEP_URL, params, BeijingMainActivity.this, 109);
        }
    }


    /**
     * Toggles the adapter row's arrow flag: 0 becomes 1, any other value becomes 0, and then the
     * list redraws.
     */
    @Subscriber(tag = "arrow_flug")
    void arrowFlug(int position) {
        if (mWayBillAdapter.getItem(position).getArrowFlug() == 0)
            mWayBillAdapter.getItem(position).setArrowFlug(1);
        else
            mWayBillAdapter.getItem(position).setArrowFlug(0);
        mWayBillAdapter.notifyDataSetChanged();
    }

    /**
     * Starts navigation with the order's cLat1 and cLng1 as the end1 and end2 extras.
     */
    @Subscriber(tag = "coordinate")
    void coordinate(OrderNumData orderNumData) {
        Intent intent = new Intent(this, GPSNaviActivity.class);
        intent.putExtra("end1", orderNumData.getcLat1());
        intent.putExtra("end2", orderNumData.getcLng1());
        this.startActivity(intent);
    }

    /**
     * Replays a completion that appendParamsData saved while no location was known, then clears
     * the saved copy.
     */
    @Subscriber(tag = "MainActivity")
    void get(IntentData intentData) {
        appendParamsData(intentData.getOrderNumData(), intentData.getOrderId());
        PersistentUtil.saveIntentData(mContext, null);
    }

    /**
     * Any "refresh" message reloads the list; the string itself is ignored.
     */
    @Subscriber(tag = "refresh")
    void refresh(String string) {
        updateMainList();
    }

    /**
     * Request code 1 is shared by the overlay settings, completion and verify screens. Only
     * resultCode 1, which equals RESULT_FIRST_USER rather than RESULT_OK, reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    updateMainList();
                }
                break;
        }
    }

}
