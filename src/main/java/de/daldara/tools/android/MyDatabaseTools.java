package de.daldara.tools.android;

import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/** Tools-Klasse, um Backup durchzufuehren und ein Restore.<br/>
 * Die Vorgehensweisen sind ggf. nicht auf alle Applikationen uebertragbar,
 * daher ist die Klasse als Template-Beispiel anzusehen.
 *
 */
public class MyDatabaseTools {

	/** Methode, um ein Backup durchzufuehren.
	 * 
	 * @param appName
	 * 			Name der Applikation
	 * @param datenbankDatei
	 * 			Pfad zur Datenbankdatei
	 * @param datenbankName
	 * 			Name der Datenbank
	 * @param datenbankVersion
	 * 			Versionsnummer, unter der die Datenbank angelegt wird
	 * @return
	 * 			Flag, ob ausgefuehrt wurde
	 */
	public static boolean backup(String appName,
												 final String datenbankDatei,
												 final String datenbankName,
												 final int datenbankVersion			   
	) {
		// Rueckgabe
		boolean rc = false;
		
		// Without writable external storage nothing is written and false is returned.
		if (MyTools.isSDCardWriteable()) {
			// Datei ermitteln
			File datenbank = new File(datenbankDatei);
			// Backups go to <external storage>/<appName>/backup, the same directory
			// isDatabaseBackuped searches.
			File backup = new File(Environment.getExternalStorageDirectory(), appName + "/backup");

			// Backup-Verzeichnis anlegen
			if (!backup.exists()) {
				// The result of mkdirs is not checked. If the directory is missing, the copy
				// throws and rc stays false.
				backup.mkdirs();
			}
	
			// Wenn die Datei vorhanden, kopieren auf SD-Karte
			if (datenbank.exists()) {
				// Kopie vornehmen
				Calendar cal = Calendar.getInstance();
				try {
					// With name "daten" and version 3 the file is "daten.version_3.backup_"
					// followed by the timestamp, so every run adds a new file.
					FileUtils.copyFile(
						datenbank, 
						new File(backup, datenbankName + ".version_" + datenbankVersion + ".backup_" + MyTools.formatRawDatumuhrzeit(cal))
					);
					rc = true;
				} catch (Exception ex) {
				
				}
			}
		}
		return rc;
	}
	
	
	/** Methode zum Ermitteln, ob ein Backup vorhanden ist
	 * 
	 * @param appName
	 * 			Name der Applikation
	 * @param datenbankName
	 * 			Name der Datenbank
	 * @param datenbankVersion
	 * 			Versionsnummer, unter der die Datenbank angelegt wird
	 * @return
	 * 			Flag, ob Backups der Datenbank vorhanden sind
	 */
	public static boolean isDatabaseBackuped(final String appName,
											 final String datenbankName,
					   						 final int datenbankVersion				   
	) {
		// Rueckgabe
		boolean rc = false;
		
		// Liste der Backups
		File restore = new File(Environment.getExternalStorageDirectory(), appName + "/backup");

		// Filter, um nur Backups zu finden, die denselben Namen beinhalten
		FilenameFilter myFilesFilter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Matches anywhere in the name. Version 3 does not match
				// "daten.version_31.backup_x", because ".backup_" must follow the version
				// directly.
				return (name.contains(datenbankName + ".version_" + datenbankVersion + ".backup_"));
			}
		};

		// Liste aller relevanten Backup-Dateien suchen
		File[] filesRestore = restore.listFiles(myFilesFilter);
		// listFiles returns null when the directory is missing or unreadable, which counts as no
		// backup.
		if (filesRestore != null && filesRestore.length > 0) {
			rc = true;
		}
		return rc;
	}
	
	
	/** Methode, um ein Restore auf der ausgewaehlten Backup-Datei zuruecksichern.
	 * 
	 * @param datenbankDatei
	 * 			Pfad zur Datenbankdatei
	 * @param dateiname
	 * 			Full Qualified Path der Datei, aus der zurueckgesichert werden soll. 
	 * @return
	 * 			Flag, ob ausgefuehrt wurde
	 */
	public static boolean restore(final String datenbankDatei, final String dateiname) {
		// Rueckgabe
		boolean rc = false;
		
		// dateiname is a full path. An empty or null name returns false without touching anything.
		if (!StringUtils.isEmpty(dateiname)
			&& MyTools.isSDCardWriteable()) {
			File datei = new File(datenbankDatei);
			
			File restore= new File(dateiname);
	
			// If the backup file does not exist, the database file is left alone and false is
			// returned.
			if (restore.exists()) {
				// Kopie vornehmen
				try {
					// The backup is copied next to the database first, so a failed copy leaves the
					// database as it was.
					File kopie = new File(datenbankDatei + ".restore");
					FileUtils.copyFile(
						restore, 
						kopie
					);
					// ...Alte Datei
					datei.delete();
					// ...Restore einspielen
					FileUtils.moveFile(kopie, datei);
					rc = true;
				} catch (Exception ex) {
				
				}
			}
		}
		return rc;
	}
}
