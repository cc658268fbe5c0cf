/*
 * Carries out ad actions on an Android Handler: resize, expand, close, hide, open URL, play video,
 * create a calendar event, record a stored picture, report an error and apply orientation
 * properties. handleMessage dispatches on message.what to a method that returns null on success or
 * an error string, which it passes to the state manager's fireError under the action's name.
 * Resize and expand take the web view out of its PlaceholderLayout, and saveOriginalState first
 * records its parent, layout params and touch listener so closeAd can put it back. Resize also
 * moves the activity's decor content under an overlay, and restoreView undoes that move. Expand
 * and orientation messages set the orientation fields that updateOrientation applies, and
 * dismissExpandDialog restores the orientation saved at expand time.
 */
package com.ixrilix.android.ads.views;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixrilix.android.ads.api.AdView;
import com.ixrilix.android.ads.common.AdLog;
import com.ixrilix.android.ads.common.AdState;
import com.ixrilix.android.ads.common.AdUtils;
import com.ixrilix.android.ads.common.CalendarEventKey;
import com.ixrilix.android.ads.common.ClosePosition;
import com.ixrilix.android.ads.common.ExpandPropertyKey;
import com.ixrilix.android.ads.common.ForceOrientation;
import com.ixrilix.android.ads.common.OrientationPropertyKey;
import com.ixrilix.android.ads.common.PlacementType;
import com.ixrilix.android.ads.common.ResizePropertyKey;
import com.ixrilix.android.ads.listener.AdActionListener;
import com.ixrilix.android.ads.listener.AdMessageListener;
import com.ixrilix.android.ads.state.AdStateManager;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;

