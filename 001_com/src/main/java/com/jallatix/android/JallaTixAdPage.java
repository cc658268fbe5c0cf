/*
 * Shows an ad landing page in a web view and turns some link clicks into native actions. The
 * constructor sets up the page, copies pid, adid, adgroupid, token and the optional customdata
 * from the launching Intent onto the parent view, installs the client, and loads the URL in the
 * lpg extra. For each link the client follows, http(s) links ending in apk go to
 * JallaTixApkService, media links open in an outside viewer, tel links dial or call, and mailto
 * links open a send intent. Every other link goes to the default WebView handling.
 */
package com.jallatix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.File;
import java.net.URL;

class JallaTixAdPage extends JallaTixLPGWebView{
	
	/**
	 * Used for dialogs and call intents in the client. It is set before loadUrl, so it is ready by
	 * the time a link is followed.
	 */
	Activity activity;

	JallaTixAdPage(Activity activity,Intent intent) {
		super(activity);
		this.getSettings().setSupportZoom(true);
        this.getSettings().setBuiltInZoomControls(true);
        this.setHorizontalScrollBarEnabled(true);
        this.setVerticalScrollBarEnabled(true);
		this.getSettings().setRenderPriority(WebSettings.RenderPriority.NORMAL);
		this.getSettings().setLoadsImagesAutomatically(true);
		this.getSettings().setUseWideViewPort(true);
		this.getSettings().setLoadWithOverviewMode(false);
		this.getSettings().setSaveFormData(true);
		this.getSettings().setSavePassword(false);
		CookieManager.getInstance().setAcceptCookie(true);
		this.getSettings().setGeolocationEnabled(true);
		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.getSettings().setAppCacheEnabled(true);
		this.getSettings().setDatabaseEnabled(true);
		this.getSettings().setDomStorageEnabled(true);
		
		// getStringExtra returns null for a missing key, so these setters may get null. Only
		// customdata is guarded, so an absent key leaves the parent's value as it was.
		this.setPublisherID(intent.getStringExtra("pid"));
		this.setAdID(intent.getStringExtra("adid"));
		this.setAdGroupID(intent.getStringExtra("adgroupid"));
		this.setToken(intent.getStringExtra("token"));
		if(intent.hasExtra("customdata")){
			this.setCustomData(intent.getStringExtra("customdata"));
		}
		this.setWebViewClient(new JallaTixLPGClient());
		this.activity = activity;
		/**
		 *load ad page
		 */
		this.loadUrl(intent.getStringExtra("lpg"));
	}
	
