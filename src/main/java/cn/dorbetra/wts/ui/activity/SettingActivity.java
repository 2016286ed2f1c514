/*
 * Shows two on/off switches and keeps each one in shared preferences, under keys "1" and "2".
 * initData sets each switch from its stored value, and initView attaches listeners that write the
 * new value back every time the switch is slid. The toolbar's back arrow and onBack both simply
 * finish the screen.
 */
package cn.dorbetra.wts.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.widget.SlideSwitch;
import cn.dorbetra.wts.ui.BaseActivity;

/**
 * 系统设置界面
 */

public class SettingActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.shipping_switch)//接单提醒
            SlideSwitch mShippingSwitch;
    @Bind(R.id.receive_switch)//发单提醒
            SlideSwitch mReceiveSwitch;

    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both keys default to true, so each switch shows as on until a value has been stored.
        mShippingSwitch.setState(mSharePref.getBoolean("1", true));
        mReceiveSwitch.setState(mSharePref.getBoolean("2", true));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mToolbarTitleTv.setText(R.string.system_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.mipmap.header_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The switch and the write use the same key that initData reads. commit writes at once, so
        // the next visit shows the state the user left.
        mShippingSwitch.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                mSharePref.edit().putBoolean("1", true).commit();
            }

            @Override
            public void close() {
                mSharePref.edit().putBoolean("1", false).commit();
            }
        });
        mReceiveSwitch.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                mSharePref.edit().putBoolean("2", true).commit();
            }

            @Override
            public void close() {
                mSharePref.edit().putBoolean("2", false).commit();
            }
        });
    }

    @Override
    public boolean onBack() {
        // Back closes the screen directly and returns true.
        finish();
        return true;
    }
}
