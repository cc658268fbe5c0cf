/*
 * Shows a scrolling list of microblog posts. refresh starts a MicroBlogLoadThread and records its
 * id in dataThreadId, and binding the last row in MicroBlogAdapter.getView calls refresh again, so
 * scrolling drives further loads. Each row shows the post text, author name, avatar, relative
 * time, an optional picture, a source label and a forward action. Links in the post text become
 * MicroBlogTask spans; tapping one opens a dialog with a WebView preview and buttons that resolve
 * the link to a video for playback or download. Images come from the shared ImageCache singleton
 * taken in onCreate and arrive through callbacks when not already cached.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.common.ConfigData;
import com.allavel.common.KSHttpClient;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.task.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * 微博列表页面
 */
public class MicroBlogActivity extends ListActivity {
	
	int currentPage = 0;
	int loadedCount;
	static String TAG = "MicroBlogActivity";
	
	Context context;
	private final int STATE_IDLE = 0;
	private final int STATE_LOADING = 1;
	private final int STATE_DONE = 2;
	
	private ProgressDialog progressDialog = null;
	/**
	 * Stays -1 until refresh first runs; each refresh overwrites it with the id of the thread it
	 * just created.
	 */
	long dataThreadId = -1;
	private ImageCache imageLoader = null;
	final Activity activity = this;
	SystemConfigLoader configLoader = null;
	
	Handler handler = new MicroBlogHandler(this);
	
	View.OnClickListener refreshListener = new RefreshClickListener(this);
   
	View.OnClickListener loadMoreListener = new SettingsClickListener(this);
   

	View.OnClickListener retryListener = new LoginClickListener2(this);
 
    
    /**
     * Scans the header keys for Content-Type, ignoring case, and returns what follows "charset="
     * in the lower-cased text of the value list. The closing bracket that List.toString adds is
     * removed, so [text/xml; charset=GBK] gives "gbk". A null key is skipped, and "utf-8" is
     * returned when no Content-Type value carries a charset.
     */
    public static String extractCharset(Map<String, List<String>> headers){
  	  	for (String s : headers.keySet()) {
  	  		String contentType = headers.get(s).toString().toLowerCase();
  	  		if (s == null || !s.toLowerCase().equals("content-type")) {
  	  			continue;
  	  		} else {
  	  			String charsetFlag = "charset=";
  	  			int index = contentType.indexOf(charsetFlag); 
  	  			if(index != -1) {
  	  				String charset = contentType.substring(index + charsetFlag.length()).replace("]", "");
  	  				return charset;
  	  			}
  	  		}
  	  	}
  	  	return "utf-8";
  	}
    
  
    
