/*
 * Shows a web page in a WebView, taking the address from the MyConstants.URL intent extra.
 * onActivityInit gives the base activity this layout id; a missing or empty URL leaves the view
 * blank.
 */
package de.daldara.tools.android;

import android.os.Bundle;
import android.webkit.WebView;

import org.apache.commons.lang.StringUtils;

/**
 * für Weblinks, lädt eine URL
 */
public class MyUrlBrowser extends MyActivity {
	
	private WebView webView;

	@Override
	protected MyActivityInitData onActivityInit() {
		// definiert diese Activity
		MyActivityInitData myActivityInitData = new MyActivityInitData();
		if (myActivityInitData != null) {
			myActivityInitData.setLayoutId(R.layout.myurlbrowser);
		}
		return myActivityInitData;
	}
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// den Browser erstellen
    	webView = (WebView) findViewById(R.id.browser);
		// Paramterübernehmen
    	Bundle extras = getIntent().getExtras();
    	if (extras != null) {
    		String url = extras.getString(MyConstants.URL);
    		if (!StringUtils.isEmpty(url)) {
    			webView.loadUrl(url);
    		}
    	}        			    	
    }
}
