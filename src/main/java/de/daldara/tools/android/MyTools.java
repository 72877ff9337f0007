package de.daldara.tools.android;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class includes very many useful common used functions from datumuhrzeit
 * to integer.
 * 
 */
public class MyTools {

	/**
	 * This class content huge counters.
	 * 
	 */
	public static class Count implements Serializable {

		public static final String TAG = "COUNT";
	    
        /**
         * Keeping this value fixed keeps already serialized Count objects readable after the class
         * is recompiled.
         */
        private static final long serialVersionUID = 2218033557851561234L;

		private long changedDirectories;

		private long changedFiles;

		private long countDirectories;

		private long countFiles;

		private long deletedDirectories;

		private long deletedFiles;

		private long newDirectories;

		private long newFiles;

		/**
		 * The counters are plain increments with no synchronization, so one Count shared across
		 * threads needs outside locking.
		 */
		public void addChangedDirectory() {
			this.changedDirectories++;
		}

		public void addChangedFile() {
			this.changedFiles++;
		}

		public void addCountDirectory() {
			this.countDirectories++;
		}

		public void addCountFile() {
			this.countFiles++;
		}

		public void addDeletedDirectory() {
			this.deletedDirectories++;
		}

		public void addDeletedFile() {
			this.deletedFiles++;
		}

		public void addNewDirectory() {
			this.newDirectories++;
		}

		public void addNewFile() {
			this.newFiles++;
		}

		public long getChangedDirectories() {
			return this.changedDirectories;
		}

		public long getChangedFiles() {
			return this.changedFiles;
		}

		public long getCountDirectories() {
			return this.countDirectories;
		}

		public long getCountFiles() {
			return this.countFiles;
		}

		public long getDeletedDirectories() {
			return this.deletedDirectories;
		}

		public long getDeletedFiles() {
			return this.deletedFiles;
		}

		public long getNewDirectories() {
			return this.newDirectories;
		}

		public long getNewFiles() {
			return this.newFiles;
		}

	}

    public static final String ACTION = "ACTION";

	/**
	 * This String contains char[a-zA-Z0-9] to clean any none normal chars
	 * from Strings.
	 */
	private static final String stringGarbagePattern = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
	 * Intern.
	 */
	private MyTools() {
		// Nix tun.
	}

	/**
	 * This method counts all files and directories recursive to aim
	 * File(fileOrDirectory).
	 * 
	 * @param fileOrDirectory
	 *            : fileOrDirectory to count all them files and directories.
	 * @param count
	 *            : <code>MyTools.Count</code> object to merge all the count.
	 * 
	 */
	public static void countFolderRecursive(File fileOrDirectory, Count count) {
		if (fileOrDirectory != null) {

			if (fileOrDirectory.isDirectory()) {

				// The starting directory itself is counted, so an empty directory yields
				// countDirectories 1 and countFiles 0.
				count.addCountDirectory();

				// A directory that cannot be listed gives null; it is counted without content.
				File[] children = fileOrDirectory.listFiles();
				for (File child : (children != null ? children : new File[0])) {

					MyTools.countFolderRecursive(child, count);

				}

			} else {

				// Anything that is not a directory is counted as a file, including a path that
				// does not exist.
				count.addCountFile();

			}

		}
	}

    /**
     * This method parse "yyyy-MM-dd HH:mm:ss" to <code>Calendar</code>.
     * 
     * @param datumuhrzeit
     *            : to convert.
     * 
     * @return <code>Calendar</code>
     */
    public static Calendar datumuhrzeitToCalendar(String datumuhrzeit) {
        // The result stays null when the string cannot be parsed.
        Calendar calendarUhrzeit = null;

        // A new SimpleDateFormat is built per call because the class is not thread-safe, so these
        // static methods can be called from several threads.
        SimpleDateFormat simpleDateFormatUhrzeit = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // The parser is lenient and uses the default time zone: "2020-13-01 00:00:00" rolls
            // over to January 2021, and text after the pattern is ignored.
            Date dateUhrzeit = simpleDateFormatUhrzeit.parse(datumuhrzeit);
            calendarUhrzeit = Calendar.getInstance();
            calendarUhrzeit.setTime(dateUhrzeit);

        } catch (ParseException e) {

        }

