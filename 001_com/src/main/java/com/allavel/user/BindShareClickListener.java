/*
 * Handles the bind button on UserBindShareActivity. It reads the user name, password and repeated
 * password fields and checks them. If they pass, it starts a LoadingDialog that runs
 * BindAccountTask with the name and password, and reports through the bind result and error
 * callbacks. A failed check only shows a toast and starts no request.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.task.LoadingDialog;

final class BindShareClickListener implements android.view.View.OnClickListener {

    BindShareClickListener(UserBindShareActivity userbindshareactivity) {
        activity = userbindshareactivity;
    }

    public final void onClick(View view) {
        AutoCompleteTextView autocompletetextview = (AutoCompleteTextView) activity.findViewById(R.id.username_edit_txt);
        EditText edittext = (EditText) activity.findViewById(R.id.password_edit_txt);
        EditText edittext1 = (EditText) activity.findViewById(R.id.password_edit_again_txt);
        String s = autocompletetextview.getText().toString();
        String s1 = edittext.getText().toString();
        String s2 = edittext1.getText().toString();
        // All three fields must hold something other than whitespace; for example, a password of
        // three spaces counts as empty and shows the registration alert.
        if(s == null || s.trim().length() == 0 || s1 == null || s1.trim().length() == 0 || s2 == null || s2.trim().length() == 0)
        {
            Toast.makeText(activity.activity, activity.getString(R.string.str_reg_alert), Toast.LENGTH_SHORT).show();
        } else
        {
            // Passwords are compared after trimming, so " abc" and "abc " match, but s1 is handed
            // to the task as typed, untrimmed.
            if(!s1.trim().equals(s2.trim()))
            {
                Toast.makeText(activity.activity, activity.getString(R.string.str_pwd_repeat_error), Toast.LENGTH_SHORT).show();
            } else
            {
                LoadingDialog loadingdialog = new LoadingDialog(activity.activity);
                loadingdialog.setMessage("\u7ED1\u5B9A\u4E2D,\u8BF7\u7A0D\u7B49...");
                loadingdialog.setTask(new BindAccountTask(this, s, s1));
                loadingdialog.setSuccessCallback(new BindAccountResultCallback(this));
                loadingdialog.setErrorCallback(new BindAccountErrorCallback(this));
                // Each callback receives this listener so it can reach the activity through it.
                loadingdialog.execute();
            }
        }
    }

    final UserBindShareActivity activity;

}
