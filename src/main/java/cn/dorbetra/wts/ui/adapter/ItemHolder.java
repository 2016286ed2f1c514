/*
 * Holds an item row's text view and its time view.
 */
package cn.dorbetra.wts.ui.adapter;

import android.widget.TextView;

class ItemHolder {

	public TextView textTv;

	public TextView timeTv;
}
