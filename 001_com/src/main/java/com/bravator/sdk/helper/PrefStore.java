/*
 * Stores a string map as one serialized HashMap file under SdkUtils.baseDir, with the file name
 * chosen per instance. Every call reads the whole map, and setItem and removeItem write it back.
 * readMap and writeMap lock on LIMITVIEW_FILENAME no matter which file the instance uses, so all
 * instances share one lock.
 */
package com.bravator.sdk.helper;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import com.bravator.sdk.ad.SdkUtils;
import org.json.JSONObject;

public final class PrefStore extends AdControllerBase {
	public final static String LIMITVIEW_FILENAME = "view.config";
	public final static String ADURLTIME_FILENAME = "time.store";

	private Context context = null;
	private File file = null;

	public PrefStore(Context context, String storeFileName) {
		super();
		this.context = context;
		this.file = new File(SdkUtils.baseDir, storeFileName);
	}

	@JavascriptInterface
	public final boolean contains(String key) {
		return readMap().containsKey(key);
	}

	@JavascriptInterface
	public final boolean clear() {
		// Deletes the file and returns false if it did not exist; later reads see an empty map.
		return this.file.delete();
	}

	@JavascriptInterface
	public final String getItem(String key) {
		HashMap<String, String> map = readMap();
		String ret = "";

		// A missing key reads as "", as in KeyValueStore.getItem.
		if (map.containsKey(key))
			ret = map.get(key);

		return ret;
	}

	@JavascriptInterface
	public final String getAllItems() {
		HashMap<String, String> map = readMap();
		return new JSONObject(map).toString();
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, String> readMap() {
		synchronized (LIMITVIEW_FILENAME) {
			// This empty map is what callers get when the file is missing or cannot be read as a
			// map.
			HashMap<String, String> map = new HashMap<String, String>();

			ObjectInputStream in = null;
			try {
				in = new ObjectInputStream(new FileInputStream(file));
				map = (HashMap<String, String>) in.readObject();
			} catch (Exception ex) {
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception ex) {
					}
				}
			}

			return map;
		}
	}

	private boolean writeMap(HashMap<String, String> map) {
		synchronized (LIMITVIEW_FILENAME) {
			boolean ret = false;

			ObjectOutputStream out = null;
			try {
				// Creates the parent directories on the first write so the stream can open.
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}

				// Overwrites the whole file; returns false on any error, which setItem and
				// removeItem ignore.
				out = new ObjectOutputStream(new FileOutputStream(file));
				out.writeObject(map);
				out.flush();
				ret = true;
			} catch (Exception ex) {
				ret = false;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception ex) {
					}
				}
			}

			return ret;
		}
	}

	@JavascriptInterface
	public final void setItem(String key, String value) {
		// Read-modify-write of the whole file: every key is rewritten to change one.
		HashMap<String, String> map = readMap();
		map.put(key, value);
		writeMap(map);
	}

	@JavascriptInterface
	public final void removeItem(String key) {
		HashMap<String, String> map = readMap();
		map.remove(key);
		writeMap(map);
	}

	@JavascriptInterface
	public final int size() {
		HashMap<String, String> map = readMap();
		return map.size();
	}
}
