/*
 * Downloads the target at the index tapped in the download-source dialog. It uses the same list,
 * in the same order, that SelectDownloadListener used to build the items.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.AssetHelper.DownloadTarget;

final class DownloadChoiceListener implements android.content.DialogInterface.OnClickListener
{

	final SelectDownloadListener parent;

	DownloadChoiceListener(SelectDownloadListener selectdownloadlistener)
	{
		super();
		parent = selectdownloadlistener;
	}

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		parent.activity.downloadVideo((DownloadTarget)parent.activity.helper.getDownloadTargets().get(i));
	}
}
