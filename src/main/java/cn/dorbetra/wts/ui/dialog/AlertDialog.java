/*
 * Shows a styled dialog in one of three layouts chosen by the mode given at construction: mode 1 a
 * progress bar with a single done button, mode 2 a message with a single button, any other value a
 * message with positive and negative buttons. Texts are stored by the setters and only copied into
 * views in onCreate, which Android runs on the first show, so they must be set before showing.
 * Clicks are routed to one of two listener interfaces, depending on which button layout is
 * visible.
 */
package cn.dorbetra.wts.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.widget.NumberProgressBar;

public class AlertDialog extends Dialog implements View.OnClickListener {

	private Context mContext;

	private TextView mTitleTextView;
	private TextView mMessageTextView;
	private Button mPositiveButton;
	private Button mNegativeButton;
	private Button mDoneButton;
	private View mProgressLayout;
	private NumberProgressBar mProgressBar;

	private String mTitle;
	private String mMessage;
	private String mPositive;
	private String mNegative;
	private String mDone;

	private OnDialogListener mOnDialogListener;
	private OnOneButtonDialogListener mOneButtonListener;

	/**
	 * Selects the layout in initView; the one-argument constructor leaves it 0, which gives the
	 * two-button layout, and leaves mContext null.
	 */
	private int mDialogMode;

	public interface OnOneButtonDialogListener {
		public void onPositiveButton();
	}

	public interface OnDialogListener {
		public void onPositiveButton();

		public void onNegativeButton();
	}

	public interface OnDateTimeSetListener {
		public void onDateTimeSet(int year, int month, int day);
	}

	public AlertDialog(Context context) {
		super(context, R.style.dialog);
	}

	public AlertDialog(Context context, int dialog_mode) {
		super(context, R.style.dialog);
		mContext = context;
		mDialogMode = dialog_mode;
	}

	/**
	 * findView must run first because setListener and initView dereference the fields it fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert);
		findView();
		setListener();
		initView();
	}

	private void findView() {
		mTitleTextView = (TextView) findViewById(R.id.dialog_title);
		mMessageTextView = (TextView) findViewById(R.id.dialog_content);
		mPositiveButton = (Button) findViewById(R.id.positive_button);
		mNegativeButton = (Button) findViewById(R.id.negative_button);
		mProgressLayout = findViewById(R.id.progress_layout);
		mDoneButton = (Button) findViewById(R.id.ok_button);
	}

	private void setListener() {
		mPositiveButton.setOnClickListener(this);
		mNegativeButton.setOnClickListener(this);
		mDoneButton.setOnClickListener(this);
	}

	private void initView() {
		View two_btn = findViewById(R.id.two_button);
		View one_btn = findViewById(R.id.one_button);
		mTitleTextView.setText(mTitle);
		mMessageTextView.setText(mMessage);

		if (mDialogMode == 1) {
			mMessageTextView.setVisibility(View.GONE);
			mProgressLayout.setVisibility(View.VISIBLE);
			mProgressBar = (NumberProgressBar) findViewById(R.id.update_progressbar);
			mProgressBar
					.setOnProgressBarListener(new NumberProgressBar.OnProgressBarListener() {
						@Override
						public void onProgressChange(int current, int max) {
						}
					});
			one_btn.setVisibility(View.VISIBLE);
			two_btn.setVisibility(View.GONE);
			// Mode 1 labels the single button with the done text, while mode 2 below reuses the
			// positive text for the same button.
			mDoneButton.setText(mDone);

		} else if (mDialogMode == 2) {
			mMessageTextView.setVisibility(View.VISIBLE);
			mProgressLayout.setVisibility(View.GONE);
			one_btn.setVisibility(View.VISIBLE);
			two_btn.setVisibility(View.GONE);
			mDoneButton.setText(mPositive);
		} else {
			mMessageTextView.setVisibility(View.VISIBLE);
			mProgressLayout.setVisibility(View.GONE);
			two_btn.setVisibility(View.VISIBLE);
			one_btn.setVisibility(View.GONE);
			mPositiveButton.setText(mPositive);
			mNegativeButton.setText(mNegative);

		}

	}

	public void setTitleText(String title) {
		mTitle = title;
	}

	public void setMessageText(String message) {
		mMessage = message;
	}

	public void setPositiveText(String message) {
		mPositive = message;
	}

	public void setNegativeText(String message) {
		mNegative = message;
	}

	public void setDoneText(String message) {
		mDone = message;
	}

	/**
	 * mProgressBar is only assigned in mode 1 during onCreate, so this may be called only after
	 * the dialog has been shown in that mode.
	 */
	public void setProgress(int progress) {
		mProgressBar.setProgress(progress);
	}

	/**
	 * The positive button leaves the dialog open, so the two-button listener must dismiss it
	 * itself; the negative button dismisses after its callback. The ok button, shown in modes 1
	 * and 2, goes to the one-button listener, which must be set for those modes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive_button:
			mOnDialogListener.onPositiveButton();
			break;
		case R.id.negative_button:
			mOnDialogListener.onNegativeButton();
			dismiss();
			break;
		case R.id.ok_button:
			mOneButtonListener.onPositiveButton();
			break;
		default:
			break;
		}
	}

	public void setOnDialogListener(OnDialogListener listener) {
		mOnDialogListener = listener;
	}

	public void setOnOneButtonDialogListener(OnOneButtonDialogListener listener) {
		mOneButtonListener = listener;
	}
}
