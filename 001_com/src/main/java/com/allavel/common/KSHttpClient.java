/*
 * Sends HTTP GET and POST requests through one lazily built, shared Apache HttpClient and returns
 * the response body as an entity, a stream or a trimmed string. Each public method narrows down to
 * getHttpEntityFromGet or one of the two getHttpEntityFromPost methods, which add browser-style
 * headers, run the request and accept only status 200. On a network error or any other failure
 * they may report an analytics event and retry once, with the primary host prefix in the URL
 * swapped for its backup prefix. The stream methods unwrap gzip bodies, and the string methods
 * read those streams into text; on failure the callers get null rather than an exception.
 */
package com.allavel.common;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import com.umeng.analytics.MobclickAgent;

public class KSHttpClient {
    /**
     * Charset set as the default content charset in getHttpClient and also used for the form and
     * string bodies of POST requests.
     */
    private static final String CHARSET = HTTP.UTF_8;
    /**
     * Shared by every request method; built on first use by getHttpClient and set back to null by
     * a request method when execute throws NullPointerException, so the next getHttpClient call
     * builds a fresh one.
     */
    private static HttpClient customerHttpClient; 
    private static String TAG = "KSHttpClient";

    /**
     * Private constructor: every member is static, so the class is used without instances.
     */
    private KSHttpClient() {
    }