	/**
	 * Returns true when it handles a link itself. Otherwise it defers to super. Any exception in
	 * the checks is caught and also ends in the super call.
	 */
	class JallaTixLPGClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try{
				Uri uri = Uri.parse(url);
				// A URL without a scheme makes getScheme return null. equalsIgnoreCase then
				// throws, and the outer catch sends the link to default handling.
				String scheme = uri.getScheme();
				if(scheme.equalsIgnoreCase("http")||scheme.equalsIgnoreCase("https")){
					URL u = new URL(url);
					String file = u.getPath();
					// The extension is the text after the last dot in the path, so /d/app.apk
					// gives apk. With no dot, lastIndexOf is -1 and the whole path is kept, which
					// matches none of the extensions.
					file = file.substring(file.lastIndexOf(".")+1);
					if(file.equals("apk")){
						File sdcard = Environment.getExternalStorageDirectory();
						if(!sdcard.exists()){
						    Toast.makeText(JallaTixAppInfo.appContext, "Can't find sdcard!", 5).show();
						}else{
						    File path = null;
						    try{
							// If the DIRECTORY_DOWNLOADS field is missing at runtime, the
							// NoSuchFieldError handler falls back to the literal Download folder.
							// The same fallback is used for the file path below.
							path = new File(sdcard.getPath()+"/"+android.os.Environment.DIRECTORY_DOWNLOADS+"/");
						    }catch(NoSuchFieldError e){
							path = new File(sdcard.getPath()+"/Download/");
						    }
						    path.mkdirs();
						    File filename = new File(u.getFile());
						    String filepath = null;
						    try{
							filepath = sdcard.getPath()+"/"+android.os.Environment.DIRECTORY_DOWNLOADS+"/"+filename.getName();
						    }catch(NoSuchFieldError e){
							filepath = sdcard.getPath()+"/Download/"+filename.getName();
						    }
						    File f = new File(filepath);
						    // There are three outcomes. A URL already in downloadingUrls only gets
						    // a toast. A same-named file already on disk brings up an install
						    // prompt. Any other URL starts a download.
						    if(JallaTixApkService.downloadingUrls.contains(url)){
								Toast.makeText(JallaTixAppInfo.appContext, "程序正在下载中，无需重复下载，请等待...", Toast.LENGTH_SHORT).show();
							}else if(f.exists()){
							    final String lpgUrl = filepath;
								AlertDialog dialog = new AlertDialog.Builder(activity).create();
								dialog.setTitle("提示");
								dialog.setMessage("软件已经下载，是否安装？");
								dialog.setCancelable(true);
								dialog.setButton(DialogInterface.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent i = new Intent(JallaTixAppInfo.appContext, JallaTixApkService.class);
										Bundle bundle  = new Bundle();
										// The service gets action 6 and the local file path under
										// lpg. The fresh-download request below sends action 0,
										// the remote URL and the file name instead.
										bundle.putInt("action", 6);
										bundle.putString("lpg", lpgUrl);
										i.putExtra("ExtraData", bundle);
										JallaTixAppInfo.appContext.startService(i);
									}});
								dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"否", new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										dialog.cancel();
									}});
								dialog.show();
							}else{
								Intent i = new Intent(JallaTixAppInfo.appContext, JallaTixApkService.class);
								Bundle bundle  = new Bundle();
							    bundle.putInt("action", 0);
								bundle.putString("lpg", url);
								bundle.putString("name",filename.getName());
								i.putExtra("ExtraData", bundle);
								JallaTixAppInfo.appContext.startService(i);
							}
						}
						// The apk branch always consumes the link, even when no sdcard is found,
						// so the page never loads the apk itself.
						return true;
					}else if(file.equals("3gp")||file.equals("mp3")||file.equals("mp4")||file.equals("mpeg")||file.equals("wav")){
						// The intent carries the MIME type from getMimeType and is started from
						// the application context, which is why it needs NEW_TASK. A missing
						// handler is ignored. This branch does not return, so control goes on to
						// the super call at the end.
						String ext = JallaTixHtmlUtility.getMimeType(url);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.parse(url), ext);
						try{
							if(JallaTixAppInfo.appContext!=null){
								JallaTixAppInfo.appContext.startActivity(intent);
							}
		    		   	}catch (ActivityNotFoundException e) {}
					}
				}else if(scheme.equalsIgnoreCase("tel")){
					// When calltype is 1, a non-empty URL first appears in an OK/Cancel dialog.
					// Any other calltype value starts the call at once.
					if(((Integer)JallaTixConfigureModule.getInstance().getConfigureData("calltype")) == 1){
						if(TextUtils.isEmpty(url)){
							try{
								PackageManager pm = activity.getPackageManager();
								int result = pm.checkPermission(android.Manifest.permission.CALL_PHONE, JallaTixAppInfo.packageName);
								if(result ==  PackageManager.PERMISSION_GRANTED){
									Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse(url.replace("tel://","tel:")));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(intent);
						    	}else{
						    		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url.replace("tel://","tel:")));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(intent);
						    	}
							}catch(Exception e){
								JallaTixLog.e(getClass(),e.getMessage());
							}
						}else{
							AlertDialog dialog = new AlertDialog.Builder(activity).create();
							dialog.setMessage(url);
							dialog.setCancelable(true);
							dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener(){
				                              
				                @Override
				                public void onClick(DialogInterface dialog, int which) {
				                	try{
				                		PackageManager pm = activity.getPackageManager();
										int result = pm.checkPermission(android.Manifest.permission.CALL_PHONE, JallaTixAppInfo.packageName);
										if(result ==  PackageManager.PERMISSION_GRANTED){
											Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse(url.replace("tel://","tel:")));
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											activity.startActivity(intent);
								    	}else{
								    		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url.replace("tel://","tel:")));
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											activity.startActivity(intent);
								    	}
				                	}catch(Exception e){
										JallaTixLog.e(getClass(),e.getMessage());
									}
				                }
	                              
				            });
							dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									dialog.cancel();
								}});
							
							dialog.show();
						}
						return true;
					}else{
						try{
							PackageManager pm = activity.getPackageManager();
							int result = pm.checkPermission(android.Manifest.permission.CALL_PHONE, JallaTixAppInfo.packageName);
							if(result ==  PackageManager.PERMISSION_GRANTED){
								Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse(url.replace("tel://","tel:")));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(intent);
					    	}else{
					    		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url.replace("tel://","tel:")));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(intent);
					    	}
						}catch(Exception e){
							JallaTixLog.e(getClass(),e.getMessage());
						}
					}
					// Every tel link is consumed, whichever path ran.
					return true;
				}else if(scheme.equalsIgnoreCase("mailto")){
					// This is started from the application context, so it needs NEW_TASK. If no
					// app handles it, the failure is only printed and the link is still consumed.
					Intent intent = new Intent(Intent.ACTION_SEND, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setType("message/rfc822");
					try{
						if(JallaTixAppInfo.appContext!=null){
							JallaTixAppInfo.appContext.startActivity(intent);
						}
    		    	}catch (ActivityNotFoundException e){
    		    		e.printStackTrace();
    		    	}
					return true;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Links whose scheme matched none of the branches, media links, and links that threw
			// all reach this call.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
