/*
 * Shows Kaixin username/password dialogs on the given activity and runs the resulting login or
 * account binding through Asynchronous. In each Asynchronous run, the process step calls the user
 * and share services and the callback shows toasts and opens the next screen. toLogin hands valid
 * input to shareLogin, which logs in through the ShareService for usersharetype, fetches an access
 * token and routes by the checkHaveBind result code. toBind calls UserService.binding and, on
 * success, runs bindSyncShare before opening UserActivity. The usersharetype field is shared by
 * the dialog and both asynchronous steps, and saveUserNameAndPwd persists credentials after a
 * successful login.
 */
package com.allavel.shareclass.kaixin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import android.util.Log;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;
import com.allavel.user.ShareManager;
import com.allavel.user.ShareObject;
import com.allavel.user.ShareService;
import com.allavel.user.UserActivity;
import com.allavel.user.UserInfoSupActivity;
import com.allavel.user.UserResult;
import com.allavel.user.UserService;
import com.allavel.user.share.KaiXinService;

import java.util.Map;

import kaixinapi.KaixinUser;
import kaixinapi.oauth.AccessToken;

public class KaixinLogin {

	private Activity activity;
	/**
	 * Read by shareLogin's process and callback as well as passed in as its argument; it starts at
	 * 3 and only the login dialog's cancel button changes it, to 0.
	 */
	private int usersharetype = 3;
	private String TAG = "KaixinLogin";
	/**
	 * The activity hosts the dialogs and toasts, supplies the preferences and package name, and is
	 * finished on several login outcomes.
	 */
	public KaixinLogin(Activity activity){
		this.activity = activity;
	}
	/**
	 * callBackActivity is used as the class name to open after success only when it contains
	 * "com.allavel.ssmapp"; otherwise the video home or user screen is opened.
	 */
	public void toLogin(final String callBackActivity) {
		
		LayoutInflater factory = LayoutInflater.from(this.activity);
		
        final View textEntryView = factory.inflate(R.layout.sharelogindialog, null);
        
        Dialog dialog = new AlertDialog.Builder(this.activity)
            .setTitle(R.string.kaixinLogin)
            .setView(textEntryView)
            .setPositiveButton(R.string.str_login, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	String shareusername = ((EditText)textEntryView.findViewById(R.id.share_username_edit)).getText().toString();
                	String sharepassword = ((EditText)textEntryView.findViewById(R.id.share_password_edit)).getText().toString();
                	
                	// Trimming rejects whitespace-only input, so a username of "  " shows the
                	// failure toast and no login starts.
                	if(shareusername==null||shareusername.trim().length()==0||sharepassword==null||sharepassword.trim().length()==0){
                		Toast.makeText(KaixinLogin.this.activity, KaixinLogin.this.activity.getString(R.string.str_login_failed_msg), Toast.LENGTH_SHORT).show();
                	}else{
                		shareLogin(usersharetype, shareusername, sharepassword,callBackActivity);
                	}
                	
                }
            })
            .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	// Because nothing shown sets it back, any later login through this same
                	// instance skips all work in shareLogin's process and callback.
                	usersharetype = 0;
                }
            })
            .create();
        dialog.show();
    }
	/**
	 * shareObject supplies the share name sent with the binding and the share type used in the
	 * error message for result code 4.
	 */
	public void toBind(final ShareObject shareObject) {
		
		LayoutInflater factory = LayoutInflater.from(this.activity);
		
        final View textEntryView = factory.inflate(R.layout.sharelogindialog, null);
        
        Dialog dialog = new AlertDialog.Builder(this.activity)
        .setTitle("请输入开心网用户名密码")
        .setView(textEntryView)
        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	final String shareusername = ((EditText)textEntryView.findViewById(R.id.share_username_edit)).getText().toString();
            	final String sharepassword = ((EditText)textEntryView.findViewById(R.id.share_password_edit)).getText().toString();
            	
            	if(shareusername==null||shareusername.trim().length()==0||sharepassword==null||sharepassword.trim().length()==0){
            		Toast.makeText(KaixinLogin.this.activity, KaixinLogin.this.activity.getString(R.string.str_login_failed_msg), Toast.LENGTH_SHORT).show();
            	}else{
            		//绑定
            		Asynchronous asynchronous = new Asynchronous(activity);
            		asynchronous.setLoadingMsg("绑定中,请稍等...");
            		asynchronous.asyncProcess(new AsyncProcess() {
            			public int process(Context c, Map<String, Object> inputparameter) {
            				UserService userService = UserService.getInstance();
            				// The binding always sends type 3, whatever shareObject's type is; the
            				// result is stored under "UserResult" for the callback below.
            				UserResult userResult = userService.binding(3, shareObject.getSharename(), shareusername, sharepassword, activity, null, null,null);
            				setCallbackParameter("UserResult", userResult);
            				return 0;
            			}
            		});
            		asynchronous.asyncCallback(new AsyncCallback() {
            			public void callback(Context c, Map<String,Object> outputparameter, Message m) {
            				UserService userService = UserService.getInstance();
            				UserResult userResult = (UserResult)outputparameter.get("UserResult");
            				// Result codes: 1 binds and syncs, 4 means the Kaixin account is
            				// already bound elsewhere, 2 means this share is already bound,
            				// anything else is a generic failure.
            				if(userResult.getResultcode()==1){
            					Toast.makeText(activity, "绑定成功!", Toast.LENGTH_SHORT).show();
            					
            					//进一步同步用户已经收藏数据
            					bindSyncShare();
            					
            					//跳转到用户界面
        			       		Intent intent = new Intent();
        			       		intent.setClass(activity, UserActivity.class);
        						activity.startActivity(intent);
            				}else if(userResult.getResultcode()==4){
            					Toast.makeText(activity, "您绑定的"+userService.getShareName(shareObject.getSharetype())+"用户已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
            				}else if(userResult.getResultcode()==2){
            					Toast.makeText(activity, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
            				}else{
            					Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
            				}
            			}
            		});
            		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle(){
            			public void handle(Context c, Exception e, Message m) {
            				// Any exception from the binding step ends here with a network-failure
            				// toast and no navigation.
            				Toast.makeText(c, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
            			}
            		});
            		asynchronous.start();
            	}
            	
            }
        })
        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        })
        .create();
        dialog.show();
	}
	/**
	 * 绑定后同步应用中的收藏,分享
	 */
	private void bindSyncShare(){
		// Every exception is caught and only printed, so a failed sync never stops toBind's
		// callback from opening UserActivity afterwards.
		try{
			Log.v(TAG, "bindSyncShare!!");
			UserService userService = UserService.getInstance();
			//同步分享信息
			String userthirdpartlist = "1,2,3,4,5";
			// Syncs for the currently stored username, passing the fixed list "1,2,3,4,5" as the
			// third-party list.
			userService.syncAction(userService.getUsername(), userthirdpartlist, activity);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * shareLogin needs both fields already checked as non-blank; the work runs in process and the
	 * result reaches callback through setCallbackParameter keys.
	 */
	private void shareLogin (final int sharetype,final String shareusername, final String sharepassword,final String callBackActivity){
		Asynchronous asynchronous = new Asynchronous(activity);
		asynchronous.setLoadingMsg("登录中,请稍等...");
		asynchronous.asyncProcess(new AsyncProcess() {
			public int process(Context c, Map<String, Object> inputparameter) {
		  		UserService userService = UserService.getInstance();
		  		// With usersharetype at 0 nothing is stored, so the callback finds no "res" and
		  		// does nothing.
		  		if(usersharetype!=0){
		  			ShareManager sf =  ShareManager.getInstance();
		  			ShareService ss = sf.getShareService(usersharetype);
		  			// Type 3 is the one value that triggers KaiXinService.newKaiXin() before the
		  			// share service is used.
		  			if (usersharetype == 3) {
		  				KaiXinService.newKaiXin();
		  			}
		  			if(ss!=null){
		  				if (ShareService.appName == null) {
		  					ShareService.appName = activity.getPackageName();
		  				}
		  				// The login reply is only logged below; routing depends on checkHaveBind's
		  				// result instead.
		  				String res = ss.login(shareusername, sharepassword);
		  				
		  				// 获取开心网的访问令牌
		  				KaiXinService kx = new KaiXinService();
		  				ShareService.appName = activity.getPackageName();
		  				// The token and its refresh token are passed to checkHaveBind as
		  				// access_token and access_token_secret.
		  				AccessToken accessToken = kx.getRequestToken(shareusername, sharepassword);
		  				String access_token = accessToken.getToken();
		  				String access_token_secret = accessToken.getRefresh_Token();
		  				
		  				Log.v(TAG, "res===="+res);
		  				UserResult userResult = userService.checkHaveBind(shareusername, sharetype, access_token, access_token_secret, activity.getPackageName(), activity);
		  				// Code 3 leads to the profile screen prefilled from Kaixin, code 1 logs in
		  				// directly, and other results go to the callback.
		  				if(userResult.getResultcode()==3){
		  					String gender = "";
		  					String birthday = "";
		  					String name = "";
		  					KaiXinService kx1 = new KaiXinService();
		  					// A second token request is made to read the user; if it has no user,
		  					// gender, birthday and name stay empty strings.
		  					KaixinUser user = kx1.getRequestToken(shareusername, sharepassword).getUser();
		  					if(user!=null){
		  						int sex = user.getSex();
			  					birthday = user.getBirthday();
			  					name = user.getUserName();
		  						// Sex 0 maps to "男" and every other value to "女".
		  						if(sex==0){
		  							gender = "男";
		  						}else{
		  							gender = "女";
		  						}
		  					}
		  					Intent intent = new Intent();
		  					intent.setClass(activity, UserInfoSupActivity.class);
		  					intent.putExtra("sharetype", sharetype);
		  					intent.putExtra("sharename", shareusername);
		  					intent.putExtra("sharegender", gender);
		  					intent.putExtra("sharenickname", name);
		  					intent.putExtra("sharebirth", birthday);
		  					activity.startActivity(intent);
		  					// Finishing here means the callback's navigation branch is not what
		  					// opens the next screen on this path.
		  					activity.finish();
		  					setCallbackParameter("UserResult", "");
		  				}else if(userResult.getResultcode()==1){
		  					// userService.login is called with the activity, which is then
		  					// finished.
		  					userService.login(activity);
		  					activity.finish();
		  				}else{
		  					setCallbackParameter("UserResult", userResult);
		  				}
		  			}else{
		  				// A null share service for the type stores "loginfailed", which the
		  				// callback turns into a failure toast.
		  				setCallbackParameter("res", "loginfailed");
		  			}
		  		}
		  		return 0;
			}
		});
		asynchronous.asyncCallback(new AsyncCallback() {
			public void callback(Context c, Map<String, Object> outputparameter, Message m) {
				
				UserService userService = UserService.getInstance();
				if(usersharetype!=0){
					String res = (String)outputparameter.get("res");
					// Navigation happens only when "res" trims to "success"; the "UserResult"
					// entry is never read here, so other result codes show no toast.
					if (res != null && res.trim().equals("success")) {
						saveUserNameAndPwd(userService.getUsername(),userService.getPassword(),userService.getUsersharetype(),userService.getNickname());
						Toast.makeText(activity,activity.getString(R.string.str_login_success), Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						if(callBackActivity!=null&&callBackActivity.indexOf("com.allavel.ssmapp")!=-1){
							intent.setClassName(activity, callBackActivity);
						}else{
							// Without a callback class, a null video home class name falls back to
							// UserActivity.
							String videoHomeActivityClassName = userService.getVideoHomeActivityClassName();
							if(videoHomeActivityClassName==null){
								intent.setClass(activity, UserActivity.class);
							}else{
								intent.setClassName(activity, videoHomeActivityClassName);
							}
						}
						activity.startActivity(intent);
						activity.finish();
					}else if(res != null && res.trim().equals("loginfailed")){
						Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
					}
				}
				
				
			}
		});
		// Exceptions thrown in process end here with a network-failure toast, and the activity
		// stays open.
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle(){
			public void handle(Context c, Exception e, Message m) {
				Toast.makeText(c, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
			}
		});
		asynchronous.start();
	}
	private void saveUserNameAndPwd (String username, String password, int usersharetype, String nickname) {
		// Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
		SharedPreferences settings = activity.getSharedPreferences("KuaiShouUserService", 0);
  		SharedPreferences.Editor editor = settings.edit();
  		editor.remove("username");
  		editor.remove("password");
  		editor.remove("nickname");
  		editor.remove("usersharetype");
  		// The first commit clears the old keys before the new values are written and committed.
  		editor.commit();
  		
  		editor.putString("username", username);
      	editor.putString("password", password);
      	editor.putString("nickname", nickname);
      	// usersharetype is stored as a string, so 3 becomes "3" and readers must parse it.
      	editor.putString("usersharetype", usersharetype+"");
      	editor.commit();
	}

}
