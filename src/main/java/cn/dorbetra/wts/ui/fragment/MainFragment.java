/*
 * Shows the waybill list with pull-to-refresh, and talks to the rest of the app through EventBus.
 * Tapping a row posts that row's data with the tag "toInfor". Pulling down posts an empty string
 * with the tag "refresh" after a 500 ms delay. The list's contents come from setData, and
 * refresh(num) flips one row's arrow flag.
 */
package cn.dorbetra.wts.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.MainBizData;
import cn.dorbetra.wts.ui.adapter.WayBillAdapter;

import com.chanven.pulltorefresh.PtrClassicFrameLayout;
import com.chanven.pulltorefresh.PtrDefaultHandler;
import com.chanven.pulltorefresh.PtrFrameLayout;
import com.chanven.pulltorefresh.loadmore.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 主页面fragment
 */
public class MainFragment extends Fragment {

    private ListView mWaybillReceiveLv;
    private WayBillAdapter wayBillAdapter;
    private Handler handler = new Handler();
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * False until the first refresh completes, and true after that.
     */
    private boolean  flug;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager, null);
        mWaybillReceiveLv = (ListView) view.findViewById(R.id.waybill_receive_lv);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.drug_list_view_frame);
        // Load-more is switched off, and its listener below is left empty.
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        wayBillAdapter = new WayBillAdapter();
        mWaybillReceiveLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainBizData mainBizData = wayBillAdapter.getItem(position);
                EventBus.getDefault().post(mainBizData, "toInfor");
            }
        });

        // About 150 ms after the view is created, a refresh is started automatically; together
        // with the flag, this first pull posts no event.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrClassicFrameLayout.autoRefresh(true);
            }
        }, 150);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The 500 ms delay keeps the refresh header visible before refreshComplete hides
                // it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // the first (automatic) refresh only marks the flag
                        if (flug) {
                            EventBus.getDefault().post("", "refresh");
                        } else {
                            flug = true;
                        }
                        ptrClassicFrameLayout.refreshComplete();
                    }
                }, 500);
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
            }
        });

        return view;
    }
    /**
     * A null list is replaced by an empty one, so the adapter always gets a list. The adapter is
     * attached to the ListView here rather than in onCreateView, so the list shows nothing until
     * setData is first called.
     */
    public void setData(List<MainBizData> mList) {
        if (mList != null) {
            wayBillAdapter.setData(mList);
        }else{
            List<MainBizData> list = new ArrayList<>();
            wayBillAdapter.setData(list);
        }
        mWaybillReceiveLv.setAdapter(wayBillAdapter);
    }
    /**
     * Toggles the arrow flag of the row at num: 0 becomes 1, and any other value becomes 0. The
     * list is then redrawn.
     */
    public void refresh(int num){
        if (wayBillAdapter.getItem(num).getArrowFlug()==0){
            wayBillAdapter.getItem(num).setArrowFlug(1);
        }else{
            wayBillAdapter.getItem(num).setArrowFlug(0);
        }
        wayBillAdapter.notifyDataSetChanged();
    }
}
