/*
 * Fixed nine-row menu drawn with the platform layout simple_list_item_1, so each row is just one
 * text label.
 */
package cn.dorbetra.wts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetra.wts.ui.BaseListAdapter;

import java.util.Arrays;

/**
 * 侧滑菜单：行的顺序就是 MainActivity / BeijingMainActivity 点击 switch 的 position 0-8
 */
public class MenuItemAdapter extends BaseListAdapter<String> {

    public MenuItemAdapter(Context context) {
        mContext = context;
        // Replaces the empty list the base constructor created with this fixed sequence.
        mDatas = Arrays.asList("WLAN设置", "定位设置", "应用流量", "提醒设置", "系统设置",
                "我的消息", "历史记录", "检查更新", "退出登录");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast below works because the root of simple_list_item_1 is the TextView itself.
            convertView = getLayoutInflater(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mDatas.get(position));
        return convertView;
    }
}
