package com.allavel.user.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.AppConfig;
import com.allavel.common.ImageCache;
import com.allavel.common.KSHttpClient;
import com.allavel.common.activity.CommonListActivity;
import com.allavel.common.activity.ListResult;
import com.allavel.krtvapp.FriendDetailActivity;
import com.allavel.user.UserInfoCrypto;
import com.allavel.user.UserService;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The users I follow ("select") or my fans ("sel_fans"), as the "type" extra says; a row opens the
 * user's detail.
 */
public class UserFriendListActivity extends CommonListActivity {
	/** The fields of a friend, as the server names them and as FriendDetailActivity reads them. */
	private static final String[] FIELDS = { "fromUser", "nickName", "anothername", "userPhoto", "sex",
			"area", "signature", "profession", "birthday" };
	private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.messagefriendlist);
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.title_msg)).setText("sel_fans".equals(type) ? R.string.myfans
				: R.string.myattention);
		this.initList(this, new ArrayList<Object>(), R.layout.messagefriendrow, 2);
		this.reloadData();
	}

	/**
	 * Asks the friend servlet for the list; names and texts come GBK-encoded. A failure leaves the
	 * list empty.
	 */
	@Override
	protected final ListResult loadData() {
		ListResult result = new ListResult();
		List<JSONObject> friends = new ArrayList<JSONObject>();
		try {
			String request = "{\"action\":\"" + type + "\",\"owner\":\""
					+ URLEncoder.encode(UserService.getInstance().getUsername(), "GBK") + "\"}";
			String response = UserInfoCrypto.decrypt(KSHttpClient.getStringFromPost(this,
					AppConfig.FRIEND_SERVLET_URL, UserInfoCrypto.encrypt(request)));
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				JSONObject friend = new JSONObject();
				for (String field : FIELDS) {
					friend.put(field, URLDecoder.decode(array.getJSONObject(i).optString(field), "GBK"));
				}
				friends.add(friend);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		result.setItems(friends);
		return result;
	}

	/**
	 * Shows the contact name the user gave, else the nickname, else the login name.
	 */
	@Override
	protected final View bindItemView(Object item, View view) {
		JSONObject friend = (JSONObject) item;
		String name = friend.optString("anothername");
		if (name.length() == 0) {
			name = friend.optString("nickName");
		}
		if (name.length() == 0) {
			name = friend.optString("fromUser");
		}
		((TextView) view.findViewById(R.id.friendsname)).setText(name);
		ImageView userPic = (ImageView) view.findViewById(R.id.userPic);
		userPic.setImageResource(R.drawable.default_user);
		String userPhoto = friend.optString("userPhoto");
		userPic.setTag(userPhoto);
		if (userPhoto.length() > 0) {
			Bitmap bitmap = ImageCache.getInstance().loadBitmap(userPhoto, new FriendImageCallback(this));
			if (bitmap != null) {
				userPic.setImageBitmap(bitmap);
			}
		}
		return view;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		JSONObject friend = (JSONObject) getListItem(position);
		Intent intent = new Intent(this, FriendDetailActivity.class);
		for (String field : FIELDS) {
			intent.putExtra(field, friend.optString(field));
		}
		startActivity(intent);
	}
}
