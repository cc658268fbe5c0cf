/*
 * Handles a successful asset info task by reading the asset from the result map, whose keys
 * "videoAsset" and "lowbitrateModel" match what AssetLowBitrateTask puts. When an asset is present
 * it fills the episode asset screen held by the activity and then calls startBackgroundLoad; when
 * absent it shows a retry/go-back dialog. The paging buttons are set from activity fields read
 * here: assetKeys, position, currentPage, totalPages and listUrl. Director and actor names are
 * appended to activity.keys, which SearchDirectorListener shows in a dialog and
 * SearchItemClickListener later reads back by the chosen index.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.AssetInfo;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class AssetInfoLoadedCallback extends SuccessCallback {
	final EpisodeAssetActivity activity;
	final boolean showDetails;

	AssetInfoLoadedCallback(EpisodeAssetActivity activity, boolean showDetails) {
		this.activity = activity;
		this.showDetails = showDetails;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> data) {
		// A null asset, or no entry for the key, skips the whole block and ends in the
		// retry/go-back dialog at the bottom.
		AssetInfo videoAsset = (AssetInfo) data.get("videoAsset");
		if (videoAsset != null) {
			// AssetLowBitrateTask stores the string "false" here only when low-bitrate mode is on
			// and no bitrate-level-0 site code is found in the asset's resource codes; the user
			// gets a toast and the activity is finished.
			if ("false".equals((String) data.get("lowbitrateModel"))) {
				Toast.makeText(context,
						this.activity.getString(
								R.string.get_videoinfo_nolowbitrateModel), Toast.LENGTH_LONG)
						.show();
				this.activity.finish();
			}
			// All work below reads the asset through activity.getAsset(); if that returns null,
			// only a log line with the intent's assetKey and assetType extras is written.
			if (this.activity.getAsset() != null) {

				// The switch colour is synced only when this string resource is "true"; red means
				// the stored remote-control switch preference is on and black means off, the same
				// colours CloudShareSwitchListener sets on click.
				if ("true"
						.equals(this.activity.getString(R.string.setting_cloudshare_machinecode_display))) {
					TextView cloudShareSwitch = (TextView) this.activity
							.findViewById(R.id.cloudShareSwitch);
					if (cloudShareSwitch != null) {
						boolean switchOn = PreferenceSettings.getBooleanPref(this.activity.getApplication(),
								this.activity.getString(R.string.remote_control_panel_setting_prefername),
								this.activity.getString(R.string.remote_control_panel_setting_key_switch), false);
						if (switchOn)
							cloudShareSwitch.setBackgroundDrawable(this.activity
									.getResources().getDrawable(
											R.drawable.btn_red));
						else {
							cloudShareSwitch
									.setBackgroundDrawable(this.activity
											.getResources().getDrawable(
													R.drawable.btn_black));
						}
					}
				}
				// The full layout is built only on a first load. When showDetails is true, only
				// startBackgroundLoad runs.
				if (!this.showDetails) {
					this.activity.initViews();

					((TextView) this.activity.findViewById(R.id.assetName))
							.setText(this.activity.assetName);

					LinearLayout vl = (LinearLayout) this.activity
							.findViewById(R.id.root);

					LayoutInflater li = (LayoutInflater) this.activity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					// Inflating with vl as root attaches episodeasset_activity to the root layout
					// and returns vl, so layout.findViewById below searches the whole root
					// container.
					View layout = li.inflate(R.layout.episodeasset_activity, vl);

					// Asset type "10" hides the episode set and shows the director, actor, year and
					// category fields.
					if (this.activity.getAsset().getAssetType().equals("10")) {
						this.activity.findViewById(R.id.llSet).setVisibility(View.GONE);
						this.activity.findViewById(R.id.assetDirector).setVisibility(View.VISIBLE);
						this.activity.findViewById(R.id.assetActor).setVisibility(View.VISIBLE);
						this.activity.findViewById(R.id.assetYear).setVisibility(View.VISIBLE);
						this.activity.findViewById(R.id.assetCategory).setVisibility(View.VISIBLE);
						this.activity.findViewById(R.id.search_dir_act_btn).setVisibility(View.VISIBLE);
					} else {
						// Any type other than "10" gets four paging buttons that all share
						// nextPageClickListener; which of them are enabled depends on the position
						// within the page, the page number and the sort order in listUrl.
						Button btnPre = (Button) layout.findViewById(R.id.btnPre);

						Button btnNext = (Button) layout.findViewById(R.id.btnNext);
						btnPre.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.left, 0, 0, 0);
						btnNext.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.right, 0);

						Button btnFirst = (Button) layout
								.findViewById(R.id.btnFirst);
						Button btnLast = (Button) layout.findViewById(R.id.btnLast);
						btnFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.first, 0, 0, 0);
						btnLast.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.last, 0);
						btnFirst.setOnClickListener(this.activity.nextPageClickListener);

						btnNext.setOnClickListener(this.activity.nextPageClickListener);

						btnPre.setOnClickListener(this.activity.nextPageClickListener);

						btnLast.setOnClickListener(this.activity.nextPageClickListener);

						// This branch handles a single episode on the last page. The set bar is
						// hidden when no list url is set.
						if ((this.activity.currentPage == this.activity.totalPages)
								&& (this.activity.assetKeys.length == 1)) {
							LinearLayout llSet = (LinearLayout) this.activity
									.findViewById(R.id.llSet);
							if ((llSet != null)
									&& (("".equals(this.activity.listUrl)) || (this.activity.listUrl == null))) {
								llSet.setVisibility(View.GONE);
							}

							// The sort order in listUrl picks the buttons here. Page 1, a null
							// url, or a url with neither "desc" nor "asc" disables all four; "asc"
							// on a later page enables only previous and first; "desc" on a later
							// page enables only next and last. Example: currentPage 3 = totalPages
							// 3, one key, and a url with "desc" leaves next and last on.
							if ((this.activity.currentPage == 1) || (this.activity.listUrl == null)
									|| (this.activity.listUrl.indexOf("desc") == -1)) {
								if ((this.activity.currentPage == 1)
										|| (this.activity.listUrl == null)
										|| (this.activity.listUrl.indexOf("asc") == -1)) {
									btnNext.setEnabled(false);
									btnLast.setEnabled(false);
									btnPre.setEnabled(false);
									btnFirst.setEnabled(false);
								} else {
									btnNext.setEnabled(false);
									btnLast.setEnabled(false);
									btnPre.setEnabled(true);
									btnFirst.setEnabled(true);
								}
							} else {
								btnNext.setEnabled(true);
								btnLast.setEnabled(true);
								btnPre.setEnabled(false);
								btnFirst.setEnabled(false);
							}
						} else if ((this.activity.position == 0)
								&& (this.activity.currentPage == 1)) {
							// First item of page 1: a "desc" url disables next and last; any other
							// url, or none, disables previous and first.
							if ((this.activity.listUrl != null)
									&& (this.activity.listUrl.indexOf("desc") != -1)) {
								btnNext.setEnabled(false);
								btnLast.setEnabled(false);
								btnPre.setText(this.activity.getString(R.string.btnPre));
							} else {
								btnPre.setEnabled(false);
								btnFirst.setEnabled(false);
								btnNext.setText(this.activity.getString(R.string.btnNext));
							}
						} else if ((this.activity.position == -1 + this.activity.assetKeys.length)
								&& (this.activity.currentPage == this.activity.totalPages)) {
							// Last item of the last page mirrors the case above: a "desc" url
							// disables previous and first, and any other url disables next and
							// last.
							if ((this.activity.listUrl != null)
									&& (this.activity.listUrl.indexOf("desc") != -1)) {
								btnPre.setEnabled(false);
								btnFirst.setEnabled(false);
								btnNext.setText(this.activity.getString(R.string.btnNext));
							} else {
								btnNext.setEnabled(false);
								btnLast.setEnabled(false);
								btnPre.setText(this.activity.getString(R.string.btnPre));
							}
						} else if ((this.activity.position == 0)
								&& (this.activity.currentPage != 1)
								&& (this.activity.assetKeys.length > 20)) {
							// The first item of a later page is treated like the first item of
							// page 1 only when the page holds more than 20 keys; with 20 or fewer
							// it falls to the all-enabled branch. Example: position 0, page 2, 25
							// keys and a url without "desc" disable previous and first.
							if ((this.activity.listUrl != null)
									&& (this.activity.listUrl.indexOf("desc") != -1)) {
								btnNext.setEnabled(false);
								btnLast.setEnabled(false);

								btnPre.setText(this.activity.getString(R.string.btnPre));
							} else {
								btnPre.setEnabled(false);
								btnFirst.setEnabled(false);
								btnNext.setText(this.activity.getString(R.string.btnNext));
							}
						} else {
							// Any other position enables all four buttons and sets both labels.
							btnNext.setEnabled(true);
							btnPre.setEnabled(true);
							btnFirst.setEnabled(true);
							btnLast.setEnabled(true);
							btnPre.setText(this.activity.getString(R.string.btnPre));
							btnNext.setText(this.activity.getString(R.string.btnNext));
						}
					}

					TextView assetDetailsLabel = new TextView(context);
					this.activity.styleLabel(assetDetailsLabel);
					assetDetailsLabel
							.setText(this.activity
									.getString(R.string.assetDetailsLabel));
					// Names go into activity.keys in director-then-actor order, after any entries
					// already there; that order is the index SearchItemClickListener uses.
					// Example: director "A/B" and actor "C" append A, B, C.
					if (this.activity.getAsset().getAssetType().equals("10")) {
						TextView assetDirStr = (TextView) this.activity
								.findViewById(R.id.assetDirector);
						String assetDirPrefix = this.activity
								.getString(R.string.assetDirectorLabel);
						String assetDir = "";
						if (this.activity.getAsset().getPersonnel2() != null)
							assetDir = this.activity.getAsset().getPersonnel2();
						assetDirStr.setText(assetDirPrefix + assetDir);
						// A name containing "/" is split and each part added; a name without "/"
						// is added whole, and an empty name adds nothing.
						if ((!"".equals(assetDir))
								&& (assetDir.indexOf("/") != -1)) {
							String[] dirTemp = assetDir.split("/");
							for (int k = 0; k < dirTemp.length; k++)
								this.activity.keys.add(dirTemp[k]);
						} else if (!"".equals(assetDir)) {
							this.activity.keys.add(assetDir);
						}

						TextView assetActStr = (TextView) this.activity
								.findViewById(R.id.assetActor);

						String assetActPrefix = this.activity
								.getString(R.string.assetActorLabel);
						String assetAct = "";
						if (this.activity.getAsset().getPersonnel1() != null)
							assetAct = this.activity.getAsset().getPersonnel1();
						assetActStr.setText(assetActPrefix + assetAct);
						if ((!"".equals(assetAct))
								&& (assetAct.indexOf("/") != -1)) {
							String[] actTemp = assetAct.split("/");
							for (int j = 0; j < actTemp.length; j++)
								this.activity.keys.add(actTemp[j]);
						} else if (!"".equals(assetAct)) {
							this.activity.keys.add(assetAct);
						}
						ImageButton ib = (ImageButton) this.activity
								.findViewById(R.id.search_dir_act_btn);
						// The search button is wired only when at least one name was collected;
						// the array copies keys in order so that a dialog choice index maps back
						// to keys.get(which). Otherwise the button is hidden.
						if ((this.activity.keys != null) && (this.activity.keys.size() > 0)) {
							CharSequence[] itemachsC = new CharSequence[this.activity.keys
									.size()];
							for (int i = 0; i < this.activity.keys.size(); i++) {
								itemachsC[i] = ((CharSequence) this.activity.keys
										.get(i));
							}

							ib.setOnClickListener(new SearchDirectorListener(this,
									context, itemachsC));
						}

						else {
							ib.setVisibility(View.GONE);
						}

						TextView assetYearStr = (TextView) this.activity
								.findViewById(R.id.assetYear);

						String assetYearPrefix = this.activity
								.getString(R.string.assetYearLabel);
						String assetYear = "";
						// A year of zero or less leaves the text after the label blank.
						if (this.activity.getAsset().getYear() > 0)
							assetYear = this.activity.getAsset().getYear() + "";
						assetYearStr.setText(assetYearPrefix + assetYear);
						TextView assetCategoryStr = (TextView) this.activity
								.findViewById(R.id.assetCategory);

						String assetCategoryPrefix = this.activity
								.getString(R.string.assetCategoryLabel);
						String assetCategory = "";
						if (this.activity.getAsset().getCategory() != null)
							assetCategory = this.activity.getAsset().getCategory();
						assetCategoryStr.setText(assetCategoryPrefix
								+ assetCategory);
					}

					TextView episodeIntroductionStr = (TextView) this.activity
							.findViewById(R.id.episodeIntroduction);

					// A null intro, origin or category falls back to an empty string, so the label
					// appears with no value.
					String episodeIntroduction = "";
					if (this.activity.getAsset().getIntro() != null)
						episodeIntroduction = this.activity.getAsset().getIntro();

					episodeIntroductionStr.setText(episodeIntroduction);
					TextView episodeSourceStr = (TextView) this.activity
							.findViewById(R.id.episodeSource);

					String episodeSourcePrefix = this.activity
							.getString(R.string.assetSourceLabel);
					String episodeSource = "";
					if (this.activity.getAsset().getOrigin() != null)
						episodeSource = this.activity.getAsset().getOrigin();
					episodeSourceStr.setText(episodeSourcePrefix + episodeSource);
				}

				this.activity.startBackgroundLoad();
			} else {
				Logger.log("EpisodeAssetActivity", "asset is null:"
						+ this.activity.getIntent().getStringExtra("assetKey") + ","
						+ this.activity.getIntent().getStringExtra("assetType"));
			}
			return;
		}

		// Reached only when the map holds no videoAsset: retry reloads through AssetRetryListener
		// with the flag false, and go-back finishes the activity through AssetErrorGoBackListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.ksicon).setTitle(R.string.app_name)
				.setMessage(R.string.get_videoinfo_fail)
				.setPositiveButton(R.string.get_videoinfo_retry,
						new AssetRetryListener(this))
				.setNegativeButton(R.string.get_videoinfo_goback,
						new AssetErrorGoBackListener(this))
				.create().show();
	}
}
