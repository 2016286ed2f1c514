/*
 * Signs a driver in with a phone number and a vehicle plate instead of a typed password. login
 * checks both fields, posts them as request 101 and shows a progress dialog. onSuccess hides the
 * dialog, stores an account built from the typed phone number and the password returned by the
 * server, and then prompt sends a first-time user to the guide and anyone else to the main screen.
 * The saved account carries the returned driver id, which SplashActivity's stored-login check
 * needs on later launches.
 */
package cn.dorbetra.wts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.ActivityUtils;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.common.widget.SharedUtils;
import cn.dorbetra.wts.model.AccountData;
import cn.dorbetra.wts.model.TransitData;
import cn.dorbetra.wts.ui.BaseActivity;

import com.android.volley.plus.RequestParams;

import java.util.Map;

public class TemporaryLoginActivity extends BaseActivity {

    @Bind(R.id.phone_number_edt)
    EditText phoneEdt;
    @Bind(R.id.password_edt)
    EditText passEdt;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int initLayout() {
        return R.layout.temporary_login_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mToolbar.setVisibility(View.GONE);

    }

    /**
     * 登录
     */
    @OnClick(R.id.login_btn)
    void login() {
        // An empty phone number is reported first, and the plate field is checked only once a
        // phone number is present; nothing is sent until both are non-empty.
        RequestParams params = new RequestParams();
        if (phoneEdt.getText().toString().length() == 0) {
            ViewUtils.showShortToast("请输入手机号");
        } else if (passEdt.getText().toString().length() == 0) {
            ViewUtils.showShortToast("请输入车牌号");
        } else {
            params.put("phoneNumber", phoneEdt.getText().toString());
            // The second field is sent as vehicleNum, matching the plate-number prompt above, and
            // not as a password.
            params.put("vehicleNum", passEdt.getText().toString());
            params.put("versionNo", String.valueOf(versionCode));
            params.put("appType","android");
            // The push token held in AppContext.UMToken goes with the request.
            params.put("deviceToken",AppContext.UMToken);
            VolleyManager.getInstance().postObject(AppConstant.ADDTEMPORARYUSER_URL, params, this, 101);
            // The progress dialog is shown after the post call returns; onSuccess hides it.
            showProgressBar("请稍等...", false, false);

        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // The dialog is hidden before actionId is checked, so any successful reply closes it.
        hideProgressBar();
        switch (actionId) {
            case 101:  //临时登陆
                TransitData transitData = JsonUtils.fromJson(response, TransitData.class);
                if (transitData != null) {
                    if (transitData.isSuccess()) {
                        //保存账户信息
                        AccountData loginData = new AccountData();
                        loginData.setPhoneNumber(phoneEdt.getText().toString());
                        // The password stored is the server's logonPasswd, not anything typed, so
                        // SplashActivity's later login sends that value together with the saved
                        // phone number.
                        loginData.setPassword(transitData.getLogonPasswd());
                        loginData.setDriverId(transitData.getDriverId());
                        loginData.setChangeKey(transitData.getChangeKey());
                        PersistentUtil.saveAccount(mContext, loginData);
                        PersistentUtil.saveTransitData(this, transitData); //保存传递数据
                        AppContext.getInstance().setMainBizList(transitData.getMainBizList());
                        prompt();
                    } else {
                        // On a refused login the user stays on this screen with the fields
                        // unchanged.
                        ViewUtils.showShortToast(transitData.getMessage());
                    }
                }
                break;
        }
    }

    /**
     * 首次使用跳转引导页，否则进入主页
     */
    private void prompt() {
        // A false welcome flag means the guide has not been seen; that path finishes only this
        // activity.
        if (!SharedUtils.getWelcomeFlag(this)) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            toMain();
        }
    }

    /**
     * 跳转主页
     */
    void toMain() {
        ActivityUtils.intentMain(this);
        // The login screen is closed through its static reference as well, so
        // LoginActivity.loginActivity must point to a live login screen when this runs.
        LoginActivity.loginActivity.finish();
        finish();
    }

    @Override
    public void onFailure(String errorMsg, String url, int actionId) {
        super.onFailure(errorMsg, url, actionId);
    }

    @OnClick(R.id.eliminated_iv)
    void eliminated() {
        // Only the phone field is cleared; the plate entry is kept.
        phoneEdt.setText("");
    }
}
