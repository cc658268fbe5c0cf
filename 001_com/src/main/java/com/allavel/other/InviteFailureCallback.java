/*
 * Error callback for the invite-code submission: it ignores the exception and shows a fixed long
 * toast in the context it is given, not in the stored activity.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class InviteFailureCallback extends ErrorCallback {
	final KSAboutActivity aboutActivity;

	InviteFailureCallback(KSAboutActivity activity) {
		this.aboutActivity = activity;
	}

	@Override
	public final void onError(Context context, Exception ex) {
		Toast.makeText(context, "邀请码提交失败，请检查网络",
				Toast.LENGTH_LONG).show();
	}
}
