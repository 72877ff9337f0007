package de.daldara.tools.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import org.apache.commons.lang.StringUtils;

/** Basisklasse fuer alle Activities.<p/>
 * 
 * Es werden lediglich Basisfunktionen wie Menue, Titleleiste, etc. 
 * innerhalb der Activity vorgehalten.
 *
 */
public abstract class MyActivity extends Activity {
	// Allgemeine Variablen
	protected Context context = null;
	protected int helpMenuId = 0;
	protected String helpUrl;
	protected int layoutId = 0;
	protected int menuId = 0;
	protected int preferenceMenuId = 0;
	protected Class<? extends Activity> helpClass = null;
	protected Class<? extends PreferenceActivity> preferenceClass = null;
	protected String appName;
	protected String title;
	
	
	/** Methode, um wichtige Kenndaten des Requests ermitteln zu koennen 
	 */
	protected abstract MyActivityInitData onActivityInit();
	
	
	/** Wenn das Einstellungsfenster beendet wurde, wird die Activity
	 * geschlossen und neu gestartet
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings request code is handled. Closing the settings screen finishes this
        // activity and starts it again with its original intent, so onCreate runs afresh with the
        // changed preferences. Results from the help browser and other request codes are ignored.
        switch (requestCode) {
        // Wenn das Einstellungsfenster geschlossen wird, das Fenster neu aufbauen
        case MyConstants.DIALOG_EINSTELLUNGEN:
        	finish();
        	startActivity(getIntent());
        	break;
        default:
        }
	}

	
	/** Bei der Initialisierung werden die Kenndaten der Activity uebernommen
	 * und ggf. Layout und Titel gesetzt.
	 */
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
	    
	    // The application context is kept, not the activity itself.
	    this.context = getApplicationContext();

	    // If the subclass returns null, every field keeps its default (zero ids, null strings), so
	    // no layout, title, menu, help or settings entry is set up.
	    MyActivityInitData myActivityInitData = this.onActivityInit();
	    
	    if (myActivityInitData != null) {
	    	this.appName = myActivityInitData.getAppName();
	    	this.helpClass = myActivityInitData.getHelpClass();
	    	this.helpMenuId = myActivityInitData.getHelpMenuId();
	    	this.helpUrl = myActivityInitData.getHelpUrl();
	    	this.layoutId = myActivityInitData.getLayoutId();
	    	this.menuId = myActivityInitData.getMenuId();
	    	this.preferenceClass = myActivityInitData.getPreferenceClass();
	    	this.preferenceMenuId = myActivityInitData.getPreferenceMenuId();
	    	this.title = myActivityInitData.getTitle();
	    
	    	// Layout nur setzen, wenn eines angegeben ist
	    	if (layoutId != 0) {
	    		// A layout id of 0 means no layout, and then the title is not set either.
	    		setContentView(layoutId);
	    		if (!StringUtils.isEmpty(title)) {
	    			setTitle(title);
	    		}	    		
	    	}
	    }
	}
	

	/** Methode, um ein beliebiges Menue anzeigen zu koennen
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// A menu id of zero or less inflates nothing, but returning true still shows the menu with
		// whatever super added.
		if (menuId > 0) {
			MenuInflater mif = new MenuInflater(this);
			mif.inflate(menuId, menu);
		}
		return true;
	}

	
	/** Methode, um Menueauswahl abfangen zu koennen und einen Dialog zur Hilfe
	 * oder zu den Einstellungen anzuzeigen
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Default-Rueckgabe...
		boolean rc = true;
		
		// Menue fuer die Preferences 
		if (item.getItemId() == preferenceMenuId && preferenceClass != null) {
	    	// This is checked before help, so if both menu ids are equal the settings screen wins.
	    	// Its result returns under DIALOG_EINSTELLUNGEN, which triggers the restart in
	    	// onActivityResult.
	    	Intent intent = new Intent(this, preferenceClass);
	    	startActivityForResult(intent, MyConstants.DIALOG_EINSTELLUNGEN);
		// Menue fuer die allgemeine Hilfe
		} else if (item.getItemId() == helpMenuId 
				   && !StringUtils.isEmpty(helpUrl)) {
	    	// Help always opens MyHelpBrowser, and helpUrl is passed under the key FILE. helpClass
	    	// is not consulted here.
	    	Intent intent = new Intent(this, MyHelpBrowser.class);
	    	intent.putExtra(MyConstants.FILE, helpUrl);
			startActivityForResult(intent, MyConstants.DIALOG_HILFE);
		// Sonst an die Oberklasse weiterreichen
		} else {
			rc = super.onOptionsItemSelected(item);
		}
		return rc;
	}
}
