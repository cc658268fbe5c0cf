/*
 * Picks a fullscreen ad loader from a network type string while it is being constructed, and keeps
 * the loader in a private field. The trimmed type is matched exactly and case-sensitively against
 * known names. An unmatched type still gets the Kuaishou loader when the AdInfo has a non-empty
 * adSource. Otherwise no loader is built, and a delayed message goes to the callback through a
 * TimeoutHandler.
 */
package com.adwhirl.fullad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.allavel.adwhirl.AdInfo;

public final class FullscreenAdapterFactory {
    
    /**
     * The adapter.
     */
    private FullScreenAdAdapter adapter = null;
    
    /**
     * Constructor.
     * 
     * @param type type
     * @param context context
     * @param handler handler
     * @param info info
     */
    public FullscreenAdapterFactory(String type, Activity context, Handler.Callback handler, AdInfo info) {
    	// A null or blank type builds nothing and schedules nothing, so the callback gets no
    	// message at all.
    	if (type != null && type.trim().length() > 0) {
            type = type.trim();

            Log.d("AdWhirl SDK", "Fullscreen adType: " + type);
            
            if (type.equals("gdt")) {
                adapter = new GdtFullAd(context, handler);
            } else if (type.equals("ixrilix")) {
                adapter = new IxriLixFullAd(context, handler);
            } else if (type.equals("domob")||type.equals("rtdomob")) {
                adapter = new DomobFullAd(context, handler);
            }
            else {
            	// For type "kuaishou" the check stops before reading info. Any other unmatched
            	// type reads info.adSource, so info must not be null. For example, type "abc" with
            	// adSource "x" gets the Kuaishou loader.
            	if(type.equals("kuaishou") || (info.adSource!= null && !"".equals(info.adSource)))
            	{
            		adapter = new KuaishouSplashLoader(context, handler, info);
            	}else {
            		 // No adapter for this type: pass message 1 to the callback after 3 seconds
            		 Message message = new Message();
            		 message.what = 1;
            		 // A Handler made with no Looper argument binds to the calling thread's
            		 // Looper. That thread must therefore have one, and the callback later runs on
            		 // it.
            		 TimeoutHandler h = new TimeoutHandler(this, handler);
            		 h.sendMessageDelayed(message, 3000);
				}
            }
    	}
    }
}
