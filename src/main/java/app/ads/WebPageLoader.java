/*
 * Preloads a URL in an off-screen WebView and reports the chain of URLs it passes through as a
 * list of fetch attempts. fetch moves to the main thread. loadPage builds the WebView and a client
 * that appends a PageEntry for each new URL, and the outcome is posted to the callback on handler.
 * A load ends when the wrapped callback's shouldRetry returns true (reported as success), when the
 * latest URL reports an error, when the optional timer fires, or when building the WebView throws.
 * The client's state field, the pending list and the timer runnable are the state shared by these
 * paths.
 */
package app.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责web page预加载
 *
 */
public class WebPageLoader implements HttpFetcher {
	
    private static final Logger2 log = LoggerFactory2.getLogger(WebPageLoader.class.getSimpleName());
    

    /**
     * Static, so one main-looper Handler runs every loadPage and serves as the default result
     * handler.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Handler handler;


	public WebPageLoader(Context context, Handler handler) {
		this.context = context;
		// A null handler falls back to the main thread, so callbacks always have a looper to run
		// on.
		this.handler = (handler == null ? mainHandler : handler);
	}


	/**
	 * Schedules an onError carrying every entry so far. The optional before runnable runs first,
	 * so it can change an entry's status before the list is converted. The runnable is returned so
	 * the caller can cancel it.
	 */
	private static <T> Runnable postResult(Handler handler, 
			final HttpFetcher.Callback callback,
			long delay, 
			final String url,
			final List<PageEntry> entries,
			final String error,
			final int retry,
			final T tag,
			final Runnable before){
		Runnable result = new Runnable(){
			@Override
			public void run() {
				if (before != null) {
					before.run();
				}
				if (callback != null) {
					callback.onError(url, new HttpFetcher.FetchResult(PageEntry.toInfoList(entries, retry)), error, tag);
				}
			}
		};
		// A delay of 0 or less posts at once, as the error paths do. A positive delay is the
		// timeout.
		if (delay <= 0) {
			handler.post(result);
		}else{
			handler.postDelayed(result, delay);
		}
		return result;
	}

