/*
 * Runnable that issues a GET for one address through KSHttpClient and reads the whole response,
 * which is then discarded; only the request itself has an effect.
 */
package com.allavel.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

final class UrlFetchTask implements Runnable
{
        final Context context;
        final String url;

        UrlFetchTask(Context context, String url)
        {
                this.context = context;
                this.url = url;
        }

        public final void run()
        {
                try {
                	BufferedReader in = new BufferedReader(
                            new InputStreamReader(KSHttpClient.getStreamFromGet(context, url)));
                	StringBuffer sb = new StringBuffer("");
                	String line = "";
                	// Lines are collected into sb with CRLF endings, but the text is never
                	// returned or stored.
                	while ((line = in.readLine()) != null)
                    {
                            sb.append(line + "\r\n");
                    }
                	in.close();
                } catch (Exception e) {
                	// failures are ignored silently
        	}
        }
}
