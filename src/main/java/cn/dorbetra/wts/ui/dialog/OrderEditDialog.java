/*
 * Prompts for an order number in a text field with two buttons. The positive button hands the
 * dialog and the field's current text to the listener without closing, so the listener decides
 * whether to dismiss, for example after checking the number. The negative button notifies and then
 * dismisses. The title comes from the constructor message and is applied in onCreate when
 * non-empty.
 */
package cn.dorbetra.wts.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetra.wts.R;

public class OrderEditDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private OnDialogListener mOnDialogListener;
	private TextView mPositiveBtn;
	private TextView mNegativeBtn;
	private TextView mTitleTv;
	private String mTitle;
	private EditText orderEdit;
	public OrderEditDialog(Context context,String msg) {
		super(context, R.style.Dialog);
		mContext = context;
		mTitle = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_edit_dialog);
		
		findView();
		setListener();
	}
	private void findView() {
		mTitleTv = (TextView) findViewById(R.id.title);
		mPositiveBtn = (TextView) findViewById(R.id.positive_btn);
		mNegativeBtn = (TextView) findViewById(R.id.negative_btn);
		orderEdit = (EditText) findViewById(R.id.order_edit);
	}

	private void setListener() {
		mPositiveBtn.setOnClickListener(this);
		mNegativeBtn.setOnClickListener(this);
	
		if(mTitle != null && mTitle.length() > 0) {
			mTitleTv.setText(mTitle);
		}
	}

	/**
	 * The text is read at click time and may be empty; no trimming or checking happens here.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive_btn:
			mOnDialogListener.onPositiveButton(this,orderEdit.getText().toString());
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
	 * onPositiveButton receives the raw entered text; the dialog is passed so the listener can
	 * close it.
	 */
	public interface OnDialogListener {
		public void onPositiveButton(Dialog dialog,String ordernum);
		public void onNegativeButton(Dialog dialog);
	}
}
