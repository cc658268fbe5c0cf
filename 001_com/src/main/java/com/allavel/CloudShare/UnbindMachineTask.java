package com.allavel.CloudShare;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Unbinds the chosen device for the current user and stores the outcome as "result".
 */
final class UnbindMachineTask extends ApiTask {
	final MachineItemClickListener owner;

	UnbindMachineTask(MachineItemClickListener machineItemClickListener) {
		owner = machineItemClickListener;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		putResult("result", owner.activity.unbindMachine(owner.activity.userCode,
				owner.machine.getMachineCode()));
		return 0;
	}
}
