/*
 * Steps from the current live channel to its neighbour in the activity's channel list, fetches
 * that channel's play sources and hands the result to the UI thread for playback. The channel
 * list, name map and current channel code must already be set; with no list or no current code
 * nothing happens. The sources become ProgramPlayurlInfo entries, labelled for selection, sorted
 * with the activity's BitrateComparator and stored in liveShowProgram and playurlInfos, and
 * PlayProgramRunnable then loads the first of them.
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

final class ChannelSwitchLoader implements Runnable {

	final SoftVideoPlayerActivity activity;
	final int position;
	
	ChannelSwitchLoader(SoftVideoPlayerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	// 切换到上一个(1)还是下一个(2)频道
	public final void run() {
		if (activity.liveshowList != null && activity.liveshowList.size() != 0) {
			int currentIndex; // 当前频道在codes中的位置

			int length = activity.liveshowList.size();
			String channel2LoadCode = null;
			String channel2LoadName = null;
			if (activity.tvCode != null
					&& !activity.tvCode.equals("")) {
				// If the current channel is not in the list, indexOf gives -1, so "next" loads
				// index 0 and "previous" shows a message.
				currentIndex = activity.liveshowList
						.indexOf(activity.tvCode);
				// Example with codes [A, B, C]: from B, 1 gives A and 2 gives C; from A with 1, or
				// from C with 2, no neighbour exists, channel2LoadCode stays null and a message is
				// shown instead.
				if ((currentIndex <= 0 && position == 1)
						|| (currentIndex == length - 1 && position == 2)) {

				} else {
					if (position == 1) {

						channel2LoadCode = activity.liveshowList
								.get(currentIndex - 1);
					} else {
						channel2LoadCode = activity.liveshowList
								.get(currentIndex + 1);
					}

				}

				if (channel2LoadCode == null) {
					if (position == 1) {
						activity.showMessage(activity.getString(
								R.string.nolastlivechannel));
					} else {
						activity.showMessage(activity.getString(
								R.string.nonextlivechannel));
					}
				} else {
					// The switching notice is shown only when the name map exists; the fetch below
					// goes ahead either way.
					if (activity.headerMap != null) {
						channel2LoadName = activity.headerMap
								.get(channel2LoadCode);
						String message = StringUtils2.replace(
								activity.getString(R.string.switching_channel),
								"{tvname}", channel2LoadName);
						activity.showMessage(message);
					}

					// The request carries the target channel code and a key that
					// StringUtils2.generateKey derives from the application and that code.
					String programUrl = StringUtils2.replace("http://w.videoservice.example/webservice/live/tvChannel.jsp?tvcode={tvcode}&key={key}",
							"{tvcode}", channel2LoadCode);
					programUrl = StringUtils2.replace(programUrl, "{key}",
							StringUtils2.generateKey(
									activity.getApplication(),
									channel2LoadCode));
					String programJson = KSHttpClient.getStringFromGet(
							activity.getApplication(), programUrl);
					Log.v(activity.TAG, "getprogramlist==" + programUrl
							+ " json==" + programJson);

					// A null or "[]" reply ends the switch with no playback and no message.
					if (programJson != null && !programJson.equals("[]")) {
						try {
							JSONObject json = new JSONObject(programJson);
							if (!"".equals(json)) {
								JSONArray playurlinfolist = null;
								// A fresh LiveShowProgram is created before the source list is
								// read, so it exists even when the reply has no "playurllist" or a
								// later field fails to parse.
								activity.liveShowProgram = new LiveShowProgram();
								if (json.has("playurllist")) {
									playurlinfolist = json
											.getJSONArray("playurllist");
								}

								ArrayList<ProgramPlayurlInfo> playurlInfolist = null;
								if (playurlinfolist != null
										&& !"[]".equals(playurlinfolist)) {
									playurlInfolist = new ArrayList<ProgramPlayurlInfo>();
									int plength = playurlinfolist.length();
									// playurlNames is sized to the source count and filled in
									// reply order before sorting, so its indexes follow the server
									// order, not the sorted playurlInfos.
									activity.playurlNames = new String[plength];
									for (int i = 0; i < plength; i++) {
										JSONObject playurlinfolistitem = (JSONObject) playurlinfolist
												.get(i);
										ProgramPlayurlInfo vInfo = new ProgramPlayurlInfo();

										// Missing numeric fields default to 0 and missing strings
										// to null, except isRealfilepath, which defaults to 1.
										long vid = 0;
										if (playurlinfolistitem.has("id"))
											vid = playurlinfolistitem
													.getLong("id");
										vInfo.setId(vid);

										int vwidth = 0;
										if (playurlinfolistitem.has("width"))
											vwidth = playurlinfolistitem
													.getInt("width");
										vInfo.setWidth(vwidth);

										int vheight = 0;
										if (playurlinfolistitem.has("height"))
											vheight = playurlinfolistitem
													.getInt("height");
										vInfo.setHeight(vheight);

										int vbitrate = 0;
										if (playurlinfolistitem.has("bitrate"))
											vbitrate = playurlinfolistitem
													.getInt("bitrate");
										vInfo.setBitrate(vbitrate);

										String playurl = null;
										if (playurlinfolistitem
												.has("playurl"))
											playurl = playurlinfolistitem
													.getString("playurl");
										vInfo.setPlayurl(playurl);

										String referer = null;
										if (playurlinfolistitem
												.has("referer"))
											referer = playurlinfolistitem
													.getString("referer");
										vInfo.setReferer(referer);

										String videoType = null;
										if (playurlinfolistitem
												.has("videotype"))
											videoType = playurlinfolistitem
													.getString("videotype");
										vInfo.setVideotype(videoType);

										int isRealfilepath = 1;
										if (playurlinfolistitem
												.has("isRealfilepath"))
											isRealfilepath = playurlinfolistitem
													.getInt("isRealfilepath");
										vInfo.setIsRealfilepath(isRealfilepath);

										playurlInfolist.add(vInfo);
										// The label joins the 1-based source number, width x
										// height and bitrate in Kbps, e.g. the second source at
										// 1280x720 and 800 gives number 2, "1280x720" and
										// "800Kbps"; the number keeps labels distinct within one
										// reply, and the label is the key into playurlMap.
										String urlLabel = "来源" + (i + 1)
												+ " 分辨率" + vInfo.getWidth()
												+ "x" + vInfo.getHeight()
												+ " 码流" + vInfo.getBitrate()
												+ "Kbps";
										activity.playurlMap.put(urlLabel, vInfo);
										activity.playurlNames[i] = urlLabel;
									}
								}

								if (playurlInfolist != null) {
									// Sorting happens after labelling, and PlayProgramRunnable
									// plays index 0, so whichever source BitrateComparator orders
									// first is the one started.
									Collections.sort(playurlInfolist,
											activity.new BitrateComparator());
									activity.liveShowProgram
											.setPlayurlInfo(playurlInfolist);
									activity.playurlInfos = playurlInfolist;
								}
								String tvname = null;
								if (json.has("tvname"))
									tvname = json.getString("tvname");
								activity.liveShowProgram.setTvname(tvname);

								String tvcode = null;
								if (json.has("tvcode"))
									tvcode = json.getString("tvcode");
								activity.liveShowProgram.setTvcode(tvcode);

							}
						} catch (JSONException e) {
						}

						// A JSONException anywhere above skips the remaining fields but still
						// reaches this check, which then decides by whatever liveShowProgram
						// holds.
						if (activity.liveShowProgram != null) {
							this.activity.runOnUiThread(new PlayProgramRunnable(this));
						} else {
							activity.showMessage(activity.getString(
									R.string.noliveshowurl));
						}

					}
				}
			}

		}
	}

}
