/*
 * Holds the forward form's views, the content to attach and a target id. On click it runs
 * ForwardTask inside a LoadingDialog. The dialog sends the outcome to ForwardSuccessCallback,
 * which swaps the form for the success layout, or to ForwardFailureCallback, which shows a toast.
 * Both reach back through this listener for their views and activity.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allavel.common.task.LoadingDialog;

final class ForwardClickListener implements View.OnClickListener {
	final EditText messageInput;
	final String content;
	final RelativeLayout formLayout;
	final LinearLayout successLayout;
	final String targetId;
	final BlogForwardActivity activity;

	ForwardClickListener(BlogForwardActivity activity, EditText input,
			String cont, RelativeLayout form, LinearLayout success, String id) {
		this.activity = activity;
		messageInput = input;
		content = cont;
		formLayout = form;
		successLayout = success;
		this.targetId = id;
	}

	public final void onClick(View view) {
		LoadingDialog dialog = new LoadingDialog(activity.context);
		dialog.setMessage("正在获取数据...");
		dialog.setTask(new ForwardTask(this));
		dialog.setSuccessCallback(new ForwardSuccessCallback(this));
		dialog.setErrorCallback(new ForwardFailureCallback(this));
		dialog.show();
	}
}
