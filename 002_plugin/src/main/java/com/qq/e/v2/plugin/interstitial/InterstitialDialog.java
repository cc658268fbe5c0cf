/*
 * Wraps an Android Dialog that hosts a given view, either as a dimmed modal window or as a
 * transparent one that lets touches outside reach the windows behind. show attaches a dismiss
 * listener that forwards every dismissal to the BackListener. dismiss drops the Dialog, so later
 * calls on this wrapper do nothing.
 */
package com.qq.e.v2.plugin.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class InterstitialDialog {

	private BackListener backListener;

	public interface BackListener {
		void onBack();
	}

	private Dialog dialog;

	public InterstitialDialog(Context context, View view, boolean dimBehind) {
		dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(false);
		if (context instanceof Activity) {
			dialog.setOwnerActivity((Activity) context);
		}

		if (dimBehind) {
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		} else {
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		dialog.setFeatureDrawableAlpha(0, 0);
		// Must come before setContentView below, since Android requires window features to be
		// requested before content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A view can have only one parent, so the view is detached from wherever it sits, such as
		// a previous dialog, before being added here.
		if (view.getParent() != null) {
			ViewGroup vg = (ViewGroup) view.getParent();
			vg.removeView(view);
		}

		if (view.getLayoutParams() != null) {
			dialog.setContentView(view, new ViewGroup.LayoutParams(view.getLayoutParams()));
		} else {
			dialog.setContentView(view);
		}
	}

	public void show() {
		if (dialog != null) {
			final InterstitialDialog self = this;
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// The listener field is read at dismiss time, so setBackListener works whether
					// it is called before or after show.
					if (self.backListener != null) {
						self.backListener.onBack();
					}
				}
			});
			dialog.show();
		}
	}

	public void setKeyListener(DialogInterface.OnKeyListener listener) {
		if (dialog != null) {
			dialog.setOnKeyListener(listener);
		}

	}

	public void setBackListener(BackListener backListener) {
		this.backListener = backListener;
	}

	public void dismiss() {
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
	}
}
