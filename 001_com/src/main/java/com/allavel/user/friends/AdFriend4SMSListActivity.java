/*
 * Lists the user's phone-book and SIM contacts so they can be invited or added as friends.
 * onCreate checks for a stored login and either asks the user to log in or runs SyncContactsTask
 * behind a LoadingDialog, passing the token to MessageHandlerImpl for the success case.
 * loadContacts turns the device contacts into a JSON array of contactName/phoneNumber/loginName
 * objects, using the URIs that fetchContentUris stores in contactsUri and phonesUri. FriendAdapter
 * renders ImportFriendInfo rows by their status, and tapping a row opens AddFriendDetailActivity
 * with that item. syncWithServer runs ServerSyncTask for a token and a contacts JSON string behind
 * a second loading dialog.
 */
package com.allavel.user.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.ConvertUtil;
import com.allavel.common.activity.BaseListActivity;
import com.allavel.common.activity.LogoutBackClickAction;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.UserService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdFriend4SMSListActivity extends BaseListActivity {

	private String logTag = "AdFriend4SMSListActivity";
	Activity activity;

	/**
	 * Content URIs read by loadContacts; both start null and are set only by fetchContentUris, so
	 * that call has to come first.
	 */
	Uri contactsUri = null;
	Uri phonesUri = null;

	/**
	 * On SDK 5 and up, reads CONTENT_URI from the ContactsContract classes through reflection;
	 * below that, only contactsUri is set from the old Contacts.People provider and phonesUri
	 * stays null. A reflection failure is logged and leaves any URI not yet resolved as null, so
	 * contactsUri can be set while phonesUri is still null.
	 */
	public final void fetchContentUris()
	{
		if(Integer.parseInt(android.os.Build.VERSION.SDK) >= 5)
		{
			try
			{
			
				Class<?> cls2 = Class.forName("android.provider.ContactsContract$Contacts");
				contactsUri = (Uri) cls2.getField("CONTENT_URI").get(cls2);
				Class<?> cls = Class.forName("android.provider.ContactsContract$CommonDataKinds$Phone");
				phonesUri = (Uri) cls.getField("CONTENT_URI").get(cls);
			}
			catch(Throwable e)
			{
				Logger.error("PickDemo", "Exception when determining CONTENT_URI", e);
			}
		}
		else
		{
			contactsUri = Contacts.People.CONTENT_URI;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.importfriend_list);

		super.onCreate(savedInstanceState);

		activity = this;
		TextView txtView = (TextView) findViewById(R.id.title_msg);
		if (txtView != null) {
			txtView.setText("从通讯录添加好友");
		}
		Button backButton = (Button) findViewById(R.id.logout_back_button);
		if (backButton != null) {
			backButton.setOnClickListener(new LogoutBackClickAction(this));
		}

		// The stored password serves as the session token: null or blank means not logged in, so
		// the user is asked to log in instead of syncing.
		String token = UserService.getInstance().getPassword();
		if (token == null || token.trim().length() <= 0) { 
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.not_login_str))
			.setPositiveButton(R.string.alert_dialog_ok,
					new SmsLoginYesAction(this))
					.setNegativeButton(R.string.alert_dialog_cancel,
							new SmsLoginNoAction(this)).create().show();
		} else { 
			// Contacts are synced only for a logged-in user, and the same token is handed to the
			// success handler.
			LoadingDialog dialog = new LoadingDialog(this);
			dialog.setLoadingMessage("加载中，请稍等…");
			dialog.setTask(new SyncContactsTask(this));
			dialog.setSuccessCallback(new MessageHandlerImpl(this,token));
			dialog.setErrorCallback(new DownloadCancelAction(this));
			dialog.execute();
		} 
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// The adapter item is an ImportFriendInfo, passed whole as the serializable "addfriend"
		// extra that AddFriendDetailActivity reads back.
		ImportFriendInfo item = (ImportFriendInfo) this.getListView().getAdapter()
				.getItem(position);
		Intent intent = new Intent();
		intent.setClass(this, AddFriendDetailActivity.class);
		intent.putExtra("addfriend", item);
		this.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Array adapter over ImportFriendInfo rows; it keeps the list passed to its constructor, so
	 * getView reads the same items the adapter was built with.
	 */
	final class FriendAdapter extends ArrayAdapter<ImportFriendInfo> {
		private ArrayList<ImportFriendInfo> friends;

		public FriendAdapter(Context context, int textViewResourceId,
				ArrayList<ImportFriendInfo> items) {
			super(context, textViewResourceId, items);
			this.friends = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is passed in, and inflates friend4sms_row only when
			// convertView is null.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.friend4sms_row, null);
			}

			ImportFriendInfo friend = friends.get(position);
			TextView titleView = (TextView) v.findViewById(R.id.txtName);
			if (titleView != null) {
				titleView.setText(friend.getContactName());
			}
			TextView descView = (TextView) v.findViewById(R.id.txtstatus);
			if (descView != null) {
				// Clears any icon left from a recycled row first, so only status "1" rows show the
				// insert drawable.
				descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						0);
				// Status "0" and "1" get different action labels and colours, "2" gets a third
				// label, and any other value gets an empty label.
				if (friend.getStatus().equals("0")) {
					descView.setText("邀请");
					descView.setTextColor(getResources().getColor(R.color.solid_blue));
				} else if (friend.getStatus().equals("1")) {
					descView.setText("添加");
					descView.setTextColor(getResources().getColor(R.color.bad_vote_color));
					descView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.insert1, 0, 0, 0);
				} else if (friend.getStatus().equals("2")) {
					descView.setText("已添加");
					descView.setTextColor(getResources().getColor(R.color.background));
				} else {
					descView.setText("");
				}
			}
			return v;
		}

	}

	/**
	 * Builds a JSON array string from the phone book and then from the SIM contacts at addr. On
	 * SDK 5 and up, each contact becomes one object whose phoneNumber joins all its numbers with a
	 * trailing comma: numbers 123 and 456 give "123,456,", and a contact with no numbers gives "".
	 * Older devices get one object per row of the legacy provider. SIM entries are appended only
	 * when the SIM is ready, and they carry no loginName key.
	 */
	final String loadContacts(final String addr){

		Cursor cursor = null;
		JSONArray jsonArray = new JSONArray();
		if (Build.VERSION.SDK != null && ConvertUtil.NVL(Build.VERSION.SDK, 0) >= 5) {
			try {
				// Any exception in this branch is swallowed; objects added before it stay in the
				// array, and the SIM step still runs.
				cursor = getContentResolver()
						.query(contactsUri,null,
								null, null, null);
				if (cursor.moveToFirst()) {
					int idIndex = cursor.getColumnIndex("_id");
					int nameIndex = cursor.getColumnIndex("display_name");
					String phoneNumberStr="";
					String userId="";
					String nameStr="";
					do {
						phoneNumberStr = "";
						userId = cursor.getString(idIndex);
						nameStr = cursor.getString(nameIndex);
						
						// Only contacts flagged as having a phone number get the second query,
						// which filters phonesUri by contact_id.
						int hasPhone = cursor.getInt(cursor.getColumnIndex("has_phone_number"));
						
						if(hasPhone > 0){
							Cursor phones = getContentResolver().query(phonesUri, null, "contact_id = " + userId, null, null);
							if (phones.moveToFirst()) {
								int phoneIndex = phones.getColumnIndex("data1");
						        while(!phones.isAfterLast()){
						        	phoneNumberStr = phoneNumberStr + phones.getString(phoneIndex) + ",";
							        phones.moveToNext();
						         }

							}
							phones.close();
						}
						// A JSONException skips only the current contact.
						try {
							JSONObject jsonObj = new JSONObject();
							jsonObj.put("contactName", nameStr);
							jsonObj.put("phoneNumber", phoneNumberStr);
							jsonObj.put("loginName", "");
							jsonArray.put(jsonObj);
						} catch (JSONException e1) {

						}
					} while (cursor.moveToNext());
				}

			} catch (Exception ex) {
				
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} else {
			try {
				// The legacy path asks for the _id, name and number columns; the name column ends
				// up in contactName and the number column in phoneNumber.
				cursor = getContentResolver()
						.query(contactsUri,
								new String[] { "_id", "name", "number" },
								null, null, null);

				if (cursor.moveToFirst()) {
					int numberIndex = cursor.getColumnIndex("name");
					int nameIndex = cursor.getColumnIndex("number");
					String numberStr = "";
					String nameStr = "";
					do {
						try {
							JSONObject jsonObj = new JSONObject();
							numberStr = cursor.getString(numberIndex);
							nameStr = cursor.getString(nameIndex);
							jsonObj.put("contactName", numberStr);
							jsonObj.put("phoneNumber", nameStr);
							jsonObj.put("loginName", "");
							jsonArray.put(jsonObj);
						} catch (Exception e1) {

						}
					} while (cursor.moveToNext());
				}

			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int state = tm.getSimState();
		// The SIM is read only when its state is READY; otherwise the result holds phone-book
		// contacts alone.
		if(state==TelephonyManager.SIM_STATE_READY){
			Intent simintent = new Intent();
		    ContentResolver resolver = getContentResolver();  
	        // addr is parsed as the SIM contacts URI; setting it on an Intent and reading it back
	        // gives the same Uri.
	        Uri simContactUri = Uri.parse(addr);  
	        simintent.setData(simContactUri); 
	        simContactUri = simintent.getData(); 
		    Cursor simCursor = resolver.query(simContactUri, null, null, null, null);
		    // A null cursor skips the SIM step; a non-null cursor is closed in finally even if
		    // reading fails.
		    if(simCursor!=null){
		    	try{
		    		while(simCursor.moveToNext()){
		    			int nameIndex = simCursor.getColumnIndex("name");
		    			int numberIndex = simCursor.getColumnIndex("number");
		    			String strName = simCursor.getString(nameIndex);
		    			String strNubmer = simCursor.getString(numberIndex);
		    			try {
							JSONObject jsonObj = new JSONObject();
							jsonObj.put("contactName", strName);
							jsonObj.put("phoneNumber", strNubmer);
							jsonArray.put(jsonObj);
						} catch (JSONException e1) {

						}
		    	    }
		    	}finally{

		    		if(simCursor!=null){
		    		    simCursor.close();
		    		}
		    	}
		    }
		}
		return jsonArray.toString();

	}

	// Runs the server sync behind a loading dialog.
	static void syncWithServer(AdFriend4SMSListActivity activity, String token, String contactsJson) {
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setLoadingMessage("同步服务器…");
		// ServerSyncTask receives both the token and the contacts JSON; the done and fail actions
		// handle the two outcomes.
		dialog.setTask(new ServerSyncTask(activity, token, contactsJson));
		dialog.setSuccessCallback(new ServerSyncDoneAction(activity));
		dialog.setErrorCallback(new ServerSyncFailAction(activity));
		dialog.execute();
	}
}
