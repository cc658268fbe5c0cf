/*
 * Shows the user's followed assets, read as JSON from the AttentionPrefs shared preferences,
 * listing all of them or, when the starting intent's actiontype is nonzero, only those flagged as
 * updated. onCreate wires the buttons and starts a login if no username is stored. onResume then
 * chooses between the login prompt, a sync through syncFavorites and the list already loaded, and
 * always returns to "list" mode with an empty selection. loadLocalFavorites builds favorites for
 * the ListOwner adapter, whose rows register their checkboxes in checkBoxes. In "del" mode row
 * clicks fill selectedItems, which the delete button acts on.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.common.Asset;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.StringUtils2;
import com.allavel.common.activity.BaseListActivity;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.UserService;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 收藏列表
 */
public class MyViewsActivity extends BaseListActivity {
    private static String logTag = "MyViewsActivity";

    /**
     * Raw snapshot of every entry in the favorites preference file, keyed by preference key with
     * JSON strings as values; it is replaced on each loadLocalFavorites.
     */
    private Map prefEntries = null;
    /**
     * ImageCache singleton assigned in onCreate; getView relies on it being set before any adapter
     * is attached.
     */
    private ImageCache imageLoader = null;
    Button deleteButton;
    Activity activity = null;
    /**
     * Either "list", where a row click opens the asset, or "del", where a row click toggles its
     * selection; onResume always resets it to "list".
     */
    String mode = "list";
    /**
     * Every checkbox that getView has bound, kept so setSelectionVisibility can show or hide them
     * all when the mode changes.
     */
    ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    /**
     * Selected assets keyed by String.valueOf(assetId). getView uses the same key to restore a
     * recycled row's check state. Its size compared with favorites drives the delete button and
     * the select-all box.
     */
    Map<String, Asset> selectedItems = new HashMap();
    /**
     * Assets currently listed, null until loadLocalFavorites first runs; onResume treats null or
     * empty as a reason to sync.
     */
    ArrayList<Asset> favorites = null;
    int actionType = 0;// 0:全部 1:连载更新

    /**
     * Set when onCreate has already started loginAndSync, so the onResume that follows doesn't
     * start a second one; onResume clears it at its end.
     */
    private boolean loginStartedInCreate = false;

    Button favoriteDeleteButton;

    /**
     * Adapter rendering each favorite as an asset_favoriterow row; it reads and writes the
     * activity's selectedItems, checkBoxes and imageLoader directly.
     */
    final class ListOwner extends ArrayAdapter<Asset> {

        private ArrayList<Asset> items = null;
        final MyViewsActivity owner = MyViewsActivity.this;

        public ListOwner(Context context, ArrayList<Asset> items) {
            super(context, R.layout.asset_favoriterow, items);
            this.items = items;
        }

