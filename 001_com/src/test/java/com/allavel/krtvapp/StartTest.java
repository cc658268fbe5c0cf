package com.allavel.krtvapp;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.allavel.common.PreferenceSettings;
import com.allavel.other.PreferenceSettingActivity;
import com.allavel.common.Asset;
import com.allavel.common.AssetInfo;
import com.adwhirl.activity.KuaishouFullAdActivity;
import com.allavel.adwhirl.AdInfo;
import com.allavel.standin.AdEndpoints;
import com.allavel.standin.StandInServer;
import com.allavel.user.UserService;
import com.allavel.user.favorite.AttentionPrefs;
import com.allavel.user.history.PlaybackReporter;

import java.util.ArrayList;
import java.util.List;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The start: the welcome screen, the main screen's two tabs and the notice alarm. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		LooperWait.waitFor(done, 200, 50);
	}

	static Intent launcher() {
		return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
	}

	/** A later start: this version's tutorial has been seen. */
	static WelcomeActivity laterStart() throws Exception {
		int versionCode = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode;
		PreferenceSettings.putBooleanPref(app(), "tutorial", "isfirst" + versionCode, false);
		return Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
	}

	/** Runs the main looper's clock with real time (the app's network threads answer meanwhile) until an activity starts. */
	static Intent nextStarted(int maxMs) throws InterruptedException {
		Intent next = null;
		for (int ms = 0; next == null && ms < maxMs; ms += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
			next = shadowOf(app()).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void theFirstStartShowsTheTutorialWhoseCheckboxInstallsTheApk() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
		ViewPager pages = (ViewPager) welcome.findViewById(R.id.guidePages);
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.flayoutguide).getVisibility());
		assertEquals(3, pages.getAdapter().getCount());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(null, shadowOf(app()).peekNextStartedActivity());
		pages.setCurrentItem(2, false);
		pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pages.layout(0, 0, 480, 800);
		((CheckBox) pages.findViewById(R.id.cbx01)).setChecked(true);
		pages.findViewById(R.id.btn01).performClick();

		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(MyKSActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("apk", false));
		// the next start goes straight on
		assertFalse(PreferenceSettings.getBooleanPref(app(), "tutorial", "isfirst" + welcome.versionCode, true));

		Robolectric.buildActivity(MyKSActivity.class, next).setup();
		Intent[] install = new Intent[1];
		waitFor(() -> install[0] != null || (install[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
	}

	@Test
	public void aLaterStartShowsTheStartUpAdWhoseClickOpensItsPage() throws Exception {
		WelcomeActivity welcome = laterStart();
		Intent ad = nextStarted(2900);
		assertEquals(KuaishouFullAdActivity.class.getName(), ad.getComponent().getClassName());
		AdInfo config = (AdInfo) ad.getSerializableExtra("custom");
		assertTrue(config.imageUrl.endsWith("/fullscreen/krtvapp_1000.bmp"));

		String impressions = "krtvapp kuaishou impression";
		int before = AdEndpoints.COUNTS.getOrDefault(impressions, 0);
		KuaishouFullAdActivity shown = Robolectric.buildActivity(KuaishouFullAdActivity.class, ad).setup().get();
		waitFor(() -> AdEndpoints.COUNTS.getOrDefault(impressions, 0) == before + 1);

		((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Intent page = shadowOf(shown).getNextStartedActivityForResult().intent;
		assertEquals(PrepaidActivity.class.getName(),
				app().getPackageManager().resolveActivity(page, 0).activityInfo.name);
		assertEquals(config.clickUrl, page.getStringExtra("url"));
		// the ad is over: the main screen opens
		assertTrue(shown.isFinishing());
		List<String> started = new ArrayList<String>();
		for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null;) {
			started.add(String.valueOf(i.getComponent()));
		}
		assertTrue(started.toString(), started.contains(new ComponentName(app(), MyKSActivity.class).toString()));
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void afterBackOnTheSplashNothingElseOpens() throws Exception {
		int versionCode = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode;
		PreferenceSettings.putBooleanPref(app(), "tutorial", "isfirst" + versionCode, false);
		// back is pressed before the main looper has run the ad server's answer
		ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, launcher()).create().start().resume();
		splash.get().onBackPressed();
		assertEquals(MyKSActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// the splash is destroyed only once the main screen is up; the ad server answers before that
		assertNull(nextStarted(1500));
		splash.pause().stop().destroy();
		assertNull(nextStarted(3500));
	}

	@Test
	public void withTheServerStoppedALaterStartStillReachesTheMainScreenWithItsTwoTabs() throws Exception {
		StandInServer.stop();
		try {
			WelcomeActivity welcome = laterStart();
			Intent next = nextStarted(2900);
			assertEquals(MyKSActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(welcome.isFinishing());
			MyKSActivity main = Robolectric.buildActivity(MyKSActivity.class, next).setup().get();
			TabHost tabs = main.getTabHost();
			assertNotNull(shadowOf(tabs).getSpecByTag(main.getString(R.string.str_ks_myvideo)));
			assertNotNull(shadowOf(tabs).getSpecByTag(main.getString(R.string.str_ks_history)));
			main.onNewIntent(new Intent().putExtra("index", 1));
			assertEquals(1, tabs.getCurrentTab());
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void favouritesOfTheLoggedInUserComeFromTheServer() throws Exception {
		UserService users = UserService.getInstance();
		assertEquals(1, users.verification("zhangsan", "zs123456", 0, app()).getCode());
		Asset favourite = new Asset();
		favourite.setAssetId(101);
		favourite.setAssetType("11");
		assertTrue(AttentionPrefs.addFavorite(app().getString(R.string.appcode), app(), favourite));
		app().getSharedPreferences(AttentionPrefs.prefsName, 0).edit().clear().commit();

		MyViewsActivity views = Robolectric.buildActivity(MyViewsActivity.class).setup().get();
		ListView list = (ListView) views.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("海边的约定", ((Asset) list.getAdapter().getItem(0)).getAssetName());
		// the asset still has its play sources: the row does not read as gone
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("", ((TextView) row.findViewById(R.id.assetStatus)).getText().toString());
		users.logout(views, "zhangsan");
	}

	@Test
	public void aFavouriteWhoseNameHasQuotesIsReadBack() {
		UserService users = UserService.getInstance();
		if (users.getUsername() != null) {
			users.logout(Robolectric.buildActivity(android.app.Activity.class).setup().get(), users.getUsername());
		}
		Asset favourite = new Asset();
		favourite.setAssetId(104);
		favourite.setAssetName("\"爱\"的迫降");
		favourite.setAssetType("11");
		// nobody is logged in: the favourite is kept on the device
		assertTrue(AttentionPrefs.addFavorite(app().getString(R.string.appcode), app(), favourite));
		Asset kept = Asset.fromJson(app().getSharedPreferences(AttentionPrefs.prefsName, 0).getString("104", null));
		assertNotNull(kept);
		assertEquals("\"爱\"的迫降", kept.getAssetName());
	}

	@Test
	public void withNobodyLoggedInTheFavouritesAskForALogin() {
		MyViewsActivity views = Robolectric.buildActivity(MyViewsActivity.class).setup().get();
		assertEquals(View.VISIBLE, views.findViewById(R.id.need_login_button).getVisibility());
		assertEquals(views.getString(R.string.not_login_long),
				((TextView) views.findViewById(R.id.no_favorites)).getText().toString());
	}

	@Test
	public void theHistoryTabListsARecordedPlay() throws Exception {
		AssetInfo played = new AssetInfo();
		played.setAssetId(102L);
		played.setAssetName("星光下的你");
		played.setAssetType("11");
		PlaybackReporter.getInstance().recordHistory(played, app(), 3, "");

		MyHistoryActivity history = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
		ListView list = history.getListView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("星光下的你 第3集", ((TextView) row.findViewById(R.id.toptext)).getText().toString());
	}

	@Test
	public void theAlarmsPollPostsTheNewestNoticeOnce() throws Exception {
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		new AlarmReceiver().onReceive(app(), new Intent("repeating"));
		waitFor(() -> shadowOf(notifications).size() == 1);
		Notification notice = shadowOf(notifications).getNotification(0);
		Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(MyKSActivity.class.getName(), opens.getComponent().getClassName());
		assertNotNull(opens.getSerializableExtra("userNotify"));

		notifications.cancelAll();
		new AlarmReceiver().onReceive(app(), new Intent("repeating"));
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void aNoticeLeavesTheDownloadNotificationItsOwnScreen() throws Exception {
		// the running downloads' notification, as DownloadService makes it
		PendingIntent downloads = PendingIntent.getActivity(app(), 0,
				new Intent(app(), MyKSActivity.class).putExtra("index", 2).putExtra("cacheflag", 2), 0);
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		new AlarmReceiver().onReceive(app(), new Intent("repeating"));
		waitFor(() -> shadowOf(notifications).size() == 1);
		assertNotNull(shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent()
				.getSerializableExtra("userNotify"));
		assertEquals(2, shadowOf(downloads).getSavedIntent().getIntExtra("index", 0));
	}

	@Test
	public void theMoreMenuIsWorkedByItsKeys() throws Exception {
		MyKSActivity main = Robolectric.buildActivity(MyKSActivity.class).setup().get();
		main.findViewById(R.id.v_bottom_more).performClick();
		ShadowLooper.idleMainLooper();
		View popup = NavigationBar.menuGrid.getRootView();
		for (int key : new int[] { KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER }) {
			popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		// the second item is the settings
		assertEquals(PreferenceSettingActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertFalse(NavigationBar.menuPopup.isShowing());
	}
}
