/*
 * Click handler for one episode button in the batch-download grid. It toggles the episode in the
 * activity's selectedEpisodes map under episodeKey and allows at most 20 entries.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.Button;

import com.allavel.common.entity.BatchDownEpisodeInfo;

final class EpisodeSelectClickListener implements View.OnClickListener {

	final boolean selected;
	final String episodeKey;
	final BatchDownEpisodeInfo info;
	final Button button;
	final GatherViewPagerActivity.AssetIdxLabelAdapter adapter;
	
	EpisodeSelectClickListener(GatherViewPagerActivity.AssetIdxLabelAdapter adapter, boolean selected, String episodeKey, Button button, BatchDownEpisodeInfo info) {
		this.adapter = adapter;
		this.selected = selected;
		this.episodeKey = episodeKey;
		this.button = button;
		this.info = info;
	}
	@Override
	public final void onClick(View v) {
		
		// A listener created with selected set to true ignores every click.
		if (!selected) {
			// Clicking an episode that is already chosen removes it and restores the initial
			// background.
			if (adapter.activity.selectedEpisodes.containsKey(episodeKey)) {
				button.setEnabled(true);
				button.setBackgroundResource(R.drawable.download_init);
				adapter.activity.selectedEpisodes.remove(episodeKey);
			} else if (adapter.activity.selectedEpisodes.size() >= 20) {

				// At 20 entries a new episode is refused with a message, while removing an episode
				// still works.
				adapter.activity.postUiMessage(
						adapter.activity.getString(R.string.most_batchdownload_number));
			} else {
				button.setBackgroundResource(R.drawable.download_selected);
				adapter.activity.selectedEpisodes.put(episodeKey, info);

			}
		}

	}

}
