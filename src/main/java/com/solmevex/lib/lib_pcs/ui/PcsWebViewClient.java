/*
 * `WebViewClient` that appends the stored key/value pairs to each URL the WebView tries to
 * navigate to, then loads the rewritten URL itself.
 */
package com.solmevex.lib.lib_pcs.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Iterator;
import java.util.Map;

/**
 * 该类继承WebViewClient,实现了向url中添加参数
 * 
 */
public class PcsWebViewClient extends  WebViewClient {
	private Map<String, String> mParams = null;
	
	/**
	 * 设置需要添加在url后的参数。
	 * @param map
	 */
	public void addUrlParam(Map<String, String> map) {
		// The map is held by reference. A null or empty map leaves navigation to the default
		// handling.
		mParams = map;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	
		StringBuffer bf_url = new StringBuffer(url);
    	if (mParams != null && mParams.size() != 0) {
    		Iterator<Map.Entry<String, String>> iter = mParams.entrySet().iterator();
    		while (iter.hasNext()) {
    			// The first pair joins with "?" unless the URL already has one, and later pairs
    			// join with "&". For example, "page" with {x=1, y=2} becomes "page?x=1&y=2", in
    			// the map's iteration order.
    			if (bf_url.indexOf("?") == -1) {
    				bf_url.append("?");
    			} else {
    				bf_url.append("&");
    			}
    			Map.Entry entry = iter.next();
    			bf_url.append(entry.getKey() + "=" + entry.getValue());
    		}
    		view.loadUrl(bf_url.toString());
    		// Returning true tells the WebView this call has handled the navigation through
    		// `loadUrl`.
    		return true;
    	}
    	
    	return super.shouldOverrideUrlLoading(view, url);
	}
}
