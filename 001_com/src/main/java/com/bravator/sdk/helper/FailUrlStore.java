/*
 * Keeps a file-backed list of URLs whose requests failed, so page script can retry them later.
 * sendingInfo is the main entry point: a successful send triggers a retry of every stored URL, and
 * a failed send appends the URL to the list. Each operation reads the whole list from the app
 * files directory, changes it, and writes it back. readList and writeList lock on the same string
 * constant, so every instance in the process goes through one lock for file access.
 */
package com.bravator.sdk.helper;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import com.bravator.sdk.ad.ResponseParser;

public final class FailUrlStore extends AdControllerBase {
	public final static String WQ_FAILURL_FILENAME = "WQFailUrlFile.cache";	
	/**
	 * Threshold and batch size for dropping the oldest entries in readList; a list of 201 entries
	 * comes back as 181.
	 */
	private final int maxEntries = 200;
	private final int trimCount = 20;
	
	private Context context = null;
	private File file = null;

	public FailUrlStore(Context context) {
		super();
		this.context = context;
		this.file = new File(context.getFilesDir(), WQ_FAILURL_FILENAME);
	}
	
	@JavascriptInterface
	public final int getFailUrlCount(int unused){
		ArrayList<String> failedUrls = readList();
		return failedUrls.size();
	}

	@JavascriptInterface
	public final String getFailUrlsString(){
		StringBuilder sb = new StringBuilder();
		ArrayList<String> failedUrls = readList();
		for(String url : failedUrls){
			sb.append(url+"\n");
		}
		return sb.toString();		
	}
	
	/**
	 * 清理失败列表文件内容
	 */
	@JavascriptInterface
	public final void removeAllFailUrls(){
		writeList(new ArrayList<String>());
	}
	
	/**
	 * 删除指定的失败URL地址
	 */
	@JavascriptInterface
	public final void removeFailUrl(String failUrl){
		ArrayList<String> failedUrls = readList();
		// remove(Object) drops only the first equal entry, so a URL saved twice is still stored
		// once afterwards.
		failedUrls.remove(failUrl);
		writeList(failedUrls);
	}
	
	/**
	 * 发送保存的失败url地址，并删除已成功的地址
	 */
	@JavascriptInterface
	public final void resendFailInfos(){
		ArrayList<String> failedUrls = readList();
		// Iterates over its own copy of the list, while removeFailUrl rereads and rewrites the
		// file for each URL that succeeds.
		for(String url : failedUrls){
			if(trySend(url)){
				removeFailUrl(url);
			}
		}
	}
	
	/**
	 * 尝试保存一条URL失败地址
	 */
	@JavascriptInterface
	public final void saveFailUrl(String failUrl){
		// Invalid URLs are dropped silently, and duplicates are kept.
		if(URLUtil.isValidUrl(failUrl)){
			ArrayList<String> failedUrls = readList();
			failedUrls.add(failUrl);
			writeList(failedUrls);
		}
	}
	
	/**
	 * 根据指定的URL地址尝试发送，如果失败就存为失败URL，如果成功就发送本地保存的失败URL
	 */
	@JavascriptInterface
	public final void sendingInfo(String urlString){
		if(trySend(urlString)){		
			resendFailInfos();
		} else {
			saveFailUrl(urlString);
		}
	}
	
	
	@SuppressWarnings("unchecked")
	private ArrayList<String> readList() {
		synchronized (WQ_FAILURL_FILENAME) {
			ArrayList<String> list = null;

			ObjectInputStream in = null;
			try {
				// A missing file means nothing has failed yet, and is returned as an empty list.
				if (!file.exists()) {
					return new ArrayList<String>();
				}

				in = new ObjectInputStream(new FileInputStream(file));
				// Anything other than a stored ArrayList, or a file that cannot be read, yields an
				// empty list. An oversized list is trimmed from the front only in the returned
				// copy, which is persisted when the caller next writes.
				Object obj = in.readObject();
				if (obj != null && obj instanceof ArrayList) {
					list = (ArrayList<String>) obj;
				} else {
					return new ArrayList<String>();
				}
				
				//如果读取的条数大于200条，就删除最老的20条记录
				if(list.size() > maxEntries)
					for(int i = 0; i < trimCount; i++)
						list.remove(0);
				
			} catch (Exception ex) {
				list = new ArrayList<String>();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception ex) {
					}
				}
			}

			return list;
		}
	}

	private void writeList(ArrayList<String> list) {
		synchronized (WQ_FAILURL_FILENAME) {
			ObjectOutputStream out = null;
			try {
				File dir = file.getParentFile();
				if(!dir.exists()){
					dir.mkdirs();
				}
				// Append mode false truncates the file, so it always holds just the latest list;
				// write errors are ignored.
				out = new ObjectOutputStream(new FileOutputStream(file, false));
				out.writeObject(list);
				out.flush();
			} catch (Exception ex) {
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception ex) {
					}
				}
			}
		}
	}
	
	/**
	 * Success means fetch returned without throwing; the response body is not used.
	 */
	private boolean trySend(String urlString){
		try {			
			new ResponseParser(context).fetch(urlString);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
