/*
 * Shows a non-cancelable status popup with either a loading spinner or a result image, using the
 * same layout as the refresh result dialog. The static showDialog methods keep one shared
 * instance. They dismiss the previous one before building and showing the next, so only the latest
 * stays on screen, and closeDialog dismisses it.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milevia.magickey.R;

public class SimpleDialog extends Dialog {

	private static SimpleDialog mSimpleDialog;

	public SimpleDialog(Context context, int theme) {
		super(context, theme);
	}

	public SimpleDialog(Context context) {
		super(context);
	}

	public static void showDialog(Context context) {

		closeDialog();
		// With no arguments the dialog is built as type 0, so it shows the default success text,
		// with the spinner and image as the layout declares them.
		mSimpleDialog = new Builder(context).create();
		mSimpleDialog.show();
	}

	public static void showDialog(Context context, final int type, final String text) {

		closeDialog();
		mSimpleDialog = new Builder(context).create(type, text);
		mSimpleDialog.show();
	}

	/**
	 * Does nothing when no dialog was shown or it is already gone.
	 */
	public static void closeDialog() {

		if (null != mSimpleDialog && mSimpleDialog.isShowing()) {
			mSimpleDialog.dismiss();
		}
	}

	public static class Builder {

		private Context context;
		private String message;
		private View contentView;

		public Builder(Context context) {

			this.context = context;
		}

		public Builder setMessage(String message) {

			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {

			this.message = context.getText(message).toString();
			return this;
		}

		public Builder setContentView(View v) {

			this.contentView = v;
			return this;
		}

		public SimpleDialog create() {

			return create(0, "");
		}

		public SimpleDialog create(final int type, final String text) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			SimpleDialog dialog = new SimpleDialog(context, R.style.simplestyle);

			View layout = inflater.inflate(R.layout.refresh_dialog, null);
			// Neither back presses nor outside touches can close it, so callers must end it with
			// closeDialog or dismiss.
			dialog.setCancelable(false);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			ProgressBar pb_loading = dialog.findViewById(R.id.pb_loading);
			ImageView iv_refresh_result = dialog.findViewById(R.id.iv_refreshresult);
			TextView tv_message = layout.findViewById(R.id.tv_message);
			// Default text, kept for any type other than 1 or 2. Those types replace it with text,
			// and a message set on the builder replaces either.
			tv_message.setText(R.string.set_success);
			// Type 1 is the loading state, with the spinner visible and the image hidden. Type 2
			// swaps them to show the result image. Both show the given text.
			switch (type) {
			case 1:
				pb_loading.setVisibility(View.VISIBLE);
				iv_refresh_result.setVisibility(View.GONE);
				tv_message.setText(text);
				break;
			case 2:
				pb_loading.setVisibility(View.GONE);
				iv_refresh_result.setVisibility(View.VISIBLE);
				tv_message.setText(text);
				break;

			default:
				break;
			}
			if (message != null) {
				tv_message.setText(message);
			}

			dialog.setContentView(layout);

			return dialog;
		}
	}
}
