/*
 * Dialog item handler that plays the download target at the clicked row, using the same list
 * object SourceListClickListener built the row names from, so the indexes match.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.AssetHelper;

import java.util.ArrayList;

final class SourceItemSelectListener
  implements DialogInterface.OnClickListener
{
  final SourceListClickListener owner;
  final ArrayList list;

  SourceItemSelectListener(SourceListClickListener paramSourceListClickListener, ArrayList paramArrayList)
  {
    this.owner = paramSourceListClickListener;
    this.list = paramArrayList;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.owner.activity.playVideo((AssetHelper.DownloadTarget)this.list.get(paramInt));
  }
}
