package de.daldara.tools.android;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import org.apache.commons.lang.StringUtils;

/** Basisklasse fuer alle Activities mit ExpandableListView.<p/>
 * 
 * Es werden lediglich Basisfunktionen wie Menue, Titleleiste, etc. 
 * innerhalb der Activity vorgehalten.
 *
 */
public abstract class MyExpandableListActivity extends ExpandableListActivity implements AbsListView.OnScrollListener {
	// Allgemeine Variablen
	protected boolean waitForReturn = false;
	protected Context context = null;
	protected int listViewPosition = 0;
	protected int helpMenuId = 0;
	protected String helpUrl;
	protected int layoutId = 0;
	protected int menuId = 0;
	protected int preferenceMenuId = 0;
	protected Class<? extends Activity> helpClass = null;
	protected Class<? extends PreferenceActivity> preferenceClass = null;
	protected ExpandableListView expandableListView = null;
	protected String appName;
	protected String title;


	/** Methode, um Daten instanziieren zu koennen
	 */
	protected abstract MyActivityInitData onActivityInit();


	/** Wenn das Einstellungsfenster beendet wurde, wird die Activity
	 * geschlossen und neu gestartet
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings request restarts the activity, to rebuild the list with the new
        // preferences. Everything else is ignored.
        switch (requestCode) {
        // Wenn das Einstellungsfenster geschlossen wird, das Fenster neu aufbauen
        case MyConstants.DIALOG_EINSTELLUNGEN:
        	finish();
        	startActivity(getIntent());
        	break;
        default:
        }
	}


	/** Bei der Initialisierung werden die Kenndaten der Activity uebernommen,
	 * ggf. Layout und Titel gesetzt und die Liste initialisiert.
	 */
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		// The application context is kept, not the activity itself.
		this.context = getApplicationContext();

		// A null result leaves all defaults, so no layout, list, title or menu is set up.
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
				setContentView(layoutId);
	
				// ListView initialisieren
				this.expandableListView = (ExpandableListView)findViewById(android.R.id.list);
				// Long presses on list entries open the context menu the subclass supplies.
				this.registerForContextMenu(findViewById(android.R.id.list));
				// Scroll events come back to this activity to track listViewPosition.
				this.expandableListView.setOnScrollListener(this);
	
				if (!StringUtils.isEmpty(title)) {
					// The title is only set when a layout was set.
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
		// A menu id of zero or less inflates nothing, but the menu is still shown.
		if (this.menuId > 0) {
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
			// This is checked before help, so equal menu ids open the settings screen. Its result
			// causes the restart in onActivityResult.
			Intent intent = new Intent(this, preferenceClass);
			startActivityForResult(intent, MyConstants.DIALOG_EINSTELLUNGEN);
			// Menue fuer die allgemeine Hilfe
		} else if (item.getItemId() == helpMenuId 
				&& !StringUtils.isEmpty(helpUrl)) {
			// Help always opens MyHelpBrowser with helpUrl under the key FILE. helpClass is not
			// consulted.
			Intent intent = new Intent(this, MyHelpBrowser.class);
			intent.putExtra(MyConstants.FILE, helpUrl);
			startActivityForResult(intent, MyConstants.DIALOG_HILFE);
			// Sonst an die Oberklasse weiterreichen
		} else {
			rc = super.onOptionsItemSelected(item);
		}
		return rc;
	}


	/** Merkt sich die erste sichtbare Position der Liste,
	 * solange nicht auf eine Rueckkehr gewartet wird
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, 
			int visibleItemCount, int totalItemCount) {
		// While waitForReturn is true the stored position stays frozen at its last value.
		// Otherwise it follows the first visible entry, counted from 0.
		if (!waitForReturn) {
			listViewPosition = firstVisibleItem;
		}		
	}

	/**
	 * Required by OnScrollListener. State changes need no handling here.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
