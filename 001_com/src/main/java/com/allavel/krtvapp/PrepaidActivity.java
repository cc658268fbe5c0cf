/*
 * Hosts a JavaScript-enabled WebView for the page named by the launching intent's "url" extra,
 * started through LoadUrlThread rather than a direct load. onCreate builds the view, progress
 * dialog and handlers, then wires the back, forward, refresh, close and home buttons to listener
 * objects that receive this activity. reloadWithoutCache, loadUrl and updateNavButtons all use the
 * webView field, so onCreate must run before any of them. showRecommendDialog opens a share dialog
 * whose platform code comes from the sharePlatform field.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.common.AppInfoStore;
import com.allavel.common.activity.BaseActivity;
import com.allavel.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 预付费webview
 * 
 */
public class PrepaidActivity extends BaseActivity {

	private String logTag = "PrepaidActivity";
	//分享平台
	String sharePlatform="";
	
	WebView webView;
	ProgressDialog progressDialog;
	Handler messageHandler; 
	
	String cityListUrl = "http://w.videoportal.example/wangpiao/citylist.jsp";
	Activity activity;
	static UserService user;
	

	/**
	 * 获取 Mac 地址
	 */
	public final String getMacAddress() {
        // Stays empty when the Wi-Fi service or connection info lookup throws, so callers get ""
        // rather than an exception.
        String macAdress = "";
		try {
			WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
			WifiInfo winfo = wm.getConnectionInfo();
            Log.v(logTag, "getMacAddress = " + winfo.getMacAddress());
            macAdress = winfo.getMacAddress();
		} catch (Exception e) {
		}
		
		return macAdress;
	}
	

	/**
	 * 加载webview
	 */
	public final void loadUrl(WebView view,String URL){
		try{
			// Any exception from building or starting the thread is dropped, so a failed start
			// leaves the page as it was.
			new LoadUrlThread(this,view,URL).start();
			
		}catch(Exception e){
			
		}
	}
	
	//清除缓存后重新加载当前页面
	static void reloadWithoutCache(PrepaidActivity activity){
		// The URL is read before the cache and history are cleared so the same page is loaded
		// again; after clearHistory the back button has nothing to return to.
		String url = activity.webView.getUrl();
		activity.webView.clearCache(true);
		activity.webView.clearHistory();
		activity.deleteDatabase("webview.db");
		activity.deleteDatabase("webviewCache.db");
		activity.loadUrl(activity.webView, url);
	}
	
	/**
	 * 计数
	 */
	public final void startLoading(String URL){
		new ReportWebViewCountThread(this,URL).start();
	}
	
	Handler eventHandler = new TitleUpdateHandler(this);
	List shareTypes = null;
	int requestCode = 274;
	
	public final void showRecommendDialog() {
		

		findViewById(R.id.share_button);
		// Reset on every call, so the list holds at most the one code picked for this dialog.
		shareTypes = new ArrayList();			
		
		final Display d = getWindowManager().getDefaultDisplay();
		  //获取屏幕宽、高用 
		View diaview = View.inflate(activity,  R.layout.recommend_dialog1, null);
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(diaview);		
		
		Button cancelbtn = (Button) diaview.findViewById(R.id.recommendpop_Cancel_button);
		Button okbtn = (Button) diaview.findViewById(R.id.recommendpop_Ok_button);

		if(cancelbtn!=null)
			cancelbtn.setOnClickListener(new DismissDialogListener3(this, dialog));

		// 将对话框的大小按屏幕大小的百分比设置 
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
		// Height is a fixed 450 pixels; width is 90% of the display, e.g. a 720-pixel-wide screen
		// gives 648.
		lp.height = (int) (450); // 高度
		lp.width = (int) (d.getWidth() * 0.9); // 宽度
		dialogWindow.setAttributes(lp);
		dialog.show();

		// Maps sharePlatform to a code; the default empty string or any other name matches none
		// and leaves shareTypes empty.
		if(sharePlatform.equals("sina")){
			shareTypes.add(Integer.valueOf(1));
		}
		else if(sharePlatform.equals("qq")){
			shareTypes.add(Integer.valueOf(2));
		}
		else if(sharePlatform.equals("renren")){
			shareTypes.add(Integer.valueOf(4));
		}
		else if(sharePlatform.equals("kaixin")){
			shareTypes.add(Integer.valueOf(3));
		}
		else if(sharePlatform.equals("tenxun")){
			shareTypes.add(Integer.valueOf(5));
		}
		EditText descEt = (EditText) diaview.findViewById(R.id.sendrecommendcontent);
		TextView countTv = (TextView) diaview.findViewById(R.id.inputSize);
		TitleLengthWatcher descLW = new TitleLengthWatcher(this,countTv,descEt);
		
		
		descEt.addTextChangedListener(descLW);
		if(okbtn!=null)
			okbtn.setOnClickListener(new ShareClickListener4(this, dialog));
	
		
	}

	
	

