/*
 * Shows share messages through one shared Toast whose custom view is a translucent dark panel
 * holding an optional spinner above optional white text. The Toast is created on the first call
 * and reused afterwards, so it keeps the first Activity as its context; cancel and
 * ToastDismissTask both act on that shared instance.
 */
package com.ixrilix.android.share.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

/**
 * 功能：分享Toast<br>
 */
public final class ShareToast {

	/**
	 * Toast Instance
	 */
	static Toast toast = null;

	/**
	 * 取消显示Toast
	 */
	public final static void cancel() {
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * 根据显示设定时间(0:Toast.LENGTH_SHORT;1:Toast.LENGTH_LONG;其他:
	 * 自定义显示时间，间隔时间后自动消失),显示Toast 文字及有无进度条
	 */
	public final static void show(String text, Activity activity, int milSec,
			boolean showProgressBar) {
		if (toast == null) {
			toast = new Toast(activity);
		}
		// Toast accepts only LENGTH_SHORT (0) or LENGTH_LONG (1); any other value, for example
		// 3000, shows as long and a Timer cancels the toast after 3000 ms.
		if (milSec != Toast.LENGTH_SHORT && milSec != Toast.LENGTH_LONG) {
			toast.setDuration(Toast.LENGTH_LONG);
			// setDuration 方法只有两个值
			ToastDismissTask dismissTask = new ToastDismissTask();
			// The timer cancels the shared toast whatever message it shows when the delay ends; a
			// negative milSec makes Timer.schedule throw.
			new Timer().schedule(dismissTask, milSec);
		} else {
			toast.setDuration(milSec);
		}
		// 初始化视图组件
		RelativeLayout layout00 = new RelativeLayout(activity);

		LinearLayout layout = new LinearLayout(activity);// 进度条，文字
		RelativeLayout.LayoutParams layoutParam_TOP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParam_TOP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout00.addView(layout, layoutParam);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.argb(170, 0, 0, 0));
		layout.setPadding(20, 20, 20, 20);
		LinearLayout.LayoutParams innerLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		innerLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
		if (showProgressBar) {
			ProgressBar pb = new ProgressBar(activity);
			layout.addView(pb, innerLayoutParam);
		}
		// Null or empty text adds no TextView; with showProgressBar false as well the panel stays
		// empty.
		if (!TextUtils.isEmpty(text)) {
			TextView tx = new TextView(activity);
			tx.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			// A child already present means the spinner was added, so the text gets 20 px of top
			// padding to sit below it.
			if (layout.getChildCount() > 0) {
				tx.setPadding(0, 20, 0, 0);
			}
			tx.setText(text);
			layout.addView(tx, innerLayoutParam);
		}
		toast.setView(layout00);
		toast.setGravity(Gravity.RIGHT, 0, 0);
		toast.show();
	}
}
