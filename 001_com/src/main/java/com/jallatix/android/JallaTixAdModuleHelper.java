/*
 * Static helpers for the ad slots that map a source URL to stable cache and temp file paths and
 * pull URL lists out of JSON blocks placed between comment markers in page text. They also cache
 * page templates, fill SDK placeholders and store per-ad tracking JSON. File names are the hex MD5
 * of the URL, so the same URL always maps to the same file. The storage root is external storage
 * unless its state marks it unusable, in which case JallaTixAppInfo.packageCacheDir is used. The
 * parsers return true when their markers are absent, so a page without a block yields an empty
 * list rather than a failure.
 */
package com.jallatix.android;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JallaTixAdModuleHelper {
	/**
	 * Returns null when the stored text does not parse as a JSON object. With isDel set, the file
	 * is deleted in the finally block even when parsing failed.
	 */
	protected synchronized static JSONObject readTrackData(String adUrl, boolean isDel){
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/JallaTix/Track/"+JallaTixURIUtility.encrypt(adUrl);
		File file = new File(""+path);
		String str = JallaTixFileUtility.readStringFromFile(file);
		JSONObject obj = null;
		try
		{
			obj = new JSONObject(str);
		}
		catch (JSONException e)
		{

		}
		catch (Exception e)
		{

		}
		finally{
			if(isDel)
				file.delete();
		}
		return obj;
	}
	
	/**
	 * Creates the Track directory first, then overwrites the same file that readTrackData reads
	 * for this adUrl.
	 */
	protected static void writeTrackData(String adUrl, JSONObject obj){
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/JallaTix/Track/"+JallaTixURIUtility.encrypt(adUrl);
		File file = new File(""+path);
		File parent = file.getParentFile();
		parent.mkdirs();
		JallaTixFileUtility.writeStringToFile(file, obj.toString());
	}
	
	/**
	 * Paths are appended rather than set, so callers pass empty builders. A passed digester is
	 * reset and reused, and null means a fresh MD5 instance. Returns false only when MD5 is
	 * unavailable; both parent directories are created before returning true.
	 */
	public static boolean generateCacheURLFormSourceURL(MessageDigest digester ,String sourceUrl, StringBuilder outPathBuilder, StringBuilder tempPathBuilder){
		try {
			if(digester == null)
				digester = MessageDigest.getInstance("MD5");
			digester.reset();
            byte[] data = digester.digest(EncodingUtils.getBytes(sourceUrl, "UTF-8"));
            char[] c = new char[data.length * 2];
            int index = 0;
            for (byte b : data) {
                // Each byte yields two lowercase hex digits, high nibble first. For example, byte
                // 0xA3 (int -93) masks to 0xA0 and shifts to 10, giving 'a', and its low nibble 3
                // gives '3'. A 16-byte digest gives a 32-character name.
                c[index++] = Character.forDigit((b & 0xF0) >> 4, 16);
                c[index++] = Character.forDigit((b & 0xF), 16);
            }
            String name = (new String(c)).trim();
            String state = Environment.getExternalStorageState();
            // These states count as no usable external storage, so the app's own cache directory
            // is used instead.
            if (Environment.MEDIA_UNMOUNTED.equals(state) ||
            		Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ||
            		Environment.MEDIA_UNMOUNTABLE.equals(state) ||
            		Environment.MEDIA_REMOVED.equals(state) ||
            		Environment.MEDIA_BAD_REMOVAL.equals(state) ||
            		Environment.MEDIA_NOFS.equals(state) ||
            		Environment.MEDIA_SHARED.equals(state))
            {
            	//没有SD卡就用包名可以读写内容下面的cache目录
            	outPathBuilder.append(JallaTixAppInfo.packageCacheDir+"/JallaTix/Cache/"+name);
            	tempPathBuilder.append(JallaTixAppInfo.packageCacheDir+"/JallaTix/Temp/"+name);
            }else{
            	//有SD卡
            	File directory = Environment.getExternalStorageDirectory();
            	outPathBuilder.append(directory.getAbsolutePath()+"/JallaTix/Cache/"+name);
            	tempPathBuilder.append(directory.getAbsolutePath()+"/JallaTix/Temp/"+name);
            }
            File outFile = new File(outPathBuilder.toString());
            File tempFile = new File(tempPathBuilder.toString());
            outFile.getParentFile().mkdirs();
            tempFile.getParentFile().mkdirs();
        } catch (NoSuchAlgorithmException e) {
        	return false;
        }
		return true;
	}

	
	/**
	 * Uses the same naming as generateCacheURLFormSourceURL but builds only the Cache path, so it
	 * equals that method's out path for the same URL. Returns null when MD5 is unavailable.
	 */
	public static File generateTemplateCacheUrlFromSourceUrl(MessageDigest digester ,String sourceUrl){
		try {
			File outFile = null;
			StringBuilder outPathBuilder = new StringBuilder();
			if(digester == null)
				digester = MessageDigest.getInstance("MD5");
			digester.reset();
            byte[] data = digester.digest(EncodingUtils.getBytes(sourceUrl, "UTF-8"));
            char[] c = new char[data.length * 2];
            int index = 0;
            for (byte b : data) {
                c[index++] = Character.forDigit((b & 0xF0) >> 4, 16);
                c[index++] = Character.forDigit((b & 0xF), 16);
            }
            String name = (new String(c)).trim();
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_UNMOUNTED.equals(state) ||
            		Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ||
            		Environment.MEDIA_UNMOUNTABLE.equals(state) ||
            		Environment.MEDIA_REMOVED.equals(state) ||
            		Environment.MEDIA_BAD_REMOVAL.equals(state) ||
            		Environment.MEDIA_NOFS.equals(state) ||
            		Environment.MEDIA_SHARED.equals(state))
            {
            	//没有SD卡就用包名可以读写内容下面的cache目录
            	outPathBuilder.append(JallaTixAppInfo.packageCacheDir+"/JallaTix/Cache/"+name);
            }else{
            	//有SD卡
            	File directory = Environment.getExternalStorageDirectory();
            	outPathBuilder.append(directory.getAbsolutePath()+"/JallaTix/Cache/"+name);
            }
            outFile = new File(outPathBuilder.toString());
            outFile.getParentFile().mkdirs();
            return outFile;
        } catch (NoSuchAlgorithmException e) {
        	
        }
		return null;
	}
	
	public static boolean parserAdData(String inputString, LinkedList<String> outList){
		// The payload starts after the 18-character begin marker. If either marker is missing, or
		// the first end marker comes before the payload start, there is nothing to parse and true
		// is returned.
		int begin = inputString.indexOf("/*ad_datas_begin*/");
		int end = inputString.indexOf("/*ad_datas_end*/");
		if(begin == -1 || end == -1 || begin+18>end)
			return true;
		inputString = inputString.substring(begin+18, end);
		try {
			JSONArray jsonArray = new JSONArray(inputString);
			for(int a = 0;a < jsonArray.length();a++){
				JSONObject jsonObject = jsonArray.getJSONObject(a);
				// Each entry's cache_items lists key names, and the value under each key present
				// in the entry is collected. A missing cache_items array throws, so the whole call
				// returns false, and items added before that point stay in outList.
				JSONArray cacheItems = jsonObject.getJSONArray("cache_items");
				if(cacheItems != null){
					for(int b = 0;b < cacheItems.length();b++){
						String key = cacheItems.getString(b);
						if(jsonObject.has(key)){
							if(key.equals("landingpage")){
								// Landing-page values that still contain the {#pid#} placeholder
								// are left out.
								if(!jsonObject.getString(key).contains("{#pid#}"))
									outList.add(jsonObject.getString(key));
							}else{
								outList.add(jsonObject.getString(key));
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public static boolean parserCacheData(String inputString, LinkedList<String> outList){
		// Follows the same marker rule as parserAdData, with a 15-character begin marker. The
		// block must be a JSON array of strings, and a parse error returns false while items
		// already added stay in outList.
		int begin = inputString.indexOf("/*cache begin*/");
		int end = inputString.indexOf("/*cache end*/");
		if(begin == -1 || end == -1 || begin+15>end)
			return true;
		inputString = inputString.substring(begin+15, end);
		try {
			JSONArray jsonArray = new JSONArray(inputString);
			for(int i = 0;i < jsonArray.length();i++){
				outList.add(jsonArray.getString(i));
			}
		} catch (JSONException e) {
			return false;
		}
		return true;
	}
	
	public static String parserTemplateCacheFromSourceUrl(String sourceUrl){
		String outStr = null;
		// Works cache-first: an existing file is read and returned as-is. Otherwise the template
		// from JallaTixHtmlUtility.getTemplate is saved with {#platform#} set to 2. A null or
		// blank template deletes the path and yields null, as does an unavailable MD5.
		File tempFile = JallaTixAdModuleHelper.generateTemplateCacheUrlFromSourceUrl(null, sourceUrl);
		if(tempFile != null){
			if(tempFile.exists()){
				outStr = JallaTixFileUtility.readStringFromFile(tempFile);
			}else{
				String templateStr = JallaTixHtmlUtility.getTemplate(sourceUrl);
				if(templateStr != null && !templateStr.trim().equals("")){
					outStr = templateStr.replace("{#platform#}", ""+2);
					JallaTixFileUtility.writeStringToFile(tempFile, outStr);
				}else{
					tempFile.delete();
				}
			}
		}
		return outStr;
	}
	
	public static String replaceSDKParam(String inputString, String CData, String requestUrl, String channelId) {
		int begin = inputString.indexOf("/*SDKParamStart*/");
		int end = inputString.indexOf("/*SDKParamEnd*/");
		// 17 is the length of the start marker. As in the parsers, text without a proper block is
		// returned unchanged.
		if (begin == -1 || end == -1 || begin + 17 > end)// 长度必须大于17
			return inputString; // 必须包含这两个东西才能继续
		try
		{
			// Only the text between the markers is rewritten, so placeholders elsewhere in the
			// page stay as they are.
			String paramStr = inputString.substring(begin + 17, end);
			paramStr = paramStr.replace("{#uidt#}", "3");
			paramStr = paramStr.replace("{#pid#}", requestUrl);
			paramStr = paramStr.replace("{#aid#}", "");
			paramStr = paramStr.replace("{#gid#}", "");
			paramStr = paramStr.replace("{#token#}", "");
			paramStr = paramStr.replace("{#imei#}", JallaTixDeviceInfo.imei);
			paramStr = paramStr.replace("{#cpu#}", "0");
			paramStr = paramStr.replace("{#sim#}", JallaTixDeviceInfo.simSerialNum);
			paramStr = paramStr.replace("{#sdkv#}", "5.3.3");
			paramStr = paramStr.replace("{#uid#}", JallaTixDeviceInfo.deviceID);
			paramStr = paramStr.replace("{#mt#}", Build.MODEL);
			paramStr = paramStr.replace("{#ns#}", ""+JallaTixDeviceInfo.getNetWorkState(JallaTixAppInfo.appContext));
			paramStr = paramStr.replace("{#ijb#}",""+1);
			paramStr = paramStr.replace("{#pf#}", ""+2);
			paramStr = paramStr.replace("{#sv#}", android.os.Build.VERSION.RELEASE);
			paramStr = paramStr.replace("{#loc#}", JallaTixGPSModule.getInstance().getLocation());
			// Null channel, odin and CData values are replaced by empty strings instead of being
			// passed to replace.
			if (JallaTixAppInfo.deployChannel != null)
			{
				paramStr = paramStr.replace("{#cn#}", JallaTixAppInfo.deployChannel);
				paramStr = paramStr.replace("{#ich#}", JallaTixAppInfo.deployChannel);
			}
			else
			{
				paramStr = paramStr.replace("{#cn#}", "");
				paramStr = paramStr.replace("{#ich#}", "");
			}
			paramStr = paramStr.replace("{#oid#}", "1");
			paramStr = paramStr.replace("{#openid#}", "");
			if (JallaTixDeviceInfo.odin != null)
				paramStr = paramStr.replace("{#odid#}", JallaTixDeviceInfo.odin);
			else
				paramStr = paramStr.replace("{#odid#}", "");
			paramStr = paramStr.replace("{#mid#}", JallaTixDeviceInfo.imei);
			if (CData != null)
				paramStr = paramStr.replace("{#cdata#}", CData);
			else
				paramStr = paramStr.replace("{#cdata#}", "");
			paramStr = paramStr.replace("{#themecolor#}", "");
			paramStr = paramStr.replace("{#showfeedback#}", "");
			paramStr = paramStr.replace("{#emailaddress#}", "");
			paramStr = paramStr.replace("{#emailtitle#}", "");
			paramStr = paramStr.replace("{#emailcontent#}", "");
			paramStr = paramStr.replace("{#reviewurl#}", "");
			paramStr = paramStr.replace("{#blogurl#}", "");
			paramStr = paramStr.replace("{#companyurl#}", "");
			paramStr = paramStr.replace("{#company#}", "");
			paramStr = paramStr.replace("{#dist#}", channelId);
			paramStr = paramStr.replace("{#screenw#}", ""+JallaTixDeviceInfo.screenWidth);
			paramStr = paramStr.replace("{#screenh#}", ""+JallaTixDeviceInfo.screenHeight);
			String headStr = inputString.substring(0, begin+17);
			String footStr = inputString.substring(end, inputString.length());
			StringBuilder adHtmlString = new StringBuilder(headStr);
			adHtmlString.append(paramStr);
			adHtmlString.append(footStr);
			inputString = adHtmlString.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Any exception in the block is printed and the original text is returned, because
		// inputString is reassigned only after the full rebuild.
		return inputString;
	}
}
