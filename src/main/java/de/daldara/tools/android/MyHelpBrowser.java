/*
 * Shows a bundled HTML help page in a WebView, choosing the asset folder by the device language
 * and falling back to English. onActivityInit hands this activity's layout id to the base
 * activity. The help file name arrives as an intent extra: it is lower-cased, a full class name
 * under the package prefix is cut to its last segment, and ".html" is appended when no extension
 * is given. The options menu adds a feedback mail with device and version details, an imprint page
 * opened in another instance of this activity, and a store search; any other item goes to the base
 * class.
 */
package de.daldara.tools.android;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Hilfe
 */
public class MyHelpBrowser extends MyActivity {
	// die Hilfedokumente liegen unter "assets" im Ordner "hilfe-<sprache>/<datei>.html"
	// Englisch liegt unter hilfe-en/<datei>.html"
	private WebView webView;
	/**
	 * Filled in onCreate from the default locale and used as the folder suffix, so "de" selects
	 * "hilfe-de".
	 */
	private String localeLanguage = "";
	private Locale locale;
	
	@Override
	protected MyActivityInitData onActivityInit() {
		// definiert diese Activity
		MyActivityInitData myActivityInitData = new MyActivityInitData();
		if (myActivityInitData != null) {
			myActivityInitData.setLayoutId(R.layout.myhelpbrowser);
		}
		return myActivityInitData;
	}
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// den Browser erstellen
    	webView = (WebView) findViewById(R.id.browser);

    	// die Sprache des Smartphone herausfinden
    	locale = Locale.getDefault();
    	// English is the fallback when no language can be read, matching the fallback asset
    	// folder.
    	if (locale.getLanguage() != null) {
    		localeLanguage = locale.getLanguage();
    	} else {
    		localeLanguage = "en";
    	}
    	// Parameterübernehmen
    	Bundle extras = getIntent().getExtras();
    	// Without extras or without a file name nothing is loaded and the WebView stays blank.
    	if (extras != null) {
    		String hilfeDatei = extras.getString(MyConstants.FILE);
    		if (!StringUtils.isEmpty(hilfeDatei)) {
    			// Lower-casing lets "MyHelpBrowser" and "myhelpbrowser" resolve to the same asset
    			// name.
    			hilfeDatei = StringUtils.lowerCase(hilfeDatei);    			
    			// einen kompletten Activity-Klassennamen auf den letzten Punkt abkappen
    			if (StringUtils.startsWith(hilfeDatei, "de.daldara.")) {
    				// A full class name such as de.daldara.tools.android.MyHelpBrowser becomes
    				// myhelpbrowser, so an activity's class name can be passed directly.
    				hilfeDatei = StringUtils.substringAfterLast(hilfeDatei, ".");
    			}    			
    			// einen evtl. fehlenden Dereiterungsteil dranhängen
    			if (!(StringUtils.endsWith(hilfeDatei, ".htm") || (StringUtils.endsWith(hilfeDatei, ".html")))) {
    				// Example: "faq" becomes "faq.html", while "faq.htm" and "faq.html" are kept
    				// as they are.
    				hilfeDatei = hilfeDatei + ".html";
    			}
    		    // nachschauen ob unter assets für die Sprache die Datei vorhanden ist
    		    InputStream inputStream = null;  
    		    // Example: a German device asking for "faq.html" tries "hilfe-de/faq.html" first.
    		    String locFile = "hilfe-" + localeLanguage + File.separator + hilfeDatei;
    		    AssetManager assetManager = getAssets();
    		    try {
    		        // The stream is opened only to test whether the asset exists and is closed in
    		        // finally without being read. Only a failed open switches to English, and the
    		        // English file itself is not checked.
    		        inputStream = assetManager.open(locFile);	    		
    		    } 
    		    catch (IOException e) { 
    		        // wenn nicht, dann die Englischvariante verwenden
    		        locFile = "hilfe-en" + File.separator + hilfeDatei;
    		    }
    		    finally {
    		        if (inputStream != null) {
    	            	try { inputStream.close(); } catch (IOException e) {};
    		        }        		    	
    		    }        			
    			webView.loadUrl("file:///android_asset" + File.separator + locFile);
    		}
    	}
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	  super.onCreateOptionsMenu(menu);
	  MenuInflater inflater = new MenuInflater(this);
	  inflater.inflate(R.menu.myhelpbrowser, menu);
	  return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Auswertung und Verteiler des Menus
    	boolean ret = true;
    	if (item.getItemId() == R.id.men_fehlermelden) {
    		// Stays empty if the package info cannot be read, so the report then just lacks the
    		// version part.
    		String packageVersion = "";
    		try {
    			PackageInfo packageInfo =  getPackageManager().getPackageInfo(getPackageName(), 0);
        		packageVersion = ", VersionName " + packageInfo.versionName + ", VersionCode " + packageInfo.versionCode;
    		} catch (PackageManager.NameNotFoundException e) {
			}
        	Locale locale = Locale.getDefault();
        	// The locale is read afresh here, with English and US as defaults for missing parts.
        	String localeLanguage="en";    		
        	if (locale.getLanguage() != null) {
        		localeLanguage = locale.getLanguage();
        	}
        	String localeCountry = "US";    		
        	if (locale.getCountry() != null) {
        		localeCountry = locale.getCountry();
        	}
    		// sehr viele interessante Infos zum Fehler zusammen bekommen
		    StringBuffer message = new StringBuffer();
		    // Blank lines around the details block leave room for the user's own text above and
		    // below it.
		    message.append("\n\n");
		    message.append("----------------------------------------\n");
		    message.append("Device: Manufacturer " + Build.MANUFACTURER + ", Model " + Build.MODEL + "\n");
		    message.append("Android: Release " + Build.VERSION.RELEASE + ", SDK " + Build.VERSION.SDK_INT + "\n");
		    message.append("Locale: Country " + localeCountry + ", Language " + localeLanguage + "\n");
		    message.append("Application: Package " + getPackageName() + packageVersion + "\n");
		    message.append("----------------------------------------\n");
		    message.append("\n\n");
    		
		    Intent intent = new Intent(Intent.ACTION_SEND);
		    intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@helpdesk.example" });
		    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.txt_fehlermelden));
		    intent.putExtra(Intent.EXTRA_TEXT, message.toString());
		    intent.setType("text/plain");
		    // The chooser lets the user pick any installed app that accepts a text/plain send.
		    startActivity(Intent.createChooser(intent, "Mail"));
    	} else if (item.getItemId() == R.id.men_impressum) {
            Intent tmpIntent = new Intent(this, MyHelpBrowser.class);
            tmpIntent.putExtra(MyConstants.FILE, MyConstants.IMPRESSUM);
            // Opens another help browser showing the imprint file, using the same file-name extra
            // that onCreate reads.
            startActivityForResult(tmpIntent, MyConstants.DIALOG_IMPRESSUM);    		  		
        } else if (item.getItemId() == R.id.men_zummarkt) {
            // Failures such as no app handling market links are swallowed, so the tap then does
            // nothing.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=Sample%20Developer"));
                startActivity(intent);
            } catch (Exception e) {}    		  		
    	} else {
    		// Unmatched items go to the base class, which decides the return value.
    		ret = super.onOptionsItemSelected(item);
    	}
        return ret;
    }    
    
}
