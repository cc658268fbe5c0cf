package com.bravator.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bravator.sdk.ad.ProgressChromeClient;
import com.bravator.sdk.ad.SdkUtils;
import com.bravator.sdk.helper.ZipFileCache;

import java.net.URLDecoder;

public class WQBrowser extends Activity {
	/**
	 * Most recently created browser, set in onCreate and cleared by finishInstance; only one
	 * reference is kept, so a newer browser replaces an older one here.
	 */
	private static Activity instance;

	private RelativeLayout rootLayout;
	LinearLayout bottomBar;
	ProgressBar progressBar;
	private RelativeLayout statusLayout, loadingLayout, failLayout;
	private ImageView retryButton;
	private ImageView backButton;
	private RotateAnimation rotateAnimation;

	/**
	 * Created in onCreate; the clients, the click listener and finish all use it and so assume
	 * onCreate has already run.
	 */
	AdSlot webView;
	ImageView previewButton, nextButton;

	/**
	 * Pending file-chooser callback, delivered at most once in onActivityResult and then cleared.
	 */
	private ValueCallback<Uri> filePathCallback;

	/**
	 * Counts load errors since the last retry; while it is nonzero, onPageFinished leaves the
	 * overlay in its failed state instead of hiding it. Only the retry button resets it to zero.
	 */
	int errorCount = 0;

	Handler handler = new Handler();
	private float density = 0;

	/**
	 * Passes load progress straight to the progress bar, whose maximum is set to 100 in onCreate,
	 * so a progress of 40 fills 40 percent.
	 */
	private WebChromeClient chromeClient = new ProgressChromeClient() {
		@Override
		public final void onProgressChanged(WebView view, final int progress) {
			progressBar.setProgress(progress);
		}
	};

	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// A finish event also follows a failed load, so the overlay is hidden only when no
			// error was counted.
			if (errorCount == 0) {
				showState(0);
			}

			progressBar.setVisibility(View.GONE);

			// Back and forward buttons start disabled in onCreate and are re-evaluated against the
			// history after every finished page.
			previewButton.setEnabled(webView.canGoBack());
			nextButton.setEnabled(webView.canGoForward());

			webView.onPageLoadFinished();
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown on every page start and hidden again on finish, so the bar reappears for each
			// navigation.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Each error bumps the counter and switches the overlay to the failed panel with retry
			// and back buttons.
			errorCount++;

