package cn.dorbetra.wts.ui.activity;

import android.app.Activity;

/**
 * 只作为 BaseFragment.mMainActivity 的字段类型，没有界面也没有地方启动它
 */
public class HomeActivity extends Activity {
}
