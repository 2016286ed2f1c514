/*
 * Renders each MainBizData waybill as a list row. getView reuses or inflates an item_waybill row
 * with its ViewHolder, resets every conditional widget to a default, then applies visibility, text
 * and colour in a fixed order: booking status (ymtStatus), then numeric state, then downflog, then
 * showStatus, so later blocks override earlier ones. Clicks do not act directly: the holder reads
 * the MainBizData stored in the clicked view's tag and posts it to the default EventBus under a
 * tag string, while the arrow layout posts the row position under "arrow_flug". Button widths are
 * set last, from the final visibility of the order and receive buttons.
 */
package cn.dorbetra.wts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.model.MainBizData;
import cn.dorbetra.wts.ui.BaseListAdapter;

import org.simple.eventbus.EventBus;

public class WayBillAdapter extends BaseListAdapter<MainBizData> {

    /**
     * Replaced every time a row in the arrived state is bound, so it only refers to the latest
     * one; each ListView keeps its own adapter through setAdapter.
     */
    private OrderAdapter orderAdapter;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A recycled view that has no holder tag is treated like a missing one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_waybill, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // mDatas and mContext come from BaseListAdapter; position must be below the list size.
        MainBizData mainBizData = mDatas.get(position);

        if (mainBizData != null) {
            holder.miancodeTv.setText(String.valueOf(mainBizData.getMainCode()));
            String timeStr;
            // A null publish time clears the text so a reused row does not keep the previous
            // record's time.
            if (mainBizData.getPublishTime() != null) {
                timeStr = CommUtils.getSourceFormatDate(mainBizData.getPublishTime(), "yyyy-MM-dd HH:mm:ss");
                holder.publishTimeTv.setText(timeStr);
            } else {
                holder.publishTimeTv.setText("");
            }

            holder.shipperCarrierTv.setText(mainBizData.getWerksFullName());

            // The label depends on the logged-in user: preserve05 equal to "99" selects the
            // supplier label. preserve05 must be non-null here, because equals is called on it.
            if (PersistentUtil.getTransitData(mContext).getUserInfo().getPreserve05().equals("99")) {
                holder.shipperAddressTv.setText(" 供 应 商 ：");
            } else {
                holder.shipperAddressTv.setText(" 装 运 点 ：");
            }

            // The record is stored in each clickable view's tag on every bind, because the
            // ViewHolder click methods read it from there and views are reused across positions.
            holder.operateBtn.setTag(mainBizData);
            holder.receiveBtn.setTag(mainBizData);
            holder.orderBtn.setTag(mainBizData);
            holder.photoIv.setTag(mainBizData);
            holder.carLayout.setTag(mainBizData);

            // Every conditional widget is reset first; without this, a recycled row would keep the
            // visibility left by the record it showed before.
            holder.operateBtn.setVisibility(View.GONE);
            holder.receiveBtn.setVisibility(View.GONE);
            holder.erweimaIv.setVisibility(View.GONE);
            holder.orderLayout.setVisibility(View.GONE);
            holder.orderBtn.setVisibility(View.GONE);
            holder.carLayout.setVisibility(View.GONE);
            holder.photoIv.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.rightImg.setVisibility(View.VISIBLE);

            if (mainBizData.getYmtStatus() !=null){
                // Status "1" only reveals the order button; nothing else changes in this block.
                if (mainBizData.getYmtStatus().equals("1")) {
                    holder.orderBtn.setVisibility(View.VISIBLE);
                }
                else if (mainBizData.getYmtStatus() != null && mainBizData.getYmtStatus().equals("3")
                  || mainBizData.getYmtStatus().equals("5") || mainBizData.getYmtStatus().equals("7")
                  ) {
                    // Reached for status "3", "5" or "7": the outer null check makes the inner one
                    // redundant, so the && and || grouping does not change the outcome. These
                    // statuses show the booked port, the QR image, the receive button and the car
                    // layout.
                    holder.carTv.setText("预约车位："+mainBizData.getBookport());
                    holder.waybillStateTv.setTextColor(mContext.getResources().getColor(R.color.blue));
                    holder.erweimaIv.setVisibility(View.VISIBLE);
                    holder.orderBtn.setVisibility(View.GONE);
                    holder.receiveBtn.setVisibility(View.VISIBLE);
                    holder.carLayout.setVisibility(View.VISIBLE);
                }
            }


            // State below 4 means waiting for acceptance, 4 means heading to the shipment point,
            // and anything above 4 means arrived. For example, state 3 with ymtStatus "1" leaves
            // both the order and receive buttons visible.
            if (mainBizData.getState() < 4) {
                holder.waybillStateTv.setText("待接单");
                holder.lineView.setVisibility(View.VISIBLE);
                holder.waybillStateTv.setTextColor(mContext.getResources().getColor(R.color.blue));
                holder.receiveBtn.setVisibility(View.VISIBLE);
            } else if (mainBizData.getState() == 4) {
                holder.waybillStateTv.setText("前往装运点");
                holder.waybillStateTv.setTextColor(0xFFF35959);
                holder.operateBtn.setVisibility(View.VISIBLE);
                holder.orderBtn.setVisibility(View.GONE);
                holder.receiveBtn.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.VISIBLE);
            } else{
                holder.waybillStateTv.setText("已到达装运点，开始配送");
                holder.waybillStateTv.setTextColor(0xFFF35959);
                holder.orderLayout.setVisibility(View.VISIBLE);
                // A fresh OrderAdapter fills this row's order list with the record's own orders.
                orderAdapter = new OrderAdapter();

                orderAdapter.setData(mainBizData.getOrderList());
                holder.orderList.setAdapter(orderAdapter);
                holder.orderBtn.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
                holder.receiveBtn.setVisibility(View.GONE);
            }