    /**
     * Builds the client only when the shared field is null and returns the same instance
     * afterwards; synchronized so two threads racing on the first call cannot each build and store
     * their own client.
     */
    public synchronized static HttpClient getHttpClient() {
        if (null == customerHttpClient) {
            HttpParams params = new BasicHttpParams();
            
            // 设置一些基本参数
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, CHARSET);
            // With expect-continue on, a request with a body first sends its headers and waits for
            // the server's 100 Continue before sending the body.
            HttpProtocolParams.setUseExpectContinue(params, true);
            // Maximum time in milliseconds (10 s) to wait for a free connection from the pool;
            // running past it raises ConnectionPoolTimeoutException.
            ConnManagerParams.setTimeout(params, 10000);  
            // 20 s to open a socket (ConnectTimeoutException when exceeded) and 20 s of silence
            // while reading (SocketTimeoutException).
            HttpConnectionParams.setConnectionTimeout(params, 20000);
            HttpConnectionParams.setSoTimeout(params, 20000);
            
            // 启用http和https支持
            SchemeRegistry schReg = new SchemeRegistry();  
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));  
            // The thread-safe connection manager lets concurrent callers share the single client,
            // each borrowing its own pooled connection for plain http on port 80 or https on port
            // 443.
            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);  
            
            customerHttpClient = new DefaultHttpClient(conMgr, params);
        }
        return customerHttpClient;
    }
    
    /**
     * Opens the URL with java.net.URL directly, bypassing the shared client, its headers and the
     * backup-host retry; a malformed URL or I/O error is printed and null is returned.
     */
    public static InputStream getImageStream(String url) {
        InputStream in = null;
        try {
          URL myFileUrl = new URL(url);
          in = (InputStream) myFileUrl.getContent();
        } catch (IOException e) {
          e.printStackTrace();
        }
        
        return in;
    }   
    
    /**
     * Runs a GET and returns the body entity when the status is 200, otherwise null. With retry
     * false, a failure on a URL carrying one of the two primary host prefixes triggers exactly one
     * recursive call on the backup host with retry true, so the recursion never goes deeper than
     * two calls. A null url skips all work and returns null.
     */
    protected static HttpEntity getHttpEntityFromGet(Context context, String url, boolean retry) {
       
        HttpEntity resEntity = null;
        HttpResponse response;
        
        if (url != null) {
        	try {
        		
        		// Percent-encodes every caret before HttpGet parses the URL; for example a path
        		// ending in "?k=^a^b" becomes "?k=%5ea%5eb".
        		url = url.replaceAll("\\^", "%5e");// 转义 ^ 字符
        		
        		HttpGet request = new HttpGet(url);
    			// Sent on every request: keep-alive, a fixed Referer, a desktop browser
    			// User-Agent, and Accept headers that allow gzip bodies, which getStreamFromGet
    			// unwraps later.
    			request.addHeader("Connection", "Keep-Alive");
    			request.addHeader("Referer", "www.videosite.example");
    			request.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
    			request.addHeader("Accept", "*/*");
    			request.addHeader("Accept-Encoding", "gzip,deflate,sdch");
    			request.addHeader("Accept-Language", "zh-CN,zh;q=0.8");
    			request.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
    			// If execute throws NullPointerException, the shared client is cleared and rebuilt
    			// and the same request is executed one more time; an exception from that second
    			// attempt goes to the outer catch clauses below.
    			try {
    				HttpClient client = getHttpClient();
    				response = client.execute(request);
    			} catch (NullPointerException e1) {
    				customerHttpClient = null;
    				HttpClient client = getHttpClient();
    				response = client.execute(request);
    			}
    			
    			// Only exactly 200 is taken as success; any other status, including other 2xx
    			// codes, counts as a failure.
    			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
    				resEntity = response.getEntity();
    			} else {
    				// Aborting the request releases its connection back to the pool before the
    				// thrown RuntimeException reaches the generic Exception clause, which handles
    				// it like a network failure.
    				request.abort();
    				throw new RuntimeException("请求失败");
    			}
    	        resEntity = resEntity==null?null:resEntity;
    		} catch (UnknownHostException e) {
    			// Every specific clause below follows the same steps: print the trace, record an
    			// analytics event named after the failure with the request path (only when a
    			// context was given), log the URL, then fall back once to the backup host.
    			e.printStackTrace();
    			if (null!=context) {
          		  MobclickAgent.onEvent(context, "UnknownHostException", StringUtils2.getRequestPath(url));
          	    }
    			
    			Log.v(TAG, "快手失败 = " + url);
    			
    			// Worked case: a first call with a URL starting with the main www host prefix
    			// fails, so the prefix is replaced by the backup prefix and the method recurses
    			// with retry true. If that call fails too, its retry flag stops any further
    			// attempt and null comes back. A URL matching neither prefix gets no fallback and
    			// returns null.
    			if (!retry) {
    				if (url.contains("http://www.videosite.example")) {
    					url = url.replace("http://www.videosite.example", "http://backup.videosite.example");
    					Log.v(TAG, "失败时取备用域名 url = " + url);
    					resEntity = getHttpEntityFromGet(context, url, true);
    				} else if (url.contains("http://search.videosite.example")) {
    					url = url.replace("http://search.videosite.example", "http://backup-search.videosite.example");
    					Log.v(TAG, "失败时取备用域名 url = " + url);
    					resEntity = getHttpEntityFromGet(context, url, true);
    				}
    			}
    		} catch (SocketTimeoutException e) {
    			e.printStackTrace();
    			if (null!=context) {
        		  MobclickAgent.onEvent(context, "SocketTimeoutException", StringUtils2.getRequestPath(url));
        	    }
    			
    			Log.v(TAG, "快手失败 = " + url);
    			
    			if (!retry) {
    				if (url.contains("http://www.videosite.example")) {
    					url = url.replace("http://www.videosite.example", "http://backup.videosite.example");
    					Log.v(TAG, "失败时取备用域名 url = " + url);
    					resEntity = getHttpEntityFromGet(context, url, true);
    				} else if (url.contains("http://search.videosite.example")) {
    					url = url.replace("http://search.videosite.example", "http://backup-search.videosite.example");
    					Log.v(TAG, "失败时取备用域名 url = " + url);
    					resEntity = getHttpEntityFromGet(context, url, true);
    				}
    			}
    		} catch (ConnectionPoolTimeoutException e) {
    			// 连接池不够用
    			e.printStackTrace();
    			// ConnectionPoolTimeoutException is a subclass of ConnectTimeoutException, so this
    			// clause must stay above that one; reversed, the compiler would reject it as
    			// unreachable.
    			if (null!=context) {
          		  // The event name is given a suffix so that pool exhaustion is counted apart from
          		  // real connect timeouts in the analytics data.
          		  MobclickAgent.onEvent(context, "ConnectTimeoutException1", StringUtils2.getRequestPath(url));
          	    }
    			
    			Log.v(TAG, "快手失败 = " + url);
    			
    			if (!retry) {
    				if (url.contains("http://www.videosite.example")) {
    					url = url.replace("http://www.videosite.example", "http://backup.videosite.example");
    					Log.v(TAG, "失败时取备用域名 url = " + url);
    					resEntity = getHttpEntityFromGet(context, url, true);
    				} else if (url.contains("http://search.videosite.example")) {
    					url = url.replace("http://search.videosite.example", "http://backup-search.videosite.example");
    					Log.v(TAG, "失败时取备用域名 url = " + url);
    					resEntity = getHttpEntityFromGet(context, url, true);
    				}
    			}
    		} catch (ConnectTimeoutException e) {
    			e.printStackTrace();
    			if (null!=context) {
          		  MobclickAgent.onEvent(context, "ConnectTimeoutException", StringUtils2.getRequestPath(url));
          	    }
    			
    			Log.v(TAG, "快手失败 = " + url);
    			
    			if (!retry) {
    				if (url.contains("http://www.videosite.example")) {
    					url = url.replace("http://www.videosite.example", "http://backup.videosite.example");
    					Log.v(TAG, "失败时取备用域名 url = " + url);
    					resEntity = getHttpEntityFromGet(context, url, true);
    				} else if (url.contains("http://search.videosite.example")) {
    					url = url.replace("http://search.videosite.example", "http://backup-search.videosite.example");
    					Log.v(TAG, "失败时取备用域名 url = " + url);
    					resEntity = getHttpEntityFromGet(context, url, true);
    				}
    			}
    		} catch (Exception e) {
    			// Catches everything not matched above, including the RuntimeException for non-200
    			// statuses; it tries the same backup-host fallback but records no analytics event.
    			e.printStackTrace();
    			Log.v(TAG, "快手失败 = " + url);
    			
    			if (!retry) {
    				if (url.contains("http://www.videosite.example")) {
    					url = url.replace("http://www.videosite.example", "http://backup.videosite.example");
    					Log.v(TAG, "失败时取备用域名 url = " + url);
    					resEntity = getHttpEntityFromGet(context, url, true);
    				} else if (url.contains("http://search.videosite.example")) {
    					url = url.replace("http://search.videosite.example", "http://backup-search.videosite.example");
    					Log.v(TAG, "失败时取备用域名 url = " + url);
    					resEntity = getHttpEntityFromGet(context, url, true);
    				}
    			}
    		}
        }
        // Null on a null url, on a failure with no matching prefix, or when the backup attempt
        // also fails; otherwise the unread 200 entity.
        return resEntity;
    }

    /* Returns the entity's InputStream. To use with GET requests */
    public static InputStream getStreamFromGet(String url) {        
        // With no context, failures are logged but never reported as analytics events.
        return getStreamFromGet(null,url);
    }
    
    /* Returns the entity's InputStream. To use with GET requests */
    public static InputStream getStreamFromGet(Context context, String url) {        
        try {
            
            // Starts a GET with retry false, so a backup-host attempt is still allowed.
            HttpEntity resEntity = getHttpEntityFromGet(context, url, false);
            
            // Only a Content-Encoding of exactly "gzip" is unwrapped into a GZIPInputStream; any
            // other value is returned as the raw content stream. An IOException from reading the
            // content or the gzip header gives null.
            InputStream result =  resEntity==null?null:resEntity.getContent();
            if (resEntity != null && resEntity.getContentEncoding() != null && resEntity.getContentEncoding().getValue() != null && "gzip".equals(resEntity.getContentEncoding().getValue())) {
                result =  new GZIPInputStream(result);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }   
    
    /* Returns the string content of the stream from a GET request */
    public static String getStringFromGet(String url) {
        return getStringFromGet(null, url);
    }
    
    /* Returns the string content of the stream from a GET request */
    public static String getStringFromGet(Context context, String url) {
        // Returns the body read fully and trimmed, or null when no stream came back or reading
        // threw; exceptions are printed, not passed on.
        String result = null;
        try {
        	InputStream is = getStreamFromGet(context, url);
        	if (is!=null) {
        		result = StringUtils2.convertStreamToString(is).trim();
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
	/**
	 * POST counterpart of getHttpEntityFromGet with a URL-encoded form body; same headers, 200
	 * rule, analytics events and single backup-host fallback. Unlike the GET path it does no caret
	 * escaping and no null-url check.
	 */
	protected static HttpEntity getHttpEntityFromPost(Context context, String url, List<NameValuePair> params, boolean retry) {

		HttpEntity resEntity = null;
		HttpResponse response;
		UrlEncodedFormEntity entity;

		try {
			// Copies the caller's pairs into a fresh list in their original order; duplicate names
			// are kept and each is sent.
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		
			for (NameValuePair p : params) {
				formparams.add(p);
			}
			
			// Form-encodes the pairs as UTF-8; for example pairs a=1 and b="x y" give the body
			// "a=1&b=x+y".
			entity = new UrlEncodedFormEntity(formparams, HTTP.UTF_8);
			HttpPost request = new HttpPost(url);			
			request.addHeader("Connection", "Keep-Alive");
			request.addHeader("Referer", "www.videosite.example");
			request.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
			request.addHeader("Accept", "*/*");
			request.addHeader("Accept-Encoding", "gzip,deflate,sdch");
			request.addHeader("Accept-Language", "zh-CN,zh;q=0.8");
			request.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
			request.setEntity(entity);
			try {
				HttpClient client = getHttpClient();
				response = client.execute(request);
			} catch (NullPointerException e1) {
				customerHttpClient = null;
				HttpClient client = getHttpClient();
				response = client.execute(request);
			}
			
	        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	        	resEntity = response.getEntity();
	        } else {
	        	request.abort();
	        	throw new RuntimeException("请求失败");
	        }
	        resEntity = resEntity == null ? null : resEntity;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			if (null != context) {
				MobclickAgent
						.onEvent(context, "UnknownHostException",
								StringUtils2.getRequestPath(url));
			}

			Log.v(TAG, "快手失败 = " + url);

			// 失败后
			if (!retry) {
				// The backup URL goes into a new variable, so url keeps the address that failed
				// while url2 is logged and retried.
				if (url.contains("http://www.videosite.example")) {
					String url2 = url.replace("http://www.videosite.example",
							"http://backup.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					// The fallback resends the same caller-supplied list, which is copied again
					// into a new form body on the retry.
					resEntity = getHttpEntityFromPost(context, url2, params, true);
				} else if (url.contains("http://search.videosite.example")) {
					String url2 = url.replace("http://search.videosite.example",
							"http://backup-search.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, params, true);
				}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			if (null != context) {
				MobclickAgent.onEvent(context, "SocketTimeoutException",
						StringUtils2.getRequestPath(url));
			}

			Log.v(TAG, "快手失败 = " + url);

			// 失败后
			if (!retry) {
				if (url.contains("http://www.videosite.example")) {
					String url2 = url.replace("http://www.videosite.example",
							"http://backup.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, params, true);
				} else if (url.contains("http://search.videosite.example")) {
					String url2 = url.replace("http://search.videosite.example",
							"http://backup-search.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, params, true);
				}
			}
		} catch (ConnectionPoolTimeoutException e) {
			// 连接池不够用
			e.printStackTrace();
			if (null != context) {
				MobclickAgent.onEvent(context, "ConnectTimeoutException1",
						StringUtils2.getRequestPath(url));
			}

			Log.v(TAG, "快手失败 = " + url);

			// 失败后
			if (!retry) {
				if (url.contains("http://www.videosite.example")) {
					String url2 = url.replace("http://www.videosite.example",
							"http://backup.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, params, true);
				} else if (url.contains("http://search.videosite.example")) {
					String url2 = url.replace("http://search.videosite.example",
							"http://backup-search.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, params, true);
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			if (null != context) {
				MobclickAgent.onEvent(context, "ConnectTimeoutException",
						StringUtils2.getRequestPath(url));
			}

			Log.v(TAG, "快手失败 = " + url);

			// 失败后
			if (!retry) {
				if (url.contains("http://www.videosite.example")) {
					String url2 = url.replace("http://www.videosite.example",
							"http://backup.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, params, true);
				} else if (url.contains("http://search.videosite.example")) {
					String url2 = url.replace("http://search.videosite.example",
							"http://backup-search.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, params, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.v(TAG, "快手失败 = " + url);

			// 失败后
			if (!retry) {
				if (url.contains("http://www.videosite.example")) {
					String url2 = url.replace("http://www.videosite.example",
							"http://backup.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, params, true);
				} else if (url.contains("http://search.videosite.example")) {
					String url2 = url.replace("http://search.videosite.example",
							"http://backup-search.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, params, true);
				}
			}
		}

		return resEntity;
	}
   
    /**
     * Same flow as the form POST, but the body is the given string encoded in UTF-8; the fallback
     * resends that same string to the backup host.
     */
    protected static HttpEntity getHttpEntityFromPost(Context context, String url, String requestBody, boolean retry) {
       
        HttpEntity resEntity = null;
        HttpResponse response;
        StringEntity entity;
        try {
            // The StringEntity is built inside the try, so a failure while encoding the body is
            // handled by the catch clauses like a network error.
            entity = new StringEntity(requestBody, HTTP.UTF_8);
            HttpPost request = new HttpPost(url);
            request.addHeader("Connection", "Keep-Alive");
			request.addHeader("Referer", "www.videosite.example");
			request.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.60 Safari/534.24");
			request.addHeader("Accept", "*/*");
			request.addHeader("Accept-Encoding", "gzip,deflate,sdch");
			request.addHeader("Accept-Language", "zh-CN,zh;q=0.8");
			request.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
            request.setEntity(entity);
            
            try {
            	HttpClient client = getHttpClient();
				response = client.execute(request);
			} catch (NullPointerException e1) {
				customerHttpClient = null;
				HttpClient client = getHttpClient();
				response = client.execute(request);
			}
            
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                resEntity = response.getEntity();
            } else {
            	request.abort();
            	throw new RuntimeException("请求失败");
            }
            resEntity = resEntity==null?null:resEntity;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			if (null!=context) {
          		  MobclickAgent.onEvent(context, "UnknownHostException", StringUtils2.getRequestPath(url));
          	    }
			
			Log.v(TAG, "快手失败 = " + url);
			
			// 失败后
			if (!retry) {
				if (url.contains("http://www.videosite.example")) {
					String url2 = url.replace("http://www.videosite.example", "http://backup.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, requestBody, true);
				} else if (url.contains("http://search.videosite.example")) {
					String url2 = url.replace("http://search.videosite.example", "http://backup-search.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, requestBody, true);
				}
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			if (null!=context) {
          		  MobclickAgent.onEvent(context, "SocketTimeoutException", StringUtils2.getRequestPath(url));
          	    }
			
			Log.v(TAG, "快手失败 = " + url);
			
			// 失败后
			if (!retry) {
				if (url.contains("http://www.videosite.example")) {
					String url2 = url.replace("http://www.videosite.example", "http://backup.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, requestBody, true);
				} else if (url.contains("http://search.videosite.example")) {
					String url2 = url.replace("http://search.videosite.example", "http://backup-search.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, requestBody, true);
				}
			}
		} catch (ConnectionPoolTimeoutException e) {
			// 连接池不够用
			e.printStackTrace();
			if (null!=context) {
          		  MobclickAgent.onEvent(context, "ConnectTimeoutException1", StringUtils2.getRequestPath(url));
          	    }
			
			Log.v(TAG, "快手失败 = " + url);
			
			// 失败后
			if (!retry) {
				if (url.contains("http://www.videosite.example")) {
					String url2 = url.replace("http://www.videosite.example", "http://backup.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, requestBody, true);
				} else if (url.contains("http://search.videosite.example")) {
					String url2 = url.replace("http://search.videosite.example", "http://backup-search.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, requestBody, true);
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			if (null!=context) {
          		  MobclickAgent.onEvent(context, "ConnectTimeoutException", StringUtils2.getRequestPath(url));
          	    }
			
			Log.v(TAG, "快手失败 = " + url);
			
			// 失败后
			if (!retry) {
				if (url.contains("http://www.videosite.example")) {
					String url2 = url.replace("http://www.videosite.example", "http://backup.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, requestBody, true);
				} else if (url.contains("http://search.videosite.example")) {
					String url2 = url.replace("http://search.videosite.example", "http://backup-search.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, requestBody, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.v(TAG, "快手失败 = " + url);
			
			// 失败后
			if (!retry) {
				if (url.contains("http://www.videosite.example")) {
					String url2 = url.replace("http://www.videosite.example", "http://backup.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, requestBody, true);
				} else if (url.contains("http://search.videosite.example")) {
					String url2 = url.replace("http://search.videosite.example", "http://backup-search.videosite.example");
					Log.v(TAG, "失败时取备用域名 url = " + url2);
					resEntity = getHttpEntityFromPost(context, url2, requestBody, true);
				}
			}
		}
       
        return resEntity;
    }
    
    /* Returns the entity's InputStream. To use with POST requests */  
    public static InputStream getStreamFromPost(String url, Map<String, Object> parms) {
        return getStreamFromPost(null, url, parms);
    }
    
    /* Returns the entity's InputStream. To use with POST requests */  
    public static InputStream getStreamFromPost(Context context, String url, Map<String, Object> parms) {
        try {   
            // Returns null without any request when the url is empty or only whitespace, or the
            // map is null or empty.
            if ("".equals(url) || parms == null || url.trim().length() <= 0 || parms.size() <= 0) {
                return null;   
            }   
            List<NameValuePair> formparams = new ArrayList<NameValuePair>();   
            Iterator<Map.Entry<String, Object>> iter = parms.entrySet().iterator();   
            int i = 0;   
            while (iter.hasNext()) {       
                Map.Entry<String, Object> entry = iter.next();   
                Object key = entry.getKey();   
                Object val = entry.getValue();   
                // Keys and values are sent as their toString text, in the map's iteration order; a
                // null key or value throws NullPointerException, which the IOException clause here
                // does not catch.
                formparams.add(new BasicNameValuePair(key.toString(), val.toString()));   
                i++;   
            }   
            // Retry is false, so the form POST may still fall back once to the backup host.
            HttpEntity resEntity = getHttpEntityFromPost(context, url, formparams, false);
            InputStream result = resEntity==null?null:resEntity.getContent();
            // Same gzip rule as getStreamFromGet: only exactly "gzip" is unwrapped, and an
            // IOException here makes the method return null.
            if (resEntity != null && resEntity.getContentEncoding() != null && resEntity.getContentEncoding().getValue() != null && "gzip".equals(resEntity.getContentEncoding().getValue())) {
                result =  new GZIPInputStream(result);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }   
    
    public static InputStream getStreamFromPost(String url, String requestBody) {
        return getStreamFromPost(null, url, requestBody);
    }
    
    /**
     * String-body POST; the body is passed through unchanged, with no empty checks like those in
     * the map version.
     */
    public static InputStream getStreamFromPost(Context context, String url, String requestBody) {
        try {
            HttpEntity resEntity = getHttpEntityFromPost(context, url, requestBody, false);
            InputStream result = resEntity==null?null:resEntity.getContent();
            if (resEntity != null && resEntity.getContentEncoding() != null && resEntity.getContentEncoding().getValue() != null && "gzip".equals(resEntity.getContentEncoding().getValue())) {
                result =  new GZIPInputStream(result);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }   
    
    /* Returns the string content of the stream from a POST request */
    public static String getStringFromPost(String url, Map<String, Object> parms) {
        return getStringFromPost(null, url, parms);
    }
    
    /* Returns the string content of the stream from a POST request */
    public static String getStringFromPost(Context context, String url, Map<String, Object> parms) {
        String result = null;
        try {
        	InputStream is = getStreamFromPost(context, url, parms);
        	if (is!=null) {
        		result = StringUtils2.convertStreamToString(is).trim();
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public static String getStringFromPost(String url, String requestBody) {
        return getStringFromPost(null, url, requestBody);
    }
    
    /**
     * Same as the map variant but for a raw string body; exceptions are printed and null is
     * returned.
     */
    public static String getStringFromPost(Context context, String url, String requestBody) {
        String result = null;
        try {
            InputStream is = getStreamFromPost(context, url, requestBody);
            if (is!=null) {
                result = StringUtils2.convertStreamToString(is).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
}
