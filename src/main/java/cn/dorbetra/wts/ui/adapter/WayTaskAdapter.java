/*
 * Renders the list of OrderNumData entries as transit rows and turns a tap on a row's time button
 * into an event-bus message. getView reuses a row's ViewHolder through the view tag, fills text
 * and visibility from the entry at that position, and stores the entry on the time button. The
 * holder's timeClick reads the entry back from that tag and posts it under the tag
 * "shipperPlaceTime" to any subscriber for it.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.OrderNumData;
import cn.dorbetra.wts.ui.BaseListAdapter;

import java.util.List;

import org.simple.eventbus.EventBus;

public class WayTaskAdapter extends BaseListAdapter<OrderNumData> {
    static List<OrderNumData> mWayBillList;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled view without a holder tag is treated like a new one, so the cast below only
        // runs on views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_transit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the entry is null, nothing is rebound and a recycled row keeps the previous entry's
        // values and button tag.
        final OrderNumData orderData = mDatas.get(position);
        if (orderData != null) {
            holder.orderNum.setText(String.valueOf(orderData.getOrderCode()));
            holder.address.setText(orderData.getConsigneeFullName());
            holder.receiveendtime.setText(orderData.getReceiveendtime());

            if ("1".equals(orderData.getEmergency()))
                holder.emergency.setVisibility(View.VISIBLE);
            else
                holder.emergency.setVisibility(View.GONE);
            // Goodstate above 8 shows the radio button; INVISIBLE keeps its space so the row does
            // not shift. The coordinate type check below overrides this when present: goodstate 10
            // with type "1" ends INVISIBLE, and goodstate 3 with type "2" ends VISIBLE.
            if (orderData.getGoodstate() > 8) {
                holder.currTaskRdobtn.setVisibility(View.VISIBLE);
            } else {
                holder.currTaskRdobtn.setVisibility(View.INVISIBLE);
            }
            if (orderData.getCoordinateType() != null) {
                if (orderData.getCoordinateType().equals("1")) {
                    holder.currTaskRdobtn.setVisibility(View.INVISIBLE);
                } else {
                    holder.currTaskRdobtn.setVisibility(View.VISIBLE);
                }
            }
            holder.currTaskRdobtn.setChecked(orderData.isCurrTask());
            // The tag is rewritten on every bind because the button is reused across positions;
            // timeClick relies on it to know which entry was tapped.
            holder.timeBtn.setTag(orderData);

        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_ll)
        LinearLayout itemLl;
        @Bind(R.id.number)
        TextView orderNum;
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.emergency)
        ImageView emergency;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.receiveendtime)
        TextView receiveendtime;
        @Bind(R.id.time_btn)
        Button timeBtn;
        @Bind(R.id.curr_task_rdobtn)
        RadioButton currTaskRdobtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.time_btn})
        void timeClick(View v) {
            OrderNumData orderData = (OrderNumData) v.getTag();
           EventBus.getDefault().post(orderData, "shipperPlaceTime");
        }
    }
}
