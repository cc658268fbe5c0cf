package com.allavel.krtvapp;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.allavel.common.AssetListItem;
import com.allavel.standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The catalogue list as the bottom bar's index item opens it: 20 rows a page, sorted by rating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = XmlParseShadow.class)
public class AssetListActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** Opens the list with the intent NavToAssetListListener starts, and waits for the first page. */
	static AssetListActivity openList() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new NavToAssetListListener(host).onClick(null);
		Intent intent = shadowOf(host).getNextStartedActivity();
		AssetListActivity list = Robolectric.buildActivity(AssetListActivity.class, intent).setup().get();
		waitFor(() -> list.getListAdapter().getCount() > 0);
		return list;
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 200, 50);
	}

	static String name(ListAdapter adapter, int row) {
		return ((AssetListItem) adapter.getItem(row)).getAssetName();
	}

	@Test
	public void showsTheFirstPageThenTheNextPage() {
		AssetListActivity list = openList();
		ListAdapter adapter = list.getListAdapter();
		assertEquals(20, adapter.getCount());
		assertEquals("海边的约定", name(adapter, 0));
		assertEquals("星光下的你", name(adapter, 1));
		assertEquals(2, list.totalPages);

		// Scrolled to the last row and dragged on: the next page is appended.
		AbsListView view = list.getListView();
		list.scrollListener.onScroll(view, 15, 7, 22);
		list.scrollListener.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		waitFor(() -> adapter.getCount() == 23);
		assertEquals(2, list.currentPage);
		assertEquals("海边的约定", name(adapter, 0));
		assertEquals("夜空的约定", name(adapter, 22));
	}

	@Test
	public void theLastPageLoadsNoFurther() {
		AssetListActivity list = openList();
		AbsListView view = list.getListView();
		list.scrollListener.onScroll(view, 15, 7, 22);
		list.scrollListener.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		waitFor(() -> list.getListAdapter().getCount() == 23);

		list.scrollListener.onScroll(view, 18, 7, 25);
		list.scrollListener.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		ShadowLooper.idleMainLooper();
		assertEquals(2, list.currentPage);
		assertEquals(23, list.getListAdapter().getCount());
	}
}
