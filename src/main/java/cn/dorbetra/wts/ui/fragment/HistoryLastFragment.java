package cn.dorbetra.wts.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.HistoryData;
import cn.dorbetra.wts.ui.adapter.HistoryAdapter;

import java.util.List;

/**
 * 历史记录-上月
 */
public class HistoryLastFragment extends Fragment {

    private ListView historyLv;

    private HistoryAdapter historyAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_last,container,false);
        historyLv = (ListView) view.findViewById(R.id.history_last_lv);
        historyAdapter = new HistoryAdapter();
        historyLv.setAdapter(historyAdapter);
        return view;
    }

    /**
     * 与 HistoryNowFragment 相同：必须在 onCreateView 之后调用
     */
    public void loadData(List<HistoryData> mList){
        historyAdapter.setData(mList);
    }
}
