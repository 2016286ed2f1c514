/*
 * Shows one cell per WeekData, with a week label and a day text, and makes the blue marker visible
 * for any item whose state is not 0. Tapping a cell only posts its position on the event bus under
 * tag "selectCar"; changing states and refreshing are left to whoever receives that event.
 */
package cn.dorbetra.wts.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.WeekData;

import java.util.List;

import org.simple.eventbus.EventBus;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    /**
     * Kept exactly as the constructor received it, so the caller's later changes to the list show
     * once the adapter is notified.
     */
    private List<WeekData> mDatas;
    private LayoutInflater mInflater;

    public GalleryAdapter(Context context, List<WeekData> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }

    @Override
    public int getItemCount() {
        // The cell count comes straight from the list size.
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.activity_recycler_item, viewGroup,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Child views are looked up once per holder, when it is created, rather than on every
        // bind.
        viewHolder.mainLayout = (LinearLayout) view.findViewById(R.id.data_layout);
        viewHolder.weekTv = (TextView) view.findViewById(R.id.week_Tv);
        viewHolder.dayTv = (TextView) view.findViewById(R.id.day_Tv);
        viewHolder.blueView = view.findViewById(R.id.blue_view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.weekTv.setText(mDatas.get(position).getWeek());
        viewHolder.dayTv.setText(mDatas.get(position).getDay());
        // State 0 hides the marker while keeping its space; any other value shows it. Both
        // branches are needed because holders are recycled.
        if(mDatas.get(position).getState()==0){//未选中
            viewHolder.blueView.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.blueView.setVisibility(View.VISIBLE);
        }
        //点击选择当天
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is posted as an Integer under tag
                // "selectCar".
                EventBus.getDefault().post(position, "selectCar");
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView weekTv;
        TextView dayTv;
        LinearLayout mainLayout;
        View blueView;
        public ViewHolder(View arg0) {
            super(arg0);
        }
    }
}
