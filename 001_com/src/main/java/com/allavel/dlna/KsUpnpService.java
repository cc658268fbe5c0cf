/*
 * Runs the Cling UPnP service on Android and plays a playlist of VideoInfo items on one chosen
 * DLNA renderer. Callers bind through KsUpnpBinder, pick a device with setRendererDevice, then
 * pass lists to the dlnaPlay and dlnaEnqueue methods. Each play sets currentItemIndex, sends the
 * resolved URL to DlnaMediaPlayerControl on a worker thread, and restarts a once-a-second Handler
 * poll that moves to the next item when the controller reports finishing. While a playlist is
 * active, a foreground notification is shown through startForeground/stopForeground or
 * setForeground, which onCreate finds by reflection and which must be set up before any play call.
 */
package com.allavel.dlna;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.webkit.URLUtil;

import com.allavel.R;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.LinkedList;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.teleal.cling.android.AndroidUpnpServiceImpl;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.model.types.UDAServiceType;

public class KsUpnpService extends AndroidUpnpServiceImpl {
  
  String TAG = "KsUpnpService";
  
  private final IBinder mBinder = new KsUpnpBinder();  
  private DlnaMediaPlayerControl mediaControl = null;
  private RemoteDevice currentRemoteDevice = null;
  private RemoteService currentAVTransportService = null;
  /**
   * Owned by the service: play and enqueue copy the callers' items into it, so later changes to a
   * caller's list do not reach it.
   */
  private LinkedList<VideoInfo> currentVideoList =  new LinkedList<VideoInfo>();
  /**
   * -1 means no item is selected; dlnaPlay sets the index, and dlnaPlayNext or dlnaPlayPrev reset
   * it to -1 when they run off either end.
   */
  private int currentItemIndex = -1;
  
  /**
   * Parameter types used in onCreate to look up setForeground, startForeground and stopForeground
   * by reflection.
   */
  private static final Class<?>[] mSetForegroundSignature = new Class[] { boolean.class };  
  private static final Class<?>[] mStartForegroundSignature = new Class[] { int.class, Notification.class };  
  private static final Class<?>[] mStopForegroundSignature = new Class[] { boolean.class };  
  private static final int CHECK_PROGRESS = 2;
  private static final int defaultCheckInterval = 1000;
  final long ksUpnpNotificationId = 2L;
  
  private Method mSetForeground;  
  private Method mStartForeground;  
  private Method mStopForeground;  
  private Object[] mSetForegroundArgs = new Object[1];  
  private Object[] mStartForegroundArgs = new Object[2];  
  private Object[] mStopForegroundArgs = new Object[1];  
  private Handler mHandler;
  /**
   * Set once a finishing state has triggered dlnaPlayNext, so repeated finishing polls do not
   * advance the playlist more than once.
   */
  boolean isFinishingFlag = false;
  NotificationManager nm = null;
  
  public KsUpnpService() {
    // Polls the renderer's progress while playback is running
    mHandler = new Handler(){
      // Runs on the looper of the thread that constructed the service, because the Handler is
      // created without an explicit looper.
      public void handleMessage(Message msg){
        switch(msg.what){
          case CHECK_PROGRESS:
            // A false result ends the chain: no further CHECK_PROGRESS is posted until dlnaPlay
            // sends a new one.
            if (!KsUpnpService.this.checkProgressRunning())
              return;
            Message scheduleMessage = obtainMessage(CHECK_PROGRESS);
            sendMessageDelayed(scheduleMessage, defaultCheckInterval);
            break;
        }
      }     
    };
  }
  
  @Override
  public IBinder onBind(Intent intent) {
    return mBinder;
  }
  
  /**
   * Looks up the device's AVTransport version 1 service and hands it, together with the inherited
   * UPnP binder, to the controller; a null device detaches the controller from both.
   */
  public void setRendererDevice(RemoteDevice device) {
    if (device != null) {      
      currentRemoteDevice = device;
      currentAVTransportService = currentRemoteDevice.findService(new UDAServiceType("AVTransport", 1));
      if (mediaControl != null) {
        mediaControl.setUpnpService(binder);
        mediaControl.setaVTransportservice(currentAVTransportService);
      }
    } else {
      currentRemoteDevice = null;
      currentAVTransportService = null;
      if (mediaControl != null) {
        mediaControl.setaVTransportservice(null);
        mediaControl.setUpnpService(null);
      }
    }
  }
  
