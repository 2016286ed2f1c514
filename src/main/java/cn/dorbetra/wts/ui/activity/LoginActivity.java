/*
 * Runs the login screen: on start it checks GPS and shows the app version. A login tap validates
 * the phone number and password and posts them, along with the version code, platform and device
 * token, to the login URL under code 101. A successful reply is saved as TransitData, and also as
 * an account when remember-password is ticked. It then sends a GPS interval request under code 116
 * and moves on to the guide or the main screen, finishing this activity. The other controls clear
 * the phone field, toggle password visibility, or open the find-password, edit-password and
 * temporary-login screens.
 */
package cn.dorbetra.wts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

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
import cn.dorbetra.wts.common.widget.SharedUtils;
import cn.dorbetra.wts.model.AccountData;
import cn.dorbetra.wts.model.TransitData;
import cn.dorbetra.wts.ui.BaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.plus.RequestParams;

import java.util.Map;

public class LoginActivity extends BaseActivity {
    /**
     * Static handle to the running instance, set in initView; nothing in this class clears it.
     */
    public static LoginActivity loginActivity = null;
    @Bind(R.id.phone_number_edt)
    EditText phoneNumberEdt;
    @Bind(R.id.password_edt)
    EditText passwordEdt;
    @Bind(R.id.remember_password_cbx)
    CheckBox rememberPasswordCbx;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.temporary_login_tv)
    TextView temporaryLoginTv;
    @Bind(R.id.version_tv)
    TextView versionTv;

    /**
     * Captured when login is tapped, so onSuccess saves the values actually sent rather than
     * whatever the fields hold when the reply arrives.
     */
    private String mPasswordStr, mPhoneNumberStr;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindDoubleClickExit();
        loginActivity = this;
        mToolbar.setVisibility(View.GONE);

        //gps是否开启
        if (!CommUtils.isGpsEnable() && !AppContext.getInstance().isGpsFlag()) {
            showGpsDialog();
        }

        //获取版本
        if (versionName != null) {
            versionTv.setText("v" + versionName);
        } else {
            versionTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.eliminated_iv)
    void eliminated() {
        phoneNumberEdt.setText("");
    }

    @OnClick(R.id.login_btn)
    void loginClick() {
        mPhoneNumberStr = phoneNumberEdt.getText().toString();
        mPasswordStr = passwordEdt.getText().toString();
        // The phone number is checked before the password, so with both blank only the phone hint
        // appears. A blank password alone shows the phone_number_error_tip toast. Nothing is sent
        // unless both fields are non-blank.
        if (StringUtils.isNotBlank(mPhoneNumberStr)) {
            if (StringUtils.isNotBlank(mPasswordStr)) {
                RequestParams params = new RequestParams();
                params.put("phoneNumber", mPhoneNumberStr);
                params.put("password", mPasswordStr);
                params.put("versionNo", String.valueOf(versionCode));
                params.put("appType", "android");
                params.put("deviceToken", AppContext.UMToken);
                VolleyManager.getInstance().postObject(AppConstant.LOGIN_URL, params, this, 101);
                showProgressBar("请稍等...", false, false);
            } else {
                ViewUtils.showShortToast(R.string.phone_number_error_tip);
            }
        } else {
            ViewUtils.showShortToast(R.string.phone_number_hint);
        }
    }

    @OnClick(R.id.findPassword_tv)
    void findPasswordClick() {
        Intent intent = new Intent(this, FindPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.editPassword_tv)
    void editPasswordClick() {
        Intent intent = new Intent(this, EditPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSuccess(String resultStr, Map<String, String> heads, String url, int requestCode) {
        hideProgressBar();
        super.onSuccess(resultStr, heads, url, requestCode);
        switch (requestCode) {
            case 101:  //登陆
                // A null parse result does nothing further; the dialog was already hidden above. A
                // parsed reply that is not a success shows its message.
                TransitData transitData = JsonUtils.fromJson(resultStr, TransitData.class);
                if (transitData != null) {
                    if (transitData.isSuccess()) {
                        FileUtils.writeFile(StringUtils.appendDateToEnd("用户登陆系统——LoginActivity"));
                        // The account, including the password and the driver id and change key
                        // from this reply, is stored only when the box is ticked.
                        if (rememberPasswordCbx.isChecked()) {
                            AccountData loginData = new AccountData();
                            loginData.setPhoneNumber(mPhoneNumberStr);
                            loginData.setPassword(mPasswordStr);
                            loginData.setDriverId(transitData.getDriverId());
                            loginData.setChangeKey(transitData.getChangeKey());
                            PersistentUtil.saveAccount(mContext, loginData);
                        }

                        AppContext.getInstance().setDriverMobile(mPhoneNumberStr);

                        // This request reuses the change key from the login reply. Because prompt
                        // runs right after it is posted, its code 116 reply can arrive after this
                        // activity has finished.
                        RequestParams params = new RequestParams();
                        params.put("changeKey", transitData.getChangeKey());
                        VolleyManager.getInstance().postObject(AppConstant.GPS_INTERVAL_URL, params, this, 116);

                        // The transit data is saved and the business list is set before prompt,
                        // which starts the next screen and finishes this one.
                        PersistentUtil.saveTransitData(this, transitData);
                        AppContext.getInstance().setMainBizList(transitData.getMainBizList());
                        prompt();
                        hideProgressBar();
                    } else {
                        ViewUtils.showShortToast(transitData.getMessage());
                        hideProgressBar();
                    }
                }
                break;
            case 116:
                JSONObject jsonObj = JSONObject.parseObject(resultStr);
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
    public void onFailure(String errorMsg, String url, int requestCode) {
        super.onFailure(errorMsg, url, requestCode);
        hideProgressBar();
    }

    @OnCheckedChanged(R.id.password_show_cbx)
    void showPasswordChange(boolean isCheck) {
        if (isCheck) {
            passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.temporary_login_tv)
    void temporaryLogin() {
        Intent intent = new Intent(this, TemporaryLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 进入主界面
     */
    private void toWayBillReceive() {
        ActivityUtils.intentMain(this);
        finish();
    }

    /**
     * When the welcome flag is unset, the guide screen opens instead of the main screen; both
     * paths finish this activity.
     */
    private void prompt() {
        if (!SharedUtils.getWelcomeFlag(this)) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            toWayBillReceive();
        }
    }

    @Override
    public boolean onBack() {
        finish();
        return true;
    }
}
