package de.daldara.gdatagallery.android;

import android.content.Context;

import de.daldara.gdatalibrary.android.Gdata;
import de.daldara.gdatalibrary.android.GdataFolderEntry;
import de.daldara.tools.android.MyAsyncTask;
import de.daldara.tools.android.MyOnAsyncTaskCompletedListener;

/**
 * Asynctask, um die gewählte Datei abzurufen und deren URL zurückzugeben
 */

public class DateianzeigenAsyncTask extends
		MyAsyncTask<Void, Void, String> {

	// Gewählte Datei im Ordner
	private GdataFolderEntry entry;
	
	// Klasse für den Zugriff über gdata
	private Gdata gdata;


	public DateianzeigenAsyncTask(int taskId, Context context,
			MyOnAsyncTaskCompletedListener listener, Gdata gdata,
			GdataFolderEntry entry) {
		super(taskId, context, listener);
		this.entry = entry;
		this.gdata = gdata;
	}

	/**
	 * Yields "" when entry or gdata is null. Dateianzeigen treats an empty result as "no URL" and
	 * keeps the entry's previous real URL.
	 */
	@Override
	protected String doInBackground(Void... params) {
		String result = "";

		// Datei holen
		if (entry != null && gdata != null) {
			result = gdata.findFile(entry.getOpenUrl());
		}
		return result;
	}
}
