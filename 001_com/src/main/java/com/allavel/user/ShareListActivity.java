/*
 * Lists the available share targets and, when one is tapped, either opens the SMS composer or
 * shares through a bound account. onCreate fills the list from the static
 * UserService.shareListAll. onListItemClick branches on the share type: type 0 goes to SMS, a
 * bound type runs ShareListTask with the ShareObject passed as the shareObject param, and an
 * unbound type opens an input dialog whose id is the share type.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseListActivity;
import com.allavel.common.task.LoadingDialog;

import java.util.ArrayList;

public class ShareListActivity extends BaseListActivity {
	
	private static String logTag = "ShareListActivity";
	
	Activity activity = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharelist);
		UserService.getInstance();
		// The static list is read right after getInstance and its size() is called at once, so it
		// must be non-null by now.
		ArrayList<ShareObject> list = UserService.shareListAll;
		Logger.debug(logTag, "ShareListActivity="+list.size());
		setListAdapter(new ShareAdapter(this, R.layout.sharerow, list));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		LayoutInflater factory = LayoutInflater.from(this);
		View w1 = factory.inflate(R.layout.sharedialog, null);
		// Every id gets the same input dialog. The id, which is a share type, goes to
		// ShareConfirmListener so that listener can tell the targets apart.
		dialog = new AlertDialog.Builder(
				this)
				.setTitle(
						this.getString(R.string.str_please_input))
				.setView(w1)
				.setPositiveButton(
						R.string.str_share,
						new ShareConfirmListener(
								this,
								w1, id))
				.setNegativeButton(R.string.str_cancel,
						new ShareListCancelListener(this)).create();
		return dialog;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		ShareAdapter adapter = (ShareAdapter) this.getListAdapter();
		ShareObject share = (ShareObject) adapter.getItem(position);
		UserService mUserManager = UserService.getInstance();
		// Type 0 puts the share content into an SMS body and hands it to the system messaging
		// screen, with no server call.
		if (share.getSharetype() == 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("sms_body", mUserManager.getShareContent());
			intent.setType("vnd.android-dir/mms-sms");
			startActivity(intent);
		} else {
			// Types the user has already bound are shared at once. Other types first show the
			// input dialog, which Android builds through onCreateDialog only the first time each
			// id is shown.
			if (mUserManager.isHasThisShare(share.getSharetype())) {
				LoadingDialog loadingShareListTask = new LoadingDialog(activity);
				loadingShareListTask.setLoadingMessage("分享提交中,请稍等...");
				loadingShareListTask.putParam("shareObject", share);
				loadingShareListTask.setTask(new ShareListTask(this));
				loadingShareListTask.setSuccessCallback(new ShareListCallback(this));
				loadingShareListTask.setErrorCallback(new ShareListErrorCallback(this));
				loadingShareListTask.execute();
			} else {
				showDialog(share.getSharetype());
			}

		}

	}

	private final class ShareAdapter extends ArrayAdapter<ShareObject> {

		public ShareAdapter(Context context, int textViewResourceId,
				ArrayList<ShareObject> items) {
			super(context, textViewResourceId, items);

		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			// Rows are recycled; a new row is inflated only when convertView is null.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.sharerow, null);
			}

			ShareObject share = getItem(position);
			if (share != null) {
				TextView shareName = (TextView) v.findViewById(R.id.sharename);
				if (shareName != null) {
					UserService mUserManager = UserService.getInstance();
					// The label comes from getShareName for the share type, not from a name stored
					// on the ShareObject.
					shareName.setText(mUserManager.getShareName(share.getSharetype()));
				}

			}
			return v;
		}
	}

}
