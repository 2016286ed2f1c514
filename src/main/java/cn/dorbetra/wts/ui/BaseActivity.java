/*
 * Base screen for activities. It wraps a subclass layout inside a shared frame with a toolbar,
 * wires analytics, EventBus, ButterKnife and the app's activity list, and handles network replies
 * plus the version-update flow. onCreate runs the hooks in a fixed order: onBeforeSetContentView,
 * then initLayout and initToolbar for resource ids, then initView and initData once shared
 * services are ready. requestUpdateVersion posts the current versionCode as action 100. onSuccess
 * passes a newer reply to updateVersion, which shows a prompt, then downloadProgress and the
 * download, and finally doInstall. The two dialog fields are shared by these steps and released in
 * onDestroy.
 */
package cn.dorbetra.wts.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.AppManager;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.PackUtils;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.model.ResultData;
import cn.dorbetra.wts.model.UpdateVersionData;
import cn.dorbetra.wts.ui.dialog.AlertDialog;
import cn.dorbetra.wts.ui.dialog.GpsDialog;
import cn.dorbetra.wts.ui.popup.MyWindowManager;

import com.android.volley.plus.DownloadsManager;
import com.android.volley.plus.Listener.RequestListener;
import com.android.volley.plus.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity implements RequestListener {

    /**
     * getClass() is the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected SharedPreferences mSharePref;
    protected Context mContext;
    protected LayoutInflater mInflater;
    //网络连接管理
    protected ConnectivityManager mConnectManager;
    private LinearLayout rootLayout;

    private Dialog mProgressDialog;
    /**
     * Stays null until bindDoubleClickExit runs; onKeyDown intercepts Back only when it is set.
     */
    protected PackUtils mExitTip;
    protected int versionCode;
    protected String downLoadApkLink;
    protected String newVersionName;
    protected String versionName;
    /**
     * Taken from the server reply: 1 shows a forced prompt, 2 an optional one, and any other value
     * shows nothing.
     */
    protected int isUpdateFlag;
    private AlertDialog mTipProgressDialog;
    /**
     * Consumes Back events that are not repeats, both press and release, so a dialog carrying this
     * listener is not closed by Back; other keys go to the dialog as usual.
     */
    DialogInterface.OnKeyListener mKeyDialogListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onBeforeSetContentView();

        // A brought-to-front intent means an existing instance was reused, so this one finishes at
        // once and skips all setup below.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Calls super so the shared frame becomes the real content view; the overridden
            // setContentView below instead adds views into that frame's root_layout.
            super.setContentView(R.layout.activity_base);

            // initLayout is called twice, so a subclass must return the same id both times; 0
            // means no subclass layout.
            if (initLayout() != 0) {
                setContentView(initLayout());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // From API 19, the status bar is made translucent so the frame can draw beneath
                // it.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            }

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The action bar's own title is hidden, so toolbar text comes only from the layout's
            // center and right parts or from initToolbar.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // A non-zero id hides the default center and right parts and inflates the subclass
            // toolbar content to fill the whole toolbar.
            if (initToolbar() != 0) {
                View centerLayout = findViewById(R.id.center_layout);
                View rightLayout = findViewById(R.id.right_layout);
                centerLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.GONE);
                View innerView = View.inflate(this, initToolbar(), null);
                toolbar.addView(innerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }


            mInflater = getLayoutInflater();
            // This is the application-wide context from AppContext, not this activity.
            mContext = AppContext.getInstance().getContext();
            mSharePref = AppContext.getInstance().getSharePref();
            mConnectManager = AppContext.getInstance().getConnectManager();
            EventBus.getDefault().register(this);
            // Binding runs after the content view is in place, so the bound views can be found.
            ButterKnife.bind(this);
            AppManager.getInstance().addActivity(this);

            // Runs last, once fields, binding and registrations are ready.
            initView(savedInstanceState);
            initData();
        }
    }

    protected int initToolbar() {
        return 0;
    }

    protected int initLayout() {
        return 0;
    }

    protected void onBeforeSetContentView() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void setContentView(int layoutId) {
        // Inflated with no parent, so the layout's own root layout params are dropped and replaced
        // by MATCH_PARENT below.
        setContentView(View.inflate(this, layoutId, null));
    }

    @Override
    public void setContentView(View view) {
        // If the content is not the shared frame, root_layout is not found and the view is
        // silently not added.
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        if (rootLayout != null) {
            rootLayout.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // Hides any progress dialog for every reply before looking at the action id.
        hideProgressBar();
        switch (actionId) {
            case 100:
                UpdateVersionData updateVersionData = JsonUtils.fromJson(response, UpdateVersionData.class);
                // Example: installed versionCode 5 and server 6 leads on to a prompt; an equal or
                // lower server code does nothing.
                if (updateVersionData != null && this.versionCode < updateVersionData.getVersionCode()) {

                    downLoadApkLink = updateVersionData.getDownloadLink();
                    newVersionName = updateVersionData.getVersionName();
                    isUpdateFlag = updateVersionData.getUpdateIntFlug();
                    String context = updateVersionData.getUpdateContext();
                    // The preferences file is named after the new version name, so an ignored
                    // version stays ignored, while a later version name starts with a fresh file
                    // and prompts again.
                    SharedPreferences sharedPreferences = getSharedPreferences(newVersionName,
                            AppCompatActivity.MODE_PRIVATE);
                    int isUpdate = sharedPreferences.
                            getInt("isupdate", 0);
                    // isupdate becomes 1 only when the user picks the negative button on an
                    // optional prompt in updateVersion.
                    if (isUpdate == 0) {
                        if (isUpdateFlag == 1) {
                            updateVersion(downLoadApkLink, newVersionName, true, context);
                        } else if (isUpdateFlag == 2) {
                            updateVersion(downLoadApkLink, newVersionName, false, context);
                        }
                    }
                }
                break;
            default:
                // Every other action id is parsed as ResultData: a null parse shows a generic
                // error toast, and a failed result shows the server's message.
                ResultData resultData = JsonUtils.fromJson(response, ResultData.class);
                if (resultData == null) {
                    ViewUtils.showLongToast("请求错误，请重试！");
                    return;
                }
                if (!resultData.isSuccess()) {
                    ViewUtils.showLongToast(resultData.getMessage());
                    return;
                }
                break;
        }

    }

    @Override
    public void onFailure(String errorMsg, String url, int actionId) {
        // Failure only hides the progress dialog; no message is shown here.
        hideProgressBar();
    }

    /**
     * 加载布局资源
     *
     * @param resId 布局文件Id
     * @return 加载后生成的View
     */
    protected View inflateView(int resId) {
        // Inflated with a null root, so the root element's layout params from XML are not applied.
        return mInflater.inflate(resId, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Clears a progress dialog left showing when the screen returns.
        hideProgressBar();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, not only on destroy, so requests started on this screen are
        // cancelled whenever it leaves the foreground.
        VolleyManager.getInstance().cancelRequest(this);
    }

    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // A non-null download dialog means a download may have started, so removeUpLoad is called
        // before the dialog is dismissed.
        if (mTipProgressDialog != null) {
            DownloadsManager.getInstance().removeUpLoad();
            mTipProgressDialog.dismiss();
        }
        //注销注册
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // Counterpart to the addActivity call in onCreate.
        AppManager.getInstance().removeActivity(this);

        super.onDestroy();


    }

    protected void showProgressBar(int messageId) {
        String message = getString(messageId);
        showProgressBar(message, true, true);
    }

    protected void showProgressBar(String messageStr,
                                   boolean isCancel,
                                   boolean isTransparent) {
        // Dismisses any current dialog first, so the field only ever tracks the newest one.
        hideProgressBar();
        mProgressDialog = ViewUtils.showProgressDialog(
                this, isCancel, isTransparent, messageStr);
        mProgressDialog.show();
    }

    protected void hideProgressBar() {
        // Dismisses but keeps the reference; onDestroy is what clears it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over only after bindDoubleClickExit and when CommUtils reports the overlay
        // permission; otherwise the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mExitTip != null) {
            if (CommUtils.checkAlertWindowsPermission(mContext)) {
                SharedPreferences sharedPreferences = getSharedPreferences("float",
                        AppCompatActivity.MODE_PRIVATE);
                // The "float" file holds isupdate 1 once the user has chosen to ignore this
                // prompt, after which Back goes straight to the small window.
                int isUpdate = sharedPreferences.
                        getInt("isupdate", 0);
                if (isUpdate == 0) {
                    // Both buttons move the task to the back and create the small floating window;
                    // only the negative one stores the flag that stops the prompt appearing again.
                    final AlertDialog mAlertDialog = new AlertDialog(
                            this);
                    mAlertDialog.setTitleText("提示");
                    mAlertDialog
                            .setMessageText("系统将默认在桌面启动悬浮窗，如需取消请去设置中取消该权限");
                    mAlertDialog.setPositiveText("确认");
                    mAlertDialog.setNegativeText("忽略");
                    mAlertDialog.setCanceledOnTouchOutside(true);
                    mAlertDialog.setCancelable(true);
                    mAlertDialog
                            .setOnDialogListener(new AlertDialog.OnDialogListener() {

                                @Override
                                public void onPositiveButton() {
                                    moveTaskToBack(false);
                                    mAlertDialog.dismiss();
                                    MyWindowManager.createSmallWindow(getApplicationContext());
                                }

                                @Override
                                public void onNegativeButton() {
                                    moveTaskToBack(false);
                                    MyWindowManager.createSmallWindow(getApplicationContext());
                                    SharedPreferences sharedPreferences = getSharedPreferences("float",
                                            AppCompatActivity.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putInt("isupdate", 1);
                                    editor.commit();
                                }
                            });
                    mAlertDialog.show();
                } else {
                    moveTaskToBack(false);
                    MyWindowManager.createSmallWindow(getApplicationContext());
                }
                // Returning true consumes Back, so the activity is not finished.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击Back按钮后的响应事件
     */
    public boolean onBack() {
        return true;
    }

    /**
     * 绑定双击两次退出事件
     */
    public final void bindDoubleClickExit() {
        mExitTip = new PackUtils(this);
    }

    /**
     * 展示GPS开启选择提示框
     */
    protected void showGpsDialog() {
        // Marks in AppContext that the GPS prompt was shown before the dialog appears.
        AppContext.getInstance().setIsGpsFlag(true);
        GpsDialog gpsDialog = new GpsDialog(this);
        gpsDialog.setCancelable(true);
        gpsDialog.setCanceledOnTouchOutside(true);
        gpsDialog.setOnDialogListener(new GpsDialog.OnDialogListener() {
            @Override
            public void onNegativeButton(Dialog dlg) {
            }

            @Override
            public void onPositiveButton(Dialog dlg) {
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });
        gpsDialog.show();
    }


    protected void getCurrentVersion() {

        try {
            PackageManager manager = this.getPackageManager();

            PackageInfo info = manager.getPackageInfo(this.getPackageName(),
                    0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // If the package lookup fails, versionCode falls back to 1 and versionName keeps its
            // previous value.
            versionCode = 1;
        }

    }

    public void requestUpdateVersion() {

        RequestParams params = new RequestParams();
        // Refreshes versionCode before sending, and onSuccess compares the reply with this same
        // field.
        getCurrentVersion();
        params.put("currentVersion",
                String.valueOf(versionCode));
        params.put("appType", "android");
        // Action id 100 sends the reply to the version branch in onSuccess.
        VolleyManager.getInstance().postObject(
                AppConstant.VERSION_URL, params,
                this, 100);


    }

    public void updateVersion(final String url, final String versionName,
                              final boolean updatedFlag, String context) {

        AppContext.getInstance().setIsUpdateFlag(true);

        final AlertDialog mAlertDialog = new AlertDialog(this);
        // A forced prompt blocks Back and cannot be cancelled, so only its two buttons close it.
        if (updatedFlag) {
            mAlertDialog.setOnKeyListener(mKeyDialogListener);
        }

        mAlertDialog.setTitleText("发现新版本");
        mAlertDialog.setMessageText("最新版本号:" + versionName + "\n" + context);
        mAlertDialog.setPositiveText("立即更新");

        mAlertDialog.setCanceledOnTouchOutside(!updatedFlag);
        mAlertDialog.setCancelable(!updatedFlag);

        mAlertDialog.setOnDialogListener(new AlertDialog.OnDialogListener() {

            @Override
            public void onPositiveButton() {
                // A forced update keeps its prompt under the download, so cancelling the download
                // goes back to it.
                if (!updatedFlag) {
                    mAlertDialog.dismiss();
                }
                downloadProgress();
                DownloadsManager.getInstance().downLoadApk(BaseActivity.this, url, "wts.apk", new DownloadsManager.ProgressListener() {
                    @Override
                    public void onProgress(long progressInBytes, long sizeInBytes) {
                        // Example: 2,500,000 of 10,000,000 bytes gives 25.0, shown as 25. A size
                        // of 0 gives infinity or NaN, which the int cast turns into
                        // Integer.MAX_VALUE or 0.
                        final double v = (float) (100 * progressInBytes) / sizeInBytes;
                        // The dialog is updated through runOnUiThread because this listener may be
                        // called off the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTipProgressDialog.setProgress((int) v);
                            }
                        });
                    }

                    @Override
                    public void downloadFinish(String path) {
                        // The installer starts before the progress dialog is dismissed; a forced
                        // prompt is still open beneath it.
                        doInstall(path, updatedFlag);
                        mTipProgressDialog.dismiss();
                    }

                    @Override
                    public void downloadFailure() {
                        ViewUtils.showLongToast("下载失败请重试！");
                        mTipProgressDialog.dismiss();
                    }
                });

            }

            @Override
            public void onNegativeButton() {
                if (updatedFlag) {
                    // A forced update offers only leaving the app; an optional one records
                    // isupdate 1 in the file named after the version, which onSuccess checks.
                    AppManager.getInstance().exitApp();
                } else {
                    SharedPreferences sharedPreferences = getSharedPreferences(versionName,
                            AppCompatActivity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("isupdate", 1);
                    editor.commit();
                }
            }
        });
        if (updatedFlag) {

            mAlertDialog.setNegativeText("退出");
        } else {
            mAlertDialog.setNegativeText("忽略");
        }
        mAlertDialog.show();
    }

    public void downloadProgress() {
        // Replaces any earlier reference; onDestroy uses a non-null value here to decide whether
        // to stop a download.
        mTipProgressDialog = new AlertDialog(this, 1);
        mTipProgressDialog.setOnKeyListener(mKeyDialogListener);
        mTipProgressDialog.setTitleText("正在下载");
        mTipProgressDialog.setDoneText("取消下载");
        // Together with the key listener, this leaves the cancel button as the only way to close
        // the dialog.
        mTipProgressDialog.setCanceledOnTouchOutside(false);
        mTipProgressDialog.setOnOneButtonDialogListener(new AlertDialog.OnOneButtonDialogListener() {
            @Override
            public void onPositiveButton() {
                // Cancelling stops the download and drops back to any prompt still open.
                DownloadsManager.getInstance().removeUpLoad();
                mTipProgressDialog.dismiss();
            }
        });
        mTipProgressDialog.show();

    }

    private void doInstall(
            String apkPathName, boolean update) {
        //通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer in its own task, given the APK's file URI and the
        // package-archive MIME type.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPathName)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }


}
