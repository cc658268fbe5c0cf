/*
 * Worker thread that posts the given form parameters to a URL with Commons HttpClient. It deletes
 * the local file only when the server answers status 200 with a body of exactly "ok" once CRLF
 * pairs are removed. The file itself is not part of the request. Any exception is swallowed and
 * the file kept, and the connection is released either way.
 */
package com.allavel.krtvapp;

import com.allavel.common.StringUtils2;

import java.io.File;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

final class UploadThread2 extends Thread {
    final MovieAssetActivity movieAssetActivity;
    final String url;
    final File file;
    final NameValuePair[] params;

    UploadThread2(MovieAssetActivity movieAssetActivity, String str, NameValuePair[] nameValuePairArr, File file) {
        this.movieAssetActivity = movieAssetActivity;
        this.url = str;
        this.params = nameValuePairArr;
        this.file = file;
    }

    public final void run() {
        HttpClient httpClient = new HttpClient();
        PostMethod postMethod = new PostMethod(this.url);
        postMethod.setRequestBody(this.params);
        try {
            if (httpClient.executeMethod(postMethod) == 200 && "ok".equals(StringUtils2.replace(postMethod.getResponseBodyAsString(), "\r\n", ""))) {
                this.file.delete();
            }
        } catch (Exception e) {
        }
        postMethod.releaseConnection();
    }
}
