package com.allavel.krtvapp;

import static com.allavel.krtvapp.AssetListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.standin.DownloadEndpoints;
import com.allavel.standin.StandInServer;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The episode screen: opened from a series' episode list (or for a movie), its data, paging to the next
 * episode, a vote and a play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = XmlParseShadow.class)
public class MovieEpisodeActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void downloadService() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
	}

	/** The intent the series screen starts when an episode row is tapped (row 1 is the first episode). */
	static Intent episodeIntent(String seriesKey, int row) {
		GatherViewPagerActivity series = GatherViewPagerActivityTest.openSeries(seriesKey);
		series.episodeListView.performItemClick(null, row, 0);
		return shadowOf(series).getNextStartedActivity();
	}

	static MovieEpisodeActivity open(Intent intent) {
		MovieEpisodeActivity episode = Robolectric.buildActivity(MovieEpisodeActivity.class, intent).setup().get();
		waitFor(() -> episode.asset != null && text(episode, R.id.asset_categories).length() > 0);
		return episode;
	}

	static String text(MovieEpisodeActivity episode, int id) {
		return ((TextView) episode.findViewById(id)).getText().toString();
	}

	@Test
	public void openingAnEpisodeShowsItsData() {
		Intent intent = episodeIntent("101_0", 3);
		assertEquals(MovieEpisodeActivity.class.getName(), intent.getComponent().getClassName());
		MovieEpisodeActivity episode = open(intent);
		assertEquals("海边的约定", text(episode, R.id.assetName));
		assertEquals("第3集", text(episode, R.id.assetindex));
		assertEquals(episode.getString(R.string.assetCategoryLabel) + "爱情/都市", text(episode, R.id.asset_categories));
		assertEquals(View.VISIBLE, episode.findViewById(R.id.llSet).getVisibility());
	}

	@Test
	public void nextEpisodeMovesToTheFollowingKey() {
		MovieEpisodeActivity episode = open(episodeIntent("101_0", 3));
		episode.findViewById(R.id.btnNext).performClick();
		Intent next = shadowOf(episode).getNextStartedActivity();
		assertEquals(MovieEpisodeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101_4", next.getStringExtra("assetKey"));
		assertEquals(3, next.getIntExtra("position", -1));
	}

	@Test
	public void nextEpisodePastThePageLoadsTheNextPage() {
		// Row 20 is the last episode of the first page (episodes 1..20 of 24).
		MovieEpisodeActivity episode = open(episodeIntent("101_0", 20));
		assertEquals("101_20", episode.getIntent().getStringExtra("assetKey"));
		episode.findViewById(R.id.btnNext).performClick();
		waitFor(() -> shadowOf(episode).peekNextStartedActivity() != null);
		Intent next = shadowOf(episode).getNextStartedActivity();
		assertEquals("101_21", next.getStringExtra("assetKey"));
		assertEquals(2, next.getIntExtra("currPage", -1));
		assertEquals(24, next.getStringArrayExtra("assetKeys").length);
	}

	/** The next page fails to load once; the next click after it loads that page (series and episode screens). */
	@Test
	public void nextEpisodeAfterAFailedPageLoadTriesThePageAgain() throws Exception {
		Intent row20 = episodeIntent("101_0", 20);
		for (Class<? extends Activity> type : Arrays.asList(MovieEpisodeActivity.class, EpisodeAssetActivity.class)) {
			Activity episode = Robolectric.buildActivity(type, new Intent(row20).setClass(RuntimeEnvironment.getApplication(), type))
					.setup().get();
			waitFor(() -> episode.findViewById(R.id.watchnowbutton).isEnabled());
			ShadowToast.reset();
			StandInServer.stop();
			try {
				episode.findViewById(R.id.btnNext).performClick();
				waitFor(() -> episode.getString(R.string.network_problem).equals(ShadowToast.getTextOfLatestToast()));
			} finally {
				StandInServer.start();
			}
			episode.findViewById(R.id.btnNext).performClick();
			waitFor(() -> shadowOf(episode).peekNextStartedActivity() != null);
			Intent next = shadowOf(episode).getNextStartedActivity();
			assertEquals("101_21", next.getStringExtra("assetKey"));
			assertEquals(2, next.getIntExtra("currPage", -1));
		}
	}

	static int voters(MovieEpisodeActivity episode) {
		String votes = text(episode, R.id.votetext_tv);
		return Integer.parseInt(votes.substring(votes.indexOf('/') + 1, votes.indexOf("人投票")));
	}

	@Test
	public void aVoteAddsOneAndASecondIsRefused() {
		MovieEpisodeActivity episode = open(episodeIntent("103_0", 1));
		waitFor(() -> text(episode, R.id.votetext_tv).endsWith("人投票"));
		int before = voters(episode);
		episode.findViewById(R.id.btnlike).performClick();
		waitFor(() -> voters(episode) == before + 1);
		assertTrue(episode.getSharedPreferences(UrlConstants.votePrefsName, 0).contains("103"));

		episode.findViewById(R.id.btnnolike).performClick();
		waitFor(() -> text(episode, R.id.votetext_tv).equals(episode.getString(R.string.alreadyvote)));
	}

	@Test
	public void theDownloadDialogNamesEachStreamOfASite() {
		MovieEpisodeActivity episode = open(episodeIntent("101_0", 3));
		Button download = (Button) episode.findViewById(R.id.downloadnowbutton);
		waitFor(() -> episode.playUrlInfo.getDownloadTargets().size() > 0);
		download.performClick();
		assertEquals("[优酷 flv, 优酷 mp4]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
	}

	@Test
	public void aPlayHandsTheMediaUrlsToThePlayer() {
		MovieEpisodeActivity episode = open(episodeIntent("104_0", 3));
		Button watch = (Button) episode.findViewById(R.id.watchnowbutton);
		waitFor(watch::isEnabled);
		watch.performClick();
		// Asked once whether to use a third-party player; "no" plays at once.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The list also holds the series screen's start of this episode (request code -1).
		Intent[] player = new Intent[1];
		waitFor(() -> {
			for (ShadowActivity.IntentForResult started; player[0] == null
					&& (started = shadowOf(episode).getNextStartedActivityForResult()) != null;) {
				if (started.requestCode == 1)
					player[0] = started.intent;
			}
			return player[0] != null;
		});
		assertEquals(SoftVideoPlayerActivity.class.getName(), player[0].getComponent().getClassName());
		// The first source (youku, stream type 1) of the episode: one media file.
		String key = episode.getIntent().getStringExtra("assetKey");
		assertEquals("[http://v.example/media/youku/" + key + "_hd1_1.flv]", player[0].getStringArrayListExtra("urls").toString());
		assertEquals("http://v.example/youku/" + key + ".html", player[0].getStringExtra("referer"));
		// the play is reported to the server (epgdetail.jsp)
		String report = episode.asset.getAssetType() + "_" + episode.asset.getAssetId() + "_" + episode.asset.getItemId() + " 2";
		waitFor(() -> DownloadEndpoints.REPORTS.containsKey(report));
	}

	@Test
	public void aMovieHasNoEpisodeButtons() {
		// MyViewsActivity and MyHistoryActivity open a movie with its key and type only.
		Intent intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), MovieEpisodeActivity.class);
		intent.putExtra("assetKey", "131_0");
		intent.putExtra("assetType", "10");
		MovieEpisodeActivity movie = open(intent);
		assertEquals("午夜列车", text(movie, R.id.assetName));
		assertEquals(View.GONE, movie.findViewById(R.id.llSet).getVisibility());
	}

	@Test
	public void anUnknownAssetOffersRetry() {
		Intent intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), MovieEpisodeActivity.class);
		intent.putExtra("assetKey", "999_0");
		intent.putExtra("assetType", "10");
		Robolectric.buildActivity(MovieEpisodeActivity.class, intent).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.get_videoinfo_fail),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
