/*
 * Reads the UserResult that BindTask stored under "UserResult" and turns its code into feedback.
 * Code 1 shows success and opens UserActivity. Code 4 says the account for share type 3 is already
 * bound elsewhere, code 2 says this share is already bound, and any other code shows a generic
 * failure.
 */
package com.allavel.shareclass;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;
import com.allavel.user.UserActivity;
import com.allavel.user.UserService;
import com.allavel.user.UserResult;

import java.util.Map;

final class BindResultHandler extends SuccessCallback {
	BindResultHandler(BindClickListener bindClickListener) {
		this.outer = bindClickListener;
	}

    @Override
    public final void onSuccess(Context context, Map<String, Object> map) {
        UserService.getInstance();
        // The key must match the one BindTask passes to putResult, or the lookup yields null.
        UserResult UserResult = (UserResult)map.get("UserResult");
        // A null result ends the callback silently, with no toast.
        if(UserResult != null) {
            if(UserResult.getCode() == 1) {
                Toast.makeText(this.outer.parent.host.activity, "绑定成功!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(this.outer.parent.host.activity, UserActivity.class);
                this.outer.parent.host.activity.startActivity(intent);
            } else {
                if(UserResult.getCode() == 4) {
                    Toast.makeText(this.outer.parent.host.activity, "您绑定的" + UserService.getInstance().getShareName(3) + "用户已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
                } else {
                    if(UserResult.getCode() == 2) {
                        Toast.makeText(this.outer.parent.host.activity, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this.outer.parent.host.activity, "绑定失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }
    final BindClickListener outer;
}
