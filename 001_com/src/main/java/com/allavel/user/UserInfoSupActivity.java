/*
 * Profile-completion screen. onCreate takes the share type, share name and token values from the
 * intent, prefills gender and nickname for share types 1, 3 and 4, and birthday for types 3 and 4.
 * It then wires the birthday field and the completion button. Birthday selection runs through
 * showDatePicker, the listener fields and the showBirthday methods, which all read or write the
 * shared calendar field and render it as yyyy-MM-dd.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserInfoSupActivity extends BaseActivity{
    Activity activity;
    Context context;
    /**
     * Starts as 女 and is recomputed in onCreate from the male radio button.
     */
    String selectedGender = "女";
    int shareType;
    String shareName;
    String accessTokenSecret, accessToken, sinaExpireIn;

    private String birthday, gender, nickname;
    TextView birthdayView;

    /**
     * Shared by the picker listeners and the display methods; Calendar.getInstance holds the
     * current date and time, so the picker opens on today until a date is chosen.
     */
    final Calendar calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
    SimpleDateFormat timeFormat;

    static void showDatePicker(UserInfoSupActivity activity, Context context) {
        activity.timeFormat = new SimpleDateFormat("HH:mm:SS");
        // Uses the dateSetListener field, which is assigned during construction, so the chosen
        // date is reported to this activity's BirthdayDateSetListener.
        new DatePickerDialog(context, activity.dateSetListener, activity.calendar.get(Calendar.YEAR),
                activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    static void showBirthdayAfterDateSet(UserInfoSupActivity activity) {
        Date time = activity.calendar.getTime();
        String s = new SimpleDateFormat("yyyy-MM-dd").format(time);
        activity.birthdayView.setText(s);
    }

    /**
     * Formats only the date part, so the shown text ignores the hour and minute fields.
     */
    static void showBirthdayAfterTimeSet(UserInfoSupActivity activity) {
        Date time = activity.calendar.getTime();
        String s = new SimpleDateFormat("yyyy-MM-dd").format(time);
        activity.birthdayView.setText(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.personalinfo_improve);
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        UserViewHelper.initUserNameView(R.id.ksusername, activity);
        Intent intent = getIntent();
        shareType = intent.getIntExtra("sharetype", 0);
        shareName = intent.getStringExtra("sharename");

        accessTokenSecret = intent.getStringExtra("access_token_secret");
        accessToken = intent.getStringExtra("access_token");
        sinaExpireIn = intent.getStringExtra("sina_access_expireIn");

        // Type 1 supplies gender and nickname only, and types 3 and 4 also supply a birthday; any
        // other type leaves all three null.
        if (shareType == 1) {
            gender = intent.getStringExtra("sharegender");
            nickname = intent.getStringExtra("sharenickname");
        } else if (shareType == 3) {
        	birthday=intent.getStringExtra("sharebirth");
	        gender = intent.getStringExtra("sharegender");
	        nickname = intent.getStringExtra("sharenickname");
        } else if (shareType == 4) {
        	birthday=intent.getStringExtra("sharebirth");
	        gender = intent.getStringExtra("sharegender");
	        nickname = intent.getStringExtra("sharenickname");
	    }
        
        RadioButton male = (RadioButton)findViewById(R.id.male);
        RadioButton female = (RadioButton)findViewById(R.id.female);
        
        Button complete_supply = (Button)findViewById(R.id.complete_supply);
        birthdayView = (TextView) findViewById(R.id.birthday);
        EditText nicknameTxt = (EditText) findViewById(R.id.nickname);
        // Prefill and listener wiring run only when these four views exist in the inflated layout.
        if (male != null && female != null && complete_supply != null && birthdayView != null) {
        // A blank or unrecognised gender leaves both radio buttons in their layout state.
        if (gender != null && gender.trim().length() > 0)
        {
        	if(gender.equals("男"))
        	{
        		male.setChecked(true);
        	}
        	else if(gender.equals("女"))
        	{
        		female.setChecked(true);        		
        	}
        	
        }        

        // Any state other than male checked, including neither button checked, gives 女.
        selectedGender = male.isChecked() ? "男" : "女";
        nicknameTxt.setText(nickname);
        
        // A missing or blank birthday falls back to today's date in yyyy-MM-dd form.
        if(birthday==null||birthday.trim().length()==0)
        	 birthday=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        
        birthdayView.setText(birthday);
        birthdayView.setOnClickListener(new BirthdayPickClickListener(this));
        complete_supply.setOnClickListener(new CompleteInfoClickListener(this, nicknameTxt));
        }

        Button logout_back_button = (Button) findViewById(R.id.logout_back_button);
        if (logout_back_button != null)
            logout_back_button.setOnClickListener(new CloseActivityClickListener(this));
    }
    
    /**
     * Both listeners are created during field initialization, so they exist before onCreate and
     * showDatePicker run.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);
    TimePickerDialog.OnTimeSetListener timeSetListener = new BirthdayTimeSetListener(this);
}
