/*
 * Fills in MovieEpisodeActivity's detail screen after a video-info load. A missing "videoAsset"
 * entry opens a dialog whose buttons either retry through RetryOnClickListener or close the
 * activity through FinishOnClickListener. When the activity holds an asset, a full load
 * (refreshOnly false) builds the views, the title, the index label and the previous/next buttons.
 * Both load modes then start the background task, refresh the views and casts, and write the
 * category, year and introduction labels.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.AssetInfo;
import com.allavel.common.Logger;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class AssetInfoCallback2 extends SuccessCallback {
	
	  /**
	   * When true, setupViews and the title, index and episode-button setup are skipped, and only
	   * the steps shared by both modes run.
	   */
	  final boolean refreshOnly;
	  final MovieEpisodeActivity activity;
	
      AssetInfoCallback2(MovieEpisodeActivity activity, boolean refreshOnly) {
    	this.activity = activity;
	    this.refreshOnly = refreshOnly;
	   }
      
      @SuppressWarnings("unchecked")
      @Override
	  public final void onSuccess(Context ctx, Map<String, Object> result) {
        // The map's asset is only checked for null. Everything after this reads activity.asset,
        // which this callback does not set.
        AssetInfo assetinfo = (AssetInfo) result.get("videoAsset");
    	if(assetinfo == null) {
    		new AlertDialog.Builder(ctx)
    		.setIcon(R.drawable.ksicon)
    		.setTitle(R.string.app_name)
    		.setMessage(R.string.get_videoinfo_fail)
    		.setPositiveButton(R.string.get_videoinfo_retry,
    		    new RetryOnClickListener(this))
    		.setNegativeButton(com.allavel.R.string.get_videoinfo_goback,
    		    new FinishOnClickListener(this)).create().show();
    		return;
    	}
    	
    	String lowbitrateModel = (String)result.get("lowbitrateModel");
    	// Only the exact string "false" shows the toast and finishes the activity. A missing entry
    	// or any other value goes on normally.
    	if("false".equals(lowbitrateModel)) {
    		Toast.makeText(ctx, activity.getString(com.allavel.R.string.get_videoinfo_nolowbitrateModel), Toast.LENGTH_LONG).show();
    		activity.finish();
    	}

    	if(activity.asset != null) {
    		// the cloud share button is only shown when the setting enables it
    		if(!"true".equals(activity.getString(com.allavel.R.string.setting_cloudshare_machinecode_display))) {
    			TextView cloudshareBtn  =  (TextView)activity.findViewById(com.allavel.R.id.cloudShare_button);
    			if(cloudshareBtn != null)
    				cloudshareBtn.setVisibility(View.GONE); 
    		}
    		
    		if (!refreshOnly) {
    			activity.setupViews();
    			// Holds the series name when seriesAsset is set, otherwise an empty string. It is
    			// shown only when the activity's assetName is non-empty, and a fixed literal is
    			// shown otherwise.
    			String actvityName = (activity.seriesAsset != null)? activity.seriesAsset.getAssetName():"";
            	TextView textView = (TextView)activity.findViewById(com.allavel.R.id.assetName);
            	if (activity.assetName != null && !"".equals(activity.assetName))
            		textView.setText(actvityName);
            	else
            		textView.setText(" 预告片");
            	
            	TextView indexView = (TextView)activity.findViewById(R.id.assetindex);
            	if(indexView != null) {
            		if(activity.asset != null) {
            			long idx= activity.asset.getIdx();
            			String assetType = activity.asset.getAssetType();
            			// The label is visible only when idx is positive, so idx 3 shows it and
            			// idx 0 hides it.
            			String tmp = "第" + idx + "集";
            			if(idx > 0) {
            				indexView.setVisibility(View.VISIBLE);
            			} else {
            				indexView.setVisibility(View.GONE);
            			}
            		
            		    // When activity.assetType is "12", the label shows the asset's show time
            		    // instead of tmp. An empty string or any other type keeps tmp.
            		    indexView.setText(""+(("".equals(activity.assetType) || !activity.assetType.equals("12"))?tmp:activity.asset.getShowTime()));
            		}
            	}

            	// Asset type "10" hides the whole previous/next layout. Any other type shows it
            	// and sets which buttons are enabled.
            	if(activity.asset.getAssetType().equals("10")) {
        				activity.episodeButtonLayout.setVisibility(View.GONE);
            	} else {
            		activity.episodeButtonLayout.setVisibility(View.VISIBLE);
        			Button prebtn = (Button)activity.findViewById(R.id.btnPre);//前一集
        			Button nextbtn = (Button)activity.findViewById(R.id.btnNext);//后一集
        			nextbtn.setOnClickListener(activity.extraClickListener);
        			prebtn.setOnClickListener(activity.extraClickListener);
        			
        			// The branches choose which button to disable from the item's place in the
        			// paged list and the sort word in listUrl. For the first item of page 1, a
        			// "desc" list disables next and any other list disables prev.
        			if ((activity.currentPage == activity.totalPage) && activity.assetKeys.length == 1) {
        				// 如果只有一个视频的情况下
        				if(activity.episodeButtonLayout != null && ("".equals(activity.listUrl) || activity.listUrl == null)) {
        					activity.episodeButtonLayout.setVisibility(View.GONE);
        				}
        				// A single item on a later page keeps next enabled for "desc" and prev
        				// enabled for "asc", and disables both otherwise. "desc" is tested first,
        				// so it wins if both words appear.
        				if (activity.currentPage != 1 && activity.listUrl != null && activity.listUrl.indexOf("desc") != -1) {
        					nextbtn.setEnabled(true);
        					prebtn.setEnabled(false);
        				} else if (activity.currentPage != 1 && activity.listUrl != null && activity.listUrl.indexOf("asc") != -1) {
        					nextbtn.setEnabled(false);
        					prebtn.setEnabled(true);
        				} else {
        					nextbtn.setEnabled(false);
        					prebtn.setEnabled(false);
        				}
        			} else if (activity.position == 0 && activity.currentPage == 1) {
        				// 第一页的第一个视频
        				if (activity.listUrl != null && activity.listUrl.indexOf("desc") != -1)
        					nextbtn.setEnabled(false);
        				else
        					prebtn.setEnabled(false);
        			} else if (activity.position == activity.assetKeys.length - 1 && activity.currentPage == activity.totalPage) {
        				// 最后一页的最后一个视频
        				if (activity.listUrl != null && activity.listUrl.indexOf("desc") != -1)
        					prebtn.setEnabled(false);
        				else
        					nextbtn.setEnabled(false);
        			} else if (activity.position == 0 && activity.currentPage != 1 && activity.assetKeys.length > 20) {
        				// In the single-button branches, the other button keeps whatever enabled
        				// state it already had.
        				if (activity.listUrl != null && activity.listUrl.indexOf("desc") != -1) {
        					nextbtn.setEnabled(false);
        				} else {
        					prebtn.setEnabled(false);
        				}
        			} else {
        				nextbtn.setEnabled(true);
        				prebtn.setEnabled(true);
        			}
            	}
    		}
    		// Only the exact code "qvod," with its trailing comma hides the download buttons.
    		if("qvod,".equals(activity.asset.getResourcesCode())) {
    			LinearLayout downlodnowbuttons = (LinearLayout) activity.findViewById(R.id.downlodnowbuttons);
    			if(downlodnowbuttons != null)
    				downlodnowbuttons.setVisibility(View.GONE);
    		}
    		activity.startBackgroundTask();

    		activity.refreshViews();
    		
    		activity.displayCasts(activity.asset.getPersonnel2(), activity.asset.getPersonnel1());
    		
            TextView categoryTextView = (TextView)activity.findViewById(R.id.asset_categories);
    		TextView yearTextView = (TextView)activity.findViewById(R.id.asset_madeyear);
    		TextView assetDescription = (TextView)activity.findViewById(R.id.asset_description);
    		
    		if(categoryTextView != null) {
    			String text = "";
    			if(activity.asset.getCategory() != null)
    				text = activity.asset.getCategory();
    			// Commas become spaces, so "a,b" is shown as "a b" after the label.
    			text = text.replaceAll(",", " ");
    			categoryTextView.setText(activity.getString(R.string.assetCategoryLabel) + text);
    		}
    		if(yearTextView != null) {
    			String text = "";
    			// A year of zero or less leaves only the label. Type "12" also hides the year
    			// view.
    			if(activity.asset.getYear() > 0)
    			    text += activity.asset.getYear();
    			 
    			yearTextView.setText(activity.getString(R.string.assetYearLabel) + text);
    			if(activity.asset.getAssetType().equals("12")) {
    				yearTextView.setVisibility(View.GONE);
    			} else {
    				yearTextView.setVisibility(View.VISIBLE);
    			}
    		}
    		
    		// The intro is trimmed and appended after the introduction label. A null intro leaves
    		// the label on its own.
    		if(yearTextView != null) {
    			String text = "";
    			if(activity.asset.getIntro() != null)
    				text += activity.asset.getIntro().trim();
    			assetDescription.setText(activity.getString(R.string.assetIntroductionLabel) + text);
    		}
    	} else {
    		// Reached when the result held an asset but activity.asset is null. The intent's
    		// assetKey and assetType extras are logged.
    		Logger.debug("MovieEpisodeActivity","asset is null:" + activity.getIntent().getStringExtra("assetKey")+","+activity.getIntent().getStringExtra("assetType"));
    	}
      }
}