        return calendarUhrzeit;
    }

    /**
     * This method parse datumuhrzeit to milliseconds.
     * 
     * @param datumuhrzeit
     *            : "yyyy-MM-dd HH:mm:ss".
     * 
     * @return <code>long</code>
     */
    public static long datumuhrzeitToMillis(String datumuhrzeit) {
        // A parse failure returns 0, which is also the millisecond value of 1970-01-01 00:00:00
        // UTC.
        long rc = 0;

        SimpleDateFormat simpleDateFormatUhrzeit = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date dateUhrzeit = simpleDateFormatUhrzeit.parse(datumuhrzeit);
            Calendar calendarUhrzeit = Calendar.getInstance();
            calendarUhrzeit.setTime(dateUhrzeit);
            rc = calendarUhrzeit.getTimeInMillis();

        } catch (ParseException e) {

        }

        return rc;
    }

	/**
	 * This method convert <code>Boolean</code> to <code>String</code>.
	 * 
	 * @param wert
	 *            : convert to <code>String</code>.
	 * @param defaultWert
	 *            : the default value, if any error occurs.
	 * 
	 * @return <code>String</code>
	 */
	public static String DB2UI(Boolean wert, String defaultWert) {
		String rc = defaultWert;

		if (wert != null) {
			if (wert) {

				rc = "true";

			} else {

				rc = "false";

			}
		}

		return rc;
	}

	/**
	 * This method convert <code>Double</code> to <code>String</code>.
	 * 
	 * @param wert
	 *            : convert to <code>String</code>.
	 * @param defaultWert
	 *            : the default value, if any error occurs.
	 * 
	 * @return <code>String</code>
	 */
	public static String DB2UI(Double wert, String defaultWert) {
		String rc = defaultWert;

		// Zero and negative values also fall back to defaultWert, not only null.
		if (wert != null && wert > 0.0) {

			rc = String.valueOf(wert);

		}

		// The comma-to-dot replacement also runs on defaultWert; String.valueOf itself never
		// produces a comma.
		return rc.replace(',', '.');
	}

	/**
	 * This method convert <code>Float</code> to <code>String</code>.
	 * 
	 * @param wert
	 *            : convert to <code>String</code>.
	 * @param defaultWert
	 *            : the default value, if any error occurs.
	 * 
	 * @return <code>String</code>
	 */
	public static String DB2UI(Float wert, String defaultWert) {
		String rc = defaultWert;

		if (wert != null && wert > 0.0) {

			rc = String.valueOf(wert);

		}

		return rc.replace(',', '.');
	}

	/**
	 * This method convert <code>Long</code> to <code>String</code>.
	 * 
	 * @param wert
	 *            : convert to <code>String</code>.
	 * @param defaultWert
	 *            : the default value, if any error occurs.
	 * 
	 * @return <code>String</code>
	 */
	public static String DB2UI(Long wert, String defaultWert) {
		String rc = defaultWert;

		// Zero and negative values fall back to defaultWert.
		if (wert != null && wert > 0) {

			rc = String.valueOf(wert);

		}

		return rc;
	}

	/**
	 * This method converts entities in html to ascii chars.
	 * 
	 * @param string
	 *            : thats content the entities.
	 * 
	 * @return <code>String</code>
	 */
	public static String decodeEntities(String string) {

		// unescapeHtml makes a single pass, so the extra "&amp;" replacement turns twice-escaped
		// text such as "&amp;amp;" into "&". "&apos;" is replaced explicitly because it is not
		// among the HTML 4 entities.
		return StringEscapeUtils.unescapeHtml(string).replace("&amp;", "&").replace("&apos;", "'");

	}

	/**
	 * Method delete the whole directory recursive. Delete all direcoties and
	 * files without any warnings!
	 * 
	 * @param fileOrDirectory
	 *            : fileOrDirectory to remove the while directory, if you
	 *            provide a file, then only that file will be removed.
	 * 
	 */
	public static void deleteFolderRecursive(File fileOrDirectory) {

		if (fileOrDirectory != null) {

			if (fileOrDirectory.isDirectory()) {

				// Children are deleted first because File.delete fails on a non-empty directory.
				// The result of delete is ignored, so a failure anywhere is silent. A directory that
				// cannot be listed gives null and is only tried itself.
				File[] children = fileOrDirectory.listFiles();
				for (File child : (children != null ? children : new File[0])) {

					MyTools.deleteFolderRecursive(child);

				}
			}

			fileOrDirectory.delete();

		}
	}

	/**
	 * This method converts km to mi.
	 * 
	 * @param wertKm
	 *            : convert to mi.
	 * 
	 * @return <code>double</code>
	 */
	public static double distanzKmToMi(double wertKm) {

		// One mile is exactly 1.609344 km: 10 km gives about 6.2137 mi.
		return wertKm / 1.609344;

	}

	/**
	 * This method converts km to mi.
	 * 
	 * @param wertKm
	 *            : convert to mi.
	 * 
	 * @return <code>float</code>
	 */
	public static float distanzKmToMi(float wertKm) {

		return wertKm / 1.609344f;

	}

	/**
	 * This method converts mi to km.
	 * 
	 * @param wertMi
	 *            : convert to km.
	 * 
	 * @return <code>double</code>
	 */
	public static double distanzMiToKm(double wertMi) {

		// Example: 5 mi gives 8.04672 km.
		return wertMi * 1.609344;

	}

	/**
	 * This method converts mi to km.
	 * 
	 * @param wertMi
	 *            : convert to km.
	 * 
	 * @return <code>float</code>
	 */
	public static float distanzMiToKm(float wertMi) {

		return wertMi * 1.609344f;

	}

	/**
	 * Schreibt den Content in eine Datei unter appName/foldername auf der
	 * SD-Card. Ist kein Filename angegeben, wird die aktuelle Datumuhrzeit
	 * verwendet.
	 * 
	 * @param appName
	 *            : Der Appname auf der SD-Card.
	 * @param foldername
	 *            : Der Foldername auf der SD-Card.
	 * @param filename
	 *            : Der Filename auf der SD-Card.
	 * @param content
	 *            : Der Content der in die Datei geschrieben wird.
	 * 
	 * @return <code>File</code> die geschriebene Datei oder null im Fehlerfall.
	 */
	public static File dump(String appName, String foldername, String filename, String content) {

		File file = null;

		if ((content != null) && (isSDCardWriteable())) {

			try {

				File fileDumpDir = new File(Environment.getExternalStorageDirectory(), appName + File.separator
						+ foldername);

				if (!fileDumpDir.exists()) {

					fileDumpDir.mkdirs();

				}

				Calendar calendar = Calendar.getInstance();
				// Without a filename the current time to the second ("yyyyMMddHHmmss") is used, so
				// two unnamed dumps in the same second go to the same file.
				if (StringUtils.isEmpty(filename)) {

					filename = formatRawDatumuhrzeit(calendar);

				}
				File fileDump = new File(fileDumpDir, filename);

				// createNewFile returns false for an existing file. The stream opened next
				// truncates it anyway, so an existing file is overwritten.
				fileDump.createNewFile();

				FileOutputStream fileOutputStream = new FileOutputStream(fileDump);
				// Content is always written as UTF-8, whatever the platform default.
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");

				try {

					outputStreamWriter.write(content);
					// The file is returned only after the write succeeded. Any exception leaves
					// null, even if a partial file was left on storage.
					file = fileDump;

				} finally {

					if (outputStreamWriter != null) {

						// Closing the writer also closes the underlying stream; the second close
						// on the FileOutputStream has no further effect.
						outputStreamWriter.close();

					}
					if (fileOutputStream != null) {

						fileOutputStream.close();

					}
				}

			} catch (IOException ex) {

				// Nix tun.

			} catch (Exception ex) {

				// Nix tun.

			}
		}
		return file;
	}

	/**
	 * Schreibt den Inputstream in eine Datei unter appName/foldername auf der
	 * SD-Card. Ist kein Filename angegeben, wird die aktuelle Datumuhrzeit
	 * verwendet.
	 * 
	 * @param appName
	 *            : Der Appname auf der SD-Card.
	 * @param foldername
	 *            : Der Foldername auf der SD-Card.
	 * @param filename
	 *            : Der Filename auf der SD-Card.
	 * @param inputStream
	 *            : Der Inputstream.
	 * @return <code>File</code> die geschriebene Datei oder null im Fehlerfall.
	 */
	public static File dump(String appName, String foldername, String filename, InputStream inputStream) {

		File file = null;

		if ((inputStream != null) && (isSDCardWriteable())) {

			try {

				File fileDumpDir = new File(Environment.getExternalStorageDirectory(), appName + File.separator
						+ foldername);

				if (!fileDumpDir.exists()) {

					fileDumpDir.mkdirs();

				}

				Calendar calendar = Calendar.getInstance();
				if (StringUtils.isEmpty(filename)) {

					filename = formatRawDatumuhrzeit(calendar);

				}
				File fileDump = new File(fileDumpDir, filename);

				fileDump.createNewFile();

				FileOutputStream fileOutputStream = new FileOutputStream(fileDump);

				try {

					int numRead = 0;
					// Copies in chunks of up to 65535 bytes until read returns -1. The input
					// stream is not closed here; the caller still owns it.
					byte buf[] = new byte[65535];

					while ((numRead = inputStream.read(buf)) != -1) {

						fileOutputStream.write(buf, 0, numRead);

					}

					file = fileDump;

				} finally {
					if (fileOutputStream != null) {

						fileOutputStream.close();

					}
				}

			} catch (IOException ex) {

				// Nix tun.

			} catch (Exception ex) {

				// Nix tun.

			}
		}
		return file;
	}

	/**
	 * This method formats 1980-01-01 to 01.01.1980.
	 * 
	 * @param datum
	 *            : in format to convert to landesspezifisches Datum "yyyy-MM-dd".
	 * 
	 * @return landesspezifisches Datum <code>String</code>
	 */
	public static String formatDatum(String datum) {
		String rc = "";

		if (datum != null) {
		    int jahr = 0;
	        int monat = 0;
	        int tag = 0;

	        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = simpleDateFormat.parse(datum);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				jahr = calendar.get(Calendar.YEAR);
	            // Calendar.MONTH is zero-based (January is 0), and formatDatum(int, int, int)
	            // expects exactly that, so no adjustment is made.
	            monat = calendar.get(Calendar.MONTH);
	            tag = calendar.get(Calendar.DAY_OF_MONTH);
			} catch (ParseException ex) {
				
				// Nix tun.
				
			}
		    // On a parse failure the fields stay 0 and a date built from year 0, month 0, day 0 is
		    // still formatted. The empty string is returned only for null input.
		    rc = MyTools.formatDatum(jahr, monat, tag);
		}

		return rc;
	}

	/**
	 * This method formats 1980.01.01 to landesspezifisches Datum.
	 * 
	 * @param jahr
	 *            : <code>int</code>.
	 * @param monat
	 *            : <code>int</code>.
	 * @param tag
	 *            : <code>int</code>.
	 * 
	 * @return landesspezifisches Datum <code>String</code>
	 */
	public static String formatDatum(int jahr, int monat, int tag) {

		// monat is zero-based as in Calendar: formatDatum(1980, 0, 1) gives 1 January 1980 in the
		// device's medium date style. The calendar is lenient, so out-of-range values roll over
		// into the next month or year.
		GregorianCalendar gregorianCalendar = new GregorianCalendar(jahr, monat, tag, 0, 0, 0);
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

		return dateFormat.format(gregorianCalendar.getTime());

	}

	/**
	 * This method formats millis to landesspezifisches Datum und Uhrzeit.
	 * 
	 * @param millis
	 *            : millis.
	 * 
	 * @return landesspezifisches Datum und Uhrzeit <code>String</code>
	 */
	public static String formatDatumuhrzeit(long millis) {

		Date date = new Date(millis);
		DateFormat dateDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		DateFormat dateTimeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
		GregorianCalendar gregorianCalendar = new GregorianCalendar();

		gregorianCalendar.setTime(date);

		// Date and time are formatted separately, in the device locale and default time zone, and
		// joined with a single space.
		return dateDateFormat.format(gregorianCalendar.getTime()) + " " + dateTimeFormat.format(gregorianCalendar.getTime());

	}

	/**
	 * This method formats 1980.01.01 to 1980-01-01.
	 * 
	 * @param jahr
	 *            : <code>int</code>.
	 * @param monat
	 *            : <code>int</code>.
	 * @param tag
	 *            : <code>int</code>.
	 * 
	 * @return ISO-Datum <code>String</code> 1980-01-01
	 */
	public static String formatISODatum(int jahr, int monat, int tag) {

		// monat is zero-based: formatISODatum(1980, 0, 1) returns "1980-01-01".
		GregorianCalendar gregorianCalendar = new GregorianCalendar(jahr, monat, tag, 0, 0, 0);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		return simpleDateFormat.format(gregorianCalendar.getTime());

	}

	/**
	 * This method formats millis to ISO datum.
	 * 
	 * @param millis
	 *            : millis.
	 * 
	 * @return ISO-Datum <code>String</code>
	 */
	public static String formatISODatum(long millis) {

		Date date = new Date(millis);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		return simpleDateFormat.format(date);

	}

	/**
	 * This method formats millis to ISO datumuhrzeit.
	 * 
	 * @param millis
	 *            : millis.
	 * 
	 * @return ISO-Datum-Uhrzeit <code>String</code>
	 */
	public static String formatISODatumuhrzeit(long millis) {

		Date date = new Date(millis);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return simpleDateFormat.format(date);

	}

	/**
	 * This method formats 1980.01.01 23:15:15 to 1980-01-01 23:15:15.
	 * 
	 * @param jahr
	 *            : <code>int</code>.
	 * @param monat
	 *            : <code>int</code>.
	 * @param tag
	 *            : <code>int</code>.
	 * @param stunde
	 *            : <code>int</code>.
	 * @param minute
	 *            : <code>int</code>.
	 * @param sekunde
	 *            : <code>int</code>.
	 * 
	 * @return ISO-Datum-Uhrzeit <code>String</code> 1980-01-01 23:15:15
	 */
	public static String formatISODatumuhrzeit(int jahr, int monat, int tag, int stunde, int minute, int sekunde) {

		// monat is zero-based: formatISODatumuhrzeit(1980, 0, 1, 23, 15, 15) returns "1980-01-01
		// 23:15:15". Out-of-range fields roll over, so second 60 becomes the next minute.
		GregorianCalendar gregorianCalendar = new GregorianCalendar(jahr, monat, tag, stunde, minute, sekunde);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return simpleDateFormat.format(gregorianCalendar.getTime());

	}

    /**
     * This method formats ISO Uhrzeit to landesspezifisch Uhrzeit.
     * 
     * @param uhrzeit
     *            : in ISO format to convert to landesspezifisch Uhrzeit "HH:mm:ss".
     * 
     * @return landesspezifisch Uhrzeit <code>String</code>
     */
    public static String formatISOUhrzeit(String uhrzeit) {
        
        String rc = "";

        if (uhrzeit != null) {
            int stunde = 0;
            int minute = 0;
            int sekunde = 0;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(uhrzeit);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                stunde = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                sekunde = calendar.get(Calendar.SECOND);
            } catch (ParseException ex) {
                
                // Nix tun.
                
            }
            // On a parse failure all three fields stay 0, so midnight is formatted instead of an
            // empty string.
            rc = MyTools.formatUhrzeit(stunde, minute, sekunde);
        }
        return rc;
    }

	/**
	 * This method formats millis to ISO Uhrzeit "HH:mm:ss".
	 * 
	 * @param millis
	 *            : millis.
	 * 
	 * @return ISO Uhrzeit <code>String</code>
	 */
	public static String formatISOUhrzeit(long millis) {

		Date date = new Date(millis);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

		return simpleDateFormat.format(date);

	}

	/**
	 * This method formats 1980.01.01 01:02:13 to 19800101010213.
	 * 
	 * @param calendar
	 *            <code>Calendar</code>.
	 * 
	 * @return <code>String</code> "yyyyMMddHHmmss"
	 */
	public static String formatRawDatumuhrzeit(Calendar calendar) {

		Date date = calendar.getTime();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		return simpleDateFormat.format(date);

	}

	/**
	 * This method formats millis to "yyyyMMddHHmmss".
	 * 
	 * @param millis
	 *            : millis.
	 * 
	 * @return <code>String</code>
	 */
	public static String formatRawDatumuhrzeit(long millis) {

		Date date = new Date(millis);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		return simpleDateFormat.format(date);

	}

	/**
	 * This method formats 19800101010213 to 01.01.1980 01:02:13.
	 * 
	 * @param datumuhrzeit
	 *            : in format to convert to landesspezifisches Datum und
	 *            Uhrzeit "yyyyMMddHHmmss".
	 * 
	 * @return landesspezifisches Datum und Uhrzeit <code>String</code>
	 */
	public static String formatRawDatumuhrzeitToDatumUhrzeit(String datumuhrzeit) {
		String rc = "";

		// Only strings of exactly 14 characters ("yyyyMMddHHmmss") are parsed; any other length,
		// or null, gives "".
		if ((datumuhrzeit != null) && (datumuhrzeit.length() == 14)) {

			int jahr = 0;
			int monat = 0;
			int tag = 0;
			int stunde = 0;
			int minute = 0;
			int sekunde = 0;

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			try {
				Date date = simpleDateFormat.parse(datumuhrzeit);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				jahr = calendar.get(Calendar.YEAR);
				monat = calendar.get(Calendar.MONTH);
				tag = calendar.get(Calendar.DAY_OF_MONTH);
				stunde = calendar.get(Calendar.HOUR_OF_DAY);
				minute = calendar.get(Calendar.MINUTE);
				sekunde = calendar.get(Calendar.SECOND);
			} catch (ParseException ex) {
				
				// Nix tun.
				
			}
			// Example: "19800101010213" gives 1 January 1980 plus 01:02:13, both in the device's
			// medium style, joined by a space. A parse failure still formats year 0 at midnight.
			rc = MyTools.formatDatum(jahr, monat, tag) + " " + MyTools.formatUhrzeit(stunde, minute, sekunde);

		}
		return rc;
	}

	/**
	 * This method formats 23:15:15 to landesspezifisch Uhrzeit.
	 * 
	 * @param stunde
	 *            : <code>int</code>.
	 * @param minute
	 *            : <code>int</code>.
	 * @param sekunde
	 *            : <code>int</code>.
	 * 
	 * @return landesspezifisch Uhrzeit <code>String</code>
	 */
	public static String formatUhrzeit(int stunde, int minute, int sekunde) {
		
        // Only the time part is formatted; the date is fixed so the output depends on the three
        // arguments alone. Month 1 is February here because Calendar months are zero-based.
        // Out-of-range values roll over: 25:00:00 is shown as 1:00:00.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(1980, 1, 1, stunde, minute, sekunde);
		DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);

		return dateFormat.format(gregorianCalendar.getTime());
	}

	/**
	 * This method converts m to ft.
	 * 
	 * @param wertM
	 *            : convert to ft.
	 * 
	 * @return <code>float</code>
	 */
	public static float hoeheMToFt(float wertM) {

		return wertM / 0.3048f;

	}

	/**
	 * This method converts ft to m.
	 * 
	 * @param wertFt
	 *            : convert to m.
	 * 
	 * @return <code>float</code>
	 */
	public static float hoeheFtToM(float wertFt) {

		return wertFt * 0.3048f;

	}

    /**
     * This method tests if a camera is installed.
     * 
     * @param context
     *            : <code>Context</code>.
     * 
     * @return <code>boolean</code> true if a cameera is installed.
     */
    public static boolean isCameraInstalled(Context context) {
        boolean rc = false;

        try {

            // Any exception from the package manager yields false.
            rc = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);

        } catch (Exception e) {

            // Nix tun.

        }

        return rc;
    }

	/**
	 * This method tests if SQLiteDatabase WAL is enabled.
	 * 
	 * @param sqliteDatabase
	 *            : <code>SQLiteDatabase</code>.
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isDatabaseWalEnabled(SQLiteDatabase sqliteDatabase) {

		boolean rc = false;

		// Below API 16 (JELLY_BEAN) the result is always false without touching the database. Any
		// exception from the wrapper also yields false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			try {

				MySQLiteDatabaseWalWrapper mySQLiteDatabaseWalWrapper = new MySQLiteDatabaseWalWrapper(sqliteDatabase);

				if ((mySQLiteDatabaseWalWrapper != null) && (mySQLiteDatabaseWalWrapper.checkAvailable())) {

					rc = mySQLiteDatabaseWalWrapper.isWriteAheadLoggingEnabled();

				}
			} catch (Exception ex) {

				// Nix tun.

			}
		}

		return rc;
	}

	/**
	 * This method tests if a string is digit.
	 * 
	 * @param string
	 *            : <code>String</code>.
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isDigits(String string) {
		boolean rc = false;

		if (!StringUtils.isEmpty(string)) {

			rc = true;

			for (int i = 0; i < string.length(); i++) {

				// Character.isDigit accepts any Unicode decimal digit, not only 0-9. A sign or
				// decimal point makes the result false, and null or "" is false.
				if (!Character.isDigit(string.charAt(i))) {

					rc = false;

					break;

				}
			}
		}

		return rc;
	}

	/**
	 * This method tests if a string is double.
	 * 
	 * @param string
	 *            : <code>String</code>.
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isDouble(String string) {
		boolean rc = false;

		try {

			// Double.parseDouble also accepts "NaN", "Infinity", hex forms, a trailing d or f, and
			// surrounding whitespace. Only NumberFormatException is caught, so null input throws
			// NullPointerException.
			Double.parseDouble(string);
			rc = true;

		} catch (NumberFormatException ex) {

			// Nix tun.

		}

		return rc;
	}

	/**
	 * This method tests if a string is float.
	 * 
	 * @param string
	 *            : <code>String</code>.
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isFloat(String string) {
		boolean rc = false;

		try {

			// Same rules as isDouble: "NaN" and surrounding whitespace are accepted, and null
			// throws NullPointerException.
			Float.parseFloat(string);
			rc = true;

		} catch (NumberFormatException ex) {

			// Nix tun.

		}

		return rc;
	}

    /**
     * This method tests if the device has GPS.
     * 
     * @param context
     *            : <code>Context</code>.
     * 
     * @return <code>boolean</code> true if a GPS is installed.
     */
    public static boolean isGPSInstalled(Context context) {
        boolean rc = false;

        try {

            rc = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);

        } catch (Exception e) {

            // Nix tun.

        }

        return rc;
    }

	/**
	 * This method tests if a string is a interger.
	 * 
	 * @param string
	 *            : <code>String</code>.
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isInteger(String string) {
		boolean rc = false;

		try {

			// Integer.parseInt throws NumberFormatException for null, so null gives false here.
			// Values outside the int range, such as "2147483648", also give false; a leading '+'
			// or '-' is accepted.
			Integer.parseInt(string);
			rc = true;

		} catch (NumberFormatException ex) {

			// Nix tun.

		}

		return rc;
	}

	/**
	 * This method returns true if the layout size same and if the orientation
	 * same. If the orientation/screenLayout is zero, then it will ignored.
	 * 
	 * @param context
	 *            : <code>Context</code>.
	 * @param screenLayout
	 *            : The screenLayout. <br/>
	 *            SCREENLAYOUT_SIZE_XLARGE: the configuration has a BIG screen<br/>
	 *            SCREENLAYOUT_SIZE_LARGE: the configuration has a LARGE screen<br/>
	 *            SCREENLAYOUT_SIZE_NORMAL: the configuration has a NORMAL screen<br/>
	 *            SCREENLAYOUT_SIZE_SMALL: the configuration has a SMALL screen<br/>
	 * @param orientation
	 *            : The orientation.<br/>
	 *            ORIENTATION_LANDSCAPE: LANDSCAPE is any view that has a width
	 *            greater than the height.<br/>
	 *            ORIENTATION_PORTRAIT: PORTRAIT is any view that has a height
	 *            greater than the width.<br/>
	 * 
	 * @return <code>boolean</code> if true. If false then the parameters
	 *         wrong or if only one of a sort don't match.
	 */
	public static boolean isLayout(Context context, int screenLayout, int orientation) {
		boolean rc = true;
		Configuration configuration = context.getResources().getConfiguration();

		// A 0 argument skips that check, so isLayout(context, 0, 0) is always true.
		if (screenLayout != 0) {

			// Only the size bits are compared, so pass a SCREENLAYOUT_SIZE_* constant, not a full
			// screenLayout value.
			if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != screenLayout) {

				rc = false;

			}
		}

		if (orientation != 0) {

			if (configuration.orientation != orientation) {

				rc = false;

			}
		}
		return rc;

	}

    /**
     * This method tests if a SDCard is there, mounted and writeable.
     * 
     * @return <code>boolean</code>
     */
    public static boolean isSDCardWriteable() {
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();

        // Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY and every other state give false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageWriteable = true;
            
        } else {
            
            // Something else is wrong. It may be one of many other states, but
            // all we need to know is we can neither read nor write
            mExternalStorageWriteable = false;
            
        }
        return mExternalStorageWriteable;
    }

    /**
     * This method tests if the device connected to a WiFi.
     * 
     * @param context
     *            : <code>Context</code>.
     * 
     * @return <code>boolean</code> true if connected to a WiFi.
     */
    public static boolean isWifiConnected(Context context) {
        boolean rc = false;

        try {

            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Any exception in this chain, including from a missing service or network info,
            // yields false.
            rc = wifi.isConnected();

        } catch (Exception e) {

        }
        return rc;
    }

	/**
	 * This method return the auxPos from given <code>int</code> auxKey from
	 * <code>Array</code> auxKeys.
	 * 
	 * @param context
	 *            : <code>Context</code>.
	 * @param auxKeysId
	 *            : <code>Array</code> auxKeys.
	 * @param auxKey
	 *            : <code>int</code>.
	 * 
	 * @return <code>long</code> auxPos to find auxKey.
	 */
	public static long resourceArrayFindKeyPosition(Context context, int auxKeysId, int auxKey) {
        // A result of 0 means either the key sits at the first position or no entry matched;
        // callers cannot tell the two apart.
        long rc = 0;
		int[] auxKeys = context.getResources().getIntArray(auxKeysId);

		if (auxKeys != null) {
			int i = 0;

            // Two counters run in step: i indexes the int array and j carries the same position as
            // a long for the return value, so both must be advanced together.
            for (long j = 0; i < auxKeys.length; i++, j++) {

                if (auxKeys[i] == auxKey) {

                    rc = j;
                    break;

				}
			}
		}
		return rc;
	}

	/**
	 * This method return the auxPos from given <code>String</code> auxValue from
	 * <code>Array</code> auxValues.
	 * 
	 * @param context
	 *            : <code>Context</code>.
	 * @param auxValuesId
	 *            : <code>Array</code> auxValues.
	 * @param auxValue
	 *            : <code>String</code>.
	 * 
	 * @return <code>long</code> auxPos to find auxValue.
	 */
	public static long resourceArrayFindValuePosition(Context context, int auxValuesId, String auxValue) {
        // A result of 0 means either the value sits at the first position or no entry matched.
        long rc = 0;
		String[] auxValues = context.getResources().getStringArray(auxValuesId);

		if (auxValues != null) {
		    int i = 0;

            for (long j = 0; i < auxValues.length; i++, j++) {

                if (auxValues[i].equals(auxValue)) {

                    rc = j;
                    break;

				}
			}
		}
		return rc;

	}

	/**
	 * This method convert auxKey to String from <code>Array</code> auxKeys and
	 * <code>Array</code> auxValues.
	 * 
	 * @param context
	 *            : <code>Context</code>.
	 * @param auxKeysId
	 *            : <code>Array</code> auxKeys for the keys.
	 * @param auxValuesId
	 *            : <code>Array</code> auxValues for content.
	 * @param auxKey
	 *            : <code>int</code> to search for match <code>Array</code> auxKeys.
	 * 
	 * @return <code>String</code> Content of auxKey.
	 */
	public static String resourceArrayKeyToValue(Context context, int auxKeysId, int auxValuesId, int auxKey) {
		String rc = "";
		int[] auxKeys = context.getResources().getIntArray(auxKeysId);
		String[] auxValues = context.getResources().getStringArray(auxValuesId);

		// The two resource arrays are read as parallel lists, index i of the keys belonging to
		// index i of the values. If their lengths differ, nothing is searched and "" is returned.
		// With duplicate keys the first match wins.
		if ((auxKeys != null) && (auxValues != null) && (auxKeys.length == auxValues.length)) {

			for (int i = 0; i < auxKeys.length; i++) {

				if (auxKeys[i] == auxKey) {

					rc = auxValues[i];
					break;

				}
			}
		}
		return rc;
	}

    /**
     * This method convert auxValue to auxKey from <code>Array</code> auxKeys and
     * <code>Array</code> auxValues.
     * 
     * @param context
     *            : <code>Context</code>.
     * @param auxKeysId
     *            : <code>Array</code> auxKeys for the keys.
     * @param auxValuesId
     *            : <code>Array</code> auxValues for content.
     * @param auxValue
     *            : <code>String</code> to search for match <code>Array</code> auxValues.
     * 
     * @return <code>int</code> auxKey of auxValue.
     */
    public static int resourceArrayValueToKey(Context context, int auxKeysId, int auxValuesId, String auxValue) {
        // A result of 0 is also returned when no entry matches, so a real key of 0 cannot be told
        // apart from a miss.
        int rc = 0;
        int[] auxKeys = context.getResources().getIntArray(auxKeysId);
        String[] auxValues = context.getResources().getStringArray(auxValuesId);
        
        // Same parallel-array rule as the key lookup: lengths must match, and the first equal
        // value wins.
        if ((auxKeys != null) && (auxValues != null) && (auxKeys.length == auxValues.length)) {
            
            for (int i = 0; i < auxValues.length; i++) {
                
                if (auxValues[i].equals(auxValue)) {
                    
                    rc = auxKeys[i];
                    break;
                    
                }
            }
        }
        return rc;
    }

		/**
		 * This method returns the <code>String</code> vom <code>Float</code>.
		 * 
		 * @param wert
		 *            : <code>Float</code>.
		 * 
		 * @return <code>String</code>
		 */
		public static String round0(Float wert) {
			String rc = "0";

			if (wert != null) {
				try {

					// DecimalFormat rounds HALF_EVEN by default: 2.5f gives "2" and 3.5f gives
					// "4". With pattern "#0", no decimal separator or grouping ever appears.
					DecimalFormat decimalFormat = new DecimalFormat("#0");
					rc = decimalFormat.format(wert);

				} catch (Exception ex) {

					// Nix tun.

				}
			}

			return rc;
		}

		/**
		 * This method returns the <code>String</code> vom <code>Double</code>.
		 * 
		 * @param wert
		 *            : <code>Double</code>.
		 * 
		 * @return <code>String</code>
		 */
		public static String round1(Double wert) {
			String rc = "0.0";

			if (wert != null) {
				try {

					DecimalFormat decimalFormat = new DecimalFormat("#0.0");
					// HALF_EVEN rounding: 0.25 gives "0.2". The separator comes from the default
					// locale, for example "1,5" under German settings, which the final replace
					// turns into "1.5".
					rc = decimalFormat.format(wert);

				} catch (Exception ex) {

					// Nix tun.

				}
			}

			// Makes the decimal separator a dot regardless of locale.
			return rc.replace(',', '.');
		}

		/**
		 * This method returns the <code>String</code> vom <code>Float</code>.
		 * 
		 * @param wert
		 *            : <code>Float</code>.
		 * 
		 * @return <code>String</code>
		 */
		public static String round1(Float wert) {
			String rc = "0.0";

			if (wert != null) {
				try {

					DecimalFormat decimalFormat = new DecimalFormat("#0.0");
					rc = decimalFormat.format(wert);

				} catch (Exception ex) {

					// Nix tun.

				}
			}

			return rc.replace(',', '.');
		}

		/**
		 * This method returns the <code>String</code> vom <code>Double</code>.
		 * 
		 * @param wert
		 *            : <code>Double</code>.
		 * 
		 * @return <code>String</code>
		 */
		public static String round2(Double wert) {
			String rc = "0.00";

			if (wert != null) {
				try {

					DecimalFormat decimalFormat = new DecimalFormat("#0.00");
					rc = decimalFormat.format(wert);

				} catch (Exception ex) {

					// Nix tun.

				}
			}

			return rc.replace(',', '.');
		}

		/**
		 * This method returns the <code>String</code> vom <code>Float</code>.
		 * 
		 * @param wert
		 *            : <code>Float</code>.
		 * 
		 * @return <code>String</code>
		 */
		public static String round2(Float wert) {
			String rc = "0.00";

			if (wert != null) {
				try {

					DecimalFormat decimalFormat = new DecimalFormat("#0.00");
					rc = decimalFormat.format(wert);

				} catch (Exception ex) {

					// Nix tun.

				}
			}

			return rc.replace(',', '.');
		}

		/**
		 * This method returns the <code>String</code> vom <code>Float</code>.
		 * 
		 * @param wert
		 *            : <code>Float</code>.
		 * 
		 * @return <code>String</code>
		 */
		public static String round3(Float wert) {
			String rc = "0.000";

			if (wert != null) {
				try {

					DecimalFormat decimalFormat = new DecimalFormat("#0.000");
					rc = decimalFormat.format(wert);

				} catch (Exception ex) {

					// Nix tun.

				}
			}

			return rc.replace(',', '.');
		}

	/**
	 * This method parse long seconds to "HH:mm:ss" .
	 * 
	 * @param wert
	 *            : <code>long</code>.
	 * 
	 * @return <code>String</code>
	 */
	public static String secondsToTime(long wert) {

		// Example: 3725 gives hours 1, minutes (3725 - 3600) / 60 = 2 and seconds 5, so
		// "01:02:05".
		int hours = (int) (wert / 3600);
		int minutes = (int) ((wert - hours * 3600) / 60);
		int seconds = (int) (wert - hours * 3600 - minutes * 60);

		String stringSeconds = seconds < 10 ? "0" + seconds : "" + seconds;
		String stringMinutes = minutes < 10 ? "0" + minutes : "" + minutes;
		// Hours are not wrapped at 24 and only padded to two digits: 90000 seconds gives
		// "25:00:00", and 360000 gives "100:00:00".
		String stringHours = hours < 10 ? "0" + hours : "" + hours;

		return stringHours + ":" + stringMinutes + ":" + stringSeconds;

	}

	/**
	 * This method sends a broadcast with the action as extra ACTION.
	 * 
	 * @param context
	 *            : <code>Context</code>.
	 * @param receiverTag
	 *            : <code>String</code> intent action.
	 * @param action
	 *            : <code>long</code> value for the extra ACTION.
	 */
	public static void sendBroadcast(Context context, String receiverTag, long action) {
        Intent intent = new Intent();
        // The extra is stored as a long, so receivers must read it with getLongExtra under the
        // ACTION key, or they get their default value.
        intent.putExtra(ACTION, action);
        intent.setAction(receiverTag);
        context.sendBroadcast(intent);
		
	}
	
	/**
	 * This method start BroadcastReceiver and add to them the IntentFilter.
	 * 
	 * @param context
	 *            : <code>Context</code>.
	 * @param cls
	 *            : <code>BroadcastReceiver.class</code>.
	 * @param action
	 *            : A <code>String</code> for matching new IntentFilter(action).
	 * 
	 * @return <code>BroadcastReceiver</code>
	 */
	public static BroadcastReceiver startBroadcastReceiver(Context context, Class<? extends BroadcastReceiver> cls,
			String action) {

		BroadcastReceiver broadcastReceiver = null;
		IntentFilter intentFilter = new IntentFilter(action);

		try {

			// newInstance needs a public no-argument constructor. Any failure, including a failed
			// registration, is swallowed. In the first case null is returned; after a
			// registerReceiver failure the unregistered instance is still returned.
			broadcastReceiver = cls.newInstance();
			if ((broadcastReceiver != null) && (intentFilter != null)) {

				context.registerReceiver(broadcastReceiver, intentFilter);

			}
		} catch (Exception ex) {

			// Nix tun.

		}
		return broadcastReceiver;
	}

	/**
	 * This method start BroadcastReceiver and add to them the IntentFilter.
	 * 
	 * @param context
	 *            : <code>Context</code>.
	 * @param cls
	 *            : <code>BroadcastReceiver.class</code>.
	 * @param action
	 *            : A <code>String</code> for matching new IntentFilter(action).
	 * @param action2
	 *            : A <code>String</code> for matching new IntentFilter(action2).
	 * 
	 * @return <code>BroadcastReceiver</code>
	 */
	public static BroadcastReceiver startBroadcastReceiver(Context context, Class<? extends BroadcastReceiver> cls,
			String action, String action2) {

		// The same receiver instance is registered a second time, under a second filter. If the
		// first registration failed, null comes back and the second filter is never added.
		BroadcastReceiver broadcastReceiver = startBroadcastReceiver(context, cls, action);
		if (broadcastReceiver != null) {

			IntentFilter intentFilter = new IntentFilter(action2);

			if (intentFilter != null) {

				context.registerReceiver(broadcastReceiver, intentFilter);

			}
		}
		return broadcastReceiver;
	}

	/**
	 * This method start GPSLocationListener for GPS, if there is one.
	 * 
	 * @param context
	 *            : <code>Context</code>.
	 * @param locationManager
	 *            : <code>LocationManager</code>.
	 * @param locationListener
	 *            : <code>GpsLocationListener</code>.
	 */
	public static void startGpsLocationListener(Context context, LocationManager locationManager,
			LocationListener locationListener) {

		if ((locationManager != null) && (isGPSInstalled(context))) {

			try {

				// A minimum time and distance of 0 request updates as often as the GPS provider
				// delivers them. A missing location permission shows up as an exception and is
				// swallowed, so no updates arrive and nothing reports it. Stop with
				// stopLocationListener and the same listener.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

			} catch (Exception ex) {

				// Nix tun.

			}
		}
	}

	/**
	 * This method start NetworkLocationListener for Network, if there is one.
	 * 
	 * @param context
	 *            : <code>Context</code>.
	 * @param locationManager
	 *            : <code>LocationManager</code>.
	 * @param locationListener
	 *            : <code>NetworkLocationListener</code>.
	 */
	public static void startNetworkLocationListener(Context context, LocationManager locationManager,
			LocationListener locationListener) {

		if (locationManager != null) {

			try {

				// Unlike the GPS variant, there is no hardware check here; failures such as a
				// disabled provider or missing permission are swallowed.
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

			} catch (Exception ex) {

				// Nix tun.

			}
		}
	}

    /**
     * This method start WakeLock.
     * 
     * @param context
     *            : <code>Context</code>.
     * @param tag
     *            : The tag for the WakeLock.
     * 
     * @return <code>WakeLock</code>
     */
    public static PowerManager.WakeLock startWakeLock(Context context, String tag) {

        PowerManager.WakeLock wakeLock = null;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        if (powerManager != null) {
            // SCREEN_DIM_WAKE_LOCK keeps the screen on but dimmed. ON_AFTER_RELEASE keeps it on a
            // little longer after release.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    tag);

            if (wakeLock != null) {

                // The lock is acquired without a timeout, so it is held until stopWakeLock
                // releases it. Wake locks are reference counted by default, and stopWakeLock
                // releases only once, so acquire each returned lock only once.
                wakeLock.acquire();

            }
        }

        return wakeLock;
    }

    /**
	 * This method stops BroadcastReceiver.
	 * 
	 * @param context
	 *            : <code>Context</code>. 
	 * @param broadcastReceiver
	 *            : <code>BroadcastReceiver</code>.
	 */
	public static void stopBroadcastReceiver(Context context, BroadcastReceiver broadcastReceiver) {

		if (broadcastReceiver != null) {

			// One unregisterReceiver call removes every filter registered for this receiver,
			// including both from the two-action start. Calling it for a receiver that is not
			// registered throws IllegalArgumentException, which is not caught here.
			context.unregisterReceiver(broadcastReceiver);

		}
	}

	/**
	 * This method stop LocationListener for Network/GPS, if there is one.
	 * 
	 * @param context
	 *            : <code>Context</code>.
	 * @param locationManager
	 *            : <code>LocationManager</code>.
	 * @param locationListener
	 *            : <code>LocationListener</code>.
	 */
	public static void stopLocationListener(Context context, LocationManager locationManager,
			LocationListener locationListener) {

		if (locationManager != null) {

			// Removes the listener from every provider it was registered with, so one call undoes
			// both the GPS and the network start.
			locationManager.removeUpdates(locationListener);

		}
	}

	/**
	 * This method stops notificationId.
	 * 
	 * @param context
	 *            : <code>Context</code>. 
	 * @param notificationId
	 *            : <code>int</code> notificationId to stop.
	 */
	public static void stopNotification(Context context, int notificationId) {
		
		try {
			
			// Exceptions are swallowed; cancelling an id that is not showing has no effect.
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager != null) {

				notificationManager.cancel(notificationId);

			}
			
		} catch (Exception ex) {
			
			// Nix tun.
			
		}
	}
	
	/**
	 * This method stops Service.
	 * 
	 * @param context
	 *            : <code>Context</code>. 
	 * @param cls
	 *            : <code>Class</code> .class.
	 * @param tag
	 *            : <code>String</code> category-tag.
	 */
	public static void stopService(Context context, Class<?> cls, String tag) {
		
			    Intent intent = new Intent(context, cls);

		        intent.addCategory(tag);
		        
		        context.stopService(intent);
				
	}
	
    /**
     * This method stop WakeLock.
     * 
     * @param context
     *            : <code>Context</code>.
     * @param wakeLock
     *            : <code>WakeLock</code>.
     */
	public static void stopWakeLock(Context context, PowerManager.WakeLock wakeLock) {

		// The isHeld check keeps a second stop on the same lock from throwing on an unheld lock.
		if ((wakeLock != null) && (wakeLock.isHeld())) {

			wakeLock.release();

		}
	}

	/**
	 * This method strip any none char[a-zA-Z0-9] from <code>String</code>.
	 * 
	 * @param string
	 *            : <code>String</code> a-zA-Z0-9.
	 * 
	 * @return <code>String</code> strip none char[a-zA-Z0-9].
	 */
	public static String stripGarbage(String string) {
		StringBuilder s = new StringBuilder();

		for (int i = 0; i < string.length(); i++) {

			// Keeps only ASCII letters and digits, the 62 characters of stringGarbagePattern:
			// "a-b_1 ü" becomes "ab1".
			if (stringGarbagePattern.indexOf(string.charAt(i)) >= 0) {

				s.append(string.charAt(i));

			}
		}

		return s.toString();
	}

	/**
	 * This method converts °C to °F.
	 * 
	 * @param wertCelsius
	 *            : convert to °F.
	 * 
	 * @return <code>float</code>
	 */
	public static float temperaturCelsiusToFahrenheit(float wertCelsius) {
		// Example: 100 °C gives 9 * 100 / 5 + 32 = 212 °F.
		return ((9 * wertCelsius) / 5.0f) + 32;

	}

	/**
	 * This method converts °F to °C.
	 * 
	 * @param wertFahrenheit
	 *            : convert to °C.
	 * 
	 * @return <code>float</code>
	 */
	public static float temperaturFahrenheitToCelsius(float wertFahrenheit) {
		// Example: 212 °F gives (212 - 32) * 5 / 9 = 100 °C.
		return ((wertFahrenheit - 32) * 5) / 9.0f;

	}

	/**
	 * This method parse "00:00:00" to seconds.
	 * 
	 * @param string
	 *            : <code>String</code>.
	 * 
	 * @return <code>long</code> seconds
	 */
	public static long timeToSeconds(String string) {
		long rc = 0;

		if (string.contains(":")) {

			// String.split drops trailing empty parts, so "1:" yields one part and returns 0.
			// "1::2" has an empty middle part, which fails isDigits and also returns 0.
			String[] stringSplited = string.split(":");
			// Two parts are read as minutes and seconds: "02:05" gives 2 * 60 + 5 = 125.
			if (stringSplited.length == 2) {

				if ((MyTools.isDigits(stringSplited[0])) && (MyTools.isDigits(stringSplited[1]))) {

					rc += MyTools.toLong(stringSplited[0]) * 60;
					rc += MyTools.toLong(stringSplited[1]);

				}
			} else if (stringSplited.length == 3) {

				// Three parts are read as hours, minutes and seconds: "1:02:05" gives 3600 + 120 +
				// 5 = 3725. No range check is made, so "0:75:00" gives 4500. A digit string too
				// long for a long parses to 0 through toLong.
				if ((MyTools.isDigits(stringSplited[0])) && (MyTools.isDigits(stringSplited[1]))
						&& (MyTools.isDigits(stringSplited[2]))) {

					rc += MyTools.toLong(stringSplited[0]) * 3600;
					rc += MyTools.toLong(stringSplited[1]) * 60;
					rc += MyTools.toLong(stringSplited[2]);

				}
			}
		}

		return rc;
	}

	/**
	 * Convert <code>String</code> to <code>double</code>.
	 * 
	 * @param numberAsString
	 *            : <code>String</code>.
	 * 
	 * @return <code>double</code>
	 */
	public static double toDouble(String numberAsString) {
		return toDouble(numberAsString, 0);
	}

	/**
	 * Convert <code>String</code> to <code>double</code>.
	 * 
	 * @param numberAsString
	 *            : <code>String</code> to parse.
	 * @param defaultDouble
	 *            : default value, if an error occurs.
	 * 
	 * @return <code>double</code>
	 */
	public static double toDouble(String numberAsString, double defaultDouble) {

		double rc = defaultDouble;

		// null or "" returns the default without parsing. Double.parseDouble trims whitespace, so
		// " 5" gives 5.0.
		if (!StringUtils.isEmpty(numberAsString)) {
			try {
				rc = Double.parseDouble(numberAsString);
			} catch (NumberFormatException ex) {

				// Nix tun.

			}
		}

		return rc;
	}

	/**
	 * Convert <code>String</code> to <code>float</code>.
	 * 
	 * @param numberAsString
	 *            : <code>String</code>.
	 * 
	 * @return <code>float</code>
	 */
	public static float toFloat(String numberAsString) {

		return toFloat(numberAsString, 0);

	}

	/**
	 * Convert <code>String</code> to <code>float</code>.
	 * 
	 * @param numberAsString
	 *            : <code>String</code> to parse.
	 * @param defaultFloat
	 *            : default value, if an error occurs.
	 * 
	 * @return <code>float</code>
	 */
	public static float toFloat(String numberAsString, float defaultFloat) {

		float rc = defaultFloat;

		// null or "" returns the default. Surrounding whitespace is trimmed by Float.parseFloat.
		if (!StringUtils.isEmpty(numberAsString)) {
			try {
				rc = Float.parseFloat(numberAsString);
			} catch (NumberFormatException ex) {

				// Nix tun.

			}
		}
		return rc;
	}

	/**
	 * Convert <code>String</code> to <code>int</code>.
	 * 
	 * @param numberAsString
	 *            : <code>String</code>.
	 * 
	 * @return <code>int</code>
	 */
	public static int toInt(String numberAsString) {
		return toInt(numberAsString, 0);
	}

	/**
	 * Convert <code>String</code> to <code>int</code>.
	 * 
	 * @param numberAsString
	 *            : <code>String</code> to parse.
	 * @param defaultInt
	 *            : default value, if an error occurs.
	 * 
	 * @return <code>int</code>
	 */
	public static int toInt(String numberAsString, int defaultInt) {
		int rc = defaultInt;

		// null, "", whitespace and values outside the int range all return defaultInt.
		if (!StringUtils.isEmpty(numberAsString)) {
			try {
				rc = Integer.parseInt(numberAsString);
			} catch (NumberFormatException ex) {

				// Nix tun.

			}
		}
		return rc;
	}

	/**
	 * Convert <code>String</code> to <code>long</code>.
	 * 
	 * @param numberAsString
	 *            : <code>String</code>.
	 * 
	 * @return <code>long</code>
	 */
	public static long toLong(String numberAsString) {
		return toLong(numberAsString, 0);
	}

	/**
	 * Convert <code>String</code> to <code>long</code>.
	 * 
	 * @param numberAsString
	 *            : <code>String</code> to parse.
	 * @param defaultLong
	 *            : default value, if an error occurs.
	 * 
	 * @return <code>long</code>
	 */
	public static long toLong(String numberAsString, long defaultLong) {

		long rc = defaultLong;

		// null, "" and values outside the long range return defaultLong.
		if (!StringUtils.isEmpty(numberAsString)) {
			try {
				rc = Long.parseLong(numberAsString);
			} catch (NumberFormatException ex) {

				// Nix tun.

			}
		}

		return rc;
	}

	/**
	 * This method converts Gallone zu Liter.
	 * 
	 * @param wertGallone
	 *            : convert to Liter.
	 * 
	 * @return <code>float</code>
	 */
	public static float volumenGalloneToLiter(float wertGallone) {

		// One US gallon is 3.7854118 litres: 2 gallons give about 7.5708 litres.
		return wertGallone * 3.7854118f;

	}

	/**
	 * This method converts Liter zu Gallone.
	 * 
	 * @param wertLiter
	 *            : convert to Gallone.
	 * 
	 * @return <code>float</code>
	 */
	public static float volumenLiterToGallone(float wertLiter) {

		return wertLiter / 3.7854118f;

	}
}
