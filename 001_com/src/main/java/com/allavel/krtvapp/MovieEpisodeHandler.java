/*
 * Handles messages posted to the episode screen and applies them to its views. What 0 reads the
 * built play targets, picks the one matching the last-played preference, sets the watch, more and
 * download buttons by target count, and clicks watch when PLAY_NEXT is pending. What 1 and 2 show
 * toasts, 7 shows a no-related-apps tip and 8 fills the horizontal strip with related-app cells.
 */
package com.allavel.krtvapp;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.AssetHelper.DownloadTarget;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

final class MovieEpisodeHandler extends Handler{
	final MovieEpisodeActivity activity;
	
	MovieEpisodeHandler(MovieEpisodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
			TextView datatip = (TextView) activity.findViewById(R.id.datatip);  
			String watchTip = activity.context.getString(R.string.watchNowLabel);
			switch(msg.what){
				case 0:
					if (activity.playUrlInfo != null) {
							ArrayList<DownloadTarget> targets = activity.playUrlInfo.getPlayTargets();

							// The preference value is read as "site,index": element 0 is compared
							// with a target's site and element 1 parsed as its index.
							String lastPlayAsset = PreferenceSettings.getPrefString(activity.context,
									UrlConstants.lastPlayAssetPreferenceKey, activity.asset.getAssetId()+"");
							// With no stored value the array holds two nulls; site.equals(null) is
							// false, so the && stops before parseInt and no target matches.
							String lastPlayUrl[] = new String[2];
							if(lastPlayAsset!=null)
								lastPlayUrl = lastPlayAsset.split(",");
							
							DownloadTarget target = null;
							int t;
							// Scans from the last target down and breaks on a match, leaving
							// target on it; with no match the loop ends on element 0, e.g. targets
							// [A, B, C] and no match give A.
							for (t = targets.size() - 1; t >= 0; t--){
								target = targets.get(t);
								if(target.site.equals(lastPlayUrl[0]) 
										&& target.index==Integer.parseInt(lastPlayUrl[1])){
									break;
								}
							}

							String watchNowLabel = null;
							// Target count sets the buttons: 0 disables and greys both watch
							// buttons, 1 enables only the main one, 2 or more enable both.
							switch (targets.size()) {
								case 0:
									activity.watchNowButton.setEnabled(false);
									activity.watchNowButton.setTextColor(0xFF808080);
									activity.moreWatchNowButton.setEnabled(false);
									activity.moreWatchNowButton.setTextColor(0xFF808080);
									break;
								case 1:
									// The label adds the chosen target's label up to its first
									// space, e.g. watch text "Watch" and target label "HD 01" give
									// "Watch [HD]".
									watchNowLabel = watchTip + " ["
											+ target.label.substring(0,target.label.indexOf(" ")) 
											+ "]";
									activity.watchNowButton.setText(watchNowLabel);
									Logger.log("MovieEpisodeActivity", "watchNowLabel is: " + watchNowLabel);
									activity.watchNowButton.setEnabled(true);
									activity.watchNowButton.setTextColor(Color.WHITE);
									activity.moreWatchNowButton.setEnabled(false);
									activity.moreWatchNowButton.setTextColor(0xFF808080);
									break;
								default:
									watchNowLabel = watchTip+ " ["
											+ target.label.substring(0,target.label.indexOf(" ")) + "]";
									activity.watchNowButton.setText(watchNowLabel);
									Logger.log("MovieEpisodeActivity", "watchNowLabel is: " + watchNowLabel);
									activity.watchNowButton.setEnabled(true);
									activity.watchNowButton.setTextColor(Color.WHITE);
									activity.moreWatchNowButton.setEnabled(true);
									activity.moreWatchNowButton.setTextColor(Color.WHITE);
									break;
							}
							
							//添加下载位的选择
							ArrayList<DownloadTarget> downloadtargets = activity.playUrlInfo.getPlayTargets();
							String downloadLastPlayUrl[] = new String[2];
							if(lastPlayAsset!=null)
								downloadLastPlayUrl = lastPlayAsset.split(",");
							
							DownloadTarget downloadTarget = null;
							int dt;
							for (dt = downloadtargets.size() - 1; dt >= 0; dt--){
								downloadTarget = downloadtargets.get(dt);
								if(downloadTarget.site.equals(downloadLastPlayUrl[0]) 
										&& downloadTarget.index==Integer.parseInt(downloadLastPlayUrl[1])){
									break;
								}
							}
							
							// The same site/index lookup is repeated on a fresh getPlayTargets()
							// list, but only the count decides the download button: zero disables
							// and greys it, one or more enable it in white.
							switch (downloadtargets.size()) {
								case 0:
									activity.downloadNowButton.setEnabled(false);
									activity.downloadNowButton.setTextColor(0xFF808080);
									break;
								case 1:
									activity.downloadNowButton.setEnabled(true);
									activity.downloadNowButton.setTextColor(Color.WHITE);
									break;
								default:
									activity.downloadNowButton.setEnabled(true);
									activity.downloadNowButton.setTextColor(Color.WHITE);
									break;
							}
					}
						
					// PLAY_NEXT is consumed once: every what 0 resets the mode to PLAY_IMMEDIATE,
					// and if the watch button is enabled performClick runs its click handler as a
					// tap would. With a null playUrlInfo the button keeps its earlier state.
					if (activity.playMode == MovieEpisodeActivity.PLAY_NEXT) {
						activity.playMode = MovieEpisodeActivity.PLAY_IMMEDIATE;
						if (activity.watchNowButton.isEnabled()) {
							activity.watchNowButton.performClick();
						}
					} else{
						activity.playMode = MovieEpisodeActivity.PLAY_IMMEDIATE;
					}
                
					break;
				 case 1:
	            		Toast.makeText(activity.context, activity.getString(R.string.msg_storage_state_error),
	                            Toast.LENGTH_LONG).show();
	                    break;
	                case 2: {
	                    // Expects msg.obj to be the String to show.
	                    String retString = (String) msg.obj;
	                    Toast.makeText(activity.context,retString,
	                            Toast.LENGTH_LONG).show();
	                    break;
	                }
					case 7://显示无相关推送应用
						datatip.setText(activity.getString(R.string.norelativeapp));
					break;
					// Expects msg.obj as a list of row maps, one per related app; the tip is
					// hidden before the cells are built.
					case 8://添加推送应用到影片详情页
						//隐藏提示
						datatip.setVisibility(View.GONE);
		             	//获取数据
						final ArrayList<Map<String, Object>> appdata = (ArrayList<Map<String, Object>>)msg.obj;
						//获取显示控件
						HorizontalScrollView scrollView = (HorizontalScrollView)activity.findViewById(R.id.scrollAssetcodeView);
						if(scrollView!=null){
							//清空
							scrollView.removeAllViews();
							//设置零件显示参数
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.setMargins(5, 5, 0, 0);
							//临时布局
							LinearLayout tmpLayout = new LinearLayout(activity.context);
							tmpLayout.setLayoutParams(layoutParams);
							tmpLayout.setOrientation(LinearLayout.HORIZONTAL);
				            //统计显示推送应用次数
							MobclickAgent.onEvent(activity.context, "applist_show", activity.assetType);
							//应用长度
							final int rowLength = appdata.size();
							// For each row, missing IconUrl or ApkSoftname values become empty
							// strings, and the default icon is set before loading.
							for(int i=0;i<rowLength;i++){
								//一行数据
								Map<String, Object> rowData = appdata.get(i);
								//应用行视图
								View internalView = View.inflate(activity.context, R.layout.relativeapp_row, null);
								//显示应用的数据
								String urlString = rowData.get("IconUrl")!=null ? rowData.get("IconUrl").toString(): "";
								String textString = rowData.get("ApkSoftname")!=null ? rowData.get("ApkSoftname").toString(): "";
								
								//获取控件ID
							    ImageView appImage = (ImageView)internalView.findViewById(R.id.relative_appicon);
							    //加载默认图片
								appImage.setImageResource(R.drawable.default_appicon);
								//imageLoader对象
							    Bitmap bi = activity.imageLoader.loadBitmap(urlString, new RelativeAppIconCallback(this,appImage));
							    // A bitmap returned at once is shown now; otherwise the default
							    // stays until RelativeAppIconCallback delivers a non-null one.
							    if(bi!=null){
							    	//显示图片
							    	appImage.setImageBitmap(bi);
								}
							    ((TextView)internalView.findViewById(R.id.relative_appname)).setText(textString);
							    // Only the icon is clickable; AppListClickListener gets the whole
							    // row map.
							    appImage.setOnClickListener(new AppListClickListener(this,rowData));
							     
								tmpLayout.addView(internalView);
								
							}
							//将行布局加入滚动视图
							scrollView.addView(tmpLayout);
						}
					break;
			}	
		super.handleMessage(msg);
	}
}
