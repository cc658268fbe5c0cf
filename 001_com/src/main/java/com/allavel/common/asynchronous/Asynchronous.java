package com.allavel.common.asynchronous;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.allavel.common.ProgressDialogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an AsyncProcess on a new thread, with a progress dialog while it runs when there is a
 * loading message and an Activity, then calls the AsyncCallback, or the AsyncExceptionHandle if
 * the process threw, on the thread that made this object.
 */
public class Asynchronous extends Handler implements Runnable {
	private final Context context;
	private final Map<String, Object> inputParameter = new HashMap<String, Object>();
	private String loadingMsg;
	private AsyncProcess process;
	private AsyncCallback callback;
	private AsyncExceptionHandle exceptionHandle;
	private ProgressDialogHelper loadingDialog;

	public Asynchronous(Context context) {
		this.context = context;
	}

	public void setLoadingMsg(String loadingMsg) {
		this.loadingMsg = loadingMsg;
	}

	public void setInputParameter(String key, String value) {
		inputParameter.put(key, value);
	}

	public void asyncProcess(AsyncProcess process) {
		this.process = process;
	}

	public void asyncCallback(AsyncCallback callback) {
		this.callback = callback;
	}

	public void asyncExceptionHandle(AsyncExceptionHandle exceptionHandle) {
		this.exceptionHandle = exceptionHandle;
	}

	public void start() {
		if (loadingMsg != null && context instanceof Activity) {
			loadingDialog = new ProgressDialogHelper(loadingMsg, (Activity) context);
			loadingDialog.show();
		}
		new Thread(this).start();
	}

	public final void run() {
		try {
			process.process(context, inputParameter);
			sendMessage(obtainMessage(0, process.callbackParameter));
		} catch (Exception e) {
			sendMessage(obtainMessage(1, e));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (msg.what == 0) {
			callback.callback(context, (Map<String, Object>) msg.obj, msg);
		} else {
			exceptionHandle.handle(context, (Exception) msg.obj, msg);
		}
	}
}
