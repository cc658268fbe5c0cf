/*
 * Lists the share accounts saved in the KuaiShouUserService_share preferences and asks for
 * confirmation before unbinding the one tapped. onCreate parses each stored value into a
 * ShareObject and sets its display name. onListItemClick stores the tapped entry in selectedShare
 * and opens a confirmation dialog keyed by its share type. UnbindConfirmListener receives that id
 * together with this activity.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;
import java.util.Iterator;

public class ShareUnbindActivity extends BaseListActivity {
	
	private static String logTag = "ShareUnbindActivity";
	
	Activity activity = this;
	/**
	 * Reassigned on every tap before the dialog opens, so it always holds the most recently tapped
	 * entry.
	 */
	ShareObject selectedShare;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharelist);
		UserService mUserManager = UserService.getInstance();
		ArrayList<ShareObject> unbindList = new ArrayList<ShareObject>();
		
		SharedPreferences shares=getSharedPreferences("KuaiShouUserService_share", 0);
		
        // Every stored value is cast to String, so the file must hold only strings. Values that
        // ShareObject.parse turns into null are skipped. The list follows the map's iteration
        // order, which getAll does not fix.
        Iterator<?> iterator = shares.getAll().values().iterator();
        while(iterator.hasNext()){
        	String shareName = (String) iterator.next();
        	ShareObject share = ShareObject.parse(shareName);
        	if (share != null){
        		// The display name is replaced with the one getShareName gives for the parsed
        		// type.
        		share.setSharename(mUserManager.getShareName(share.getSharetype()));
	        	unbindList.add(share);
        	}
        }

		Logger.debug(logTag, "ShareUnbindActivity="+unbindList.size());
		setListAdapter(new UnbindShareAdapter(this, R.layout.sharerow, unbindList));
	}
	
	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		
		// Every id gets the same confirmation dialog; only the id handed to UnbindConfirmListener
		// differs.
		dialog = new AlertDialog.Builder(this)
				.setTitle("您确定要解绑吗?")
				.setPositiveButton(
						R.string.str_binding_ok,
						new UnbindConfirmListener(this, id))
				.setNegativeButton(R.string.str_cancel,
						new UnbindCancelListener(this)).create();
		return dialog;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		UnbindShareAdapter adapter = (UnbindShareAdapter) this.getListAdapter();
		ShareObject share = (ShareObject) adapter.getItem(position);
		UserService mUserManager = UserService.getInstance();		
		selectedShare = share;
		Logger.debug(logTag, "ShareUnbindActivity " + mUserManager.getUsername() + " " + mUserManager.getUsername() + " " + share.getSharetype());
		
		// Android caches dialogs by id, so two entries with the same share type reuse one dialog,
		// and the listener sees the same id for both.
		showDialog(share.getSharetype());
	}

	private final class UnbindShareAdapter extends ArrayAdapter<ShareObject> {

		public UnbindShareAdapter(Context context, int textViewResourceId, ArrayList<ShareObject> items) {
			super(context, textViewResourceId, items);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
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
					shareName.setText(mUserManager.getShareName(share.getSharetype()));
				}

			}
			return v;
		}
	}

}
