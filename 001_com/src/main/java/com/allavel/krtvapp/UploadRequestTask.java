/*
 * Background thread that posts the given name-value pairs to a URL with Commons HttpClient. It
 * deletes the local file only when the server answers HTTP 200 with a body equal to "ok" after
 * CRLF pairs are removed.
 */
package com.allavel.krtvapp;

import java.io.File;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

import com.allavel.common.StringUtils2;

final class UploadRequestTask extends Thread {
	private String url;
	private NameValuePair[] pairs;
	private File file;
	private GatherViewPagerActivity activity;
	
	UploadRequestTask(GatherViewPagerActivity vpActivity, String url, NameValuePair[] pairs, File file){
		this.activity = vpActivity;
		this.url = url;
		this.pairs = pairs;
		this.file = file;
	}
	
	@Override
	public final void run(){
		HttpClient httpClient=new HttpClient();
		PostMethod postMethod=new PostMethod(url);
		postMethod.setRequestBody(pairs);
		try{
			int resultCode = httpClient.executeMethod(postMethod);
			if (resultCode == HttpStatus.SC_OK){
				String response=postMethod.getResponseBodyAsString();
				// Only "\r\n" sequences are stripped, so a body such as "ok\n" or " ok" leaves the
				// file in place.
				String responseStr = StringUtils2.replace(response, "\r\n", "");
				
				if ("ok".equals(responseStr)) {
					file.delete();
				}
			}
		} catch (Exception e) {
			// 上传失败时保留文件
		}
		
		// Runs whether or not the request succeeded, since every Exception thrown above is caught.
		postMethod.releaseConnection();
	}
}
