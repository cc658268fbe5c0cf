/*
 * Account screen for the current user. onCreate greets the user, wires the logout and close
 * buttons, and shows the message and friend buttons only when UserMessageManager reports those
 * switches on. It labels the bind and friend buttons of share types 1 and 2 according to whether
 * the account already has each binding. cancelShareBinding runs CancelShareBindingTask behind a
 * LoadingDialog and routes the outcome to the success or error callback. onCreateDialog builds the
 * registration dialog, a WebView that loads the configured registration URL inside an AlertDialog.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.AppConfig;
import com.allavel.common.Logger;
import com.allavel.common.ConvertUtil;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.message.UserMessageManager;

import java.util.ArrayList;
import java.util.List;

public class UserForVideoActivity extends BaseActivity {
	static String logTag = "UserForVideoActivity";
	Activity activity = this;
	
	/**
	 * This is the only dialog id handled by onCreateDialog; any other id gets null from this
	 * class.
	 */
	private final int sharingDialogId = 3;

	// Cancels the binding of the given share platform with a progress dialog
	static void cancelShareBinding(UserForVideoActivity activity, int shareType, int bindButtonId, int friendButtonId) {
		// The loading dialog owns the whole cancel flow. On success the callback receives the
		// share type and both button ids, and failures go to CancelShareBindingErrorCallback.
		LoadingDialog task = new LoadingDialog(activity.activity);
		task.setProgressMessage("取消绑定中,请稍等...");
		task.setTask(new CancelShareBindingTask(activity, shareType));
		task.setOnSuccess(new CancelShareBindingCallback(activity, shareType, bindButtonId, friendButtonId));
		task.setOnError(new CancelShareBindingErrorCallback(activity));
		task.start();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.userforvideo);
        super.onCreate(savedInstanceState);

        UserService us = UserService.getInstance();
        
        TextView usernamedesc = (TextView)findViewById(R.id.usernamedesc);
        usernamedesc.setText("您好!" +  us.getUsername());
        
        Button logout_button = (Button)findViewById(R.id.logout_button);
        logout_button.setOnClickListener(new LogoutClickListener(this));  
        
        Button logout_back_button = (Button) findViewById(R.id.logout_back_button);
        logout_back_button.setOnClickListener(new CloseActivityClickListener(this));
        
        Button mymessage_btn = (Button)findViewById(R.id.mymessage_btn);
        // When the message switch is off, the button is hidden and gets no listener.
        if (!UserMessageManager.getInstance().isMessageSwitchOn(activity))
        	mymessage_btn.setVisibility(View.GONE);
        else{
	        int count = UserMessageManager.getUnreadCount(this);
	        // With zero unread messages the label from the layout stays; for example, 3 unread
	        // gives 我有3条新的消息.
	        if(count > 0) mymessage_btn.setText("我有" + count + "条新的消息");
	        mymessage_btn.setOnClickListener(new MessageListClickListener(this));
        }
        Button myfriends_btn = (Button)findViewById(R.id.myfriends_btn);
        // The friend button follows the same rule: it is hidden with no listener when the friend
        // switch is off.
        if(!UserMessageManager.isFriendSwitchOn(activity))
        	myfriends_btn.setVisibility(View.GONE);
        else
        	myfriends_btn.setOnClickListener(new FriendSelectClickListener(this));


        
        List<ShareObject> sharebindings = new ArrayList<ShareObject>();
        sharebindings.add(new ShareObject("新浪微博", 1));
        
        String text = UserService.getInstance().getShareName(1);     	                
        
        Button BindButton = (Button)findViewById(R.id.sina_bind_cancel_btn);
        Button FriendButton = (Button)findViewById(R.id.sina_createfriends_reg_btn);
        String accountId = us.getUsername();
        // isHasThisShare picks the label pair. A bound account gets the cancel-binding and follow
        // labels; an unbound one gets the bind and register labels, each built from the platform
        // name.
        boolean sharedUser = UserService.getInstance().isHasThisShare(1, accountId, activity);
        if(sharedUser)
        {
        	BindButton.setText("取消"+text+"绑定");
        	FriendButton.setText("关注星影"+text);
        }
        else
        {
        	BindButton.setText("我要绑定"+text);
        	FriendButton.setText("注册"+text+"用户");
        }
        
        String text1 = UserService.getInstance().getShareName(2);    
        Button QQ_BindButton = (Button)findViewById(R.id.qq_bind_cancel_btn);
        Button QQ_FriendButton = (Button)findViewById(R.id.qq_createfriends_reg_btn);

	 	// The same check is repeated for type 2, reusing sharedUser and the same accountId.
	 	sharedUser = UserService.getInstance().isHasThisShare(2, accountId, activity);
	 	if(sharedUser)
	 	{
	 		QQ_BindButton.setText("取消"+text1+"绑定");
	 		QQ_FriendButton.setText("关注星影"+text1);
	 	}
	 	else
	 	{
	        QQ_BindButton.setText("我要绑定"+ text1);
	        QQ_FriendButton.setText("注册"+text1+"用户");
	 	}
        
        // Listeners are attached in both states, so the labels set above are the only difference
        // between a bound and an unbound platform here.
        BindButton.setOnClickListener(new SinaBindClickListener(this));
        FriendButton.setOnClickListener(new SinaFriendClickListener(this));
        QQ_BindButton.setOnClickListener(new QqBindClickListener(this));
        QQ_FriendButton.setOnClickListener(new QqFriendClickListener(this));
    }
	
	@Override
    protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		switch (id) {
		case sharingDialogId:
			View view= LayoutInflater.from(this).inflate(R.layout.sharereg, null);
			String sinaRegisterUrl = AppConfig.sinaRegisterUrl;
			Logger.debug(logTag, sinaRegisterUrl);
			WebView wv = (WebView)view.findViewById(R.id.sinaWeibo);
			
			// Build.VERSION.SDK is a string, and ConvertUtil.NVL(SDK, 0) must reach 8 for the
			// default zoom to be set; below that the WebView keeps its own zoom default.
			if(Build.VERSION.SDK != null && ConvertUtil.NVL(Build.VERSION.SDK, 0) >= 8)
			{
				wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			}

			// Asks for focus even in touch mode, so the WebView can take input focus inside the
			// dialog.
			wv.requestFocusFromTouch();
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setWebViewClient(new SmsLinkWebViewClient(this));

			wv.loadUrl(sinaRegisterUrl); 
	        // The dialog has only a positive button, and its DismissListener handles what happens
	        // on OK.
	        builder = new AlertDialog.Builder(this)
	        	.setView(view)
				.setPositiveButton(R.string.str_ok,
								new DismissListener(this))
	        	;
	        dialog = builder.create();
			break;
		}
		// Returns null for any id other than sharingDialogId.
		return dialog;
	}
	
}
