/*
 * Builds a themed popup showing a message and an optional image for a scan result. Callers chain
 * setMessage and setBackgroundResource on Builder, then call create, or call show to create and
 * display in one step. Each call makes a new dialog, and no instance is shared.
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

public class ScanMjResultDialog extends Dialog {

	public ScanMjResultDialog(Context context, int theme) {
		super(context, theme);
	}

	public ScanMjResultDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private Context context;
		private String message;
		/**
		 * Zero, the default, means no image was set, and create then keeps whatever image the
		 * layout declares.
		 */
		private int backgroundResource;

		public Builder(Context context) {

			this.context = context;
		}

		public Builder setMessage(String message) {

			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {

			this.message = context
					.getText(message).toString();
			return this;
		}

		public Builder setBackgroundResource(int backgroundResource) {

			this.backgroundResource = backgroundResource;
			return this;
		}

		public ScanMjResultDialog create() {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			ScanMjResultDialog dialog = new ScanMjResultDialog(context, R.style.scanmjstyle);

			View layout = inflater.inflate(R.layout.dialog_scanmj, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			ImageView ivMjResult = dialog.findViewById(R.id.iv_mj_result);
			((TextView) layout.findViewById(R.id.tv_message)).setText(null == message ? "" : message);
			if (backgroundResource != 0) {
				ivMjResult.setBackgroundResource(backgroundResource);
			}
			dialog.setContentView(layout);

			return dialog;
		}

		/**
		 * Returns the shown dialog so the caller can dismiss it later.
		 */
		public ScanMjResultDialog show() {

			ScanMjResultDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
