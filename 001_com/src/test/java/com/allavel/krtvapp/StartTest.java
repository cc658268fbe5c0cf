package com.allavel.krtvapp;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.Asset;
import com.allavel.common.AssetInfo;
import com.allavel.standin.StandInServer;
import com.allavel.user.UserService;
import com.allavel.user.favorite.AttentionPrefs;
import com.allavel.user.history.PlaybackReporter;

import java.util.List;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

	@Test
	public void theLauncherHandsOnToTheMainScreenWithItsTwoTabs() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(app()).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(MyKSActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		MyKSActivity main = Robolectric.buildActivity(MyKSActivity.class, next).setup().get();
		TabHost tabs = main.getTabHost();
		assertNotNull(shadowOf(tabs).getSpecByTag(main.getString(R.string.str_ks_myvideo)));
		assertNotNull(shadowOf(tabs).getSpecByTag(main.getString(R.string.str_ks_history)));
		main.onNewIntent(new Intent().putExtra("index", 1));
		assertEquals(1, tabs.getCurrentTab());
	}

	@Test
	public void theTutorialsCheckboxAsksTheMainScreenToInstallTheApk() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Message show = new Message();
		show.what = 2;
		new WelcomeHandlerCallback(welcome).handleMessage(show);
		ViewPager pages = (ViewPager) welcome.findViewById(R.id.guidePages);
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2, false);
		pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pages.layout(0, 0, 480, 800);
		((CheckBox) pages.findViewById(R.id.cbx01)).setChecked(true);
		pages.findViewById(R.id.btn01).performClick();

		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(MyKSActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("apk", false));
		assertFalse(PreferenceSettings.getBooleanPref(app(), "tutorial", "isfirst" + welcome.versionCode, true));

		Robolectric.buildActivity(MyKSActivity.class, next).setup();
		Intent[] install = new Intent[1];
		waitFor(() -> install[0] != null || (install[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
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
		users.logout(views, "zhangsan");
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
}
