/*
 * Drives the user-centre screen. onCreate shows the nickname (falling back to the username) and
 * the avatar from UserService, wires the action rows, and hides rows based on switches and the
 * package name. onResume relabels five share rows, taken by index from UserService.allshares, as
 * bound or unbound. It then saves each share's access token again and shows the bound phone number
 * masked. onCreateDialog builds a progress dialog, a sync-choice dialog or a registration web
 * page, depending on the id. WeiboAuthListener handles the SDK callback: it binds share type 1
 * through UserService, shows the result in a toast and stores the token in preferences.
 * readContacts turns phone and SIM contacts into a JSON string.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.AppConfig;
import com.allavel.common.AppInfoStore;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.ConvertUtil;
import com.allavel.common.activity.BaseActivity;
import com.allavel.user.message.UserMessageManager;
import com.weibo.sdk.android.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActivity extends BaseActivity {

	static String TAG = "UserActivity";
	/**
	 * Static and public, so it is shared by every instance. Each successful callback of
	 * WeiboAuthListener overwrites it, and the same callback reads it back to write preferences.
	 */
	public static com.weibo.sdk.android.a_2 accessToken;
	com.weibo.sdk.android.b_2 weibo;
	com.weibo.sdk.android.b.a_2 weiboApi;
	Activity activity = this;
	/**
	 * uiHandler and syncHandler are two separate UserInfoHandler instances, each bound to this
	 * activity.
	 */
	Handler uiHandler = new UserInfoHandler(this);

	private final int qqIndex = 1;
	private final int kaixinIndex = 2;
	private final int renrenIndex = 3;
	/**
	 * Keys are the sync action codes "1" and "2", and the values are empty strings.
	 */
	Map<String, String> syncChoices = new HashMap<String, String>();
	Handler syncHandler = new UserInfoHandler(this);
	ShareObject currentShareBinding;

	/**
	 * One listener is shared by every share binding row, and the next one by every attention row.
	 */
	View.OnClickListener bindClickListener = new ShareBindClickListener(this);
	View.OnClickListener attentionClickListener = new ShareAttentionClickListener(this);

	/**
	 * The argument is parsed as a content URI for SIM contacts, not used as a phone number. The
	 * result is a JSON array of {"name","phonenumber"} objects, for example
	 * [{"name":"A","phonenumber":"100"}], and is "[]" when nothing is found.
	 */
	final String readContacts(String phonenumber) {
		JSONArray jArray = new JSONArray();
		Cursor cursor = null;
		try {
			// 读取通讯录的电话号码
			String[] CONTACTOR_ION = new String[] { Contacts.People._ID, Contacts.People.NAME,
					Contacts.People.NUMBER };
			cursor = getContentResolver().query(Contacts.People.CONTENT_URI,
					CONTACTOR_ION, null, null, null);
			// An empty result skips the loop, and the finally block closes the cursor on every
			// path.
			if (cursor.moveToFirst()) {
				int indexName = cursor.getColumnIndex(Contacts.People.NAME);
				int indexNumber = cursor.getColumnIndex(Contacts.People.NUMBER);
				do {
					// 拿到联系人名称
					try {
						JSONObject jsonObj = new JSONObject();
						String strName = cursor.getString(indexName);
						String strNumber = cursor.getString(indexNumber);
						jsonObj.put("name", strName);
						jsonObj.put("phonenumber", strNumber);
						jArray.put(jsonObj);
					} catch (Exception e) {
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		TelephonyManager iPhoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// SIM entries are appended only when the SIM reports ready; otherwise only the People rows
		// are returned.
		if (iPhoneManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
			// 电话簿
			Intent simContactIntent = new Intent();
			simContactIntent.setData(Uri.parse(phonenumber));
			Uri uri = simContactIntent.getData();

			Cursor phoneCursor = getContentResolver().query(uri, null, null,
					null, null);
			if (phoneCursor != null) {
				try {
					while (phoneCursor.moveToNext()) {
						try {
							// SIM rows are read through the literal column names "name" and
							// "number".
							String name = phoneCursor.getString(phoneCursor
									.getColumnIndex("name"));
							String number = phoneCursor.getString(phoneCursor
									.getColumnIndex("number"));
							JSONObject jsonObj = new JSONObject();
							jsonObj.put("name", name);
							jsonObj.put("phonenumber", number);
							jArray.put(jsonObj);
						} catch (JSONException e) {
						}
					}
				} finally {
					if (phoneCursor != null) {
						phoneCursor.close();
					}
				}
			}
		}

		return jArray.toString();
	}

	/**
	 * Forwards activity results to weiboApi as well as to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// While weiboApi is null, results reach only the superclass.
		if (weiboApi != null)
			weiboApi.a(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before BaseActivity.onCreate runs.
		this.setContentView(R.layout.user);

		super.onCreate(savedInstanceState);
		
		weibo= com.weibo.sdk.android.b_2
				.a("YOUR_WEIBO_APP_KEY", "http://www.app.example");

		// 初始化图片缓存对象
		ImageCache.getInstance();

		// userName label
		final UserService userManager = UserService.getInstance();
		TextView usernameView = (TextView) findViewById(R.id.usernamedesc);
		if (usernameView != null) {
			String userName = userManager.getUsername();
			// A null or empty nickname falls back to the username.
			if (userManager.getNickname() == null
					|| "".equals(userManager.getNickname())) {
				usernameView.setText(userName);
			} else {
				usernameView.setText(userManager.getNickname());
			}
		}

		// userPic
		ImageView userPicView = (ImageView) findViewById(R.id.userPic);
		if (userPicView != null) {
			// The default picture shows first. A bitmap that the cache returns at once replaces
			// it; otherwise AvatarLoadListener is handed the same view, whose tag holds the photo
			// URL.
			userPicView.setImageResource(R.drawable.default_user);
			if (userManager.getUserphoto() != null
					&& !"".equals(userManager.getUserphoto())) {
				userPicView.setTag(userManager.getUserphoto());
				Bitmap bm = ImageCache.getInstance().loadBitmap(
						userManager.getUserphoto(),
						new AvatarLoadListener(this, userPicView));
				if (bm != null) {
					userPicView.setImageBitmap(bm);
				}
			}
		}

		Button logoutButton = (Button) findViewById(R.id.logout_button);
		if (logoutButton != null)
			logoutButton.setOnClickListener(new LogoutClickListener(this));

		TextView titleTextView = (TextView) findViewById(R.id.title_msg);
		if (titleTextView != null)
			titleTextView.setText("用户中心");

		Button logoutBackButton = (Button) findViewById(R.id.logout_back_button);
		if (logoutBackButton != null)
			logoutBackButton.setOnClickListener(new FinishClickListener(this));

		RelativeLayout syncLayout = (RelativeLayout) findViewById(R.id.rlayoutstr_sync);
		if (syncLayout != null) {
			syncLayout.setOnClickListener(new ShowDialogClickListener(this));
		}
		// 消息 个人
		RelativeLayout message = (RelativeLayout) findViewById(R.id.rlayoutmymessage);
		// The message row is clickable and the unread count is requested only when the message
		// switch is on; otherwise the row is hidden.
		if(UserMessageManager.getInstance().isMessageSwitchOn(activity)){
			UserMessageManager.getUnreadCount(this);
			message.setOnClickListener(new MessageListClickListener(this));
		}else{
			message.setVisibility(View.GONE);
		}

		// 关注好友
		RelativeLayout attention = (RelativeLayout) findViewById(R.id.rlayoutmyattention);
		// The same friend switch governs both the attention row and the fans row below.
		if(!UserMessageManager.isFriendSwitchOn(activity)){
			attention.setVisibility(View.GONE);
		}else{
			attention.setOnClickListener(new FriendSelectClickListener(this));
		}
		//我的粉絲
		RelativeLayout myFans = (RelativeLayout) findViewById(R.id.rlayoutmyfans);
		if(!UserMessageManager.isFriendSwitchOn(activity)){
			myFans.setVisibility(View.GONE);
		}else{
			myFans.setOnClickListener(new FansSelectClickListener(this));
		}
		
		TextView mfans = (TextView) findViewById(R.id.txtmyfans);
		if (mfans != null) {
			// The count is appended in parentheses, so a label text with 12 fans reads "text(12)".
			mfans.setText(getString(R.string.myfans)+"("+userManager.getFansCount()+")");
		}
		
		TextView attions = (TextView) findViewById(R.id.txtattention);
		if (attions != null) {
			attions.setText(getString(R.string.myattention)+"("+userManager.getAttentionCount()+")");
		}
		
		// 导入好友
		RelativeLayout importlayout = (RelativeLayout) findViewById(R.id.rlayoutimportfriend);
		if (importlayout != null) {
			activity.getResources().getStringArray(R.array.import_types);
			importlayout
					.setOnClickListener(new FriendSourceClickListener(this));
		}
		RelativeLayout changenickname = (RelativeLayout) findViewById(R.id.rlayoutnickname);
		if (changenickname != null) {
			changenickname
					.setOnClickListener(new ModifyUserClickListener(this));
		}
		
		// A package name containing "vodapp4tv" hides four sections: the user buttons, the share
		// list heading, the share list and the attention list.
		if (activity.getPackageName().contains("vodapp4tv")) {
			findViewById(R.id.userbtns).setVisibility(View.GONE);
			findViewById(R.id.usersharelistdesc).setVisibility(View.GONE);
			findViewById(R.id.sharelist).setVisibility(View.GONE);
			findViewById(R.id.attentionlist).setVisibility(View.GONE);
		}
		if(getPackageName().contains("com.allavel.weibo.")){
			findViewById(R.id.message).setVisibility(View.GONE);
		}
		
		// AppInfoStore is initialised last, after every view has been wired.
		AppInfoStore.init((Context) UserActivity.this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 0, 1 and 3 build dialogs; any other id returns null.
		Dialog dialog = null;
		boolean[] itemSelects = null;
		UserService.getInstance();
		String syncTypes = UserService.getInstance().getSyncaction();
		// Presence is tested by substring, so "12" ticks both boxes, while null or blank leaves
		// both unticked. Keys are only added to syncChoices here.
		if (syncTypes != null && syncTypes.trim().length() != 0) {
			// Index 0 reflects code "1" and index 1 reflects code "2", in the order of the
			// multi-choice items.
			itemSelects = new boolean[2];
			if (syncTypes.indexOf("1") >= 0) {
				syncChoices.put("1", "");
				itemSelects[0] = true;
			} else {
				itemSelects[0] = false;
			}

			if (syncTypes.indexOf("2") >= 0) {
				syncChoices.put("2", "");
				itemSelects[1] = true;
			} else {
				itemSelects[1] = false;
			}
		} else {
			itemSelects = new boolean[] { false, false };
		}

		switch (id) {
		case 0:
			dialog = new ProgressDialog(activity);
			((ProgressDialog) dialog).setMessage("请求中,请稍等...");
			break;
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.str_share_setting)
					.setMultiChoiceItems(R.array.str_sync_action_array,
							itemSelects, new SyncChoiceListener(this))
					.setPositiveButton(R.string.str_ok,
							new SyncSettingsListener(this))
					.setNegativeButton(R.string.str_cancel,
							new DismissListener(this)).create();
			break;
		case 3:
			View scoreDialogView = LayoutInflater.from(this).inflate(
					R.layout.sharereg, null);
			String url = AppConfig.sinaRegisterUrl;
			Logger.debug(TAG, url);
			WebView sharereg = (WebView) scoreDialogView
					.findViewById(R.id.sinaWeibo);

			// The zoom density is set only when ConvertUtil.NVL, given the SDK string and 0,
			// yields 8 or more.
			if (Build.VERSION.SDK != null
					&& ConvertUtil.NVL(Build.VERSION.SDK, 0) >= 8) {
				sharereg.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			}

			sharereg.requestFocusFromTouch();
			// JavaScript is enabled and SmsLinkWebViewClient, holding this activity, handles
			// navigation before the registration page loads.
			sharereg.getSettings().setJavaScriptEnabled(true);
			sharereg.setWebViewClient(new SmsLinkWebViewClient(this));
			sharereg.loadUrl(url);

			// The OK button only dismisses, through DismissListener.
			dialog = new AlertDialog.Builder(this).setView(scoreDialogView)
					.setPositiveButton(R.string.str_ok, new DismissListener(this))
					.create();
			break;
		}

		return dialog;
	}
	
	@Override
	public void onPause(){
		Logger.debug(TAG, "<><><><><>onPause()");
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		Logger.debug(TAG, "<><><><><>onResume()");
		final UserService userManager = UserService.getInstance();
		// allshares must hold at least five entries, indexes 0 to 4, or get() throws. A null entry
		// skips its row and leaves that row's views as the layout set them.
		List<ShareObject> bindings = UserService.allshares;
		ShareObject sina_binding_attention = bindings.get(0);   //新浪
		
		if(sina_binding_attention!=null){
			TextView tvSina_Binding = ((TextView) findViewById(R.id.tvSina_Binding));
			TextView tvSina_attention = ((TextView) findViewById(R.id.tvSina_attention));
			String sitename = UserService.getInstance().getShareName(sina_binding_attention.getSharetype());
			String username = userManager.getUsername();
			// Bound shares read "取消…绑定" with the full icon, and unbound ones read "绑定…" with the
			// light icon. The attention label and icon are the same in both cases.
			if (UserService.getInstance().isHasThisShare(sina_binding_attention.getSharetype(), username,activity)) {
				tvSina_Binding.setText("取消"+sitename+"绑定");
				findViewById(R.id.tvSina_BindingPic).setBackgroundResource(R.drawable.sina);
				tvSina_attention.setText("关注星河"+sitename);
				findViewById(R.id.tvSina_attentionPic).setBackgroundResource(R.drawable.sina_attention);
			}else{
				tvSina_Binding.setText("绑定"+sitename);
				findViewById(R.id.tvSina_BindingPic).setBackgroundResource(R.drawable.sina_light);
				tvSina_attention.setText("关注星河"+sitename);
				findViewById(R.id.tvSina_attentionPic).setBackgroundResource(R.drawable.sina_attention);
			}

			RelativeLayout rlayoutSina_binding = (RelativeLayout) findViewById(R.id.rlayoutSina_binding);
					// The shared bindClickListener is attached on every resume whatever the
					// binding state.
					rlayoutSina_binding
					.setOnClickListener(bindClickListener);
			
			RelativeLayout rlayoutSina_attention = (RelativeLayout) findViewById(R.id.rlayoutSina_attention);
					rlayoutSina_attention.setOnClickListener(attentionClickListener);
			
		}
		
		ShareObject qq_binding_attention = bindings.get(1);   //QQ
		if(qq_binding_attention!=null){
			TextView tvQQ_Binding = ((TextView) findViewById(R.id.tvQQ_Binding));
			TextView tvQQ_attention = ((TextView) findViewById(R.id.tvQQ_attention));
			String sitename = UserService.getInstance().getShareName(qq_binding_attention.getSharetype());
			String username = userManager.getUsername();
			if (UserService.getInstance().isHasThisShare(qq_binding_attention.getSharetype(), username,activity)) {
				tvQQ_Binding.setText("取消"+sitename+"绑定");
				findViewById(R.id.tvQQ_BindingPic).setBackgroundResource(R.drawable.qq);
				tvQQ_attention.setText("关注星河"+sitename);
				findViewById(R.id.tvQQ_attentionPic).setBackgroundResource(R.drawable.qq_attention);
			}else{
				tvQQ_Binding.setText("绑定"+sitename);
				findViewById(R.id.tvQQ_BindingPic).setBackgroundResource(R.drawable.qq_light);
				tvQQ_attention.setText("关注星河"+sitename);
				findViewById(R.id.tvQQ_attentionPic).setBackgroundResource(R.drawable.qq_attention);
			}
		
			RelativeLayout rlayoutQQ_binding = (RelativeLayout) findViewById(R.id.rlayoutQQ_binding);
				rlayoutQQ_binding
					.setOnClickListener(bindClickListener);
				
			RelativeLayout rlayoutQQ_attention = (RelativeLayout) findViewById(R.id.rlayoutQQ_attention);
				rlayoutQQ_attention.setOnClickListener(attentionClickListener);
		}
		
		ShareObject kaixin_binding_attention = bindings.get(2);   //开心
		if(kaixin_binding_attention!=null){
			TextView tvkaixin_Binding = ((TextView) findViewById(R.id.tvkaixin_Binding));
			TextView tvkaixin_attention = ((TextView) findViewById(R.id.tvkaixin_attention));
			String sitename = UserService.getInstance().getShareName(kaixin_binding_attention.getSharetype());
			String username = userManager.getUsername();
			if (UserService.getInstance().isHasThisShare(kaixin_binding_attention.getSharetype(), username,activity)) {
				tvkaixin_Binding.setText("取消"+sitename+"绑定");
				findViewById(R.id.tvkaixin_BindingPic).setBackgroundResource(R.drawable.kaixin);
				tvkaixin_attention.setText("关注星河"+sitename);
				findViewById(R.id.tvkaixin_attentionPic).setBackgroundResource(R.drawable.kaixin_attention);
			}else{
				tvkaixin_Binding.setText("绑定"+sitename);
				findViewById(R.id.tvkaixin_BindingPic).setBackgroundResource(R.drawable.kaixin_light);
				tvkaixin_attention.setText("关注星河"+sitename);
				findViewById(R.id.tvkaixin_attentionPic).setBackgroundResource(R.drawable.kaixin_attention);
			}
		
			
			RelativeLayout rlayoutkaixin_binding = (RelativeLayout) findViewById(R.id.rlayoutkaixin_binding);
					rlayoutkaixin_binding
					.setOnClickListener(bindClickListener);
					
			RelativeLayout rlayoutkaixin_attention = (RelativeLayout) findViewById(R.id.rlayoutkaixin_attention);
				rlayoutkaixin_attention .setOnClickListener(attentionClickListener);
		}
		
		//人人
		ShareObject renren_binding = bindings.get(3);   
		if(renren_binding!=null){
			TextView tvrenren_Binding = ((TextView) findViewById(R.id.tvrenren_Binding));
			String sitename = UserService.getInstance().getShareName(renren_binding.getSharetype());
			String username = userManager.getUsername();
			if (UserService.getInstance().isHasThisShare(renren_binding.getSharetype(), username,activity)) {
				tvrenren_Binding.setText("取消"+sitename+"绑定");
				findViewById(R.id.tvrenren_BindingPic).setBackgroundResource(R.drawable.renren);
			}else{
				tvrenren_Binding.setText("绑定"+sitename);
				findViewById(R.id.tvrenren_BindingPic).setBackgroundResource(R.drawable.renren_light);
			}
		
			RelativeLayout rlayoutrenren_binding = (RelativeLayout) findViewById(R.id.rlayoutrenren_binding);
					rlayoutrenren_binding.setOnClickListener(bindClickListener);
			
		}
		
		//qqzone
		ShareObject qqzone_binding = bindings.get(4);   
		if(qqzone_binding!=null){
			TextView tvqqZone_Binding = ((TextView) findViewById(R.id.tvqqzone_Binding));
			String sitename = UserService.getInstance().getShareName(qqzone_binding.getSharetype());
			String username = userManager.getUsername();
			if (UserService.getInstance().isHasThisShare(qqzone_binding.getSharetype(), username,activity)) {
				tvqqZone_Binding.setText("取消"+sitename+"绑定");
				findViewById(R.id.tvqqzone_BindingPic).setBackgroundResource(R.drawable.qqroom_light2);
			}else{
				tvqqZone_Binding.setText("绑定"+sitename);
				findViewById(R.id.tvqqzone_BindingPic).setBackgroundResource(R.drawable.qqroom_light);
			}
		
			RelativeLayout rlayoutqqZone_binding = (RelativeLayout) findViewById(R.id.rlayoutQQzone_binding);
					rlayoutqqZone_binding
					.setOnClickListener(bindClickListener);
		}
		

		// super.onResume runs after the share rows have been relabelled and before the token
		// saving and phone display below.
		super.onResume();

		//  同步
		ArrayList<ShareObject> bs = userManager.getShareList();
		// Every share from getShareList has its token and token secret saved again for the current
		// username.
		for (int i = 0; i < bs.size(); i++) {
			ShareObject b = bs.get(i);
			userManager.saveSharePreAccess(b.getSharetype(),
					userManager.getUsername(), activity, b.getAccess_token(),
					b.getAccess_token_secret());
		}
		
		//绑定手机号码
		RelativeLayout changenickname = (RelativeLayout) findViewById(R.id.rlayoutunbindsms);
		if (changenickname != null) {
			changenickname.setOnClickListener(new BindSmsClickListener(this,userManager));
		}
		
		TextView userphone = (TextView)findViewById(R.id.txtuserphone);
		TextView bindtext = (TextView) findViewById(R.id.txtbindsms);
		if(userphone!=null){
			String mobilePhone = userManager.getUserphone();
			// A null phone or "0" counts as unbound. The mask keeps the first three and last four
			// of eleven characters, so "13800001111" shows as "138****1111". The value needs at
			// least 11 characters for substring(7,11).
			if(mobilePhone!=null && !"0".equals(mobilePhone)){
				String phone_show=mobilePhone.substring(0, 3)+"****"+mobilePhone.substring(7,11); 
				userphone.setText(phone_show);
				userphone.setVisibility(View.VISIBLE);
				bindtext.setText(getString(R.string.str_unbindsms));
			}else{
				userphone.setVisibility(View.GONE);
				bindtext.setText(getString(R.string.str_bindsms));
			}
		}
		
		// The label is set again here so that it follows the phone state even when the phone view
		// is absent.
		if(bindtext!=null){
			String mobilePhone = userManager.getUserphone();
			if(mobilePhone!=null && !"0".equals(mobilePhone)){
				bindtext.setText(getString(R.string.str_unbindsms));
			}else{
				bindtext.setText(getString(R.string.str_bindsms));
			}
		}
	}
	
	
	/**
	 * Implements interface d through four overloads of a(). The no-argument one and the two taking
	 * g or h only show a toast, the latter two with the message. The Bundle overload binds share
	 * type 1 and saves the token.
	 */
	final class WeiboAuthListener implements d {
		@Override
		public final void a() {
			Toast.makeText(getApplicationContext(), "Auth cancel",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public final void a(Bundle bundle) {
			
			// Reads access_token, expires_in and uid from the callback bundle.
			String token = bundle.getString("access_token");
			String expires_in = bundle.getString("expires_in");
			String uid = bundle.getString("uid");
			bundle.getString("userName");
			// The new token is stored in the static field, which is read back below when
			// preferences are written.
			accessToken = new com.weibo.sdk.android.a_2(token, expires_in);
			
			// Nothing is bound or saved unless a() on the new token object returns true.
			if (accessToken.a()) {
				UserService userManager = UserService.getInstance();
				// Binds share type 1 with the uid, token and expires_in. Code 1 means success and
				// code 4 means bound elsewhere, and both leave the screen open. Code 2 and any
				// other code show a failure toast and finish the activity.
				UserResult result = userManager.binding(1,
							UserService.getInstance().getShareName(1), uid, null,
							activity, token, "", expires_in);
				Logger.info("dev", "result----"+result.getMessage());
				if (result.getCode() == 1) {
					Toast.makeText(activity,
							"绑定成功!",
							Toast.LENGTH_SHORT).show();
				} else if (result.getCode() == 4) {
					Toast.makeText(
							activity,
							"您绑定的"+ UserService.getInstance().getShareName(1) + "已经被绑定过" + ",绑定失败 !",
							Toast.LENGTH_SHORT).show();
				} else if(result.getCode() == 2){
					Toast.makeText(activity, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
	                
	                 activity.finish();
				}else{
					Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
	                
	                 activity.finish();
				}

				// Only logs when the class is missing; the rest of the method does not depend on
				// the outcome.
				try {
					Class
							.forName("com.weibo.sdk.android.a.a");
					
				} catch (ClassNotFoundException e) {
					Log.i(TAG,
							"com.weibo.sdk.android.api.WeiboAPI not found");
				}

				Context context = UserActivity.this;
				com.weibo.sdk.android.a_2 accessToken = UserActivity.accessToken;
				// Runs after the result toasts for every result code, even after finish(). It
				// writes b() and d() of the stored token under the keys "token" and "expiresTime".
				SharedPreferences pref = context
						.getSharedPreferences("com_weibo_sdk_android",
								32768);
				android.content.SharedPreferences.Editor editor = pref
						.edit();
				editor.putString("token", accessToken.b());
				editor.putLong("expiresTime", accessToken.d());
				editor.commit();
			}
		}

		@Override
		public final void a(com.weibo.sdk.android.g error) {
			Toast.makeText(getApplicationContext(),
					"Auth error : " + error.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
		
		@Override
		public final void a(com.weibo.sdk.android.h exception) {
			Toast.makeText(getApplicationContext(),
					"Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}


	
}
