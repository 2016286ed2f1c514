/*
 * Shows a shipment order's berth details and lets the user sign in for it. initView reads the
 * order, the business record and a state string from intent extras. It fills in the order number,
 * place and time window, turns the booking date into 今天, 明天 or a written date, and draws a QR code
 * of sid and tid. The title button doubles as state: sign() runs only while it reads 签到. A
 * successful reply to the sign-in request (action 129) flips the button to 已签到 and posts a
 * follow-up request (action 105). The toolbar arrow and the back key leave through back(), which
 * posts a refresh event first.
 */
package cn.dorbetra.wts.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.model.IntentData;
import cn.dorbetra.wts.model.JsonResultData;
import cn.dorbetra.wts.model.LocationData;
import cn.dorbetra.wts.model.MainBizData;
import cn.dorbetra.wts.model.OrderFinishData;
import cn.dorbetra.wts.model.SignData;
import cn.dorbetra.wts.ui.BaseActivity;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.plus.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 装运单车位信息
 */

public class OrderFinishActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;      //标题文本框
    @Bind(R.id.order_no)
    TextView noTv;
    @Bind(R.id.car_infor_tv)
    TextView carInforTv;
    @Bind(R.id.day)
    TextView dayTv;
    private ImageView imgQR;//二维码
    @Bind(R.id.title_submit)
    TextView rightTitle;//签到按钮
    private OrderFinishData orderFinishData;
    private MainBizData mainBizData;
    /**
     * A numeric state string from the intent; it decides the first button label and is set to "1"
     * after a successful sign-in.
     */
    private String ymtState;

    @Override
    protected int initLayout(){
        return R.layout.order_finish_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        mToolbarTitleTv.setText("装运单车位信息");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.header_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        rightTitle.setVisibility(View.VISIBLE);
        super.initView(savedInstanceState);
        imgQR = (ImageView) findViewById(R.id.img_qr);
        orderFinishData = (OrderFinishData) getIntent().getSerializableExtra("data");
        mainBizData = (MainBizData) getIntent().getSerializableExtra("mainBizData");
        ymtState = getIntent().getStringExtra("ymtState");
        // ymtState must be a numeric string, or valueOf throws; for example "3" gives 签到 and "4"
        // gives 已签到.
        if (Integer.valueOf(ymtState) <=3) {
            rightTitle.setText("签到");
        }else {
            rightTitle.setText("已签到");
        }
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new Date());
        // The length check keeps substring(0, 10), the yyyy-MM-dd part, in range.
        if (orderFinishData.getBookdate() != null && orderFinishData.getBookdate().length() > 9) {
            // Whole yyyy-MM-dd dates are compared, e.g. the day after today shows 明天, and a
            // later date shows the full date.
            String bookData = orderFinishData.getBookdate().substring(0, 10);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            if (date.equals(bookData)){
                dayTv.setText("今天");
            }else if (date.compareTo(bookData) < 0){
                if (sDateFormat.format(tomorrow.getTime()).equals(bookData)){
                    dayTv.setText("明天");
                }else {
                    String string = orderFinishData.getBookdate();
                    // Only a bookdate of exactly 10 characters is rewritten, with yyyy-MM-dd
                    // becoming yyyy年MM月dd日; a longer value, such as one with a time part, is shown
                    // unchanged.
                    if (string.length() == 10){
                        dayTv.setText(string.substring(0,4) + "年" + string.substring(5,7) + "月" + string.substring(8,10) + "日");
                    }else {
                        dayTv.setText(string);
                    }
                }

            }else {
                // A booking date before today is shown as stored.
                dayTv.setText(orderFinishData.getBookdate());
            }
        }
        // These lines run even when the date block was skipped, in which case dayTv keeps whatever
        // text it had.
        noTv.setText("运单号:" + orderFinishData.getShipcode());
        carInforTv.setText(orderFinishData.getPname()+ "\n" +orderFinishData.getSstime()+"~"+orderFinishData.getEstime());
        CommUtils.createQR(this, orderFinishData.getSid() + "," + orderFinishData.getTid(), imgQR);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first back press is handled here, and held-key repeats go to the default
        // handling. Routing through back() posts the refresh event before the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The label is the only guard: once it reads 已签到, clicks do nothing.
     */
    @OnClick(R.id.title_submit)
    void rightTitle()
    {
        if (rightTitle.getText().toString().equals("签到")) {
            sign();
        }
    }

    /**
     * Needs a stored location. Without one, it saves an IntentData with state 2, restarts the
     * location service and returns without sending a request. With one, it posts the order's sid,
     * the change key and the coordinates as JSON, tagged 129 so that onSuccess can recognise the
     * reply.
     */
    private void sign() {
        LocationData item = PersistentUtil.loadLocationData(mContext);
        if (item == null) {
            IntentData intentData = new IntentData();
            intentData.setState(2);
            PersistentUtil.saveIntentData(mContext, intentData);
            AppContext.getInstance().startService(true);//重启服务
            ViewUtils.showShortToast("系统正在重启位置服务，请稍候...");
        } else {
            showProgressBar("签到中",false,false);
            RequestParams params = new RequestParams();
            params.put("id", orderFinishData.getSid());
            params.put("changeKey",AppContext.getInstance().getChangeKey());
            // Latitude is sent as abscissa and longitude as ordinate.
            params.put("abscissa", String.valueOf(item.getLat()));
            params.put("ordinate", String.valueOf(item.getLng()));
            VolleyManager.getInstance().postJsonObject(AppConstant.UPDATE_SHIPSTATE_URL, params.toJsonString(), this, 129);
        }
    }

    @Override
    public void onSuccess(final String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideProgressBar();
        hideProgressBar();
        // Only 129 is handled; the reply to the follow-up request, 105, falls to default and gets
        // no handling here.
        switch (actionId) {

            case 129: {
                JsonResultData<SignData> result = JsonUtils.fromJsonGeneric(response,new TypeReference<JsonResultData<SignData>>() {});
                // A null parse skips the label change and the toast, but the QR code below is
                // redrawn anyway.
                if (result != null) {
                    // Success is the string "1"; the server's message is toasted on success and
                    // failure alike.
                    if (result.getBody().getSuccess().equals("1")){
                        ymtState = "1";
                        rightTitle.setText("已签到");
                        // Sent as form parameters from appendParamsData, not as a JSON string like
                        // the sign-in request.
                        VolleyManager.getInstance().postObject(AppConstant.FIRST_STEP_URL,appendParamsData(mainBizData), this,
                                105);
                    }
                    ViewUtils.showShortToast(result.getBody().getMessage());
                }
                CommUtils.createQR(this,orderFinishData.getSid()+","+orderFinishData.getTid(),imgQR);
            }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the follow-up request: the business id, the waybill id and the change key always,
     * plus six location fields only when a stored location exists.
     */
    private RequestParams appendParamsData(MainBizData mainBizData) {
        AppContext.getInstance().getDeviceId_2();
        String changeKey=AppContext.getInstance().getChangeKey();
        LocationData locationData = PersistentUtil.loadLocationData(mContext);

        RequestParams entity = new RequestParams();
        String field = "mainBizID";
        entity.put(field, mainBizData.getId());
        field = "wayBillID";
        entity.put(field, mainBizData.getWayBillId());
        field = "changeKey";
        entity.put(field, changeKey);
        if (locationData != null) {
            field = "lat";
            entity.put(field, String.valueOf(locationData.getLat()));
            field = "lng";
            entity.put(field, String.valueOf(locationData.getLng()));
            field = "radius";
            entity.put(field, String.valueOf(locationData.getRadius()));
            field = "time";
            entity.put(field, String.valueOf(locationData.getTime()));
            field = "locType";
            entity.put(field, String.valueOf(locationData.getLocType()));
            field = "networkLocationType";
            entity.put(field, String.valueOf(locationData.getNetworkLocationType()));
        }
        return entity;
    }

    /**
     * Retries sign() when an IntentData is posted under this tag, then clears the stored
     * IntentData. Because the clearing comes after sign(), it also wipes the IntentData that
     * sign() saves when a location is still missing.
     */
    @Subscriber(tag = "OrderFinishActivity")
    void get(IntentData intentData) {
        sign();
        PersistentUtil.saveIntentData(mContext, null);
    }

    /**
     * Posts an empty string under the refresh tag so subscribers can reload before this screen
     * closes.
     */
    void back() {
        EventBus.getDefault().post("","refresh");
        finish();
    }

    @Override
    public void onFailure(String msg, String url, int id) {
        super.onFailure(msg, url, id);
    }
}
