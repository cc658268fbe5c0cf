/*
 * Shared click listener for the like and dislike buttons. The clicked view's id selects vote "1"
 * or "2", which is sent with false as the second argument; other ids do nothing.
 */
package com.allavel.krtvapp;

import android.view.View;

//打分事件实现
final class LikeClickListener3 implements View.OnClickListener {
	final MovieEpisodeActivity activity;
	
	LikeClickListener3(MovieEpisodeActivity movieEpisodeActivity) {
		this.activity = movieEpisodeActivity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnlike:
			// 喜欢
			activity.sendVote("1", false);
			break;
		case R.id.btnnolike:
			// 不喜欢
			activity.sendVote("2", false);
			break;
		}
	}
}
