/*
 * Lists the cloud devices bound to the logged-in user and lets the user add one, delete one or
 * pick a default. Each onResume calls refreshData, which starts a LoadMachinesThread. That thread
 * stores userCode, calls loadMachines over HTTP and posts the list to ManagerHandler, which fills
 * MachineAdapter. A footer click opens the add dialog, which binds through
 * BindMachineDialogListener and bindMachine. A row click opens a menu handled by
 * MachineItemClickListener. The three network methods fill an AppConfig URL template by replacing
 * placeholders such as {usercode} and {key}, then issue a GET.
 */
package com.allavel.CloudShare;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.AppConfig;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.KSHttpClient;
import com.allavel.common.StringUtils2;
import com.allavel.common.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudShareManagerActivity extends BaseListActivity {
	private String logTag = "CloudShareManagerActivity";
	/**
	 * These match the message.what values LoadMachinesThread sends and ManagerHandler switches on:
	 * -1 not logged in, 0 append, 1 clear then add, 2 load error.
	 */
	final private int noLoginCode = -1,
			loadedCode = 0, clearCode = 1, errorCode = 2;
	/**
	 * Id of the newest load thread. A thread posts its result only while its own id still matches
	 * this value, so a slower, older load cannot overwrite a newer one.
	 */
	long loadThreadId = 0;
	private View emptyView = null;
	private TextView addFooterView = null;
	Context activityContext = null;
	Handler messageHandler = new ManagerHandler(this);
	String userCode = null;

	final class MachineAdapter extends ArrayAdapter<DeviceRecord> {

		private List<DeviceRecord> machines;

		public MachineAdapter(Context context, int resource,
				List<DeviceRecord> machines) {
			super(context, resource, machines);
			this.machines = machines;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// A recycled row is reused and only a missing one is inflated. Its two text views are
			// overwritten below whenever the record is not null.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.cloudshare_manager_activity_row, null);
			}
			DeviceRecord o = machines.get(position);

			if (o != null) {
				TextView tt = (TextView) v.findViewById(R.id.machinecode);
				if (tt != null) {
					tt.setText(StringUtils2.formatMachineCode(o.getMachineCode()));
				}

				tt = (TextView) v.findViewById(R.id.machineinfo);
				if (tt != null) {
					tt.setText(o.getManufacturer()
							+ "_"
							+ o.getModel());
				}

			}
			return v;
		}
	}

	/**
	 * Returns null for a blank user code or an unparsable reply, and an empty list for a null or
	 * blank reply. Otherwise it returns one DeviceRecord per array element; ManagerHandler shows
	 * the no-devices text only for null.
	 */
	final List<DeviceRecord> loadMachines(String usercode) {

		if (usercode == null || usercode.trim().length() == 0)
			return null;

		List<DeviceRecord> machines = new ArrayList<DeviceRecord>();

		String loadMachineUrl = StringUtils2.replace(
				AppConfig.deviceListUrl, "{usercode}",
				usercode);
		loadMachineUrl = StringUtils2.replace(loadMachineUrl, "{key}",
				StringUtils2.generateKey(getApplication(),
						usercode));

		Logger.debug(logTag, "machineListUrl = "
				+ loadMachineUrl);

		String s = KSHttpClient.getStringFromGet(
				getApplication(), loadMachineUrl );
		if (s == null || s.trim().length() == 0)
			return machines;

		try {
			JSONArray ja = new JSONArray(s);
			// Each element must be an object holding mac, manufacturer, model, token and deviceid
			// strings. A single missing key or non-object element makes the whole result null, not
			// a partial list.
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = (JSONObject) ja.get(i);
				DeviceRecord m = new DeviceRecord();
				m.setMac(jo.getString("mac"));
				m.setManufacturer(jo.getString("manufacturer"));
				m.setModel(jo.getString("model"));
				m.setToken(jo.getString("token"));
				m.setDeviceId(jo.getString("deviceid"));
				machines.add(m);
			}
		} catch (Exception ex) {
			machines = null;
		}

		return machines;
	}

	/**
	 * Returns null without a request unless the machine code is non-null and the user code is not
	 * blank. Otherwise it returns the parsed reply, or null when the reply is missing or is not a
	 * JSON object.
	 */
	final JSONObject bindMachine(String urlCode, String machinecode) {

		JSONObject jo = null;

		if (machinecode == null || urlCode == null
				|| urlCode.trim().length() == 0)
			return null;

		String bindMachineUrl = StringUtils2.replace(
				AppConfig.bindDeviceUrl, "{usercode}",
				urlCode);
		bindMachineUrl = StringUtils2.replace(bindMachineUrl, "{token}",
				machinecode);
		bindMachineUrl = StringUtils2.replace(
				bindMachineUrl,
				"{key}",
				StringUtils2.generateKey(getApplication(),
						urlCode + machinecode));

		Logger.debug(logTag, "bindManchineUrl = "
				+ bindMachineUrl);

		String s = KSHttpClient.getStringFromGet(
				getApplication(), bindMachineUrl);
		if (s != null) {
			try {
				jo = new JSONObject(s);
			} catch (Exception ex) {

			}
		}

		return jo;
	}

	/**
	 * Builds its URL the same way as bindMachine, but from the unbind template. Returns true only
	 * when the reply parses and its status field is 0; it returns false on a failed guard, a null
	 * reply or a parse failure.
	 */
	final boolean unbindMachine(String userCode, String machinecode) {
		boolean result = false;

		if (machinecode == null || userCode == null
				|| userCode.trim().length() == 0)
			return false;

		String bindMachineUrl = StringUtils2.replace(
				AppConfig.unbindDeviceUrl, "{usercode}",
				userCode);
		bindMachineUrl = StringUtils2.replace(bindMachineUrl, "{token}",
				machinecode);
		bindMachineUrl = StringUtils2.replace(
				bindMachineUrl,
				"{key}",
				StringUtils2.generateKey(getApplication(),
						userCode + machinecode));

		Logger.debug(logTag, "unBindManchineUrl = "
				+ bindMachineUrl);

		String s = KSHttpClient.getStringFromGet(
				getApplication(), bindMachineUrl);
		if (s != null) {
			try {
				JSONObject jo = new JSONObject(s);

				if (jo.getInt("status") == 0) {
					result = true;

					// If the removed device is the stored default, that preference is cleared to
					// null so the default no longer names the removed device.
					if (machinecode.equals(PreferenceSettings
							.getCloudShareMachineCode(getApplication()))) {
						PreferenceSettings.putDefaultString(activityContext,
								getString(R.string.setting_cloudshare_machinecode_key),
								null);
					}
				}
			} catch (Exception ex) {

			}
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.cloudshare_manager_activity);

		activityContext = this;

		this.getListView().setHeaderDividersEnabled(true);
		this.getListView().setFooterDividersEnabled(true);

		// The footer is added before setListAdapter, which older ListView versions require. Its
		// position equals the adapter's item count, which is how onListItemClick tells it apart
		// from a device row.
		addFooterView = new TextView(this);
		addFooterView.setText("添加云设备码");
		addFooterView.setTextSize(22);
		addFooterView.setPadding(6, 18, 0, 18);
		this.getListView().addFooterView(addFooterView, null, true);

		final List<DeviceRecord> datalist = new ArrayList<DeviceRecord>();
		MachineAdapter listAdapter = new MachineAdapter(this,
				R.layout.cloudshare_manager_activity_row, datalist);

		setListAdapter(listAdapter);

		getListView().setTextFilterEnabled(true);
	};

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// getListAdapter returns the MachineAdapter itself, whose count excludes the footer. With
		// three devices, rows sit at positions 0 to 2 and the footer at 3.
		int listCount = getListAdapter().getCount();

		if (position == listCount) {
			// 添加云设备码
			final EditText EditText = new EditText(activityContext);

			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
			linearLayoutParams.setMargins(10, 10, 10, 10);
			EditText.setLayoutParams(linearLayoutParams);
			EditText.setHint("请输入云设备的机器码");
			AlertDialog alertDialog = new AlertDialog.Builder(activityContext)
					.setIcon(R.drawable.ksicon)
					.setTitle(getString(R.string.app_name))
					.setView(EditText)
					.setPositiveButton(R.string.str_binding,
							new BindMachineDialogListener(
									this, EditText))
					.setNeutralButton("二维码", new ShowQrCodeListener(this))
					.setNegativeButton(R.string.str_cancel, new NoopClickListener(this)).create();

			alertDialog.show();

		} else {

			DeviceRecord m = ((MachineAdapter) getListAdapter()).getItem(position);

			AlertDialog.Builder alterDialog = new AlertDialog.Builder(activityContext);
			alterDialog.setTitle("云设备:"
					+ StringUtils2.formatMachineCode(m.getMachineCode()));
			// The item order matters: MachineItemClickListener treats index 0 as set-default and
			// index 1 as delete.
			alterDialog.setItems(new String[] { "设置为默认设备", "删除设备" },
					new MachineItemClickListener(this, m));
			alterDialog.create().show();
		}
	}

	/**
	 * The thread id is stored before start, so the new thread's check already sees itself as the
	 * latest load.
	 */
	protected final synchronized void refreshData() {
		Logger.debug(logTag,
				"refresh/initialDataThreadId" + true
						+ "/" + loadThreadId);

		Thread datahread = new LoadMachinesThread(this);

		loadThreadId = datahread.getId();
		Logger.debug(logTag, "Change DataThreadId to "
				+ loadThreadId);
		datahread.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the activity returns to the foreground, including after the scanner,
		// since onActivityResult runs before onResume.
		refreshData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// The code read by the scanner is bound as if typed in the "add device" dialog.
		if (requestCode == ShowQrCodeListener.SCAN_REQUEST && resultCode == RESULT_OK && data != null) {
			// This EditText is never shown. It only carries the scanned text to
			// BindMachineDialogListener, which receives a null dialog and button index 0.
			EditText scanned = new EditText(this);
			scanned.setText(data.getStringExtra("SCAN_RESULT"));
			new BindMachineDialogListener(this, scanned).onClick(null, 0);
		}
	}

}
