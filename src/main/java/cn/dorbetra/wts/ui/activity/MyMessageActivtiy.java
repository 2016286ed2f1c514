/*
 * Shows the user's messages in an expandable list of four fixed groups, each with a title and an
 * icon. initView sets up the toolbar and calls loadData, which rebuilds every list and posts the
 * user id and change key with action id 124. When that response arrives, onSuccess sorts the
 * returned messages by kind into one list per group and attaches a new adapter. Tapping the
 * right-hand layout runs the same load again.
 */
package cn.dorbetra.wts.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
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
import cn.dorbetra.wts.model.MassegeData;
import cn.dorbetra.wts.model.TransitData;
import cn.dorbetra.wts.ui.BaseActivity;
import cn.dorbetra.wts.ui.adapter.MyExpandableListViewAdapter;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.plus.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
    我的消息
* */
public class MyMessageActivtiy extends BaseActivity implements View.OnClickListener {
    /**
     * group_list, imageList and itemList are index-aligned: position i in each describes the same
     * group.
     */
    private List<String> group_list;
    private List<Integer> imageList;
    private List<List<MassegeData>> itemList;
    private List<MassegeData> massegeList;
    /**
     * Per-group lists filled in onSuccess: msgkind 1, 2 and 3 go to oneList, twoList and
     * threeList, and any other kind goes to fourList.
     */
    private List<MassegeData> oneList;
    private List<MassegeData> twoList;
    private List<MassegeData> threeList;
    private List<MassegeData> fourList;

    private MyExpandableListViewAdapter adapter;
    private ExpandableListView expandableListView;
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.right_layout)
    View mRightLayout;
    @Override
    protected int initLayout() {
        return R.layout.my_message_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        expandableListView= (ExpandableListView) findViewById(R.id.expendlist);
        mToolbarTitleTv.setText("我的消息");
        mRightLayout.setVisibility(View.VISIBLE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.mipmap.header_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
        mRightLayout.setOnClickListener(this);
    }
    /**
     * Every call replaces all lists with new empty ones, so a refresh starts from empty groups
     * instead of adding to the previous result.
     */
    private void loadData(){
        group_list=new ArrayList<>();
        group_list.add("待办任务消息");
        group_list.add("通知消息");
        group_list.add("其他消息");
        group_list.add("过期任务");
        imageList=new ArrayList<>();
        imageList.add(R.mipmap.xiaoxi_ic_daiban);
        imageList.add(R.mipmap.xiaoxi_ic_tongzhi);
        imageList.add(R.mipmap.xiaoxi_ic_qita);
        imageList.add(R.mipmap.xiaoxi_ic_guoqi);
        itemList=new ArrayList<>();
        massegeList =new ArrayList<>();
        oneList =new ArrayList<>();
        twoList =new ArrayList<>();
        threeList =new ArrayList<>();
        fourList =new ArrayList<>();

        // This progress bar is hidden at the start of onSuccess.
        showProgressBar("加载中...",false,false);
        TransitData transitData = PersistentUtil.getTransitData(this);
        RequestParams params = new RequestParams();
        params.put("userId", transitData.getUserInfo().getUserId());
        params.put("changeKey", AppContext.getInstance().getChangeKey());
        // 124 is the action id that onSuccess switches on to recognise this response.
        VolleyManager.getInstance().postJsonObject(AppConstant.LOOK_MYMESSAGE_URL, params.toJsonString(), this, 124);
    }


    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // Hidden before the actionId check, so any successful callback clears the progress bar.
        hideProgressBar();
        switch (actionId){
            case 124:
                JsonResultData<List<MassegeData>> jsonResultData= JsonUtils.fromJsonGeneric(response,new TypeReference<JsonResultData<List<MassegeData>>>(){});
                // Only a header success of "1" fills the list; a parsed failure shows the server's
                // message, and a null parse result shows nothing.
                if(jsonResultData!=null && jsonResultData.getHeader().getSucess().equals("1")){
                    massegeList =jsonResultData.getBody();
                    for(int i = 0; i< massegeList.size(); i++){
                        if(massegeList.get(i).getMsgkind()==1){
                            oneList.add(massegeList.get(i));
                        }else if(massegeList.get(i).getMsgkind()==2){
                            twoList.add(massegeList.get(i));
                        }else if(massegeList.get(i).getMsgkind()==3){
                            threeList.add(massegeList.get(i));
                        }else{
                            fourList.add(massegeList.get(i));
                        }
                    }
                    // Added in the same order as group_list, so group i shows list i.
                    itemList.add(oneList);
                    itemList.add(twoList);
                    itemList.add(threeList);
                    itemList.add(fourList);
                    // A new adapter is built on each successful load, so reloaded data replaces
                    // what the list showed before.
                    adapter=new MyExpandableListViewAdapter(MyMessageActivtiy.this,group_list,imageList,itemList);
                    expandableListView.setAdapter(adapter);
                    // Passing null removes the default expand/collapse indicator.
                    expandableListView.setGroupIndicator(null);
                }else if (jsonResultData != null) {
                    ViewUtils.showShortToast(jsonResultData.getHeader().getMessageContent());
                }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // right_layout is the only id handled; it triggers a full reload.
            case R.id.right_layout:
                loadData();
                break;
        }

    }
}
