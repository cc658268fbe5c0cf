/*
 * Moves live playback to the previous channel (direction 1) or the next one in the activity's
 * liveShowList. It finds the neighbour of the current tvCode and announces the switch. It then
 * requests that channel's play-url JSON and fills liveShowProgram, streamLabels, labelToPlayurl
 * and cachedPlayurls. Finally it posts ProgramPlayTask to the UI thread, which plays the first url
 * after sorting.
 */
package com.allavel.videoplayer;

import android.util.Log;

import com.allavel.R;
import com.allavel.common.KSHttpClient;
import com.allavel.common.StringUtils2;
import com.allavel.common.entity.LiveShowProgram;
import com.allavel.common.entity.ProgramPlayurlInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChannelSwitcher implements Runnable {
	final KanbaVideoPlayerActivity activity;
	private final int direction;

	ChannelSwitcher(KanbaVideoPlayerActivity activity, int direction) {
		this.activity = activity;
		this.direction = direction;
	}

	public final void run() {
		if (this.activity.liveShowList == null)
			return;

		int length = this.activity.liveShowList.size();
		if (length == 0)
			return;

		// index is the last valid position; only direction 2 is checked against it for running off
		// the end.
		int index = length - 1;

		if ((this.activity.tvCode == null)
				|| (this.activity.tvCode.equals(""))) {
			return;
		}
		String nexttvcode = null;
		// If tvCode is not in the list, indexOf gives -1; direction 1 then finds no channel,
		// and other directions land on index 0.
		int currentindex = this.activity.liveShowList
				.indexOf(this.activity.tvCode);

		// Example: with list [A,B,C] and tvCode B, direction 1 picks A and direction 2 picks C. A
		// with direction 1, or C with direction 2, yields null and the no-previous or no-next
		// message.
		if ((currentindex <= 0) && (this.direction == 1))
			nexttvcode = null;
		else if ((currentindex == index) && (this.direction == 2)) {
			nexttvcode = null;
		} else if (this.direction == 1)
			nexttvcode = (String) this.activity.liveShowList
					.get(currentindex - 1);
		else {
			nexttvcode = (String) this.activity.liveShowList
					.get(currentindex + 1);
		}

		if (nexttvcode == null) {
			if (this.direction == 1)
				KanbaVideoPlayerActivity.showMessage(this.activity, this.activity
						.getString(R.string.nolastlivechannel));
			else
				KanbaVideoPlayerActivity.showMessage(this.activity, this.activity
						.getString(R.string.nonextlivechannel));
			return;
		}

		// The switching notice appears only once channel names are loaded. It puts the target
		// channel's name in place of the {tvname} placeholder.
		if (this.activity.cachedStrings != null) {
			String tvname_str = StringUtils2.replace(
					this.activity.getString(R.string.switching_channel), "{tvname}",
					(String) this.activity.cachedStrings.get(nexttvcode));
			KanbaVideoPlayerActivity.showMessage(this.activity, tvname_str);
		}

		// The placeholders are filled in order: the target code first, then a key derived from the
		// application and that same code.
		String apiurl = "http://live.example/webservice/live/tvChannel.jsp?tvcode={tvcode}&key={key}";
		apiurl = StringUtils2.replace(apiurl, "{tvcode}", nexttvcode);
		apiurl = StringUtils2.replace(apiurl, "{key}",
				StringUtils2.generateKey(
						this.activity.getApplication(), nexttvcode));
		String getprogramlistjosn = KSHttpClient.getStringFromGet(
				this.activity.getApplication(), apiurl);

		Log.v(this.activity.logTag, "getprogramlist==" + apiurl + " json=="
				+ getprogramlistjosn);

		// A null or "[]" body returns quietly: no message is shown and liveShowProgram is left
		// untouched.
		if ((getprogramlistjosn == null)
				|| (getprogramlistjosn.equals("[]"))) {
			return;
		}

		// Any JSONException ends parsing silently, and whatever was assigned before it, including
		// a fresh liveShowProgram, is kept.
		try {
			JSONObject object = new JSONObject(getprogramlistjosn);
			if (!"".equals(object)) {
				// A new program object is created before the urls are read, so a response without
				// playurllist still leaves liveShowProgram non-null.
				this.activity.liveShowProgram = new LiveShowProgram();
				JSONArray playarr = object.has("playurllist") ? object
						.getJSONArray("playurllist") : null;
				ArrayList<ProgramPlayurlInfo> playurls = null;
				int count;
				JSONObject proobj;
				ProgramPlayurlInfo playurl;
				if ((playarr != null) && (!"[]".equals(playarr))) {
					playurls = new ArrayList<ProgramPlayurlInfo>();
					count = playarr.length();
					// streamLabels is sized to this response. labelToPlayurl is only added to,
					// never cleared, so entries build up across switches and a repeated label
					// points at the latest url.
					this.activity.streamLabels = new String[count];

					for (int i = 0; i < count; i++) {
						proobj = (JSONObject) playarr.get(i);
						playurl = new ProgramPlayurlInfo();
						playurl.setId(proobj.has("id") ? proobj
								.getLong("id") : 0L);
						playurl.setWidth(proobj.has("width") ? proobj
								.getInt("width") : 0);
						playurl.setHeight(proobj.has("height") ? proobj
								.getInt("height") : 0);
						playurl.setBitrate(proobj.has("bitrate") ? proobj
								.getInt("bitrate") : 0);
						playurl.setPlayurl(proobj.has("playurl") ? proobj
								.getString("playurl") : null);
						playurl.setReferer(proobj.has("referer") ? proobj
								.getString("referer") : null);
						playurl.setVideotype(proobj.has("videotype") ? proobj
								.getString("videotype") : null);
						// Missing numeric fields default to 0, and isRealfilepath defaults to 1.
						playurl.setIsRealfilepath(proobj
								.has("isRealfilepath") ? proobj
								.getInt("isRealfilepath") : 1);
						playurls.add(playurl);
						// Example: a second entry of 640x360 at 800 gives "来源2 分辩率640x360
						// 码流800Kbps". streamLabels keeps the response order, while playurls is
						// sorted afterwards, so positions in the two can differ.
						String label = "来源" + (i + 1) + " 分辩率" + playurl.getWidth()
								+ "x" + playurl.getHeight() + " 码流"
								+ playurl.getBitrate() + "Kbps";

						this.activity.labelToPlayurl.put(label, playurl);
						this.activity.streamLabels[i] = label;
					}
				}

				if (playurls != null) {
					// The order set by PlayurlComparator decides which url is played, because
					// ProgramPlayTask takes element 0.
					Collections.sort(playurls, this.activity.new PlayurlComparator());
					this.activity.liveShowProgram.setPlayurlInfo(playurls);
					this.activity.cachedPlayurls = playurls;
				}
				this.activity.liveShowProgram.setTvname(object.has("tvname") ? object
						.getString("tvname") : null);

				this.activity.liveShowProgram.setTvcode(object.has("tvcode") ? object
						.getString("tvcode") : null);
			}
		} catch (JSONException e) {
		}

		// The check reads the field itself, so a program left from an earlier switch also counts
		// when this response failed to parse.
		if (this.activity.liveShowProgram != null)
			this.activity.runOnUiThread(new ProgramPlayTask(this));
		else
			KanbaVideoPlayerActivity.showMessage(this.activity, this.activity
					.getString(R.string.noliveshowurl));
	}
}
