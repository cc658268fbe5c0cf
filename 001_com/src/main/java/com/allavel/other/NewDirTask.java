package com.allavel.other;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.io.File;
import java.util.Map;

/**
 * Creates the folder named in the new-folder dialog under the current path of the directory list
 * dialog and passes on "result" (0 made, 1 failed, 2 already there) and "newPath".
 */
final class NewDirTask extends ApiTask {
	final NewDirClickListener listener;

	NewDirTask(NewDirClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		// The name is trimmed but not otherwise checked, so a name
		// containing "/" creates nested folders through mkdirs.
		String newPath = listener.owner.currDirPath + "/" + listener.input.getText().toString().trim();
		File nf= new File(newPath);

		// 0:成功 1:失败 2:已存在
		int result = 0 ;
		if(nf.exists()){
			result = 2;
		}else{
			if(nf.mkdirs()){
				if(nf.exists()){
					result = 0;
				}else{
					result = 1;
				}
			}else{
				result = 1;
			}
		}

		//返回结果
		putResult("result", result);
		putResult("newPath", newPath);

		return 0;
	}
}
