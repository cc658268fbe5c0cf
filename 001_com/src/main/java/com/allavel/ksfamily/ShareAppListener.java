/*
 * Shares one app as plain text, with the share_friend string as the subject. The body is the
 * share_content template with {appname} and {downloadurl} replaced by the app's values. The send
 * intent goes through a chooser titled with the activity's title, so the user picks the target
 * app.
 */
package com.allavel.ksfamily;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.R;
import com.allavel.common.StringUtils2;

final class ShareAppListener
  implements DialogInterface.OnClickListener
{
  final KSFamilyListActivity activity;
  final AppInfo app;

  ShareAppListener(KSFamilyListActivity paramKSFamilyListActivity, AppInfo paramAppInfo)
  {
    this.activity = paramKSFamilyListActivity;
    this.app = paramAppInfo;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent("android.intent.action.SEND");
    localIntent.setType("text/plain");
    localIntent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.share_friend));
    localIntent.putExtra("android.intent.extra.TEXT", StringUtils2.replace(StringUtils2.replace(this.activity.getString(R.string.share_content), "{appname}", this.app.getAppName()), "{downloadurl}", this.app.getDownloadUrl()));
    this.activity.startActivity(Intent.createChooser(localIntent, this.activity.getTitle()));
  }
}
