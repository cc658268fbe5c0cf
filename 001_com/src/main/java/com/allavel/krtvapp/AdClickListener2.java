/*
 * Handles a tap on a related-tab ad in MovieEpisodeActivity. When the ad's download flag equals 1,
 * it first asks for confirmation in a dialog: the confirm button runs DownloadConfirmOnClick and
 * the cancel button runs DismissOnClick. Any other flag value opens the ad at once through
 * activity.openAd.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.allavel.common.StringUtils2;
import com.allavel.common.entity.RelativeTabAd;

final class AdClickListener2 implements View.OnClickListener {
	final MovieEpisodeActivity activity;
	final RelativeTabAd ad;
	final boolean autoDownload;

	AdClickListener2(MovieEpisodeActivity movieEpisodeActivity, RelativeTabAd ad,
			boolean autoDownload) {
		this.activity = movieEpisodeActivity;
		this.ad = ad;
		this.autoDownload = autoDownload;
	}

	public final void onClick(View v) {
		if (this.ad.getAddownload() == 1) {
			// The "{appname}" placeholder in the tip text is replaced by the ad's name.
			String dialogMsg = StringUtils2.replace(activity.getString(R.string.newvod_appdownload_dialogtip), "{appname}", this.ad.getAdname());
            
            Resources res= activity.getResources();
            Bitmap bmp= ((BitmapDrawable)res.getDrawable(R.drawable.kskoreantv)).getBitmap();
            // The app icon is scaled to exactly 100x100 pixels without filtering, so the dialog
            // icon always has that pixel size.
            bmp= Bitmap.createScaledBitmap(bmp, 100, 100, false);
            BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
			new AlertDialog.Builder(activity.context)
					.setIcon(bmpDraw)
					.setTitle(activity.getString(R.string.app_name))
					.setMessage(dialogMsg)
					.setPositiveButton("确定", new DownloadConfirmOnClick(this))
					.setNegativeButton("取消", new DismissOnClick(this)).show();
		} else {
			this.activity.openAd(this.autoDownload, this.ad);
		}
	}
}
