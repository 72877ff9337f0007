package de.daldara.tools.android;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import org.apache.commons.lang.StringUtils;

/**
 * Base for list screens. Subclasses supply layout, menus, help and preferences through
 * onActivityInit, and the scroll listener records the first visible row.
 */
public abstract class MyListActivity extends ListActivity implements AbsListView.OnScrollListener {

	protected String appName;
	protected Class<? extends Activity> helpClass;
	protected int helpMenuId;
	protected String helpUrl;
	protected int layoutId;
	protected int menuId;
	protected Class<? extends PreferenceActivity> preferenceClass;
	protected int preferenceMenuId;
	protected String title;
	protected ListView listView;
	protected int listViewPosition;
	protected Context context;
	protected boolean waitForReturn;
	/**
	 * Called once from onCreate. Returning null leaves every field at its default, so there is no
	 * layout and no menu.
	 */
	protected abstract MyActivityInitData onActivityInit(); 
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Returning from the preferences screen restarts this activity with the same
		// intent, so it is rebuilt with the changed settings.
		if (requestCode == MyConstants.DIALOG_EINSTELLUNGEN) {
	        finish();
		    startActivity(getIntent());
		}
	}
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// dies eine Liste
    	context = getApplicationContext();
    	// Klasse für Layout etc. bestimmen
    	MyActivityInitData myActivityInitData = onActivityInit();
    	// die Daten abholen
    	if (myActivityInitData != null) {
    		// alle Daten von der abgeleiteten Klasse bekommen
        	appName = myActivityInitData.getAppName();
        	helpClass = myActivityInitData.getHelpClass();
    		helpMenuId   = myActivityInitData.getHelpMenuId();
        	helpUrl = myActivityInitData.getHelpUrl();
        	layoutId = myActivityInitData.getLayoutId();
        	menuId = myActivityInitData.getMenuId();
        	preferenceClass = myActivityInitData.getPreferenceClass();
    		preferenceMenuId = myActivityInitData.getPreferenceMenuId();
        	title = myActivityInitData.getTitle();
        	// Layout id 0 means the subclass sets its content itself. listView then stays null and
        	// no scroll or context menu is registered.
        	if (layoutId != 0) {
        		// Layout vorhanden
        		setContentView(layoutId);
        		// innerhalb der Activity interessant für scroll
        		listView = (ListView) findViewById(android.R.id.list);
        		// fuer die Liste Context Menu erstellen
        		registerForContextMenu(findViewById(android.R.id.list)); 
        		// Scrollposition merken
        		listView.setOnScrollListener(this);
        		if (!StringUtils.isEmpty(title)) {
        	        // Titel setzen
        			setTitle(title);
        		}        	
        	}
    	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
		// Options-Menü nur veraendern wenn Daten vorhanden
    	if (menuId > 0) {
    		MenuInflater inflater = new MenuInflater(this);
      		inflater.inflate(menuId, menu);
    	}
	    return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Auswertung und Verteiler des Menus
    	boolean ret = true;
    	// Each branch also needs its target configured; otherwise the item falls through to the
    	// superclass.
    	if ((item.getItemId() == preferenceMenuId) && (preferenceClass != null)) {
    		// zeigt die Einstellungen an 
            Intent intent = new Intent(this, preferenceClass);
            startActivityForResult(intent, MyConstants.DIALOG_EINSTELLUNGEN);    		  		
    	} else if ((item.getItemId() == helpMenuId) && (!StringUtils.isEmpty(helpUrl))) {
            // zeigt ein WebView mit entsprechendem Hilfedokument an
            // die URL für die Hilfe-Activity ermitteln
            Intent tmpIntent = new Intent(this, MyHelpBrowser.class);
            // helpUrl is passed as the FILE name, which MyHelpBrowser resolves against its assets.
            tmpIntent.putExtra(MyConstants.FILE, helpUrl);
            startActivityForResult(tmpIntent, MyConstants.DIALOG_HILFE);    		  		
    	} else {
    		ret = super.onOptionsItemSelected(item);
    	}
        return ret;
    }
	
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While waitForReturn is true the last position is kept, so scrolling does not overwrite
        // it.
        if (waitForReturn == false) {
            listViewPosition = firstVisibleItem;
        }    		
	}
    
    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
    	// wir benötigen den Event nicht    	
	}

}
