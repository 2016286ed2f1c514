/*
 * Holds the name, order code and expand-icon views of one WayBillInforAdapter group row, stored as
 * that row's tag.
 */
package cn.dorbetra.wts.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WayGroupHolder {
    public TextView txt;
    public TextView orderId;
    public ImageView isIv;
}
