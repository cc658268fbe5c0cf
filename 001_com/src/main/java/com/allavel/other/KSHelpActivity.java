/*
 * Help screen that wires the back, detect and opinion buttons and supports a connectivity check
 * over nine server URLs. ServiceCheckThread probes each URL in turn with testConnection. For each
 * URL it posts one message to ServiceStatusHandler: what counts up from 1, obj holds the host's
 * resolved address and arg1 holds the state code 0, 1 or 2. getStateText turns those codes into
 * display strings. initDialogView inflates the check dialog and keeps its text, state and
 * progress-bar views in the activity's fields. onCreate also posts the incoming AppInfo to the
 * same handler, using what 0.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.AppConfig;
import com.allavel.common.ImageCache;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.activity.LogoutBackClickAction;
import com.allavel.ksfamily.AppInfo;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class KSHelpActivity extends BaseActivity {
	private String logTag = "KSHelpActivity";
	Context context = null;
	private final int stateZero = 0;
	private final int stateOne = 1;
	private final int stateTwo = 2;
	private final int stateThree = 3;
	private final int stateFour = 4;
	private final int stateFive = 5;
	private final int stateSix = 6;
	private final int stateSeven = 7;
	private final int stateEight = 8;
	private final int stateNine = 9;
	private AppInfo appInfo = null;
	private ImageCache appSettings = null;
	String currentUrl = null;
	AlertDialog.Builder dialogBuilder = null;
	TextView serviceConfigText = null;
	TextView serviceConfigState = null;
	ProgressBar serviceConfigBar = null;
	TextView urlText = null;
	TextView urlState = null;
	ProgressBar urlBar = null;
	TextView singleAssetPrefixText = null;
	TextView singleAssetPrefixState = null;
	ProgressBar singleAssetPrefixBar = null;
	TextView serviceText = null;
	TextView serviceState = null;
	ProgressBar serviceBar = null;
	TextView service1Text = null;
	TextView service1State = null;
	ProgressBar service1Bar = null;
	TextView service2Text = null;
	TextView service2State = null;
	ProgressBar service2Bar = null;
	TextView service3Text = null;
	TextView service3State = null;
	ProgressBar service3Bar = null;
	TextView service4Text = null;
	TextView service4State = null;
	ProgressBar service4Bar = null;
	TextView service5Text = null;
	TextView service5State = null;
	ProgressBar service5Bar = null;
	View dialogView = null;
	
	/**
	 * The order matters: the thread numbers its messages by position, so the first URL becomes
	 * message 1 and the ninth becomes message 9. initDialogView binds nine text/state/bar triples.
	 */
	public String[] serverUrls = { AppConfig.serviceConfigUrl, AppConfig.cnzzStatUrl, AppConfig.solrSearchUrl, "http://service.videoportal.example/test.jsp?sourceUrl=www.videoapp.example&hd=1", "http://service1.videoportal.example/test.jsp?sourceUrl=www.videoapp.example&hd=1", "http://service2.videoportal.example/test.jsp?sourceUrl=www.videoapp.example&hd=1", "http://service3.videoportal.example/test.jsp?sourceUrl=www.videoapp.example&hd=1",
			"http://service4.videoportal.example/test.jsp?sourceUrl=www.videoapp.example&hd=1", "http://service5.videoportal.example/test.jsp?sourceUrl=www.videoapp.example&hd=1" };
	Handler handler = new ServiceStatusHandler(this);

	/**
	 * Each instance runs the whole list once; a Thread object cannot be restarted, so a new check
	 * needs a new instance.
	 */
	final class ServiceCheckThread extends Thread {
		private String resultText;
		private int sequence;

		public ServiceCheckThread() {
		}

		@Override
		public final void run() {
			int currentState = -1;
			// URLs are probed one after another, not in parallel. The two 15000 ms timeouts allow
			// up to about 30 s per URL, so nine unresponsive hosts can hold this loop for over
			// four minutes.
			for (int i = 0; i < serverUrls.length; i++) {
				currentState = KSHelpActivity.testConnection(serverUrls[i]);
				// resultText is filled here but not put into the message; only the numeric state
				// travels in arg1.
				switch (currentState) {
				case 0:
					resultText = getString(R.string.connectfailure);
					break;
				case 1:
					resultText = getString(R.string.connectsuccess);
					break;
				case 2:
					resultText = getString(R.string.connecttimeout);
					break;
				}
				Message msg = null;
				msg = Message.obtain(handler);
				// sequence starts at 0 for each new thread, so one run sends what 1 through 9.
				// This keeps them apart from the what 0 message that onCreate posts.
				sequence++;
				msg.what = sequence;
				// The DNS lookup happens on this background thread, and its result, or
				// "UnknownHost", is sent as text.
				msg.obj = resolveHostAddress(serverUrls[i]);
				msg.arg1 = currentState;
				msg.sendToTarget();
			}

		}
	}

	/**
	 * Inflates kshelp_activity_dialog and stores all nine triples in the activity's fields; these
	 * stay null until this runs. If the activity's kshelp_activity_dialog view exists,
	 * LayoutInflater attaches the new views to it and returns that parent, so dialogView is then
	 * the parent rather than the new root.
	 */
	static void initDialogView(KSHelpActivity activity) {
		activity.dialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.kshelp_activity_dialog,
						(ViewGroup) activity.findViewById(R.id.kshelp_activity_dialog));
		activity.serviceConfigText = (TextView) activity.dialogView.findViewById(R.id.text_serviceconfig);
		activity.serviceConfigState = (TextView) activity.dialogView.findViewById(R.id.state_serviceconfig);
		activity.serviceConfigBar = (ProgressBar) activity.dialogView.findViewById(R.id.bar_serviceconfig);
		activity.urlText = (TextView) activity.dialogView.findViewById(R.id.text_url);
		activity.urlState = (TextView) activity.dialogView.findViewById(R.id.state_url);
		activity.urlBar = (ProgressBar) activity.dialogView.findViewById(R.id.bar_url);
		activity.singleAssetPrefixText = (TextView) activity.dialogView.findViewById(R.id.text_singleassetserviceprefix);
		activity.singleAssetPrefixState = (TextView) activity.dialogView.findViewById(R.id.state_singleassetserviceprefix);
		activity.singleAssetPrefixBar = (ProgressBar) activity.dialogView.findViewById(R.id.bar_singleassetserviceprefix);
		activity.serviceText = (TextView) activity.dialogView.findViewById(R.id.text_service);
		activity.serviceState = (TextView) activity.dialogView.findViewById(R.id.state_service);
		activity.serviceBar = (ProgressBar) activity.dialogView.findViewById(R.id.bar_service);
		activity.service1Text = (TextView) activity.dialogView.findViewById(R.id.text_service1);
		activity.service1State = (TextView) activity.dialogView.findViewById(R.id.state_service1);
		activity.service1Bar = (ProgressBar) activity.dialogView.findViewById(R.id.bar_service1);
		activity.service2Text = (TextView) activity.dialogView.findViewById(R.id.text_service2);
		activity.service2State = (TextView) activity.dialogView.findViewById(R.id.state_service2);
		activity.service2Bar = (ProgressBar) activity.dialogView.findViewById(R.id.bar_service2);
		activity.service3Text = (TextView) activity.dialogView.findViewById(R.id.text_service3);
		activity.service3State = (TextView) activity.dialogView.findViewById(R.id.state_service3);
		activity.service3Bar = (ProgressBar) activity.dialogView.findViewById(R.id.bar_service3);
		activity.service4Text = (TextView) activity.dialogView.findViewById(R.id.text_service4);
		activity.service4State = (TextView) activity.dialogView.findViewById(R.id.state_service4);
		activity.service4Bar = (ProgressBar) activity.dialogView.findViewById(R.id.bar_service4);
		activity.service5Text = (TextView) activity.dialogView.findViewById(R.id.text_service5);
		activity.service5State = (TextView) activity.dialogView.findViewById(R.id.state_service5);
		activity.service5Bar = (ProgressBar) activity.dialogView.findViewById(R.id.bar_service5);
	}

	// Returns 1 for HTTP 200, 2 for any other response code, 0 if the connection failed
	public static int testConnection(String serviceStatus) {
		int stateCode = 0;
		try {
			URL url = new URL(serviceStatus);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			// Both the connect and read phases are limited to 15000 ms each.
			urlConn.setConnectTimeout(15000);
			urlConn.setReadTimeout(15000);
			urlConn.connect();
			// Any code other than 200, such as 404 or 302, gives state 2, which getStateText shows
			// with the connecttimeout string.
			stateCode = urlConn.getResponseCode() == 200 ? 1 : 2;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			stateCode = 0;
		} catch (Exception e) {
			e.printStackTrace();
			stateCode = 0;
		}
		return stateCode;
	}

	/**
	 * Maps 0, 1 and 2 to the failure, success and timeout strings; any other value gives an empty
	 * string.
	 */
	static String getStateText(KSHelpActivity activity, int state) {
		String stateText = "";
		switch (state) {
		case 0:
			stateText = activity.getString(R.string.connectfailure);
			break;
		case 1:
			stateText = activity.getString(R.string.connectsuccess);
			break;
		case 2:
			stateText = activity.getString(R.string.connecttimeout);
			break;
		default:
			break;
		}
		return stateText;
	}

	/**
	 * Returns the resolved IP address of the URL's host as text. A malformed URL or a host that
	 * cannot be resolved leaves the "UnknownHost" default.
	 */
	private static String resolveHostAddress(String url) {
		String hostName = "UnknownHost";
		try {
			URL u = new URL(url);
			String domain = u.getHost();
			try {
				hostName = InetAddress.getByName(domain).getHostAddress();
			} catch (UnknownHostException e) {
			}
		} catch (Exception e) {
		}
		return hostName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate runs.
		setContentView(R.layout.kshelp_activity);
		super.onCreate(savedInstanceState);
		
		context = this;
		appSettings = ImageCache.getInstance();
		Intent intent = getIntent();
		// Reads the AppInfo stored under "ksAppInfo", as KSHelpTabActivity puts it; without it no
		// what 0 message is sent.
		appInfo = (AppInfo) intent.getSerializableExtra("ksAppInfo");
		if (appInfo != null) {
			Message msg = Message.obtain(handler);
			msg.what = 0;
			msg.obj = appInfo;
			msg.sendToTarget();
		}

		Button cancelButton = (Button) findViewById(R.id.logout_back_button);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new LogoutBackClickAction(this));
		}
		Button test = (Button) findViewById(R.id.ksapp_detectione_btn);
		if (test != null) {
			test.setOnClickListener(new DetectClickListener(this));
		}
		Button opinion = (Button) findViewById(R.id.ksapp_opinionfeed_btn);
		if (opinion != null) {
			opinion.setOnClickListener(new OpinionClickListener(this));
		}
	}

}
