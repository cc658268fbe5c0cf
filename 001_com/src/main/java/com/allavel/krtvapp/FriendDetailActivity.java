/*
 * Profile screen for another user. It shows the name, avatar and optional info rows from intent
 * extras, then asks the server about the relationship and adapts the main button. onCreate finds
 * buttonContainer before any row is added, because addInfoRow adds each row there. Rows start with
 * the middle background, and updateRowBackgrounds restyles them into top, middle and bottom
 * pieces. A LoadingDialog runs FriendRelationTask, and its callbacks receive this activity.
 * updateAttentionState sets the main button. cancelAttention runs the unfollow request through the
 * same dialog pattern.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.ImageCache;
import com.allavel.common.StringUtils2;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.UserService;

public class FriendDetailActivity extends BaseActivity {

	Activity context;

	private final String tag = "FriendDetailActivity";

	LinearLayout buttonContainer;

	private TextView recommendCountView;

	private ImageCache imageLoader = null;
	
	private long timestamp=0L;
	
	private boolean isFollowed = false;

	/**
	 * When isAttended is true, adds an unfollow row with a visible arrow, which makes it clickable
	 * through clickListener, and labels the button send_message. Otherwise the label is
	 * add_friend. In both cases the button's listener is replaced by a new FriendAddButtonListener
	 * for fromUser. Each call with true adds one more unfollow row.
	 */
	static void updateAttentionState(FriendDetailActivity activity, boolean isAttended, String fromUser) {
		Button button = (Button) activity.findViewById(R.id.btnAddF);
		if (isAttended) {
			activity.addInfoRow("取消关注", "", View.VISIBLE);
			button.setText(activity.getString(R.string.send_message));
		} else {
			button.setText(activity.getString(R.string.add_friend));
		}
		button.setOnClickListener(new FriendAddButtonListener(activity, button, fromUser));
	}

	/**
	 * Gives the row group rounded ends. With four rows, index 0 gets top, indices 1 and 2 get
	 * middle, and index 3 gets bottom. A single row gets single, and an empty container is left
	 * untouched.
	 */
	public final void updateRowBackgrounds() {
		// change the background of the rows
		if (buttonContainer.getChildCount() == 1) {

			buttonContainer.getChildAt(0).setBackgroundResource(
					R.drawable.single);

		} else if (buttonContainer.getChildCount() == 2) {

			buttonContainer.getChildAt(0).setBackgroundResource(R.drawable.top);
			buttonContainer.getChildAt(1).setBackgroundResource(
					R.drawable.bottom);

		} else if (buttonContainer.getChildCount() > 2) {

			for (int ix = 0; ix < buttonContainer.getChildCount(); ix++) {
				if (ix == 0) {
					buttonContainer.getChildAt(ix).setBackgroundResource(
							R.drawable.top);
				} else if (ix == buttonContainer.getChildCount() - 1) {
					buttonContainer.getChildAt(ix).setBackgroundResource(
							R.drawable.bottom);
				} else {
					buttonContainer.getChildAt(ix).setBackgroundResource(
							R.drawable.middle);
				}
			}
		}
	}

	/**
	 * Shared by every row added with View.VISIBLE, and the clicked row's tag carries its
	 * description text.
	 */
	View.OnClickListener clickListener = new UnfollowClickListener(this);

	/**
	 * vibilityFlag does two jobs. View.VISIBLE makes the row clickable through clickListener and
	 * shows the go arrow. Any other value leaves the row unclickable and applies that flag to the
	 * arrow. The row's tag holds descrip, which is empty for the unfollow row.
	 */
	public final void addInfoRow(String category, String descrip,
			int vibilityFlag) {

		// add this info to the info table
		RelativeLayout tempLayout = new RelativeLayout(this);
		tempLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		if (vibilityFlag == View.VISIBLE)
			tempLayout.setOnClickListener(clickListener);
		tempLayout.setPadding(15, 0, 5, 0);
		tempLayout.setTag(descrip);

		// default row background
		tempLayout.setBackgroundResource(R.drawable.middle);

		// create the category textview
		TextView cate = new TextView(this);
		RelativeLayout.LayoutParams cateParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cateParam.addRule(RelativeLayout.CENTER_VERTICAL);
		cate.setLayoutParams(cateParam);
		cate.setText(category);
		cate.setTextColor(getResources().getColor(R.drawable.black));
		tempLayout.addView(cate);

		// create the description textview and add it to the row
		TextView desc = new TextView(this);
		RelativeLayout.LayoutParams descTextParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		descTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
		descTextParam.setMargins(65,0,0,0);
		descTextParam.addRule(RelativeLayout.RIGHT_OF,cate.getId());
		desc.setLayoutParams(descTextParam);
		desc.setText(descrip);
		desc.setTextColor(getResources().getColor(R.drawable.gray));
		
		// add a go image to the row
		ImageView goImg = new ImageView(this);
		goImg.setImageResource(R.drawable.go);
		goImg.setVisibility(vibilityFlag);
		RelativeLayout.LayoutParams goParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		goParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		goParam.addRule(RelativeLayout.CENTER_VERTICAL);
		goImg.setLayoutParams(goParam);

		// add the description and go to the row
		tempLayout.addView(desc);
		tempLayout.addView(goImg);

		// add the row to the button container
		buttonContainer.addView(tempLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.friend_detail);
		super.onCreate(savedInstanceState);

		context = this;
		imageLoader = ImageCache.getInstance();
		buttonContainer = (LinearLayout) findViewById(R.id.userbtns);

		String fromUser = getIntent().getStringExtra("fromUser");
		String nickName = getIntent().getStringExtra("nickName");
		String anotherName = getIntent().getStringExtra("anothername");
		final String userPhoto = getIntent().getStringExtra("userPhoto");
		getIntent().getStringExtra("sex");
		String area = getIntent().getStringExtra("area");
		String signature = getIntent().getStringExtra("signature");
		String profession = getIntent().getStringExtra("profession");
		String birthday = getIntent().getStringExtra("birthday");
		
		TextView userNameTextView = (TextView) findViewById(R.id.txtLoginname);
		TextView nickNameTextView = (TextView) findViewById(R.id.txtNickName);
		recommendCountView = (TextView) findViewById(R.id.txtrecommend_count);
		
		// An alias wins: it goes in the nickname view, with the user name below it. Failing that,
		// the nickname is used the same way. With neither, the user name goes in the nickname view
		// and txtLoginname keeps its layout text.
		if (anotherName != null && !"".equals(anotherName)) {
			if (nickNameTextView != null)
				nickNameTextView.setText(anotherName);
			if (userNameTextView != null)
				userNameTextView.setText(fromUser);
		} else {
			if (nickName != null && !"".equals(nickName)) {
				if (nickNameTextView != null)
					nickNameTextView.setText(nickName);
				if (userNameTextView != null)
					userNameTextView.setText(fromUser);
			} else {
				if (nickNameTextView != null)
					nickNameTextView.setText(fromUser);
			}
		}

		Button closeBtn = (Button) this.findViewById(R.id.logout_back_button);
		if (closeBtn != null) {
			closeBtn.setOnClickListener(new FriendDetailCloseListener(this));
		}
		// 设置用户图像
		ImageView userPic = (ImageView) findViewById(R.id.userPic);
		// The default picture is shown first, and a photo URL that is empty or the text "null"
		// keeps it. A non-null bitmap from loadBitmap is shown at once, while null keeps the
		// default and leaves later delivery to FriendAvatarLoadListener.
		if (userPic != null) {
			userPic.setImageResource(R.drawable.default_user);
			if (userPhoto != null && !"".equals(userPhoto)
					&& !"null".equals(userPhoto)) {
				userPic.setTag(userPhoto);
				Bitmap bitmap = imageLoader.loadBitmap(userPhoto,
						new FriendAvatarLoadListener(this, userPic));
				if (bitmap == null)
					userPic.setImageResource(R.drawable.default_user);
				else
					userPic.setImageBitmap(bitmap);
			}
		}
		// end 设置用户图像

		if (area != null && area.trim().length() > 0)
			addInfoRow("地区", area, View.GONE);

		// The text "null" counts as missing here, as it does for the photo. A birthday adds two
		// rows, the date and the constellation derived from it by StringUtils2.getConstellation.
		if (birthday != null && birthday.trim().length() > 0
				&& !"null".equals(birthday)) {
			addInfoRow("生日", birthday, View.GONE);
			addInfoRow("星座", StringUtils2.getConstellation(birthday),
					View.GONE);
		}

		if (profession != null && profession.trim().length() > 0)
			addInfoRow("职业", profession, View.GONE);

		if (signature != null && signature.trim().length() > 0)
			addInfoRow("简介", signature, View.GONE);

		// The relation lookup takes both the viewed user and the signed-in user name, and
		// FriendRelationCallback receives the viewed user's name.
		String hisUsername = UserService.getInstance().getUsername();
		LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.setTask(new FriendRelationTask(this, fromUser, hisUsername));
		loadingDialog.setSuccessCallback(new FriendRelationCallback(this, fromUser));
		loadingDialog.setErrorCallback(new FriendDetailErrorCallback(this));
		loadingDialog.execute();
		
	}

	/**
	 * Runs the unfollow request under a LoadingDialog with its own waiting text. The work is an
	 * AddFriendTask for the given name, and the outcome goes to AddFriendSuccess or
	 * AddFriendError.
	 */
	protected final void cancelAttention(String attentionName) {
		LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.setLoadingMessage("取消关注中,请稍等...");
		loadingDialog.setTask(new AddFriendTask(this, attentionName));
		loadingDialog.setSuccessCallback(new AddFriendSuccess(this));
		loadingDialog.setErrorCallback(new AddFriendError(this));
		loadingDialog.execute();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
