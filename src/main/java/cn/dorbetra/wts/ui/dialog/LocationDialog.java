/*
 * Shows a two-button prompt whose title text can be replaced by the message passed to the
 * constructor; each button calls the listener with this dialog and then dismisses it. The message
 * is only applied in onCreate, so later changes to it have no effect once the dialog has first
 * been shown.
 */
package cn.dorbetra.wts.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorbetra.wts.R;

public class LocationDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private OnDialogListener mOnDialogListener;
	private TextView mPositiveBtn;
	private TextView mNegativeBtn;
	private TextView mTitleTv;
	private String mTitle;
	
	public LocationDialog(Context context,String msg) {
		super(context, R.style.Dialog);
		mContext = context;
		mTitle = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_location_layout);
		
		findView();
		setListener();
	}
	private void findView() {
		mTitleTv = (TextView) findViewById(R.id.title);
		mPositiveBtn = (TextView) findViewById(R.id.positive_btn);
		mNegativeBtn = (TextView) findViewById(R.id.negative_btn);
	}
	
	/**
	 * Besides wiring clicks, this applies the title: a null or empty message leaves whatever text
	 * the layout defines.
	 */
	private void setListener() {
		mPositiveBtn.setOnClickListener(this);
		mNegativeBtn.setOnClickListener(this);
		
		if(mTitle != null && mTitle.length() > 0) {
			mTitleTv.setText(mTitle);
		}
	}

	/**
	 * Requires a listener from setOnDialogListener; both branches notify first and dismiss after.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive_btn:
			mOnDialogListener.onPositiveButton(this);
			dismiss();
			break;
		case R.id.negative_btn:
			mOnDialogListener.onNegativeButton(this);
			dismiss();
			break;
		default:
			break;
		}
	}
	
	public void setOnDialogListener(OnDialogListener listener) {
		mOnDialogListener = listener;
	}
	
	public interface OnDialogListener {
		public void onPositiveButton(Dialog dialog);
		public void onNegativeButton(Dialog dialog);
	}
}
