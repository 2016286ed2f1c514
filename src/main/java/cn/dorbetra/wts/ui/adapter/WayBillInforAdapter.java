/*
 * Shows orders as an expandable list. Each OrderNumData is one group, showing the consignee name
 * and order code with an expand/collapse icon. Each group has exactly one child, which renders the
 * same record's address, formatted publish time, transport state text and up to four memo rows.
 * Both group and child read orderList at the group position. The list is held by reference and
 * must be non-null, because getGroupCount calls size on it.
 */
package cn.dorbetra.wts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.model.OrderNumData;

import java.util.List;

public class WayBillInforAdapter extends BaseExpandableListAdapter {
    /**
     * The caller's list is stored as given, not copied, so later changes to it appear the next
     * time the list view refreshes.
     */
    private List<OrderNumData> orderList;
    private Context context;

    public WayBillInforAdapter(Context context, List<OrderNumData> orderList){
        this.context=context;
        this.orderList=orderList;
    }
    @Override
    public int getGroupCount() {
        return  orderList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, which shows the details of that group's record.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's record itself; childPosition is ignored because there is only
        // one child.
        return  orderList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        WayGroupHolder groupHolder;

        // New group rows build a WayGroupHolder and store it as the tag; reused rows take it back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.waybillinfor_group, null);
            groupHolder = new WayGroupHolder();
            groupHolder.txt = (TextView) convertView.findViewById(R.id.txt);
            groupHolder.orderId=(TextView) convertView.findViewById(R.id.order_id);
            groupHolder.isIv= (ImageView) convertView.findViewById(R.id.isVisiIv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (WayGroupHolder) convertView.getTag();
        }
        // The icon is set on every call because a recycled row may carry the icon from another
        // group's expanded state.
        if(!isExpanded){
            groupHolder.isIv.setBackgroundResource(R.mipmap.ic_xialal3x);
        }else{
            groupHolder.isIv.setBackgroundResource(R.mipmap.ic_xiala3x);
        }
        groupHolder.txt.setText(orderList.get(groupPosition).getConsigneeFullName());
        groupHolder.orderId.setText(orderList.get(groupPosition).getOrderCode());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        WayItemHolder itemHolder;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_waybill, null);
            itemHolder = new WayItemHolder(convertView);
            convertView.setTag(itemHolder);
        }else{
            itemHolder= (WayItemHolder) convertView.getTag();
        }

        OrderNumData mOrderNumData = orderList.get(groupPosition);
        // String.valueOf turns a null name or address into the text "null" rather than an empty
        // field.
        itemHolder.consigneeFullName.setText(String.valueOf(mOrderNumData.getConsigneeFullName()));
        itemHolder.consigneeAddress.setText(String.valueOf(mOrderNumData.getConsigneeAddress()));
        // The empty default clears a reused child's time when the record has no publish time
        // string.
        String timeStr="";
        if (mOrderNumData.getPublishTimeStr() !=null && mOrderNumData.getPublishTimeStr().length()>0){
            timeStr = CommUtils.getSourceFormatDate(mOrderNumData.getPublishTimeStr(), "yyyy-MM-dd HH:mm:ss");
        }
        itemHolder.timeOrder.setText(timeStr);
        // goodstate below 4 means waiting, exactly 4 means heading to the shipment point, 5 to 15
        // means arrived and delivering, and 16 or more means complete. For example, 15 shows the
        // arrived text and 16 shows the completion text.
        if (mOrderNumData.getGoodstate()<4){
            itemHolder.transState.setText("待接单");
        }else if(mOrderNumData.getGoodstate()==4){
            itemHolder.transState.setText("前往装运点");
        }else if (mOrderNumData.getGoodstate()>4 && mOrderNumData.getGoodstate() <16){
            itemHolder.transState.setText("已到达装运点，开始配送");
        }else {
            itemHolder.transState.setText("订单完成");
        }

        // Each memo row is shown only when its text is non-null and non-empty, and is otherwise
        // hidden so a recycled child does not keep an earlier memo. The four checks are
        // independent of each other.
        if (mOrderNumData.getMemo5() !=null && mOrderNumData.getMemo5().length()>0){
            itemHolder.memo5Layout.setVisibility(View.VISIBLE);
            itemHolder.memo5Tv.setText(mOrderNumData.getMemo5());
        }else {
            itemHolder.memo5Layout.setVisibility(View.GONE);
        }
        if (mOrderNumData.getMemo6() !=null && mOrderNumData.getMemo6().length()>0){
            itemHolder.memo6Layout.setVisibility(View.VISIBLE);
            itemHolder.memo6Tv.setText(mOrderNumData.getMemo6());
        }else {
            itemHolder.memo6Layout.setVisibility(View.GONE);
        }

        if (mOrderNumData.getMemo2() !=null && mOrderNumData.getMemo2().length()>0){
            itemHolder.memo2Layout.setVisibility(View.VISIBLE);
            itemHolder.memo2Tv.setText(mOrderNumData.getMemo2());
        }else {
            itemHolder.memo2Layout.setVisibility(View.GONE);
        }
        if (mOrderNumData.getMemo1() !=null && mOrderNumData.getMemo1().length()>0){
            itemHolder.memo1Layout.setVisibility(View.VISIBLE);
            itemHolder.memo1Tv.setText(mOrderNumData.getMemo1());
        }else {
            itemHolder.memo1Layout.setVisibility(View.GONE);
        }
        return convertView;

    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
