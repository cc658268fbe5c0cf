/*
 * Lets JavaScript in a WebView drive a native ad view and its slots through methods marked
 * @JavascriptInterface. Calls that take a slot index are checked by isValidSlot and then forwarded
 * to one AdSlot. View queries and ad event notices go to the single WQAdView. Animation calls
 * build Android view animations, set their timing and options, and hand them to
 * AdSlot.playAnimation with an in or out type. Out animations attach HideOnEndListener, so the
 * slot is set GONE when the animation finishes. Sizes passed in from script are multiplied by the
 * display density read once in the constructor.
 */
package com.bravator.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;

import com.bravator.sdk.helper.AdControllerBase;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Each instance keeps its ad view, slot array and display metrics for its whole life, and every
 * bridge method reads them.
 */
public final class AdAnimationBridge extends AdControllerBase {

    /**
     * Type passed to AdSlot.playAnimation: playIn and animate use IN, and playOut uses OUT.
     */
    public static final int ANIMATION_TYPE_IN = 1;
    public static final int ANIMATION_TYPE_OUT = 2;
    public final int rela1 = 1;
    public final int rela2 = 2;

    /**
     * Interpolator codes read by setInterpolator. Default (-1), and any value outside 0 to 7,
     * leaves the animation's interpolator unchanged.
     */
    public final int Default = -1;
    public final int Linear = 0;
    public final int Accelerate = 1;
    public final int Decelerate = 2;
    public final int AccelerateDecelerate = 3;
    public final int Bounce = 4;
    public final int Overshoot = 5;
    public final int Anticipate = 6;
    public final int AnticipateOvershoot = 7;

    /**
     * JSON keys read by animate and applyOptions. ANIMATES names an object of child animations
     * keyed by TRANSLATE, SCALE, ALPHA or ROTATE, and CONSTRUCTOR holds each child's
     * comma-separated constructor arguments.
     */
    public final String ANIMATES = "ans";
    public final String TRANSLATE = "trans";
    public final String SCALE = "scale";
    public final String ALPHA = "alpha";
    public final String ROTATE = "rotate";
    public final String CONSTRUCTOR = "cons";
    public final String SHARE = "share";
    public final String DURATION = "dur";
    public final String DELAY = "delay";
    public final String GONE = "gone";
    public final String INTERPOLATOR = "inter";
    public final String REPEATCOUNT = "rpcount";
    public final String REPEATMODE = "rpmode";
    public final String FILLAFTER = "fillaf";
    public final String FILLBEFORE = "fillbe";
    public final String FILLENABLED = "fillen";

    /**
     * Set once in the constructor; the context is also used by closeAdView(boolean) to reach an
     * Activity.
     */
    private Context context;
    private WQAdView adView;
    private AdSlot[] adSlots;

    /**
     * Read from the default display when the object is built; nothing in this class updates them
     * afterwards.
     */
    private float density;
    private int screenWidth;
    private int screenHeight;
    /**
     * Pixel sizes with width at index 0 and height at index 1, filled by the script setters. They
     * stay zero until those setters are called.
     */
    private int coverLimit[] = new int[2];
    private int cutLimit[] = new int[2];
    private WindowManager windowManager;

