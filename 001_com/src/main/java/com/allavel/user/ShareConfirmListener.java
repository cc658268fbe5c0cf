package com.allavel.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;
import com.allavel.common.task.LoadingDialog;

import java.util.Map;

/**
 * Binds the outside account whose name and password were entered in the dialog, then shares the
 * pending text through it.
 */
final class ShareConfirmListener implements DialogInterface.OnClickListener {
	private final ShareListActivity activity;
	private final View view;
	private final int shareType;

	ShareConfirmListener(final ShareListActivity activity, final View view, final int shareType) {
		this.activity = activity;
		this.view = view;
		this.shareType = shareType;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final String username = ((EditText) view.findViewById(R.id.share_username_edit))
				.getText().toString();
		final String password = ((EditText) view.findViewById(R.id.share_password_edit))
				.getText().toString();
		Asynchronous asynchronous = new Asynchronous(activity);
		asynchronous.setLoadingMsg("绑定中,请稍等...");
		asynchronous.asyncProcess(new AsyncProcess() {
			public int process(Context c, Map<String, Object> inputparameter) {
				UserService userService = UserService.getInstance();
				setCallbackParameter("UserResult", userService.binding(shareType,
						userService.getShareName(shareType), username, password, activity, null,
						null, null));
				return 0;
			}
		});
		asynchronous.asyncCallback(new AsyncCallback() {
			public void callback(Context c, Map<String, Object> outputparameter, Message m) {
				UserResult userResult = (UserResult) outputparameter.get("UserResult");
				if (userResult.getResultcode() != 1) {
					Toast.makeText(activity, userResult.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				LoadingDialog loadingShareListTask = new LoadingDialog(activity);
				loadingShareListTask.setLoadingMessage("分享提交中,请稍等...");
				loadingShareListTask.putParam("shareObject",
						UserService.getInstance().getShareObject(shareType));
				loadingShareListTask.setTask(new ShareListTask(activity));
				loadingShareListTask.setSuccessCallback(new ShareListCallback(activity));
				loadingShareListTask.setErrorCallback(new ShareListErrorCallback(activity));
				loadingShareListTask.execute();
			}
		});
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
			public void handle(Context c, Exception e, Message m) {
				Toast.makeText(c, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
			}
		});
		asynchronous.start();
	}
}
