/*
 * Updates the vote area of the episode screen from messages sent by VoteThread2. Any what other
 * than 5 or 6, such as 3 and 4, carries a map of counts that sets the percentage text and the good
 * bar's width; what 4 also saves the voter details. What 5 shows the already-voted text, and what
 * 6 shows a network-problem toast.
 */
package com.allavel.krtvapp;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

final class VoteHandler2 extends Handler {
	final MovieEpisodeActivity activity;

	VoteHandler2(MovieEpisodeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		TextView votetext = (TextView) activity.findViewById(R.id.votetext_tv);
		TextView textview = (TextView) activity.findViewById(R.id.votebad_pb);
		TextView textview2 = (TextView) activity.findViewById(R.id.votegood_pb);
		SharedPreferences prefs = activity.getSharedPreferences(UrlConstants.votePrefsName,
				0);
		switch (message.what) {
		default:
			Map map;
			try {
				map = (Map) message.obj;
				if (map == null)
					break;
				// A missing or non-numeric count throws here. The catch below only prints the
				// trace, so the view stays as it was.
				int badCount = Integer.parseInt(map.get("badvoter").toString().trim());
				int goodCount = Integer.parseInt(map.get("goodvoter").toString().trim());
				// When there are no votes on either side, the no-vote text is shown and the bar
				// width is left unchanged.
				if (badCount == 0 && goodCount == 0) {
					votetext.setText(R.string.novote);
				} else {
					// The good share is good over total. For example, 3 good and 1 bad give 0.75,
					// shown as "75%/4人投票", and the good bar gets 0.75 of the bad bar's current
					// width.
					Double street = Double.valueOf((double) (goodCount * 1.0)
							/ (double) (badCount + goodCount));
					votetext.setText((new StringBuilder())
							.append((int) (street.doubleValue() * 100D)).append(
									"%/").append(badCount + goodCount).append("人投票").toString());
					ViewGroup.LayoutParams parms = textview2
							.getLayoutParams();
					int w = (int) (street.doubleValue() * textview.getWidth());
					parms.width = w;
					textview2.setLayoutParams(parms);
				}
				SharedPreferences.Editor editor = prefs.edit();
				// Only a vote (what 4) is saved, as "deviceid,mac,usercode,type" under the asset
				// id in the vote preferences; a query (what 3) only redraws.
				if (message.what == 4) {
					editor.putString(
							(new StringBuilder()).append(
									activity.asset.getAssetId())
									.toString(),
							(new StringBuilder()).append(map.get("deviceid"))
									.append(",").append(map.get("mac"))
									.append(",").append(map.get("usercode"))
									.append(",").append(map.get("type"))
									.toString());
					editor.commit();
				}
				break;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			break;

		case 5:
			votetext.setText(activity.getString(R.string.alreadyvote));
			break;

		case 6:
			Toast.makeText(activity,
					activity.getString(R.string.network_problem),
					Toast.LENGTH_SHORT).show();
			break;

		}
		super.handleMessage(message);
	}
}
