/*
 * Wraps a list owned by the caller. The count and labels are read from it on every call, and
 * maxLength is stored as given rather than measured from the items.
 */
package cn.dorbetra.wts.common.widget.wheel;

import java.util.List;

/**
 * WheelView 的数据：一个列表，每行显示元素的 toString()
 */
public class ListWheelAdapter {
    private List<?> items;
    // 最长文字的字数，WheelView 用它定宽度
    private int maxLength;

    public ListWheelAdapter(List<?> items, int maxLength) {
        this.items = items;
        this.maxLength = maxLength;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        // Rows render via toString, so DateObject rows show their prebuilt label.
        return items.get(index).toString();
    }

    public int getMaximumLength() {
        return maxLength;
    }
}
