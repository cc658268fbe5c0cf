/*
 * Shared state and setup for the app's bottom navigation bar and popup menu. setupBottomBar binds
 * one activity's tab views, listeners, badges and ad container. loadUserStatus starts favorite and
 * message refreshes, whose callbacks update the static counts and post to updateHandler.
 * getMenuAdapter builds the grid that MenuPopupClickListener shows. All of this state is static,
 * so the tab fields belong to whichever activity was set up last.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.eventadapter.AdNetworkKeys;
import com.adwhirl.eventadapter.GmAdWhirlEventHandler;
import com.allavel.common.AppInfoStore;
import com.allavel.user.favorite.AttentionPrefs;
import com.allavel.user.message.UserMessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主要负责app的菜单处理
 */
public final class NavigationBar {

	/**
	 * Labels and icons are paired by index, and their order fixes the positions that
	 * MenuItemClickListener2 handles.
	 */
	static String[] menuLabels = new String[] { "用户", "设置", "家族", "关于" };
	
	static int[] menuIcons = new int[] {R.drawable.menu_user,R.drawable.menu_syssettings, R.drawable.menu_inputurl, R.drawable.menu_clearmainpagedata};
	
	public static TextView indexTab;
	public static TextView moreTab;
	public static TextView favoriteTab;
	public static TextView downloadTab;
	public static TextView searchBar;
	
	/**
	 * menuGrid and menuPopup hold the most recent popup opened by MenuPopupClickListener and are
	 * read to dismiss it.
	 */
	static GridView menuGrid;
	static PopupWindow menuPopup = null;
	/**
	 * Set by MessageCountCallback and reset to 0 on login; favoriteCount is set by
	 * FavoriteCountCallback from non-negative totals.
	 */
	static int unreadMessageCount = 0;
	public static int favoriteCount = 0;
	
	/**
	 * Receives badge messages whose what is the badge view id and whose obj is the activity.
	 */
	static Handler updateHandler = new UpdateBadgeHandler();