			showState(3);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view,
				final String url) {
			// Every URL is handled here and true is always returned, so the WebView never
			// navigates by itself: ordinary links are loaded explicitly below, and an exception
			// from any branch is ignored.
			try {
				if (url.startsWith("wqad://")) {
					final String jsName = url.substring(7);
					if ("closeWQBrowser".equals(jsName)) {
						finish();
					} else if ("pageLoadedFinish".equals(jsName)) {
						showState(0);
					} else if ("pageLoadedError".equals(jsName)) {
						showState(3);
					} else if ("showBottomBar".equals(jsName)) {
						bottomBar.setVisibility(View.VISIBLE);
					} else if ("hideBottomBar".equals(jsName)) {
						bottomBar.setVisibility(View.GONE);
					}
				} else if (url.split("\\?")[0].endsWith(".apk")) {
					new ZipFileCache(WQBrowser.this).wqDownload(url);
				} else if (url.startsWith("tel:")) {
					// ACTION_DIAL opens the dialer with the number filled in; it does not place
					// the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else if (url.startsWith("mailto:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else if (url.startsWith("smsto:") || url.startsWith("sms:")) {
					// With ?body= the link is split: the part before becomes the SENDTO address
					// and the URL-decoded rest the sms_body extra, so sms:123?body=hi%20there
					// gives address sms:123 and body "hi there". Without it the whole URL is the
					// address.
					if (url.contains("?body=")) {
						String address = url.substring(0, url.indexOf("?body="));
						String body = url.substring(url.indexOf("?body=") + 6);
						body = URLDecoder.decode(body, "UTF-8");

						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
								.parse(address));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("sms_body", body);
						startActivity(intent);
					} else {
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
								.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				} else {
					// Any other link loads inside this same web view, so navigation stays in the
					// browser.
					view.loadUrl(url);
				}
			} catch (Exception e) {
			}
			return true;
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			// IDs come from onCreate: 1 back, 2 forward, 3 toolbar exit, 4 reload, 5 open the
			// current page in an outside app, 6 retry on the overlay, 7 back on the overlay, which
			// also closes the browser.
			switch (v.getId()) {
			case 1:
				if (webView.canGoBack()) {
					webView.goBack();
				}
				break;
			case 2:
				if (webView.canGoForward()) {
					webView.goForward();
				}
				break;
			case 3:
				WQBrowser.this.finish();
				break;
			case 4:
				webView.reload();
				break;
			case 5:
				String url = webView.getUrl();
				// Only a URL that URLUtil accepts is handed to ACTION_VIEW, so a null or blank
				// current URL does nothing.
				if (URLUtil.isValidUrl(url)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				break;
			case 6:
				// Retry shows the loading panel and clears the error count so the next
				// onPageFinished can hide the overlay, then reloads after 1000 ms.
				showState(1);
				errorCount = 0;
				handler.postDelayed(new Runnable() {
					@Override
					public final void run() {
						webView.reload();
					}
				}, 1000);
				break;
			case 7:
				WQBrowser.this.finish();
				break;
			}
		}
	};

	/**
	 * Builds a state list from asset images: pressed and focused share pressedImage, enabled uses
	 * enabledImage, and normalImage is the catch-all, shown when the view is disabled.
	 * StateListDrawable takes the first matching entry, so pressed must stay ahead of enabled and
	 * the empty state must stay last.
	 */
	private StateListDrawable createButtonDrawable(String normalImage,
			String enabledImage, String pressedImage) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(SdkUtils.loadAssetBitmap(this, pressedImage)));
		states.addState(new int[] { android.R.attr.state_focused },
				new BitmapDrawable(SdkUtils.loadAssetBitmap(this, pressedImage)));
		states.addState(new int[] { android.R.attr.state_enabled },
				new BitmapDrawable(SdkUtils.loadAssetBitmap(this, enabledImage)));
		states.addState(new int[] {}, new BitmapDrawable(SdkUtils
				.loadAssetBitmap(this, normalImage)));
		return states;
	}

	/**
	 * Closes the last created browser and drops the static reference; calling it again, or before
	 * any browser exists, does nothing.
	 */
	public static void finishInstance() {
		if (instance != null) {
			instance.finish();
			instance = null;
		}
	}

	/**
	 * 0 and any unknown value hide the whole overlay; 1 shows loading alone, 2 loading with the
	 * back button, 3 the failed panel with retry and back. States 1 to 3 only toggle children and
	 * never make statusLayout itself visible, and the overlay is in the view tree only when the
	 * loading extra was true.
	 */
	final void showState(int state) {
		switch (state) {
		case 0:
			statusLayout.setVisibility(View.GONE);
			break;
		case 1:
			loadingLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			break;
		case 2:
			loadingLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			break;
		case 3:
			loadingLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			break;
		default:
			statusLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Weight 1.0 with fill-parent size makes the five toolbar buttons share the width evenly; all
	 * use the shared click listener, and the caller sets image and ID.
	 */
	private ImageView createButton() {
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		ImageView imgBtn = new ImageView(this);
		imgBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imgBtn.setLayoutParams(lps);
		imgBtn.setOnClickListener(clickListener);
		return imgBtn;
	}

	@Override
	public void finish() {
		// Replaces the current page with empty HTML before the activity finishes; relies on
		// webView having been created in onCreate.
		webView.loadData("", "text/html", "UTF-8");
		super.finish();
	}

	/**
	 * 处理上传文件事件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only request code 520 is handled; a cancelled result or a null intent delivers null to
		// the callback, which is then cleared so it fires once.
		if (requestCode == 520) {

			if (filePathCallback == null)
				return;

			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			filePathCallback.onReceiveValue(result);
			filePathCallback = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before the setContentView call at the end of onCreate, since the platform
		// rejects window features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		instance = this;

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		// Extras and defaults: closeable shows the toolbar, statusBar keeps the system status bar,
		// progressBar adds the top bar, loading adds the status overlay, and orientation -1 leaves
		// orientation unchanged.
		boolean closeable = intent.getBooleanExtra("closeable", true);
		boolean statusBar = intent.getBooleanExtra("statusBar", true);
		boolean progressBar = intent.getBooleanExtra("progressBar", true);
		boolean scrollBar = intent.getBooleanExtra("scrollBar", true);
		boolean transparent = intent.getBooleanExtra("transparent", false);
		boolean zoom = intent.getBooleanExtra("zoom", true);
		boolean loading = intent.getBooleanExtra("loading", false);
		int orientation = intent.getIntExtra("orientation", -1);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Converts the dp sizes below to pixels, for example the 45 dp toolbar is 90 px at density
		// 2.0.
		density = metrics.density;

		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		// Eight radii, an x and y value per corner, all 5 px, round the orange progress fill.
		float[] radius = new float[8];
		radius[0] = 5;
		radius[1] = 5;
		radius[2] = 5;
		radius[3] = 5;
		radius[4] = 5;
		radius[5] = 5;
		radius[6] = 5;
		radius[7] = 5;

		RoundRectShape rr = new RoundRectShape(radius, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(Color.parseColor("#FF881A"));
		// The clip shows only the left part of the shape in proportion to the progress level,
		// which gives the horizontal fill.
		ClipDrawable d = new ClipDrawable(drawable, Gravity.LEFT,
				ClipDrawable.HORIZONTAL);

		ProgressBar pb = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		pb.setIndeterminate(false);
		pb.setMax(100);
		pb.setProgressDrawable(d);
		pb.setBackgroundDrawable(getResources().getDrawable(
				android.R.drawable.progress_horizontal));

		this.progressBar = pb;
		this.progressBar
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						Math.round(3 * this.density)));

		// Zero when not closeable; also used as the web view's bottom margin so the page ends at
		// the toolbar's top edge instead of running under it.
		int bottomBarHeight = closeable ? Math.round(45 * this.density) : 0;

		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		webViewParams.bottomMargin = bottomBarHeight;

		webView = new AdSlot(this);
		webView.setBackgroundColor(Color.WHITE);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);
		webView.setScrollContainer(true);

		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setVerticalScrollbarOverlay(true);

		// Zoom is on by default and switched off again below when the zoom extra is false.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from API 11, so older systems skip it; hiding the
		// on-screen buttons leaves pinch zoom.
		if (Integer.valueOf(Build.VERSION.SDK) >= 11) {
			webView.getSettings().setDisplayZoomControls(false);
		}

		webView.setLayoutParams(webViewParams);

		// 底部工具条，5个button
		bottomBar = new LinearLayout(this);
		bottomBar.setBackgroundDrawable(new BitmapDrawable(SdkUtils
				.loadAssetBitmap(this, "bravator_bottombg.png")));
		bottomBar.setOrientation(LinearLayout.HORIZONTAL);

		StateListDrawable drawable1 = createButtonDrawable(
				"bravator_preview_off.png", "bravator_preview_n.png",
				"bravator_preview_p.png");

		StateListDrawable drawable2 = createButtonDrawable(
				"bravator_next_off.png", "bravator_next_n.png",
				"bravator_next_p.png");

		StateListDrawable drawable3 = createButtonDrawable(
				"bravator_refresh_n.png", "bravator_refresh_n.png",
				"bravator_refresh_p.png");

		StateListDrawable drawable4 = createButtonDrawable("bravator_out_n.png",
				"bravator_out_n.png", "bravator_out_p.png");

		StateListDrawable drawable5 = createButtonDrawable(
				"bravator_exit_n.png", "bravator_exit_n.png",
				"bravator_exit_p.png");

		// These IDs must match the cases in clickListener; back and forward start disabled until
		// onPageFinished checks the history.
		previewButton = createButton();
		previewButton.setImageDrawable(drawable1);
		previewButton.setId(1);
		previewButton.setEnabled(false);

		nextButton = createButton();
		nextButton.setImageDrawable(drawable2);
		nextButton.setId(2);
		nextButton.setEnabled(false);

		ImageView refreshButton = createButton();
		refreshButton.setImageDrawable(drawable3);
		refreshButton.setId(4);

		ImageView outsideButton = createButton();
		outsideButton.setImageDrawable(drawable4);
		outsideButton.setId(5);

		ImageView exitButton = createButton();
		exitButton.setImageDrawable(drawable5);
		exitButton.setId(3);

		bottomBar.addView(previewButton);
		bottomBar.addView(nextButton);
		bottomBar.addView(refreshButton);
		bottomBar.addView(outsideButton);
		bottomBar.addView(exitButton);

		RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, bottomBarHeight);
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar.setLayoutParams(bottomBarParams);

		// Add order sets drawing order: web view first, then toolbar, then progress bar and status
		// overlay on top.
		rootLayout.addView(webView);
		rootLayout.addView(bottomBar);

		if (!closeable) {
			bottomBar.setVisibility(View.GONE);
		}

		if (progressBar) {
			rootLayout.addView(this.progressBar);
		}

		if (!statusBar) {
			// Hides the system status bar when the statusBar extra is false.
			getWindow()
					.setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		if (!scrollBar) {
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setHorizontalScrollbarOverlay(false);
			webView.setVerticalScrollbarOverlay(false);
		}

		// Clears the root and web view backgrounds so whatever lies behind the window shows
		// through.
		if (transparent) {
			getWindow().setBackgroundDrawable(
					new ColorDrawable(android.R.color.transparent));
			this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
			this.webView.setBackgroundColor(Color.TRANSPARENT);
		}

		if (!zoom) {
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(false);
		}

		if (orientation != -1) {
			setRequestedOrientation(orientation);
		}

		// Panel sizes in dp: 126 by 200 for the loading and failed images, 90 by 30 for the
		// overlay buttons.
		int loadingWidth = Math.round(126 * this.density);
		int loadingHeight = Math.round(200 * this.density);

		int buttonWidth = Math.round(90 * this.density);
		int buttonHeight = Math.round(30 * this.density);
		int buttonBottomMargin = Math.round(5 * this.density);
		int buttonTopmargin = Math.round(7 * this.density);

		ImageView loadingImageTip = new ImageView(this);
		loadingImageTip.setBackgroundDrawable(new BitmapDrawable(SdkUtils
				.loadAssetBitmap(this, "bravator_loading_tip.png")));
		loadingImageTip.setLayoutParams(new RelativeLayout.LayoutParams(
				loadingWidth, loadingHeight));

		ImageView loadingImageCircle = new ImageView(this);
		loadingImageCircle.setBackgroundDrawable(new BitmapDrawable(SdkUtils
				.loadAssetBitmap(this, "bravator_loading_circle.png")));

		// Spins the loading circle about its centre forever, repeat count -1, one turn every 3000
		// ms at constant speed.
		rotateAnimation = new RotateAnimation(0, 359,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(3000);
		rotateAnimation.setRepeatCount(-1);
		loadingImageCircle.startAnimation(rotateAnimation);
		loadingImageCircle.setLayoutParams(new RelativeLayout.LayoutParams(
				loadingWidth, loadingWidth));

		loadingLayout = new RelativeLayout(this);
		loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				loadingWidth, loadingHeight));
		loadingLayout.addView(loadingImageTip);
		loadingLayout.addView(loadingImageCircle);

		ImageView failImage = new ImageView(this);
		failImage
				.setBackgroundDrawable(new BitmapDrawable(SdkUtils
						.loadAssetBitmap(this, "bravator_loading_fail.png")));
		failImage.setLayoutParams(new RelativeLayout.LayoutParams(loadingWidth,
				loadingHeight));

		failLayout = new RelativeLayout(this);
		failLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				loadingWidth, loadingHeight));
		failLayout.addView(failImage);

		// Starts hidden; only showState(3) makes the failed panel visible.
		failLayout.setVisibility(View.GONE);

		StateListDrawable retryDrawable = createButtonDrawable(
				"bravator_retry_n.png", "bravator_retry_n.png",
				"bravator_retry_p.png");

		StateListDrawable backDrawable = createButtonDrawable(
				"bravator_back_n.png", "bravator_back_n.png",
				"bravator_back_p.png");

		retryButton = new ImageView(this);
		retryButton.setVisibility(View.GONE);
		retryButton.setId(6);
		retryButton.setOnClickListener(this.clickListener);
		retryButton.setImageDrawable(retryDrawable);
		LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight);
		retryButton.setLayoutParams(retryParams);

		backButton = new ImageView(this);
		backButton.setVisibility(View.GONE);
		backButton.setId(7);
		backButton.setOnClickListener(this.clickListener);
		backButton.setImageDrawable(backDrawable);
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight);
		backParams.topMargin = buttonTopmargin;
		backButton.setLayoutParams(backParams);

		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.bottomMargin = buttonBottomMargin;
		buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		buttonLayout.setLayoutParams(buttonLayoutParams);
		buttonLayout.addView(retryButton);
		buttonLayout.addView(backButton);

		RelativeLayout buttonRelativeLayout = new RelativeLayout(this);
		buttonRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				loadingWidth, loadingHeight));

		buttonRelativeLayout.addView(buttonLayout);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				loadingWidth, loadingHeight + buttonHeight * 2);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.setLayoutParams(layoutParams);

		relativeLayout.addView(loadingLayout);
		relativeLayout.addView(failLayout);
		relativeLayout.addView(buttonRelativeLayout);

		RelativeLayout relativeLayout2 = new RelativeLayout(this);
		relativeLayout2.setBackgroundColor(Color.WHITE);
		relativeLayout2.addView(relativeLayout);
		statusLayout = relativeLayout2;
		statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		// The overlay is added only when loading was requested; after 10 seconds, unless the
		// failed panel is showing, it switches to loading with the back button so the user can
		// leave a slow page.
		if (loading) {
			rootLayout.addView(statusLayout);

			handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					if (failLayout.getVisibility() != View.VISIBLE) {
						showState(2);
					}
				}
			}, 10000);
		}

		setContentView(rootLayout);

		// A missing or malformed url extra falls back to a fixed default page.
		if (!URLUtil.isValidUrl(url)) {
			url = "http://www.sample-ads.example";
		}

		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back first steps back in page history; only when none is left does default handling
		// close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