	/**
	 * Posts onSuccess with a result the caller built beforehand, so later changes to the entries
	 * do not affect it.
	 */
	private static <T> Runnable postCallback(Handler handler,
			final HttpFetcher.Callback callback,
			final String url,
			final FetchResult result, 
			final T tag
			){
		Runnable callbackRunner = new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(url, result, tag);
				}
			}
		};
		handler.post(callbackRunner);
		return callbackRunner;
	}


	/**
	 * removeCallbacks drops the runnable only while it is still queued. A null runnable means no
	 * timer was set.
	 */
	private static void cancelCallback(Handler handler, Runnable callbackRunner) {
		if (callbackRunner != null) {
			handler.removeCallbacks(callbackRunner);
		}
	}
	
	
	private <T> void loadPage(final String url, 
			final long timeout, 
    		final int retry,
    		final T tag,
			final HttpFetcher.Callback callback) {

		// All calls from here on go through this wrapper, not through the raw callback.
		final HttpFetcher.Callback hookedCallback = new Callback.CallbackWrapper<T>(callback);
		final List<PageEntry> entries = new ArrayList<PageEntry>();
		// Entry 0 is the requested URL. Its status starts at 302 until a later step overwrites it.
		PageEntry firstEntry = new PageEntry(context, 0, url);
		entries.add(firstEntry);
		// Checked before any WebView exists. If shouldRetry returns true, the URL is marked 200
		// and reported as a success without loading.
		if (hookedCallback.shouldRetry(url, entries.size(), PageEntry.toInfo(firstEntry, retry), tag)) {
			firstEntry.status = HttpURLConnection.HTTP_OK;
			postCallback(handler, hookedCallback, url, new HttpFetcher.FetchResult(PageEntry.toInfoList(entries, retry)), tag);
			return;
		}
		
		// A list is used as a mutable flag that both the timer and the client can capture. Being
		// non-empty means the timeout has fired.
		final List<Boolean> pending = new ArrayList<Boolean>();
		Runnable timerCallback = null;
		// A timeout of 0 or less sets no timer, so only the page events can end the load.
		if (timeout > 0) {
			timerCallback = postResult(handler, hookedCallback, timeout, url, entries, "timeout", retry, tag, new Runnable(){
				@Override
				public void run() {
					// Example: with timeout 5000, after 5 s the latest entry gets ERROR_TIMEOUT,
					// pending becomes non-empty, and onError follows with "timeout".
					PageEntry latest = PageEntry.latest(entries);
					latest.status = WebViewClient.ERROR_TIMEOUT;
					pending.add(true);
				}
			});
		}
		// timerCallback is assigned twice, so it is not effectively final. This copy is what the
		// anonymous client can capture.
		final Runnable cancelTask = timerCallback;
		try {
			WebView webView = new WebView(context);
			webView.setWebViewClient(new WebViewClient() {
				// 0 while loading, 1 once shouldRetry has accepted a URL, 2 once the latest URL
				// has failed.
				int state = 0;
	            String errorDescription;
				
		        
                private void handleError(WebView view, final int errorCode, final String description, String failingUrl) {
                    PageEntry latest = PageEntry.latest(entries);
                    // Only errors for the latest entry's URL count. A failing sub-resource such as
                    // an image from another URL leaves the chain alone.
                    if (failingUrl.equals(latest.url)) {
                        latest.status = errorCode;
                        latest.finish();
                        state = 2;
                        // Kept so that onPageFinished can pass the description to onError.
                        this.errorDescription = description;
                    }
                }
                
                private boolean handleUrl(WebView view, String loadingUrl, int status){
                    PageEntry latest = PageEntry.latest(entries);
                    PageEntry prev = PageEntry.previous(entries);
                    // When the target URL is already the latest entry, the entry before it takes
                    // this navigation's status, for example 302 for a redirect.
                    if (loadingUrl.equals(latest.url) && prev != null) {
						prev.status = status;
					}
                    // Returning true stops the WebView from loading the URL, so navigation halts
                    // once the timer fired or an outcome is set.
                    if (pending.size() > 0 || state > 0) {
                    	return true;
                    }
                    // Asked with the number of entries so far. True marks the latest entry 200 and
                    // sets state 1, which onPageFinished then reports.
                    if (hookedCallback.shouldRetry(url, entries.size(), PageEntry.toInfo(latest, retry), tag)) {
                    	latest.status = HttpURLConnection.HTTP_OK;
                    	state = 1;
                    	return true;
                    }
                    return false;
                }
                
                
                @Override
                public void onPageFinished(WebView view, String pageUrl) {
                	if (log.isDebugEnabled()) {
					}

                	PageEntry latest = PageEntry.latest(entries);
					if (pageUrl.equals(latest.url)) {
						latest.finish();
                	}
					// State 1 cancels the timer and posts success. State 2 cancels it and posts
					// the saved error at once. State 0 keeps waiting.
					if (state == 1) {
						cancelCallback(handler, cancelTask);
						postCallback(handler, hookedCallback, url, new HttpFetcher.FetchResult(PageEntry.toInfoList(entries, retry)), tag);
					}else if (state == 2) {
						cancelCallback(handler, cancelTask);
						postResult(handler, hookedCallback, 0, url, entries, errorDescription, retry, tag, null);
					}
                }
                
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					if (log.isDebugEnabled()) {
					}
					PageEntry latest = PageEntry.latest(entries);
					// The same URL starting again only resets its clock. A new URL becomes a new
					// entry whose index equals the current list size.
					if (url.equals(latest.url)) {
						latest.startTime = System.currentTimeMillis();
                	}else{
                		// Only entry 0 gets its duration closed when the chain moves on.
                		if (entries.size() == 1) {
                			latest.finish();
                		}
                		entries.add(new PageEntry(context, entries.size(), url));
                	}
				}

				@SuppressWarnings("deprecation")
				@Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					if (log.isDebugEnabled()) {
					} 
					handleError(view, errorCode, description, failingUrl);
                }
				
				// Same handling for newer API levels: the error code, description and URL come
				// from the request and error objects.
				@TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
					if (log.isDebugEnabled()) {
					}
                    handleError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
				
				@TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
					if (log.isDebugEnabled()) {
					} 
					// An HTTP status such as 404 on the latest URL is stored as that entry's
					// status and ends the load as an error.
					handleError(view, response.getStatusCode(), response.getReasonPhrase(), request.getUrl().toString());
                }
				
				@TargetApi(Build.VERSION_CODES.N)
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					if (log.isDebugEnabled()) {
					}  
					String url = request.getUrl().toString();
					// The request tells whether this is a redirect, so the status can be 302 or
					// 200.
					int status = (request.isRedirect() ? HttpURLConnection.HTTP_MOVED_TEMP : HttpURLConnection.HTTP_OK);
					return handleUrl(view, url, status);
				}
				
				@Override
				@SuppressWarnings("deprecation")
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (log.isDebugEnabled()) {
					} 
					// The older callback has no redirect flag, so every navigation it reports is
					// recorded as 302.
					return handleUrl(view, url, HttpURLConnection.HTTP_MOVED_TEMP);
       			 }
				
			});
			final WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setBuiltInZoomControls(true);
			webView.loadUrl(url);
		} catch (Exception e) {
			// If building or starting the WebView throws, the timer is cancelled and the exception
			// message is reported at once.
			cancelCallback(handler, timerCallback);
			postResult(handler, hookedCallback, 0, url, entries, e.getMessage(), retry, tag, null);
		}
	}
	

	@Override
	public <T> void fetch(final String url, final long timeout, final int retry, final T tag, final Callback<T> callback) {
		// Returns at once. The WebView is created and driven on the main thread, whatever thread
		// called fetch.
		mainHandler.post(new Runnable(){
			@Override
			public void run() {
				loadPage(url, timeout, retry, tag, callback);
			}
		});
	}

	
	
	/**
	 * One URL in the chain: its position, status, timing and the network type and carrier name
	 * read when it was created.
	 */
	static class PageEntry {

		public final int index;
		public String tag;
		public final String url;
		/**
		 * The constructor sets 302. Later steps replace it with 200, an error code or
		 * ERROR_TIMEOUT.
		 */
		public int status = 0;
		/**
		 * durationMs stays 0 until finish runs.
		 */
		public long startTime, durationMs = 0;
		public final int networkType;
		public String carrierName;

        public PageEntry(Context context, int index, String url) {
            this.index = index;
            this.url = url;
            this.startTime = System.currentTimeMillis();
            this.networkType = NetworkInfo2.getNetworkType(context);
            this.carrierName = NetworkInfo2.getCarrierName(context);
            this.status = HttpURLConnection.HTTP_MOVED_TEMP;
        }
        
        /**
         * A null list gives null and null entries are skipped. Every attempt carries the same
         * retry value.
         */
        public static List<HttpFetcher.FetchAttempt> toInfoList(List<PageEntry> list, int retry) {
            if (list == null) {
                    return null;
            }
            List<HttpFetcher.FetchAttempt> infoList = new ArrayList<HttpFetcher.FetchAttempt>(list.size());
            for (PageEntry entry : list) {
                    if (entry != null) {
                            infoList.add(new HttpFetcher.FetchAttempt(entry.index,
                                            entry.url, entry.status,
                                            entry.durationMs, entry.networkType,
                                            entry.tag, entry.carrierName, retry));
                    }
            }
            return infoList;
    }


    public static HttpFetcher.FetchAttempt toInfo(PageEntry entry, int retry) {
        return (entry == null) ? null : new HttpFetcher.FetchAttempt(entry.index, entry.url, entry.status, entry.durationMs, entry.networkType, entry.tag, entry.carrierName, retry);
    }

    /**
     * Returns null for a null or empty list. The client relies on entry 0 being added before it
     * starts.
     */
    public static PageEntry latest(List<PageEntry> entries) {
        return entries != null && entries.size() > 0 ? entries.get(entries.size() - 1) : null;
    }

    /**
     * Returns null when there are fewer than two entries.
     */
    public static PageEntry previous(List<PageEntry> entries) {
        return entries != null && entries.size() > 1 ? entries.get(entries.size() - 2) : null;
    }


	public void finish() {
		// Elapsed time since startTime, which onPageStarted may have reset.
		this.durationMs = System.currentTimeMillis() - this.startTime;
	}

	}


}
