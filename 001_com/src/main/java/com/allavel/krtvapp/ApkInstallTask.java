/*
 * On success, copies an APK from the app's assets into its files directory, runs chmod 644 on it,
 * and sends an ACTION_VIEW intent with the package-archive MIME type so the system installer opens
 * it. The copy happens only when the target file does not exist yet, so an existing file is reused
 * as it is. If opening or copying the asset fails, the error is logged, the target file is deleted
 * and no installer starts.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allavel.common.Logger;
import com.allavel.common.task.SuccessCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

final class ApkInstallTask extends SuccessCallback {
     
	final MyKSActivity activity;
	
    ApkInstallTask(MyKSActivity activity){
     	this.activity = activity;
    }
    
    @Override
    public final void onSuccess(Context context, Map<String, Object> result) {
    	try {
    		Intent intent = new Intent();
    		String dataDir = activity.getFilesDir().getAbsolutePath();
    		File file=new File(dataDir, "TingPhone_3.1.1.3_55_xs-166.apk");
    		try {
    		final InputStream is = activity.getAssets().open("TingPhone_3.1.1.3_55_xs-166.apk");
    		if(!file.exists()) {
    			file.createNewFile();
    			// openFileOutput writes by name into getFilesDir(), the directory the File was
    			// built from, so the existence check and the writer refer to the same file.
    			FileOutputStream writer = activity.openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);
    			byte[] buffer = new byte[1024];
    			int length;
    			while ((length = is.read(buffer)) > 0) { 
    				writer.write(buffer, 0, length); 
    			} 
    			writer.close();
    			is.close(); 
    		}
    		try {
    			// A failing chmod is only printed and does not stop the install intent below.
    			String command = "chmod 644 " + dataDir + "/" + "TingPhone_3.1.1.3_55_xs-166.apk";
    			java.lang.Runtime.getRuntime().exec(command); 
    		} catch (IOException e1) {
    			e1.printStackTrace();
    		} 
    		} catch (Exception e) {  
    			Logger.error("",e.toString());
    			file.delete();
    			return;
    		}
    		String type = "application/vnd.android.package-archive";
    		intent.setAction(Intent.ACTION_VIEW);
    		intent.setDataAndType(Uri.fromFile(file), type);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		activity.startActivity(intent);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
