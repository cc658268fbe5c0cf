/*
 * Updates the search list on the main thread. Message 0 follows loaded results and shows the
 * no-data text when the adapter is empty; message 1 shows the loading text. Both refresh the list,
 * and the empty-text view is null-checked because it may be absent.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class SearchHandler extends Handler {
	final SearchActivity activity;

	SearchHandler(final SearchActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.adapter.getCount() == 0) {
				final TextView tv = (TextView) activity
						.findViewById(android.R.id.empty);
				if (tv != null) {
					tv
							.setText(activity.context
									.getString(R.string.nosearchdata));
				}
			}
			((BaseAdapter) activity.getListAdapter())
					.notifyDataSetChanged();
			break;
		case 1:
			final TextView tv2 = (TextView) activity
					.findViewById(android.R.id.empty);
			if (tv2 != null) {
				tv2.setText(activity.context.getString(R.string.getdata));
			}
			((BaseAdapter) activity.getListAdapter())
					.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
