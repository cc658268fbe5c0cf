/*
 * Binds the code typed into the owning dialog to the activity's current user on a background task,
 * and stores the server reply under "resultJsonObject".
 */
package com.allavel.CloudShare;

import android.content.Context;

import com.allavel.common.StringUtils2;
import com.allavel.common.task.ApiTask;

import java.util.Map;

import org.json.JSONObject;

final class BindMachineTask extends ApiTask {
	final BindMachineDialogListener owner;

	BindMachineTask(BindMachineDialogListener bindMachineDialogListener) {
		owner = bindMachineDialogListener;
	}

	@Override
	public final int execute(Context context,
			Map<String, Object> params) throws Exception {

		JSONObject resultJsonObject = owner.activity
				.bindMachine(owner.activity.userCode,
						StringUtils2.parseMachineCode(owner.inputText
								.getText().toString().trim())
								+ "");
		// A null reply from bindMachine is stored as well, and the task still returns 0.
		this.putResult("resultJsonObject", resultJsonObject);

		return 0;
	}
}