  public DlnaMediaPlayerControl getMediaControl() {
    return mediaControl;
  }
  
  private void setMediaControl(DlnaMediaPlayerControl mediaControl) {
    this.mediaControl = mediaControl;
    mediaControl.setUpnpService(binder);
 }
  
  public LinkedList<VideoInfo> getCurrentVideoList() {
    return currentVideoList;
  }
    
  /**
   * Returns false, which stops the poll, when the controller reports finishing. A finishing poll
   * calls dlnaPlayNext only while isFinishingFlag is clear, and only a poll that sees playback not
   * finishing clears the flag.
   */
  public boolean checkProgressRunning() {    
    if (getMediaControl().isFinishing()) {
      if (!isFinishingFlag) {
        isFinishingFlag = true;
        dlnaPlayNext();
      }
      return false;
    } else {
      isFinishingFlag = false;
    }
    return true;
  }
  
  public int getTotalItemCount() {
    return KsUpnpService.this.getCurrentVideoList().size();
  }
  
  /**
   * Also drops the foreground notification, but leaves currentItemIndex and the renderer's
   * playback as they are.
   */
  public void clearVideoList() {
    currentVideoList.clear();
    stopNotification();
  }
  
  public void dlnaPlay(LinkedList<VideoInfo> videoList) {
    dlnaPlay(videoList, 0, 0);
  }
  
  /**
   * Replaces the playlist with a copy of videoList. An index outside the list falls back to item
   * 0, so with three items and index 5, item 0 plays. A null or empty list just empties the
   * playlist and starts nothing.
   */
  public void dlnaPlay(LinkedList<VideoInfo> videoList,int index,int offset) {
    currentVideoList.clear();
    if (videoList != null) {
      for (int i = 0; i < videoList.size(); i++) {
        currentVideoList.add(videoList.get(i));
      }
    }
    
    if (currentVideoList.size() > 0) {
      if (index >= 0 && index < currentVideoList.size()) {        
        dlnaPlay(index, offset);
      } else {
        dlnaPlay(0);
      }
      initNotification();
    }
  }

  /**
   * With an empty playlist this starts playback from item 0; otherwise it appends the items and
   * leaves the current item playing.
   */
  public void dlnaEnqueue(LinkedList<VideoInfo> videoList) {    
    if (currentVideoList.size() == 0) {
      dlnaPlay(videoList);
      return;
    }
    if (videoList != null) {
      for (int i = 0; i < videoList.size(); i++) {
        currentVideoList.add(videoList.get(i));
      }
    }
    if (currentVideoList.size() > 0) {  
      initNotification();      
    }
  }
  
  public void dlnaEnqueueAndPlay(LinkedList<VideoInfo> videoList) {
    // The old size is the index of the first appended item, so with two items queued and three
    // added, item 2 plays.
    int currentIndex = currentVideoList.size();
    
    if (videoList != null && videoList.size() > 0) {
      for (int i = 0; i < videoList.size(); i++) {
        currentVideoList.add(videoList.get(i));
      }
      dlnaPlay(currentIndex);
    }
    
    if (currentVideoList.size() > 0) {
      initNotification();
    }
  }
  
  public int getCurrentItemIndex() {
    return currentItemIndex;
  }
  
  public void dlnaPlay(int index) {
    dlnaPlay(index, 0);
  }
 
  /**
   * Ignores an out-of-range index. The URL lookup and the play command run on a new thread because
   * getRedirectedUrl makes a blocking HTTP request; failures there are only printed.
   */
  public void dlnaPlay(final int index,int offset) {
    if (index >= 0 && index < currentVideoList.size()) {
      Log.v(TAG, "dlnaPlay index: " + index);
      currentItemIndex = index;
      final VideoInfo info = currentVideoList.get(index);
      new Thread() {
        public void run() {
          String programurl = info.programurl;
          try {
            // The URL is lower-cased first, so one ending in "a.FLV?k=1" matches, while one ending
            // in ".flv" with no query string is sent unchanged.
            if (programurl.toLowerCase().matches(".*\\.flv\\?.*")) {
              programurl = getRedirectedUrl(programurl,null);
            }
            getMediaControl().setMediaUrl(URI.create(programurl));
            getMediaControl().play();
          } catch (Exception e) {
            e.printStackTrace();
          }
        };
      }.start();
      Message msg = mHandler.obtainMessage(CHECK_PROGRESS);
      // Any pending poll is removed before the new one is sent, so only one poll chain runs at a
      // time.
      if (mHandler != null) {
        mHandler.removeMessages(CHECK_PROGRESS);
        mHandler.sendMessage(msg);
      }
    }
  }
    
