package com.allavel.user.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.activity.BaseListActivity;

/**
 * Lists the places friends can be imported from (R.array.import_types); the address book, the
 * first, opens AdFriend4SMSListActivity. The tree holds no import screen for the other entries.
 */
public class FriendSourceActivity extends BaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.friend_source);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title_msg)).setText("导入好友");
		setListAdapter(ArrayAdapter.createFromResource(this, R.array.import_types,
				android.R.layout.simple_list_item_1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (position == 0) {
			startActivity(new Intent(this, AdFriend4SMSListActivity.class));
		}
	}
}
