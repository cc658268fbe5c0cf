/*
 * Wraps one SharedPreferences file as a string key-value store callable from page script, and also
 * tracks ad ids as marker files in the app cache directory. Every write commits synchronously. The
 * next-client-HTML methods are fixed keys built on setItem and getItem. A cached ad is recorded
 * only as an empty file named by its id, and the file's presence is the whole record.
 */
package com.bravator.sdk.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import com.bravator.sdk.AdSlot;
import org.json.JSONObject;

/**
 * 用来保存广告在SharedPreferences中的各项信息
 */
public final class KeyValueStore extends AdControllerBase
{
	/**
	 * Preferences file opened by the single-argument and AdSlot constructors.
	 */
	public static final String WQ_KEYVALUE_FILENAME = "WQKeyValue";	
	public static final String WQ_AD_STORE = "WQAdStore";	
	
	public static final String DAILY_VIEW_SUM_KEY = "daily_view_sum"; //当天展示统计计数
	public static final String DAILY_VIEW_LIMIT_KEY = "daily_view_limit"; //当前广告展示上限

	private Context context = null;
	private SharedPreferences prefs = null;
	
	public KeyValueStore(Context context)
	{
		this(context, WQ_KEYVALUE_FILENAME);
	}

	public KeyValueStore(Context context, String xmlFileName)
	{
		super();
		this.context = context;
		this.prefs = context.getSharedPreferences(xmlFileName, Context.MODE_PRIVATE);
	}

	/**
	 * The AdSlot argument is not kept; this opens the default file, like KeyValueStore(Context).
	 */
	public KeyValueStore(AdSlot store, Context mcontext)
	{
		this.context = mcontext;
		prefs = this.context.getSharedPreferences(WQ_KEYVALUE_FILENAME, Context.MODE_PRIVATE);
	}

	@JavascriptInterface
	public final boolean contains(String key)
	{
		return prefs.contains(key);
	}

	@JavascriptInterface
	public final void clear()
	{
		Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

    /**
     * 用来向SDK前端提供预缓存的格式化Json串
     */
    @JavascriptInterface
    public final String getAllItems()
    {
        // "{}" is returned if building the JSON fails.
        String ret = "{}";

        try
        {
            Map<String, ?> map = getItemMap();
            JSONObject obj = new JSONObject(map);
            ret = obj.toString();
        }
        catch (Exception ex)
        {
        }

        return ret;
    }
    
    /**
     * 向SDK前端提供广告自身Key Value值
     */
	@JavascriptInterface
	public final String getItem(String key)
	{
		// A missing key reads as the empty string, so a stored "" and an absent key look the same;
		// use contains to tell them apart.
		return prefs.getString(key, "");
	}

	/**
	 * 获取KeyValueStore中的所有信息
	 */
	@SuppressWarnings("unchecked")
	public final Map<String, String> getItemMap()
	{
		// The cast is unchecked; values are strings as long as they were written through setItem.
		return (Map<String, String>) prefs.getAll();
	}

	private final static String NEXTCLIENTHTML_URL_KEY = "WQNextClientHtmlURL";
	private final static String NEXTCLIENTHTML_EXPIREDTIME_KEY = "WQNextClientHtmlURL_Expired";
	
	@JavascriptInterface
	public final void setNextClientHtmlURL(String url, String expiredTime)
	{
		setItem(NEXTCLIENTHTML_URL_KEY, url);
		setItem(NEXTCLIENTHTML_EXPIREDTIME_KEY, expiredTime);
	}

	@JavascriptInterface
	public final String getNextClientHtmlUrl()
	{
		return getItem(NEXTCLIENTHTML_URL_KEY);
	}

	@JavascriptInterface
	public final String getNextClientHtmlExpireTime()
	{
		return getItem(NEXTCLIENTHTML_EXPIREDTIME_KEY);
	}
	
	@JavascriptInterface
	public final void setItem(String key, String val)
	{
		Editor editor = prefs.edit();
		editor.putString(key, val);
		editor.commit();
	}

	@JavascriptInterface
	public final void removeItem(String key)
	{
		Editor editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}
	
	/**
	 * 统计保存的条目数
	 */
	@JavascriptInterface
	public final int size()
	{
		// Counts every key in the file, including the next-client-HTML entries.
		return prefs.getAll().size();
	}
	
	
	@JavascriptInterface
	public final boolean isAdCached(String adid)
	{
		File f = cacheFile(adid);
		
		// An adid that resolves outside the cache directory gives null, which reads as not cached.
		boolean b = f != null && f.exists();
		return b;
	}
	
	@JavascriptInterface
	public final void setAdCached(String adid)
	{
		// createNewFile leaves an existing file alone, and IO errors are ignored.
		if(!isAdCached(adid))
		{			
			File f = cacheFile(adid);
			
			try {
				if (f != null)
					f.createNewFile();
			} catch (IOException e) {				
			}
		}
	}
	
	@JavascriptInterface
	public final void removeAdCache(String adid)
	{
		File f = cacheFile(adid);
		if (f != null)
			f.delete();
	}

	/**
	 * Canonicalizing resolves ".." segments and links, so "../x" lands outside the directory and
	 * yields null. The trailing separator in the prefix also rejects a path that is the cache
	 * directory itself.
	 */
	private File cacheFile(String adid)
	{
		File dir = context.getCacheDir();
		File f = new File(dir, adid);
		try {
			if (f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator))
				return f;
		} catch (IOException e) {
		}
		return null;
	}
}
