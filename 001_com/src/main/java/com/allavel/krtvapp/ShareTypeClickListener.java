/*
 * Handles the pick in the share-channel list: each position from 0 to 4 sets
 * activity.shareChannel, then asks the static userManager whether the matching share account is
 * bound. If not, it shows a toast and starts that channel's binding flow; if bound, it calls
 * shareVideo, except that positions 0, 1, 2 and 4 first check a boolean preference keyed by asset
 * id plus channel name and only show an already-pushed toast when it is set. Position 3 skips that
 * check; other positions do nothing.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.PreferenceSettings;
import com.allavel.shareclass.qq.QQLogin;
import com.allavel.shareclass.qq.QQzoneLogin;
import com.allavel.user.WeiboWebViewActivity;

final class ShareTypeClickListener implements DialogInterface.OnClickListener {
	final MovieEpisodeActivity activity;
	
	ShareTypeClickListener(MovieEpisodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Positions map to share types one higher: 0 to 1 "sina", 1 to 2 "qq", 2 to 3 "kaixin", 3
		// to 4 "renren", 4 to 5 "tenxun".
		if(whichButton==0){//新浪微博
			//设置当前分享渠道
			activity.shareChannel = "sina";

			//判断用户是否绑定了新浪微博
			if(!MovieEpisodeActivity.userManager.isHasThisShare(1)){
				Toast.makeText(activity.context, "必须先绑定新浪微博才能分享哦", Toast.LENGTH_SHORT).show();
				// Binding opens WeiboWebViewActivity with shareType 1, action "UserBindShare" and
				// the app's package name.
				Intent i = new Intent();
				i.putExtra("shareType", 1);
				i.setClass(activity.context, WeiboWebViewActivity.class);
				i.putExtra("action", "UserBindShare");
				i.putExtra("packagename", activity.getApplication().getPackageName());
				activity.startActivity(i);
			}else{
				//判断是否已经推送过
				if(PreferenceSettings.getBooleanPref(activity.getApplication(),
						activity.getString(com.allavel.R.string.ksvodPreference), activity.asset.getAssetId() + "sina", false)){
					Toast.makeText(activity.context, activity.getString(com.allavel.R.string.have_pushed_video)+"到新浪微博上了",
							Toast.LENGTH_SHORT).show();
				}else{
					// The flag checked above uses the asset id joined to the channel, e.g. asset
					// 42 gives key "42sina".
					activity.shareVideo();
				}
			}
		}else if(whichButton==1){//腾讯微博
			//设置当前分享渠道
			activity.shareChannel = "qq";

			//判断用户是否绑定了腾讯微博
			if(!MovieEpisodeActivity.userManager.isHasThisShare(2)){
				Toast.makeText(activity.context, "必须先绑定腾讯微博才能分享哦", Toast.LENGTH_SHORT).show();
				Intent i = new Intent();
				// Binding goes through the QQLogin activity with shareType 2 instead of the web
				// view.
				i.setClass(activity.context, QQLogin.class);
				i.putExtra("action", "UserBindShare");
				i.putExtra("shareType", 2);
		    	activity.startActivity(i);
			}else{
				//判断是否已经推送过
				if(PreferenceSettings.getBooleanPref(activity.getApplication(),
						activity.getString(com.allavel.R.string.ksvodPreference), activity.asset.getAssetId() + "qq", false)){
					Toast.makeText(activity.context, activity.getString(com.allavel.R.string.have_pushed_video)+"到腾讯微博上了",
							Toast.LENGTH_SHORT).show();
				}else{
					activity.shareVideo();
				}
			}
		}else if(whichButton==2){//开心网

		    //设置当前分享渠道
			activity.shareChannel = "kaixin";

			//判断用户是否绑定了开心网
		    if(!MovieEpisodeActivity.userManager.isHasThisShare(3)){
				Toast.makeText(activity.context, "必须先绑定开心网帐号才能分享哦", Toast.LENGTH_SHORT).show();
				// No external login screen here: an AlertDialog with the sharelogindialog layout
				// collects the credentials, ShareBindConfirmListener binds them and
				// ShareBindCancelListener does nothing.
				LayoutInflater factory = LayoutInflater.from(activity.context);
				final View textEntryView = factory.inflate(com.allavel.R.layout.sharelogindialog, null);
		        new AlertDialog.Builder(activity.context)
			        .setTitle("请输入开心网用户名密码")
			        .setView(textEntryView)
			        .setPositiveButton(com.allavel.R.string.str_ok, new ShareBindConfirmListener(this,textEntryView))
			        .setNegativeButton(com.allavel.R.string.str_cancel, new ShareBindCancelListener(this))
			        .create()
			        .show();
		    }else{
		    	//判断是否已经推送过
				if(PreferenceSettings.getBooleanPref(activity.getApplication(), 
						activity.getString(com.allavel.R.string.ksvodPreference), activity.asset.getAssetId() + "kaixin", false)){
					Toast.makeText(activity.context,activity.getString(com.allavel.R.string.have_pushed_video)+"到开心网上了", Toast.LENGTH_SHORT).show();
				}else{
					activity.shareVideo();
				}
		    }
		}else if(whichButton==3){//人人网
			
			//设置当前分享渠道
			activity.shareChannel = "renren";

			if(!MovieEpisodeActivity.userManager.isHasThisShare(4)){
				Toast.makeText(activity.context, "必须先绑定人人网帐号才能分享哦", Toast.LENGTH_SHORT).show();
				// Binding reuses WeiboWebViewActivity with shareType 4, without the package-name
				// extra the position 0 path adds.
				Intent i = new Intent();
				i.putExtra("shareType", 4);
				i.setClass(activity.context, WeiboWebViewActivity.class);
				i.putExtra("action", "UserBindShare");
		    	activity.startActivity(i);
			}else{
				activity.shareVideo();
			}
		}else if(whichButton==4){//分享到QQ空间
			
			//设置当前分享渠道
			activity.shareChannel = "tenxun";

			if(!MovieEpisodeActivity.userManager.isHasThisShare(5)){
				Toast.makeText(activity.context, "必须先绑定腾讯帐号才能分享哦", Toast.LENGTH_SHORT).show();
				// Binding runs QQzoneLogin.login() on the activity rather than starting an
				// activity from here.
				QQzoneLogin qq=new QQzoneLogin(activity);
				qq.login();
			}else{
				//判断是否已经推送过
				if(PreferenceSettings.getBooleanPref(activity.getApplication(),
						activity.getString(com.allavel.R.string.ksvodPreference), activity.asset.getAssetId() + "tenxun", false)){
					Toast.makeText(activity.context, activity.getString(com.allavel.R.string.have_pushed_video)+"到QQ空间上了",
							Toast.LENGTH_SHORT).show();
				}else{
					activity.shareVideo();
				}
			}
		}
	}
}