    public AdAnimationBridge(AdSlot[] adSlots, WQAdView adView) {
        this.adView = adView;
        this.context = adView.getContext();
        this.adSlots = adSlots;

        // The window manager is only asked for display metrics here, so these values stay as they
        // were at construction.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    /**
     * Creates a new interpolator for each call from an integer code. For example, 4 sets a
     * BounceInterpolator, while 9 or -1 hits the default branch and changes nothing.
     */
    private static void setInterpolator(Animation animation, int interpolator) {
        switch (interpolator) {
            case 0:
                animation.setInterpolator(new LinearInterpolator());
                break;
            case 1:
                animation.setInterpolator(new AccelerateInterpolator());
                break;
            case 2:
                animation.setInterpolator(new DecelerateInterpolator());
                break;
            case 3:
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                break;
            case 4:
                animation.setInterpolator(new BounceInterpolator());
                break;
            case 5:
                animation.setInterpolator(new OvershootInterpolator());
                break;
            case 6:
                animation.setInterpolator(new AnticipateInterpolator());
                break;
            case 7:
                animation.setInterpolator(new AnticipateOvershootInterpolator());
                break;
            default:
                break;
        }
    }

    /**
     * Used by the fixed in and out animations. Duration and delay are in milliseconds, and the
     * delay becomes the start offset, so the animation waits that long after it starts.
     */
    private void applyTiming(Animation animation, int interpolator, long duration, long delay) {
        setInterpolator(animation, interpolator);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
    }

    /**
     * Applies only the options present in obj, in the order written. The first JSON type error
     * stops the rest silently. For example, with {"dur":500,"inter":"x","rpcount":2} the duration
     * is set, getInt on "x" throws, and the repeat count is never applied.
     */
    private void applyOptions(View v, Animation animation, JSONObject obj) {
        try {
            if (obj.has(DURATION))
                animation.setDuration(obj.getLong(DURATION));
            if (obj.has(DELAY))
                animation.setStartOffset(obj.getLong(DELAY));
            // When gone is true, v is hidden once the animation ends. Animation holds one
            // listener, so this replaces any listener set earlier.
            if (obj.has(GONE) && obj.getBoolean(GONE) == true) {
                animation.setAnimationListener(new HideOnEndListener(v));
            }
            // The value uses the same codes as the Linear to AnticipateOvershoot fields.
            if (obj.has(INTERPOLATOR)) {
                setInterpolator(animation, obj.getInt(INTERPOLATOR));
            }
            // Repeat values go straight to Animation, so they use its constants: -1 is INFINITE
            // for the count, and 1 is RESTART and 2 is REVERSE for the mode.
            if (obj.has(REPEATCOUNT)) {
                animation.setRepeatCount(obj.getInt(REPEATCOUNT));
            }
            if (obj.has(REPEATMODE)) {
                animation.setRepeatMode(obj.getInt(REPEATMODE));
            }
            // fillAfter keeps the end transform drawn after the animation finishes; fillBefore and
            // fillEnabled control how the start transform is drawn during the start offset.
            if (obj.has(FILLAFTER)) {
                animation.setFillAfter(obj.getBoolean(FILLAFTER));
            }
            if (obj.has(FILLBEFORE)) {
                animation.setFillBefore(obj.getBoolean(FILLBEFORE));
            }
            if (obj.has(FILLENABLED)) {
                animation.setFillEnabled(obj.getBoolean(FILLENABLED));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Guards every slot index that comes from script. A null array, a negative index, an index
     * past the end or a null entry all give false, and callers then return quietly instead of
     * throwing back into the script.
     */
    private boolean isValidSlot(int slot) {
        return adSlots != null && slot >= 0 && slot < adSlots.length && adSlots[slot] != null;
    }

    /**
     * For an invalid slot the animation is dropped before any timing is set.
     */
    private void playIn(int adSlot, Animation animation, long duration, long delay, int interpolator) {
        if (!isValidSlot(adSlot))
            return;
        applyTiming(animation, interpolator, duration, delay);
        adSlots[adSlot].playAnimation(animation, ANIMATION_TYPE_IN);
    }

    /**
     * Same steps as playIn, plus a listener that hides the slot itself when the animation ends, so
     * the slot stays hidden rather than reappearing after its fade or scale-out.
     */
    private void playOut(int adSlot, Animation animation, long duration, long delay, int interpolator) {
        if (!isValidSlot(adSlot))
            return;
        AdSlot slot = adSlots[adSlot];
        applyTiming(animation, interpolator, duration, delay);
        // Set after applyTiming, which sets no listener, so this is the only listener on the
        // animation.
        animation.setAnimationListener(new HideOnEndListener(slot));
        slot.playAnimation(animation, ANIMATION_TYPE_OUT);
    }

    /**
     * Both getters return the live arrays, so later calls to the setters change what an earlier
     * caller holds.
     */
    public int[] getCoverLimit() {
        return coverLimit;
    }

    public int[] getCutLimit() {
        return cutLimit;
    }

    /**
     * Rounds up after scaling. For example, width 320 at density 2.75 gives ceil(880.0) = 880, and
     * 321 gives ceil(882.75) = 883.
     */
    @JavascriptInterface
    public void setCoverLimit(int width, int height) {
        coverLimit[0] = (int) Math.ceil(width * density);
        coverLimit[1] = (int) Math.ceil(height * density);
    }

    @JavascriptInterface
    public void setCutLimit(int width, int height) {
        cutLimit[0] = (int) Math.ceil(width * density);
        cutLimit[1] = (int) Math.ceil(height * density);
    }

    @JavascriptInterface
    public String test() {
        return "This is the test text from Native";
    }

    @JavascriptInterface
    public void setCustomValue(String customValue) {
        adView.setCustomValue(customValue);
    }

    @JavascriptInterface
    public String getCustomValue() {
        return adView.getCustomValue();
    }

    /**
     * Returns false only for an invalid slot; otherwise the content is forwarded to the slot and
     * the result is true.
     */
    @JavascriptInterface
    public boolean loadURL(int slot, String content, String baseUrl, int minusWidth, int minusHeight) {
        if (!isValidSlot(slot))
            return false;
        int realMinusWidth = 0, realMinusHeight = 0;
        // Non-negative margins are scaled by density and rounded, and negative ones pass through
        // unchanged. For example, at density 1.5 a minusWidth of 10 becomes 15, while -1 stays -1.
        if (minusWidth >= 0)
            realMinusWidth = Math.round((float) minusWidth * density);
        else
            realMinusWidth = minusWidth;
        if (minusHeight >= 0)
            realMinusHeight = Math.round((float) minusHeight * density);
        else
            realMinusHeight = minusHeight;
        adSlots[slot].loadContent(content, baseUrl, realMinusWidth, realMinusHeight);
        return true;
    }

    @JavascriptInterface
    public void closeAdView() {
        adView.closeAdView();
    }

    /**
     * Always closes the view first. Only when closeAd is true and the view's context is an
     * Activity is that Activity also finished, and any exception from finish is ignored.
     */
    @JavascriptInterface
    public void closeAdView(boolean closeAd) {
        adView.closeAdView();
        if (closeAd) {
            if (context instanceof Activity) {
                try {
                    ((Activity) context).finish();
                } catch (Exception ex) {
                }
            }
        }
    }

    @JavascriptInterface
    public void showAdView() {
        adView.showAdView();
    }

    /**
     * Forwards to canShowAd. The next checks only test attachment and visibility flags.
     */
    @JavascriptInterface
    public boolean isLayoutViewable() {
        return adView.canShowAd();
    }

    /**
     * A null window token means the view is not attached to a window.
     */
    @JavascriptInterface
    public boolean isLayoutInWindow() {
        return adView.getWindowToken() != null;
    }

    @JavascriptInterface
    public int getLayoutVisibility() {
        return adView.getVisibility();
    }

    @JavascriptInterface
    public int getWindowVisibility() {
        return adView.getWindowVisibility();
    }

    /**
     * These two return the measured size from the last measure pass. getWidth and getHeight below
     * return the laid-out size. All four are pixel counts as decimal strings.
     */
    @JavascriptInterface
    public String getViewHeight() {
        return "" + adView.getMeasuredHeight();
    }

    @JavascriptInterface
    public String getViewWidth() {
        return "" + adView.getMeasuredWidth();
    }

    @JavascriptInterface
    public String getWidth() {
        return "" + adView.getWidth();
    }

    @JavascriptInterface
    public String getHeight() {
        return "" + adView.getHeight();
    }

    @JavascriptInterface
    public void setRefreshable(boolean enable) {
        adView.setRefreshable(enable);
    }

    @JavascriptInterface
    public boolean isRefreshable() {
        return adView.isRefreshable();
    }

    /**
     * Checks only the slot's own visibility flag, not its parents or its window.
     */
    @JavascriptInterface
    public boolean isAdViewable(int slot) {
        if (!isValidSlot(slot))
            return false;
        // INVISIBLE and GONE both count as not viewable.
        return adSlots[slot].getVisibility() == View.VISIBLE ? true : false;
    }

    @JavascriptInterface
    public boolean hasWindowFocus() {
        return adView.hasWindowFocus();
    }

    /**
     * Grows from nothing to full size about a pivot at half the parent's width and height.
     */
    @JavascriptInterface
    public void scaleIn(int slot, long duration, long delay, int interpolator) {
        Animation animation = new ScaleAnimation(
                0.0f,
                1.0f,
                0.0f,
                1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.5f,
                Animation.RELATIVE_TO_PARENT,
                0.5f);
        playIn(slot, animation, duration, delay, interpolator);
    }

    @JavascriptInterface
    public void scaleOut(int slot, long duration, long delay, int interpolator) {
        // Mirror of scaleIn, about the same parent-relative pivot. playOut then hides the slot at
        // the end.
        Animation animation = new ScaleAnimation(
                1.0f,
                0.0f,
                1.0f,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.5f,
                Animation.RELATIVE_TO_PARENT,
                0.5f);
        playOut(slot, animation, duration, delay, interpolator);
    }

    /**
     * Alpha goes from fully transparent to opaque; fadeOut runs the reverse and then hides the
     * slot.
     */
    @JavascriptInterface
    public void fadeIn(int slot, long duration, long delay, int interpolator) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        playIn(slot, animation, duration, delay, interpolator);
    }

    @JavascriptInterface
    public void fadeOut(int slot, long duration, long delay, int interpolator) {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        playOut(slot, animation, duration, delay, interpolator);
    }

    /**
     * Starts offset right by one full parent width (1.0 of the parent) and moves to its resting
     * place; y does not change.
     */
    @JavascriptInterface
    public void slideIn(int slot, long duration, long delay, int interpolator) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f
                );
        playIn(slot, animation, duration, delay, interpolator);
    }

    /**
     * Moves left from rest to one parent width off to the left, then playOut hides the slot.
     */
    @JavascriptInterface
    public void slideOut(int slot, long duration, long delay, int interpolator) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                -1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f
        );
        playOut(slot, animation, duration, delay, interpolator);
    }

    /**
     * The pivot is the slot's bottom-left corner (0 of its width, 1 of its height). The slot turns
     * clockwise from -90 degrees to upright, and rotateOut carries on clockwise to 90.
     */
    @JavascriptInterface
    public void rotateIn(int slot, long duration, long delay, int interpolator) {
        Animation animation = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        playIn(slot, animation, duration, delay, interpolator);
    }

    @JavascriptInterface
    public void rotateOut(int slot, long duration, long delay, int interpolator) {
        Animation animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        playOut(slot, animation, duration, delay, interpolator);
    }

    /**
     * Scales up from zero while spinning one full turn, both about the slot's own center. The
     * set's duration and offset are then set by playIn.
     */
    @JavascriptInterface
    public void scaleRotateIn(int slot, long duration, long delay, int interpolator) {
        Animation animScale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation animRotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // With false, each child keeps its own interpolator instead of taking the set's.
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(animScale);
        animSet.addAnimation(animRotate);

        playIn(slot, animSet, duration, delay, interpolator);
    }

    /**
     * Shrinks to zero while spinning the same full clockwise turn, then playOut hides the slot.
     */
    @JavascriptInterface
    public void scaleRotateOut(int slot, long duration, long delay, int interpolator) {
        Animation animScale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation animRotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(animScale);
        animSet.addAnimation(animRotate);

        playOut(slot, animSet, duration, delay, interpolator);
    }

    /**
     * Slides in from one parent width to the right while fading from transparent to opaque.
     */
    @JavascriptInterface
    public void slideFadeIn(int slot, long duration, long delay, int interpolator) {
        Animation animTranslate = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f
        );
        Animation animAlpha = new AlphaAnimation(0.0f, 1.0f);

        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(animTranslate);
        animSet.addAnimation(animAlpha);

        playIn(slot, animSet, duration, delay, interpolator);

    }

    /**
     * Slides out one parent width to the left while fading to transparent, then the slot is
     * hidden.
     */
    @JavascriptInterface
    public void slideFadeOut(int slot, long duration, long delay, int interpolator) {
        Animation animTranslate = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                -1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f
        );
        Animation animAlpha = new AlphaAnimation(1.0f, 0.0f);

        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(animTranslate);
        animSet.addAnimation(animAlpha);

        playOut(slot, animSet, duration, delay, interpolator);

    }

    /**
     * Builds a custom animation set from JSON, for example
     * {"dur":400,"ans":{"alpha":{"cons":"0,1"},"translate":{"cons":"2,1,2,0,0,0,0,0"}}}. Nothing
     * happens without ans. Any JSON or number parse error ends the whole call silently before
     * show, so nothing plays.
     */
    @JavascriptInterface
    public void animate(int slot, String json) {
        if (!isValidSlot(slot))
            return;
        AdSlot item = adSlots[slot];
        try {
            JSONObject parameters = new JSONObject(json);

            if (parameters.has(ANIMATES)) {
                // If share is true, the children take the set's interpolator; if it is false or
                // absent, each child keeps its own.
                AnimationSet animSet = new AnimationSet((parameters.has(SHARE) && parameters.getBoolean(SHARE) == true) ? true : false);
                Animation animation = null;
                JSONObject animations = null;
                // Top-level options go on the set. AnimationSet pushes duration, repeat mode and
                // fill settings down to its children, so a top-level dur overrides each child's
                // dur. If gone is true, the set's listener hides the slot when the set ends.
                applyOptions(item, animSet, parameters); // for AnimationSet

                animations = parameters.getJSONObject(ANIMATES);
                Iterator<String> iterator = animations.keys();
                while (iterator.hasNext()) {
                    animation = null;
                    String key = iterator.next();
                    JSONObject childAttr = animations.getJSONObject(key);

                    // A child without cons throws here and ends the whole call.
                    String[] cons = childAttr.getString(CONSTRUCTOR).split(",");
                    // The number of values chooses the constructor. Eight values are four (type,
                    // value) pairs for fromX, toX, fromY and toY, with int types such as 0
                    // ABSOLUTE, 1 RELATIVE_TO_SELF and 2 RELATIVE_TO_PARENT; four values are
                    // absolute pixel offsets. Values beyond those used are ignored.
                    if (key.equals(TRANSLATE)) {
                        if (cons.length >= 8)
                            animation = new TranslateAnimation(Integer.parseInt(cons[0]), Float.parseFloat(cons[1]), Integer.parseInt(cons[2]), Float.parseFloat(cons[3]), Integer.parseInt(cons[4]), Float.parseFloat(cons[5]), Integer.parseInt(cons[6]), Float.parseFloat(cons[7]));
                        else if (cons.length >= 4)
                            animation = new TranslateAnimation(Float.parseFloat(cons[0]), Float.parseFloat(cons[1]), Float.parseFloat(cons[2]), Float.parseFloat(cons[3]));
                    } else if (key.equals(SCALE)) {
                        // Four values are the from and to scale in x then y; six add a pivot in
                        // pixels; eight give each pivot as an int type and a value.
                        if (cons.length >= 8)
                            animation = new ScaleAnimation(Float.parseFloat(cons[0]), Float.parseFloat(cons[1]), Float.parseFloat(cons[2]), Float.parseFloat(cons[3]), Integer.parseInt(cons[4]), Float.parseFloat(cons[5]), Integer.parseInt(cons[6]), Float.parseFloat(cons[7]));
                        else if (cons.length >= 6)
                            animation = new ScaleAnimation(Float.parseFloat(cons[0]), Float.parseFloat(cons[1]), Float.parseFloat(cons[2]), Float.parseFloat(cons[3]), Float.parseFloat(cons[4]), Float.parseFloat(cons[5]));
                        else if (cons.length >= 4)
                            animation = new ScaleAnimation(Float.parseFloat(cons[0]), Float.parseFloat(cons[1]), Float.parseFloat(cons[2]), Float.parseFloat(cons[3]));
                    } else if (key.equals(ALPHA)) {
                        // Two values are the from and to alpha, for example "0,1" for a fade in.
                        if (cons.length >= 2)
                            animation = new AlphaAnimation(Float.parseFloat(cons[0]), Float.parseFloat(cons[1]));
                    } else if (key.equals(ROTATE)) {
                        // Two values are the from and to degrees about the top-left corner; four
                        // add a pivot in pixels; six give the pivot as type and value pairs.
                        if (cons.length >= 6)
                            animation = new RotateAnimation(Float.parseFloat(cons[0]), Float.parseFloat(cons[1]), Integer.parseInt(cons[2]), Float.parseFloat(cons[3]), Integer.parseInt(cons[4]), Float.parseFloat(cons[5]));
                        else if (cons.length >= 4)
                            animation = new RotateAnimation(Float.parseFloat(cons[0]), Float.parseFloat(cons[1]), Float.parseFloat(cons[2]), Float.parseFloat(cons[3]));
                        else if (cons.length >= 2)
                            animation = new RotateAnimation(Float.parseFloat(cons[0]), Float.parseFloat(cons[1]));
                    }

                    // Children with an unknown key, or with too few values, stay null and are
                    // skipped. The set can end up empty and is still played.
                    if (animation != null) {
                        applyOptions(item, animation, childAttr);
                        animSet.addAnimation(animation);
                    }
                }

                // The slot is shown first, so an in animation on a hidden slot is visible while it
                // runs.
                show(slot);
                item.playAnimation(animSet, ANIMATION_TYPE_IN);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Each event callback forwards a fixed code to notifyAdEvent. This no-argument form sends the
     * same code as passing false to the overload below.
     */
    @JavascriptInterface
    public void onWQAdReceived() {
        adView.notifyAdEvent(1002);
    }

    @JavascriptInterface
    public void onWQAdReceived(boolean isOfferwall) {
        int msg = isOfferwall ? 1009 : 1002;
        adView.notifyAdEvent(msg);
    }

    @JavascriptInterface
    public void onWQAdFailed() {
        adView.notifyAdEvent(1003);
    }

    @JavascriptInterface
    public void onWQAdLoadTimeout() {
        adView.notifyAdEvent(1004);
    }

    @JavascriptInterface
    public void onWQAdPresent() {
        adView.notifyAdEvent(1008);
    }

    @JavascriptInterface
    public void onWQAdDismiss() {
        adView.notifyAdEvent(1007);
    }

    @JavascriptInterface
    public void onWQAdClick() {
        adView.notifyAdEvent(1101);
    }

    @JavascriptInterface
    public void onWQAdClickFail() {
        adView.notifyAdEvent(1102);
    }

    @JavascriptInterface
    public void onWQAdVideoEnd() {
        adView.notifyAdEvent(1201);
    }

    @JavascriptInterface
    public void onWQAdVideoReplay() {
        adView.notifyAdEvent(1202);
    }

    @JavascriptInterface
    public void onWQAdVideoPay() {
        adView.notifyAdEvent(1203);
    }

    @JavascriptInterface
    public void onWQAdView() {
        adView.notifyAdEvent(1103);
    }

    @JavascriptInterface
    public void onWQAdViewFail() {
        adView.notifyAdEvent(1104);
    }

    /**
     * Returns the layout parameter width, which can be a negative constant such as -1
     * (MATCH_PARENT) or -2 (WRAP_CONTENT) instead of pixels. If there are no layout params, the
     * caught exception leaves an empty string.
     */
    @JavascriptInterface
    public String width() {
        String retVal = "";
        try {
            retVal = adView.getLayoutParams().width + "";
        } catch (Exception e) {
        }
        return retVal;
    }

    @JavascriptInterface
    public String height() {
        String retVal = "";
        try {
            retVal = adView.getLayoutParams().height + "";
        } catch (Exception e) {
        }
        return retVal;
    }

    /**
     * Show, hide and transparent delegate to the slot; invalid indices do nothing.
     */
    @JavascriptInterface
    public void show(int slot) {
        if (!isValidSlot(slot))
            return;
        adSlots[slot].showSlot();
    }

    @JavascriptInterface
    public void hide(int slot) {
        if (!isValidSlot(slot))
            return;
        adSlots[slot].hideSlot();
    }

    @JavascriptInterface
    public void transparent(int slot) {
        if (!isValidSlot(slot))
            return;
        adSlots[slot].makeTransparent();
    }

    /**
     * Returns false while the slot's view state equals the lower-cased EXPANDED name or the slot
     * is change-locked. Otherwise it returns the current flag and then sets it to true, so a false
     * answer is given once and the next call returns true.
     */
    @JavascriptInterface
    public boolean isChangeable(int slot) {
        if (!isValidSlot(slot))
            return false;
        AdSlot ast = adSlots[slot];
        if (ast.getViewState().equals(AdSlot.ViewState.EXPANDED.toString().toLowerCase(Locale.getDefault())) || ast.isChangeLocked()) {
            return false;
        }
        boolean retVal = ast.isChangeable();
        ast.setChangeable(true);
        return retVal;
    }

    /**
     * Sets the flag that the next isChangeable call reports and then resets to true.
     */
    @JavascriptInterface
    public void setChangeable(int slot, boolean enabled) {
        if (!isValidSlot(slot))
            return;
        adSlots[slot].setChangeable(enabled);
    }

    // Custom animation listeners

    private final class HideOnEndListener implements Animation.AnimationListener {
        /**
         * View set GONE at the end; it is a slot from playOut or the view passed to applyOptions.
         */
        private View view;

        public HideOnEndListener(View view) {
            this.view = view;
        }

        /**
         * Called after the last repeat. GONE removes the view from layout as well as from drawing,
         * so a leaving slot stops taking up space.
         */
        @Override
        public final void onAnimationEnd(Animation paramAnimation) {
            view.setVisibility(View.GONE);
        }

        @Override
        public final void onAnimationRepeat(Animation paramAnimation) {
        }

        @Override
        public final void onAnimationStart(Animation paramAnimation) {

        }
    }

}
