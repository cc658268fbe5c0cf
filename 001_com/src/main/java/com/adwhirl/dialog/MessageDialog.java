/*
 * Builds a dialog from chained setters that only store values; onCreate applies them to the layout
 * when the dialog is first shown. Any of the title, message or button views may be missing from
 * the layout, and a missing view is skipped. A button becomes visible only when its text was set
 * and clickable only when its callback was set. The window is sized to most of the screen width,
 * and tapping outside closes it.
 */
package com.adwhirl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quarerio.lib.R;

public final class MessageDialog extends Dialog
{
	Context context;
	public CancelCallback cancelCallback;
	public ConfirmCallback confirmCallback;
	private String cancelText;
	/**
	 * Used when setLayoutRes is never called or is only given -1.
	 */
	private int layoutRes = R.layout.default_dialog;
	private String message;
	private String okText;

	private String title;
	
	public MessageDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public final MessageDialog setLayoutRes(int layoutRes)
	{
		// -1 means "keep the current layout", so the previous value stays.
		if (layoutRes != -1)
			this.layoutRes = layoutRes;
		return this;
	}
	
	public final MessageDialog setMessage(String message) {
		this.message = message;
		return this;
	}
	
	public final MessageDialog setCancelButton(String text, CancelCallback cb) {
		// A null callback returns null instead of this, so a chained call after it throws
		// NullPointerException, and the button keeps no text.
		if (cb == null)
			return null;
		this.cancelCallback = cb;
		this.cancelText = text;
		return this;
	}
	
	public final MessageDialog setOkButton(String text, ConfirmCallback cb) {
		// Same null rule as setCancelButton: null breaks the chain and leaves the OK button
		// hidden.
		if(cb == null) {
			return null;
		}
		this.confirmCallback = cb;
		this.okText = text;
		return this;
	}
	
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(this.layoutRes);
		
		if (this.title != null) {
			TextView titleview = (TextView)findViewById(R.id.txttitle);
			if(titleview!=null) {
				titleview.setText(this.title);
			}
		}
		
		if(this.message != null){
			TextView messageview = (TextView)findViewById(R.id.txtmessage);
			if(messageview!=null) {
				messageview.setText(this.message);
			}
		}
		
		// The same button lookup and visibility rules apply to cancel_button here and to ok_button
		// below.
		Button button = (Button)findViewById(R.id.cancel_button);
		if (button != null) {
			if (this.cancelText != null) {
				// Undoes any GONE set by the layout.
				button.setVisibility(View.VISIBLE);
				button.setText(this.cancelText);
				if (this.cancelCallback != null) {
					button.setOnClickListener(new CancelClickListener(MessageDialog.this));
				}
			} else {
				// With no cancel text, the button is hidden even if the layout shows it.
				button.setVisibility(View.GONE);		
			}
		}
		
		button = (Button)findViewById(R.id.ok_button);
		if (button != null) {
			if (this.okText != null)
			{
				button.setVisibility(View.VISIBLE);
				button.setText(this.okText);
				if (this.confirmCallback != null)
				{
					button.setOnClickListener(new ConfirmClickListener(this));
				}
			}
			else
			{
				button.setVisibility(View.GONE);
			}
		}
		
		Window mWindow = getWindow();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // For example, a 1080 px wide display gives (int)(1080 * 0.9) = 972 px.
        lp.width = (int)(d.getWidth() * 0.9); // 宽度设置为屏幕的90%
        mWindow.setAttributes(lp);
        // Closing by an outside tap goes through neither click listener, so no CancelCallback or
        // ConfirmCallback runs.
        this.setCanceledOnTouchOutside(true);
	}

}
