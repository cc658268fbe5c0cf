package com.allavel.CloudShare;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.Preference;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.PreferenceSettings;
import com.allavel.krtvapp.XmlParseShadow;
import com.allavel.other.PreferenceSettingActivity;
import com.allavel.standin.StandInServer;
import com.allavel.user.UserService;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The cloud devices of a logged-in user, opened from the settings screen: bind one by its machine
 * code, make it the default, delete it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = XmlParseShadow.class)
public class CloudShareManagerActivityTest {
	UserService user = UserService.getInstance();

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** A new account, logged in. */
	@Before
	public void logIn() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		if (user.getUsername() != null) {
			user.logout(context, user.getUsername());
		}
		String name = "cs" + Long.toString(System.nanoTime() % 1000000000L, 36);
		assertEquals(1, user.register(name, "pw123456", 0, context, null, null).getResultcode());
		assertEquals(1, user.verification(name, "pw123456", 0, context).getResultcode());
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 300, 50);
	}

	/** Opens the manager as the settings screen does, and waits for the device list. */
	static CloudShareManagerActivity open() {
		Intent intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), PreferenceSettingActivity.class);
		intent.putExtra("SystemConfigFilter", true);
		PreferenceSettingActivity settings = Robolectric.buildActivity(PreferenceSettingActivity.class, intent).setup().get();
		Preference machineCode = settings.findPreference(settings.getString(R.string.setting_cloudshare_machinecode_key));
		ListView prefs = settings.getListView();
		ListAdapter rows = prefs.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) == machineCode) {
				prefs.performItemClick(rows.getView(i, null, prefs), i, rows.getItemId(i));
			}
		}
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(CloudShareManagerActivity.class.getName(), next.getComponent().getClassName());
		CloudShareManagerActivity manager = Robolectric.buildActivity(CloudShareManagerActivity.class, next).setup().get();
		TextView loading = (TextView) manager.findViewById(R.id.loading_tv);
		// The loading text is shown while the list is fetched and hidden once it is in.
		waitFor(() -> loading.getText().length() > 0 && loading.getVisibility() == View.GONE);
		return manager;
	}

	static int devices(CloudShareManagerActivity manager) {
		return manager.getListAdapter().getCount();
	}

	/** Clicks a row of the list; the row after the last device is "add a device". */
	static void click(CloudShareManagerActivity manager, int position) {
		ListView list = manager.getListView();
		list.performItemClick(null, position, position);
	}

	static void bind(CloudShareManagerActivity manager, String code) {
		click(manager, devices(manager));
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(add).getView()).setText(code);
		add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aDeviceIsBoundMadeDefaultAndDeleted() {
		CloudShareManagerActivity manager = open();
		assertEquals(0, devices(manager));

		bind(manager, "7F3A-9C21-E4B0");
		waitFor(() -> devices(manager) == 1);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		ListView list = manager.getListView();
		android.view.View row = manager.getListAdapter().getView(0, null, list);
		assertEquals("7f3a-9c21-e4b0", ((TextView) row.findViewById(R.id.machinecode)).getText().toString());
		assertEquals("Allwinner_TVBox-A10", ((TextView) row.findViewById(R.id.machineinfo)).getText().toString());

		click(manager, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("7f3a9c21e4b0", PreferenceSettings.getCloudShareMachineCode(manager));
		assertTrue(manager.isFinishing());

		CloudShareManagerActivity again = open();
		waitFor(() -> devices(again) == 1);
		click(again, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> "删除设备成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> devices(again) == 0);
		assertEquals("", PreferenceSettings.getCloudShareMachineCode(again));
	}

	@Test
	public void anUnknownCodeIsRefused() {
		CloudShareManagerActivity manager = open();
		bind(manager, "0000-0000-0000");
		waitFor(() -> "机器码不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, devices(manager));
	}
}