	// Builds the popup menu adapter; the first entry shows a mail icon while messages are unread
	static ListAdapter getMenuAdapter(String[] labels, int[] icons, Activity activity) {
        List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < labels.length; i++) {
            HashMap<String,Object> map = new HashMap<String, Object>();
            // With 2 unread messages, for example, item 0 shows R.drawable.mail instead of
            // menuIcons[0].
            if (i==0 && unreadMessageCount>0) {
            	map.put("itemImage", R.drawable.mail);
            } else {
            	map.put("itemImage", icons[i]);
            }
            map.put("itemText", labels[i]);
            dataList.add(map);
        }
        // The two key arrays map each row's image and text into item_image and item_text of
        // item_menu.
        return new SimpleAdapter(activity, dataList, R.layout.item_menu, 
				new String[] { "itemImage", "itemText" }, new int[] {R.id.item_image, R.id.item_text });
	}

	/**
	 * Must run after the activity's content view is set, because every lookup goes through
	 * findViewById; views missing from the layout are skipped.
	 */
	public static void setupBottomBar(Activity activity) {
		indexTab = (TextView) activity.findViewById(R.id.v_bottom_index);
		moreTab = (TextView) activity.findViewById(R.id.v_bottom_more);
		favoriteTab = (TextView) activity.findViewById(R.id.v_bottom_favorite);
		downloadTab = (TextView) activity.findViewById(R.id.v_bottom_down);
		searchBar = (TextView) activity.findViewById(R.id.bar_search);
		
		TextView favoriteUpdate = (TextView) activity
				.findViewById(R.id.v_update_favorite);
		if (favoriteUpdate != null) {
			// Badge text: 0 hides it, 5 shows "5" and 12 shows "12+"; loadUserStatus and
			// UpdateBadgeHandler use a similar rule.
			if (favoriteCount > 0) {
				favoriteUpdate.setVisibility(View.VISIBLE);
				if (favoriteCount > 9) {
					favoriteUpdate.setText(favoriteCount + "+");
				} else {
					favoriteUpdate.setText("" + favoriteCount);
				}
			} else {
				favoriteUpdate.setVisibility(View.GONE);
			}
		}
		
		TextView messageUpdate = (TextView) activity
				.findViewById(R.id.v_update_message);
		if (messageUpdate != null) {
			if (unreadMessageCount > 0) {
				messageUpdate.setVisibility(View.VISIBLE);
			} else {
				messageUpdate.setVisibility(View.GONE);
			}
		}

		if (indexTab != null) {
			indexTab.setOnClickListener(new NavToAssetListListener(activity));
		}
		if (favoriteTab != null) {
			favoriteTab.setOnClickListener(new NavToFavoritesListener(activity));
		}
		if (downloadTab != null) {
			downloadTab.setOnClickListener(new NavToProfileListener(activity));
		}
		if (searchBar != null) {
			searchBar.setOnClickListener(new SearchRequestListener(activity));
		}
		if (moreTab != null) {
			moreTab.setOnClickListener(new MenuPopupClickListener(activity));
		}

		// These calls skip any of the five views that the layout lacks.
		if (indexTab != null) { indexTab.setBackgroundResource(R.drawable.bar_videolist); }
		if (moreTab != null) { moreTab.setBackgroundResource(R.drawable.bar_more); }
		if (favoriteTab != null) { favoriteTab.setBackgroundResource(R.drawable.bar_index); }
		if (downloadTab != null) { downloadTab.setBackgroundResource(R.drawable.bar_down); }
		if (searchBar != null) { searchBar.setBackgroundResource(R.drawable.bar_search); }

		// After every tab gets its normal background, the tab for the current activity type gets
		// its highlighted variant; at most one branch applies.
		if (activity instanceof AssetListActivity && indexTab != null) {
			indexTab.setBackgroundResource(R.drawable.bar_videolist_h);
		} else if (activity instanceof NewDownServiceActivity && downloadTab != null) {
			downloadTab.setBackgroundResource(R.drawable.bar_down_h);
		} else if (activity instanceof MyKSActivity && favoriteTab != null) {
			favoriteTab.setBackgroundResource(R.drawable.bar_index_h);
		} else if (activity instanceof SearchActivity && searchBar != null) {
			searchBar.setBackgroundResource(R.drawable.bar_search_h);
		}

		TextView swwImageView = (TextView) activity.findViewById(R.id.searchEditText);
		if (swwImageView != null) {
			swwImageView.setOnClickListener(new SearchClickListener3(activity));
		}
		
		AppInfoStore.init(activity);
		
		// 广告控件容器，所有广告将出现在这个布局当中
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.gmADBottomLayout);
		if (layout!=null) {
			// The ad id is looked up from the package name, and the event handler is kept as the
			// layout's tag.
			AdWhirlLayout adWhirlLayout = new AdWhirlLayout(activity, AdNetworkKeys.getAdWhirlId(activity.getPackageName()));
			GmAdWhirlEventHandler handler = new GmAdWhirlEventHandler(adWhirlLayout, null);
			adWhirlLayout.setTag(handler);
			layout.addView(adWhirlLayout, layoutParams);
		}
	}
	
	/**
	 * Requests favorite and message counts through callbacks that update NavigationBar's statics
	 * and post badge messages to updateHandler, and in between draws the favorite badge from
	 * favoriteCount.
	 */
	public static void loadUserStatus(Activity activity) {
		AttentionPrefs settings = AttentionPrefs.getInstance();
		settings.refreshFavorites(activity.getString(R.string.appcode), activity, new FavoriteCountCallback(activity));

		// Unlike setupBottomBar, this assumes the layout contains v_update_favorite.
		TextView favoriteUpdate = (TextView) activity.findViewById(R.id.v_update_favorite);
			if (favoriteCount > 0) {
				favoriteUpdate.setVisibility(View.VISIBLE);
				if (favoriteCount > 9) {
					favoriteUpdate.setText(favoriteCount + "+");
				} else {
					favoriteUpdate.setText("" + favoriteCount);
				}
			} else {
				favoriteUpdate.setVisibility(View.GONE);
			}
		
		UserMessageManager userMgr = UserMessageManager.getInstance();
		userMgr.checkNewMessages(activity, new MessageCountCallback(activity));
	}
	
}
