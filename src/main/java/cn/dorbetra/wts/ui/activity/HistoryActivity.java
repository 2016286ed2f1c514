/*
 * Shows a history screen with three swipeable pages (previous, current and custom), each a
 * fragment in a ViewPager, under a tab strip whose labels and underlines follow the selected page.
 * On start, and whenever the right-hand toolbar layout is tapped, it posts two history queries for
 * the stored user, month "1" and month "2". Each JSON reply is routed by its request code into the
 * current-month or previous-month fragment. Tab taps move the pager, and page changes recolour the
 * strip through clickColor. The fragments are created in initView before any request is sent, so
 * replies always find them in place.
 */
package cn.dorbetra.wts.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.model.HistoryData;
import cn.dorbetra.wts.model.JsonResultData;
import cn.dorbetra.wts.model.TransitData;
import cn.dorbetra.wts.ui.BaseActivity;
import cn.dorbetra.wts.ui.adapter.FragmentAdapter;
import cn.dorbetra.wts.ui.fragment.HistoryCustomFragment;
import cn.dorbetra.wts.ui.fragment.HistoryLastFragment;
import cn.dorbetra.wts.ui.fragment.HistoryNowFragment;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.plus.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 历史记录
 */
public class HistoryActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.right_layout)
    View mRightLayout;

    /**
     * These views are looked up by id rather than bound, and are grouped per tab. The layout is
     * the tap target, the TextView is the label that clickColor colours, and the View is the
     * underline, shown only for the selected tab.
     */
    private ViewPager historyVp;
    private LinearLayout lastLayout, nowLayout, customLayout;
    private TextView lastTv, nowTv, customTv;
    private View lastView, nowView, customView;

    private HistoryLastFragment historyLastFragment;
    private HistoryNowFragment historyNowFragment;
    private HistoryCustomFragment historyCustomFragment;

    private List<Fragment> frameList;
    private FragmentAdapter mFragmentAdapter;
    /**
     * Holds the body of the month "1" reply once that reply parses with a success header.
     */
    private List<HistoryData> historyList;

    @Override
    protected int initLayout() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView(android.os.Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        historyVp = (ViewPager) findViewById(R.id.history_viewpager);
        lastLayout = (LinearLayout) findViewById(R.id.history_layout_last);
        nowLayout = (LinearLayout) findViewById(R.id.history_layout_now);
        customLayout = (LinearLayout) findViewById(R.id.history_custom);
        lastView = findViewById(R.id.history_view_last);
        nowView = findViewById(R.id.history_view_now);
        customView = findViewById(R.id.history_view_custom);
        lastTv = (TextView) findViewById(R.id.history_last_tv);
        nowTv = (TextView) findViewById(R.id.history_now_tv);
        customTv = (TextView) findViewById(R.id.history_custom_tv);

        mToolbarTitleTv.setText("历史记录");
        mRightLayout.setVisibility(View.VISIBLE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.mipmap.header_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frameList = new ArrayList<>();
        historyLastFragment = new HistoryLastFragment();
        historyNowFragment = new HistoryNowFragment();
        historyCustomFragment = new HistoryCustomFragment();

        // The add order fixes the page indices used by onClick, onPageSelected and setCurrentItem:
        // 0 is previous, 1 is current and 2 is custom.
        frameList.add(historyLastFragment);
        frameList.add(historyNowFragment);
        frameList.add(historyCustomFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), frameList);
        historyVp.setAdapter(mFragmentAdapter);
        // The pager opens on the current-month page. The page listener is attached only
        // afterwards, so this first selection does not run clickColor and the strip's starting
        // colours are not set here.
        historyVp.setCurrentItem(1);
        lastLayout.setOnClickListener(this);
        nowLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        mRightLayout.setOnClickListener(this);
        loadData();

        historyVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0..2 leave the strip unchanged.
                switch (position) {
                    case 0:
                        clickColor(lastTv, lastView);
                        break;
                    case 1:
                        clickColor(nowTv, nowView);
                        break;
                    case 2:
                        clickColor(customTv, customView);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sends two POSTs to the same history URL with the same user id and change key, differing only
     * in month and request code: month "1" uses 122 and month "2" uses 123. A user must already be
     * stored through PersistentUtil, because getUserInfo() is dereferenced directly. One loading
     * dialog covers both requests.
     */
    private void loadData() {
        showProgressBar("加载中...", false, false);
        TransitData localData = PersistentUtil.getTransitData(this);
        RequestParams params = new RequestParams();
        params.put("fwUserId", localData.getUserInfo().getUserId());
        params.put("month", "1");
        params.put("changeKey", AppContext.getInstance().getChangeKey());
        VolleyManager.getInstance().postJsonObject(AppConstant.LOOK_HISTORY_URL, params.toJsonString(), this, 122);

        RequestParams requestParams = new RequestParams();
        requestParams.put("fwUserId", localData.getUserInfo().getUserId());
        requestParams.put("month", "2");
        requestParams.put("changeKey", AppContext.getInstance().getChangeKey());
        VolleyManager.getInstance().postJsonObject(AppConstant.LOOK_HISTORY_URL, requestParams.toJsonString(), this, 123);
    }

    @Override
    public void onSuccess(String resultStr, Map<String, String> heads, String url, int requestCode) {
        super.onSuccess(resultStr, heads, url, requestCode);
        // The dialog is hidden by whichever reply arrives first, so the other request may still be
        // in flight after it closes.
        hideProgressBar();
        switch (requestCode) {
            // Month "1" reply. A null parse result is ignored silently. A header whose getSucess
            // is anything but "1" shows the server's message. Otherwise the body list is kept in
            // historyList and passed to the current-month fragment.
            case 122:
                JsonResultData<List<HistoryData>> result = JsonUtils.fromJsonGeneric(resultStr, new TypeReference<JsonResultData<List<HistoryData>>>() {
                });
                if (result == null || !result.getHeader().getSucess().equals("1")) {
                    if (result != null) {
                        ViewUtils.showShortToast(result.getHeader().getMessageContent());
                    }
                } else {
                    historyList = new ArrayList<HistoryData>();
                    historyList = result.getBody();
                    historyNowFragment.loadData(historyList);
                }
                break;
            // Month "2" reply, handled the same way, except that its body goes to the
            // previous-month fragment and is not stored in historyList.
            case 123:
                JsonResultData<List<HistoryData>> data = JsonUtils.fromJsonGeneric(resultStr, new TypeReference<JsonResultData<List<HistoryData>>>() {
                });
                if (data == null || !data.getHeader().getSucess().equals("1")) {
                    if (data != null) {
                        ViewUtils.showShortToast(data.getHeader().getMessageContent());
                    }
                } else {
                    historyLastFragment.loadData(data.getBody());
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Tab taps only move the pager, and the colouring then follows from onPageSelected. The
        // right-hand layout re-sends both month requests, and the fragments receive fresh data as
        // the replies arrive.
        switch (v.getId()) {
            case R.id.history_layout_last:
                historyVp.setCurrentItem(0);
                break;
            case R.id.history_layout_now:
                historyVp.setCurrentItem(1);
                break;
            case R.id.history_custom:
                historyVp.setCurrentItem(2);
                break;
            case R.id.right_layout:
                loadData();
                break;
        }
    }

    /**
     * Resets all three labels to gray and hides all three underlines, then highlights only the
     * given pair, so exactly one tab looks selected. For example, clickColor(customTv, customView)
     * leaves customTv blue with its underline visible and the other two gray.
     */
    private void clickColor(TextView textView, View view) {
        lastView.setVisibility(View.INVISIBLE);
        nowView.setVisibility(View.INVISIBLE);
        customView.setVisibility(View.INVISIBLE);
        lastTv.setTextColor(ContextCompat.getColor(this, R.color.gray));
        nowTv.setTextColor(ContextCompat.getColor(this, R.color.gray));
        customTv.setTextColor(ContextCompat.getColor(this, R.color.gray));
        textView.setTextColor(ContextCompat.getColor(this, R.color.blue));
        view.setVisibility(View.VISIBLE);
    }
}
