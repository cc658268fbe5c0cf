/*
 * Keeps AssetInfo records in a lazily created singleton map of soft references keyed by key plus
 * "_" plus asset type. On a miss, getAsset queries AppConfig.solrSearchUrl with key and type
 * filters, streams the XML reply through AssetListSaxHandler, and returns the first parsed record
 * or null. The handler itself stores each parsed record with a positive asset id via putAsset, so
 * the map is filled as a side effect of parsing rather than by getAsset.
 */
package com.allavel.common;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public final class AssetCache {
    private static AssetCache instance = null;
    static String logTag = "VideoAssetMap";
    /**
     * The garbage collector may clear these references under memory pressure, so a hit needs both
     * the reference and its target to be non-null.
     */
    private HashMap<String, SoftReference<AssetInfo>> cache = new HashMap<>();

    protected AssetCache() {
    }

    /**
     * Every failure path returns the list as it stands, holding whatever docs finished before the
     * error; a null stream returns it empty.
     */
    private static ItemList parseAssets(String urlString, Application _context) {
        ItemList items = new ItemList();
        AssetListSaxHandler assetHandler = new AssetListSaxHandler(_context, items);
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            InputStream is = KSHttpClient.getStreamFromGet(_context, urlString);
            if (is != null) {
                sp.parse(is, assetHandler);
            }
            return items;
        } catch (SAXException e) {
            e.printStackTrace();
            return items;
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
            return items;
        } catch (IOException e3) {
            e3.printStackTrace();
            return items;
        } catch (ParserConfigurationException e4) {
            e4.printStackTrace();
            return items;
        } catch (Exception e5) {
            e5.printStackTrace();
            return items;
        }
    }

    public static AssetCache getInstance() {
        if (instance == null) {
            instance = new AssetCache();
        }
        return instance;
    }

    public final AssetInfo getAssetById(long id, String assetType, Application _context) {
        // For id 42 and type "11" the lookup key is "42_0" and the cache key is "42_0_11".
        return getAsset(String.valueOf(id) + "_0", assetType, _context);
    }

    public final AssetInfo getAsset(String key, String assetType, Application _context) {
        AssetInfo asset;
        String cacheKey = String.valueOf(key) + "_" + assetType;
        SoftReference<AssetInfo> oObject = this.cache.get(cacheKey);
        if (oObject != null && oObject.get() != null) {
            return oObject.get();
        }
        // "%3A" is the URL-encoded colon, so the query adds the filters key:<key> and
        // assetType:<type>.
        ItemList items = parseAssets(String.valueOf(AppConfig.solrSearchUrl) + "&fq=key%3A" + key + "&fq=assetType%3A" + assetType, _context);
        if (items == null || items.items.size() <= 0) {
            asset = null;
        } else {
            asset = items.items.get(0);
        }
        return asset;
    }

    public final void putAsset(String key, String assetType, AssetInfo asset) {
        String cacheKey = String.valueOf(key) + "_" + assetType;
        this.cache.put(cacheKey, new SoftReference<>(asset));
    }
}