  /**
   * Past the last item it stops the renderer, resets the index to -1 and removes the notification.
   * For example, with three items, index 2 becomes 3 and playback stops.
   */
  public void dlnaPlayNext() { 
    if (currentItemIndex != -1) {
      currentItemIndex++;
      if (currentItemIndex >= 0 && currentItemIndex < currentVideoList.size()) {
        dlnaPlay(currentItemIndex);
      } else {
        getMediaControl().stop();
        currentItemIndex = -1;   
        stopNotification();
      }
    }
  }
  
  /**
   * Stepping back from item 0 only sets the index to -1; playback and the notification are left as
   * they are.
   */
  public void dlnaPlayPrev() {
    if (currentItemIndex != -1) {
      currentItemIndex--;
      if (currentItemIndex >= 0 && currentItemIndex < currentVideoList.size()) {
        dlnaPlay(currentItemIndex); 
      } else {
        currentItemIndex = -1;      
      }
    }
  }
  
  public CharSequence[] getCurrentPlaylistNames() {
    if (currentVideoList.size() == 0) {
      return null;
    } else {
      CharSequence[] strings = new CharSequence[currentVideoList.size()];
      for (int i = 0; i < currentVideoList.size(); i++) {
        strings[i] = currentVideoList.get(i).displayName;
      }
      return strings;
    }
  }
  
  public RemoteDevice getCurrentRemoteDevice() {
    return currentRemoteDevice;
  }
  
  public RemoteService getCurrentAVTransportService() {
    return currentAVTransportService;
  }
  
  public class KsUpnpBinder extends Binder {
    public KsUpnpService getService(){
      return KsUpnpService.this;      
    }
  }
  
  /**
   * Posts under the fixed id, so repeated calls from play and enqueue replace the one notification
   * instead of adding more; tapping it opens DlnaControlActivity.
   */
  public void initNotification() {
    String tickerText = getString(R.string.app_name) + getString(R.string.dlna_service_is_running);
    int icon = getApplicationInfo().icon;
    Notification notification = new Notification(icon,tickerText, System.currentTimeMillis());
    notification.icon = icon;
    Context context = this;
    CharSequence contentTitle = tickerText;
    CharSequence contentText = tickerText;
    Intent notificationIntent = new Intent(this, DlnaControlActivity.class);
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
    notification.contentIntent = contentIntent;
    notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
    startForegroundCompat((int) ksUpnpNotificationId, notification);
  }
    
  /**
   * Beyond ending the foreground state, cancelAll also removes any other notification this app has
   * posted.
   */
  public void stopNotification() {    
    stopForegroundCompat((int)ksUpnpNotificationId, true);
    if (nm != null)
      nm.cancelAll();
  }
  
  /**
   * Prefers startForeground, which posts the notification itself; otherwise it marks the service
   * foreground with setForeground and posts the notification through nm.
   */
  void startForegroundCompat(int code, Notification notification) {
    if (mStartForeground != null) {  
      mStartForegroundArgs[0] = Integer.valueOf(code);  
      mStartForegroundArgs[1] = notification;  
      invokeMethod(mStartForeground, mStartForegroundArgs);  
      return;  
    }  
    mSetForegroundArgs[0] = Boolean.TRUE;  
    invokeMethod(mSetForeground, mSetForegroundArgs);  
    nm.notify(code, notification);      
  }
  
