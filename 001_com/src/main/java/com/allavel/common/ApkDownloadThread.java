/*
 * Background thread that downloads one app's APK into the app's "update" directory, naming the
 * file after the app, and reports an IOException through UpdateUtil.postAbortMessage.
 */
package com.allavel.common;

import com.allavel.ksfamily.AppInfo;

import java.io.IOException;

final class ApkDownloadThread extends Thread {
    final AppInfo appInfo;

    ApkDownloadThread(AppInfo appInfo2) {
        this.appInfo = appInfo2;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        try {
            // getDir mode 1 is Context.MODE_WORLD_READABLE; an app named "Foo" ends up at
            // .../update/Foo.apk.
            String apkPath = String.valueOf(UpdateUtil.context.getDir("update", 1).getAbsolutePath()) + "/" + this.appInfo.getName() + ".apk";
            Logger.info(UpdateUtil.TAG, "downloadAPK start");
            // The flag goes in under this thread's id before the transfer starts, so the entry
            // already exists when downloadFile receives that same id.
            UpdateUtil.downloadRunning.put(getId(), true);
            UpdateUtil.downloadFile(this.appInfo.getDownloadUrl(), apkPath, getId());
        } catch (IOException e) {
            UpdateUtil.postAbortMessage();
        }
    }
}
