/*
 * Handler for the directory picker dialog it holds. Message 0 carries a List in obj, which becomes
 * a new DirNameAdaptor on the dialog's list view. The header text view is then set to the dialog's
 * current directory path followed by its formatted free space. Message 1 shows the String in obj
 * as a short toast. Other codes fall through to the base handler only.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.FileSizeUtil;

import java.util.List;

final class DirListHandler extends Handler {
    final PreferenceSettingActivity.DirListDialog owner;

    DirListHandler(PreferenceSettingActivity.DirListDialog paramDirListDialog) {
        this.owner = paramDirListDialog;
    }

    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                try {
                    List localList = (List) paramMessage.obj;
                    ArrayAdapter localArrayAdapter = this.owner.new DirNameAdaptor(this.owner._context, R.layout.download_dirlist_dialog_row, localList);
                    ((ListView) this.owner.findViewById(R.id.downloadDir_dialog_listview)).setAdapter(localArrayAdapter);
                    localArrayAdapter.notifyDataSetChanged();
                    TextView localTextView = (TextView) this.owner.findViewById(R.id.downloadDir_dialog_tv);
                    // The header is skipped when the layout has no such text view, but the list
                    // adapter is still set.
                    if (localTextView != null)
                        localTextView.setText(this.owner.currDirPath + "(可用:" + FileSizeUtil.formatSize(FileSizeUtil.getAvailableSize(this.owner.currDirPath)) + ")");
                } catch (Exception localException) {
                    // Failures are only printed, and any step completed before the failure stays
                    // in effect.
                    localException.printStackTrace();
                }
                break;
            case 1:
                String str = (String) paramMessage.obj;
                Toast.makeText(this.owner.getContext().getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                break;
        }
        super.handleMessage(paramMessage);
    }
}
