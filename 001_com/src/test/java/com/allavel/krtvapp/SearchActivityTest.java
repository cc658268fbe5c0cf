package com.allavel.krtvapp;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import com.allavel.common.AssetListItem;
import com.allavel.standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Search: the results screen as the system search opens it, and the suggestions under the search box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = XmlParseShadow.class)
public class SearchActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** Opens the results with the intent the system search (and the cast and tag links) send. */
	static SearchActivity search(String query) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.SEARCH");
		intent.putExtra("query", query);
		intent.setClass(RuntimeEnvironment.getApplication(), SearchActivity.class);
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		TextView empty = (TextView) activity.findViewById(android.R.id.empty);
		String loading = activity.getString(R.string.getdata);
		waitFor(() -> activity.adapter.getCount() > 0 || !loading.equals(empty.getText().toString()));
		return activity;
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 200, 50);
	}

	static String name(SearchActivity activity, int row) {
		return ((AssetListItem) activity.adapter.getItem(row)).getAssetName();
	}

	@Test
	public void listsTheSeriesWithTheActorNewestFirst() {
		SearchActivity activity = search("李秀妍");
		assertEquals(4, activity.adapter.getCount());
		assertEquals("海边的约定", name(activity, 0));
		assertEquals("第二次初恋", name(activity, 1));
		assertEquals("回到十八岁", name(activity, 2));
		assertEquals("春日信件", name(activity, 3));
	}

	@Test
	public void anUnknownWordListsNothing() {
		SearchActivity activity = search("不存在的片名");
		assertEquals(0, activity.adapter.getCount());
		TextView empty = (TextView) activity.findViewById(android.R.id.empty);
		assertEquals(activity.getString(R.string.nosearchdata), empty.getText().toString());
	}

	@Test
	public void moreAddsOnlyTheRowsAfterThoseShown() {
		SearchActivity activity = search("约定");
		assertEquals(2, activity.adapter.getCount());
		activity.findViewById(R.id.search_more).performClick();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof SearchThread) {
				try {
					t.join(10000);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		ShadowLooper.idleMainLooper();
		assertEquals(2, activity.adapter.getCount());
		assertEquals("海边的约定", name(activity, 0));
		assertEquals("夜空的约定", name(activity, 1));
	}

	@Test
	public void aResultOpensTheSeriesScreen() {
		SearchActivity activity = search("约定");
		activity.getListView().performItemClick(null, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GatherViewPagerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("123_0", next.getStringExtra("assetKey"));
		assertEquals("11", next.getStringExtra("assetType"));
	}

	@Test
	public void suggestionsAreTheMatchingTitles() {
		SearchSuggestionProvider provider = Robolectric.setupContentProvider(SearchSuggestionProvider.class,
				SearchSuggestionProvider.authority);
		Cursor cursor = provider.query(Uri.parse("content://" + SearchSuggestionProvider.authority + "/search_suggest_query"),
				null, " ?", new String[] { "hbdyd" }, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("海边的约定", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		assertEquals("海边的约定", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
	}
}