	//刷新导航按钮
	public final void updateNavButtons(){
		ImageButton btnBack = (ImageButton)findViewById(R.id.btnBack);
		// Needs both btnBack and btnForward in the layout, since neither lookup is null-checked
		// here; each button is enabled exactly when the WebView can move that way in its history.
		if(webView.canGoBack()){
			btnBack.setEnabled(true);
		}else{
			btnBack.setEnabled(false);
		}

		ImageButton btnForward = (ImageButton)findViewById(R.id.btnForward);
		if(webView.canGoForward()){
			btnForward.setEnabled(true);
		}else{
			btnForward.setEnabled(false);
		}
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base activity's onCreate already runs
		// with these views in place.
		setContentView(R.layout.prepaid);
		super.onCreate(savedInstanceState);
		activity = this;
		
		// The dialog is only configured here; the handler built next is given this activity and
		// through it the dialog.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据载入中，请稍候！");
		
		messageHandler = new ProgressDialogHandler(this);
		
		webView = (WebView)findViewById(R.id.wv); 
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.setWebViewClient(new PrepaidWebViewClient(this));
		webView.setWebChromeClient(new PrepaidWebChromeClient(this));
		
		Intent intent = getIntent(); 
		// With no "url" extra this is null and is passed on to loadUrl as is.
		String URL = intent.getStringExtra("url");
		
		loadUrl(webView,URL);
	
		
		//退出按钮监听事件
		Button backButton = (Button) findViewById(R.id.logout_back_button);
		if (backButton != null) {
			backButton.setOnClickListener(new CloseClickListener3(this));
		}
		
		ImageButton btnBack = (ImageButton)findViewById(R.id.btnBack);
		if(btnBack != null){
			btnBack.setOnClickListener(new BackClickListener2(this));
		}
		
		ImageButton btnForward = (ImageButton)findViewById(R.id.btnForward);
		if(btnForward != null){
			btnForward.setOnClickListener(new ForwardClickListener3(this));
		}
		
		ImageButton btnRefresh = (ImageButton)findViewById(R.id.btnRefresh);
		if(btnRefresh != null){
			btnRefresh.setOnClickListener(new RefreshClickListener2(this));
		}


		
		// Kept in a static field, so the instance outlives this activity and is shared by every
		// instance of it.
		user = UserService.getInstance();
		Button gohomeButton = (Button) findViewById(R.id.btngohome);
		
		if(gohomeButton!=null){	
			gohomeButton.setBackgroundResource(R.drawable.gomenu);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gohomeButton.getLayoutParams();
			// Gives the home button a 10-pixel right margin before making it visible.
			lp.setMargins(0, 0, 10, 0);
			gohomeButton.setLayoutParams(lp);	
			gohomeButton.setVisibility(View.VISIBLE);
			gohomeButton.setOnClickListener(new HomeButtonClickListener(this));
		 }
			
		AppInfoStore.init(this);
	
	}
	

}
