package com.allavel.common;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.allavel.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SystemConfigLoader {
	private static String TAG = "SystemConfigs";

	public static String PREFS_NAME = "systemconfigs_info";
	public static String PREFS_KEY_COPYRIGHT = "systemconfigs_info_key_copyright";

	/**
	 * Created by the first getInstance call; later calls return it and ignore their argument.
	 */
	private static SystemConfigLoader instance = null;
	/**
	 * Null until a parse succeeds; getConfig treats null as a reason to load again.
	 */
	private ConfigData config = null;
	private Application application = null;
	/**
	 * Returned by loadCopyright when nothing is stored; replaced only by a non-blank server value.
	 */
	private String copyright = "0";

	public static SystemConfigLoader getInstance(Application application) {
		if (instance == null) {
			instance = new SystemConfigLoader(application);
		}
		return instance;
	}

	/**
	 * The whole load, both network requests included, runs inside the constructor.
	 */
	private SystemConfigLoader(Application application) {
		this.application = application;
		load();
	}

	private boolean parseConfig(InputStream stream) {
		boolean status = false;
		ConfigData target = new ConfigData();
		// Listeners hang only under DOCUMENT/sites/site, so elements elsewhere are ignored.
		RootElement root = new RootElement("DOCUMENT");
		ArrayList<ConfigData.SiteConfig> siteList = new ArrayList<ConfigData.SiteConfig>();

		Element site = root.getChild("sites").getChild("site");
		site.setStartElementListener(new SiteStartListener(this, siteList,
				target));

		site.setEndElementListener(new SiteEndListener(this));

		// Each field listener writes into the last entry of siteList, so it relies on
		// SiteStartListener having appended that entry.
		site.getChild("code").setEndTextElementListener(
				new SiteCodeTextListener(this, siteList));
		site.getChild("name").setEndTextElementListener(
				new SiteNameTextListener(this, siteList));
		site.getChild("referer").setEndTextElementListener(
				new SiteRefererTextListener(this, siteList));
		site.getChild("filetype").setEndTextElementListener(
				new SiteFiletypeTextListener(this, siteList));
		site.getChild("bitratelevel").setEndTextElementListener(
				new SiteBitrateTextListener(this, siteList));
		site.getChild("urlrules")
				.getChild("match")
				.setEndTextElementListener(
						new SiteMatchTextListener(this, siteList));
		// Any exception from parsing, a non-numeric referer included, returns false before config
		// is touched.
		try {
			Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception ex) {
			ex.printStackTrace();
			return status;
		}

		// An empty site list counts as failure.
		status = (siteList.size() > 0);
		if (status) {
			// One incomplete site rejects the document: with two sites where the second has no
			// match rule, this returns false and config is unchanged.
			for (int i = 0; i < siteList.size(); i++) {
				ConfigData.SiteConfig config = siteList.get(i);
				if (config.code == null || config.fileType == null
						|| config.matchRules.size() == 0) {
					status = false;
					return status;
				}
			}
			// config is assigned only after every site passes.
			config = target;
			config.setSiteConfigs(siteList);
			status = true;
		}
		return status;
	}

	// Returns the stored copyright flag, asking the server for it when none is stored yet.
	private String loadCopyright() {
		// When a non-blank value is stored, it is returned with no network request.
		String cr = PreferenceSettings.getPrefString(application,
				PREFS_NAME, PREFS_KEY_COPYRIGHT);

		if (cr == null || cr.trim().length() == 0) {
			String version = "0";
			try {
				// version stays "0" if the package lookup fails.
				version = ConvertUtil.NVL(Integer
						.valueOf(application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode), "0");
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			String urlString = "http://w.videoservice.example/webservice/initialize.jsp?packagename="
					+ application.getPackageName()
					+ "&partner="
					+ application.getString(R.string.partner) 
					+ "&model="+StringUtils2.encode(Build.MODEL, "GBK")+"&manufacturer="+StringUtils2.encode(Build.MANUFACTURER, "GBK")+"&sdk="+Build.VERSION.SDK_INT+"&version=" + version;
			String context = KSHttpClient.getStringFromGet(application, urlString);
			if (context != null) {
				try {
					if (context.trim().length() > 0) {
						JSONObject responseJson = new JSONObject(context);
						if (responseJson.has("copyright")) {
							String rCopyright = responseJson
									.getString("copyright");
							if (rCopyright != null
									&& rCopyright.trim().length() > 0) {
								PreferenceSettings.putStringPref(application, 
										PREFS_NAME, PREFS_KEY_COPYRIGHT, rCopyright);
								copyright = rCopyright;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			} 
		}
		// cr was read before the request, so after a fetch this returns the field: "1" if the
		// server sent "1", else "0".
		return cr != null && cr.trim().length() != 0 ? cr
				: copyright;
	}

	private boolean load() {
		boolean status = false;
		
		try {
			String urlString = application
					.getString(R.string.siteConfigUrl);
			Logger.log(TAG, "get configs from " + urlString);
			
			// The result is dropped; the call runs for its side effect of storing and caching the
			// flag.
			loadCopyright();
			InputStream stream = KSHttpClient.getStreamFromGet(application,
					urlString);
			// parseConfig sets config itself on success; status only reports that.
			status = parseConfig(stream);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return status;
	}

	public ConfigData getConfig() {
		if (config == null) {
			load();
		}
		return config;
	}
}
