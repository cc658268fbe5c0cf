package com.allavel.krtvapp;

import static com.allavel.krtvapp.AssetListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavel.common.Asset;
import com.allavel.common.AssetListItem;
import com.allavel.standin.StandInServer;
import com.allavel.user.UserService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The series screen: opened from the catalogue list, its episode page, votes and detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = XmlParseShadow.class)
public class GatherViewPagerActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** The series screen binds the download service: the system would hand it the service's binder. */
	@Before
	public void bindDownloadService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, DownloadService.class);
		DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.onBind(intent));
	}

	/** Opens the series screen with the intent AssetListActivity starts for a series, and waits for its episodes. */
	static GatherViewPagerActivity openSeries(String assetKey) {
		Intent intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), GatherViewPagerActivity.class);
		intent.putExtra("assetKey", assetKey);
		intent.putExtra("assetType", "11");
		GatherViewPagerActivity series = Robolectric.buildActivity(GatherViewPagerActivity.class, intent).setup().get();
		waitFor(() -> episodes(series).getCount() > 0);
		return series;
	}

	static GatherViewPagerActivity.EpisodeAdapter episodes(GatherViewPagerActivity series) {
		return (GatherViewPagerActivity.EpisodeAdapter) ((HeaderViewListAdapter) series.episodeListView.getAdapter())
				.getWrappedAdapter();
	}

	static String text(GatherViewPagerActivity series, int id) {
		return ((TextView) series.headerView.findViewById(id)).getText().toString();
	}

	@Test
	public void openingASeriesFromTheListShowsItsEpisodes() {
		AssetListActivity list = AssetListActivityTest.openList();
		list.getListView().performItemClick(null, 1, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(GatherViewPagerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("101_0", intent.getStringExtra("assetKey"));

		GatherViewPagerActivity series = Robolectric.buildActivity(GatherViewPagerActivity.class, intent).setup().get();
		waitFor(() -> episodes(series).getCount() > 0);
		assertEquals("海边的约定", text(series, R.id.assetName));
		assertEquals(24, series.episodeTotal);
		assertEquals(20, episodes(series).getCount());
		// A finished series lists its episodes from the first.
		AssetListItem first = episodes(series).getItem(0);
		assertEquals(1, first.getIdx());
		assertEquals("101_1", first.getKey());
	}

	@Test
	public void aVoteChangesTheCounts() {
		GatherViewPagerActivity series = openSeries("102_0");
		waitFor(() -> text(series, R.id.votetext_tv).endsWith("100人投票"));
		assertEquals("80%/100人投票", text(series, R.id.votetext_tv));

		series.headerView.findViewById(R.id.btnlike).performClick();
		waitFor(() -> text(series, R.id.votetext_tv).endsWith("101人投票"));
		assertEquals("80%/101人投票", text(series, R.id.votetext_tv));
		assertTrue(series.getSharedPreferences(UrlConstants.votePrefsName, 0).contains("102"));

		// A second vote on the same asset is refused.
		series.headerView.findViewById(R.id.btnnolike).performClick();
		waitFor(() -> text(series, R.id.votetext_tv).equals(series.getString(R.string.alreadyvote)));
	}

	@Test
	public void theSortButtonReversesTheEpisodes() {
		// An unfinished series lists its newest episode first.
		GatherViewPagerActivity series = openSeries("102_0");
		assertEquals(16, episodes(series).getItem(0).getIdx());

		series.headerView.findViewById(R.id.sorttxt).performClick();
		waitFor(() -> episodes(series).getCount() > 0 && episodes(series).getItem(0).getIdx() == 1);
		assertEquals(16, episodes(series).getCount());
	}

	@Test
	public void theDetailPageShowsRelatedTabsAndApps() {
		GatherViewPagerActivity series = openSeries("101_0");
		LinearLayout left = (LinearLayout) series.detailView.findViewById(R.id.lefttab);
		LinearLayout right = (LinearLayout) series.detailView.findViewById(R.id.righttab);
		waitFor(() -> left.getChildCount() + right.getChildCount() > 0);
		// Four names from the cast and the categories, and the two ads that share a category.
		assertEquals(6, series.adCount);
		assertEquals(6, left.getChildCount() + right.getChildCount());
		MyHorizontalScrollView apps = (MyHorizontalScrollView) series.detailView.findViewById(R.id.scrollAssetcodeView);
		waitFor(() -> apps.getChildCount() > 0);
		LinearLayout row = (LinearLayout) apps.getChildAt(0);
		assertEquals(2, row.getChildCount());
		assertEquals("韩语学习助手", ((TextView) row.getChildAt(0).findViewById(R.id.relative_appname)).getText().toString());
	}

	@Test
	public void aFavouriteIsListedByTheFavouritesTab() {
		UserService user = UserService.getInstance();
		assertEquals(1, user.verification("zhangsan", "zs123456", 0, RuntimeEnvironment.getApplication()).getCode());
		try {
			GatherViewPagerActivity series = openSeries("103_0");
			Button favourite = (Button) series.assetView.findViewById(R.id.btnfav);
			assertEquals(series.getString(R.string.favorites), favourite.getText().toString());
			ShadowToast.reset();
			favourite.performClick();
			waitFor(() -> series.getString(R.string.alFavorites).equals(favourite.getText().toString()));
			ShadowLooper.idleMainLooper();
			// the result has no message to show: no empty toast
			assertEquals(0, ShadowToast.shownToastCount());

			// The favourites tab, as MyKSActivity opens it.
			MyViewsActivity tab = Robolectric.buildActivity(MyViewsActivity.class, new Intent(series, MyViewsActivity.class))
					.setup().get();
			waitFor(() -> tab.getListAdapter() != null && listed(tab, 103) != null);
			assertEquals("第二次初恋", listed(tab, 103).getAssetName());
		} finally {
			user.logout(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "zhangsan");
		}
	}

	static Asset listed(MyViewsActivity tab, long assetId) {
		for (int i = 0; i < tab.getListAdapter().getCount(); i++) {
			Asset asset = (Asset) tab.getListAdapter().getItem(i);
			if (asset.getAssetId() == assetId) {
				return asset;
			}
		}
		return null;
	}
}