            // A non-empty downflog overrides the state block: it always hides the right arrow and
            // the receive button and turns the status text blue. "1" means the photo is pending;
            // otherwise ymtStatus "1", "3" or "5" picks the status text, and any other status
            // keeps the text set above.
            if (mainBizData.getDownflog() != null  && mainBizData.getDownflog().length()>0) {
                holder.rightImg.setVisibility(View.GONE);
                holder.receiveBtn.setVisibility(View.GONE);
                holder.waybillStateTv.setTextColor(mContext.getResources().getColor(R.color.blue));
                if (mainBizData.getDownflog().equals("1")) {
                    holder.photoIv.setVisibility(View.VISIBLE);
                    holder.orderBtn.setVisibility(View.GONE);
                    holder.waybillStateTv.setText("照片未上传");
                    holder.lineView.setVisibility(View.GONE);
                } else if ("1".equals(mainBizData.getYmtStatus())) {
                    holder.photoIv.setVisibility(View.GONE);
                    holder.orderBtn.setVisibility(View.VISIBLE);
                    holder.waybillStateTv.setText("未预约");
                }else if ("3".equals(mainBizData.getYmtStatus())) {
                    holder.lineView.setVisibility(View.GONE);
                    holder.photoIv.setVisibility(View.GONE);
                    holder.orderBtn.setVisibility(View.GONE);
                    holder.waybillStateTv.setText("已预约");
                    holder.carLayout.setVisibility(View.VISIBLE);
                    holder.carTv.setText("预约车位："+mainBizData.getBookport());
                }else if ("5".equals(mainBizData.getYmtStatus())){
                    holder.lineView.setVisibility(View.GONE);
                    holder.photoIv.setVisibility(View.GONE);
                    holder.orderBtn.setVisibility(View.GONE);
                    holder.waybillStateTv.setText("已签到");
                    holder.carLayout.setVisibility(View.VISIBLE);
                    holder.carTv.setText("预约车位："+mainBizData.getBookport());
                }
            }else{
                holder.photoIv.setVisibility(View.GONE);
            }


            // showStatus is compared through String.valueOf, so the check works whatever its
            // declared type is. Value "1" hides the receive button for an unbooked ("1") waybill.
            if ("1".equals(mainBizData.getYmtStatus()) && mainBizData.getShowStatus() != null){
                if (String.valueOf(mainBizData.getShowStatus()).equals("1")){
                    holder.receiveBtn.setVisibility(View.GONE);
                }
            }

