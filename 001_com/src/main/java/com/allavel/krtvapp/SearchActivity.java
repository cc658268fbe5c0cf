package com.allavel.krtvapp;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.view.View;
import android.widget.ListView;

import com.allavel.common.AssetListItem;
import com.allavel.common.AssetListSaxHandler;
import com.allavel.common.ItemList;
import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;
import com.allavel.common.SystemConfigLoader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The searchable screen: the catalogue entries matching the query of a SEARCH intent (extra
 * "query"), a page at a time.
 */
public class SearchActivity extends ListActivity {

	String logTag = "SearchActivity";

	Context context;

	SystemConfigLoader configProvider;

	SearchAdapter adapter;

	Handler handler = new SearchHandler(this);

	String searchUrl;

	// each fetch starts after the rows already listed
	boolean paginate = true;

	// the query asks for whole assets only (type 0), whose idx is 0
	boolean filterEmpty = false;

	View.OnClickListener footerClickListener = new SearchMoreListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.search_activity);
		NavigationBar.setupBottomBar(this);
		configProvider = SystemConfigLoader.getInstance(getApplication());
		adapter = new SearchAdapter(this);
		setListAdapter(adapter);

		findViewById(R.id.search_close).setOnClickListener(new CloseClickListener4(this));
		findViewById(R.id.search_again).setOnClickListener(new SearchClickListener4(this));
		findViewById(R.id.search_refresh).setOnClickListener(new RefreshSearchListener(this));
		findViewById(R.id.search_clear).setOnClickListener(new ClearSearchHistoryListener(this));
		findViewById(R.id.search_more).setOnClickListener(new SearchListClickListener(this));

		Intent intent = getIntent();
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY).trim();
			new SearchRecentSuggestions(this, getString(R.string.search_suggest_authority), 3)
					.saveRecentQuery(query, null);
			searchUrl = UrlConstants.solrSearchUrl2.replace("{query}", StringUtils2.encode(query, "UTF-8"));
			reload();
		}
	}

	/**
	 * Fetches the next page on a worker thread; SearchHandler shows it.
	 */
	void reload() {
		new SearchThread(this).start();
	}

	/**
	 * An empty list when the request or the parse fails.
	 */
	ItemList fetchList(String url) {
		ItemList list = new ItemList();
		try {
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			parser.parse(KSHttpClient.getStreamFromGet(url), new AssetListSaxHandler(this, list));
		} catch (Exception e) {
			Logger.error(logTag, "search failed: " + url, e);
			list.clear();
		}
		return list;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		AssetListItem i = (AssetListItem) adapter.getItem(position);
		Intent mIntent = new Intent();
		// Asset type "10" opens the episode screen; all other types open the gather pager.
		if (i.getAssetType().equals("10")) {
			mIntent.setClass(this, MovieEpisodeActivity.class);
		} else {
			mIntent.setClass(this, GatherViewPagerActivity.class);
		}
		mIntent.putExtra("assetKey", i.getKey());
		mIntent.putExtra("assetType", i.getAssetType());
		startActivity(mIntent);
	}
}