  /**
   * Mirrors startForegroundCompat: it uses stopForeground when found; otherwise the notification
   * is cancelled before setForeground(false) is invoked.
   */
  void stopForegroundCompat(int code, boolean removeNotification) {
    if (mStopForeground != null) {  
      if (removeNotification) {
        mStopForegroundArgs[0] = Boolean.TRUE;
      } else {
        mStopForegroundArgs[0] = Boolean.FALSE;            
      }
      invokeMethod(mStopForeground, mStopForegroundArgs);  
      return;  
    }  
    nm.cancel(code);
    mSetForegroundArgs[0] = Boolean.FALSE;  
    invokeMethod(mSetForeground, mSetForegroundArgs);  
  }
  
  /**
   * Invokes the method on this service. Invocation and access failures are only logged, so the
   * caller carries on as if the call had worked.
   */
  void invokeMethod(Method method, Object[] args) {
    try {  
      method.invoke(this, args);  
    } catch (InvocationTargetException e) {  
      Log.w("ApiDemos", "Unable to invoke method", e);  
    } catch (IllegalAccessException e) {  
      Log.w("ApiDemos", "Unable to invoke method", e);  
    }  
  }

  /**
   * Returns the URL reached after the HTTP client follows redirects for a GET to url, sent with
   * browser-like headers and an optional Referer; non-network URLs are returned unchanged.
   */
  public String getRedirectedUrl(String url,String referer) {
      String realfilepath;
      if (URLUtil.isNetworkUrl(url)) {
          DefaultHttpClient httpclient = new DefaultHttpClient();
          HttpGet httpget = new HttpGet(url);
          HttpContext httpContext = new BasicHttpContext();
          HttpResponse response;
          // These are set as request headers, so they are added to the outgoing request.
          httpget.setHeader("Accept", "*/*");
          httpget.setHeader("Accept-Encoding", "gzip, deflate");
          httpget.setHeader("Accept-Language", "zh-cn");
          if (referer != null) {
            Log.v(TAG, "setting referer in getRedirectedUrl " + referer);
            httpget.setHeader("Referer", referer);
          }
          httpget.setHeader("User-Agent","Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
          
          try {
              response = httpclient.execute(httpget,httpContext);
              // A non-200 status is thrown and then caught below, so it is only logged; the URL is
              // still taken from the context afterwards.
              if (response.getStatusLine().getStatusCode() != 200) {
                  throw new IOException(response.getStatusLine().toString());
              }
              Log.v(TAG, "content type is " + response.getEntity().getContentType());
	            Log.v(TAG,"status is " + response.getStatusLine().toString());
          } catch (ClientProtocolException e) {
              e.printStackTrace();
          } catch (IOException e) {
              e.printStackTrace();
          }
          
          // The context holds the last request and host after any redirects
          HttpUriRequest currentReq = (HttpUriRequest) httpContext.getAttribute(ExecutionContext.HTTP_REQUEST); 
          HttpHost currentHost = (HttpHost) httpContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
          // After a failed request that left no request or host in the context, the URL is kept.
          String currentUrl = url;
          if (currentHost != null && currentReq != null) {
              currentUrl = currentHost.toURI() + currentReq.getURI();
          }
          realfilepath = currentUrl;
          Log.v(TAG, "real flv is at " + realfilepath);
      } else {
          realfilepath = url;
      }
      return realfilepath;
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
    // dlnaPlay's worker thread, dlnaPlayNext and checkProgressRunning call getMediaControl()
    // without a null check, so they depend on this running first.
    setMediaControl(new DlnaMediaPlayerControl(this));
    nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    try {
        mStartForeground = getClass().getMethod("startForeground",mStartForegroundSignature);
        mStopForeground = getClass().getMethod("stopForeground",mStopForegroundSignature);
    } catch (NoSuchMethodException e) {
        // Running on an older platform.
        mStartForeground = mStopForeground = null;
    }
    try {
        // Looked up even when startForeground exists; only a platform with neither makes
        // onCreate throw.
        mSetForeground = getClass().getMethod("setForeground",mSetForegroundSignature);
    } catch (NoSuchMethodException e) {
        if (mStartForeground == null)
          throw new IllegalStateException("OS doesn't have Service.startForeground OR Service.setForeground!");
    }    
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Ends the foreground state and clears all of this app's notifications when the service goes
    // away.
    stopForegroundCompat((int)ksUpnpNotificationId, true);
    if (nm != null)
      nm.cancelAll();
  }
}
