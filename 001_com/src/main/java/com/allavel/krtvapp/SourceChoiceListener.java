/*
 * Plays the play target at the index tapped in the source dialog. getPlayTargets is read again at
 * tap time, so its order must still match the labels SelectSourceListener showed.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.AssetHelper.DownloadTarget;

final class SourceChoiceListener implements android.content.DialogInterface.OnClickListener
{

	final SelectSourceListener parent;

	SourceChoiceListener(SelectSourceListener selectsourcelistener)
	{
		super();
		parent = selectsourcelistener;
	}

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		parent.activity.playVideo((DownloadTarget)parent.activity.helper.getPlayTargets().get(i));
	}
}
