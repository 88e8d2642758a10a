/*
 * Progress dialog with its own layout, an optional message and a spinning progress bar. show loads
 * the rotation animation, onCreate inflates the layout and finds the bar, and onStart starts the
 * animation on that bar. Text given before the dialog exists is kept in progressText and applied
 * in onCreate, while setProgressText also updates the view directly once it exists.
 */
package com.fendanex.searchexps.client.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.framework.util.string.StringUtil;

public class DataLoadingProgressDialog extends ProgressDialog {

	// 进度框的默认显示文字
	private String progressText;
	private Animation anim;
	private ProgressBar progessBar;
	private Context mContext;

	/**
	 * Touches outside the dialog do not cancel it here; only the three-argument constructor lets
	 * the caller choose.
	 */
	public DataLoadingProgressDialog(Context context) {
		super(context);
		mContext = context;
		setCanceledOnTouchOutside(false);

	}

	public DataLoadingProgressDialog(Context context, String str) {
		super(context);
		progressText = str;
		mContext = context;
		setCanceledOnTouchOutside(false);
	}

	public DataLoadingProgressDialog(Context context, String str, boolean back) {
		super(context);
		progressText = str;
		mContext = context;
		setCanceledOnTouchOutside(back);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_progress_dialog);
		// Null or empty text leaves whatever the layout itself shows in the message view.
		if (!StringUtil.isEmpty(progressText)) {
			TextView product_msg = (TextView) findViewById(R.id.product_msg);
			product_msg.setText(progressText);
		}
		progessBar = (ProgressBar) findViewById(R.id.dialog_progress);

	}

	@Override
	public void onStart() {
		progessBar.startAnimation(anim);
		super.onStart();
	}

	public void setDismissListener(DialogInterface.OnDismissListener onDismissLis) {
		setOnDismissListener(onDismissLis);
	}

	public void setProgressText(String progressText) {
		this.progressText = progressText;
		if (StringUtil.isNotEmpty(progressText)) {
			TextView product_msg = (TextView) findViewById(R.id.product_msg);
			// No content before the dialog is first shown; onCreate sets the stored text then.
			if (product_msg != null) {
				product_msg.setText(progressText);
			}
		}
	}

	@Override
	public void show() {
		// Loaded before super.show because show drives onCreate and onStart, and onStart hands
		// this animation to the progress bar; it is loaded once and reused on later shows.
		if (anim == null) {
			anim = AnimationUtils.loadAnimation(mContext, R.anim.round_loading);
		}
		super.show();
	}
}
