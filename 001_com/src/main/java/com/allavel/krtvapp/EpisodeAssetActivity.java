/*
 * Episode screen built on AssetActivity. onCreate reads the position, asset keys, asset type, list
 * URL and page numbers passed in the intent. It may swap the search box for a cloud share button,
 * then loads video info behind a LoadingDialog. loadPage starts an EpisodeListLoadThread per
 * request, parseXml turns the XML at a list URL into an ItemList, and dataHandler carries messages
 * to the UI thread. When request 1 returns RESULT_OK, the next-episode button is clicked to
 * continue playback.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.AssetListSaxHandler;
import com.allavel.common.KSHttpClient;
import com.allavel.common.ItemList;
import com.allavel.common.Logger;
import com.allavel.common.task.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 
 * 
 * 剧集页面
 * 
 */

public class EpisodeAssetActivity extends AssetActivity{
  
	private String logTag2="EpisodeAssetActivity";
	EpisodeAssetActivity thisActivity;    //本Activity	
	/**
	 * Id of the thread most recently started by loadPage; -1 before any.
	 */
	long dataThreadId=-1;  //新开线程id	
	int position = 0;
	int currentPage;
	int totalPages;
	String[] assetKeys=null;
	String assetType2="";
	String listUrl="";
	final List<String> keys = new ArrayList<String>();
    View.OnClickListener nextPageClickListener = new EpisodePagerClickListener(this);
    
    Handler dataHandler=new EpisodeListHandler(this);// use Handler to pop msg to UI主线程
    
    View.OnClickListener refreshClickListener = new AssetReloadClickListener(this);

    public View.OnClickListener cloudShareClickListener = new CloudShareSwitchListener(this);
    
	// 显示所有选集
	void loadVideoInfo(boolean isReload){
		// Uses thisActivity, which onCreate assigns before calling this method; calling it earlier
		// would pass null to the dialog.
		LoadingDialog preLoadingDialog = new LoadingDialog(this.thisActivity);
		preLoadingDialog.setLoadingMessage(this.getString(R.string.get_videoinfo_ing));
		AssetLowBitrateTask preloadTask = new AssetLowBitrateTask(this);
		AssetInfoLoadedCallback preloadCallback = new AssetInfoLoadedCallback(this, isReload);
		AssetLoadErrorCallback preLoadingError = new AssetLoadErrorCallback(this);
		preLoadingDialog.setTask(preloadTask);
		preLoadingDialog.setSuccessCallback(preloadCallback);
		preLoadingDialog.setErrorCallback(preLoadingError);
		preLoadingDialog.execute();
	}
	
	//根据页面执行更新请求
	protected final synchronized void loadPage(int loadType) {
		// Synchronized so creating the thread and updating dataThreadId happen together; the id is
		// stored before start, so the field always names the latest load thread.
		Thread dataThread=new EpisodeListLoadThread(this,loadType);
		dataThreadId=dataThread.getId();
		Logger.debug(logTag2, "Change DataThreadId to "+dataThreadId);
		dataThread.start();
	}		

	//从地址读取并解析剧集列表，失败时返回null
	public final ItemList parseXml(String epiListUrl){		
		// Returns null on any failure: a null stream becomes an IOException, and it, like network
		// or SAX errors, ends in the catch that discards the list.
		ItemList ilu=new ItemList();
		InputStream inputStream = null;
		//利用SAX协议解析XML数据		
        AssetListSaxHandler listSaxHandler = new AssetListSaxHandler(this,ilu);
        SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			inputStream = KSHttpClient.getStreamFromGet(epiListUrl);
			if(inputStream == null)
				throw new IOException("inputStream is null:" + epiListUrl);
			parser = factory.newSAXParser();
			parser.parse(inputStream, listSaxHandler);
		} catch (Exception e) {
			e.printStackTrace();
			ilu=null;
		}
		return ilu;		
	}
	
	// 初始化
	@Override
	public final void initData() {
		super.initData();
	}

	// 界面初始化
	@Override
	public final void initViews() {
		super.initViews();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){    
		Logger.info("CheckStartActivity", "onActivityResult and resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {    
            case 1:    
            	// A request 1 result of RESULT_OK moves to the next episode: immediatePlay is set
            	// and the next button clicked, but only if it exists and is enabled, so playback
            	// stops after the last episode.
            	if(resultCode == Activity.RESULT_OK){  

            		Button b = (Button)this.findViewById(R.id.btnNext);  
                    if(b!=null && b.isEnabled()){
                    	immediatePlay = PLAY_IMMEDIATE;
                    	Toast.makeText(this, "前往播放下一集", Toast.LENGTH_SHORT).show();
                    	b.performClick(); //模拟点击下一集按钮
                    }        				
            	}
            	break;            
            default:    
            }        
	}
	

	/**
	 * Activity创建及初始化第一步，获取页面元素，加载数据
	 * @param savedInstanceState
	 */
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.move_asset_activity_head);
  	  	super.onCreate(savedInstanceState);
  	  	Logger.debug("EpisodeAssetActivity", "Working");
  	  	
		this.thisActivity = this; // 设置本Activity对象
		
		//获取上一Activity传递过来的数据
		Intent intent=this.getIntent();  
		// Position and page numbers default to 0 when the caller omits them.
		position=intent.getIntExtra("position", 0);
		assetKeys=intent.getStringArrayExtra("assetKeys");
		assetType2=intent.getStringExtra("assetType");
		this.listUrl=intent.getStringExtra("listUrl");
		this.currentPage = intent.getIntExtra("currPage", 0);
		this.totalPages = intent.getIntExtra("totalPage", 0);
		Logger.debug("====================", "currPage=" + currentPage + ",totalPage=" + totalPages);
		// The button swap is driven by a string resource compared with "true", not by a user
		// preference.
		if("true".equals(this.getString(R.string.setting_cloudshare_machinecode_display))){ //控制按钮显示
			TextView machinecode = (TextView)this.findViewById(R.id.cloudShareSwitch);
			TextView search = (TextView)this.findViewById(R.id.searchEditText);
			if(search != null)
				search.setVisibility(View.GONE);
			if(machinecode != null){
				machinecode.setVisibility(View.VISIBLE);
				machinecode.setText("云分享");
				machinecode.setOnClickListener(cloudShareClickListener);
			}
		}

		this.loadVideoInfo(false);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
	    switch (item.getItemId()) {
	    case R.id.menu_refresh:
	    	refreshClickListener.onClick(this.findViewById(R.id.menu_refresh));
	        break;
	    default:
	    	result = super.onOptionsItemSelected(item);
	    }
		return result;
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
