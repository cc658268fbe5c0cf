/*
 * Shows a share dialog for an asset. When the user has a username, ApkAdapter lists share targets
 * with icons, and the click goes to ShareChoiceListener along with the asset and a role. Otherwise
 * a dialog asks the user to log in. Fields are package-visible; LoginDialogClickListener, for one,
 * reads activity directly. shareOnUiThread posts RecommendDialogRunnable to the activity's UI
 * thread, so it can be called from another thread.
 */
package com.allavel.shareclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.AssetInfo;
import com.allavel.common.entity.PlayerApk;
import com.allavel.user.UserService;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public final class ShareHelper {
    String shareContent = "";
    int maxWidth = 274;
    int maxHeight = 274;
    Activity activity;
    String preferenceName = "";
    /**
     * Filled on the first showShareDialog with a logged-in user and reused by later dialogs.
     */
    private List<PlayerApk> apkList = new ArrayList();
    Bitmap icon = null;
    UserService user;
    IWXAPI wxApi;
    String text = "";
    AssetInfo asset;
    List extraList = null;

    /**
     * preferenceName comes from one of two string resources, picked by package name, and stays ""
     * for any other package.
     */
    public ShareHelper(Activity activity, String text) {
    	this.activity = activity;
    	this.text = text;
    	if (this.activity.getPackageName().equals("com.allavel.vodapp")) {
            preferenceName = this.activity.getString(R.string.ksvodPreference);
        } else if (this.activity.getPackageName().equals("com.allavel.shortvideo.mv")) {
            preferenceName = this.activity.getString(R.string.mvPreference);
        }
    }

    public final void shareOnUiThread(AssetInfo assetInfo, String filePath, int flag) {
    	activity.runOnUiThread(new RecommendDialogRunnable(this, assetInfo, filePath, flag));
    }

    /**
     * The user is stored on the helper; the asset is passed straight to the listener and does not
     * set the asset field.
     */
    public final void showShareDialog(UserService user, AssetInfo asset, int role) {
    	this.user = user;
        String username = user.getUsername();
        if (username != null && username.trim().length() != 0) {
            // Filled only while empty, so the package check runs once. The list gets the first,
            // second and fifth targets built here, in that order, plus the sixth for two app
            // packages.
            if (apkList != null && apkList.size() ==0) {
                PlayerApk apk = new PlayerApk();
                apk.setAppIcon(activity.getResources().getDrawable(R.drawable.sinaimg));
                apk.setLable(activity.getString(R.string.recomend2sinaweibo));
                PlayerApk apk2 = new PlayerApk();
                apk2.setAppIcon(activity.getResources().getDrawable(R.drawable.tecent));
                apk2.setLable(activity.getString(R.string.recomend2qqweibo));
                PlayerApk apk3 = new PlayerApk();
                apk3.setAppIcon(activity.getResources().getDrawable(R.drawable.kaixin_light));
                apk3.setLable(activity.getString(R.string.recomend2kaixin));
                PlayerApk apk4 = new PlayerApk();
                apk4.setAppIcon(activity.getResources().getDrawable(R.drawable.renren_light));
                apk4.setLable(activity.getString(R.string.recomend2renren));
                PlayerApk apk5 = new PlayerApk();
                apk5.setAppIcon(activity.getResources().getDrawable(R.drawable.qqroom_light));
                apk5.setLable(activity.getString(R.string.recomend2qqzone));
                PlayerApk apk6 = new PlayerApk();
                apk6.setAppIcon(activity.getResources().getDrawable(R.drawable.weixin));
                apk6.setLable(activity.getString(R.string.recomend2pengyou));
                apkList.add(apk);
                apkList.add(apk2);
                apkList.add(apk5);
                if (activity.getPackageName().equals("com.allavel.vodapp") || activity.getPackageName().equals("com.allavel.hdtogoapp")) {
                    apkList.add(apk6);
                }
            }
            ApkAdapter adapter = new ApkAdapter(activity, R.layout.choose_dest, apkList);
            // Dialog rows follow apkList order.
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.choose_recomend)).setAdapter(adapter, new ShareChoiceListener(this, asset, role)).show();
        } else {
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.not_login_str)).setPositiveButton(R.string.alert_dialog_ok, new LoginDialogClickListener(this)).setNegativeButton(R.string.alert_dialog_cancel, new CancelDialogClickListener(this)).create().show();
        }
    }

    /**
     * Fills each choose_dest row with the target's icon and label.
     */
    private final class ApkAdapter extends ArrayAdapter {
        private List<PlayerApk> apks;

        public ApkAdapter(Context textView, int viewID, List arrayOfObject) {
            super(textView, viewID, arrayOfObject);
            this.apks = arrayOfObject;
        }

        @Override
        public final View getView(int position, View v, ViewGroup parent) {
            View view = v;
            // Reuses the recycled row view and inflates a new one only when none is given.
            if (v == null) {
                view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.choose_dest, null);
            }
            PlayerApk entry = apks.get(position);
            // A null entry, or a row without the image or text view, is left as it is.
            if (entry != null) {
                ImageView appIcon = (ImageView) view.findViewById(R.id.imageview);
                if (appIcon != null) {
                    appIcon.setImageDrawable(entry.getAppIcon());
                }
                TextView appName = (TextView) view.findViewById(R.id.edittext);
                if (appName != null) {
                    appName.setText(entry.getLable());
                }
            }
            return view;
        }
    }
}
