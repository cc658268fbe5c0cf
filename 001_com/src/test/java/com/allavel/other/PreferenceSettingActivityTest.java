package com.allavel.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.allavel.R;
import com.allavel.common.PreferenceSettings;
import com.allavel.krtvapp.XmlParseShadow;
import com.allavel.standin.StandInServer;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, opened as the more menu opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = XmlParseShadow.class)
public class PreferenceSettingActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void storage() {
		System.clearProperty("kuaishou.downloadDir.mediaFileDir");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	/** Opens the screen and waits for the service routes. */
	static PreferenceSettingActivity open() {
		Intent intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), PreferenceSettingActivity.class);
		intent.putExtra("SystemConfigFilter", true);
		PreferenceSettingActivity activity = Robolectric.buildActivity(PreferenceSettingActivity.class, intent).setup().get();
		ListPreference routes = (ListPreference) activity.findPreference(activity.getString(R.string.setting_service_entrance_key));
		KSHelpActivityTest.waitFor(() -> routes.isEnabled());
		return activity;
	}

	/** Clicks a preference's row in the screen's list. */
	static void click(PreferenceSettingActivity activity, int keyId) {
		Preference preference = activity.findPreference(activity.getString(keyId));
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == preference) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				KSHelpActivityTest.waitFor(() -> true);
				return;
			}
		}
		fail("no row for " + preference.getKey());
	}

	@Test
	public void aChangedSettingIsReadBack() {
		PreferenceSettingActivity activity = open();
		ListPreference routes = (ListPreference) activity.findPreference(activity.getString(R.string.setting_service_entrance_key));
		assertEquals(4, routes.getEntries().length);
		assertEquals("通用线路", routes.getSummary().toString());

		assertFalse(PreferenceSettings.isDownloadWifiOnly(activity));
		click(activity, R.string.setting_download_wifi_key);
		assertTrue(PreferenceSettings.isDownloadWifiOnly(activity));

		click(activity, R.string.setting_lowbitrate_model_key);
		assertTrue(PreferenceSettings.isLowBitrateModel(activity));
		assertEquals(activity.getString(R.string.setting_change_tip), ShadowToast.getTextOfLatestToast());

		routes.setValue("service2.videoportal.example");
		assertEquals("网通线路", routes.getSummary().toString());
		assertEquals("service2.videoportal.example", PreferenceSettings.getServiceEntrance(activity));
	}

	@Test
	public void theFolderChooserMakesAndPicksAFolder() {
		PreferenceSettingActivity activity = open();
		click(activity, R.string.setting_download_dir_key);
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser instanceof PreferenceSettingActivity.DirListDialog);
		String parent = ((PreferenceSettingActivity.DirListDialog) chooser).currDirPath;

		chooser.findViewById(R.id.downloadDir_dialog_newfolder).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("电影");
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File made = new File(parent, "电影");
		KSHelpActivityTest.waitFor(() -> made.isDirectory() && "创建成功".equals(ShadowToast.getTextOfLatestToast()));

		chooser.findViewById(R.id.downloadDir_dialog_selectfolder).performClick();
		assertFalse(chooser.isShowing());
		String chosen = parent + "/电影";
		assertEquals(chosen, activity.findPreference(activity.getString(R.string.setting_download_dir_key)).getSummary().toString());
		assertEquals(chosen + activity.getString(R.string.kuaishou_downloadDir), PreferenceSettings.getMediaFileDir());
	}
}
