/*
 * Feedback form. onCreate reads appCode, partner and version from the AppInfo extra, and gives
 * each of five category buttons a ComplaintTypeClickListener with its own number 1 to 5. It also
 * attaches a submit listener to the three input fields. submitOpinion builds a JSON object from
 * the URL-encoded text, the category, contact fields, device identifiers, network addresses and
 * build details. It encrypts the pretty-printed form with UserInfoCrypto, posts it to the
 * complaint endpoint and returns the non-empty reply or null. sendResultMessage hands a result
 * string to OpinionHandler as a what 1 message.
 */
package com.allavel.other;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.allavel.R;
import com.allavel.common.AppConfig;
import com.allavel.common.KSHttpClient;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.activity.LogoutBackClickAction;
import com.allavel.ksfamily.AppInfo;
import com.allavel.user.UserInfoCrypto;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class KSUserOpinionFeedActivity extends BaseActivity {
	Context context;
	private String appCode;
	private String partner;
	private String version;
	
	/**
	 * Category 1 is the default if no category button is pressed; 1 is also the number given to
	 * the first button.
	 */
	int complaintType = 1;
	Handler handler = new OpinionHandler(this);

	/**
	 * Walks every interface in enumeration order and returns the first non-loopback address, IPv4
	 * or IPv6. It returns null if there is none or if listing fails.
	 */
	private static String getLocalIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("KSUserOpinionFeedActivity", ex.toString());
		}
		return null;
	}

	static void sendResultMessage(KSUserOpinionFeedActivity activity, String result) {
		Message msg = Message.obtain(activity.handler);
		msg.what = 1;
		msg.obj = result;
		msg.sendToTarget();
	}

	static boolean isValidEmail(String email) {
		return Pattern.compile("^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$")
				.matcher(email).matches();
	}
	
	public final String submitOpinion(String opinionContent,
			String telephone, String internetEmail) {
		
		// If encoding fails, the raw text is sent instead.
		String encodeOpinionContent = opinionContent;
		try {
			// URLEncoder turns spaces into "+", so "hi there" becomes "hi+there".
			encodeOpinionContent = URLEncoder.encode(opinionContent, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		String IMEI_imsi_uuid = "";
		String DeviceId = "";
		try {
			
			TelephonyManager tm = (TelephonyManager) this.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			DeviceId = tm.getDeviceId();
			// The "" + prefix turns a null SIM serial or Android ID into the text "null" instead
			// of throwing.
			String imsi = "" + tm.getSimSerialNumber();
			String m_szAndroidID = "" + Settings.Secure.getString(this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			
			// The UUID's high 64 bits are the Android ID's hash. The low 64 bits are DeviceId's
			// hash shifted up 32 bits and combined by OR with the SIM serial's hash.
			IMEI_imsi_uuid = new UUID(m_szAndroidID.hashCode(), ((long) DeviceId
					.hashCode() << 32) | imsi.hashCode()) + "";
		} catch (Exception e) {
			DeviceId = "";
			IMEI_imsi_uuid = "";
		}
		
		WifiManager wifi = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		String mac_address = wifi.getConnectionInfo().getMacAddress();

		// getLocalIpAddress is static; it is called here through this.
		String user_ip_address = this.getLocalIpAddress();
		try {
			JSONObject data = new JSONObject();
			data.put("complaincontent", encodeOpinionContent);
			data.put("appcode", appCode);
			data.put("complaintype", complaintType);
			data.put("deviceid", DeviceId);
			data.put("model", android.os.Build.MODEL);
			data.put("manufacturer", android.os.Build.MANUFACTURER);
			data.put("mac", mac_address);
			data.put("uuid", IMEI_imsi_uuid);
			data.put("usertele", telephone);
			data.put("usermail", internetEmail);
			data.put("userip", user_ip_address);
			data.put("patner", partner);
			data.put("version", version);
			data.put("osversion", android.os.Build.VERSION.RELEASE);

			// toString(4) indents the JSON by four spaces before it is encrypted.
			String base64Data = UserInfoCrypto.encrypt(data.toString(4));
			String jsonResult = KSHttpClient.getStringFromPost(getApplication(),
					AppConfig.userComplainUrl, base64Data);
			// A null or empty reply becomes null, so callers see one value for "no result".
			if (jsonResult != null && jsonResult.length() > 0) {
				return jsonResult;
			} else {
				return null;
			}

		} catch (JSONException e) {
			return null;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.opinionfeed);
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		AppInfo appInfo = (AppInfo) intent.getSerializableExtra("ksAppInfo");
		if (appInfo != null) {
			appCode = appInfo.getPackageName();
			partner = appInfo.getPartner();
			// Joins name and code with a dot, so version name "1.2" and code 12 give "1.2.12".
			// Without an AppInfo all three fields stay null.
			version = appInfo.getVersionName() + "." + appInfo.getVersionCode();
		}
		
		EditText opinionetext = (EditText)findViewById(R.id.opinion_input);
		EditText telephonetext = (EditText)findViewById(R.id.telephone_number);
		EditText emailtext = (EditText)findViewById(R.id.internet_email);
		Button gamesBtn = (Button)findViewById(R.id.breakdown);
		Button insuranceBtn = (Button)findViewById(R.id.improveopinion);
		Button renewalBtn = (Button)findViewById(R.id.contentdemands);
		Button firstHandBtn = (Button)findViewById(R.id.newhandconsultance);
		Button loseSubscribeBtn = (Button)findViewById(R.id.others);
		// Listeners are wired only when all five buttons exist. Each listener gets its own
		// category number and the whole group of buttons with its own button first.
		if (gamesBtn != null && insuranceBtn != null && renewalBtn != null && firstHandBtn != null && loseSubscribeBtn != null) {
			gamesBtn.setOnClickListener(new ComplaintTypeClickListener(this, 1, gamesBtn, insuranceBtn, renewalBtn, firstHandBtn, loseSubscribeBtn));
			insuranceBtn.setOnClickListener(new ComplaintTypeClickListener(this, 2, insuranceBtn, gamesBtn, renewalBtn, firstHandBtn, loseSubscribeBtn));
			renewalBtn.setOnClickListener(new ComplaintTypeClickListener(this, 3, renewalBtn, insuranceBtn, gamesBtn, firstHandBtn, loseSubscribeBtn));
			firstHandBtn.setOnClickListener(new ComplaintTypeClickListener(this, 4, firstHandBtn, insuranceBtn, renewalBtn, gamesBtn, loseSubscribeBtn));
			loseSubscribeBtn.setOnClickListener(new ComplaintTypeClickListener(this, 5, loseSubscribeBtn, insuranceBtn, renewalBtn, firstHandBtn, gamesBtn));
		}
		Button submit = (Button) findViewById(R.id.submit_btn);
		if (submit != null) {
			submit.setOnClickListener(new SubmitOpinionClickListener(this, opinionetext, telephonetext, emailtext));
		}
		Button cancelButton = (Button) findViewById(R.id.logout_back_button);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new LogoutBackClickAction(this));
		}
	}
}