        @Override
        public final View getView(int position,
                                  View convertView,
                                  ViewGroup parent) {
            if (convertView == null) {
                // Inflate a new view if convertView doesn't exist.
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = li.inflate(R.layout.asset_favoriterow, null);
            }

            // Fill in the view with data at the position given.
            Asset asset = items.get(position);

            if (asset != null) {
                CheckBox ckbEdit = (CheckBox) convertView.findViewById(R.id.cbxasset);
                // The check state is restored from selectedItems on every bind, because a recycled
                // convertView may still carry another row's state.
                if (selectedItems.containsKey(String.valueOf(asset.getAssetId()))) {
                    ckbEdit.setChecked(true);
                } else {
                    ckbEdit.setChecked(false);
                }
                ckbEdit.setTag(items.get(position).getAssetId());
                checkBoxes.add(ckbEdit);
                ckbEdit.setOnClickListener(new ItemCheckListener(this, asset));

                ImageView iv = (ImageView) convertView.findViewById(R.id.assetImage);

                TextView tt = (TextView) convertView.findViewById(R.id.toptext);
                if (tt != null) {
                    tt.setText(asset.getAssetName());
                }

                if (iv != null) {
                    // Set image.
                    // If there isn't image, set default image.

                    iv.setImageResource(R.drawable.loading90_50);
                    if (asset.getBigImageUrl() != null && !"".equals(asset.getBigImageUrl())) {
                        // Get image from cache if not null.
                        iv.setTag(asset.getBigImageUrl());
                        // The loading placeholder is set first, so a recycled view never keeps
                        // another row's picture. When loadBitmap returns null that placeholder
                        // stays, and an empty or null URL gets the oplusphoto image instead.
                        Bitmap cached = imageLoader.loadBitmap(
                            asset.getBigImageUrl(),
                            new TagBitmapCallback(this)
                        );

                        if(cached != null) {
                            iv.setImageBitmap(cached);
                        }
                    } else {

                        iv.setImageResource(R.drawable.oplusphoto);
                    }
                    iv.setOnClickListener(new NoOpClickListener(this));

                    TextView bt = (TextView) convertView.findViewById(R.id.bottomtext);
                    if (bt != null) {
                        // Show asset vote on bottom text side.
                        double vote = asset.getVote();
                        int votePer = 0;
                        String voteStr = "-";
                        // Votes from 0.6 up show as a percentage in the good colour, votes above 0
                        // in the bad colour, and 0 or less as "-" in white. For example, 0.75
                        // gives "75%" and 0.3 gives "30%". intValue truncates, so 0.599 gives
                        // "59%" in the bad colour.
                        if (vote >= 0.6) {
                            votePer = new Double(vote * 100).intValue();
                            voteStr = votePer + "%";
                            bt.setTextColor(getResources().getColor(R.color.good_vote_color));
                        } else if (vote > 0) {
                            votePer = new Double(vote * 100).intValue();
                            voteStr = votePer + "%";
                            bt.setTextColor(getResources().getColor(R.color.bad_vote_color));
                        } else {
                            bt.setTextColor(getResources().getColor(R.drawable.white));
                        }
                        // The space is appended even when no update label follows. onListItemClick
                        // cuts the text at the first space to drop the label, so changing this
                        // separator breaks that.
                        voteStr += " ";
                        if (asset.getIsUpdate() == 1) {
                            // Asset type "12" gets the (分期更新) label; any other updated asset gets
                            // (连载更新).
                            if ("12".equals(asset.getAssetType())) {
                                voteStr += "(分期更新)";
                            } else {
                                voteStr += "(连载更新)";
                            }
                        }
                        bt.setText(voteStr);
                    }

                    TextView btStatus = (TextView) convertView.findViewById(R.id.assetStatus);
                    if (btStatus != null) {
                        // Show whether the asset is no longer available.
                        btStatus.setText(asset.getStatus() == 1 ? "(资源已失效)" : "");
                    }
                }
                TextView total = (TextView) convertView.findViewById(R.id.assetTotal);
                if (total != null) {
                    total.setVisibility(View.VISIBLE);
                    String finishedDescription = "";
                    // Finished values 0 and 2 pick their own strings, and every other value picks
                    // the finished string. Any "{total}" in the chosen string is replaced by the
                    // asset's total.
                    if (asset.getFinished() == 0) {
                        finishedDescription = getString(R.string.no_finished);
                    } else if (asset.getFinished() == 2) {
                        finishedDescription = getString(R.string.lacked);
                    } else {
                        finishedDescription = getString(R.string.finished);
                    }

                    total.setText(
                            StringUtils2.replace(finishedDescription, "{total}", String.valueOf(asset.getTotal())));
                }

            }
            // Called on every row bind, but it only acts in "del" mode, where it makes newly bound
            // checkboxes visible.
            setSelectionVisibility(View.VISIBLE);

            return convertView;
        }

    } // End ListOwner

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.myviews_activity);

        Logger.debug(logTag, "onCreate");

        String userName = UserService.getInstance().getUsername();
        // An empty or blank username means nobody is logged in; the flag set here stops onResume
        // from starting the same login again.
        if (userName == null || userName.trim().length() == 0){
            loginStartedInCreate = true;
            loginAndSync();
        }

        imageLoader = ImageCache.getInstance();
        Intent startingIntent = getIntent();
        // 0, the default, lists all favorites and any other value only updated ones; btnfa shows
        // which through its background, padding and text.
        actionType = startingIntent.getIntExtra("actiontype", 0);

        Button btn = (Button) findViewById(R.id.btnfa);
        if (btn != null) {
            if (actionType == 0){
                btn.setBackgroundResource(R.drawable.favorite_all);
                btn.setPadding(0,0,40,0);
                btn.setText("全部");
            }else{
                btn.setBackgroundResource(R.drawable.favorite_update);
                btn.setPadding(40,0,0,0);
                btn.setText("连载中");
            }
            btn.setOnClickListener(new SelectAllClickListener2(this));
        }

		/* Login button */
        Button loginButton = (Button) findViewById(R.id.need_login_button);
        loginButton.setOnClickListener(new LoginClickListener4(this));

        favoriteDeleteButton = (Button) findViewById(R.id.favoritedelete_button);
        if (favoriteDeleteButton != null)
            favoriteDeleteButton.setOnClickListener(new EditModeClickListener(this));

        CheckBox ckb = (CheckBox) findViewById(R.id.cbxall);
        ckb.setOnCheckedChangeListener(new SelectAllCheckListener(this));

        deleteButton = (Button) findViewById(R.id.btnDelete);
        // selectedItems is still empty at this point in onCreate, so the delete button starts
        // disabled.
        if (selectedItems != null && selectedItems.size() > 0) {
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
        }
        deleteButton.setOnClickListener(new DeleteButtonListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as not handled here and bypasses the superclass's onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    //--------------------------------------------

    final void syncFavorites() {

        // Disable selectAllCheckbox
        findViewById(R.id.cbxall).setEnabled(false);

        // The select-all box and delete button stay disabled until loadLocalFavorites shows a
        // non-empty list.
        deleteButton.setEnabled(false);

        Logger.debug(logTag, "isNeedSync=" + AttentionPrefs.needsSync);
        // When a sync is pending, a LoadingDialog runs LoginCheckTask with RefreshCallback on
        // success and LoadFailCallback on error. Otherwise the list is rebuilt from local
        // preferences straight away.
        if (AttentionPrefs.needsSync) {
            TextView empty = (TextView) findViewById(R.id.empty);
            if (empty != null) {
                empty.setVisibility(View.VISIBLE);
                empty.setText(activity.getString(R.string.getdata));
                this.favoriteDeleteButton.setVisibility(View.GONE);
            }

            LoadingDialog dialog = new LoadingDialog(activity);
            dialog.setTask(new LoginCheckTask(this));
            dialog.setSuccessCallback(new RefreshCallback(this));
            dialog.setErrorCallback(new LoadFailCallback(this));

            dialog.execute();
        } else {
            loadLocalFavorites();
        }
    }

    final void loadLocalFavorites() {
        TextView empty = (TextView) findViewById(R.id.empty);
        if (empty != null) {
            empty.setVisibility(View.VISIBLE);
            empty.setText(activity.getString(R.string.getdata));
        }

        // Mode 0 is Context.MODE_PRIVATE; each stored value is parsed with Asset.fromJson, and
        // entries that parse to null are skipped.
        SharedPreferences sp = getSharedPreferences(AttentionPrefs.prefsName, 0);
        prefEntries = sp.getAll();
        favorites = new ArrayList<Asset>();

        for (Object entry : prefEntries.values()) {
            Asset ass = Asset.fromJson((String) entry);
            // Skip entries marked as deleted (optAction 2)
            if ((ass != null) && (ass.getOptAction() != 2)) {
                // actionType 0 keeps every entry not marked deleted; any other value keeps only
                // those with isUpdate 1.
                if (actionType==0)
                    favorites.add(ass);
                else if (ass.getIsUpdate() == 1) // 连载更新
                    favorites.add(ass);
            }
        }

        RelativeLayout layout01 = (RelativeLayout) findViewById(R.id.layout001);

        // With nothing to show, the "all" view hides layout001 and the edit button, while the
        // updates view only changes the empty text. Both views disable the edit button and fall
        // back to "list" mode.
        if (favorites == null || favorites.size() == 0) {
            if (actionType == 0){
                if (layout01 != null) layout01.setVisibility(RelativeLayout.GONE);
                empty.setText(activity.getString(R.string.no_favorites));

                this.favoriteDeleteButton.setVisibility(View.GONE);
            }else{
                empty.setText(activity.getString(R.string.no_update_favorites));
            }

            TextView txtfavorite = (TextView) findViewById(R.id.txtfavorite);
            if (txtfavorite != null){
                // The list is empty here, so the updates view shows a count of 0 and the "all"
                // view clears the header.
                txtfavorite.setText(actionType==1?(favorites.size()+"部视频连载更新"):"");
            }

            // Disable favoriteDeleteButton
            this.favoriteDeleteButton.setEnabled(false);
            this.favoriteDeleteButton.setBackgroundResource(R.drawable.favorite_delete_nor);
            mode = "list";

            setSelectionVisibility(View.GONE);


        } else {

            if (layout01 != null) layout01.setVisibility(RelativeLayout.VISIBLE);
            empty.setVisibility(View.GONE);
            this.favoriteDeleteButton.setVisibility(View.VISIBLE);

            String userName;
            UserService um = UserService.getInstance();
            userName = um.getUsername();

            Logger.debug(logTag, "userName==" + userName);

            // Enable favoriteDeleteButton
            this.favoriteDeleteButton.setEnabled(true);

            TextView txtfavorite = (TextView) findViewById(R.id.txtfavorite);
            // The count header is written only when a username is present.
            if (txtfavorite != null && userName != null && userName.length() > 0) {
                txtfavorite.setText(actionType==0?("已追"+favorites.size()+"部日韩剧"):favorites.size()+"部日韩剧连载更新");
            }

            // The sorted list is handed to a new ListOwner, which keeps a reference to this same
            // list.
            Asset.sortBySort(favorites);
            findViewById(android.R.id.list).setVisibility(android.widget.ListView.VISIBLE);
            setListAdapter(new ListOwner(this, favorites));

            Logger.debug(logTag, "favorites size=" + favorites.size());

            empty.setVisibility(android.widget.TextView.GONE);
            findViewById(R.id.cbxall).setEnabled(true);

            // A selection still held from before the reload re-enables the delete button.
            if (selectedItems.size() > 0) {
                deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * Shows a logging-in message and runs CheckLoginTask in a LoadingDialog, with
     * LoginStateCallback on success and LoginErrorCallback on error.
     */
    private void loginAndSync() {
        TextView empty = (TextView) findViewById(R.id.empty);
        if (empty != null) {
            empty.setVisibility(View.VISIBLE);
            empty.setText("登录中请稍候…");
        }
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setTask(new CheckLoginTask(this));
        dialog.setSuccessCallback(new LoginStateCallback(this));
        dialog.setErrorCallback(new LoginErrorCallback(this));

        dialog.execute();
    }

    /**
     * The dialog uses activity.getParent() as its context, so this needs the activity to have a
     * parent. It runs DeleteTask with DeleteSuccessCallback or DeleteFailCallback.
     */
    static void deleteSelectedFavorites(MyViewsActivity activity) {
        LoadingDialog dialog = new LoadingDialog(activity.getParent());
        dialog.setMessage("正在删除所选追剧，请稍候...");
        dialog.setTask(new DeleteTask(activity));
        dialog.setSuccessCallback(new DeleteSuccessCallback(activity));
        dialog.setErrorCallback(new DeleteFailCallback(activity));

        dialog.execute();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Logger.debug(logTag, "Starting AssetActivity at position" + position);
        ListOwner adapter = (ListOwner) getListAdapter();
        Asset ass = adapter.getItem(position);

        // Opening an updated item clears its update flag in three places: via updateFavorite, in
        // the local preference under its assetId key, and in NavigationBar.favoriteCount. This
        // runs in both modes, before the mode check.
        if (ass.getIsUpdate() == 1) {
            AttentionPrefs.getInstance().updateFavorite(getString(R.string.appcode), ass);
            ass.setIsUpdate(0);
            String strAsset = Asset.toJson(ass);
            PreferenceSettings.putStringPref(
                    getApplication(),
                    AttentionPrefs.prefsName,
                    String.valueOf(ass.getAssetId()),
                    strAsset);

            NavigationBar.favoriteCount--;
            TextView bt = (TextView) v.findViewById(R.id.bottomtext);
            String text = bt.getText().toString();
            // Cuts the row's bottom text at the first space, which getView always appends after
            // the vote, so the update label disappears; for example, "75% (连载更新)" becomes "75%".
            bt.setText(text.substring(0, text.indexOf(" ")));
        }


        if (this.mode.equals("del")) { // 编辑模式
            CheckBox ckb = (CheckBox) v.findViewById(R.id.cbxasset);
            if (ckb.isChecked()) {
                ckb.setChecked(false);
                this.selectedItems.remove(String.valueOf(ass.getAssetId()));
            } else {
                ckb.setChecked(true);
                this.selectedItems.put(String.valueOf(ass.getAssetId()), ass);
            }
            if (this.selectedItems.size()==0)
                this.deleteButton.setEnabled(false);
            else
                this.deleteButton.setEnabled(true);
            // The select-all box is checked only when every listed favorite is selected; for
            // example, 3 of 5 unchecks it and 5 of 5 checks it.
            if (selectedItems.size() < favorites.size())
                ((CheckBox) findViewById(R.id.cbxall)).setChecked(false);
            else if (selectedItems.size() == favorites.size())
                ((CheckBox) findViewById(R.id.cbxall)).setChecked(true);
        } else if (this.mode.equals("list")){
            Intent startActivityIntent = new Intent();
            // Asset type "10" opens MovieEpisodeActivity and every other type opens
            // GatherViewPagerActivity; both receive the assetKey and assetType extras.
            if (ass.getAssetType().equals("10"))
                startActivityIntent.setClass(this, MovieEpisodeActivity.class);
            else
                startActivityIntent.setClass(this, GatherViewPagerActivity.class);

            // Pass asset key and type
            startActivityIntent.putExtra("assetKey", ass.getAssetKey());
            startActivityIntent.putExtra("assetType", ass.getAssetType());
            startActivity(startActivityIntent);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A logged-out user gets either an automatic login, when the autoLoginPrefer preference
        // needLogin is true, or the login button and not-logged-in message. A logged-in user gets
        // a sync when no favorites are loaded or a sync is pending.
        UserService um = UserService.getInstance();
        String userName = um.getUsername();
        RelativeLayout layout01 = (RelativeLayout) findViewById(R.id.layout001);
        if (userName == null || userName.trim().length() == 0) {
            if (layout01 != null)
                layout01.setVisibility(RelativeLayout.GONE);
            this.favoriteDeleteButton.setVisibility(View.GONE);
            boolean needLogin =
                    PreferenceSettings.getBooleanPref(
                            activity.getApplication(),
                            "autoLoginPrefer",
                            "needLogin",
                            false);

            if (needLogin){
                // Skipped when onCreate already started the login for this launch.
                if (!loginStartedInCreate) loginAndSync();
            }
            else {
                findViewById(R.id.need_login_button).setVisibility(View.VISIBLE);

                TextView noFavorites = (TextView) findViewById(R.id.no_favorites);

                if (noFavorites != null) noFavorites.setText(getString(R.string.not_login_long));
                noFavorites.setVisibility(TextView.VISIBLE);
                findViewById(R.id.empty).setVisibility(TextView.GONE);
                findViewById(android.R.id.list).setVisibility(TextView.GONE);
            }
        } else {
            this.favoriteDeleteButton.setVisibility(View.VISIBLE);
            userName = um.getUsername();
            if (favorites == null || favorites.size() == 0 || AttentionPrefs.needsSync) {
                syncFavorites();
                findViewById(R.id.need_login_button).setVisibility(View.GONE);
                TextView noFavorites = (TextView) findViewById(R.id.no_favorites);
                noFavorites.setVisibility(View.GONE);
                findViewById(android.R.id.list).setVisibility(ListView.VISIBLE);
            } else {
                findViewById(android.R.id.list).setVisibility(ListView.VISIBLE);
                findViewById(R.id.empty).setVisibility(TextView.GONE);

                if (layout01 != null) layout01.setVisibility(RelativeLayout.VISIBLE);
            }

        }

        // Cleared so that later resumes can start a login again.
        loginStartedInCreate = false;

        // Every resume leaves edit mode: the selection is cleared, the checkboxes and select bar
        // are hidden, select-all is unchecked and the edit button's normal background is restored.
        this.mode = "list";
        setSelectionVisibility(View.GONE);
        this.selectedItems.clear();
        ((CheckBox) findViewById(R.id.cbxall)).setChecked(false);
        this.favoriteDeleteButton.setBackgroundResource(R.drawable.favorite_delete_nor);

        super.onResume();
    }

    public final void setSelectionVisibility(int visibility) {

        // Only "del" with VISIBLE shows and only "list" with GONE hides; other
        // pairs do nothing. Views are switched only between VISIBLE and GONE, so INVISIBLE ones
        // are left alone.
        if ((this.mode.equals("del")&&visibility==View.VISIBLE)||
                (this.mode.equals("list")&&View.GONE==visibility)) {
		/* show SelectBar */
            if ((findViewById(R.id.LinearLayout02).getVisibility()==View.VISIBLE)&&(8==visibility))
                findViewById(R.id.LinearLayout02).setVisibility(visibility);
            else if ((findViewById(R.id.LinearLayout02).getVisibility()==View.GONE)&&(visibility==View.VISIBLE))
                findViewById(R.id.LinearLayout02).setVisibility(visibility);

		/* show CheckBox */
            for (int i = 0; i < checkBoxes.size(); i++) {
                CheckBox ckb = checkBoxes.get(i);
                // 8 is the value of View.GONE; a box already in the target state is left
                // untouched.
                if ((ckb.getVisibility()==View.VISIBLE)&&(8==visibility))
                    ckb.setVisibility(visibility);
                else if ((ckb.getVisibility()==View.GONE)&&(visibility==View.VISIBLE))
                    ckb.setVisibility(visibility);
            }
        }
    }
}
