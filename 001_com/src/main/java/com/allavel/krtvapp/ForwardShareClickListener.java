package com.allavel.krtvapp;

import android.view.View;

import com.allavel.user.UserService;

/**
 * After a forward: shares the post's text through the share list (UserService.share).
 * BlogForwardActivity hands the post's text to ForwardClickListener as its last argument (targetId).
 */
final class ForwardShareClickListener implements View.OnClickListener {
	final ForwardSuccessCallback owner;

	ForwardShareClickListener(ForwardSuccessCallback owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		UserService.getInstance().share(owner.owner.activity, owner.owner.targetId);
	}
}
