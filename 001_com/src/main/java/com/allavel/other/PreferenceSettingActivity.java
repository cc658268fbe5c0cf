/*
 * Builds and runs the app's settings screen. onCreate inflates the preference XML, fills option
 * lists and summaries from PreferenceSettings and other preference stores, hides items whose
 * display flags are "false", and then starts a LoadingDialog that loads service configuration. The
 * click callbacks clear the stored third-party player choice, open the cloud-share screen or a
 * login prompt, or open DirListDialog. DirListDialog lets the user browse subdirectories and save
 * one as the download directory. The change callbacks refresh list summaries and copy some
 * checkbox values into separate preference stores that other screens read.
 */
package com.allavel.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.CloudShare.CloudShareManagerActivity;
import com.allavel.R;
import com.allavel.common.StringUtils2;
import com.allavel.common.FileUtil;
import android.util.Log;
import com.allavel.common.FileSizeUtil;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.UpdateUtil;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.UserService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for preference clicks, preference changes and shared-preference
 * changes, so each callback below tells settings apart by comparing the preference key with string
 * resources.
 */
public class PreferenceSettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener,  Preference.OnPreferenceClickListener,SharedPreferences.OnSharedPreferenceChangeListener{
	public static final int REQUEST_CODE = 1;
	/**
	 * Set to this activity in onCreate and used later to build the LoadingDialog. DirListDialog
	 * keeps its own field with the same name, which hides this one inside the dialog.
	 */
	Context _context = null;
	private String TAG = "PreferenceSettingActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	// 自定义标题栏
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The custom title is requested before super.onCreate and before
        // addPreferencesFromResource adds content, because window features must be requested
        // before content exists. setFeatureInt then installs the title layout, and only after that
        // can the title buttons and text be found.
        super.onCreate(savedInstanceState);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_back);
		Button back_button = (Button) findViewById(R.id.logout_back_button);
		if (back_button != null) {
			back_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		Button btngohome = (Button) findViewById(R.id.btngohome);
		if(btngohome!=null){
			btngohome.setVisibility(View.VISIBLE);
			// The home button is made visible here because the title layout may leave it hidden,
			// and its click is handled by LaunchAppClickListener.
			btngohome.setOnClickListener(new LaunchAppClickListener(this));
		}
		TextView title_msg = (TextView) findViewById(R.id.title_msg);
		if (title_msg != null) {
			title_msg.setText(R.string.setting);
		}
        _context = this;
        addPreferencesFromResource(R.xml.preferencesetting_activity);
        
		//设置下载路径
        Preference downloadDir_Preference = findPreference(getString(R.string.setting_download_dir_key));
        String currDownloadDir = PreferenceSettings.getMediaFileDir();

        Log.v(TAG, "currDownloadDir = " + currDownloadDir);
        // A null or blank stored directory is replaced by whatever PreferenceSettings stores when
        // it is given null, and then read back, so the endsWith call below does not run on null.
        if (currDownloadDir == null || "".equals(currDownloadDir.trim())) {
        	PreferenceSettings.setMediaFileDir(this, null);
        	currDownloadDir = PreferenceSettings.getMediaFileDir();
        }   
        
        // This strips the app's download subfolder from the end and keeps a trailing slash. For
        // example, "/mnt/sdcard/<subfolder>" becomes "/mnt/sdcard/", and "/mnt/sdcard<subfolder>"
        // becomes "/mnt/sdcard" and then "/mnt/sdcard/".
        if(currDownloadDir.endsWith(getString(R.string.kuaishou_downloadDir))){
        	currDownloadDir = currDownloadDir.substring(0, currDownloadDir.lastIndexOf(getString(R.string.kuaishou_downloadDir)));
        	if(!currDownloadDir.endsWith("/")){
        		currDownloadDir += "/";
        	}
        }
        Log.v(TAG, "currDownloadDir = " + currDownloadDir);
        downloadDir_Preference.setSummary(currDownloadDir);
        
        
        //设置同时下载任务数
        ListPreference activetask_LP = (ListPreference) findPreference(getString(R.string.setting_download_activetask_key));
        // The concurrent-task list is built in code with labels and values "1", "2" and "3", so
        // the stored value is the task count as text.
        CharSequence[] a_entries = new CharSequence[3];
        CharSequence[] a_entryValues = new CharSequence[3];
        for (int i = 0; i < a_entries.length; i++) {
        	a_entries[i] = i+1+"";
        	a_entryValues[i] = i+1+"";
		}
        activetask_LP.setEntries(a_entries);
        activetask_LP.setEntryValues(a_entryValues);
        // getEntry is null when nothing is stored or the stored value matches no entry value. In
        // that case the default is index 2, so both the shown value and the stored value are "3".
        if (activetask_LP.getEntry() == null || "".equals(activetask_LP.getEntry())) {
        	activetask_LP.setSummary(a_entries[2]);
        	activetask_LP.setValue((String) a_entryValues[2]);
        } else {
	        activetask_LP.setSummary(activetask_LP.getEntry());
        }
        
        
        //设置软件性能配置
        ListPreference systemconfigPriority_LP = (ListPreference) findPreference(getString(R.string.setting_systemconfig_priority_key));
        // Labels come from a string array, but the stored values are the positions "0", "1", ...
        // as text. A consumer therefore reads an index, not a label, and reordering the array
        // changes what a saved value means.
        CharSequence[] sp_entries = getResources().getStringArray(R.array.setting_systemconfig_priority_entries);
        CharSequence[] sp_entryValues = new CharSequence[sp_entries.length];
        for (int i = 0; i < sp_entries.length; i++) {
        	sp_entryValues[i] = i+"";
		}
        systemconfigPriority_LP.setEntries(sp_entries);
        systemconfigPriority_LP.setEntryValues(sp_entryValues);
        // With no valid stored value, this falls back to the first entry ("0") and writes it back,
        // so the summary and the stored value agree from the first run.
        if (systemconfigPriority_LP.getEntry() == null || "".equals(systemconfigPriority_LP.getEntry())) {
        	systemconfigPriority_LP.setSummary(sp_entries[0]);
        	systemconfigPriority_LP.setValue((String) sp_entryValues[0]);
        } else {
	        systemconfigPriority_LP.setSummary(systemconfigPriority_LP.getEntry());
        }
        
        
        //设置流畅播放
        CheckBoxPreference lowbitrateModel = (CheckBoxPreference) findPreference(getString(R.string.setting_lowbitrate_model_key));
        // Each checkbox is set from PreferenceSettings instead of relying only on the XML default,
        // so the screen shows the value those getters report.
        lowbitrateModel.setChecked(PreferenceSettings.isLowBitrateModel(getApplication()));
        
        
        //设置下载wifi only
        CheckBoxPreference wifiOnly = (CheckBoxPreference) findPreference(getString(R.string.setting_download_wifi_key));
        wifiOnly.setChecked(PreferenceSettings.isDownloadWifiOnly(getApplication()));
        
        //设置下载自动恢复
        CheckBoxPreference autoResume = (CheckBoxPreference) findPreference(getString(R.string.setting_download_autoResume_key));
        autoResume.setChecked(PreferenceSettings.isAutoResume(getApplication()));
        
        //设置播放器TV全屏
        CheckBoxPreference fullscreen = (CheckBoxPreference) findPreference(getString(R.string.setting_videoplayer_fullscreen_key));
        fullscreen.setChecked(PreferenceSettings.isVideoFullscreen(getApplication()));
        
        //设置第三方播放器
        CheckBoxPreference thirdparty_videoplayer = (CheckBoxPreference) findPreference(getString(R.string.setting_thirdparty_videoplayer_key));
        thirdparty_videoplayer.setChecked(PreferenceSettings.isThirdPartyPlayer(getApplication()));
        
        //设置软解码自定义缓冲大小
        ListPreference buffersize_LP = (ListPreference) findPreference(getString(R.string.setting_softvideoplayer_buffersize_key));
        CharSequence[] buffersize_entries = getResources().getStringArray(R.array.setting_softvideoplayer_buffersize_entries);
        // The buffer-size values are positional indices, as in the priority list. For example, a
        // three-item array gives the values "0", "1" and "2".
        CharSequence[] buffersize_entryValues = new CharSequence[buffersize_entries.length];
        for (int i = 0; i < buffersize_entries.length; i++) {
        	buffersize_entryValues[i] = String.valueOf(i);
		}
        buffersize_LP.setEntries(buffersize_entries);
        buffersize_LP.setEntryValues(buffersize_entryValues);
        if (buffersize_LP.getEntry() == null || "".equals(buffersize_LP.getEntry())) {
        	buffersize_LP.setSummary(buffersize_entries[0]);
        	buffersize_LP.setValue((String) buffersize_entryValues[0]);
        } else {
	        buffersize_LP.setSummary(buffersize_LP.getEntry());
        }
        
        //收藏更新提醒
        CheckBoxPreference favorite_notice = (CheckBoxPreference) findPreference(getString(R.string.setting_favorite_notice_key));
        favorite_notice.setChecked(PreferenceSettings.isFavoriteNotice(getApplication()));
        
        //设置云分享机器码
		Preference cloudshareMachinecode_EP = (Preference) findPreference(getString(R.string.setting_cloudshare_machinecode_key));
		// The cloud-share code is formatted by StringUtils2.formatMachineCode before it is shown.
		// onResume repeats this so the summary stays current.
		cloudshareMachinecode_EP.setSummary(StringUtils2.formatMachineCode(PreferenceSettings.getCloudShareMachineCode(getApplication())));
		 
		//第三方播放器
		Preference pre=(Preference)findPreference(getString(R.string.setting_shortvideo_thirdparty_player_key));
		// The third-party player choice lives in its own preference store. Only the value the map
		// iterator returns first is read, and it must be a JSON object whose "lable" field becomes
		// the summary.
		SharedPreferences shares=getSharedPreferences(getString(R.string.video_preference), Activity.MODE_PRIVATE);
		Map<String, ?> map=shares.getAll();
		Collection collect=map.values();
		// An empty store leaves the XML summary in place. A value that is not valid JSON, or has
		// no "lable" field, is silently ignored.
		if (collect.iterator().hasNext()) {
			String nxt=collect.iterator().next().toString();
			try {
				JSONObject json=new JSONObject(nxt);
				String lable=json.getString("lable");
				pre.setSummary(lable);
			} catch (JSONException e) {
			}
		}
		
		/********显示机器码*****************************************/
		String token = "0";
		
		JSONObject activeInfo = UpdateUtil.getActiveInfo(_context);
		if (activeInfo != null) {
			try {
				token = activeInfo.getString("token");
			} catch (Exception e) {
				Log.v(TAG, "JSONException = " + e.getMessage());
			}
		}
		
		Preference machinecode_EP = (Preference) findPreference(getString(R.string.setting_machinecode_key));
		
		machinecode_EP.setSummary(StringUtils2.formatMachineCode(token));
		
        //按配置隐藏各设置项
        PreferenceScreen ps = (PreferenceScreen) this.findPreference("settingScreen");
        PreferenceGroup pg_system = (PreferenceGroup) this.findPreference("settingGroup_system");
        PreferenceGroup pg_download = (PreferenceGroup) this.findPreference("settingGroup_download");
        PreferenceGroup pg_play = (PreferenceGroup) this.findPreference("settingGroup_play");
        PreferenceGroup pg_cloudshare = (PreferenceGroup) this.findPreference("settingGroup_cloudshare");
        PreferenceGroup pg_cloudaccept = (PreferenceGroup) this.findPreference("settingGroup_cloudaccept");
        PreferenceGroup pg_favorite_notice = (PreferenceGroup) this.findPreference("settingGroup_favorite_notice");
        
        // Each item is hidden only when its display resource is exactly the string "false". Any
        // other value, including "true", keeps the item.
        if ("false".equals(getString(R.string.setting_download_autoResume_display))) {
        	pg_download.removePreference(autoResume);
        }
        
        if ("false".equals(getString(R.string.setting_download_wifi_display))) {
        	pg_download.removePreference(wifiOnly);
        }
        
        if ("false".equals(getString(R.string.setting_download_dir_display))) {
        	pg_download.removePreference(downloadDir_Preference);
        }
        
        //下载-同时下载的任务数目
        if ("false".equals(getString(R.string.setting_download_activetask_display))) {
	        pg_download.removePreference(activetask_LP);
        }
        
        //系统设置-服务入口设置
        if ("false".equals(getString(R.string.setting_service_entrance_display))) {
        	// The service-entrance list is looked up only when it is about to be removed, because
        	// nothing else in onCreate configures it. onSharedPreferenceChanged refreshes its
        	// summary later.
        	ListPreference serviceEntrance_LP = (ListPreference) findPreference(getString(R.string.setting_service_entrance_key));
        	pg_system.removePreference(serviceEntrance_LP);
        }
        
        //播放-播放器全屏
        if ("false".equals(getString(R.string.setting_videoplayer_fullscreen_display))) {
        	pg_play.removePreference(fullscreen);
        }
        
        //播放-第三方播放器
        if ("false".equals(getString(R.string.setting_thirdparty_videoplayer_display))) {
        	pg_play.removePreference(thirdparty_videoplayer);
        }
        
        //系统-流畅播放
        if ("false".equals(getString(R.string.setting_lowbitrate_model_display))) {
        	pg_system.removePreference(lowbitrateModel);
        }
        
        //软件性能配置
		if ("false".equals(getString(R.string.setting_systemconfig_priority_display))) {
        	pg_system.removePreference(systemconfigPriority_LP);
        }
		
        //关闭云分享
		if ("false".equals(getString(R.string.setting_cloudshare_machinecode_display))) {
			 // Cloud-share and cloud-accept are removed as whole groups from the screen, not item
			 // by item, so every setting inside them disappears together.
			 ps.removePreference(pg_cloudshare);
		}
		
		//是否显示接受云播
		if ("false".equals(getString(R.string.setting_cloudaccept_switch_display))) {
			ps.removePreference(pg_cloudaccept);
		}
		
		
		if("false".equals(getString(R.string.thirdparty_player_switch))){
			pg_play.removePreference(pre);
		}
		
		// With downloads switched off, both the download group and the cloud-accept group are
		// removed. The null checks keep a missing group from failing here.
		if("false".equals(getString(R.string.download_switch))){
			if(pg_download!=null){
			 ps.removePreference(pg_download);
			}
			if(pg_cloudaccept!=null){
			 ps.removePreference(pg_cloudaccept);
			}
		}
		// The favorite-notice group is removed on every run, with no display flag. Its checkbox is
		// still initialised above, and its change handling stays in place.
		ps.removePreference(pg_favorite_notice);
        // init runs last, after every removal, so the loading dialog starts over a finished
        // screen.
        init(this);
	}
	@Override
	protected void onResume() {
		// The cloud-share summary is refreshed on every resume so it reflects any change made
		// while the activity was paused. The null check covers the case where that preference's
		// group was removed in onCreate.
		super.onResume();
		Preference cloudshareMachinecode_EP = (Preference) findPreference(getString(R.string.setting_cloudshare_machinecode_key));
		if (cloudshareMachinecode_EP != null) {
			cloudshareMachinecode_EP.setSummary(StringUtils2.formatMachineCode(PreferenceSettings.getCloudShareMachineCode(getApplication())));
		}
	}
	/**
	 * 初始化服务配置信息
	 */
	private void init(final Context _context) {
		// The LoadingDialog receives a task plus success and error callbacks before execute is
		// called. Setting them after execute could leave a callback missing when the task ends.
		LoadingDialog loadingDialog = new LoadingDialog(_context);
		loadingDialog.setLoadingMessage("正在载入系统配置信息...");
		loadingDialog.setTask(new ServiceEntranceLoadTask(this));
		loadingDialog.setSuccessCallback(new ServiceEntranceCallback(this));
		loadingDialog.setErrorCallback(new ConfigLoadErrorCallback(this, _context));
		loadingDialog.execute();
	}

	// 下载目录选择窗口
    public class DirListDialog extends Dialog {

        /**
         * These message codes must match what DirListHandler checks, since that handler receives
         * the MSG_LIST and MSG_TOAST messages sent from this dialog.
         */
        final int MSG_LIST = 0;
        private final int MSG_TOAST = 1;
        String currDirPath = "";
        private View upview = null;
        Context _context;

        public DirListDialog(Context context) {
            super(context, R.style.dialogNoTitle);
            _context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.download_dirlist_dialog);
            
            if (PreferenceSettings.getMediaFileDir() != null) {
            	// Browsing starts at the part of the media directory before the first occurrence
            	// of the app's download subfolder name. For example, "/mnt/sdcard/<subfolder>"
            	// starts at "/mnt/sdcard/".
            	currDirPath = PreferenceSettings.getMediaFileDir().substring(0, PreferenceSettings.getMediaFileDir().indexOf(getString(R.string.kuaishou_downloadDir)));
            }
            
            //tcltv：路径不存在、不可写、非目录或容量小于1G时，改用/mnt/
            if ("tcltv".equals(getString(R.string.partner))) {
				
            	File f1 = new File(currDirPath);
            	// StatFs is built on the fallback path when the chosen path does not exist, since
            	// it can only be constructed for an existing location.
            	StatFs sf = new StatFs(f1.exists() ? f1.getAbsolutePath() : "/mnt/");
            	Log.v(TAG, " sf.getBlockCount() = " + sf.getBlockCount());
            	// The cast to long comes before the multiply so blockCount times blockSize cannot
            	// overflow int. 1073741824 is 1 GiB, so 262144 blocks of 4096 bytes sits exactly
            	// at the limit and keeps the path, while one block fewer falls back to "/mnt/".
            	if (!f1.exists() || ((long) sf.getBlockCount()*sf.getBlockSize()) < 1073741824L || !f1.canWrite() || !f1.isDirectory()){
            		currDirPath = "/mnt/";
            	}
			}
            

			TextView downloadDir_dialog_tv = (TextView)findViewById(R.id.downloadDir_dialog_tv);
            if (downloadDir_dialog_tv != null) {
            	downloadDir_dialog_tv.setText(currDirPath);
            }
            
            
            Button buttonYes = (Button) findViewById(R.id.downloadDir_dialog_selectfolder);
            buttonYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	// A folder with zero or unknown free space (a size of 0 or less) asks for
                	// confirmation first. Both paths then apply the same directory and permission
                	// checks before saving.
                	if (FileSizeUtil.getAvailableSize(currDirPath) <= 0) {
                		Dialog dialog = new AlertDialog.Builder(_context)
	    			    .setIcon(R.drawable.ksicon)
	    			    .setTitle(getString(R.string.app_name))
	    			    .setMessage("当前路径剩余空间为 0字节，您确定设置该路径为现在路径吗？")
	    			    .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
	    			        public void onClick(DialogInterface dialog, int whichButton) {
	    			        	File f= new File(currDirPath);
	    			        	if(f.isDirectory()){
								// For package names that contain the given substring, the
								// read/write check is skipped and the directory is saved as long
								// as it is a directory.
								if (! getApplication().getPackageName().toLowerCase().contains("vodapp4tv")) {
		    			    		if(f.canWrite()&&f.canRead()){
		    			        		// Two stores are updated: PreferenceSettings' media
		    			        		// directory and the preference key behind the summary. The
		    			        		// summary then shows the folder chosen, without the
		    			        		// download subfolder.
		    			        		PreferenceSettings.setMediaFileDir(_context, currDirPath);
		    			        		PreferenceSettings.putDefaultString(_context, getString(R.string.setting_download_dir_key), currDirPath);
		    			        		Preference downloadDir_Preference = findPreference(getString(R.string.setting_download_dir_key));
		    			                downloadDir_Preference.setSummary(currDirPath);
		    			                dismiss();
		    			    		}else{
		    			    			// Error text goes through sendMessageToast instead of
		    			    			// Toast directly, so it is shown by the dialog's handler.
		    			    			sendMessageToast("目录不可读写，无法设置为下载路径");
		    			    		}
				
								} else {
									PreferenceSettings.setMediaFileDir(_context, currDirPath);
		    			        PreferenceSettings.putDefaultString(_context, getString(R.string.setting_download_dir_key), currDirPath);
		    			        Preference downloadDir_Preference = findPreference(getString(R.string.setting_download_dir_key));
		    			        downloadDir_Preference.setSummary(currDirPath);
		    			        dismiss();
								}
	    			    	
	    			        
	    			        }else{
	    			        	sendMessageToast("非法目录无法设置为下载路径");
	    			        }
	    			        
	    			    }
	    			    })
	    			    .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
	    			        public void onClick(DialogInterface dialog, int whichButton) {
	    						dialog.dismiss();
	    			        }
	    			    })
	    			    .create();
	    			    dialog.show();
                	} else {
                		File f= new File(currDirPath);
    		       	 if(f.isDirectory()){
    		       		if (! getApplication().getPackageName().toLowerCase().contains("vodapp4tv")) {
							if(f.canWrite()&&f.canRead()){
				        		PreferenceSettings.setMediaFileDir(_context, currDirPath);
				        		PreferenceSettings.putDefaultString(_context, getString(R.string.setting_download_dir_key), currDirPath);
				        		Preference downloadDir_Preference = findPreference(getString(R.string.setting_download_dir_key));
				                downloadDir_Preference.setSummary(currDirPath);
				                dismiss();
				    		}else{
				    			sendMessageToast("目录不可读写，无法设置为下载路径");
				    		}
							
						} else {
							PreferenceSettings.setMediaFileDir(_context, currDirPath);
			        		PreferenceSettings.putDefaultString(_context, getString(R.string.setting_download_dir_key), currDirPath);
			        		Preference downloadDir_Preference = findPreference(getString(R.string.setting_download_dir_key));
			                downloadDir_Preference.setSummary(currDirPath);
			                dismiss();
						}
    		       	 }else{
		    			        	sendMessageToast("非法目录无法设置为下载路径");
		    			        }
                	}
                }
            });
            Button buttonNo = (Button) findViewById(R.id.downloadDir_dialog_cancel);
            buttonNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
               	 dismiss();
                }
            });
            
            Button buttonnewfolder = (Button) findViewById(R.id.downloadDir_dialog_newfolder);
            buttonnewfolder.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if (FileSizeUtil.getAvailableSize(currDirPath) <= 0) {
                		Dialog dialog = new AlertDialog.Builder(_context)
	    			    .setIcon(R.drawable.ksicon)
	    			    .setTitle(getString(R.string.app_name))
	    			    .setMessage("当前路径剩余空间为 0字节，您确定在该路径下新建文件夹吗？")
	    			    .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
	    			        public void onClick(DialogInterface dialog, int whichButton) {
	    			        	// Creating the new folder happens in a separate dialog, and its OK
	    			        	// button is handled by NewDirClickListener with the name field.
	    			        	newFolderDialog();
	    			        }
	    			    })
	    			    .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
	    			        public void onClick(DialogInterface dialog, int whichButton) {
	    			        	dialog.dismiss();
	    			        }
	    			    })
	    			    .create();
	    			    dialog.show();
                	} else {
                		newFolderDialog();
                	}
                }
            });

            ListView dListView = (ListView)findViewById(R.id.downloadDir_dialog_listview);
            
            // Row 0 of the list is this ".." header view, so list positions are shifted by one
            // compared with the directory names.
            upview = View.inflate( _context, R.layout.download_dirlist_dialog_row , null );
            TextView tv = (TextView)upview.findViewById(R.id.downloadDir_dialog_dirname);
            if (tv != null) {
            	tv.setText("..");
            }
            
            dListView.addHeaderView(upview);
            
            dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int i, long l) {
					try{
						if(i==0){
							// 第0项为返回上级目录
							if(currDirPath!=null){
								 // Going up is blocked at an empty path and at "/". Otherwise the
								 // parent's listing is posted before currDirPath changes. For
								 // example, "/mnt/usb" lists and moves to "/mnt", and "/mnt" moves
								 // to "/".
								 if(currDirPath.trim().length()>0 && !"/".equals(currDirPath.trim())){
			        				 File cf = new File(currDirPath);
			        				 Message m =Message.obtain(myViewUpdateHandler);
			     	       			 m.obj = getDirList(cf.getParent());
			     	              	m.what = MSG_LIST;  
			     	              	m.sendToTarget();
			     	              	currDirPath = cf.getParent();
			        			 
			        			 }
							}
							
						}else{
							// The list's adapter wraps the header, so position i gives directory
							// name i-1 of the posted list.
							String dirname = (String) ((Adapter)adapterView.getAdapter()).getItem(i);
							if(currDirPath!=null){
								 // The selected name is appended with exactly one separator. For
								 // example, "/mnt/" plus "usb" gives "/mnt/usb", and "/mnt/usb"
								 // plus "data" gives "/mnt/usb/data".
								 if(currDirPath.trim().endsWith("/")){
				        			 currDirPath += dirname;
				        		 }else{
				        			 currDirPath += "/"+dirname;
				        		 }
				        		 
				        		 Message m =Message.obtain(myViewUpdateHandler);
				     			 m.obj = getDirList(currDirPath);
				                 m.what = MSG_LIST;  
				                 m.sendToTarget();
							}
											
						}						
					}catch(Exception e) {
						Log.v(TAG, "folder select error");
						
					}
				}
            	
            });
            
            // The first listing is posted at the end of onCreate, after the list view and header
            // are set up, for the starting folder.
            Message m =Message.obtain(myViewUpdateHandler);
 			 m.obj = getDirList(currDirPath);
            m.what = MSG_LIST;  
            m.sendToTarget();  
        }

		private void newFolderDialog() {
			// The name field is handed to NewDirClickListener, which reads it when OK is pressed.
			// The Cancel listener does nothing beyond the dialog's own dismissal on a button
			// click.
			final EditText newfoldername_ET = new EditText(getApplication());
			Dialog dialog = new AlertDialog.Builder(_context)
			.setIcon(R.drawable.ksicon)
			.setTitle(getString(R.string.app_name))
			.setView(newfoldername_ET)
			.setPositiveButton(R.string.str_ok, new NewDirClickListener(this, newfoldername_ET))
			.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
					
			    }
			}).create();
			dialog.show();
		}

        /**
         * This is a field initializer, so it runs when the dialog is constructed, before onCreate
         * sends any message to it.
         */
        Handler myViewUpdateHandler = new DirListHandler(this);
        /**
         * Returns only visible subdirectories in the order FileUtil.listFilesSorted gives; a null,
         * missing or unreadable path returns an empty list rather than null.
         */
        List<String> getDirList(String path){
			List<String> dirList = new ArrayList<String>();
			
			try{
				if(path==null){
					
				}else{				
					File pf = new File(path);
					
					if(pf.isDirectory()){
						File[] fs = FileUtil.listFilesSorted(pf);
						if(fs==null || fs.length <= 0){
							
						}else{
							// 只列出非隐藏的子目录
							for (int i = 0; i < fs.length; i++) {
								File f = fs[i];
								// A subdirectory counts as hidden when its name starts with ".";
								// plain files are skipped as well.
								if(f.isDirectory()&&!f.getName().startsWith(".")){
									dirList.add(f.getName());
								}
							}
						}
					}	
				}
			}catch(Exception e){
			}
			
			return dirList;
		}
        
        
        /**
         * Message.obtain binds the message to the handler, so sendToTarget delivers the text to
         * DirListHandler with the MSG_TOAST code.
         */
        void sendMessageToast(String content) {
			Message m =Message.obtain(myViewUpdateHandler);
 			m.obj = content;
            m.what = MSG_TOAST;  
            m.sendToTarget();  
		}

        @Override
        protected void onStop() {
            Log.d("TAG","+++++++++++++++++++++++++++");    
        }

        /**
         * Adapter for directory names that reuses convertView when one is given and inflates the
         * row layout otherwise. It keeps its own reference to the item list it was built with.
         */
        class DirNameAdaptor extends ArrayAdapter<String> {

            private List<String> items;

            public DirNameAdaptor(Context context, int textViewResourceId,
                    List<String> items) {
                super(context, textViewResourceId, items);
                this.items = items;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.download_dirlist_dialog_row, null);
                }
                // Failures while filling a row are swallowed, and the row is still returned. A
                // reused row then keeps the text it had before.
                try{
	                String dirname = items.get(position);
	                if (dirname != null) {
	                	TextView tt = (TextView)v.findViewById(R.id.downloadDir_dialog_dirname);
	                	if(tt!=null){
	                		tt.setText(dirname);
	                	}
	                }
                }catch(Exception e){
    	        }
                return v;        
            }
        }
    }

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Log.v(TAG, "preference.key====="+preference.getKey());
		if(preference.getKey().equals(getString(R.string.setting_shortvideo_thirdparty_player_key))){
			Preference pre=(Preference)findPreference(getString(R.string.setting_shortvideo_thirdparty_player_key));
			SharedPreferences share=getSharedPreferences(getString(R.string.video_preference), Activity.MODE_PRIVATE);
			SharedPreferences.Editor  edit=share.edit();
			edit.clear();
			edit.commit();
			pre.setSummary("");
			
		}
		return false;
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		
		// A null key skips every branch, but the call still reaches super at the end. The later
		// branches read getKey again, which is not null by then.
		String key = preference.getKey();
		Log.v(TAG, "key====="+key);
		
		if (key == null) {
			
		} else if (key.equals(getString(R.string.setting_cloudshare_machinecode_key))) {
			UserService userService = UserService.getInstance();
			String userName = userService.getUsername();
			
			
			// A non-blank user name opens the cloud-share manager. Otherwise a dialog offers login
			// through ConfirmActionListener or a cancel button that does nothing.
			if (userName != null && userName.trim().length() != 0) {
				Intent i = new Intent();
				i.setClass(this, CloudShareManagerActivity.class);
				startActivity(i);
			} else {
				Dialog dlg = new AlertDialog.Builder(PreferenceSettingActivity.this)
				.setIcon(R.drawable.ksicon)
				.setTitle(getString(R.string.cloud_machinecode_nologin))
				.setPositiveButton(R.string.str_login, new ConfirmActionListener(this))
				.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						//nothing
					}
				}).create();
				dlg.show();
			}
		}else if(preference.getKey().equals(getString(R.string.setting_shortvideo_thirdparty_player_key))){
			Preference pre=(Preference)findPreference(getString(R.string.setting_shortvideo_thirdparty_player_key));
			// This also clears the whole player store, but here the summary becomes the "no
			// third-party player" text instead of empty.
			SharedPreferences share=getSharedPreferences(getString(R.string.video_preference), Activity.MODE_PRIVATE);
			SharedPreferences.Editor  edit=share.edit();
			edit.clear();
			edit.commit();
			pre.setSummary(getString(R.string.not_have_thirdparty_player));
		}else if (preference.getKey().equals(getString(R.string.setting_download_dir_key))) {
			DirListDialog dialog = new DirListDialog(this);
			dialog.show();
		} else {

		}
					
		// super is called for every key, including the ones handled above.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		Log.v(TAG, "preference is changed");
		
		Log.v(TAG, "preference.key----------->>"+preference.getKey());
		 if (preference.getKey().equals(getString(R.string.setting_download_autoResume_key))) {
			Log.v(TAG, "setting_download_autoResume_key preference is changed");
		} else if (preference.getKey().equals(getString(R.string.setting_download_wifi_key))) {
			Log.v(TAG, "setting_download_wifi_key preference is changed");
		} else if (preference.getKey().equals(getString(R.string.setting_download_dir_key))) {
		} else if (preference.getKey().equals(getString(R.string.setting_videoplayer_fullscreen_key))) {
			Log.v(TAG, "--------------newValue = " + newValue);
						
			SharedPreferences settings = getSharedPreferences(getString(R.string.video_progress_settings),
			        Activity.MODE_PRIVATE);
		    SharedPreferences.Editor editor = settings.edit();
		    // Whatever newValue is, this writes false to the fullscreen attribute in the
		    // video-progress store. If the shared-preference callback below also runs for this
		    // key, it then writes the saved value.
		    editor.putBoolean(getString(R.string.video_fullscreen_attr), false);
		    editor.commit();
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		Log.v(TAG, "key------------------"+key);
		if (key.equals(getString(R.string.setting_service_entrance_key))) {
			ListPreference serviceEntrance_LP = (ListPreference) findPreference(getString(R.string.setting_service_entrance_key));
            serviceEntrance_LP.setSummary(serviceEntrance_LP.getEntry());
		} else if (key.equals(getString(R.string.setting_videoplayer_fullscreen_key))) {
			boolean newValue = sharedPreferences.getBoolean(getString(R.string.setting_videoplayer_fullscreen_key), false);
			Log.v(TAG, "---newValue = " + newValue);
						
			SharedPreferences settings = getSharedPreferences(getString(R.string.video_progress_settings),
			        Activity.MODE_PRIVATE);
		    SharedPreferences.Editor editor = settings.edit();
		    editor.putBoolean(getString(R.string.video_fullscreen_attr), newValue);
		    editor.commit();
		}else if (key.equals(getString(R.string.setting_download_activetask_key))) {
			ListPreference activetask_LP = (ListPreference) findPreference(getString(R.string.setting_download_activetask_key));
			activetask_LP.setSummary(activetask_LP.getEntry());
		} else if (key.equals(getString(R.string.setting_lowbitrate_model_key))) {
			// Changing the low-bitrate setting only shows a short notice here and stores nothing
			// else.
			Toast.makeText(getApplication(), R.string.setting_change_tip, Toast.LENGTH_SHORT).show();
		} else if (key.equals(getString(R.string.setting_systemconfig_priority_key))) {
			ListPreference systemconfigPriority_LP = (ListPreference) findPreference(getString(R.string.setting_systemconfig_priority_key));
			systemconfigPriority_LP.setSummary(systemconfigPriority_LP.getEntry());
		} else if (key.equals(getString(R.string.setting_softvideoplayer_buffersize_key))) {
			ListPreference buffersieze_LP = (ListPreference) findPreference(getString(R.string.setting_softvideoplayer_buffersize_key));
			buffersieze_LP.setSummary(buffersieze_LP.getEntry());
		} else if (key.equals(getString(R.string.setting_favorite_notice_key))) {
					boolean newValue = sharedPreferences.getBoolean(getString(R.string.setting_favorite_notice_key), false);
					Log.v(TAG, "---newValue = " + newValue);
								
					// The favorite-notice value is copied into a store whose name and attribute
					// come from a different R class than the rest of this file.
					SharedPreferences settings = getSharedPreferences(getString(com.allavel.krtvapp.R.string.favorite_notice_settings),
					        Activity.MODE_PRIVATE);
				    SharedPreferences.Editor editor = settings.edit();
				    editor.putBoolean(getString(com.allavel.krtvapp.R.string.favorite_notice_attr), newValue);
				    editor.commit();
		}
	}
	/**
	 * Plain holder for a storage option's label, stored value and size in bytes, read by
	 * StorageInfoComparator.
	 */
	public class StorageInfo {
	    private String entry;
	    private String entryValue;
	    private long size;
	    
    	public String getEntry() {
			return entry;
		}
		public void setEntry(String entry) {
			this.entry = entry;
		}
		public String getEntryValue() {
			return entryValue;
		}
		public void setEntryValue(String entryValue) {
			this.entryValue = entryValue;
		}
		public long getSize() {
			return size;
		}
		public void setSize(long size) {
			this.size = size;
		}
	}
	// 按容量从大到小排序
	class StorageInfoComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			StorageInfo c1 = (StorageInfo) o1;
			StorageInfo c2 = (StorageInfo) o2;
			return c2.getSize() > c1.getSize() ? 1:
		        (c2.getSize() == c1.getSize()? 0: -1);
		}
		
	}
	
	
	
	/**
	 * The path is canonicalised before the map lookup, so "/mnt/sdcard/../sdcard" matches a key
	 * stored as "/mnt/sdcard". An IOException while resolving it returns false.
	 */
	private boolean checkTmpdir(Map tmpDirMap, String objDir) {
		boolean result = false;
		
		try {
			File obj = new File(objDir);
			if (tmpDirMap.containsKey(obj.getCanonicalPath())) {
				result = true;
			}
		} catch (IOException e) {
			// ignore
		}
		
		return result;
	}
	
}
