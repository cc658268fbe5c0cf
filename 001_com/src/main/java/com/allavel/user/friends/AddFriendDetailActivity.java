/*
 * Shows one contact-import entry, passed in as the "addfriend" extra, and sets up its action
 * button. The photo, name, phone or login name and button label all follow the entry's status
 * string, and a click on the button goes to DownloadDoneAction with the entry. followFriend
 * repeats the login check used by the contact list. For a logged-in user it runs ImageLoadCallback
 * for the entry behind a LoadingDialog, with FavoriteClickAction and FollowErrorHandler handling
 * the outcomes.
 */
package com.allavel.user.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.ImageCache;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.activity.LogoutBackClickAction;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.UserService;

public class AddFriendDetailActivity extends BaseActivity {

	private final String logTag = "AddFriendDetailActivity";
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.addfrienddetail);

		super.onCreate(savedInstanceState);
		activity = this;
		TextView txtView = (TextView) findViewById(R.id.title_msg);
		if (txtView != null) {
			txtView.setText("详细资料");
		}

		Button backButton = (Button) findViewById(R.id.logout_back_button);
		if (backButton != null) {
			backButton.setOnClickListener(new LogoutBackClickAction(this));
		}

		// The entry must be present, because every step below dereferences it without a check.
		ImportFriendInfo addfriend = (ImportFriendInfo) this.getIntent()
				.getSerializableExtra("addfriend");

		ImageView imageView = (ImageView) findViewById(R.id.userpic);
		if (imageView != null) {
			// The default image is shown first, and a null or empty photo URL keeps it.
			imageView.setImageResource(R.drawable.default_user);
			if (addfriend.getUserPhoto() != null && !"".equals(addfriend.getUserPhoto())) {
				// The URL is stored as the view's tag and handed to the cache with a
				// DownloadFailAction for this view; a non-null bitmap is shown at once, while a
				// null result leaves the default image.
				imageView.setTag(addfriend.getUserPhoto());
				Bitmap bitmap = ImageCache.getInstance().loadBitmap(
						addfriend.getUserPhoto(),	
						new DownloadFailAction(this,imageView));

				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);

				}
			}
		}
		TextView txtusername = (TextView) findViewById(R.id.txtname);
		TextView txtmobile = (TextView) findViewById(R.id.txtphone);
		TextView txtstatus = (TextView) findViewById(R.id.txtStatus);
		Button importFriendBtn = (Button) findViewById(R.id.btnAddF);
		String strStatus = "";
		String strMobile = "";
		String btnStr = "";
		// Status "0" and unknown values show an invite label with the phone number and a status
		// line built from the contact name. "1" and "2" show the login name, and "2" also puts the
		// phone number in the status line. "3" hides the button.
		if (addfriend.getStatus().equals("0")) {
			btnStr = "发送邀请";
			strStatus = addfriend.getContactName() + "还没有绑定手机号";
			strMobile = "手机号:" + addfriend.getPhoneNumber();
		} else if (addfriend.getStatus().equals("1")) {
			btnStr = "添加到通讯录";
			strStatus = "";
			strMobile = "快手号:" + addfriend.getLoginName();
		} else if (addfriend.getStatus().equals("2")) {
			btnStr = "发送消息";
			strStatus = "手机：" + addfriend.getPhoneNumber();
			strMobile = "快手号:" + addfriend.getLoginName();
		} else if (addfriend.getStatus().equals("3")) {
			// Status "3" leaves btnStr empty, so the hidden button still gets an empty label and
			// the click listener below.
			importFriendBtn.setVisibility(View.GONE);
			strStatus = "";
			strMobile = "快手号:" + addfriend.getLoginName();
		} else {
			btnStr = "发送邀请";
			strStatus = addfriend.getContactName() + "还没有绑定手机号";
			strMobile = "手机号:" + addfriend.getPhoneNumber();
		}
		if (txtusername != null) {
			txtusername.setText(addfriend.getContactName());
		}
		if (txtmobile != null) {
			txtmobile.setText(strMobile);
		}
		if (txtstatus != null) {
			if (!addfriend.getStatus().equals("2")) {
				txtstatus.setText(strStatus);
			} else {
				txtstatus.setText(strStatus);
			}
		}

		if (importFriendBtn != null) {
			importFriendBtn.setText(btnStr);
			importFriendBtn.setOnClickListener(new DownloadDoneAction(this,addfriend));
		}

	}
	
	/**
	 * Needs a stored token; without one it shows the same login prompt as the contact list. A null
	 * entry does nothing.
	 */
	public final void followFriend(ImportFriendInfo addfriend) {
		String token = UserService.getInstance().getPassword();
		if (token == null || token.trim().length() <= 0) {
			AlertDialog ad = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.not_login_str))
					.setPositiveButton(R.string.alert_dialog_ok,
							new SmsLoginYesAction(this))
					.setNegativeButton(R.string.alert_dialog_cancel,
							new SmsLoginNoAction(this)).create();
			ad.show();
		} else {
			if (addfriend != null) {
				LoadingDialog dialog = new LoadingDialog(activity);
				dialog.setLoadingMessage("关注中,请稍等...");
				dialog.setTask(new ImageLoadCallback(this,addfriend));
				dialog.setSuccessCallback(new FavoriteClickAction(this));
				dialog.setErrorCallback(new FollowErrorHandler(this));
				dialog.execute();
			}
		}
	}

}
