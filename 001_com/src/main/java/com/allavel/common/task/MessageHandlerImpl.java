package com.allavel.common.task;

/**
 * The worker of a LoadingDialog: runs the task and hands its result map, or the exception it
 * threw, to the dialog's handlers.
 */
final class MessageHandlerImpl extends Thread {
	private final LoadingDialog dialog;

	MessageHandlerImpl(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			dialog.task.execute(dialog.context, dialog.params);
			dialog.successHandler.sendMessage(dialog.successHandler.obtainMessage(0, dialog.task.result));
		} catch (Exception e) {
			dialog.errorHandler.sendMessage(dialog.errorHandler.obtainMessage(0, e));
		}
	}
}
