/*
 * Runs after a follow request succeeds. It swaps the follow icon of the chosen share service on
 * the listener's activity, then shows a toast that ends with that service's share name.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class AttentionResultCallback extends SuccessCallback { 

	AttentionResultCallback(ShareAttentionClickListener share,int i,ShareObject share1) {
		outer  = share;
		shareType = i;
		shareBinding = share1;
	}

	public final void onSuccess(Context context, Map map) {
		// Types 1 to 3 each have their own icon view; any other type changes no icon but still
		// gets the toast.
		if (shareType == 1){
			outer.activity.findViewById(R.id.tvSina_attentionPic).setBackgroundResource(R.drawable.sina_attention);
		}else if (shareType == 2){
			outer.activity.findViewById(R.id.tvQQ_attentionPic).setBackgroundResource(R.drawable.qq_attention);
		}else if (shareType == 3){
			outer.activity.findViewById(R.id.tvkaixin_attentionPic).setBackgroundResource(R.drawable.kaixin_attention);			
		}
		Toast.makeText(context, (new StringBuilder("您关注了快手")).append(shareBinding.getSharename()).toString(), Toast.LENGTH_SHORT).show();

	}

	private final ShareAttentionClickListener outer;
	
	private final int shareType;
	private final ShareObject shareBinding;
}
