/*
 * Lists the contents of one folder reached from a stored weblink and lets the user go into
 * subfolders, back up through "..", or open a file in Dateianzeigen. Each folder is fetched by a
 * DateilisteAsyncTask. Its completion arrives in onAsyncTaskCompleted, which takes over the new
 * folder, entries and currentOrdner and then either builds the adapter or refills it. Going up
 * asks the app-wide hierarchy cache for the parent of currentOrdner, and reaching the weblink's
 * own link closes the activity instead of reloading it. A running task or the loaded entries
 * survive rotation through MyRetain, while currentOrdner travels in the saved-instance bundle.
 */
package de.daldara.gdatagallery.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.daldara.gdatalibrary.android.Gdata;
import de.daldara.gdatalibrary.android.GdataFolder;
import de.daldara.gdatalibrary.android.GdataFolderEntry;
import de.daldara.tools.android.MyActivityInitData;
import de.daldara.tools.android.MyConstants;
import de.daldara.tools.android.MyListActivity;
import de.daldara.tools.android.MyOnAsyncTaskCompletedListener;
import de.daldara.tools.android.MyUrlBrowser;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Activity, um alle Dateien in einem Ordner bzw. Unterordner anzuzeigen
 */

public class Dateiliste extends MyListActivity implements
		MyOnAsyncTaskCompletedListener {

	// Adapterklasse zum Befüllen der Listview
	private DateilisteAdapter adapter;

	// Liste aller Dateien im Unterordner
	private ArrayList<GdataFolderEntry> entries;

	// Aktueller Ordner, in dem die Dateien angezeigt werden
	private GdataFolder folder;

	// Klasse für den Zugriff über gdata
	private Gdata gdata;

	// Ansicht für die Anzeige des aktuellen Ordners
	private TextView textViewVerzeichnis;

	// Weblink, dessen Ordner angezeigt wird
	private Weblink weblink;

	// Asynctask um alle Dateien in diesem Ordner zu laden
	private DateilisteAsyncTask task;

	// Aktuell angezeigter Ordner
	private String currentOrdner = "";

	// _id des Weblinks aus der Datenbanktabelle
	private long weblink_id;

	// Root-Ordner, bei dem es losgeht (gleich übergebener Weblink)
	private String rootOrdner = "";

	@Override
	protected MyActivityInitData onActivityInit() {
		MyActivityInitData myActivityInitData = new MyActivityInitData();
		if (myActivityInitData != null) {
			myActivityInitData.setAppName(getString(R.string.txt_appname));
			myActivityInitData.setHelpMenuId(R.id.men_hilfe);
			myActivityInitData.setHelpUrl(MyConstants.HILFE);
			myActivityInitData.setLayoutId(R.layout.dateiliste);
			myActivityInitData.setMenuId(R.menu.dateiliste);
		}
		return myActivityInitData;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only the weblink edit screen's result is handled: RESULT_OK closes this list. Other
		// request codes, including the file viewer's, are ignored.
		if (requestCode == Konstanten.DIALOG_WEBLINKDETAILSBEARBEITEN) {
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}
	
	@Override
	public void onAsyncTaskCompleted(int taskId, Object result, Object extra) {
		if (taskId == Konstanten.ASYNCTASK_DATEILISTE) {
			// extra carries the URL the task loaded, so currentOrdner follows the folder actually
			// fetched. When no folder came back, folder, entries and currentOrdner keep their
			// previous values.
			GdataFolder resultFolder = (GdataFolder) result;
			String resultOrdner = (String) extra;
			if (resultFolder != null && resultOrdner != null) {
				folder = resultFolder;
				entries = folder.getFolderEntries();
				currentOrdner = resultOrdner;
			}
			// The first load with entries creates the adapter. After that the same adapter is
			// refilled, because it wraps the list it was created with and navigation empties that
			// list in place.
			if (adapter != null) {
				processUpdateListView();
			} else {
				processLayout();
			}
			// A null task means nothing is loading, which makes onRetainNonConfigurationInstance
			// keep entries and folder instead of a task.
			task = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Back only moves up when the list starts with the synthetic ".." folder. The task inserts
		// it only when the hierarchy cache knows a parent; otherwise the default back behaviour
		// runs.
		boolean weiterMachen = true;
		if (entries != null && entries.size() > 0) {
			GdataFolderEntry entry = entries.get(0);
			if (entry != null) {
				if (entry.getDocType() == GdataFolderEntry.DOCTYPE_FOLDER
						&& StringUtils.equals(entry.getName(), "..")) {
					String previous = MyApplication.getHierarchieCache().getPrevious(currentOrdner);
					if (StringUtils.isEmpty(previous) == false) {
						weiterMachen = false;
						if (adapter != null) {
							adapter.clear();
						}
						// The weblink's own link is the top of this screen, so going up to it
						// finishes the activity instead of loading it again.
						if (StringUtils.equals(previous, weblink.getLink())) {
							finish();
						}

						else {
							task = new DateilisteAsyncTask(
									Konstanten.ASYNCTASK_DATEILISTE, this,
									this, gdata, previous);
							task.execute();
						}
					}
				}
			}
		}
		if (weiterMachen == true) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		textViewVerzeichnis = (TextView) findViewById(R.id.dateiliste_verzeichnis);
		// Restores the folder shown before recreation; below, it decides whether a fresh load
		// starts there or at the weblink's root.
		if (savedInstanceState != null) {
			currentOrdner = savedInstanceState.getString("CURRENTORDNER");
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			weblink_id = extras.getLong(Weblink.ID);
			// The weblink row is read from SQLite by the id in the intent. Without extras or a
			// matching row nothing is loaded and the list stays empty.
			weblink = MyApplication.getSqliteOpenHelper().getWeblink(weblink_id);
			if (weblink != null) {
				gdata = new Gdata(context, getString(R.string.txt_appname));
				if (gdata != null) {
					rootOrdner = weblink.getLink();
					MyRetain retain = (MyRetain) getLastNonConfigurationInstance();
					// After a configuration change, a running task is re-attached so its result
					// reaches this new instance. Otherwise the retained entries and folder are
					// shown without a new load; adapter is still null in a fresh instance, so
					// processLayout builds it.
					if (retain != null) {
						task = (DateilisteAsyncTask) retain.getTask();
						if (task != null) {
							task.attach(this, this);
						} else {
							entries = retain.getEntries();

							folder = retain.getFolder();
							if (entries != null && folder != null) {
								if (adapter != null) {
									processUpdateListView();
								} else {
									processLayout();
								}
							}
						}
					} else {
						// Without retained state, the load starts at the saved currentOrdner if
						// there is one, else at the weblink's link.
						if (StringUtils.isEmpty(currentOrdner) == false) {
							task = new DateilisteAsyncTask(
									Konstanten.ASYNCTASK_DATEILISTE, this,
									this, gdata, currentOrdner);
							task.execute();
						} else {
							task = new DateilisteAsyncTask(
									Konstanten.ASYNCTASK_DATEILISTE, this,
									this, gdata, rootOrdner);
							task.execute();
						}
					}
				}
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (entries != null) {
			// entries is the folder's own list, including a leading ".." when present, so position
			// also indexes folder.getFolderEntries() in Dateianzeigen.
			GdataFolderEntry entry = entries.get(position);
			if (entry.getDocType() == GdataFolderEntry.DOCTYPE_BLOB) {

				/**
				 * Bei einer Datei die Activity starten, um diese anzuzeigen
				 */
				Intent intent = new Intent(this, Dateianzeigen.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("GDATAFOLDER", folder);
				intent.putExtras(bundle);
				intent.putExtra("POSITION", position);
				startActivityForResult(intent, Konstanten.DIALOG_DATEIANZEIGEN);
			} else if (entry.getDocType() == GdataFolderEntry.DOCTYPE_FOLDER) {
				// The list is emptied before the next folder arrives; onAsyncTaskCompleted adds
				// the new entries back.
				if (adapter != null) {
					adapter.clear();
				}
				// ".." follows the same rule as onBackPressed: the cached parent of currentOrdner
				// is loaded, or the activity finishes when that parent is the weblink's link.
				if (StringUtils.equals(entry.getName(), "..")) {
					String previous = MyApplication.getHierarchieCache().getPrevious(currentOrdner);
					if (StringUtils.isEmpty(previous) == false) {
						if (StringUtils
								.equals(previous, weblink.getLink()) == true) {
							finish();
						} else {
							task = new DateilisteAsyncTask(
									Konstanten.ASYNCTASK_DATEILISTE, this,
									this, gdata, previous);
							task.execute();
						}
					}
				} else {
					// currentOrdner is passed as previousUrl so the task records it as the parent
					// of the opened subfolder, which lets ".." and back find it later.
					task = new DateilisteAsyncTask(
							Konstanten.ASYNCTASK_DATEILISTE, this, this, gdata,
							entry.getOpenUrl(), currentOrdner);
					task.execute();
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.men_weblinkbearbeiten) {
			Intent intent = new Intent(this, Weblinkdetailsbearbeiten.class);
			intent.putExtra(Weblink.ID, weblink_id);
			startActivityForResult(intent,
					Konstanten.DIALOG_WEBLINKDETAILSBEARBEITEN);
		}

		else if (item.getItemId() == R.id.men_weblinkloeschen) {
			// Delete asks first, and the dialog can only be left by its buttons. OK removes the
			// weblink row, reports RESULT_OK to the caller and closes this list.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							MyApplication.getSqliteOpenHelper().deleteWeblink(weblink_id);
							dialog.dismiss();
							Dateiliste.this.setResult(RESULT_OK);
							Dateiliste.this.finish();
						}
					});
			builder.setCancelable(false);
			builder.setMessage(R.string.txt_wirklichloeschen);
			builder.show();
		}

		else if (item.getItemId() == R.id.men_weblinktesten) {
			// Opens the weblink's own URL in the URL browser.
			Intent intentUrlBrowser = new Intent(this, MyUrlBrowser.class);
			intentUrlBrowser.putExtra(MyConstants.URL, weblink.getLink());
			startActivityForResult(intentUrlBrowser, MyConstants.DIALOG_URLBROWSER);
		} else {
			// Other items, such as help, go to the base activity.
			result = super.onOptionsItemSelected(item);
		}
		return (result);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// A running task is detached from this instance and handed over, and onCreate re-attaches
		// it. Entries and folder are retained only when nothing is loading.
		MyRetain myretain = new MyRetain();
		if (task != null) {
			task.detach();
			myretain.setTask(task);
		} else {
			myretain.setEntries(entries);
			myretain.setFolder(folder);
		}
		return myretain;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			// currentOrdner is not part of MyRetain, so this bundle is what carries it across
			// recreation.
			outState.putString("CURRENTORDNER", currentOrdner);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Erzeugt die Ansicht mit allen Dateien eines Ordners
	 */

	private void processLayout() {
		// The adapter is only created for a non-empty list. With an empty or missing list it stays
		// null, so the next completed load comes back here instead of going to
		// processUpdateListView.
		textViewVerzeichnis.setText(currentOrdner);
		if (entries != null && entries.size() > 0) {
			adapter = new DateilisteAdapter(this, R.layout.dateiliste_row,
					entries);
			if (adapter != null) {
				adapter.setNotifyOnChange(true);
				setListAdapter(adapter);
			}
		}
	}

	/**
	 * Aktualisiert die Ansicht mit allen Dateien eines Ordners
	 */

	private void processUpdateListView() {
		textViewVerzeichnis.setText(currentOrdner);
		if (adapter != null) {
			if (entries != null && entries.size() > 0) {
				// The adapter's add(ArrayList) and clear() change its list directly without
				// notifying, so notifyDataSetChanged is what makes the ListView redraw.
				adapter.add(entries);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
