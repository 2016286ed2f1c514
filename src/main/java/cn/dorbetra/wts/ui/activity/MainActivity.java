/*
 * The main screen lists a driver's transport tasks and starts every action a driver takes on them.
 * updateMainList posts the list request, and onSuccess routes each response by its action id: 102
 * loads the list, 103, 105, 109 and 128 refresh it after an action, 127 opens the finish screen
 * and 1000 handles a version check. A loaded list is split by state into two tabs, each a
 * MainFragment in the ViewPager. Typing in the search box swaps the tabs for one flat list
 * filtered by main code. Row actions arrive as event-bus messages on the @Subscriber methods, and
 * most of them end by calling updateMainList again. unReceiveData, the two tab lists, flug and
 * mainBizData are shared by these paths.
 */
package cn.dorbetra.wts.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.LinearLayout;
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
import cn.dorbetra.wts.ui.adapter.MyPagerAdapter;
import cn.dorbetra.wts.ui.adapter.WayBillAdapter;
import cn.dorbetra.wts.ui.dialog.AlertDialog;
import cn.dorbetra.wts.ui.dialog.OrderDialog;
import cn.dorbetra.wts.ui.dialog.OrderEditDialog;
import cn.dorbetra.wts.ui.fragment.MainFragment;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.plus.RequestParams;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.navigation_lv)
    ListView            mNavigationLv;
    @Bind(R.id.dl_left)
    DrawerLayout        mDrawerLayout;
    @Bind(R.id.add_order_layout)
    View                mRightLayout;
    @Bind(R.id.toolbar_title_tv)
    TextView            mToolbarTitleTv;
    @Bind(R.id.prompt_imageview)
    ImageView           promptIv;
    @Bind(R.id.order_search_edt)
    EditText            searchEdt;
    @Bind(R.id.table_order_layout)
    LinearLayout        tableOrderLayout;
    @Bind(R.id.untreated_layout)
    LinearLayout        untreatedLayout;
    @Bind(R.id.untreated_tv)
    TextView            untreatedTv;
    @Bind(R.id.untreated_view)
    View                untreatedView;
    @Bind(R.id.treated_layout)
    LinearLayout        treatedLayout;
    @Bind(R.id.treated_tv)
    TextView            treatedTv;
    @Bind(R.id.treated_view)
    View                treatedView;
    @Bind(R.id.viewpager)
    ViewPager           viewpager;
    @Bind(R.id.search_list)
    ListView            searchLv;

    /**
     * Connects the drawer to the toolbar's home button; it is created in initView.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private TextView              versionTv;
    private AccountData            loginData;
    /**
     * Set once in initView, from the saved account when it has a driver id and from the saved
     * transit data otherwise. updateMainList refuses to run while it is null or empty.
     */
    private String driverId;
    private WayBillAdapter        mWayBillAdapter;
    /**
     * The last parsed list response, kept even when its success flag is false. search and
     * arrive(OrderNumData) read its main business list.
     */
    private UnReceiveData         unReceiveData;
    /**
     * Index of the tab on show: 0 is not yet received and 1 is received. Page swipes and tab taps
     * keep it current, and arrowFlug uses it to pick the fragment.
     */
    private int                   flug;
    /**
     * Holds exactly two MainFragment pages; index 0 shows untreatedList and index 1 shows
     * treatedList, matching the values of flug.
     */
    private List<Fragment> viewList;
    /**
     * The task last handed to qrCode or receiveTask. The 127 response handler and showDialog's
     * confirm button read it later, so each of those must set it before its request or dialog
     * starts.
     */
    private MainBizData mainBizData;
    private List<MainBizData> untreatedList;
    private List<MainBizData> treatedList;

    /**
     * Both lists start empty so that updateColor and search can run before the first response
     * arrives.
     */
    public MainActivity() {
        untreatedList = new ArrayList<>();
        treatedList = new ArrayList<>();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_waybill_receive;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        requestUpdateVersion();
        //绑定双击退出
        bindDoubleClickExit();
        //启动位置服务
        AppContext.getInstance().startService(false);
        //判断是否登录过
        loginData = (AccountData) PersistentUtil.loadAccount(mContext);
        // If the account is missing or has no driver id, the driver id is taken from the stored
        // transit data.
        if (loginData != null && loginData.getDriverId() != null) {
            //绑定需要用到的驾驶员id
            driverId = loginData.getDriverId();
        } else {
            //绑定需要用到的驾驶员id
            driverId = PersistentUtil.getTransitData(this).getDriverId();
        }
        mWayBillAdapter = new WayBillAdapter();
        // The GPS dialog appears only when GPS is off and the app-wide GPS flag is not set, which
        // keeps it from showing again once that flag is set.
        if (!CommUtils.isGpsEnable()) {
            if (!AppContext.getInstance().isGpsFlag()) {
                showGpsDialog();
            }
        }
        // The add-order button shows only when driverFlag is the string "1". If no transit data is
        // stored, the button keeps the visibility set in the layout.
        if(PersistentUtil.getTransitData(this)!=null){
            if(PersistentUtil.getTransitData(this).getDriverFlag()!=null&&PersistentUtil.getTransitData(this).getDriverFlag().equals("1")){
                mRightLayout.setVisibility(View.VISIBLE);
            }else {
                mRightLayout.setVisibility(View.GONE);
            }
        }
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both drawer callbacks only call super; they are places to add open and close handling.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open, R.string.close) {
            //菜单打开事件
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            //菜单关闭事件
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // syncState makes the toolbar's drawer indicator match whether the drawer is open or
        // closed right now.
        mDrawerToggle.syncState();
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // The footer is inflated with no parent because ListView attaches it itself through
        // addFooterView.
        View bottomView = LayoutInflater.from(this).inflate(R.layout.main_button_version, null);
        //显示版本号
        versionTv = (TextView) bottomView.findViewById(R.id.version_tv);
        // versionName comes from the base activity; when it is null, the version line is hidden
        // instead of showing an empty label.
        if (versionName != null) {
            versionTv.setText("版本号： v" + versionName);
        } else {
            versionTv.setVisibility(View.GONE);
        }
        // The footer is added before setAdapter, which older ListView versions require. It takes
        // the position after the last menu item, so a tap on it reaches the menu listener's
        // default branch.
        mNavigationLv.addFooterView(bottomView);
        mNavigationLv.setAdapter(new MenuItemAdapter(this));
        mNavigationLv.setOnItemClickListener(onMenuItemClickListener);
        /**************************界面*****************************/
        viewList = new ArrayList<Fragment>();
        // Two identical pages are created; search later gives page 0 the not-received list and
        // page 1 the received list.
        for (int i = 0; i < 2; i++) {
            MainFragment mainFragment = new MainFragment();
            viewList.add(mainFragment);
        }
        viewpager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager(), viewList));
        // flug is still 0 here, so the pager opens on the not-received tab.
        viewpager.setCurrentItem(flug);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps flug in step with the pager and restyles the tab headers, as
                // tapping a tab header does in onClick.
                flug = position;
                updateColor(flug);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-runs search on the whole text. Clearing the box brings the tabs
                // back.
                search(s.toString());
            }
        });
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the flat search list held by mWayBillAdapter. The detail
                // screen opens only when downflog is null or empty.
                MainBizData mainBizData=mWayBillAdapter.getItem(position);
                if(mainBizData!=null){
                    if(mainBizData.getDownflog()==null||mainBizData.getDownflog().length()<=0){
                        Intent detailIntent = new Intent(MainActivity.this, WayBillInforActivity.class);
                        detailIntent.putExtra("orderNumlist", (Serializable)mainBizData.getOrderList());
                        startActivity(detailIntent);
                    }
                }
            }
        });
        // Overlay permission exists only from Android 6.0 (API 23). Settings opened with request
        // code 1 feed onActivityResult, which refreshes only when the result code is also 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                try{
                    final AlertDialog alertDialog=new AlertDialog(this);
                    alertDialog.setMessageText("系统检查未开启悬浮窗权限，建议开启，是否去开启？");
                    alertDialog.setTitleText("提示");
                    alertDialog.setNegativeText("取消");
                    alertDialog.setPositiveText("确定");
                    alertDialog.setOnDialogListener(new AlertDialog.OnDialogListener() {
                        @Override
                        public void onPositiveButton() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            startActivityForResult(intent, 1);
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

    /**
     * Runs after initView, so the tab listeners and the first list request come after driverId and
     * the pager are ready.
     */
    @Override
    protected void initData() {
        mToolbarTitleTv.setText(R.string.transit_task);
        untreatedLayout.setOnClickListener(this);
        treatedLayout.setOnClickListener(this);
        updateMainList();
    }

    @Override
    public void onClick(View v) {
        // A tap on a tab header sets flug, moves the pager and restyles the headers. The pager's
        // page listener may also fire for the same change and repeat the restyle.
        switch (v.getId()) {
            case R.id.untreated_layout:
                flug = 0;
                viewpager.setCurrentItem(flug);
                updateColor(flug);
                break;
            case R.id.treated_layout:
                flug = 1;
                viewpager.setCurrentItem(flug);
                updateColor(flug);
                break;
        }
    }

    /**
     * 更新任务列表
     */
    private void updateMainList() {
        // With no driver id, the request cannot be built, so the user is told to log in again and
        // nothing is sent.
        if (driverId == null || driverId.length() == 0) {
            ViewUtils.showShortToast("当前数据异常，请退出重新登录");
            return;
        }
        // The progress bar is hidden when onSuccess runs for this request.
        showProgressBar("正在刷新...", false, false);
        String changeKey = AppContext.getInstance().getChangeKey();
        RequestParams params = new RequestParams();
        params.put("driverId", driverId);
        params.put("preserve05", PersistentUtil.getTransitData(this).getUserInfo().getPreserve05());
        params.put("changeKey", changeKey);
        // Action id 102 sends the response to the list branch of onSuccess.
        VolleyManager.getInstance().postObject(AppConstant.UNRECEIVE_MAINBIZ_URL, params, this, 102);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        hideProgressBar();
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case 102:
                hideProgressBar();
                // If parsing returns null, the lists and tabs keep their previous contents and the
                // user sees nothing.
                unReceiveData = JsonUtils.fromJson(response, UnReceiveData.class);
                if (unReceiveData != null) {
                    if (unReceiveData.isSuccess()) {
                        // The same list is also stored in AppContext, so other screens can read it
                        // without asking the server again.
                        AppContext.getInstance().setMainBizList(unReceiveData.getMainBizList());
                        // New list objects replace the old ones instead of clearing them. The
                        // fragments receive the new lists when search runs below.
                        untreatedList = new ArrayList<>();
                        treatedList = new ArrayList<>();
                        // The first task is marked expanded before the split, so it shows open in
                        // whichever tab its state puts it in. Example: states [2, 4, 1] give
                        // not-received tasks 0 and 2 and one received task, task 1.
                        if(unReceiveData.getMainBizList().size()>0){
                            unReceiveData.getMainBizList().get(0).setArrowFlug(1);
                                for (int i = 0; i < unReceiveData.getMainBizList().size(); i++) {
                                    if (unReceiveData.getMainBizList().get(i).getState() >= 4) {
                                        treatedList.add(unReceiveData.getMainBizList().get(i));
                                    } else {
                                        untreatedList.add(unReceiveData.getMainBizList().get(i));
                                    }
                                }

                        }
                        updateColor(flug);
                        // The current search text decides what happens next: a non-empty text
                        // refilters the flat list, and an empty text hands the new lists to the
                        // two fragments.
                        search(searchEdt.getText().toString());
                    } else {
                        ViewUtils.showShortToast(unReceiveData.getMessage());
                        // On a failed result, the server message is shown and the search list and
                        // both tabs are emptied; unReceiveData still holds the failed response.
                        mWayBillAdapter.setData(new ArrayList<MainBizData>());
                        untreatedList = new ArrayList<>();
                        treatedList = new ArrayList<>();
                        updateColor(flug);
                        search(searchEdt.getText().toString());
                    }
                }
                break;
            // After a task is accepted, the list is reloaded. Every plain file in the directory
            // named by log_path is deleted; subdirectories are skipped, and any exception is
            // written to the log file.
            case 103:
                TransitData receiveTransitData = JsonUtils.fromJson(response, TransitData.class);
                if (receiveTransitData != null && receiveTransitData.isSuccess()) {
                    //更新任务列表
                    updateMainList();
                    ViewUtils.showShortToast(R.string.receive_success);
                    try{
                        ArrayList<String> filePaths = FileUtils.getFileDir(mContext.getString(R.string.log_path));
                        if(filePaths!=null&&filePaths.size()>0){
                            for (String path:filePaths){
                                File file = new File(path);
                                if (file.isFile()) {
                                    file.delete();
                                }
                            }
                        }

                    }catch (Exception e){
                        FileUtils.writeFile(e.getMessage()+"-->MainActivity");
                    }
                }
                break;
            //第一步
            case 105:
                ResultData resultData = JsonUtils.fromJson(response, ResultData.class);
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                        updateMainList();
                    } else {
                        ViewUtils.showShortToast(resultData.getMessage());
                    }
                }
                break;
            //第五步
            case 109:
                ResultData resultData2 = JsonUtils.fromJson(response, ResultData.class);
                if (resultData2 != null) {
                    if (resultData2.isSuccess()) {
                        ViewUtils.showShortToast(resultData2.getMessage());
                        updateMainList();
                    } else {
                        ViewUtils.showShortToast(resultData2.getMessage());
                    }
                }
                break;
            // The response is parsed twice: once with a typed body to read the finish data, and
            // once with an Object body to check the header. The header value "0" shows the server
            // message. "1" with a non-empty body opens the finish screen with the first body entry
            // and the stored mainBizData, using request code 1. Any other case shows the typed
            // header's message.
            case 127:
                JsonResultData<List<OrderFinishData>> result = JsonUtils.fromJsonGeneric(response, new TypeReference<JsonResultData<List<OrderFinishData>>>() {
                });
                JsonResultData<Object> result1 = JsonUtils.fromJsonGeneric(response, new TypeReference<JsonResultData<Object>>() {
                });
                if (result1 == null) {
                    break;
                }
                if (result1.getHeader().getSucess().equals("0")) {
                    ViewUtils.showShortToast(result1.getHeader().getMessageContent());
                } else if (result.getHeader().getSucess().equals("1") && result.getBody().size() > 0) {
                    Intent intent = new Intent(this, OrderFinishActivity.class);
                    intent.putExtra("data", result.getBody().get(0));
                    intent.putExtra("mainBizData", mainBizData);
                    intent.putExtra("ymtState", result.getBody().get(0).getShipstatus());
                    startActivityForResult(intent, 1);
                } else {
                    ViewUtils.showShortToast(result.getHeader().getMessageContent());
                }
                break;
            // Reply to bindWay; a success reloads the list so the newly bound waybill appears.
            case 128:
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
            //版本更新
            case 1000:
                UpdateVersionData updateVersionData = JsonUtils.fromJson(response, UpdateVersionData.class);
                if (updateVersionData != null && versionCode < updateVersionData.getVersionCode()) {
                    downLoadApkLink = updateVersionData.getDownloadLink();
                    newVersionName = updateVersionData.getVersionName();
                    //更新flag 1强制更新，其他非强制更新
                    isUpdateFlag = updateVersionData.getUpdateIntFlug();
                    String context = updateVersionData.getUpdateContext();
                    if (isUpdateFlag == 1) {
                        updateVersion(downLoadApkLink, newVersionName, true, context);
                    } else if (isUpdateFlag == 2) {
                        updateVersion(downLoadApkLink, newVersionName, false, context);
                    } else {
                        updateVersion(downLoadApkLink, newVersionName, false, context);
                    }
                } else {
                    // This message also shows when the response cannot be parsed.
                    ViewUtils.showShortToast("当前已是最新版本");
                }
                break;
            default:
                break;
        }
    }

    /**
     * With text, the tabs are hidden and the flat list is shown; the adapter is refilled only when
     * the loaded list has items, so otherwise it keeps its earlier rows. With no text, the tabs
     * come back and each fragment gets its list again.
     */
    private void search(String s) {
        if (s.toString().length() > 0) {
            tableOrderLayout.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);
            searchLv.setVisibility(View.VISIBLE);
            if (unReceiveData != null && unReceiveData.getMainBizList() != null && unReceiveData.getMainBizList().size() > 0) {
                mWayBillAdapter.setData(getSearchList(unReceiveData.getMainBizList(), s.toString()));
                searchLv.setAdapter(mWayBillAdapter);
            }
        } else {
            tableOrderLayout.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.VISIBLE);
            searchLv.setVisibility(View.GONE);
            for (int i = 0; i < 2; i++) {
                MainFragment mainFragment = (MainFragment) viewList.get(i);
                if (i == 0) {
                    mainFragment.setData(untreatedList);
                } else {
                    mainFragment.setData(treatedList);
                }
            }
        }
    }

    /**
     * The match is a case-sensitive substring test on mainCode, and the original order is kept.
     * Example: "A12" matches "XA123" but not "a12".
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

    /**
     * 到厂
     *
     * @param mainBizData
     */
    @Subscriber(tag = "operate_msg")
    void arrive(MainBizData mainBizData) {
        showProgressBar("",false,false);
        VolleyManager.getInstance().postObject(AppConstant.FIRST_STEP_URL, appendParamsData(mainBizData), this, 105);
    }

    /**
     * 扫码到厂
     * @param mainBizData
     */
    @Subscriber(tag = "qr_code")
    void qrCode(MainBizData mainBizData){
        this.mainBizData=mainBizData;
        showProgressBar("加载中...",false,false);
        RequestParams params=new RequestParams();
        params.put("shipid",mainBizData.getWayBillId());
        params.put("userId",PersistentUtil.getTransitData(mContext).getUserInfo().getUserId());
        params.put("changeKey",AppContext.getInstance().getChangeKey());
        VolleyManager.getInstance().postJsonObject(AppConstant.GET_OK_SUBMIT_URL, params.toJsonString(), this, 127);
    }

    /**
     * The six location fields are added only when a saved location exists; otherwise the request
     * carries just the ids and changeKey.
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
            params.put("time",String.valueOf(locationData.getTime()));
            params.put("locType",String.valueOf(locationData.getLocType()));
            params.put("networkLocationType",String.valueOf(locationData.getNetworkLocationType()));
        }

        return params;
    }

    /**
     * 接受运输任务
     *
     * @param mainBizData
     */
    @Subscriber(tag = "receive_msg")
    void receiveTask(MainBizData mainBizData) {
        this.mainBizData = mainBizData;
        if (mainBizData.getYmtStatus() != null && mainBizData.getYmtStatus().equals("1") && mainBizData.getState() < 4) {
            showDialog();
        } else {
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
            VolleyManager.getInstance().postObject(AppConstant.RECEIVE_WAYBILL_URL, params, this, 103);
            showProgressBar("请稍等...", true, true);
        }
    }

    /**
     * 打开选择界面
     *
     * @param mainBizData
     */
    @Subscriber(tag = "order_msg")
    void orderCar(MainBizData mainBizData) {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("mainBizData", mainBizData);
        startActivity(intent);
    }

    /**
     * The confirm button builds the same accept request as receiveTask from the mainBizData field,
     * which receiveTask sets just before calling this.
     */
    void showDialog() {
        OrderDialog orderDialog = new OrderDialog(this, null);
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
                VolleyManager.getInstance().postObject(AppConstant.RECEIVE_WAYBILL_URL, params, MainActivity.this, 103);
                dialog.dismiss();
                showProgressBar("请稍等...", true, true);
            }
        });
        orderDialog.show();
    }

    @OnClick(R.id.add_order_layout)
    void addNo() {
        OrderEditDialog dialog = new OrderEditDialog(this, "请输入运货单号");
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
     * 用运货单号绑定
     *
     * @param string
     */
    void bindWay(String string) {
        RequestParams params = new RequestParams();
        params.put("wayBillCode", string);
        params.put("driverId", driverId);
        VolleyManager.getInstance().postObject(AppConstant.BINDWAYBILLCODE_URL, params, this, 128);
    }

    @Subscriber(tag = "photo")
    void photo(MainBizData mainBizData) {
        Intent intent = new Intent(this, WayBillVerifyActivity.class);
        intent.putExtra("data", mainBizData);
        startActivityForResult(intent, 1);
    }

    @Subscriber(tag = "refresh")
    void refresh(String string) {
        updateMainList();
    }

    /**
     * 完成卸货
     */
    @Subscriber(tag = "arrive_tv")
    void arrive(final OrderNumData orderNumData) {
        String orderId = "";
        int num = 0;
        if (unReceiveData != null && unReceiveData.getMainBizList() != null && unReceiveData.getMainBizList().size() > 0) {
            for (int i = 0; i < unReceiveData.getMainBizList().size(); i++) {
                if (unReceiveData.getMainBizList().get(i).getId().equals(orderNumData.getMainbizId())) {
                    List<OrderNumData> data = unReceiveData.getMainBizList().get(i).getOrderList();
                    for (int j = 0; j < data.size(); j++) {
                        if (data.get(j).getGoodstate() < 16) {
                            if (orderNumData.getConsigneeAddress().equals(data.get(j).getConsigneeAddress())) {
                                if (num == 0) {
                                    orderId = data.get(j).getOrderID();
                                } else {
                                    orderId = orderId + "," + data.get(j).getOrderID();
                                }
                                num++;
                            }
                        }
                    }
                    // Only the first task with a matching id is searched.
                    break;
                }
            }
        }

        // A final copy is needed because the dialog listeners below are anonymous classes that
        // read it.
        final String orderIds = orderId;
        // When several orders share the address, "同时完成" sends every collected id and "取消" sends
        // only the tapped order's id; both still send a request.
        if (num > 1) {
            final AlertDialog alertDialog = new AlertDialog(this);
            alertDialog.setMessageText("当前有" + num + "个收货地点相同，是否同时完成？");
            alertDialog.setTitleText("提示");
            alertDialog.setNegativeText("取消");
            alertDialog.setPositiveText("同时完成");
            alertDialog.setOnDialogListener(new AlertDialog.OnDialogListener() {
                @Override
                public void onPositiveButton() {
                    appendParamsData(orderNumData, orderIds);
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
            // In this dialog the negative button is labeled confirm and sends the collected ids,
            // while the positive one, labeled cancel, only closes it.
            final AlertDialog alertDialog = new AlertDialog(this);
            alertDialog.setMessageText("请确认是否到达目的地？");
            alertDialog.setTitleText("提示");
            alertDialog.setNegativeText("确认");
            alertDialog.setPositiveText("取消");
            alertDialog.setOnDialogListener(new AlertDialog.OnDialogListener() {
                @Override
                public void onPositiveButton() {
                    alertDialog.dismiss();
                }

                @Override
                public void onNegativeButton() {
                    appendParamsData(orderNumData, orderIds);
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Without a saved location, nothing is sent. The call is saved as IntentData with state 1 and
     * the location service is restarted. get(IntentData) later calls this method again with the
     * same values and clears the saved copy. With a location, the finish request is posted as
     * action 109.
     */
    private void appendParamsData(OrderNumData orderNumData, String orderId) {
        RequestParams params = new RequestParams();
        params.put("mainBizID", orderNumData.getMainbizId());
        params.put("wayBillID", orderNumData.getWayBillID());
        params.put("orderID", orderId);
        params.put("changeKey", AppContext.getInstance().getChangeKey());
        LocationData locationData = PersistentUtil.loadLocationData(mContext);
        if (locationData == null) {
            IntentData intentData=new IntentData();
            intentData.setOrderId(orderId);
            intentData.setOrderNumData(orderNumData);
            intentData.setState(1);
            PersistentUtil.saveIntentData(mContext,intentData);
            AppContext.getInstance().startService(true);
            ViewUtils.showShortToast("系统正在重启位置服务，请稍候...");
        } else {
            showProgressBar("完成中", false, false);
            params.put("lat", String.valueOf(locationData.getLat()));
            params.put("lng", String.valueOf(locationData.getLng()));
            params.put("radius", String.valueOf(locationData.getRadius()));
            params.put("time", String.valueOf(locationData.getTime()));
            params.put("locType",String.valueOf(locationData.getLocType()));
            params.put("networkLocationType",String.valueOf(locationData.getNetworkLocationType()));
            // lat1 and lng1 are the order's own destination coordinates, sent next to the device
            // location.
            params.put("lat1", "" + orderNumData.getcLat1());
            params.put("lng1", "" + orderNumData.getcLng1());
            VolleyManager.getInstance().postObject(AppConstant.FIFTH_STEP_URL, params, this, 109);
        }
    }

    /**
     * 导航
     *
     * @param orderNumData
     */
    @Subscriber(tag = "coordinate")
    void coordinate(OrderNumData orderNumData) {
        Intent intent = new Intent(this, GPSNaviActivity.class);
        intent.putExtra("end1", orderNumData.getcLat1());
        intent.putExtra("end2", orderNumData.getcLng1());
        startActivity(intent);
    }

    /**
     * item选择
     */
    private AdapterView.OnItemClickListener onMenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivityForResult(wifiIntent, 0);
                    break;
                case 1:
                    Intent locationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(locationIntent, 0);
                    break;
                //应用流量
                case 2:
                    try {
                        PackageManager pm = getPackageManager();
                        ApplicationInfo ai = null;
                        ai = pm.getApplicationInfo("cn.dorbetra.wts", PackageManager.GET_ACTIVITIES);
                        // Byte totals are divided by 1000 with integer division to show K.
                        // Example: 2,500,999 sent bytes show as 2500K.
                        long tx = TrafficStats.getUidTxBytes(ai.uid) / 1000;
                        long rx = TrafficStats.getUidRxBytes(ai.uid) / 1000;
                        Toast.makeText(MainActivity.this, "发送总流量为" + tx + "K,接收总流量为" + rx + "K", Toast.LENGTH_SHORT)
                                .show();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    Intent settingIntent = new Intent(MainActivity.this, SettingActivity.class);
                    startActivity(settingIntent);
                    break;
                case 4:
                    Intent systemSettingIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivityForResult(systemSettingIntent, 0);
                    break;
                case 5:
                    Intent i = new Intent(MainActivity.this, MyMessageActivtiy.class);
                    startActivity(i);
                    break;
                case 6:
                    Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                    startActivity(intent);
                    break;
                case 7:
                    RequestParams params = new RequestParams();
                    // versionCode is refreshed before it goes into the request, and the 1000
                    // branch of onSuccess compares against it.
                    getCurrentVersion();
                    params.put("currentVersion", String.valueOf(versionCode));
                    params.put("appType", "android");
                    VolleyManager.getInstance().postObject(AppConstant.VERSION_URL, params, MainActivity.this, 1000);
                    break;
                case 8:
                    final AlertDialog alertDialog = new AlertDialog(MainActivity.this);
                    alertDialog.setMessageText("是否确认退出");
                    alertDialog.setTitleText("提示");
                    alertDialog.setPositiveText("确定");
                    alertDialog.setNegativeText("取消");

                    alertDialog.setOnDialogListener(new AlertDialog.OnDialogListener() {
                        @Override
                        public void onPositiveButton() {
                            // Logging out saves an empty account in place of the stored one,
                            // clears the login, writes a timestamped log line, opens the login
                            // screen and closes this one.
                            AccountData loginData = new AccountData();
                            PersistentUtil.saveAccount(MainActivity.this, loginData);
                            PersistentUtil.loginOut(MainActivity.this);
                            FileUtils.writeFile(StringUtils.appendDateToEnd("用户手动退出了系统"));
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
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
                default:
                    break;
            }
        }
    };

    /**
     * Both headers show their list sizes, with 0 for a null list. Only flug 0 highlights the
     * not-received tab; any other value highlights the received one.
     */
    private void updateColor(int flug) {
        if(untreatedList!=null){
            untreatedTv.setText("未接单("+untreatedList.size()+")");
        }else {
            untreatedTv.setText("未接单("+0+")");
        }
        if(treatedList!=null){
            treatedTv.setText("已接单("+treatedList.size()+")");
        }else {
            treatedTv.setText("已接单("+0+")");
        }
        if (flug == 0) {
            untreatedTv.setTextColor(getResources().getColor(R.color.blue));
            untreatedView.setBackgroundColor(getResources().getColor(R.color.blue));
            treatedTv.setTextColor(getResources().getColor(R.color.light_black));
            treatedView.setBackgroundColor(getResources().getColor(R.color.light_black));
        } else {
            untreatedTv.setTextColor(getResources().getColor(R.color.light_black));
            untreatedView.setBackgroundColor(getResources().getColor(R.color.light_black));
            treatedTv.setTextColor(getResources().getColor(R.color.blue));
            treatedView.setBackgroundColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * 运单详情
     *
     * @param mainBizData
     */
    @Subscriber(tag = "toInfor")
    void toInfor(MainBizData mainBizData) {
        if (mainBizData != null) {
            Intent detailIntent = new Intent(MainActivity.this, WayBillInforActivity.class);
            detailIntent.putExtra("orderNumlist", (Serializable) mainBizData.getOrderList());
            startActivity(detailIntent);
        }
    }

    /**
     * 点击箭头调用
     * @param position
     */
    @Subscriber(tag = "arrow_flug")
    void arrowFlug(int position) {
        // While searching, the toggle applies to the flat list. Otherwise it goes to the fragment
        // of the tab on show (flug).
        if (searchEdt.getText().toString().length() > 0) {
            // The flag toggles between 0 and 1, so any non-zero value becomes 0;
            // notifyDataSetChanged redraws the flat list.
            if (mWayBillAdapter.getItem(position).getArrowFlug() == 0) {
                mWayBillAdapter.getItem(position).setArrowFlug(1);
            } else {
                mWayBillAdapter.getItem(position).setArrowFlug(0);
            }
            mWayBillAdapter.notifyDataSetChanged();
        } else {
            MainFragment mainFragment = (MainFragment) viewList.get(flug);
            mainFragment.refresh(position);
        }
    }

    @Subscriber(tag = "MainActivity")
    void get(IntentData intentData) {
        appendParamsData(intentData.getOrderNumData(), intentData.getOrderId());
        PersistentUtil.saveIntentData(mContext,null);
    }

    @Override
    public boolean onBack() {
        return true;
    }

    @Override
    public void onFailure(String errorMsg, String url, int actionId) {
        super.onFailure(errorMsg, url, actionId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            updateMainList();
        }
    }
}
