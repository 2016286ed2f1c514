/*
 * Implements the count, item and id parts of BaseAdapter over a List and leaves getView to
 * subclasses. The list starts empty, and ids are plain positions.
 */
package cn.dorbetra.wts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import cn.dorbetra.wts.common.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类只写 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;

    public BaseListAdapter() {
        // The context comes from AppContext by default. Subclasses may replace mContext and mDatas
        // directly in their own constructors.
        mContext = AppContext.getInstance().getContext();
        mDatas = new ArrayList<T>();
    }

    /**
     * 直接使用调用方的列表（不复制），之后调用方改动列表再 notify 即可
     */
    public void setData(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties whichever list is currently held. After setData, that is the caller's own list.
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow rows as they move.
        return position;
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
