/*
 * Supplies search suggestions: for non-empty text it fetches up to five matches from a remote
 * search URL, parses the XML into AssetInfo items and returns them as a cursor of name, intro and
 * query columns. Empty text, a failed fetch or parse, or any exception falls back to the
 * recent-query list kept by SearchRecentSuggestionsProvider.
 */
package com.allavel.krtvapp;

import android.app.Application;
import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.allavel.common.AssetInfo;
import com.allavel.common.AssetListSaxHandler;
import com.allavel.common.ConfigData;
import com.allavel.common.KSHttpClient;
import com.allavel.common.ItemList;
import com.allavel.common.Logger;
import com.allavel.common.SystemConfigLoader;

import java.net.URLEncoder;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
	
	public static String authority = "com.allavel.krtvapp.SearchSuggestionProvider";
	SystemConfigLoader siteConfigs = null;
	
	private final class SuggestionCursor extends MatrixCursor {
		
		public SuggestionCursor(String[] columnNames) {
			super(columnNames);
		}
		
	}
	
	public SearchSuggestionProvider(){
		// Called in the constructor so the base class's recent-query storage is set up before any
		// query call.
		setupSuggestions(authority, DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES);
	}
	
	
	private ItemList parseSuggestions(String url) {

		ItemList itemList = null;
		
		itemList = new ItemList();            			
		AssetListSaxHandler orsh = new AssetListSaxHandler(this.getContext(),itemList);

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			// Any network or parse error sets the result to null, which the caller treats the same
			// as no matches.
			parser.parse(KSHttpClient.getStreamFromGet(url), orsh);
			
		} catch (Exception e) {
			e.printStackTrace();
			itemList = null;
		}

		return itemList;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Logger.log("SearchSuggestionProvider", "query begin");
		Cursor cursor = null;
		try{
			
			// Throws when selectionArgs is null or empty; the catch below then returns the
			// recent-query cursor.
			String query = selectionArgs[0];
			
			List<AssetInfo> infos = null;
		
			String[] columnNames =
			{ "_ID",
					SearchManager.SUGGEST_COLUMN_TEXT_1,
					SearchManager.SUGGEST_COLUMN_TEXT_2,
					SearchManager.SUGGEST_COLUMN_FORMAT,
					SearchManager.SUGGEST_COLUMN_QUERY };
			
			SuggestionCursor suggestCursor = new SuggestionCursor(columnNames);
	
			if(query!=null && !"".equals(query)){
				// Trimmed only after the empty check, so all-space text still goes to the server,
				// as an empty query.
				query=query.trim();
				
				// Swaps the row limit from 20 to 5 and inserts the URL-encoded text, e.g. "a b"
				// becomes "a+b"; the limit only changes if the template holds "&rows=20" exactly.
				String suggestUrl = UrlConstants.solrSearchUrl2.replace("&rows=20", "&rows=5").replace("{query}", URLEncoder.encode(query));
				
				siteConfigs = SystemConfigLoader.getInstance(((Application)this.getContext().getApplicationContext()));
				ConfigData cd = siteConfigs.getConfig();
				if (cd != null) {
					suggestUrl = suggestUrl + "&"
							+ cd.getQueryString(((Application)this.getContext()
									.getApplicationContext()));
				} else {
					Logger.log("SearchSuggestionProvider",
							"SiteConfigs is null");
				}
				Logger.log("SearchSuggestionProvider", suggestUrl);
				ItemList itemList = parseSuggestions(suggestUrl);
				if(itemList == null){
					infos = null;
				}
				else{
					infos = itemList.getItems();
				}

			}
			
			if(infos == null){
				cursor = super.query(uri,projection,selection,selectionArgs,sortOrder);
			}
			else{
				for (int i = 0; i < infos.size(); i++) {
					AssetInfo assetinfo = infos.get(i);
	
					// _ID is the row index, and the asset name fills both the first line and the
					// query sent when the suggestion is picked.
					suggestCursor.addRow(new String[] {
							Integer.toString(i), 
							assetinfo.getAssetName(),
							assetinfo.getIntro(), 
							"0",
							assetinfo.getAssetName() });
				}
				Logger.log("SearchSuggestionProvider", "query end");
				
				cursor = suggestCursor;
			}
		}
		catch(Exception e){
			e.printStackTrace();
			cursor = super.query(uri,projection,selection,selectionArgs,sortOrder);
		}
		
		return cursor;
	}


}
