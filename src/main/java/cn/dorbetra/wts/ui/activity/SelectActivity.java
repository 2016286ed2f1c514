/*
 * Lets the user pick one bookable time slot for a chosen day and submit it as a booking. initView
 * reads the intent extras, builds the five-day strip and requests the first day's grid under
 * action 125. onSuccess turns that reply into hour rows in LlTime, one header per column in
 * LlParking and one column of slot cells per inner list in LlContent. Tapping a free cell stores
 * its slot in timeParkData, and the submit button posts it under action 126. A good reply starts
 * the waybill request, opens OrderFinishActivity and closes this screen. A "selectCar" event
 * clears the three layouts and reloads them for another day.
 */
package cn.dorbetra.wts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.common.utils.DataUtils;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.common.widget.wheel.SyncHorScrollView;
import cn.dorbetra.wts.common.widget.wheel.SyncScrollView;
import cn.dorbetra.wts.listener.HorScrollViewListener;
import cn.dorbetra.wts.listener.ScrollViewListener;
import cn.dorbetra.wts.model.JsonResultData;
import cn.dorbetra.wts.model.LocationData;
import cn.dorbetra.wts.model.MainBizData;
import cn.dorbetra.wts.model.OrderFinishData;
import cn.dorbetra.wts.model.TimeParkData;
import cn.dorbetra.wts.model.TimeWodData;
import cn.dorbetra.wts.model.TransitData;
import cn.dorbetra.wts.model.WeekData;
import cn.dorbetra.wts.ui.BaseActivity;
import cn.dorbetra.wts.ui.adapter.GalleryAdapter;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.plus.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class SelectActivity extends BaseActivity implements ScrollViewListener, HorScrollViewListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.title_submit)
    TextView submitTv;
    @Bind(R.id.id_recyclerview_horizontal)
    RecyclerView mRecyclerView;
    /**
     * Two pairs of views mirror each other's scroll offset through the listener methods below:
     * scViTime with scViCon vertically, and hscvParking with hscvCon horizontally.
     */
    private SyncScrollView scViTime = null;
    private SyncScrollView scViCon = null;
    private SyncHorScrollView hscvParking = null;
    private SyncHorScrollView hscvCon = null;
    /**
     * LlTime takes the hour rows, LlContent the slot columns and LlParking the column headers;
     * selectCar empties all three before reloading.
     */
    private LinearLayout LlTime = null;
    private LinearLayout LlContent = null;
    private LinearLayout LlParking = null;
    /**
     * The slot that is selected now: set from the intent, replaced by a tap on a cell, and reset
     * to a fresh instance when the day changes.
     */
    private TimeParkData timeParkData;
    private TimeWodData timeWodData;
    private MainBizData mainBizData;
    /**
     * The cell tapped last; it goes back to white when another cell is tapped.
     */
    private View oldTv;
    private List<WeekData> weekList;
    private GalleryAdapter galleryAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        scViTime = (SyncScrollView) findViewById(R.id.scv_time);
        scViCon = (SyncScrollView) findViewById(R.id.scv_con);
        hscvParking = (SyncHorScrollView) findViewById(R.id.hscv_parking);
        hscvCon = (SyncHorScrollView) findViewById(R.id.hsor_con);
        LlTime = (LinearLayout) findViewById(R.id.ll_time);
        LlContent = (LinearLayout) findViewById(R.id.ll_content);
        LlParking = (LinearLayout) findViewById(R.id.ll_parking);
        mToolbarTitleTv.setText("选择车位");
        submitTv.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.header_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scViTime.setScrollViewListener(this);
        scViCon.setScrollViewListener(this);
        hscvParking.setScrollViewListener(this);
        hscvCon.setScrollViewListener(this);
        timeParkData = new TimeParkData();
        // If the caller passes a slot, it is selected from the start: setList highlights the cell
        // with the same id, and submit can go ahead without a tap.
        timeParkData = (TimeParkData) getIntent().getSerializableExtra("data");
        mainBizData = (MainBizData) getIntent().getSerializableExtra("mainBizData");
        //车位加载
        initWeek();
        // Loads index 0, the same position that initWeek labels "today" and marks with state 1.
        lodeData(DataUtils.getSevendateTwo().get(0));
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is refused with a toast until a slot with an id is held, for example
                // right after a day change has reset timeParkData.
                if (timeParkData == null || timeParkData.getId() == null) {
                    ViewUtils.showShortToast("请选择车位");
                } else {
                    showProgressBar("提交中...", false, false);
                    RequestParams params = new RequestParams();
                    params.put("shipid", mainBizData.getWayBillId());
                    params.put("carid", mainBizData.getDriverId());
                    params.put("bookport", timeParkData.getPortid());
                    params.put("timeid", timeParkData.getId());
                    params.put("appPhoneNum", AppContext.getInstance().getDeviceId_2());
                    params.put("changeKey", AppContext.getInstance().getChangeKey());
                    params.put("userId", PersistentUtil.getTransitData(SelectActivity.this.mContext).getUserInfo().getUserId());
                    // The reply comes back to onSuccess as action 126.
                    VolleyManager.getInstance().postJsonObject(AppConstant.GET_TIME_SUBMIT_URL,
                            params.toJsonString(), SelectActivity.this, 126);
                }
            }
        });
    }

    /**
     * Requests the slot grid for one date string, whose reply is handled as action 125.
     * mainBizData and the stored user info are used directly, so both must be present.
     */
    void lodeData(String parkData) {
        showProgressBar("加载中...", false, false);
        TransitData localData = PersistentUtil.getTransitData(this);
        RequestParams params = new RequestParams();
        params.put("userId", localData.getUserInfo().getUserId());
        params.put("parkData", parkData);
        params.put("wayBillId", mainBizData.getWayBillId());
        params.put("changeKey", AppContext.getInstance().getChangeKey());
        VolleyManager.getInstance().postJsonObject(AppConstant.GET_TIME_TODAY_PORT_URL,
                params.toJsonString(), this, 125);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // The progress bar is hidden before the reply is dispatched, whatever its action id.
        hideProgressBar();
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case 125:
                //结果为失败
                JsonResultData<Object> failResult = JsonUtils.fromJsonGeneric(response,
                        new TypeReference<JsonResultData<Object>>() {
                        });
                if (failResult != null && "0".equals(failResult.getHeader().getSucess())) {
                    ViewUtils.showShortToast(failResult.getHeader().getMessageContent());
                    return;
                }
                JsonResultData<TimeWodData> result = JsonUtils.fromJsonGeneric(response,
                        new TypeReference<JsonResultData<TimeWodData>>() {
                        });
                // Only a flag of exactly "1" builds the grid. Any other flag, or a reply that
                // can't be parsed, closes the screen, after a toast when there is a header to
                // read.
                if (result != null && result.getHeader().getSucess() != null && result.getHeader().getSucess().equals("1")) {
                    timeWodData = result.getBody();
                    initTimeWod(timeWodData);
                } else {
                    if (result != null) {
                        ViewUtils.showShortToast(result.getHeader().getMessageContent());
                    }
                    finish();
                }
                break;
            case 126:
                JsonResultData<Object> data = JsonUtils.fromJsonGeneric(response,
                        new TypeReference<JsonResultData<Object>>() {
                        });
                // An explicit "0" shows the server message and keeps the screen open, so the user
                // can pick another slot and submit again.
                if (data != null && "0".equals(data.getHeader().getSucess())) {
                    ViewUtils.showShortToast(data.getHeader().getMessageContent());
                    return;
                }
                //提交订单
                JsonResultData<List<OrderFinishData>> finishResult = JsonUtils.fromJsonGeneric(response,
                        new TypeReference<JsonResultData<List<OrderFinishData>>>() {
                        });
                if (finishResult != null) {
                    // A "1" flag with an empty list is also treated as a failure. This check is
                    // what makes the get(0) below safe to call.
                    if (!"1".equals(finishResult.getHeader().getSucess()) || finishResult.getBody().size() <= 0) {
                        ViewUtils.showShortToast(finishResult.getHeader().getMessageContent());
                        return;
                    }
                    //获取changeKey
                    String changeKey = AppContext.getInstance().getChangeKey();
                    // The location is optional: lat and lng are sent only when a saved location
                    // exists.
                    LocationData locationData = PersistentUtil.loadLocationData(mContext);
                    //领单
                    RequestParams params = new RequestParams();
                    //mainBizid
                    params.put("mainBizID", mainBizData.getId());
                    params.put("changeKey", changeKey);
                    params.put("appPhoneNum", AppContext.getInstance().getDeviceId_2());
                    if (locationData != null) {
                        params.put("lat", String.valueOf(locationData.getLat()));
                        params.put("lng", String.valueOf(locationData.getLng()));
                    }
                    // The waybill request is sent without waiting for its reply. Action 103 has no
                    // case in this switch, so its reply only gets hideProgressBar and the base
                    // class handling.
                    VolleyManager.getInstance().postObject(AppConstant.RECEIVE_WAYBILL_URL, params, this,
                            103);
                    //跳转操作页
                    Intent intent = new Intent(
                            this, OrderFinishActivity.class);
                    // Only the first OrderFinishData of the list is passed on.
                    intent.putExtra("data", finishResult.getBody().get(0));
                    intent.putExtra("mainBizData", mainBizData);
                    intent.putExtra("state", 1);
                    intent.putExtra("ymtState","3");
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailure(String errorMsg, String url, int actionId) {
        super.onFailure(errorMsg, url, actionId);
    }

    @Override
    public void onScrollChanged(SyncScrollView scrollView, int x, int y, int oldx,
                                int oldy) {
        // Whichever vertical view moved, the other is scrolled to the same x and y, so the time
        // column stays level with the grid.
        if (scrollView == scViTime) {
            scViCon.scrollTo(x, y);
        } else if (scrollView == scViCon) {
            scViTime.scrollTo(x, y);
        }
    }

    @Override
    public void onHorScrollChanged(SyncHorScrollView scrollView, int x, int y, int oldx, int oldy) {
        // This is the horizontal pair: the header row follows the grid columns and the grid
        // follows the header row.
        if (scrollView == hscvParking) {
            hscvCon.scrollTo(x, y);
        } else if (scrollView == hscvCon) {
            hscvParking.scrollTo(x, y);
        }
    }

    //Time初始化
    private void initTimeWod(TimeWodData timeWodData) {
        // There are up to two working spans, and each is given as whole hours. A span with a start
        // must also have an integer end, or parseInt throws. Rows are added for span 1 and then
        // span 2, so any hours between the spans get no rows.
        if (timeWodData.getDayWorkStart1() != null) {
            setTimeList(Integer.parseInt(timeWodData.getDayWorkStart1()),
                    Integer.parseInt(timeWodData.getDayWorkEnd1()));
        }
        if (timeWodData.getDayWorkStart2() != null) {
            setTimeList(Integer.parseInt(timeWodData.getDayWorkStart2()),
                    Integer.parseInt(timeWodData.getDayWorkEnd2()));
        }
        setParking(timeWodData.getData());
    }

    private void setParking(List<List<TimeParkData>> list) {
        // Each inner list is one column and must not be empty, because its header takes the port
        // name of the first entry. Headers and columns are added in the same order, so that they
        // line up.
        for (List<TimeParkData> t : list) {
            View view = getLayoutInflater().inflate(R.layout.item_parking, null);
            TextView tv = (TextView) view.findViewById(R.id.text);
            tv.setText(t.get(0).getPortname());
            LlParking.addView(view);
            setList(t);
        }

    }

    /**
     * 初始化时间数据
     *
     * @param stime
     * @param etime
     */
    private void setTimeList(int stime, int etime) {
        // Adds one row per hour from the start up to, not including, the end, labelled HH:00 and
        // HH:30. For example, 8 to 11 gives three rows, the first being "08:00".
        for (int i = stime; i < etime; i++) {
            // Hours below 10 get a leading zero, so 8 becomes "08".
            String t = "" + i;
            if (i < 10) {
                t = "0" + t;
            }
            View view = getLayoutInflater().inflate(R.layout.item_time, null);
            TextView tv1 = (TextView) view.findViewById(R.id.text);
            TextView tv2 = (TextView) view.findViewById(R.id.ban);
            Log.e("SelectTime", "当前时间" + t);
            tv1.setText(t + ":00");
            tv2.setText(t + ":30");
            LlTime.addView(view);
        }
    }

    private void setList(List<TimeParkData> list) {
        View view = getLayoutInflater().inflate(R.layout.item_select, null);
        LinearLayout liBlockList = (LinearLayout) view.findViewById(R.id.block_list);
        //时间段
        int height = CommUtils.dip2px(this, mmToint(list.get(0).getEndtime()) - mmToint(list.get(0).getStarttime()) - 1);
        for (int i = 0; i < list.size(); i++) {
            int margin = 0;
            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);

            //当时间为当天第一个时
            if (i == 0) {
                // The first slot is pushed down by its minutes after the first hour of the column:
                // the morning start, or the afternoon start when the morning is unset. For
                // example, start "8" and a slot at 09:00 give a 60 dp top margin.
                margin = mmToint(list.get(i).getStarttime()) - mmToint((timeWodData.getDayWorkStart1() != null
                        ? timeWodData.getDayWorkStart1() : timeWodData.getDayWorkStart2()) + ":00");
            } else {
                // This is the gap in minutes from the end of the previous slot. A nonzero gap has
                // the break between the spans taken off it. For example, with spans 8–12 and
                // 14–18, a slot at 14:00 after one ending at 12:00 gives 120 − 2×60 = 0, so the
                // afternoon cells sit right under the morning ones, just as the time rows skip
                // those hours. With no second span, the margin stays 0.
                int mInt = mmToint(list.get(i).getStarttime()) - mmToint(list.get(i - 1).getEndtime());
                Log.e("shot", String.valueOf(i));
                if (mInt != 0 && timeWodData.getDayWorkStart2() != null) {
                    //间隔时间
                    int intervalTime = Integer.parseInt(timeWodData.getDayWorkStart2()) - Integer.parseInt(timeWodData.getDayWorkEnd1());
                    margin = mInt - intervalTime * 60;
                }
            }

            // The top margin places the cell in time. The 1 dp bottom margin gives back the minute
            // taken from the height.
            Params.setMargins(0, CommUtils.dip2px(this, margin), 0, CommUtils.dip2px(this, 1.0F));
            TextView tv = new TextView(this);
            tv.setLayoutParams(Params);
            // The slot is kept as the tag, and the click handler reads it back from there.
            tv.setTag(list.get(i));
            // A cell can be booked only when status is 0 and delflag is not "1". Any other cell is
            // shown as select_no and gets no click handler.
            if (list.get(i).getStatus() == 0 && !"1".equals(list.get(i).getDelflag())) {

                // After a reload, the cell whose id matches the held selection is drawn as
                // selected again. The entry's id must not be null here.
                if (timeParkData != null && list.get(i).getId().equals(timeParkData.getId())) {
                    tv.setBackgroundResource(R.color.select_ed);
                } else {
                    tv.setBackgroundResource(R.color.white);
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only one cell is highlighted at a time: the previous one is reset before
                        // the new one is marked.
                        if (oldTv != null) {
                            oldTv.setBackgroundResource(R.color.white);
                        }
                        timeParkData = (TimeParkData) v.getTag();
                        oldTv = v;
                        v.setBackgroundResource(R.color.select_ed);
                    }
                });
            } else {
                tv.setBackgroundResource(R.color.select_no);
            }
            liBlockList.addView(tv);
        }
        // Columns are added in the same order as their headers in setParking.
        LlContent.addView(view);
    }

    /**
     * @param time 时间，格式 HH:mm
     * @return 换算后的分钟数，格式不符时为 0
     */
    private int mmToint(String time) {
        // Turns "HH:mm" into minutes since midnight, for example "09:30" becomes 570. Null, or
        // text without exactly one colon, gives 0, and parts that are not numbers throw
        // NumberFormatException.
        if (time != null && time.split(":").length == 2) {
            return Integer.parseInt(time.split(":")[0]) * 60 +
                    Integer.parseInt(time.split(":")[1]);
        } else {
            return 0;
        }
    }

    void initWeek() {
        //加载日期列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        weekList = new ArrayList<>();
        // Builds five days. The shown date comes from getSevendate and the weekday from
        // getSevendateTwo at the same index. The first two are labelled today and tomorrow, and
        // state 1 marks the selected day.
        for (int i = 0; i < 5; i++) {
            WeekData weekData = new WeekData();
            weekData.setDay(DataUtils.getSevendate().get(i));
            if (i == 0) {
                weekData.setWeek("今天");
                weekData.setState(1);
            } else if (i == 1) {
                weekData.setWeek("明天");
                weekData.setState(0);
            } else {
                weekData.setState(0);
                weekData.setWeek(DataUtils.getWeekByDateStr(DataUtils.getSevendateTwo().get(i)));
            }
            weekList.add(weekData);
        }
        galleryAdapter = new GalleryAdapter(this, weekList);
        mRecyclerView.setAdapter(galleryAdapter);
    }

    //eventbus
    @Subscriber(tag = "selectCar")
    void selectCar(int num) {
        // num is an index into the five-day list, and a value outside 0–4 throws on get. The
        // selection is reset, only that day is marked, the adapter is replaced and the three
        // layouts are cleared so the new rows don't stack onto the old ones. Then the grid for
        // that day's date is requested.
        timeParkData = new TimeParkData();
        for (int i = 0; i < weekList.size(); i++) {
            weekList.get(i).setState(0);
        }
        weekList.get(num).setState(1);
        galleryAdapter = new GalleryAdapter(this, weekList);
        mRecyclerView.setAdapter(galleryAdapter);
        //数据初始化
        LlTime.removeAllViews();
        LlContent.removeAllViews();
        LlParking.removeAllViews();
        lodeData(DataUtils.getSevendateTwo().get(num));
    }

}
