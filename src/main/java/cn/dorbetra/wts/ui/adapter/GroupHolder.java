/*
 * Holds a group row's text, its image and its finished-state icon.
 */
package cn.dorbetra.wts.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupHolder {

	public TextView txt;
	public ImageView img;
	/**
	 * 是否完结图标
	 */
	public ImageView isIv;
}
