/*
 * Asks a two-choice question using the dialog_main_class layout and reports the answer: each of
 * the two buttons calls the matching listener method with this dialog and then dismisses it.
 */
package cn.dorbetra.wts.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorbetra.wts.R;

public class GpsDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private OnDialogListener mOnDialogListener;
	private TextView mPositiveBtn;
	private TextView mNegativeBtn;
	public GpsDialog(Context context) {
		super(context, R.style.Dialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_main_class);
		
		findView();
		setListener();
	}
	private void findView() {
		mPositiveBtn = (TextView) findViewById(R.id.positive_btn);
		mNegativeBtn = (TextView) findViewById(R.id.negative_btn);
	}
	private void setListener() {
		mPositiveBtn.setOnClickListener(this);
		mNegativeBtn.setOnClickListener(this);
	}

	/**
	 * A listener must be set before a button is pressed; the callback runs before dismiss, so it
	 * can still read the dialog's state.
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
	
	/**
	 * Both callbacks receive the dialog whose button was clicked.
	 */
	public interface OnDialogListener {
		public void onPositiveButton(Dialog dialog);
		public void onNegativeButton(Dialog dialog);
	}
}
