package de.daldara.tools.android;

import android.content.Context;

/** MyAsyncTask, um mit Dialog ein Backup der internen Datenbank durchzufuehren und 
 * auf der SD-Karte zu speichern.
 */
public class MyBackupAsyncTask extends MyAsyncTask<Void, Void, Boolean> {
	private int datenbankVersion = 0;
	private String datenbankDatei = "";
	private String datenbankName = "";
	private String appName = "";
	

	/** Konstruktor
	 */
	public MyBackupAsyncTask(int taskId, Context applicationContext, MyOnAsyncTaskCompletedListener listener, String appName, String datenbankDatei, String datenbankName, int datenbankVersion) {
		super(taskId, applicationContext, listener);
		this.appName = appName;
		this.datenbankDatei = datenbankDatei;
		this.datenbankName = datenbankName;
		this.datenbankVersion = datenbankVersion;
	}
	
	
	/** Hauptmethode, um die Kopie der internen Datenbank-Datei vorzunehmen.
	 */
	@Override
	protected Boolean doInBackground(Void... arg0) {
		// Runs off the UI thread. Because the file name embeds name and version,
		// isDatabaseBackuped only finds backups made with the same datenbankVersion.
		return MyDatabaseTools.backup(appName, datenbankDatei, datenbankName, datenbankVersion);
	}
}
