/*
 * Base screen for a single asset. onCreate reads the "assetKey" and "assetType" extras from the
 * launching intent and looks the asset up in the shared AssetCache. It then attaches the
 * remote-control listener to the remote-control button when the current layout has one.
 */
package com.allavel.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.allavel.CloudShare.DeviceRecord;
import com.allavel.R;
import com.allavel.common.AssetCache;
import com.allavel.common.AssetInfo;

import java.util.List;

public class BaseAssetActivity extends Activity {
    private Context context = null;
    private AssetInfo asset = null;
    private String assetKey = null;
    private String assetType = null;
    private List<DeviceRecord> cloudShares = null;
    /**
     * The listener is built by the field initializer, so it exists before onCreate runs, and
     * subclasses can attach it to views of their own.
     */
    public View.OnClickListener remoteControlListener = new RemoteControlListener(this);
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        Intent intent = this.getIntent();        
        String key = intent.getStringExtra("assetKey");
        String type = intent.getStringExtra("assetType");
        // The key and type are null when the intent lacks those extras, and they are passed to the
        // cache unchanged.
        asset = AssetCache.getInstance().getAsset(key, type, this.getApplication());
        
        Button rcBtn = (Button)this.findViewById(R.id.remoteControlPanel_btn);
		if ( rcBtn != null )
        	rcBtn.setOnClickListener(remoteControlListener);
	}
	
	private String tag = "BaseAssetActivity";
}
