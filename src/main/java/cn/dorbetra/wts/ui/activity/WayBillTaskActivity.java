/*
 * Hosts a WayBillFragment declared in the layout and feeds it the waybill chosen by the caller.
 * initView reads the OrderNumData from the "wayBillData" extra, finds the fragment by id, sets its
 * data and then asks it to refresh, so the fragment draws the waybill that was passed in.
 */
package cn.dorbetra.wts.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.OrderNumData;
import cn.dorbetra.wts.ui.BaseActivity;
import cn.dorbetra.wts.ui.BaseFragment;
import cn.dorbetra.wts.ui.fragment.WayBillFragment;

public class WayBillTaskActivity extends BaseActivity implements BaseFragment.BackHandleInterface {


    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;

    @Bind(R.id.toolbar)
    Toolbar toolbar;


    private FragmentManager mFragmentManager;

    //运单作业明细类
    private WayBillFragment mWayBillFragment;


    @Override
    protected int initLayout() {
        return R.layout.activity_waybill_task;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mToolbarTitleTv.setText(R.string.waybill_detail);

        OrderNumData orderNumData = (OrderNumData) getIntent().getSerializableExtra("wayBillData");

        mFragmentManager = getSupportFragmentManager();

        // The fragment comes from the layout, so it exists once the layout is inflated; the cast
        // fails if that id holds another fragment type.
        mWayBillFragment = (WayBillFragment) mFragmentManager
                .findFragmentById(R.id.waybill_task_frmt);

        // The data is set before refreshView so that the refresh draws this waybill.
        mWayBillFragment.setOrderNumData(orderNumData);
        mWayBillFragment.refreshView();
    }

    /**
     * Fragments report themselves here as the selected one; this screen ignores the report.
     */
    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {

    }

    /**
     * Back closes this screen.
     */
    @Override
    public boolean onBack() {
        finish();
        return true;
    }


}
