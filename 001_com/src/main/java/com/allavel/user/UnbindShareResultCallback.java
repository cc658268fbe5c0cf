/*
 * Finishes an unbind. It reads the UserResult stored by UnbindShareTask. When the status is 1, it
 * resets the labels and icons of the unbound service to their unbound look and shows a success
 * toast; any other status only shows a failure toast.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class UnbindShareResultCallback extends SuccessCallback {

	UnbindShareResultCallback(UnbindShareConfirmListener unbindshareconfirmlistener) {
		outer = unbindshareconfirmlistener;
	}

	public final void onSuccess(Context context, Map map) {
		UserResult userresult = (UserResult) map.get("UserResult");
		if (userresult.getStatus() == 1) {
			UserService usermanager = UserService.getInstance();
			// The share's display name feeds every label, so the bind label becomes the bind
			// prefix followed by that name, and the follow label becomes the follow prefix
			// followed by that name.
			String s = UserService.getInstance().getShareName(outer.shareType);
			if (outer.shareType == 1) {
				// Only types 1 and 4 also clear the stored access for the current user through
				// removeSharePreAccess; types 2, 3 and 5 change only the views.
				UserService.getInstance().removeSharePreAccess(usermanager.getUsername(), outer.outer.activity.getApplication(), outer.shareType);
				outer.sinaBinding.setText((new StringBuilder("绑定")).append(s).toString());
				// Each type resets its own bind icon to the light drawable. Types 1 to 3 also
				// reset a follow label and follow icon, while types 4 and 5 have only a bind label
				// and icon.
				outer.outer.activity.findViewById(R.id.tvSina_BindingPic).setBackgroundResource(R.drawable.sina_light);
				outer.sinaAttention.setText((new StringBuilder("关注快手")).append(s).toString());
				outer.outer.activity.findViewById(R.id.tvSina_attentionPic).setBackgroundResource(R.drawable.sina_attention);
			} else if (outer.shareType == 2) {
				outer.qqBinding.setText((new StringBuilder("绑定")).append(s).toString());
				outer.outer.activity.findViewById(R.id.tvQQ_BindingPic).setBackgroundResource(R.drawable.qq_light);
				outer.qqAttention.setText((new StringBuilder("关注快手")).append(s).toString());
				outer.outer.activity.findViewById(R.id.tvQQ_attentionPic).setBackgroundResource(R.drawable.qq_attention);
			} else if (outer.shareType == 3) {
				outer.kaixinBinding.setText((new StringBuilder("绑定")).append(s).toString());
				outer.outer.activity.findViewById(R.id.tvkaixin_BindingPic).setBackgroundResource(R.drawable.kaixin_light);
				outer.kaixinAttention.setText((new StringBuilder("关注快手")).append(s).toString());
				outer.outer.activity.findViewById(R.id.tvkaixin_attentionPic).setBackgroundResource(R.drawable.kaixin_attention);
			} else if (outer.shareType == 4) {
				UserService.getInstance().removeSharePreAccess(usermanager.getUsername(), outer.outer.activity.getApplication(), outer.shareType);
				outer.renrenBinding.setText((new StringBuilder("绑定")).append(s).toString());
				outer.outer.activity.findViewById(R.id.tvrenren_BindingPic).setBackgroundResource(R.drawable.renren_light);
			} else if (outer.shareType == 5) {
				outer.qqzoneBinding.setText((new StringBuilder("绑定")).append(s).toString());
				outer.outer.activity.findViewById(R.id.tvqqzone_BindingPic).setBackgroundResource(R.drawable.qqroom_light);
			}
			Toast.makeText(context, "取消绑定成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "取消绑定失败", Toast.LENGTH_SHORT).show();
		}
	}

	private final UnbindShareConfirmListener outer;

}
