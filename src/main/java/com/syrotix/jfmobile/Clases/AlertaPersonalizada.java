/*
 * Routes the builder's title, message and icon into the views of the inflated qustom_dialog_layout
 * instead of the standard dialog areas, and adds colour setters for the title and divider; every
 * setter returns this so calls can chain.
 */
package com.syrotix.jfmobile.Clases;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotix.jfmobile.R;

/**
 * Dialog builder on qustom_dialog_layout, whose title and divider colours can be set.
 */
public class AlertaPersonalizada extends AlertDialog.Builder {

	/**
	 * Root of the custom layout; the other fields are views found inside it once, in the
	 * constructor.
	 */
	private View mDialogView;
	private TextView mTitle;
	private TextView mMessage;
	private ImageView mIcon;
	private View mDivider;

	public AlertaPersonalizada(Context context) {
		super(context);
		// Inflated with no parent and handed to setView right away, so each later setter edits
		// views that are already part of the dialog.
		mDialogView = View.inflate(context, R.layout.qustom_dialog_layout, null);
		setView(mDialogView);
		mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
		mMessage = (TextView) mDialogView.findViewById(R.id.message);
		mIcon = (ImageView) mDialogView.findViewById(R.id.icon);
		mDivider = mDialogView.findViewById(R.id.titleDivider);
	}

	public AlertaPersonalizada setDividerColor(String colorString) {
		// Color.parseColor throws IllegalArgumentException for text it cannot parse; "#FF0000"
		// gives opaque red.
		mDivider.setBackgroundColor(Color.parseColor(colorString));
		return this;
	}

	public AlertaPersonalizada setTitleColor(String colorString) {
		mTitle.setTextColor(Color.parseColor(colorString));
		return this;
	}

	@Override
	public AlertaPersonalizada setTitle(CharSequence text) {
		mTitle.setText(text);
		return this;
	}

	@Override
	public AlertaPersonalizada setMessage(CharSequence text) {
		mMessage.setText(text);
		return this;
	}

	@Override
	public AlertaPersonalizada setIcon(Drawable icon) {
		mIcon.setImageDrawable(icon);
		return this;
	}

	/**
	 * Places the given view under the message.
	 */
	public AlertaPersonalizada setView(View view, Context context) {
		((FrameLayout) mDialogView.findViewById(R.id.customPanel)).addView(view);
		return this;
	}
}
