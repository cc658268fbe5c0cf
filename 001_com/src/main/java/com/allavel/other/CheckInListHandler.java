/*
 * Handler that updates the activity's check-in list when it receives messages. Message 0 hides the
 * loading footer, requests the next page through CheckInMethods.getSignList, and appends the
 * parsed items to checkInAdapter. Message 1 appends an ArrayList of ExchangeItem carried in obj to
 * the list adapter, makes that adapter the activity's checkInAdapter, and then shows or hides the
 * loadcheckincontext text view depending on the row count. Any other message code only logs.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.exchange.model.ExchangeItem;

import java.util.ArrayList;

import org.json.JSONArray;

final class CheckInListHandler extends Handler {
	final CheckInActivity activity;

	CheckInListHandler(CheckInActivity paramCheckInActivity) {
		this.activity = paramCheckInActivity;
	}

	public final void handleMessage(Message paramMessage) {
		TextView loadView = (TextView) activity.hostActivity.findViewById(R.id.loadcheckincontext);
		switch (paramMessage.what) {
		case 0:
			activity.loadingFooter.findViewById(R.id.listLoading).setVisibility(View.GONE);
			String str2 = "==MSG_ADD_LIST==";
			String str3 = "MSG_ADD_LIST";
			Log.v(str2, str3);
			new CheckInMethods();
			try {
				// The adapter's current item count becomes the start offset. For example, a list
				// already holding 20 items asks for the page that starts at 20.
				int i = activity.checkInAdapter.getCount();
				activity.pageData = CheckInMethods.withStartParam(activity.pageData, i);
				JSONArray localJSONArray = CheckInMethods.getSignList(activity.pageData);
				if (localJSONArray != null) {
					
					ArrayList<ExchangeItem> localArrayList2 = activity.parseItems(localJSONArray);
					if (localArrayList2 == null && localArrayList2.size() <= 0) {
						break ;
					}
					for (int k = 0; k < localArrayList2.size(); k++) {
						activity.checkInAdapter.addItem(localArrayList2.get(k));
					}
					activity.checkInAdapter.notifyDataSetChanged();
				} else {
					// nothing more to load: the base handler is skipped
					return;
				}
			} catch (Exception localException2) {
				// Any failure while fetching or parsing ends this case without touching the
				// adapter, and super.handleMessage still runs.
				break ;
			}
			break;
		case 1:
			// The cast requires the list adapter to be a CheckInListAdapter. It is stored back
			// into checkInAdapter below, so later case 0 messages append to the same adapter.
			CheckInActivity.CheckInListAdapter listAdapter = (CheckInActivity.CheckInListAdapter) activity.getListAdapter(); 
			String str4 = "==MSG_SHOW_LIST==";
			String str5 = "MSG_SHOW_LIST";
			Log.v(str4, str5);
			
			ArrayList<?> localObject1 = (ArrayList<?>) paramMessage.obj;
			int offsetLength = paramMessage.arg1;

			try {
				if (localObject1 != null && ((ArrayList<?>) localObject1).size() > 0) {
					
					for (int j = 0; j < ((ArrayList<?>) localObject1).size(); j++) {
						listAdapter.addItem((ExchangeItem) ((ArrayList<?>) localObject1).get(j));
					}
					activity.checkInAdapter = listAdapter;
					listAdapter.notifyDataSetChanged();
				}
				activity.loadingFooter.findViewById(R.id.listLoading).setVisibility(View.GONE);
				// One row is counted as none. A list view count of 1 shows loadView, and a count
				// of 5 hides it.
				if (activity.getListView().getCount() - 1 == 0) {
					if (loadView.getVisibility() == 8 && loadView != null) {
						loadView.setVisibility(View.VISIBLE);
					}
				} else if (activity.getListView().getCount() - 1 > 0) {
					if (loadView.getVisibility() == 0 && loadView != null) {
						loadView.setVisibility(View.GONE);
					}
				}
			} catch (Exception localException1) {
				// On any exception, a loadView that is GONE only gets the failure text; its
				// visibility is not changed here.
				if (loadView.getVisibility() == 8 && loadView != null) {
					loadView.setText("加载失败");
				}
				String str6 = "CheckInActivity";
				String str7 = "MSG_SHOW_LIST is Exception ";
				Log.v(str6, str7);
				Log.v(str6, "+++++++++arrList is null++++++++++++++++");
			}
			break;
		default:
			String str1 = "CheckInActivity";
			String str8 = "+++++++++arrList is null++++++++++++++++";
			Log.v(str1, str8);
		}
		// Runs on every path except the early return in case 0.
		super.handleMessage(paramMessage);
	}
}
