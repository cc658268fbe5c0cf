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
		UserManager.getInstance();
		ArrayList<ShareBinding> list = UserManager.shareList;
		Logger.debug(logTag, "ShareListActivity="+list.size());
		setListAdapter(new ShareAdapter(this, R.layout.sharerow, list));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		LayoutInflater factory = LayoutInflater.from(this);
		View w1 = factory.inflate(R.layout.sharedialog, null);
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
		ShareBinding share = (ShareBinding) adapter.getItem(position);
		UserManager mUserManager = UserManager.getInstance();
		if (share.getShareType() == 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("sms_body", mUserManager.getShareSmsText());
			intent.setType("vnd.android-dir/mms-sms");
			startActivity(intent);
		} else {
			if (mUserManager.isShareBound(share.getShareType())) {
				LoadingDialog loadingShareListTask = new LoadingDialog(activity);
				loadingShareListTask.setLoadingMessage("分享提交中,请稍等...");
				loadingShareListTask.putParam("shareObject", share);
				loadingShareListTask.setTask(new ShareListTask(this));
				loadingShareListTask.setSuccessCallback(new ShareListCallback(this));
				loadingShareListTask.setErrorCallback(new ShareListErrorCallback(this));
				loadingShareListTask.execute();
			} else {
				showDialog(share.getShareType());
			}

		}

	}

	private final class ShareAdapter extends ArrayAdapter<ShareBinding> {

		public ShareAdapter(Context context, int textViewResourceId,
				ArrayList<ShareBinding> items) {
			super(context, textViewResourceId, items);

		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.sharerow, null);
			}

			ShareBinding share = getItem(position);
			if (share != null) {
				TextView shareName = (TextView) v.findViewById(R.id.sharename);
				if (shareName != null) {
					UserManager mUserManager = UserManager.getInstance();
					shareName.setText(mUserManager.getShareName(share.getShareType()));
				}

			}
			return v;
		}
	}

}
