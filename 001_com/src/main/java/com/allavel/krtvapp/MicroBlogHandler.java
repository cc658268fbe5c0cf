/*
 * Main-thread handler that applies MicroBlogLoadThread results to the microblog list. Every
 * message hides the loading spinner and text first. Code 0 appends a page, 1 replaces the list
 * with a page, and 2 shows the network-problem toast.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

final class MicroBlogHandler extends Handler {
	final MicroBlogActivity activity;
	MicroBlogHandler(MicroBlogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		ProgressBar progressBar = (ProgressBar) activity
				.findViewById(R.id.statusProgress);
		progressBar.setVisibility(View.GONE);
		TextView textView = (TextView) activity.findViewById(R.id.Loading);
		textView.setVisibility(View.GONE);
		MicroBlogActivity.MicroBlogAdapter adapter = (MicroBlogActivity.MicroBlogAdapter) activity
				.getListAdapter();
		MicroBlogList microBlogList = null;
		switch (msg.what) {
		case 0: {
			microBlogList = (MicroBlogList) msg.obj;
			// loadedCount grows by the page size in both list cases, including a refresh that
			// clears the list.
			activity.loadedCount += microBlogList.getCount();
			if (microBlogList != null) {
				for (int i = 0; i < microBlogList.getCount(); i++) {
					adapter.add(microBlogList.getItem(i));
				}
			}
			((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
		}
			break;
		case 1: {
			// Refresh clears the old items before adding, so the list then holds only the first
			// page.
			adapter.clear();
			microBlogList = (MicroBlogList) msg.obj;
			activity.loadedCount += microBlogList.getCount();
			if (microBlogList != null) {
				for (int i = 0; i < microBlogList.getCount(); i++) {
					adapter.add(microBlogList.getItem(i));
				}
			}
			((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
		}
			break;
		case 2: {
			Toast.makeText(activity, activity
					.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
		}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
