/*
 * Item click listener for the check-in list that opens a dialog of actions about the clicked
 * entry's author. It takes the item at the clicked position from checkInAdapter, and falls back to
 * an empty ExchangeItem if that lookup throws.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.allavel.common.AppConfig;
import com.allavel.exchange.model.ExchangeItem;

final class ExchangeItemClickListener implements AdapterView.OnItemClickListener {
	final CheckInActivity activity;

	ExchangeItemClickListener(CheckInActivity paramCheckInActivity) {
		this.activity = paramCheckInActivity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int index, long id) {

		ExchangeItem localExchangeItem;
		try {
			localExchangeItem = activity.checkInAdapter.getExchangeItem(index);
		} catch (Exception e) {
			localExchangeItem = new ExchangeItem();
		}
		// Names are trimmed before comparing, so " u1 " and "u1" count as the same user. Clicks on
		// the user's own entry, or on one with a blank name, do nothing.
		if ((localExchangeItem.getUserName().trim().equals(activity.userName.trim())) || (localExchangeItem.getUserName().trim().equals(""))) {
			return;
		}
		// An empty current user name gets type 4, the same type CheckInTask reports for a user who
		// is not logged in.
		if ("".equals(activity.userName)) {
			CheckInMethods.getInstance()
					.showResultToast(4,
							activity.hostActivity);
		} else {
			String str = AppConfig.signCommentUrl;
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					activity.hostActivity);
			localBuilder.setTitle(localExchangeItem.getUserName());
			localBuilder.setItems(activity.itemActions,
					new ExchangeListAdapterHolder(this, localExchangeItem, str, index));
			if (localExchangeItem != null)
				localBuilder.create().show();
		}
	}
}
