/*
 * Shows the signed-in user's profile fields and lets each one be edited, saving changes through a
 * loading dialog. onCreate sets the title, back button and avatar, and attaches one click listener
 * to each editable row. onResume calls showUserInfo, so values refreshed in UserService appear
 * every time the screen returns. saveUserInfo runs ModifyUserTask for one named field, and
 * ModifyUserSaveCallback receives the field name, the service and the new value. All profile data
 * is read from the UserService singleton.
 */
package com.allavel.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.ImageCache;
import com.allavel.common.StringUtils2;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.task.LoadingDialog;

public class ModifyUserActivity extends BaseActivity {
	/**
	 * Assigned in onCreate; saveUserInfo passes it to LoadingDialog, so saving must not happen
	 * before onCreate.
	 */
	Activity context;

	/**
	 * Each view is looked up by id and filled only if it exists, so a layout that lacks some rows
	 * still works.
	 */
	public final void showUserInfo() {
		UserService mUserManager = UserService.getInstance();
		TextView txt;

		txt = (TextView) findViewById(R.id.txtloginname);
		if (txt != null) {
			txt.setText(mUserManager.getUsername());
		}

		txt = (TextView) findViewById(R.id.txtnickname);
		if (txt != null) {
			txt.setText(mUserManager.getNickname());
		}

		txt = (TextView) findViewById(R.id.txtsex);
		if (txt != null) {
			txt.setText(mUserManager.getSex());
		}

		txt = (TextView) findViewById(R.id.txtbirthday);
		if (txt != null) {
			txt.setText(mUserManager.getBirthday());
		}

		txt = (TextView) findViewById(R.id.txtconstellation);
		if (txt != null) {
			// The constellation is derived only when the birthday is non-null and not blank.
			// Otherwise this view is not updated and keeps its earlier text.
			if (mUserManager.getBirthday() != null
					&& mUserManager.getBirthday().trim().length() > 0) {
				txt.setText(StringUtils2.getConstellation(mUserManager.getBirthday()));
			}
		}

		txt = (TextView) findViewById(R.id.txtjob);
		if (txt != null) {
			txt.setText(mUserManager.getProfession());
		}

		txt = (TextView) findViewById(R.id.txtarea);
		if (txt != null) {
			txt.setText(mUserManager.getArea());
		}
		
		txt = (TextView) findViewById(R.id.txtjianjie);
		if (txt != null) {
			txt.setText(mUserManager.getSignature());
		}		
	}
	
	public final void saveUserInfo(String value, String fieldName) {
		UserService mUserManager = UserService.getInstance();
		
		String username = UserService.getInstance().getUsername();
		
		// Nothing is submitted when value equals the current getNickname result; in that case no
		// task runs and no callback fires.
		if (!value.equals(mUserManager.getNickname())) {
			LoadingDialog loadingModifyUserTask = new LoadingDialog(context);
			loadingModifyUserTask.setLoadingMessage("提交中...");
			loadingModifyUserTask.setTask(new ModifyUserTask(this, mUserManager,
					value, username, fieldName));
			loadingModifyUserTask.setSuccessCallback(new ModifyUserSaveCallback(this,
					fieldName, mUserManager, value));
			loadingModifyUserTask.setErrorCallback(new ModifyUserSaveErrorCallback(this));
			loadingModifyUserTask.execute();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.modifyuser);
		super.onCreate(savedInstanceState);
		
		context = this;

		TextView title = (TextView) findViewById(R.id.title_msg);
		if (title != null) {
			title.setText("修改个人资料");
		}
		Button back = (Button) findViewById(R.id.logout_back_button);
		if (back != null) {
			back.setOnClickListener(new CloseActivityClickListener(this));
		}
		
		UserService mUserManager = UserService.getInstance();
		
		ImageView userPic = (ImageView)findViewById(R.id.userPic);		
		if(userPic != null) {
			// The default picture is set first. It stays in place when there is no photo, or when
			// loadBitmap returns null and AvatarLoadListener is left to deliver the image.
			userPic.setImageResource(R.drawable.default_user);			
			if(mUserManager.getUserphoto() != null && !"".equals(mUserManager.getUserphoto())) {
				userPic.setTag(mUserManager.getUserphoto());
				Bitmap avatarBitmap = ImageCache.getInstance().loadBitmap(mUserManager.getUserphoto(), new AvatarLoadListener(this, userPic));
				if(avatarBitmap != null) {
					userPic.setImageBitmap(avatarBitmap);
				}
			}
		}				
		
		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.rlayoutnickname);
		if (rlayout != null) {
			rlayout.setOnClickListener(new NicknameClickListener(this, mUserManager));
		}
		
		rlayout = (RelativeLayout) findViewById(R.id.rlayoutsex);
		if (rlayout != null) {
			rlayout.setOnClickListener(new GenderClickListener(this, mUserManager));
		}
		
		rlayout = (RelativeLayout) findViewById(R.id.rlayoutbirthday);
		if (rlayout != null) {
			rlayout.setOnClickListener(new BirthdayClickListener(this, mUserManager));
		}
		
		rlayout = (RelativeLayout) findViewById(R.id.rlayoutjianjie);
		if (rlayout != null) {
			rlayout.setOnClickListener(new SignatureClickListener(this, mUserManager));
		}
				
		rlayout = (RelativeLayout) findViewById(R.id.rlayoutarea);
		if (rlayout != null) {
			rlayout.setOnClickListener(new AreaClickListener(this));
		}
		
		rlayout = (RelativeLayout) findViewById(R.id.rlayoutjob);
		if (rlayout != null) {
			rlayout.setOnClickListener(new JobClickListener(this));
		}
				
	}
	
	@Override
	protected void onResume() {		
		// This runs on every resume, not only at creation, so edits made from the row listeners
		// show up when the user comes back.
		showUserInfo();		
		super.onResume();
	}

}
