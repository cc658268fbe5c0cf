package com.allavel.ksfamily;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.PreferenceSettings;
import com.allavel.standin.StandInServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The family tab (the first tab of ExchangeTabListActivity): the sibling apps from the server, each marked
 * against the installed packages; a new app's apk downloads and is handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class KSFamilyListActivityTest {
	Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void installed() {
		app = RuntimeEnvironment.getApplication();
		// an older build of a sibling app is installed; this app itself is installed as built
		PackageInfo older = new PackageInfo();
		older.packageName = "com.allavel.vodapp";
		older.versionCode = 3;
		older.versionName = "2.0";
		older.applicationInfo = new ApplicationInfo();
		older.applicationInfo.packageName = older.packageName;
		older.applicationInfo.nonLocalizedLabel = "vod";
		shadowOf(app.getPackageManager()).installPackage(older);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PreferenceSettings.initDownloadDir(app);
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 300, 50);
	}

	/** The tab's screen, started with the intent ExchangeTabListActivity gives its first tab. */
	KSFamilyListActivity open() {
		Intent intent = new Intent(app, KSFamilyListActivity.class);
		KSFamilyListActivity activity = Robolectric.buildActivity(KSFamilyListActivity.class, intent).setup().get();
		waitFor(() -> activity.getListAdapter().getCount() == 4);
		return activity;
	}

	static int position(ListAdapter adapter, String packageName) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((AppInfo) adapter.getItem(i)).getPackageName().equals(packageName)) {
				return i;
			}
		}
		throw new AssertionError(packageName);
	}

	static String status(KSFamilyListActivity activity, String packageName) {
		ListView list = activity.getListView();
		View row = activity.getListAdapter().getView(position(activity.getListAdapter(), packageName), null, list);
		return ((TextView) row.findViewById(R.id.ksappstatus)).getText().toString();
	}

	@Test
	public void eachAppIsMarkedAgainstTheInstalledPackages() {
		KSFamilyListActivity activity = open();
		assertEquals(activity.getString(R.string.ksappstatus_installed), status(activity, "com.allavel.krtvapp"));
		assertEquals(activity.getString(R.string.ksappstatus_update), status(activity, "com.allavel.vodapp"));
		assertEquals(activity.getString(R.string.ksappstatus_install), status(activity, "com.allavel.hdtogoapp"));
		TextView count = (TextView) activity.findViewById(R.id.ksfamily_mode_count);
		assertEquals("共4款应用", count.getText().toString());
	}

	@Test
	public void aNewAppIsDownloadedAndHandedToTheInstaller() {
		KSFamilyListActivity activity = open();
		ListView list = activity.getListView();
		int at = position(activity.getListAdapter(), "com.allavel.hdtogoapp");
		View row = activity.getListAdapter().getView(at, null, list);
		list.performItemClick(row, at, at);
		ShadowLooper.idleMainLooper();
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.getPath().endsWith("/ksfamily/com.allavel.hdtogoapp.apk"));
		assertEquals(210000, apk.length());
	}

	@Test
	public void anInstalledAppIsOpenedThroughItsLauncher() {
		KSFamilyListActivity activity = open();
		ListView list = activity.getListView();
		int at = position(activity.getListAdapter(), "com.allavel.krtvapp");
		View row = activity.getListAdapter().getView(at, null, list);
		list.performItemClick(row, at, at);
		ShadowLooper.idleMainLooper();
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.immediate_open), offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, open.getAction());
		assertEquals("com.allavel.krtvapp.WelcomeActivity", open.getComponent().getClassName());
	}

	@Test
	public void anAppWhoseLauncherLiesInAnotherPackageIsOpened() {
		PackageInfo mv = new PackageInfo();
		mv.packageName = "com.allavel.shortvideo.mv";
		mv.versionCode = 2;
		mv.applicationInfo = new ApplicationInfo();
		mv.applicationInfo.packageName = mv.packageName;
		shadowOf(app.getPackageManager()).installPackage(mv);
		ComponentName main = new ComponentName(mv.packageName, "com.allavel.mv.ui.MainActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

		KSFamilyListActivity activity = open();
		ListView list = activity.getListView();
		int at = position(activity.getListAdapter(), mv.packageName);
		list.performItemClick(activity.getListAdapter().getView(at, null, list), at, at);
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
	}
}
