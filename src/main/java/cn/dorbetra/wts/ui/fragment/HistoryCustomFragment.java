/*
 * Lets the user pick a start and an end time into two text views, checks them, and posts a history
 * query for that range, then shows the returned records in a list. Each time view opens a fresh
 * DateTimePickDialogUtil that writes into it. The find button checks that both fields are filled
 * and that the start is not after the end before calling loadData. loadData shows a progress
 * dialog, and the request callbacks dismiss it and then either fill the adapter or show a toast.
 */
package cn.dorbetra.wts.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.common.widget.DateTimePickDialogUtil;
import cn.dorbetra.wts.model.HistoryData;
import cn.dorbetra.wts.model.JsonResultData;
import cn.dorbetra.wts.model.TransitData;
import cn.dorbetra.wts.ui.adapter.HistoryAdapter;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.plus.Listener.RequestListener;
import com.android.volley.plus.RequestParams;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 历史记录-自定义时间端
 */
public class HistoryCustomFragment extends Fragment implements RequestListener,View.OnClickListener {
    private TextView startTV;
    private TextView endTv;
    private Button findBtn;
    private LinearLayout startLayout;
    private LinearLayout endLayout;
    private DateTimePickDialogUtil dateTimePicKDialog;
    private ListView historyLv;
    private HistoryAdapter historyAdapter;
    private List<HistoryData> historyList;
    /**
     * Created in loadData and dismissed in onSuccess or onFailure, so those callbacks rely on
     * loadData having run first.
     */
    private Dialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_custom,container,false);
        findBtn = (Button) view.findViewById(R.id.history_find_tv);
        startTV = (TextView) view.findViewById(R.id.start_time_tv);
        endTv = (TextView) view.findViewById(R.id.end_time_tv);
        startLayout = (LinearLayout) view.findViewById(R.id.history_start_time);
        endLayout = (LinearLayout) view.findViewById(R.id.history_end_time);
        historyLv = (ListView) view.findViewById(R.id.history_custom_lv);

        historyList = new ArrayList<HistoryData>();
        historyAdapter = new HistoryAdapter();
        historyLv.setAdapter(historyAdapter);

        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        findBtn.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.history_start_time:
                // A new picker is made on every tap, and it is given the text view that will
                // receive the chosen time.
                dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(),null);
                dateTimePicKDialog.dateTimePicKDialog(startTV);
                break;
            case R.id.history_end_time:
                dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(),null);
                dateTimePicKDialog.dateTimePicKDialog(endTv);
                break;
            case R.id.history_find_tv:
                // Checks run in order (start filled, end filled, order) and only the first failing
                // one shows a toast; equal start and end times pass, because compareTime returns 0
                // for them.
                if (startTV.getText().length()==0){
                    ViewUtils.showShortToast("请输入开始时间");
                } else if (endTv.getText().length() == 0) {
                    ViewUtils.showShortToast("请输入结束时间");
                }else if(compareTime(startTV.getText().toString(), endTv.getText().toString())>0){
                    ViewUtils.showShortToast("您输入的结束时间不能小于开始时间");
                } else {
                    loadData();
                }
                break;
        }
    }

    /**
     * Sends the stored user's id, the two field texts, and the application's change key as a JSON
     * body; the result arrives in onSuccess or onFailure on this fragment with action id 122.
     */
    void loadData(){
        mProgressDialog = ViewUtils.showProgressDialog(getActivity(), false, false, "加载中...");
        mProgressDialog.show();
        TransitData localData = PersistentUtil.getTransitData(getActivity());
        RequestParams params = new RequestParams();
        params.put("fwUserId", localData.getUserInfo().getUserId());
        // The "month" value is always "3" here, whatever range is chosen; the parameter names are
        // sent exactly as written.
        params.put("month", "3");
        params.put("starTime", startTV.getText().toString());
        params.put("endTime", endTv.getText().toString());
        params.put("changeKey", AppContext.getInstance().getChangeKey());
        VolleyManager.getInstance().postJsonObject(AppConstant.LOOK_HISTORY_URL, params.toJsonString(), this, 122);
    }

    /**
     * Parses with "yyyy-MM-dd HH:mm", the picker's format, so two times on the same day compare by
     * the time. If parsing fails, that calendar keeps the current time.
     */
    private int compareTime(String time1,String time2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(time1));
            c2.setTime(df.parse(time2));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        return c1.compareTo(c2);
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // The dialog is dismissed before parsing, so it closes whatever the response holds.
        mProgressDialog.dismiss();
       JsonResultData<List<HistoryData>> result = JsonUtils.fromJsonGeneric(response,new TypeReference<JsonResultData<List<HistoryData>>>(){});
        // The query counts as successful only when the response parses and the header's success
        // flag is the string "1"; anything else shows the failure toast.
        if(result!=null&&result.getHeader().getSucess().equals("1")) {
            historyList = result.getBody();
            // An empty body hides the list and shows a "no records" toast, and the adapter's
            // previous data is left as it was.
            if (historyList.size()>0){
                historyLv.setVisibility(View.VISIBLE);
                historyAdapter.setData(historyList);
            }else{
                ViewUtils.showShortToast("未查到该时间段历史记录");
                historyLv.setVisibility(View.GONE);
            }
        }else{
            ViewUtils.showShortToast("查询失败");
        }
    }

    @Override
    public void onFailure(String errorMsg, String url, int actionId) {
        // A network failure shows the same toast as a rejected response.
        ViewUtils.showShortToast("查询失败");
        mProgressDialog.dismiss();
    }
}
