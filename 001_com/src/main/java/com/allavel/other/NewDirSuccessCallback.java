package com.allavel.other;

import android.content.Context;
import android.os.Message;

import com.allavel.common.ConvertUtil;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Reports the outcome of NewDirTask; on success the directory list dialog moves into the new
 * folder.
 */
final class NewDirSuccessCallback extends SuccessCallback {
	final NewDirClickListener listener;

	NewDirSuccessCallback(NewDirClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		PreferenceSettingActivity.DirListDialog owner = listener.owner;
		String newPath = ConvertUtil.NVL(result.get("newPath"),"");
		// A missing result falls back to 0, which is reported as success.
		int code = ConvertUtil.NVL(result.get("result"), 0);

		switch (code) {
		case -1:
			owner.sendMessageToast("未知错误");
			break;
		case 0:
			owner.sendMessageToast("创建成功");
			Message m1 =Message.obtain(owner.myViewUpdateHandler);
			m1.obj = owner.getDirList(newPath);
			m1.what = owner.MSG_LIST;
			m1.sendToTarget();
			// On success the browser moves into the new folder.
			owner.currDirPath = newPath;
			break;
		case 1:
			owner.sendMessageToast("创建失败");
			break;
		case 2:
			owner.sendMessageToast("文件夹已存在");
			break;
		default:
			break;
		}
	}
}
