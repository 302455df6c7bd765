/*
 * Builds and shows a result popup whose icon and text come from a numeric result code or from
 * caller text. The static showDialog methods keep one shared instance. Each call dismisses the one
 * still showing, then builds a new dialog through Builder.create and shows it. Builder.create
 * inflates the layout and fills the icon and message for the code. A message set on the builder
 * wins over the code's text.
 */
package com.milevia.magickey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milevia.magickey.R;

public class RefreshResultDialog extends Dialog {

	/**
	 * Holds the last dialog shown through showDialog so that closeDialog can reach it; it is
	 * replaced on each show and is not cleared on close.
	 */
	private static RefreshResultDialog mRefreshResultDialog;

	public RefreshResultDialog(Context context, int theme) {
		super(context, theme);
	}

	public RefreshResultDialog(Context context) {
		super(context);
	}

	public static void showDialog(Context context, final int result) {

		closeDialog();
		mRefreshResultDialog = new Builder(context).create(result);
		mRefreshResultDialog.show();
	}

	/**
	 * Free text always goes through code 100, so it appears with the failed icon; for example
	 * showDialog(ctx, "Timeout") shows "Timeout" beside the failed image.
	 */
	public static void showDialog(Context context, final String resultInfo) {

		closeDialog();
		mRefreshResultDialog = new Builder(context).create(100,
				resultInfo);
		mRefreshResultDialog.show();
	}

	public static void closeDialog() {

		// Only a dialog that is still showing is dismissed, so calling this twice, or before any
		// show, does nothing.
		if (null != mRefreshResultDialog && mRefreshResultDialog.isShowing()) {
			mRefreshResultDialog.dismiss();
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

		public RefreshResultDialog create(int result) {

			// The empty text is only read by code 100, so create(100) shows a blank message unless
			// one was set on the builder.
			return create(result, "");
		}

		public RefreshResultDialog create(int result, String string) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			RefreshResultDialog dialog = new RefreshResultDialog(context, R.style.opennigstyle);

			View layout = inflater.inflate(R.layout.refresh_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			ImageView ivRefreshResult = layout.findViewById(R.id.iv_refreshresult);
			TextView tvMessage = layout.findViewById(R.id.tv_message);
			// Codes 0 and 1 pick the success icon, and codes 11 to 14 and 100 pick the failed
			// icon; any other code leaves the icon and text as the layout defines them.
			switch (result) {
				case 0:
					tvMessage.setText(R.string.refresh_success_msg);
					((ImageView) ivRefreshResult).setBackgroundResource(R.drawable.ios_refresh_success);
					break;
				case 1:
					tvMessage.setText(R.string.refresh_success_msg1);
					((ImageView) ivRefreshResult).setBackgroundResource(R.drawable.ios_refresh_success);
					break;
				case 11:
					tvMessage.setText(R.string.refresh_failed_msg);
					((ImageView) ivRefreshResult).setBackgroundResource(R.drawable.ios_refresh_failed);
					break;
				case 12:
					tvMessage.setText(R.string.refresh_failed_msg1);
					((ImageView) ivRefreshResult).setBackgroundResource(R.drawable.ios_refresh_failed);
					break;
				case 13:
					tvMessage.setText(R.string.refresh_failed_msg2);
					((ImageView) ivRefreshResult).setBackgroundResource(R.drawable.ios_refresh_failed);
					break;
				case 14:
					tvMessage.setText(R.string.refresh_failed_msg3);
					((ImageView) ivRefreshResult).setBackgroundResource(R.drawable.ios_refresh_failed);
					break;
				case 100:
					tvMessage.setText(string);
					((ImageView) ivRefreshResult).setBackgroundResource(R.drawable.ios_refresh_failed);
					break;
				default:
					break;
			}
			// A message set on the builder replaces the text of any code.
			if (message != null) {
				tvMessage.setText(message);
			}
			dialog.setContentView(layout);

			return dialog;
		}
	}
}
