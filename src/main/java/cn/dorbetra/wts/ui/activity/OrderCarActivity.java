/*
 * Lets the user book a parking spot and time slot for one waybill. initView reads the waybill from
 * the intent extra "data", and the today/tomorrow radio group sets state to 1 or 2. Tapping the
 * spot layout opens SelectActivity with request code 1 once a day is chosen, and its result fills
 * timeParkData and the spot text. Submit posts the booking with action id 126. onSuccess then
 * opens OrderFinishActivity on success or shows the server's message.
 */
package cn.dorbetra.wts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.model.JsonResultData;
import cn.dorbetra.wts.model.MainBizData;
import cn.dorbetra.wts.model.OrderFinishData;
import cn.dorbetra.wts.model.TimeParkData;
import cn.dorbetra.wts.ui.BaseActivity;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.plus.RequestParams;

import java.util.List;
import java.util.Map;

/*
* 预约车位时间
* */
public class OrderCarActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.title_submit)
    TextView submitTv;
    @Bind(R.id.order_car_no)
    TextView noTv;
    @Bind(R.id.choice_car_layout)
    LinearLayout choiceLayout;
    @Bind(R.id.car_tv)
    TextView carTv;
    @Bind(R.id.time_radiogroup)
    RadioGroup mRadioGroup;
    @Bind(R.id.btn_today)
    RadioButton todayBtn;
    @Bind(R.id.btn_tomorrow)
    RadioButton tomorrowBtn;
    /**
     * 0 means no day chosen yet, 1 today and 2 tomorrow; it is also sent to SelectActivity as a
     * string.
     */
    private int state;
    private MainBizData mainBizData;
    /**
     * Starts as an empty TimeParkData whose id stays null until SelectActivity returns a spot,
     * which the submit check relies on.
     */
    private TimeParkData timeParkData;
    @Override
    protected int initLayout() {
        return R.layout.order_car_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mToolbarTitleTv.setText("预约车位");
        submitTv.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.mipmap.header_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The waybill must arrive as a Serializable extra named "data", since its code is read
        // right away.
        mainBizData= (MainBizData) getIntent().getSerializableExtra("data");
        noTv.setText("运单号:"+mainBizData.getMainCode());
        timeParkData=new TimeParkData();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Re-checking the same day leaves the text alone; switching day resets it to the
                // placeholder because a spot picked for one day does not apply to the other.
                if(checkedId==todayBtn.getId()){
                    if(state!=1){
                        state=1;
                        carTv.setText("请选择车位");
                    }
                }else if(checkedId==tomorrowBtn.getId()){
                    if(state!=2){
                        state=2;
                        carTv.setText("请选择车位");
                    }
                }
            }
        });
        choiceLayout.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_submit:
                //提交
                if( timeParkData.getId()!=null && !carTv.getText().toString().equals("请选择车位")){
                    showProgressBar("提交中...",false,false);
                    RequestParams params=new RequestParams();
                    params.put("shipid",mainBizData.getWayBillId());
                    params.put("carid",mainBizData.getDriverId());
                    params.put("bookport",timeParkData.getPortid());
                    params.put("type","2");
                    params.put("timeid",timeParkData.getId());
                    params.put("changeKey", AppContext.getInstance().getChangeKey());
                    params.put("userId",PersistentUtil.getTransitData(mContext).getUserInfo().getUserId());
                    // 126 is the action id matched in onSuccess.
                    VolleyManager.getInstance().postJsonObject(AppConstant.GET_TIME_SUBMIT_URL,params.toJsonString(),this,126);
                }else{
                    ViewUtils.showShortToast("请选择车位");
                }
                break;
            case R.id.choice_car_layout:
                // A day must be picked first; SelectActivity receives state as a string, e.g. "1"
                // for today, together with the waybill and the current selection.
                if(state==0){
                    ViewUtils.showShortToast("请选择时间");
                }else{
                    Intent intent=new Intent(this,SelectActivity.class);
                    intent.putExtra("state",( state)+"");
                    intent.putExtra("mainBizData",( mainBizData));
                    if(timeParkData!=null){
                        intent.putExtra("data",( timeParkData));
                    }
                    startActivityForResult(intent,1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result for request 1 is taken whatever the resultCode; the text becomes the
        // port name, then start~end time on a second line.
        if(requestCode==1 && data!=null){
            timeParkData= (TimeParkData) data.getSerializableExtra("data");
            carTv.setText(timeParkData.getPortname()+ "\n"+timeParkData.getStarttime()+"~"+timeParkData.getEndtime());
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideProgressBar();
        switch (actionId){
            case 126:
                // Parsed first with an untyped body so a failure header of "0" can be reported
                // without needing a list body.
                JsonResultData<Object> headerResult = JsonUtils.fromJsonGeneric(response, new TypeReference<JsonResultData<Object>>(){});
                if(headerResult != null && "0".equals(headerResult.getHeader().getSucess())){
                    ViewUtils.showShortToast(headerResult.getHeader().getMessageContent());
                }else{
                    // Any other outcome, including a null first parse, is parsed again with a list
                    // body; only success "1" with at least one item moves on.
                    JsonResultData<List<OrderFinishData>> jsonResultData= JsonUtils.fromJsonGeneric(response,new TypeReference<JsonResultData<List<OrderFinishData>>>(){});
                    if(jsonResultData!=null){
                        if( "1".equals(jsonResultData.getHeader().getSucess()) && jsonResultData.getBody().size()>0){
                            Intent intent=new Intent(this,OrderFinishActivity.class);
                            // Only the first returned item is passed on, along with the waybill,
                            // state 1 and ymtState "3".
                            intent.putExtra("data",jsonResultData.getBody().get(0));
                            intent.putExtra("mainBizData",mainBizData);
                            intent.putExtra("state",1);
                            intent.putExtra("ymtState","3");
                            startActivity(intent);
                            // Finishing here removes the booking form, so going back from the
                            // finish screen does not return to it.
                            finish();
                        }else{
                            ViewUtils.showShortToast(jsonResultData.getHeader().getMessageContent());
                        }
                    }
                }
                break;

        }

    }
}
