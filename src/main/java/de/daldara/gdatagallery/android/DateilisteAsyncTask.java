package de.daldara.gdatagallery.android;

import android.content.Context;

import de.daldara.gdatalibrary.android.Gdata;
import de.daldara.gdatalibrary.android.GdataFolder;
import de.daldara.gdatalibrary.android.GdataFolderEntry;
import de.daldara.tools.android.MyAsyncTask;
import de.daldara.tools.android.MyOnAsyncTaskCompletedListener;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class DateilisteAsyncTask extends
		MyAsyncTask<Void, Void, GdataFolder> {

	// Ordner, der aktuell nach Dateien durchsucht wird
	private String url;

	// Ordner, der vorher angezeigt wurde; für die Ordnerhierarchie
	private String previousUrl;

	// Klasse für den Zugriff über gdata
	private Gdata gdata;

	// Konstruktor
	public DateilisteAsyncTask(int taskId, Context context,
			MyOnAsyncTaskCompletedListener listener,
			Gdata gdata, String url) {
		// With no previous URL, this call records no parent in the hierarchy cache.
		this(taskId, context, listener, gdata, url, null);
	}

	// Konstruktor
	public DateilisteAsyncTask(int taskId, Context context,
			MyOnAsyncTaskCompletedListener listener,
			Gdata gdata, String url,
			String previousUrl) {
		super(taskId, context, listener);
		this.gdata = gdata;
		this.previousUrl = previousUrl;
		this.url = url;
	}

	/**
	 * Returns null for an empty URL, a null gdata or a failed fetch. The ".." entry goes to index
	 * 0 only when a parent is known, and Dateiliste relies on it being first.
	 */
	@Override
	protected GdataFolder doInBackground(Void... params) {
		GdataFolder folder = null;

		/* Daten für den Ordner holen, in der Hierarchie vermerken und bei
		 * vorhandenem Vorgänger einen Eintrag ".." an den Anfang stellen
		 */
		if (StringUtils.isEmpty(url) == false && gdata != null) {
			folder = gdata.getFolder(url, GdataFolderEntry.MIMETYPE_IMAGE);
			if (folder != null) {
				// The folder is recorded before the parent is read, so a parent passed with this
				// call is already visible below.
				MyApplication.getHierarchieCache().add(url, folder.getName(), previousUrl);
				String previous = MyApplication.getHierarchieCache().getPrevious(url);
				if (StringUtils.isEmpty(previous) == false) {
					GdataFolderEntry entry = new GdataFolderEntry();
					entry.setDocType(GdataFolderEntry.DOCTYPE_FOLDER);
					entry.setName("..");
					ArrayList<GdataFolderEntry> entries = folder.getFolderEntries();
					if (entries != null) {
						entries.add(0, entry);
					}
				}
			}
		}

		return folder;
	}

	/**
	 * The URL is passed as extra so the activity knows which folder the result belongs to. detach
	 * afterwards drops the listener.
	 */
	@Override
	protected void onPostExecute(GdataFolder result) {
		if (listener != null) {
			listener.onAsyncTaskCompleted(taskId, result, url);
		}
		detach();
	}
}
