/*
 * Forgotten-password screen: the submit click takes the phone number and posts it with a fixed
 * change key and the current local time, under action id 118. It shows a progress dialog that
 * cannot be cancelled until onSuccess or onFailure dismisses it. A reply that parses and reports
 * success shows the server's message and closes the screen; any other reply leaves it open.
 */
package cn.dorbetra.wts.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.StringUtils;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.model.ForgetPasswordData;
import cn.dorbetra.wts.ui.BaseActivity;

import com.android.volley.plus.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.username_edt)
    EditText userNameEdt;

    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;


    @Override
    protected int initLayout() {
        return R.layout.activity_findpasswod;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.header_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbarTitleTv.setText("找回密码");
    }

    @OnClick(R.id.submit_password_btn)
    void findPasswordClick(View v) {
        String userName = userNameEdt.getText().toString();
        // The only input check is that the number is not blank; when it is blank, a hint toast is
        // shown and nothing is sent.
        if (StringUtils.isNotBlank(userName)) {
            // The timestamp is formatted as year-month-day hour:minute:second in the device's
            // default time zone, built anew for each click.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINESE);
            String time = formatter.format(new Date());
            RequestParams params = new RequestParams();
            params.put("phoneNumber", userName);
            params.put("changeKey", CommUtils.md5Encode("WTS"));
            params.put("timestamp", time);
            VolleyManager.getInstance().postObject(AppConstant.FORGETPASSWORD_URL, params, this, 118);
            // Passing false for isCancel keeps the user from dismissing the wait dialog before the
            // reply arrives.
            showProgressBar("请稍等...", false, false);
        } else {
            ViewUtils.showShortToast(R.string.phone_number_hint);
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {

        // Dismissed first for every reply, whatever its action id.
        hideProgressBar();
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case 118:

                ForgetPasswordData forgetPasswordData = JsonUtils.fromJson(response, ForgetPasswordData.class);
                // The toast text comes from the server message, and the screen only closes on
                // success.
                if (forgetPasswordData != null) {
                    if (forgetPasswordData.isSuccess()) {
                        ViewUtils.showLongToast(forgetPasswordData.getMessage());
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String errorMsg, String url, int actionId) {
        super.onFailure(errorMsg, url, actionId);
        hideProgressBar();
    }

    @Override
    public boolean onBack() {
        finish();
        return true;
    }
}
