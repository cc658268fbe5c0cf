/*
 * Applies loader results to the family list screen. what 0 adds the delivered apps to the adapter,
 * 1 first clears the adapter and then does the same, and 2 only shows a network toast while
 * keeping the current rows. After any message, an empty adapter switches the count text to the
 * no-data string.
 */
package com.allavel.ksfamily;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.StringUtils2;

import java.util.List;

final class ListUpdateHandler extends Handler
{
  final KSFamilyListActivity activity;

  ListUpdateHandler(KSFamilyListActivity paramKSFamilyListActivity)
  {
    super();
    this.activity = paramKSFamilyListActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    KSFamilyListActivity.AppListAdapter localAppListAdapter = (KSFamilyListActivity.AppListAdapter)this.activity.getListAdapter();
    ProgressBar localProgressBar = (ProgressBar)this.activity.findViewById(com.allavel.krtvapp.R.id.ksfamily_statusProgress);
    TextView localTextView = (TextView)this.activity.findViewById(R.id.ksfamily_mode_count);
    switch (paramMessage.what)
    {
    case 1:
      // a refresh replaces the current list, then adds like case 0
      this.activity.appCount = 0;
      localAppListAdapter.clear();
    case 0:
    {
      List<AppInfo> localList = (List<AppInfo>)paramMessage.obj;
      if (localList != null)
      {
        // appCount holds the size of the latest delivered list, not the adapter total shown in the
        // count text.
        this.activity.appCount = localList.size();
        for (int i = 0; i < this.activity.appCount; i++)
          localAppListAdapter.add(localList.get(i));
      }
      // The progress indicator is hidden once a what 0 or 1 message arrives, even when its list is
      // null.
      localProgressBar.setVisibility(View.GONE);
      // The count text substitutes the adapter's total for {total}; a normal load that adds 3 rows
      // to 5 existing ones shows 8.
      localTextView.setText(StringUtils2.replace(this.activity.getString(R.string.ksfamily_mode_count), "{total}", String.valueOf(localAppListAdapter.getCount())));
      ((BaseAdapter)this.activity.getListAdapter()).notifyDataSetChanged();
      break;
    }
    case 2:
      Toast.makeText(this.activity, this.activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
      break;
    default:
      break;
    }
    if (localAppListAdapter.getCount() == 0)
    {
      localTextView.setText(R.string.nodata);
      localProgressBar.setVisibility(View.GONE);
      if (localTextView != null)
        localTextView.setText(this.activity.getString(R.string.nodata));
    }
    super.handleMessage(paramMessage);
  }
}
