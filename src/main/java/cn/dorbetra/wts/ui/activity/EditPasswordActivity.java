/*
 * Change-password screen: the submit click checks the inputs in order, posts the change with
 * action id 121, and shows a cancelable progress dialog. The network layer then calls onSuccess or
 * onFailure, and both close that dialog. The screen closes only when the server reply parses and
 * reports success; on any other reply it stays open for another try.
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

import java.util.Map;

/**
 * 修改密码
 */
public class EditPasswordActivity extends BaseActivity {

    @Bind(R.id.username_edt)
    EditText userNameEdt;
    @Bind(R.id.pwd_old)
    EditText pwdOld;
    @Bind(R.id.pwd_new)
    EditText pwdNew;
    @Bind(R.id.pwd_check)
    EditText pwdCheck;

    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int initLayout() {
        return R.layout.activity_editpasswod;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The title is set in code, which overrides any text the layout gives it.
        mToolbarTitleTv.setText("修改密码");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.mipmap.header_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.submit_password_btn)
    void findPasswordClick(View v) {
        String userName = userNameEdt.getText().toString();
        String pOld = pwdOld.getText().toString();
        String pNew = pwdNew.getText().toString();
        String pCheck = pwdCheck.getText().toString();
        // Checks run in order and only the first failing one shows a toast, so an empty name hides
        // the errors in the other fields.
        if (!StringUtils.isNotBlank(userName)) {
            ViewUtils.showShortToast(R.string.phone_number_hint);
        }else if (!StringUtils.isNotBlank(pOld)) {
            ViewUtils.showShortToast("请输入旧密码");
        }else if (!StringUtils.isNotBlank(pNew)) {
            ViewUtils.showShortToast("请输入新密码");
        } else if (!pNew.equals(pCheck)) {
            ViewUtils.showShortToast("两次密码不一致");
        } else {
            RequestParams params = new RequestParams();
            params.put("phoneNumber", userName);
            params.put("changeKey", CommUtils.md5Encode("WTS"));
            params.put("oldpwd", pOld);
            params.put("newpwd", pNew);
            // The number 121 is the action id that onSuccess switches on to tell this reply apart
            // from others.
            VolleyManager.getInstance().postObject(AppConstant.EDITPASSWORD_URL, params, this, 121);
            // The dialog is shown after the post is queued; the reply callbacks are what dismiss
            // it.
            showProgressBar("请稍等...", true, false);
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {

        // Hidden before the switch, so the dialog closes for any reply, including ones for other
        // action ids.
        hideProgressBar();
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case 121:
                ForgetPasswordData forgetPasswordData = JsonUtils.fromJson(response, ForgetPasswordData.class);
                // A reply that fails to parse, or that reports failure, shows nothing and leaves
                // the screen open.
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
        // Returns true after closing the screen, so the back action counts as handled.
        finish();
        return true;
    }
}