public final class AdActionHandler
  extends Handler
{
  /**
   * Dialog that hosts the expanded web view. While it is non-null and showing, a second expand
   * only updates its properties.
   */
  ExpandDialog expandDialog;
  private InterstitialDialog interstitialDialog;
  /**
   * Taken from the web view on the first handleMessage call. resize and setOrientationProperties
   * read it directly, so they rely on a message having been handled first.
   */
  AdStateManager adStateManager = null;
  private AdActionListener adEventListener = null;
  private AdMessageListener adMessageListener = null;
  Context context;
  AdWebView webView;
  private final int closeButtonSize = 50;
  AdWebView cachedWebView = null;
  /**
   * First child of the decor view, moved into outerLayout during the first resize. decorView and
   * decorChildIndex record where restoreView must put it back.
   */
  private View removedView = null;
  private ViewGroup decorView = null;
  private int decorChildIndex = 0;
  /**
   * Transparent button added to innerLayout while resized. It is recreated on each resize so a new
   * close position takes effect.
   */
  private Button closeButton = null;
  /**
   * Captured only while the web view sits in a PlaceholderLayout and never reset here, so the
   * first capture is the one closeAd restores to.
   */
  private RelativeLayout originalParent;
  private RelativeLayout.LayoutParams originalParams;
  private View.OnTouchListener originalTouchListener;
  /**
   * Full-window overlay that holds the moved decor content plus innerLayout. innerLayout has the
   * resized size and margins and holds the web view and close button.
   */
  private RelativeLayout outerLayout = null;
  private RelativeLayout innerLayout;
  /**
   * Requested orientation read in expandFromBundle and restored by dismissExpandDialog. -1 is
   * ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
   */
  private int savedOrientation = -1;
  /**
   * Set from the allowOrientationChange and forceOrientation keys by expandFromBundle and
   * applyOrientationProperties, then read by updateOrientation.
   */
  private boolean allowOrientationChange = true;
  private ForceOrientation forceOrientation = ForceOrientation.none;
  /**
   * Screen size in pixels, read once here. It bounds the resize and expand sizes.
   */
  private DisplayMetrics displayMetrics;
  private int[] originalLocation = new int[2];

  /**
   * Most actions need the context to be an Activity. That is checked per action, not here.
   */
  public AdActionHandler(Context context, AdWebView webView)
  {
    this.context = context;
    this.webView = webView;
    this.displayMetrics = context.getResources().getDisplayMetrics();
  }

  /**
   * The format is year-month-day, a literal T, hours:minutes, then an RFC 822 zone such as +0100.
   * Any parse failure returns the current time, so the calendar event is still created.
   */
  private synchronized Long parseDate(String dateText)
  {
    Long time;
    try
    {
      time = Long.valueOf(new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ").parse(dateText).getTime());
    }
    catch (Exception exception)
    {
      AdLog.error("DeviceFeatures exception parsing date " + exception.getMessage());
      time = Long.valueOf(System.currentTimeMillis());
    }
    return time;
  }

  /**
   * Returns an error message or null. The width and height must each be no larger than the display
   * in pixels and at least 50 dp, converted with the web view's scale. Both bounds apply to the
   * values already converted to pixels.
   */
  private String validateSize(int width, int height, String closePosition, int offsetX, int offsetY, boolean allowOffscreen)
  {
    int screenWidth = this.displayMetrics.widthPixels;
    int screenHeight = this.displayMetrics.heightPixels;
    if ((width > screenWidth) || (height > screenHeight))
      return "Resize to larger than screen size not allowed";
    int minSize = AdUtils.dipToPx(50, this.webView.getScale());
    if ((width < minSize) || (height < minSize))
      return "Resize must be large enough for close control.";
    return null;
  }

  /**
   * If an expand dialog is already showing, only its properties and the orientation are updated.
   * Otherwise the web view is detached from its current parent and handed to a new ExpandDialog.
   */
  private String showExpandDialog(ExpandProperties properties)
  {
    if ((this.expandDialog != null) && (this.expandDialog.isShowing()))
    {
      this.expandDialog.updateProperties(properties);
      updateOrientation();
      return null;
    }
    // Only a web view still in its placeholder records its original state, so an expand that
    // follows a resize keeps the placeholder data from before the resize.
    if ((this.webView.getParent() instanceof PlaceholderLayout))
      saveOriginalState();
    clearWebView();
    // A view can have only one parent, so it must leave the placeholder or resize layout before
    // the dialog can take it.
    if (this.webView.getParent() != null)
      ((ViewGroup)this.webView.getParent()).removeView(this.webView);
    this.webView.setOnTouchListener(null);
    if (!(this.context instanceof Activity))
    {
      AdLog.error("context must instanceof Activity");
      return "context must instanceof Activity";
    }
    if (((Activity)this.context).isFinishing())
    {
      AdLog.error("mcontext instanceof Activity is finishing");
      return "mcontext instanceof Activity is finishing";
    }
    // Orientation is applied after show, using the fields expandFromBundle has just set.
    this.expandDialog = new ExpandDialog(this.context, this.webView, properties);
    this.expandDialog.show();
    updateOrientation();
    return null;
  }

  // Loads the separate expand creative on a background thread.
  private String startExpandThread(ExpandProperties properties, String url, Integer width, Integer height, Boolean useCustomClose)
  {
    // The thread fills errorBuffer itself. This method returns null at once, so a failure inside
    // the thread never becomes the expand result.
    StringBuffer errorBuffer = new StringBuffer();
    Thread expandThread = new ExpandThread(this, url, errorBuffer, properties, width, height, useCustomClose);
    expandThread.setName("[AdSizeUtilities] expandTwoCreative");
    expandThread.start();
    return null;
  }

  /**
   * The close area is a 50 dp square. Each case adds the RelativeLayout alignment rules (-1 is
   * RelativeLayout.TRUE) that pin it to the named corner or edge of innerLayout.
   */
  private RelativeLayout.LayoutParams buildCloseLayoutParams(String closePosition)
  {
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AdUtils.dipToPx(50, this.webView.getScale()), AdUtils.dipToPx(50, this.webView.getScale()));
    switch (AdStateManager.parseClosePosition(closePosition))
    {
    // top_right and any unmatched value pin the square to the parent's right and top edges.
    case top_right:
    default:
      layoutParams.addRule(11, -1);
      layoutParams.addRule(10, -1);
      return layoutParams;
    case top_left:
      layoutParams.addRule(9, -1);
      layoutParams.addRule(10, -1);
      return layoutParams;
    case bottom_left:
      layoutParams.addRule(9, -1);
      layoutParams.addRule(12, -1);
      return layoutParams;
    case bottom_right:
      layoutParams.addRule(11, -1);
      layoutParams.addRule(12, -1);
      return layoutParams;
    case top_center:
      layoutParams.addRule(10, -1);
      layoutParams.addRule(14, -1);
      return layoutParams;
    case bottom_center:
      layoutParams.addRule(14, -1);
      layoutParams.addRule(12, -1);
      return layoutParams;
    // center adds no rule inside the switch and falls out to the CENTER_IN_PARENT rule below.
    case center:
    }
    layoutParams.addRule(13, -1);
    return layoutParams;
  }

  /**
   * Positions the ad at its current screen location plus the offsets, clamps size and position to
   * the visible area, marks the state resized, then either reshapes the existing overlay or builds
   * it on the first resize.
   */
  private String applyResize(int width, int height, String closePosition, int offsetX, int offsetY, boolean allowOffscreen)
  {
    AdLog.debug(width + "," + height + "," + offsetX + "," + offsetY + "," + closePosition);
    if ((this.webView.getParent() instanceof PlaceholderLayout))
      saveOriginalState();
    int[] location = new int[2];
    this.webView.getLocationOnScreen(location);
    // The offsets are relative to where the web view now is on screen. For example, offsetX 20
    // with the view at x 100 gives left 120.
    int left = offsetX + location[0];
    int top = offsetY + location[1];
    this.context.getResources().getDisplayMetrics();
    Rect visibleFrame = new Rect();
    if ((this.context instanceof Activity))
      ((Activity)this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
    // visibleFrame.top is the top of the window's visible frame, so the usable height is the
    // display height minus that top. The rectangle stays zero if the context is not an Activity.
    int maxWidth = this.displayMetrics.widthPixels;
    int maxHeight = this.displayMetrics.heightPixels - visibleFrame.top;
    int minTop = visibleFrame.top;
    if (width > maxWidth)
      width = maxWidth;
    if (height > maxHeight)
      height = maxHeight;
    // keep the resized ad inside the visible area
    if (left < 0)
      left = 0;
    else if (left + width > maxWidth)
      left -= left + width + 0 - maxWidth;
    // Worked case: minTop 60, display height 1920 so maxHeight 1860, height 500, top 1500. Then
    // 2000 > 1860, top drops by 2000-60-1860=80 to 1420, and the bottom lands at 1920.
    if (top < minTop)
      top = minTop;
    else if (top + height > maxHeight)
      top -= top + height - minTop - maxHeight;
    // The size and state are set and announced before any view moves.
    this.webView.getStateManager().setSize(width, height);
    this.webView.getStateManager().setState(AdState.resized);
    this.webView.getStateManager().fireStateChange(AdState.resized);
    ViewGroup parent = (ViewGroup)this.webView.getParent();
    RelativeLayout.LayoutParams resizedParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // The left and top margins place innerLayout inside the full-window overlay. The explicit
    // width and height replace MATCH_PARENT.
    resizedParams.setMargins(left, top, Integer.MIN_VALUE, Integer.MIN_VALUE);
    resizedParams.width = width;
    resizedParams.height = height;
    // Colour 0 is fully transparent, so a transparent ad shows the app beneath it.
    if (this.webView.isTransparent())
      this.webView.setBackgroundColor(0);
    // A parent other than the placeholder means a resize is already in place, so the parent is
    // innerLayout and only its params and the close button change.
    if (!(parent instanceof PlaceholderLayout))
    {
      parent.setLayoutParams(resizedParams);
      parent.requestLayout();
      this.webView.requestLayout();
      if (this.innerLayout != null)
      {
        this.innerLayout.removeView(this.closeButton);
        this.closeButton = createCloseButton(closePosition);
        this.innerLayout.addView(this.closeButton);
      }
    }
    else
    {
      // First resize: nest the web view and a close button in innerLayout, inside a full-window
      // outerLayout.
      this.outerLayout = new RelativeLayout(this.context);
      ViewGroup.LayoutParams outerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      this.outerLayout.setLayoutParams(outerParams);
      parent.removeView(this.webView);
      this.webView.setOnTouchListener(null);
      this.innerLayout = new RelativeLayout(this.context);
      this.innerLayout.setLayoutParams(resizedParams);
      this.outerLayout.addView(this.innerLayout);
      this.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      this.innerLayout.addView(this.webView);
      this.closeButton = createCloseButton(closePosition);
      this.innerLayout.addView(this.closeButton);
      // move the activity content under an overlay that holds the resized ad
      this.decorView = ((ViewGroup)((Activity)this.context).getWindow().getDecorView());
      // Index 0 of the decor view is taken out and re-added under outerLayout, and outerLayout
      // goes into that same slot. restoreView reverses this using the saved index.
      this.decorChildIndex = 0;
      this.removedView = this.decorView.getChildAt(this.decorChildIndex);
      ((ViewGroup)this.removedView.getParent()).removeView(this.removedView);
      this.outerLayout.addView(this.removedView);
      this.decorView.addView(this.outerLayout, this.decorChildIndex);
      // Bringing innerLayout, then the button, to the front makes them draw above the moved app
      // content and get touches first.
      this.outerLayout.bringChildToFront(this.innerLayout);
      this.innerLayout.bringChildToFront(this.closeButton);
      this.webView.requestLayout();
      this.outerLayout.requestLayout();
      this.webView.requestFocus();
    }
    return null;
  }

  /**
   * The button has no text and a transparent background, so it acts as an invisible tap target.
   * Its size comes from the 50 dp layout params. The minimum of 50 is in raw pixels.
   */
  private Button createCloseButton(String closePosition)
  {
    Button button = new Button(this.context);
    button.setMinimumHeight(50);
    button.setMinimumWidth(50);
    button.setText("");
    button.setBackgroundColor(0);
    button.setLayoutParams(buildCloseLayoutParams(closePosition));
    button.setOnClickListener(new CloseClickListener(this));
    return button;
  }

  /**
   * Only the first call records anything, while either field is still null. The casts require the
   * parent to be a RelativeLayout with RelativeLayout params, which callers ensure by calling only
   * while the parent is a PlaceholderLayout.
   */
  private void saveOriginalState()
  {
    if ((this.originalParams == null) || (this.originalParent == null))
    {
      this.originalParams = ((RelativeLayout.LayoutParams)this.webView.getLayoutParams());
      this.originalParent = ((RelativeLayout)this.webView.getParent());
      this.originalTouchListener = this.webView.getTouchListener();
      this.webView.getLocationOnScreen(this.originalLocation);
    }
  }

  /**
   * Does nothing unless the context is an Activity. It also does nothing if the manifest fixes the
   * activity's orientation to a value other than unspecified (-1) or sensor (4).
   */
  final void updateOrientation()
  {
    AdLog.debug("updateOrientation");
    if ((this.context instanceof Activity))
    {
      try
      {
        ComponentName componentName = ((Activity)this.context).getComponentName();
        // 128 is PackageManager.GET_META_DATA. If the activity is not found, the check is skipped
        // and the requested orientation is still changed.
        ActivityInfo activityInfo = ((Activity)this.context).getPackageManager().getActivityInfo(componentName, 128);
        AdLog.debug("config orientation = " + activityInfo.screenOrientation);
        if ((activityInfo.screenOrientation != -1) && (activityInfo.screenOrientation != 4))
        {
          AdLog.debug("\u5F00\u53D1\u8005\u4E0D\u5141\u8BB8\u8F6C\u5C4F");
          return;
        }
      }
      catch (PackageManager.NameNotFoundException exception)
      {
      }
      AdLog.debug("expandForceOrientation == " + this.forceOrientation.toString());
      // A forced orientation applied here lasts only if allowOrientationChange is false. Otherwise
      // the SENSOR request below replaces it. For example, allow=false with force=landscape leaves
      // landscape requested.
      switch (this.forceOrientation)
      {
      case portrait:
        ((Activity)this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        break;
      case landscape:
        ((Activity)this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        break;
      default:
        break;
      }
      if (this.allowOrientationChange)
      {
        ((Activity)this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        return;
      }
      // With no forced orientation and changes disallowed, the orientation is locked to the
      // current one. Configuration values 1 and 2 are portrait and landscape. Anything else
      // requests NOSENSOR.
      if (this.forceOrientation == ForceOrientation.none)
        switch (((Activity)this.context).getResources().getConfiguration().orientation)
        {
        case 1:
          ((Activity)this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          break;
        case 2:
          ((Activity)this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          break;
        default:
          ((Activity)this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
          break;
        }
    }
  }

  /**
   * A non-Activity context returns null after logging, so no error is fired. Expand is allowed
   * from the default, expanded or resized state.
   */
  public final String expandAd(Bundle bundle)
  {
    if ((this.context instanceof Activity))
    {
      if ((this.webView.getStateManager().getState() == AdState.DEFAULT) || (this.webView.getStateManager().getState() == AdState.expanded) || (this.webView.getStateManager().getState() == AdState.resized))
        return expandFromBundle(bundle);
    }
    else
    {
      AdLog.error("context must instanceof Activity");
      return null;
    }
    return "Error: expand: Cannot expand an ad that is not in the current state.";
  }

  /**
   * Acts only for interstitial placement in the default or loading state. It dismisses the dialog,
   * then marks the ad hidden and invisible.
   */
  public final void closeInterstitial()
  {
    if (this.webView.getPlacementType() == PlacementType.interstitial)
    {
      AdState state = this.webView.getStateManager().getState();
      if ((state != AdState.DEFAULT) && (state != AdState.loading))
      {
        AdLog.error("AdView Attempt to close interstitial with state not default, ignored");
        return;
      }
      if ((this.interstitialDialog != null) && (this.interstitialDialog.isShowing()))
      {
        this.interstitialDialog.dismiss();
        this.interstitialDialog = null;
      }
      this.webView.getStateManager().setState(AdState.hidden);
      this.webView.getStateManager().fireStateChange(AdState.hidden);
      this.webView.getStateManager().setVisible(Boolean.valueOf(false));
      return;
    }
    AdLog.error("AdView Attempt to close interstitial with wrong placement");
  }

  public final void setEventListener(AdActionListener eventListener)
  {
    this.adEventListener = eventListener;
  }

  public final void setMessageListener(AdMessageListener messageListener)
  {
    this.adMessageListener = messageListener;
  }

  public final void setInterstitialDialog(InterstitialDialog interstitialDialog)
  {
    this.interstitialDialog = interstitialDialog;
  }

  public final String openUrl(Bundle bundle)
  {
    // The URL arrives URL-encoded under open.Url. Any exception below, including a URL with no
    // scheme, ends in the catch, and its message becomes the result.
    String openUrl = bundle.getString("open.Url");
    try
    {
      String decodedUrl = URLDecoder.decode(openUrl, "UTF-8");
      Uri uri = Uri.parse(decodedUrl);
      if (uri.getScheme().equalsIgnoreCase("mailto"))
      {
        // MailTo splits the mailto URL into recipient, subject, cc and body, which fill a
        // plain-text SEND intent.
        MailTo mailTo = MailTo.parse(decodedUrl);
        Intent mailIntent = new Intent("android.intent.action.SEND");
        mailIntent.setType("text/plain");
        mailIntent.putExtra("android.intent.extra.EMAIL", new String[] { mailTo.getTo() });
        mailIntent.putExtra("android.intent.extra.SUBJECT", mailTo.getSubject());
        mailIntent.putExtra("android.intent.extra.CC", mailTo.getCc());
        mailIntent.putExtra("android.intent.extra.TEXT", mailTo.getBody());
        this.context.startActivity(mailIntent);
        if (this.adEventListener != null)
          this.adEventListener.onSendMail();
        if (this.adMessageListener != null)
        {
          AdMessageListener messageListener = this.adMessageListener;
        }
        return null;
      }
      if (uri.getScheme().equalsIgnoreCase("sms"))
      {
        Intent smsIntent = new Intent("android.intent.action.VIEW");
        smsIntent.setType("vnd.android-dir/mms-sms");
        // substring(4) drops the four-character "sms:" prefix. For example, "sms:12345" gives the
        // address "12345".
        smsIntent.putExtra("address", decodedUrl.substring(4));
        this.context.startActivity(smsIntent);
        if (this.adEventListener != null)
          this.adEventListener.onSendSms();
        if (this.adMessageListener != null)
        {
          AdMessageListener messageListener = this.adMessageListener;
        }
        return null;
      }
      if (uri.getScheme().equalsIgnoreCase("tel"))
      {
        Intent dialIntent = new Intent("android.intent.action.DIAL");
        dialIntent.setData(uri);
        this.context.startActivity(dialIntent);
        if (this.adEventListener != null)
          this.adEventListener.onDial();
        if (this.adMessageListener != null)
        {
          AdMessageListener messageListener = this.adMessageListener;
        }
        return null;
      }
      // Only an open.Type value of "true" opens the URL in an external viewer. Another value, or a
      // missing key whose null access throws, uses the in-app AdBrowserView.
      boolean openExternally = true;
      try
      {
        if (!bundle.getString("open.Type").equalsIgnoreCase("true"))
          openExternally = false;
      }
      catch (Exception exception)
      {
        openExternally = false;
      }
      if (openExternally)
      {
        Intent viewIntent = new Intent();
        viewIntent.setAction("android.intent.action.VIEW");
        viewIntent.setData(uri);
        this.context.startActivity(viewIntent);
      }
      else
      {
        // Each listener the web view has is handed to AdBrowserView through its static setListener
        // before the activity starts.
        if (this.webView.getBrowserListener() != null)
          AdBrowserView.setListener(this.webView.getBrowserListener());
        if (this.webView.getBrowserEventListener() != null)
          AdBrowserView.setListener(this.webView.getBrowserEventListener());
        if (this.webView.getBrowserStatusListener() != null)
          AdBrowserView.setListener(this.webView.getBrowserStatusListener());
        Intent browserIntent = new Intent();
        // NEW_TASK lets the activity start even when the context is not an Activity.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = new Bundle();
        extras.putBoolean("istransparent", this.webView.isTransparent());
        extras.putString("browserurl", decodedUrl);
        if ((this.webView.getDownloadTrack() != null) && (this.webView.getDownloadTrack().length() > 0))
          extras.putString("downloadtrack", this.webView.getDownloadTrack());
        browserIntent.putExtras(extras);
        browserIntent.setClass(this.context, AdBrowserView.class);
        this.context.startActivity(browserIntent);
      }
      if (this.adEventListener != null)
        this.adEventListener.onOpenUrl();
      if (this.adMessageListener != null)
      {
        AdMessageListener messageListener = this.adMessageListener;
      }
      return null;
    }
    catch (Exception exception)
    {
      return exception.getMessage();
    }
  }

  /**
   * Moves the saved decor child from outerLayout back into the decor view at its old index. The
   * fields are then cleared, so a second call does nothing.
   */
  public final synchronized void restoreView()
  {
    if ((this.decorView != null) && (this.removedView != null))
    {
      ((ViewGroup)this.removedView.getParent()).removeView(this.removedView);
      this.decorView.addView(this.removedView, this.decorChildIndex);
      this.removedView = null;
      this.decorView = null;
    }
  }

  public final String playVideo(Bundle bundle)
  {
    String videoUrl;
    try
    {
      // The URL under playback.Url is decoded once for playback. A second decode is used only for
      // the parse check.
      String playbackUrl = bundle.getString("playback.Url");
      if (playbackUrl != null)
        videoUrl = URLDecoder.decode(playbackUrl, "utf-8");
      else
        videoUrl = "";
      if (Uri.parse(URLDecoder.decode(videoUrl, "utf-8")) == null)
        return "No playback uri for video found, skipping...";
    }
    catch (Exception exception)
    {
      return "Error getting playback uri for video: " + exception.getMessage();
    }
    // VideoDialog needs a live Activity, so a finishing or non-Activity context returns an error
    // before the dialog is built.
    if ((this.context instanceof Activity))
    {
      if (((Activity)this.context).isFinishing())
      {
        AdLog.error("context instanceof Activity is finishing");
        return "context instanceof Activity is finishing";
      }
    }
    else
    {
      AdLog.error("context must instanceof Activity");
      return "context must instanceof Activity";
    }
    VideoDialog videoDialog = new VideoDialog(this.context, videoUrl);
    videoDialog.show();
    this.webView.notifyVideoShown();
    videoDialog.setOnDismissListener(new VideoDismissListener(this));
    return null;
  }

  /**
   * Restores the orientation requested before the expand. That value is -1 if no expand has
   * recorded one.
   */
  public final synchronized void dismissExpandDialog()
  {
    if ((this.expandDialog != null) && (this.expandDialog.isShowing()))
    {
      this.expandDialog.dismiss();
      this.expandDialog = null;
      if ((this.context instanceof Activity))
        ((Activity)this.context).setRequestedOrientation(this.savedOrientation);
    }
  }

  /**
   * Resize applies only to inline ads in the default or resized state. It uses adStateManager,
   * which handleMessage sets before calling this.
   */
  public final String resize(Bundle bundle)
  {
    AdLog.debug(this.adStateManager.getState().toString());
    if (this.adStateManager.getPlacementType() != PlacementType.inline)
      return "Error: resize: Cannot resize an ad that is not inline ad";
    if ((this.adStateManager.getState() == AdState.DEFAULT) || (this.adStateManager.getState() == AdState.resized))
    {
      AdLog.debug(this.adStateManager.getState().toString());
      return resizeFromBundle(bundle);
    }
    return "Error: resize: Cannot resize an ad that is not in the current state.";
  }

  public final synchronized void clearWebView()
  {
    this.cachedWebView = null;
  }

  /**
   * Always returns null. Interstitials close through closeInterstitial. An expanded or resized ad
   * goes back to its placeholder and the default state. Any other state is left as it is.
   */
  public final String closeAd(Bundle bundle)
  {
    AdState state = this.webView.getStateManager().getState();
    if (this.webView.getPlacementType() == PlacementType.interstitial)
    {
      closeInterstitial();
    }
    else if (state == AdState.expanded)
    {
      dismissExpandDialog();
      // An expand that follows a resize still has the resize overlay, so it is torn down and the
      // decor content restored first.
      if (this.innerLayout != null)
      {
        this.innerLayout.removeView(this.webView);
        this.innerLayout.removeView(this.closeButton);
        if (this.outerLayout != null)
          this.outerLayout.removeView(this.innerLayout);
        restoreView();
        this.innerLayout = null;
        this.outerLayout = null;
        this.webView.notifyResizeEnded();
      }
      ViewGroup parent = (ViewGroup)this.webView.getParent();
      if ((parent != null) && (!(parent instanceof PlaceholderLayout)))
        parent.removeView(this.webView);
      // The view is re-added only once it has no parent, because adding a view that still has a
      // parent would throw.
      if ((this.originalParent instanceof PlaceholderLayout) && (this.webView.getParent() == null))
      {
        ((PlaceholderLayout)this.originalParent).addView(this.webView, this.originalParams);
        ((PlaceholderLayout)this.originalParent).requestLayout();
        this.webView.setOnTouchListener(this.originalTouchListener);
      }
      // The size is reset and the default state is announced only after the view is back in place.
      this.webView.getStateManager().resetSize();
      this.webView.getStateManager().setState(AdState.DEFAULT);
      this.webView.getStateManager().fireStateChange(AdState.DEFAULT);
      this.webView.notifyCollapsed();
    }
    else if (state == AdState.resized)
    {
      // A resized ad always has the overlay and a saved placeholder, since applyResize saved them
      // before building it.
      if (this.innerLayout != null)
      {
        this.innerLayout.removeView(this.webView);
        this.innerLayout.removeView(this.closeButton);
        if (this.outerLayout != null)
          this.outerLayout.removeView(this.innerLayout);
        restoreView();
        this.innerLayout = null;
        this.outerLayout = null;
      }
      if ((this.originalParent instanceof PlaceholderLayout))
      {
        ((PlaceholderLayout)this.originalParent).addView(this.webView, this.originalParams);
        this.webView.setOnTouchListener(this.originalTouchListener);
      }
      this.webView.getStateManager().resetSize();
      this.webView.getStateManager().setState(AdState.DEFAULT);
      this.webView.getStateManager().fireStateChange(AdState.DEFAULT);
      this.webView.notifyResizeEnded();
    }
    return null;
  }

  /**
   * Hiding only sets an interstitial's web view to GONE. It does not change the ad state.
   */
  public final String hideAd(Bundle bundle)
  {
    if (this.webView.getPlacementType() == PlacementType.interstitial)
    {
      this.webView.setVisibility(View.GONE);
      return null;
    }
    return "Hide called for ad that is not interstitial";
  }

  public final String createCalendarEvent(Bundle bundle)
  {
    try
    {
      // Description, summary and location default to empty strings. Start and end are required,
      // and parseDate turns them into epoch milliseconds.
      String description = bundle.getString(CalendarEventKey.description.toString());
      if (description == null)
        description = "";
      String summary = bundle.getString(CalendarEventKey.summary.toString());
      if (summary == null)
        summary = "";
      String location = bundle.getString(CalendarEventKey.location.toString());
      if (location == null)
        location = "";
      String start = bundle.getString(CalendarEventKey.start.toString());
      if (start == null)
        return "Missing calendar event start date/time, cannot continue";
      String end = bundle.getString(CalendarEventKey.end.toString());
      if (end == null)
        return "Missing calendar event end date/time, cannot continue";
      // Failures from building or starting the calendar intent, such as no app handling EDIT for
      // events, are caught here. The outer catch covers reading the bundle.
      try
      {
        Intent calendarIntent = new Intent("android.intent.action.EDIT");
        calendarIntent.setType("vnd.android.cursor.item/event");
        calendarIntent.putExtra("dtstart", parseDate(start));
        calendarIntent.putExtra("dtend", parseDate(end));
        calendarIntent.putExtra("title", summary);
        calendarIntent.putExtra("eventLocation", location);
        calendarIntent.putExtra("description", description);
        this.context.startActivity(calendarIntent);
        return null;
      }
      catch (Exception exception)
      {
        String error = "Error creating calendar: " + exception.getMessage();
        AdLog.error(error);
        return error;
      }
    }
    catch (Exception exception)
    {
      return "Error getting parameters for calendar event: " + exception.getMessage();
    }
  }

  /**
   * Outside the expanded state the properties are ignored and not stored, and no error is
   * reported.
   */
  public final String setOrientationProperties(Bundle bundle)
  {
    if (this.adStateManager.getState() == AdState.expanded)
      return applyOrientationProperties(bundle);
    return null;
  }

  /**
   * Each case runs its action and reports a non-null result through fireError under the action
   * name. Successful actions then notify the event listener and the web view.
   */
  @Override
  public final synchronized void handleMessage(Message message)
  {
    Bundle data = message.getData();
    if (this.adStateManager == null)
      this.adStateManager = this.webView.getStateManager();
    switch (message.what)
    {
    // The web view is told resizing has started before the attempt, and told it ended only if the
    // attempt fails.
    case 1000:
    {
      this.webView.notifyResizing();
      String error = resize(data);
      if (error != null)
      {
        this.webView.notifyResizeEnded();
        this.adStateManager.fireError(error, "resize");
        break;
      }
      if (this.adEventListener != null)
        this.adEventListener.onResize();
      break;
    }
    case 1001:
    {
      String error = closeAd(data);
      if (error != null)
        this.adStateManager.fireError(error, "close");
      break;
    }
    case 1002:
    {
      String error = hideAd(data);
      if (error != null)
      {
        this.adStateManager.fireError(error, "hide");
        AdLog.error(error);
      }
      break;
    }
    case 1004:
    {
      // On a failed expand the web view is told it is collapsed, so it does not stay waiting for
      // an expand.
      String error = expandAd(data);
      if (error != null)
      {
        this.webView.notifyCollapsed();
        this.adStateManager.fireError(error, "expand");
        AdLog.error(error);
        break;
      }
      if (this.adEventListener != null)
        this.adEventListener.onExpand();
      this.webView.notifyExpanded();
      break;
    }
    case 1006:
    {
      String error = openUrl(data);
      if (error != null)
      {
        this.adStateManager.fireError(error, "open");
        AdLog.error(error);
      }
      break;
    }
    case 1007:
    {
      String error = playVideo(data);
      if (error != null)
      {
        this.adStateManager.fireError(error, "playVideo");
        AdLog.error(error);
        break;
      }
      if (this.adEventListener != null)
        this.adEventListener.onPlayVideo();
      if (this.adMessageListener != null)
      {
        AdMessageListener messageListener = this.adMessageListener;
      }
      break;
    }
    // The outcome is recorded on the state manager as true or false either way.
    case 1008:
    {
      String error = createCalendarEvent(data);
      if (error != null)
      {
        this.adStateManager.fireError(error, "createCalendarEvent");
        this.adStateManager.setCalendarEventCreated(Boolean.valueOf(false));
        AdLog.error(error);
        break;
      }
      this.adStateManager.setCalendarEventCreated(Boolean.valueOf(true));
      if (this.adEventListener != null)
        this.adEventListener.onCreateCalendarEvent();
      if (this.adMessageListener != null)
      {
        AdMessageListener messageListener = this.adMessageListener;
      }
      break;
    }
    case 1009:
    {
      // A missing storePicture key counts as success (true).
      boolean stored = data.getBoolean("storePicture", true);
      if (stored)
      {
        if (this.adEventListener != null)
          this.adEventListener.onStorePicture();
        if (this.adMessageListener != null)
        {
          AdMessageListener messageListener = this.adMessageListener;
        }
      }
      this.adStateManager.setPictureStored(Boolean.valueOf(stored));
      break;
    }
    case 1010:
    {
      // The bundle carries the message and action to report as they are, without mapping them.
      String errorMessage = data.getString("error.Message");
      String errorAction = data.getString("error.Action");
      this.adStateManager.fireError(errorMessage, errorAction);
      AdLog.error(errorMessage);
      break;
    }
    case 1011:
    {
      String error = setOrientationProperties(data);
      if (error != null)
      {
        this.adStateManager.fireError(error, "setOrientationProperties");
        AdLog.error(error);
      }
      break;
    }
    default:
      break;
    }
    super.handleMessage(message);
  }

  /**
   * Reads the expand properties, clamps the size to the display, saves the requested orientation,
   * marks the state expanded, then shows the expand dialog or starts a separate load when
   * expand.Url is given.
   */
  public final synchronized String expandFromBundle(Bundle bundle)
  {
    String result = "Error: expand: Cannot expand an ad that is not in the current state.";
    Integer width;
    Integer height;
    Boolean useCustomClose;
    String expandUrl;
    try
    {
      // Missing width or height defaults to the full display in pixels. Unlike resize, these
      // values are not converted from dp. A non-numeric value throws and returns the state error
      // string.
      String widthText = bundle.getString(ExpandPropertyKey.width.toString());
      if (widthText != null)
        width = Integer.valueOf(Integer.parseInt(widthText));
      else
        width = Integer.valueOf(this.displayMetrics.widthPixels);
      String heightText = bundle.getString(ExpandPropertyKey.height.toString());
      if (heightText != null)
        height = Integer.valueOf(Integer.parseInt(heightText));
      else
        height = Integer.valueOf(this.displayMetrics.heightPixels);
      String customCloseText = bundle.getString(ExpandPropertyKey.useCustomClose.toString());
      // useCustomClose is true only for "true", in any case. allowOrientationChange is false only
      // for "false". Anything else, or a missing value, gives the opposite.
      if ((customCloseText != null) && (customCloseText.equalsIgnoreCase("true")))
        useCustomClose = Boolean.valueOf(true);
      else
        useCustomClose = Boolean.valueOf(false);
      String allowChangeText = bundle.getString(OrientationPropertyKey.allowOrientationChange.toString());
      if ((allowChangeText != null) && (allowChangeText.equalsIgnoreCase("false")))
        this.allowOrientationChange = false;
      else
        this.allowOrientationChange = true;
      String forceOrientationText = bundle.getString(OrientationPropertyKey.forceOrientation.toString());
      if (forceOrientationText == null)
        this.forceOrientation = ForceOrientation.none;
      else
        this.forceOrientation = AdStateManager.parseForceOrientation(forceOrientationText);
      expandUrl = bundle.getString("expand.Url");
    }
    catch (Exception exception)
    {
      return result;
    }
    // Out-of-range values fall back to full size rather than being clamped. On a 1080-pixel-wide
    // display, both 2000 and -1 give 1080.
    if ((width.intValue() < 0) || (width.intValue() > this.displayMetrics.widthPixels))
      width = Integer.valueOf(this.displayMetrics.widthPixels);
    if ((height.intValue() < 0) || (height.intValue() > this.displayMetrics.heightPixels))
      height = Integer.valueOf(this.displayMetrics.heightPixels);
    // The cast is safe to make here because expandAd reaches this method only with an Activity
    // context.
    this.savedOrientation = ((Activity)this.context).getRequestedOrientation();
    ExpandProperties properties = new ExpandProperties();
    // opaque black
    properties.backgroundColor = -16777216;
    properties.useCustomClose = useCustomClose;
    properties.height = height;
    properties.width = width;
    properties.closeCallback = new ExpandCallback(this);
    if ((this.webView.getParent().getParent() instanceof AdView))
      this.webView.getParent().getParent();
    // The expanded state is set and announced before the dialog or load starts.
    this.adStateManager.setState(AdState.expanded);
    this.adStateManager.fireStateChange(AdState.expanded);
    // Only a non-empty URL other than the literal "undefined" starts the separate load on another
    // thread.
    if ((expandUrl != null) && (expandUrl.length() > 0) && (!expandUrl.equalsIgnoreCase("undefined")))
      result = startExpandThread(properties, expandUrl, width, height, useCustomClose);
    else
      result = showExpandDialog(properties);
    return result;
  }

  /**
   * Parses the same orientation keys as expandFromBundle, then applies them immediately through
   * updateOrientation.
   */
  public final synchronized String applyOrientationProperties(Bundle bundle)
  {
    try
    {
      String allowChangeText = bundle.getString(OrientationPropertyKey.allowOrientationChange.toString());
      if ((allowChangeText != null) && (allowChangeText.equalsIgnoreCase("false")))
        this.allowOrientationChange = false;
      else
        this.allowOrientationChange = true;
      String forceOrientationText = bundle.getString(OrientationPropertyKey.forceOrientation.toString());
      if (forceOrientationText == null)
        this.forceOrientation = ForceOrientation.none;
      else
        this.forceOrientation = AdStateManager.parseForceOrientation(forceOrientationText);
    }
    catch (Exception exception)
    {
      return "Error: expand: Cannot expand an ad that is not in the current state.";
    }
    updateOrientation();
    return null;
  }

  /**
   * Width and height are required. They and the optional offsets are converted from dp to pixels
   * with the web view's scale. The close position defaults to top_right, the offsets to 0 and
   * allowOffscreen to true.
   */
  public final synchronized String resizeFromBundle(Bundle bundle)
  {
    Integer width;
    Integer height;
    String closePosition;
    Integer offsetX;
    Integer offsetY;
    Boolean allowOffscreen;
    try
    {
      String widthText = bundle.getString(ResizePropertyKey.width.toString());
      if (widthText == null)
        return "Error: resize: Cannot resize an ad that is not in the current state.";
      width = AdUtils.dipToPx(Integer.parseInt(widthText), this.webView.getScale());
      String heightText = bundle.getString(ResizePropertyKey.height.toString());
      if (heightText == null)
        return "Error: resize: Cannot resize an ad that is not in the current state.";
      height = AdUtils.dipToPx(Integer.parseInt(heightText), this.webView.getScale());
      closePosition = bundle.getString(ResizePropertyKey.customClosePosition.toString());
      if (closePosition == null)
        closePosition = AdStateManager.closePositionToString(ClosePosition.top_right);
      String offsetXText = bundle.getString(ResizePropertyKey.offsetX.toString());
      if (offsetXText != null)
        offsetX = AdUtils.dipToPx(Integer.parseInt(offsetXText), this.webView.getScale());
      else
        offsetX = 0;
      String offsetYText = bundle.getString(ResizePropertyKey.offsetY.toString());
      if (offsetYText != null)
        offsetY = AdUtils.dipToPx(Integer.parseInt(offsetYText), this.webView.getScale());
      else
        offsetY = 0;
      String allowOffscreenText = bundle.getString(ResizePropertyKey.allowOffscreen.toString());
      if ((allowOffscreenText != null) && (allowOffscreenText.equalsIgnoreCase("false")))
        allowOffscreen = false;
      else
        allowOffscreen = true;
    }
    catch (Exception exception)
    {
      // A non-numeric size or offset throws NumberFormatException and lands here.
      return "Error: resize: Cannot resize an ad that is not in the current state.";
    }
    // validateSize runs first. applyResize runs only if validateSize returns null, and either
    // message becomes the result.
    String result = validateSize(width.intValue(), height.intValue(), closePosition, offsetX.intValue(), offsetY.intValue(), allowOffscreen.booleanValue());
    if (result == null)
      result = applyResize(width.intValue(), height.intValue(), closePosition, offsetX.intValue(), offsetY.intValue(), allowOffscreen.booleanValue());
    return result;
  }
}
