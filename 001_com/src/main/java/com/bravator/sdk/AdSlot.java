package com.bravator.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import java.util.Locale;

/**
 * A web view holding one slot of an ad view: the page of the ad's client runs in it, and the
 * shown slots take the ad content the client gives them.
 */
public class AdSlot extends WebView {
	public enum ViewState {
		DEFAULT, EXPANDED
	}

	private ViewState viewState = ViewState.DEFAULT;
	private boolean changeable = true;
	private boolean adShown = false;
	/** The slot whose page drives this one; null for that slot itself. */
	final AdSlot clientSlot;

	public AdSlot(Context context) {
		this(context, null);
	}

	public AdSlot(Context context, AdSlot clientSlot) {
		super(context);
		this.clientSlot = clientSlot;
		getSettings().setJavaScriptEnabled(true);
	}

	/** Runs the script in the page, from any thread. */
	public void evaluateJs(final String script) {
		post(new ScriptRunnable(this, script));
	}

	public void runScript(String script) {
		evaluateJs(script);
	}

	/** Tells the client page whether the ad is on screen. */
	public void setShown(boolean shown) {
		adShown = shown;
		evaluateJs("window.WQAdShown=" + shown + ";");
	}

	public void showSlot() {
		setVisibility(View.VISIBLE);
	}

	public void hideSlot() {
		setVisibility(View.GONE);
	}

	public void makeTransparent() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	/** Shows the content; the sizes are kept off the slot's width and height (negative: none). */
	public void loadContent(String content, String baseUrl, int minusWidth, int minusHeight) {
		if (minusWidth >= 0 || minusHeight >= 0) {
			View parent = (View) getParent();
			if (parent != null) {
				getLayoutParams().width = minusWidth >= 0 ? parent.getWidth() - minusWidth : getLayoutParams().width;
				getLayoutParams().height = minusHeight >= 0 ? parent.getHeight() - minusHeight : getLayoutParams().height;
			}
		}
		loadDataWithBaseURL(baseUrl, content, "text/html", "UTF-8", null);
	}

	public void playAnimation(Animation animation, int type) {
		if (type == AdAnimationBridge.ANIMATION_TYPE_IN) {
			setVisibility(View.VISIBLE);
		}
		startAnimation(animation);
	}

	public void setChangeable(boolean changeable) {
		this.changeable = changeable;
	}

	public boolean isChangeable() {
		return changeable;
	}

	/** A slot is locked while its ad is shown expanded. */
	public boolean isChangeLocked() {
		return viewState == ViewState.EXPANDED && adShown;
	}

	public String getViewState() {
		return viewState.toString().toLowerCase(Locale.getDefault());
	}

	/** The browser finished a page: the page hears it. */
	public void onPageLoadFinished() {
		evaluateJs("window.WQPageLoaded=true;");
	}
}
