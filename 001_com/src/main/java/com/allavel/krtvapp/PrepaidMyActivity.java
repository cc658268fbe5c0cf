/*
 * Hosts a JavaScript-enabled WebView for the intent's "url" extra, loaded through LoadUrlThread2,
 * with a "webfrom" value placed in extraHeaders before that first load. onCreate also registers a
 * WeChat API object under an app id chosen by package name, wires the navigation buttons, and
 * sends downloads to other apps through an ACTION_VIEW intent. The hardware back key walks the
 * WebView history and closes the activity only when there is nothing left to go back to. The share
 * dialog turns sharePlatform into a numeric code kept in shareTypes.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.common.AppInfoStore;
import com.allavel.common.activity.BaseActivity;
import com.allavel.user.UserService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的充值webview
 * 
 */
public class PrepaidMyActivity extends BaseActivity {

	private String logTag = "PrepaidActivity";
	//分享平台
	String sharePlatform="";
	
	ProgressBar progressBar;
	WebView webView;
	Handler messageHandler; 
	
	String cityListUrl = "http://w.videoportal.example/wangpiao/citylist.jsp";
	Activity activity;
	static UserService user;
	/**
	 * Filled in onCreate before the first loadUrl call; it starts empty for each instance.
	 */
	Map<String, String> extraHeaders = new HashMap<String, String>();
	private IWXAPI wxApi;


