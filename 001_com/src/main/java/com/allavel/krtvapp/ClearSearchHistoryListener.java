/*
 * Wipes the saved recent search queries for the app's suggestion authority and confirms with a
 * toast.
 */
package com.allavel.krtvapp;

import android.provider.SearchRecentSuggestions;
import android.view.View;
import android.widget.Toast;

final class ClearSearchHistoryListener implements View.OnClickListener {
	final SearchActivity activity;

	ClearSearchHistoryListener(final SearchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		// Clear suggestions
		final SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
				activity, activity.getString(R.string.search_suggest_authority),
				3);
		suggestions.clearHistory();
		Toast.makeText(activity.context,
				activity.getString(R.string.str_ks_clear_history_success),
				Toast.LENGTH_SHORT).show();
	}
}