            // The row only reads arrowFlug: 1 shows the order list with the ic_xiala icon, and any
            // other value collapses it.
            if (mainBizData.getArrowFlug() == 1){
                holder.orderList.setVisibility(View.VISIBLE);
                holder.arrowIv.setImageResource(R.mipmap.ic_xiala);
            }else {
                holder.orderList.setVisibility(View.GONE);
                holder.arrowIv.setImageResource(R.mipmap.ic_xialal_two);
            }

            // A new listener is attached on every bind and captures the final position, so a
            // recycled view posts the index of the row it now shows.
            holder.orderLayoutIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(position,"arrow_flug");
                }
            });


            // A button shown without its neighbour gets the wider width
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.orderBtn
              .getLayoutParams();
            // Both casts assume the two buttons are direct children of a LinearLayout.
            LinearLayout.LayoutParams receiveParams = (LinearLayout.LayoutParams) holder.receiveBtn
              .getLayoutParams();
            // The check runs after every visibility rule above. If receive is GONE, order gets
            // 200dp; if both are visible, each gets 140dp. At density 2.0, 200dp becomes 400px.
            if (holder.receiveBtn.getVisibility() == View.GONE) {
                linearParams.width = dip2px(mContext,200);
                holder.orderBtn.setLayoutParams(linearParams);
            } else {
                linearParams.width = dip2px(mContext,140);
                holder.orderBtn.setLayoutParams(linearParams);
            }

            if (holder.orderBtn.getVisibility() == View.GONE) {
                receiveParams.width = dip2px(mContext,200);
                holder.receiveBtn.setLayoutParams(receiveParams);
            } else {
                receiveParams.width = dip2px(mContext,140);
                holder.receiveBtn.setLayoutParams(receiveParams);
            }
        }


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.miancode_tv)
        TextView miancodeTv;
        @Bind(R.id.publish_time_tv)
        TextView publishTimeTv;
        @Bind(R.id.shipper_carrier_tv)
        TextView shipperCarrierTv;
        @Bind(R.id.shipment_address)
        TextView shipperAddressTv;
        @Bind(R.id.car_layout)
        LinearLayout carLayout;
        @Bind(R.id.car_state_tv)
        TextView carTv;
        @Bind(R.id.waybill_state_tv)
        TextView waybillStateTv;
        @Bind(R.id.photo_iv)
        ImageView photoIv;
        @Bind(R.id.operate_btn)
        Button operateBtn;
        @Bind(R.id.receive_btn)
        Button receiveBtn;
        @Bind(R.id.order_btn)
        Button orderBtn;
        @Bind(R.id.erweima_iv)
        ImageView erweimaIv;
        @Bind(R.id.order_layout)
        LinearLayout orderLayout;
        @Bind(R.id.order_list)
        ListView orderList;
        @Bind(R.id.order_arrow)
        ImageView arrowIv;
        @Bind(R.id.order_iv_layout)
        LinearLayout orderLayoutIv;
        @Bind(R.id.view_line)
        View lineView;
        @Bind(R.id.right_arrow)
        ImageView rightImg;

        @OnClick(R.id.photo_iv)
        void photo(View view) {
            // The tag was set to this row's record in getView, so the posted object always matches
            // the row that was tapped.
            MainBizData mainBizData = (MainBizData) view.getTag();
            EventBus.getDefault().post(mainBizData,
              "photo");
        }

        @OnClick(R.id.receive_btn)
        void receiveClick(View view) {
            MainBizData mainBizData = (MainBizData) view.getTag();
            EventBus.getDefault().post(mainBizData,
              "receive_msg");
        }

        @OnClick(R.id.operate_btn)
        void operateClick(View view) {
            MainBizData mainBizData = (MainBizData) view.getTag();
            EventBus.getDefault().post(mainBizData,
              "operate_msg");
        }
        @OnClick(R.id.order_btn)
        void orderClick(View view) {
            MainBizData mainBizData = (MainBizData) view.getTag();
            EventBus.getDefault().post(mainBizData,
              "order_msg");
        }
        @OnClick(R.id.car_layout)
        void carLayout(View view) {
            // The car layout posts under "qr_code", even though its field and method names refer
            // to the car.
            MainBizData mainBizData = (MainBizData) view.getTag();
            EventBus.getDefault().post(mainBizData,
              "qr_code");
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Multiplies dp by the screen density and adds 0.5 before truncating, which rounds positive
     * results half up. For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
