/*
 * After a successful forward, shows a short confirmation toast, hides the form and shows the
 * success layout. It then wires two views: isshare to ForwardShareClickListener, and notshare to
 * ForwardCloseClickListener, which finishes the activity.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import com.allavel.common.task.SuccessCallback;

final class ForwardSuccessCallback extends SuccessCallback {
	final ForwardClickListener owner;

	ForwardSuccessCallback(ForwardClickListener ownerclick) {
		this.owner = ownerclick;
	}

	@Override
	public final void onSuccess(Context ctx, Map<String, Object> results) {
		Toast.makeText(ctx,
				owner.activity.getString(R.string.forward_success),
				Toast.LENGTH_SHORT).show();

		owner.formLayout.setVisibility(View.GONE);
		owner.successLayout.setVisibility(View.VISIBLE);

		// The activity's current layout is expected to contain both the isshare and notshare
		// views.
		TextView isshare = (TextView) owner.activity.findViewById(R.id.isshare);
		isshare.setOnClickListener(new ForwardShareClickListener(this));

		TextView notshare = (TextView) owner.activity
				.findViewById(R.id.notshare);
		notshare.setOnClickListener(new ForwardCloseClickListener(this));

	}
}
