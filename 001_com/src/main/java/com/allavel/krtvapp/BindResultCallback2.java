/*
 * Success handler for the share-binding task: reads the UserResult stored under "UserResult" and
 * turns its result code into a toast, opening UserActivity when binding succeeded.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;
import com.allavel.user.UserActivity;
import com.allavel.user.UserService;
import com.allavel.user.UserResult;

import java.util.Map;

final class BindResultCallback2 extends SuccessCallback {
	final ShareBindConfirmListener parent;
	
	BindResultCallback2(ShareBindConfirmListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(Context context,Map<String, Object> result) {
		UserService.getInstance();
		//获取返回结果
		UserResult ur = (UserResult)result.get("UserResult");
		//判断是否绑定成功,成功则打开用户中心
		if(ur!=null){
			// Per the toast texts, code 1 is success, 4 means the type 3 account is already bound
			// elsewhere, 2 means this share is already bound, and anything else is a plain
			// failure; a null result shows nothing.
			if(ur.getResultCode()==1){
				Toast.makeText(parent.parent.activity.context,"绑定成功!", Toast.LENGTH_SHORT).show();
				Intent i = new Intent();
			    i.setClass(parent.parent.activity.context, UserActivity.class);
		    	parent.parent.activity.startActivity(i);
			}else if(ur.getResultCode()==4){
				Toast.makeText(parent.parent.activity.context,"您绑定的"+UserService.getInstance().getShareName(3)+"用户已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
			}else if(ur.getResultCode()==2){
				Toast.makeText(parent.parent.activity.context,"您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(parent.parent.activity.context,"绑定失败", Toast.LENGTH_SHORT).show();
			}
		}
     }
}
