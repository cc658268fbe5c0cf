/*
 * Screen for binding an account on one share platform. onCreate reads the platform number and the
 * needonebyone flag from the launching intent, shows a prompt naming that platform, and wires the
 * back, bind and create-friend controls to their listeners. requestSyncShare separately asks
 * UserService to sync the current user with the platform list "1,2,3,4", printing any exception
 * instead of rethrowing it.
 */
package com.allavel.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseActivity;

public class UserBindShareActivity extends BaseActivity{
    String logTag = "UserBindShareActivity";
    /**
     * Self reference handed to helpers and to syncAction, which take this activity as a parameter.
     */
    UserBindShareActivity activity = this;
    int shareType = 0;
    String placeholder = "";
    String needOneByOne = "0";
    boolean defaultFlag = true;

    // Binds the current user to all sync share platforms
    static void requestSyncShare(UserBindShareActivity activity) {
        try {
            Logger.debug(activity.logTag, "bindSyncShare!!");
            UserService us = UserService.getInstance();
            us.syncAction(us.getUsername(), "1,2,3,4", activity.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usersharebinding);
        UserViewHelper.initUserNameView(R.id.username_edit_txt, activity);

        Button back_button = (Button) findViewById(R.id.back_button);
        back_button.setOnClickListener(new CloseActivityClickListener(this));

        UserService.getInstance();

        Intent intent = getIntent();
        // sharetype arrives as a string extra and is parsed here, so a missing or non-numeric
        // extra throws NumberFormatException during onCreate.
        shareType = Integer.parseInt(intent.getStringExtra("sharetype"));
        needOneByOne = intent.getStringExtra("needonebyone");
        Logger.debug(logTag, "needonebyone is " + needOneByOne);
        Logger.debug(logTag, "shareType is " + shareType);
        TextView s = (TextView)findViewById(R.id.title_share);
        // The prompt text is built from the platform name that UserService returns for the parsed
        // shareType.
        s.setText("请输入"+UserService.getInstance().getShareName(shareType)+"的帐号密码进行绑定");

        Button binding_button = (Button) findViewById(R.id.binding_button);
        binding_button.setOnClickListener(new BindShareClickListener(this));
        
        CheckBox cb = (CheckBox)findViewById(R.id.needcreatefriend);
        // The checkbox starts checked to match defaultFlag. CreateFriendCheckedChangeListener is
        // attached after setChecked, so this initial state does not trigger it.
        cb.setChecked(true);
        cb.setOnCheckedChangeListener(new CreateFriendCheckedChangeListener(this));
    }
}
