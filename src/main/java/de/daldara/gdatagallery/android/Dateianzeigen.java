package de.daldara.gdatagallery.android;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;

import de.daldara.gdatalibrary.android.Gdata;
import de.daldara.gdatalibrary.android.GdataFolder;
import de.daldara.gdatalibrary.android.GdataFolderEntry;
import de.daldara.tools.android.MyActivity;
import de.daldara.tools.android.MyActivityInitData;
import de.daldara.tools.android.MyConstants;
import de.daldara.tools.android.MyOnAsyncTaskCompletedListener;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Activity, um eine Datei anzuzeigen
 */

public class Dateianzeigen extends MyActivity implements
		MyOnAsyncTaskCompletedListener, AdapterView.OnItemClickListener {

	// Adapterklasse zum Befüllen der Gallery
	private DateianzeigenAdapter adapter;

	// Liste aller Dateien im Unterordner
	private ArrayList<GdataFolderEntry> entries;

	// Aktuelle Datei
	private GdataFolderEntry entry;

	// Aktueller Ordner, in dem die Dateien angezeigt werden
	private GdataFolder folder;

	// Klasse für den Zugriff über gdata
	private Gdata gdata;

	// Ansicht mit allen Dateien in diesem Ordner (Gallery)

	private Gallery gallery;

	// Ansicht mit der aktuellen Datei
	private WebView webView;

	// Asynctask um Datei zu laden
	private DateianzeigenAsyncTask task;

	@Override
	protected MyActivityInitData onActivityInit() {
		MyActivityInitData myActivityInitData = new MyActivityInitData();
		if (myActivityInitData != null) {
			myActivityInitData.setAppName(getString(R.string.txt_appname));
			myActivityInitData.setHelpMenuId(R.id.men_hilfe);
			myActivityInitData.setHelpUrl(MyConstants.HILFE);
			myActivityInitData.setLayoutId(R.layout.dateianzeigen);
			myActivityInitData.setMenuId(R.menu.dateianzeigen);
		}
		return myActivityInitData;
	}

	/**
	 * Only results of this activity's own load task are handled. An empty URL keeps the entry's
	 * previous real URL, but the view is rebuilt anyway. Clearing task makes a later configuration
	 * change retain the entry instead of a task.
	 */
	@Override
	public void onAsyncTaskCompleted(int taskId, Object result, Object extra) {
		if (taskId == Konstanten.ASYNCTASK_DATEIANZEIGEN) {
			String url = (String) result;
			if (StringUtils.isEmpty(url) == false) {
				entry.setRealUrl(url);
			}
			processLayout();
			task = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gallery = (Gallery) findViewById(R.id.gallery);
		webView = (WebView) findViewById(R.id.webview);
		gallery.setOnItemClickListener(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int position = extras.getInt("POSITION");
			folder = (GdataFolder) getIntent().getSerializableExtra(
					"GDATAFOLDER");
			if (folder != null) {
				entries = folder.getFolderEntries();
				if (entries != null) {
					// A missing "POSITION" extra reads as 0. A position outside the entry list
					// throws here.
					entry = entries.get(position);
					if (entry != null) {
						gdata = new Gdata(context, getString(R.string.txt_appname));
						if (gdata != null) {
							processGallery();
							// After a configuration change, a still running task is reattached, or
							// the entry already shown is restored without loading it again. Only a
							// fresh start triggers a new load.
							MyRetain retain = (MyRetain) getLastNonConfigurationInstance();
							if (retain != null) {
								task = (DateianzeigenAsyncTask) retain.getTask();
								if (task != null) {
									task.attach(this, this);
								} else {
									entry = retain.getEntry();
									processLayout();
								}
							} else {
								task = new DateianzeigenAsyncTask(
										Konstanten.ASYNCTASK_DATEIANZEIGEN,
										this, this, gdata, entry);
								task.execute();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (folder != null) {
			// Each click starts a new load for the chosen entry. The view only changes once
			// onAsyncTaskCompleted receives its URL; a load still running for an earlier click is
			// detached, so its URL is not given to this entry.
			entry = folder.getFolderEntries().get(position);
			if (entry != null && gdata != null) {
				if (task != null) {
					task.detach();
				}
				task = new DateianzeigenAsyncTask(
						Konstanten.ASYNCTASK_DATEIANZEIGEN, this, this, gdata,
						entry);
				task.execute();
			}
		}
	}

	/**
	 * A running task is detached so it does not call back into this instance while it is being
	 * replaced. When idle, the current entry is kept so onCreate can redraw it without reloading.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		MyRetain myretain = new MyRetain();
		if (task != null) {
			task.detach();
			myretain.setTask(task);
		} else {
			myretain.setEntry(entry);
		}
		return myretain;
	}

	/**
	 * Erzeugt die Ansicht mit allen Dateien eines Ordners
	 */

	private void processGallery() {
		adapter = new DateianzeigenAdapter(this, entries, appName);
		if (adapter != null) {
			gallery.setAdapter(adapter);
		}
	}

	/**
	 * Erzeugt die Ansicht für die aktuelle Datei
	 */

	private void processLayout() {
		if (entry != null) {
			// Only files (DOCTYPE_BLOB) are rendered. Other types leave the WebView showing whatever
			// it had before.
			if (entry.getDocType() == GdataFolderEntry.DOCTYPE_BLOB) {

				// The image is wrapped in a minimal HTML page on a black background so the WebView
				// zoom and wide viewport settings below apply to it. The real URL is inserted as
				// is.
				String html = "<html><head><title>Viewer</title></head><body bgcolor=\"#000000\">"
						+ "<img src=\""
						+ entry.getRealUrl()
						+ "\">"
						+ "</body></html>";

				WebSettings webSettings = webView.getSettings();
				webSettings.setBuiltInZoomControls(true);
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setSupportZoom(true);
				webSettings.setUseWideViewPort(true);
				webView.setScrollbarFadingEnabled(true);
				webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				// The page is loaded as data under a placeholder base URL. The image is fetched
				// from the absolute real URL.
				webView.loadDataWithBaseURL("fake://fake.com", html,
						"text/html", "UTF-8", null);
			}
		}
	}
}