	/**
	 * 获取 Mac 地址
	 */
	public final String getMacAddress() {
        // Left as "" if the Wi-Fi lookup throws, including when the connection info comes back
        // null.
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
			// Exceptions from creating or starting the thread are swallowed, so none escapes to
			// the caller.
			new LoadUrlThread2(this,URL,view).start();			
		}catch(Exception e){			
		}
	}
	
	//清除缓存后重新加载当前页面
	static void reloadWithoutCache(PrepaidMyActivity activity){
		// Taken before clearing so the reload targets the page being shown; a null URL, when
		// nothing has loaded yet, is passed straight on.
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
		new WebViewCountThread(this,URL).start();
	}
	
	
	Handler eventHandler = new TitleHandler(this);
	List shareTypes = null;
	int requestCode = 274;
	
	public final void showRecommendDialog() {
		

		findViewById(R.id.share_button);
		// A new list each time, so codes from earlier dialogs do not carry over.
		shareTypes = new ArrayList();			
		
		final Display d = getWindowManager().getDefaultDisplay();
		  //获取屏幕宽、高用 
		View diaview = View.inflate(activity,  R.layout.recommend_dialog1, null);
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(diaview);		
		
		Button cancelbtn = (Button) diaview.findViewById(R.id.recommendpop_Cancel_button);
		Button okbtn = (Button) diaview.findViewById(R.id.recommendpop_Ok_button);

		if(cancelbtn!=null)
			cancelbtn.setOnClickListener(new DialogDismissListener(this, dialog));

		// 将对话框的大小按屏幕大小的百分比设置 
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
		lp.height = (int) (450); // 高度
		// E.g. a 1080-pixel-wide display gives a 972-pixel dialog, while the 450-pixel height does
		// not follow the screen.
		lp.width = (int) (d.getWidth() * 0.9); // 宽度
		dialogWindow.setAttributes(lp);
		dialog.show();

		// Only sina, qq and tenxun are mapped here; any other value, including the empty default,
		// adds no code.
		if(sharePlatform.equals("sina")){
			shareTypes.add(Integer.valueOf(1));
		}
		else if(sharePlatform.equals("qq")){
			shareTypes.add(Integer.valueOf(2));
		}
		else if(sharePlatform.equals("tenxun")){
			shareTypes.add(Integer.valueOf(5));
		}
		EditText descEt = (EditText) diaview.findViewById(R.id.sendrecommendcontent);
		TextView countTv = (TextView) diaview.findViewById(R.id.inputSize);
		ByteLimitTextWatcher descLW = new ByteLimitTextWatcher(this,countTv,descEt);
		
		
		descEt.addTextChangedListener(descLW);
		if(okbtn!=null)
			okbtn.setOnClickListener(new ShareClickListener5(this, dialog));
	
		
	}

	
	

	//刷新导航按钮
	public final void updateNavButtons(){
		ImageButton btnBack = (ImageButton)findViewById(R.id.btnBack);
		// Both buttons must be present in the myprepaid layout, as these lookups are not
		// null-checked.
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
		// The layout goes in before super.onCreate, so the base class already finds the views.
		setContentView(R.layout.myprepaid);
		super.onCreate(savedInstanceState);
		activity = this;
		
		//设置渠道号
		extraHeaders.put("webfrom","ksvodapk");
		
		progressBar = (ProgressBar)findViewById(R.id.load_progress);
		
		messageHandler = new PrepaidMessageHandler(this);
		
		webView = (WebView)findViewById(R.id.wv); 
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.setWebViewClient(new ShareWebViewClient(this));
		webView.setWebChromeClient(new ShareWebChromeClient(this));
		webView.setDownloadListener(new DownloadIntentListener());
		
		Intent intent = getIntent(); 
		String URL = intent.getStringExtra("url");
		
		loadUrl(webView,URL);
	
		
		//退出按钮监听事件
		Button backButton = (Button) findViewById(R.id.logout_back_button);
		if (backButton != null) {
			backButton.setOnClickListener(new FinishClickListener2(this));
		}
		
		ImageButton btnBack = (ImageButton)findViewById(R.id.btnBack);
		if(btnBack != null){
			btnBack.setOnClickListener(new GoBackClickListener(this));
		}
		
		ImageButton btnForward = (ImageButton)findViewById(R.id.btnForward);
		if(btnForward != null){
			btnForward.setOnClickListener(new GoForwardClickListener(this));
		}
		
		ImageButton btnRefresh = (ImageButton)findViewById(R.id.btnRefresh);
		if(btnRefresh != null){
			btnRefresh.setOnClickListener(new RefreshClickListener3(this));
		}

		//注册微信
		String APP_ID = "YOUR_WECHAT_APP_ID_2";
		// The second id is used only when the package name is exactly com.allavel.krtvapp; any
		// other package keeps the first.
		if(getPackageName().equals("com.allavel.krtvapp")){
			APP_ID = "YOUR_WECHAT_APP_ID";
		}
		
		wxApi = WXAPIFactory.createWXAPI(activity, APP_ID);
		// Registers with the same id the API object was created with.
		wxApi.registerApp(APP_ID);
		
		user = UserService.getInstance();
		Button gohomeButton = (Button) findViewById(R.id.btngohome);
		
		if(gohomeButton!=null){	
			gohomeButton.setBackgroundResource(R.drawable.gomenu);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gohomeButton.getLayoutParams();
			// A 12-pixel right margin is set on the existing params before the button is shown.
			lp.setMargins(0, 0, 12, 0);
			gohomeButton.setLayoutParams(lp);	
			gohomeButton.setVisibility(View.VISIBLE);
			gohomeButton.setOnClickListener(new ShareButtonListener(this));
		 }
			
		AppInfoStore.init(this);
	
	}
	
    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
          // For the back key the WebView goes back a page if it can, else the activity finishes;
          // with a null webView nothing happens. Either way false is returned and super.onKeyDown
          // is not called.
          if (keyCode == KeyEvent.KEYCODE_BACK) {
        	  if (webView != null) {
        		  if (webView.canGoBack()) {
        			  webView.goBack(); //goBack()表示返回webView的上一页面
        		  } else {
        			  finish();
        		  }
        	  }
        	  return false;
          }
          return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * Passes each download URL to whatever app handles ACTION_VIEW for it instead of downloading
	 * in the WebView; if no app matches, startActivity throws ActivityNotFoundException.
	 */
	private final class DownloadIntentListener implements
			DownloadListener {
	
		@Override
		public final void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);  
    		Intent intent = new Intent(Intent.ACTION_VIEW,uri);  
    		startActivity(intent);
		  }
		  
	}

}
