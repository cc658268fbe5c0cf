/*
 * Shows a full screen image ad described by an AdInfo. The constructor starts a 5 second timer and
 * a background thread that downloads and decodes custom.imageUrl. The thread posts success or
 * failure to the main-thread handler unless the timer has already fired. On success the handler
 * reports what 0 to the shared static callback, stores the image in the static bitmap field and
 * starts KuaishouFullAdActivity with the AdInfo. Failure, timeout or a call to finished() report
 * what 1 instead.
 */
package com.adwhirl.eventfulladapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.adwhirl.activity.KuaishouFullAdActivity;
import com.allavel.adwhirl.AdInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Full screen ad built from a server-supplied AdInfo: downloads its image, then opens
 * KuaishouFullAdActivity. Reports to the callback with what 0 when the ad is shown and 1 when the
 * caller should move on.
 */
public class GmAdWhirlEventAdapter_cn_fulladkuaishou implements
		IGmAdWhirlEventAdapter_FullAd 
{
	private static final int IO_BUFFER_SIZE = 4 * 1024;
	
	/**
	 * Static so finished() can report without an instance; building a new adapter replaces the
	 * callback of the previous one.
	 */
	public static Handler.Callback callback = null;
	private final int GET_BITMAP_SUCCESS = 0;
	private final int GET_BITMAP_FAILURE = 1;
	private final int GET_BITMAP_JUMP = 2;
	Activity context = null;
	/**
	 * Static hand-off of the decoded image to KuaishouFullAdActivity, which only receives the
	 * AdInfo through the Intent.
	 */
	public static Bitmap bitmap;
	AdInfo custom = null;
	/**
	 * Set by the timeout on the main thread; the download thread checks it so that an image
	 * arriving late is dropped rather than shown after the caller has moved on.
	 */
	private boolean isjump = false;
	

	public GmAdWhirlEventAdapter_cn_fulladkuaishou(Activity context,
			final Handler.Callback callback,AdInfo custom) 
	{
		this.context = context;
		this.custom = custom;
		GmAdWhirlEventAdapter_cn_fulladkuaishou.callback = callback;

		// custom must not be null here, since initAd reads custom.imageUrl.
		initAd(custom);
	}

	private void initAd(final AdInfo custom) 
	{
		// give up on the image after 5 seconds
		handler.sendEmptyMessageDelayed(GET_BITMAP_JUMP, 5000);
		// A flag of false decodes the image at full size, without the inSampleSize of 2.
		loadBitmap(custom.imageUrl, false);
	}

	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message m) 
		{

			switch (m.what) {
			case GET_BITMAP_SUCCESS: 
			{
				Message msg = new Message();
				msg.what=0;
				callback.handleMessage(msg);				
				// The bitmap is stored before startActivity in the same message, so it is in place
				// by the time the activity can read it.
				bitmap = (Bitmap) m.obj;
				Intent intent=new Intent();
				intent.setClass(context, KuaishouFullAdActivity.class);
				intent.putExtra("custom", custom);
				context.startActivity(intent);				
				break;
			}
			case GET_BITMAP_FAILURE:
			{
				Message msg = new Message();
				msg.what=1;
				callback.handleMessage(msg);
				break;
			}
			case GET_BITMAP_JUMP:
				isjump = true;
				Message msg = new Message();
				msg.what=1;
				callback.handleMessage(msg);
				break;
			default:
				break;
			}
		}
	};

	public Bitmap loadBitmap(final String imageUrl,final boolean flag){
		if (imageUrl != null){
			Thread thread = new Thread() {
				public void run(){
					Bitmap bitmap = null;
					try 
					{
						bitmap = GetNetBitmap(imageUrl,flag);
					}
					catch (Exception e)
					{
					}
					// Removing the pending timeout here stops a later what 1 from following a what
					// 0.
					if (!isjump)
					{
						handler.removeMessages(GET_BITMAP_JUMP);
						Message msg ;
						if (bitmap != null)
						{
							msg = handler.obtainMessage(GET_BITMAP_SUCCESS, bitmap);
						} else {
							msg = handler
									.obtainMessage(GET_BITMAP_FAILURE, bitmap);
						}
						handler.sendMessage(msg);
					}
				}
			};
			thread.start();
		}
		// The download is asynchronous and its result arrives only through the handler, so this
		// method always returns null.
		return null;
	}

	public static Bitmap GetNetBitmap(String iconUrl,boolean flag) {  
        URL url;  
        BitmapFactory.Options o = new BitmapFactory.Options();    
        // Halves width and height, so a 1000x800 image decodes to 500x400, a quarter of the
        // pixels; it is applied only when flag is true.
        o.inSampleSize = 2;    
        Bitmap bitmap = null;  
        InputStream is = null;
        try {
            url = new URL(iconUrl);                   
            is = (InputStream) url.getContent(); 
            
        } catch (IOException e) {
        }catch(OutOfMemoryError me)
    	{
    		me.printStackTrace();
    	}
        // The stream is null when the URL is malformed (MalformedURLException is an IOException)
        // or when opening the connection failed.
        if (is == null) {  
            return null;  
        }  
        try {  
            // The whole body is read into memory first so that BitmapFactory can decode it from a
            // byte array.
            InputStream in = new BufferedInputStream(is, IO_BUFFER_SIZE);
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();  
            BufferedOutputStream out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);   
            copy(in, out);  
            // Pushes the last buffered bytes into dataStream; without this step up to 4 KB at the
            // end of the image would be missing.
            out.flush();  
            byte[] data = dataStream.toByteArray();
            if(flag)
            {
            	bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,o);
            }else{
            	bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            data = null;  
            return bitmap;  
        } catch (IOException e) {  
        	 System.out.println(iconUrl+"===============");
        	e.printStackTrace();
            return null;  
        }catch(OutOfMemoryError me)
    	{
    		me.printStackTrace();
    	}
		return null;   
	}
	
	private static void copy(InputStream in, OutputStream out) throws IOException {  
        byte[] b = new byte[IO_BUFFER_SIZE];  
        int read;  
        while ((read = in.read(b)) != -1) {  
            out.write(b, 0, read);  
        }  
    } 
	/**
	 * Lets the ad activity tell the caller it is done, using the callback of the most recently
	 * built adapter.
	 */
	public static void finished() 
	{
		Message msg = new Message();
		msg.what=1;
		callback.handleMessage(msg);
	}
}