	/**
	 * Fetches the URL as a stream and SAX-parses it with a new MicroBlogSaxHandler, returning that
	 * handler's result. A null stream is turned into an IOException so it reaches the same catch.
	 * Any network or parse failure is printed and yields null, so callers must check for null.
	 */
	static MicroBlogList parseWeiboList(String weiboListUrl) {
		MicroBlogSaxHandler myExampleHandler = new MicroBlogSaxHandler();
		Logger.log(TAG, "weiboListUrl  " + weiboListUrl);
		try {
			InputStream response = KSHttpClient.getStreamFromGet(weiboListUrl);
			if (response != null) {
				// 解析xml
				SAXParserFactory.newInstance().newSAXParser().parse(response, myExampleHandler);
				return myExampleHandler.getResult();
			} else {
				throw new IOException("inputStream is null:" + weiboListUrl);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Must run on the UI thread because it changes the progress bar and loading text before
	 * starting the thread. synchronized only serializes this setup. Every call starts another
	 * MicroBlogLoadThread, including each call made from getView.
	 */
	protected final synchronized void refresh(boolean showMessage) {
		Logger.log(TAG, "refresh/isGettingData" + showMessage);
		
        ProgressBar statusProgress = (ProgressBar) findViewById(R.id.statusProgress);
        statusProgress.setVisibility(View.VISIBLE);
        TextView loadingPrompt = (TextView) findViewById(R.id.Loading);
        loadingPrompt.setText(this.getString(R.string.microBlogloading));
		
		Thread thread = new MicroBlogLoadThread(this, showMessage);
		dataThreadId = thread.getId();
		Logger.log(TAG, "Change DataThreadId to " + dataThreadId);
		thread.start();
	}
	
	/**
	 * Binds MicroBlogItem rows to the microblogrow layout and reuses convertView when the list
	 * recycles a row.
	 */
	final class MicroBlogAdapter extends ArrayAdapter<MicroBlogItem> {
    	
    	public MicroBlogAdapter(Context context, List<MicroBlogItem> data) {
    		super(context, R.layout.microblogrow, data);
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater li = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(R.layout.microblogrow, null);
			}
			
			final MicroBlogItem wb = (MicroBlogItem) getItem(position);
			if (wb != null) {
				
				TextView textView = (TextView) convertView.findViewById(R.id.mbname);
				if(textView != null) {
					textView.setText(Html.fromHtml(wb.getBlogContent()));
					textView.setMovementMethod(LinkMovementMethod.getInstance());  
					textView.setAutoLinkMask(Linkify.WEB_URLS);
					textView.setFocusable(false);
					
					 // Every URLSpan in the displayed text is re-created as a MicroBlogTask over
					 // the same start and end. The span keeps the activity, so a tap opens the
					 // video dialog. clearSpans on the copy removes all other spans as well, so
					 // only these link spans remain on the text.
					 CharSequence text = textView.getText();  
			            if (text instanceof Spannable) {  
			                int end = text.length();  
			                Spannable sp = (Spannable) textView.getText();  
			                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
			                SpannableStringBuilder style = new SpannableStringBuilder(text);  
			                style.clearSpans();// should clear old spans  
			                for (URLSpan url : urls) {  
			                	MicroBlogTask myURLSpan = new MicroBlogTask(MicroBlogActivity.this.getApplication(), MicroBlogActivity.this.activity, url.getURL());
			                    style.setSpan(myURLSpan, sp.getSpanStart(url),  
			                    		sp.getSpanEnd(url),  
			                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
			                }  
			                textView.setText(style);  
			            }  
				}

				// Takes the first binding as the author, so each item must carry at least one
				// binding.
				MicroBlogUser wu = (MicroBlogUser) wb.getBindings().get(0);
				textView = (TextView) convertView.findViewById(R.id.mbusername);
				if(textView != null) {
					textView.setText(wu.getName());
					textView.setFocusable(false);
				}
				
				ImageView thumbImageView = (ImageView) convertView.findViewById(R.id.mbithumbnailmage);
				if(thumbImageView != null) {					
					String url = wu.getProfileImageUrl();
			
					// A cached bitmap is returned at once and set here; otherwise
					// ImageLoadCallback2 is given the target view to fill later. Until then a
					// recycled row keeps the avatar it showed before.
					Bitmap profileBitmap = imageLoader.loadBitmap(url, new ImageLoadCallback2(this, thumbImageView));
					if (profileBitmap != null) {
						thumbImageView.setImageBitmap(profileBitmap);
					} 
				}

				
				textView = (TextView) convertView.findViewById(R.id.content_createtime);
				
				if(textView != null) {
					String pubDate = wb.getContentCreateTime();
					// Both the post time and the current time are cut to minute precision before
					// subtracting, so the difference is a whole number of minutes. From 1 to 59 it
					// shows, for example, "5" followed by the minutes suffix. Zero, negative or 60
					// and above shows MM-dd HH:mm, for example 03-07 14:05. A time that can't be
					// parsed leaves the text the recycled view already had.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					String nowTime = null;
					nowTime = simpleDateFormat.format(new Date()).toString();
					try {
						Date datePub = simpleDateFormat.parse(pubDate);
						long intervalTime;
						intervalTime = (simpleDateFormat.parse(nowTime)
								.getTime() - datePub.getTime()) / (60 * 1000);
						if (intervalTime < 60 && intervalTime > 0) {
							textView.setText(intervalTime
									+ MicroBlogActivity.this
											.getString(R.string.minutes_time));
						} else {
							textView.setText(String.format("%tm", datePub) + "-"
									+ String.format("%td", datePub) + " "
									+ String.format("%tH", datePub) + ":"
									+ String.format("%tM", datePub));
						}
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				}

				ImageView thumbnail_pic = (ImageView) convertView.findViewById(R.id.thumbnail_pic);
				if(thumbnail_pic != null) {
					String url = wb.getSourceName();
					// A null or blank picture URL hides the picture. Visibility is set only when
					// it actually changes between VISIBLE and GONE.
					int visibility = (url != null && !"".equals(url.trim())) ? View.VISIBLE : View.GONE;
					if (thumbnail_pic.getVisibility() == View.VISIBLE
							&& View.GONE == visibility) {
						thumbnail_pic.setVisibility(visibility);
					} else if (thumbnail_pic.getVisibility() == View.GONE
							&& visibility == View.VISIBLE) {
						thumbnail_pic.setVisibility(visibility);
					}
					
					// TaggedImageLoadCallback is given only the adapter, not the view. The tag
					// records which URL this recycled view is currently showing.
					thumbnail_pic.setTag(url);
					
					Bitmap profileBitmap = imageLoader.loadBitmap(url, new TaggedImageLoadCallback(this));
					if (profileBitmap != null) {
						thumbnail_pic.setImageBitmap(profileBitmap);
					} 
					String bmiddle_pic = wb.getThumbnailPic();
					// The preview click is attached only when both the getThumbnailPic value and
					// the inline picture URL are non-blank. The preview opens the getThumbnailPic
					// URL, while getSourceName supplies the inline image.
					if(bmiddle_pic != null && "".equals(bmiddle_pic.trim()) == false
							&& url != null && "".equals(url.trim()) == false) {
						String bmUrl = bmiddle_pic;
						thumbnail_pic.setFocusable(true);
						thumbnail_pic.setOnClickListener(new ImagePreviewClickListener(this, bmUrl));
					}
				}

				
				textView = (TextView) convertView.findViewById(R.id.content_resource);
				if(textView != null) {
					String resource = wb.getExtraInfo();
					String sourceName = "";
					// Two known source codes map to display names. Any other value leaves only the
					// come_from prefix.
					if (resource.equals("sina")) {
						sourceName = "新浪微博";
					} else if (resource.equals("qq")) {
						sourceName = "腾讯微博";
					}
					
					
					textView.setText(MicroBlogActivity.this.getString(R.string.come_from) + sourceName);
				}

				textView = (TextView) convertView.findViewById(R.id.tvforward);
				if(textView != null) {
					textView.setOnClickListener(new ForwardClickListener2(this, wb));
				}
			}
			
			// Binding the last position starts the next load, and this happens again each time
			// that row is bound.
			if (position == getCount() - 1) {
				Logger.log(TAG, "Getting more data at position  " + position);
				MicroBlogActivity.this.refresh(false);
			}
			
			return convertView;
		}
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The dialog is shown before super.onCreate and dismissed at the end of onCreate. refresh
		// has only started its thread by then, so the dialog covers the setup, not the data load.
		progressDialog = ProgressDialog.show(this, "Please wait...", "Retrieving data ...", true);
		super.onCreate(savedInstanceState);
		imageLoader = ImageCache.getInstance();
		setContentView(R.layout.microblog_activity);
		context = this;
		
		NavigationBar.setupBottomBar(this);
		
		// The adapter starts with an empty list, and refresh(false) then starts the first load.
		setListAdapter(new MicroBlogAdapter(this, new ArrayList<MicroBlogItem>()));
		refresh(false);
		getListView().setTextFilterEnabled(true);
		progressDialog.dismiss();
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.microblogmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.microBlog_refresh:
			// The menu refresh item reuses the same listener as the on-screen control and passes
			// the list view as the clicked view.
			refreshListener.onClick(getListView());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Analytics session tracking is paired here and in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		NavigationBar.loadUserStatus(this);
		
	}
	
	
	/**
	 * A ClickableSpan for one link in a post. The constructor reads the site filter rules once
	 * from the SystemConfigLoader singleton. Each span therefore holds the rules as they were when
	 * its row was bound.
	 */
	static final class MicroBlogTask extends ClickableSpan {
		
		private String sourceUrl;
		Application application;
		Context context;
		private final int TYPE_NONE = 0;
		private final int TYPE_READY = 1;		
		private SystemConfigLoader configLoader = null;
		List<ConfigData.SiteConfig> filterRules = null;
		
		MicroBlogTask(Application application, Context context, String url) {
			this.context = context;
			this.application = application;
			this.sourceUrl = url;
			configLoader = SystemConfigLoader.getInstance(this.application);
			filterRules = configLoader.getConfig().getItems();
		}

		// 按配置的过滤规则判断链接的视频格式: 1 flv, 2 mp4, 3 m3u8, -1 其他格式, -2 无匹配规则
		int getVideoType(String url) {
			String host = StringUtils2.getHost(url);
			if (filterRules != null && host != null) {
				for (int i = 0; i < filterRules.size(); i++) {
					ConfigData.SiteConfig rule = filterRules.get(i);
					// The host is compared ignoring case, but each prefix is matched
					// case-sensitively against the full URL. The first rule whose host and one of
					// its prefixes both match decides the result, even if a later rule would also
					// match.
					if (host.toLowerCase().equals(rule.getHost().toLowerCase())) {
						for (int j = 0; j < rule.getUrlPrefixes().size(); j++) {
							if (url.startsWith((String) rule.getUrlPrefixes().get(j))) {
								return "mp4".equals(rule.getFileTypes()) ? 2
										: "flv".equals(rule.getFileTypes()) ? 1
										: "m3u8".equals(rule.getFileTypes()) ? 3 : -1;
							}
						}
					}
				}
			}
			// Also returned when no rules are loaded or no host can be taken from the URL.
			return -2;
		}
	
		@Override
        public final void onClick(View widget) {
        	
        	// TitleFetchThread starts before the dialog is built. videoView is kept in a field of
        	// this span, which is also passed to the thread, the WebViewClient and the button
        	// listeners.
        	String weiboListUrl = sourceUrl;
        	
        	Thread thread = new TitleFetchThread(this, weiboListUrl);
			thread.start();
        	videoView = LayoutInflater.from(this.context).inflate(R.layout.microblog4video, null);
        
        	WebView wv = (WebView) videoView.findViewById(R.id.video_wv);
        	// The WebView loads a remote resolution page with the original link GBK-encoded as a
        	// query parameter.
        	String url = "http://t.sina.cn/dpool/ttt/sinaurlc.php?vt=3&u=" +
        		StringUtils2.encode(this.sourceUrl, "GBK");
        	
        	wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        	wv.requestFocusFromTouch();
			wv.getSettings().setJavaScriptEnabled(true);

			// 交给WebViewClient加载,不跳转到浏览器
			wv.setWebViewClient(new VideoWebViewClient(this));
			wv.loadUrl(url);
        	
        	// Both buttons get listeners built from this span, and through it they reach its
        	// videoTitle, videoUrl and videoType fields.
        	Button btn = (Button) videoView.findViewById(R.id.watchnow_btn);
        	btn.setOnClickListener(new LinkSubmitClickListener(this));
        	btn = (Button) videoView.findViewById(R.id.download_btn);
        	btn.setOnClickListener(new LinkSubmitWithTitleClickListener(
        			this));
   
        	// The dialog uses the application icon, and its positive button closes it through
        	// DismissClickListener2.
        	new AlertDialog.Builder(this.context)
	    	.setIcon(this.context.getApplicationInfo().icon)
	    	.setView(videoView)
	    	.setPositiveButton(R.string.closebtn, new DismissClickListener2(this))
	    	.create()
	    	.show();
        }
   
         /**
          * The title and URL start empty. videoType starts at -2, the same value getVideoType
          * returns when no rule matches.
          */
         String videoTitle = "";
         String videoUrl = "";
         int videoType = -2;
         Handler videoHandler = new CheckUrlHandler(this);
         View videoView;
         
         /**
          * Runs VideoUrlTask behind a loading message. On success ThirdPartyPlayCallback handles
          * the result, and on failure ErrorToastCallback does. Both callbacks are registered
          * before execute.
          */
         public final void resolveVideo(String videoUrl, int videoType) {
	        LoadingDialog ld = new LoadingDialog(this.context);
	        ld.setLoadingMessage("在线收看请求中,请稍等...");
	      
	        ld.setTask(new VideoUrlTask(this, videoUrl, videoType));
			
	        ld.setSuccessCallback(new ThirdPartyPlayCallback(this));
	        ld.setErrorCallback(new ErrorToastCallback(this));
			ld.execute();
     
         }
          
         /**
          * Follows the same flow as resolveVideo but runs BackupVideoUrlTask. The success callback
          * also receives the title and the original URL so it can start the download.
          */
         public final void downloadVideo(String videoTitle, String videoUrl, int videoType) {
 	        LoadingDialog ld = new LoadingDialog(this.context);
 	        ld.setLoadingMessage("下载请求中,请稍等...");
 	      
 	        ld.setTask(new BackupVideoUrlTask(this, videoUrl, videoType));
 			
 	        ld.setSuccessCallback(new DownloadStartCallback(this, videoTitle, videoUrl));
 	        ld.setErrorCallback(new ErrorToastCallback2(this));
 			ld.execute();
      
          }
	}	
    
}
