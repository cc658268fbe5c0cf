/*
 * Tab screen with two tabs, a family list and a software recommendation list, each backed by its
 * own activity intent. onCreate sets the layout, runs the base class's onCreate, adds both tabs,
 * and wires the optional close and home buttons plus a tab-change listener.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.allavel.common.activity.BaseTabActivity;
import com.allavel.ksfamily.KSFamilyListActivity;

public class ExchangeTabListActivity extends BaseTabActivity {
	
	private TabHost tabHost;
	
	/**
	 * The label text serves as the tab's tag and is also shown in the inflated tab_indicator view
	 * when that view has tv_tab. Tabs appear in the order this method is called.
	 */
	private void addTab(String labelId, Intent intent){  
        TabHost.TabSpec spec = tabHost.newTabSpec(labelId); 
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null); 
        TextView title = (TextView) tabIndicator.findViewById(R.id.tv_tab);
        if(title!=null)
        	title.setText(labelId);
        
        tabHost.addTab(spec.setIndicator(tabIndicator).setContent(intent));  
  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.exchangetablist);	
		super.onCreate(savedInstanceState);
		
		tabHost = getTabHost();
		addTab("家族", new Intent(this, KSFamilyListActivity.class));
        addTab("软件推荐", new Intent(this, ExchangeListActivity.class));
		
		Button closeBtn = (Button) this.findViewById(R.id.logout_back_button);
		if(closeBtn!=null){
			closeBtn.setOnClickListener(new ExchangeCloseListener(this));
		}
		
		Button homeBtn = (Button) this.findViewById(R.id.btngohome);
		if(homeBtn!=null){
			homeBtn.setVisibility(View.VISIBLE);
			homeBtn.setOnClickListener(new ExchangeHomeClickListener(this));
		}
		
		getTabHost().setOnTabChangedListener(new TabChangeListener(this));

	}
	
}
