/*
 * Renders a list of OrderNumData as order rows and turns taps on a row into EventBus events.
 * getView reuses the ViewHolder kept in a recycled row's tag, or inflates item_order and binds a
 * new holder. It then stores the row's OrderNumData as the tag of the arrive, coordinate and
 * address views, so the holder's click handlers recover the order without knowing its position.
 * The handlers post that order under the tag "arrive_tv" or "coordinate", and whatever subscribes
 * decides the response.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.OrderNumData;
import cn.dorbetra.wts.ui.BaseListAdapter;

import org.simple.eventbus.EventBus;

public class OrderAdapter extends BaseListAdapter<OrderNumData> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderAdapter.ViewHolder viewHolder;
        // A view with a null tag carries no holder, so it is treated like no view at all and a
        // fresh row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_order, null);
            viewHolder = new OrderAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderAdapter.ViewHolder) convertView.getTag();
        }
        OrderNumData orderData = mDatas.get(position);
        // The tags are rewritten on every call because a recycled row may still carry the previous
        // order, and the click handlers read them back.
        viewHolder.arriveTv.setTag(orderData);
        viewHolder.coordinateIv.setTag(orderData);
        viewHolder.addressLayout.setTag(orderData);

        viewHolder.orderNoTv.setText("单号：" + orderData.getOrderCode());
        viewHolder.addressTv.setText(orderData.getConsigneeAddress());
        viewHolder.userTv.setText(orderData.getConsigneeFullName());

        // The coordinate icon shows only when the coordinate type is "1" and cLat1 is positive.
        // coordinate() tests the same two fields, so a tap posts under the same condition that
        // shows the icon.
        if (orderData.getCoordinateType().equals("1") && orderData.getcLat1() > 0) {
            viewHolder.coordinateIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.coordinateIv.setVisibility(View.GONE);
        }

        // Both branches set every color, visibility and background, so a recycled row never keeps
        // the look of another state. State 16 greys the row and hides the arrive button with GONE,
        // so such orders cannot be tapped to arrive.
        if (orderData.getGoodstate() == 16) {
            viewHolder.orderNoTv.setTextColor(mContext.getResources().getColor(R.color.light_gray));
            viewHolder.addTv.setTextColor(mContext.getResources().getColor(R.color.light_gray));
            viewHolder.user.setTextColor(mContext.getResources().getColor(R.color.light_gray));
            viewHolder.arriveTv.setVisibility(View.GONE);
            viewHolder.orderLayout.setBackgroundResource(R.drawable.shape_gray);
        } else {
            viewHolder.orderNoTv.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.addTv.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.user.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.arriveTv.setVisibility(View.VISIBLE);
            viewHolder.orderLayout.setBackgroundResource(R.drawable.shape_blue);
        }

        return convertView;
    }


    static class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.order_main_layout)
        LinearLayout orderLayout;

        @Bind(R.id.order_no_tv)
        TextView orderNoTv;

        @Bind(R.id.arrive_tv)
        TextView arriveTv;

        @Bind(R.id.coordinate_iv)
        ImageView coordinateIv;

        @Bind(R.id.user_tv)
        TextView user;

        @Bind(R.id.user_name_tv)
        TextView userTv;

        @Bind(R.id.address)
        TextView addTv;

        @Bind(R.id.address_tv)
        TextView addressTv;

        @Bind(R.id.address_layout)
        LinearLayout addressLayout;

        @OnClick(R.id.address_layout)
        void coordinate(View view) {
            OrderNumData orderData = (OrderNumData) view.getTag();
            //坐标
            if (orderData.getCoordinateType().equals("1") && orderData.getcLat1() > 0) {
                EventBus.getDefault().post(orderData, "coordinate");
            }
        }

        @OnClick(R.id.arrive_tv)
        void arrive(View view) {
            OrderNumData orderData = (OrderNumData) view.getTag();
            // This posts for every order with no state check here; the button being hidden in
            // getView is what keeps state-16 orders from reaching it.
            EventBus.getDefault().post(orderData, "arrive_tv");
        }
    }


}
