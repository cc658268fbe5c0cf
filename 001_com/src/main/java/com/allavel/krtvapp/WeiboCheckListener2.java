/*
 * Handles checkboxes whose tags name a share type. Checking one requires a logged-in user with a
 * binding of that type; otherwise a toast appears and the box is unchecked again. On success the
 * type is added to episodeList as a string, and unchecking removes it.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.allavel.user.ShareObject;
import com.allavel.user.UserService;

import java.util.ArrayList;

final class WeiboCheckListener2 implements android.view.View.OnClickListener {
    final MovieAssetActivity movieAssetActivity;

    WeiboCheckListener2(MovieAssetActivity movieAssetActivity) {
        this.movieAssetActivity = movieAssetActivity;
    }

    public final void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        boolean isChecked = checkBox.isChecked();
        // The tag must be integer text, such as "3", or parseInt throws.
        int parseInt = Integer.parseInt(checkBox.getTag().toString());
        if (isChecked) {
            boolean found = false;
            UserService userInfoInstance = UserService.getInstance();
            // Checks run in order: login first, then any binding at all, then a binding of this
            // exact type, each failure with its own toast.
            if (userInfoInstance == null || userInfoInstance.getUsername() == null) {
                Toast.makeText(movieAssetActivity.activity, "请先登录", Toast.LENGTH_SHORT).show();
                checkBox.setChecked(false);
                return;
            }
            ArrayList<ShareObject> shareBindings = userInfoInstance.getShareList();
            if (shareBindings == null || shareBindings.size() == 0) {
                Toast.makeText(movieAssetActivity.activity, "你没有绑定任何微博", Toast.LENGTH_SHORT).show();
                checkBox.setChecked(false);
                return;
            }
            // Each binding of the matching type adds one entry, so two bindings of type 3 add "3"
            // twice.
            for (int i = 0; i < shareBindings.size(); i++) {
                if (shareBindings.get(i).getSharetype() == parseInt) {
                    found = true;
                    movieAssetActivity.episodeList.add(String.valueOf(parseInt));
                }
            }
            if (!found) {
                Toast.makeText(movieAssetActivity.activity, "你没有绑定该微博", Toast.LENGTH_SHORT).show();
                checkBox.setChecked(false);
            }
        } else {
            // Unchecking needs no login and removes the entry by its string value.
            movieAssetActivity.episodeList.remove(String.valueOf(parseInt));
        }
    }
}
