/*
 * Feeds an ExpandableListView from three parallel lists. groupList, imageList and itemList are
 * indexed by the same group position, and each group row reads all three. Group and child rows are
 * built in code the first time they are needed, with a holder stored in the view tag, so recycled
 * rows only receive new text and images. Group ids are group positions and child ids are positions
 * within their group.
 */
package cn.dorbetra.wts.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.MassegeData;

import java.util.List;

/**
 * 我的消息：组标题、组图标、组内消息三个列表按位置对应
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groupList;
    private List<Integer> imageList;
    /**
     * One inner list per group. An empty inner list gives a group with no children.
     */
    private List<List<MassegeData>> itemList;

    public MyExpandableListViewAdapter(Context context, List<String> groupList, List<Integer> imageList,
                                       List<List<MassegeData>> itemList) {
        this.context = context;
        this.groupList = groupList;
        this.imageList = imageList;
        this.itemList = itemList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group index must also exist in itemList, because the group count comes from
        // groupList alone.
        return itemList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so only the pair of group and child positions
        // identifies a row.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            // 行在代码里搭：图标 + 标题 + 展开箭头
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The values 12, 32 and 16 are passed through WayBillAdapter.dip2px and then used as
            // pixel padding and view sizes.
            int pad = WayBillAdapter.dip2px(context, 12);
            row.setPadding(pad, pad, pad, pad);
            groupHolder = new GroupHolder();
            groupHolder.img = new ImageView(context);
            groupHolder.txt = new TextView(context);
            groupHolder.txt.setTextSize(16);
            groupHolder.txt.setPadding(pad, 0, pad, 0);
            groupHolder.isIv = new ImageView(context);
            int icon = WayBillAdapter.dip2px(context, 32);
            int arrow = WayBillAdapter.dip2px(context, 16);
            row.addView(groupHolder.img, new LinearLayout.LayoutParams(icon, icon));
            // Width 0 with weight 1 lets the title take all the space left between the fixed-size
            // icon and the arrow.
            row.addView(groupHolder.txt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(groupHolder.isIv, new LinearLayout.LayoutParams(arrow, arrow));
            convertView = row;
            // The holder is stored in the tag so the else branch can get the child views back
            // without searching the row.
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // imageList holds drawable resource ids, one per group position.
        groupHolder.img.setImageResource(imageList.get(groupPosition));
        groupHolder.txt.setText(groupList.get(groupPosition));
        // 展开/收起箭头，复用的行每次都要重设
        if (isExpanded) {
            // The arrow is set as a background, so it is stretched to fill its 16-unit square.
            groupHolder.isIv.setBackgroundResource(R.mipmap.ic_xiala3x);
        } else {
            groupHolder.isIv.setBackgroundResource(R.mipmap.ic_xialal3x);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            // 行在代码里搭：消息内容 + 时间
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = WayBillAdapter.dip2px(context, 8);
            // The left inset is seven times the base 8, which is 56. That matches where the group
            // title text starts: 12 padding, plus the 32 icon, plus the title's own 12 padding.
            row.setPadding(pad * 7, pad, pad, pad);
            itemHolder = new ItemHolder();
            itemHolder.textTv = new TextView(context);
            itemHolder.timeTv = new TextView(context);
            // setTextSize(float) uses sp, so the time shows at 12 sp, smaller than the 16 sp group
            // title.
            itemHolder.timeTv.setTextSize(12);
            row.addView(itemHolder.textTv);
            row.addView(itemHolder.timeTv);
            convertView = row;
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // Text and time are set on every bind, so a recycled row never keeps the previous
        // message's values.
        MassegeData massegeData = itemList.get(groupPosition).get(childPosition);
        itemHolder.textTv.setText(massegeData.getMsg());
        itemHolder.timeTv.setText(massegeData.getCreatetime());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so child click listeners on the list receive taps.
        return true;
    }
}
