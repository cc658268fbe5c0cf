/*
 * Dialog item handler that uses the clicked row index as an index into the activity's current
 * download targets and passes that target to checkDownloadDir.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.AssetHelper;

final class HolderSourceItemSelectListener
  implements DialogInterface.OnClickListener
{
  final SourceSelectorHolder owner;

  HolderSourceItemSelectListener(SourceSelectorHolder paramSourceSelectorHolder)
  {
    this.owner = paramSourceSelectorHolder;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.owner.activity.checkDownloadDir((AssetHelper.DownloadTarget)this.owner.activity.playUrlInfo.getDownloadTargets().get(paramInt));
  }
}
