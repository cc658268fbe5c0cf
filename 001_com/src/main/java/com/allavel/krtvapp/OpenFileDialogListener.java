/*
 * Dialog item handler that opens one chapter file of a download in an external viewer, or reports
 * that the file is not there yet.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.allavel.common.Logger;

import java.io.File;

final class OpenFileDialogListener implements DialogInterface.OnClickListener {
	final ExploreDownloadClickListener exploreListener;

	OpenFileDialogListener(ExploreDownloadClickListener paramExploreDownloadClickListener) {
		this.exploreListener = paramExploreDownloadClickListener;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		Logger.debug("DIALOG", "DISMISS");
		// whichButton is used as an index into the chapter paths, so the dialog items must list
		// the chapters in the same order.
		File localFile = new File(exploreListener.asset.getChapterFilePaths()
				.get(whichButton));
		if (localFile.exists()) {
			Intent localIntent = new Intent();
			localIntent.setDataAndType(Uri.fromFile(localFile), "video/*");
			localIntent.setAction("android.intent.action.VIEW");
			exploreListener.adapter.activity.startActivity(localIntent);
		} else
			Toast.makeText(
					exploreListener.adapter.activity,
					localFile.getName()
							+ exploreListener.adapter.activity
									.getString(R.string.download_notfinished_text),
					Toast.LENGTH_SHORT).show();
	}
}
