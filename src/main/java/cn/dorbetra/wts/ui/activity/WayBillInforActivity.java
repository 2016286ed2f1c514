/*
 * Shows the waybills passed in by the caller as an expandable list under a toolbar with a back
 * arrow. The caller must put a serializable List of OrderNumData under the extra "orderNumlist".
 * That list is handed as it is to WayBillInforAdapter, which supplies the group and child rows.
 */
package cn.dorbetra.wts.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.OrderNumData;
import cn.dorbetra.wts.ui.BaseActivity;
import cn.dorbetra.wts.ui.adapter.WayBillInforAdapter;

import java.util.List;

/**
 * 运单明细
 */

public class WayBillInforActivity extends BaseActivity {
    private ExpandableListView expandableListView;
    private WayBillInforAdapter adapter;
    private List<OrderNumData> orderList;  //运单
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;

    @Override
    protected int initLayout() {
        return R.layout.my_message_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The list view is not bound by ButterKnife, so it is looked up here by id after
        // super.initView.
        expandableListView = (ExpandableListView) findViewById(R.id.expendlist);
        mToolbarTitleTv.setText("运单明细");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.mipmap.header_back); //返回 toolbar(ButterKnife)
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cast is unchecked, and a missing extra yields null, which is passed to the adapter
        // as it is.
        orderList = (List<OrderNumData>) getIntent().getSerializableExtra("orderNumlist");
        adapter = new WayBillInforAdapter(this, orderList);
        expandableListView.setAdapter(adapter);
        // Passing null removes the default expand and collapse arrow from each group row.
        expandableListView.setGroupIndicator(null);
    }


}
