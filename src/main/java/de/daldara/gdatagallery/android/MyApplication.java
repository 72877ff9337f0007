/*
 * Creates the app-wide singletons in onCreate and exposes them through static getters, which
 * return null until onCreate has run. These are the preferences, the SQLite helper and writable
 * database, the drawable cache and the folder hierarchy cache. StrictMode is switched on first
 * where the platform version allows it, and any failure there is ignored. onLowMemory drops only
 * the drawable cache, while onTerminate clears both caches and closes the database and the helper.
 */
package de.daldara.gdatagallery.android;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;

import de.daldara.gdatalibrary.android.GdataDrawableCache;
import de.daldara.gdatalibrary.android.GdataHierarchieCache;
import de.daldara.tools.android.MyStrictModeWrapper;

public class MyApplication extends Application {

	// Cache für Bitmaps (Icons)
	private static GdataDrawableCache drawableCache;

	// Cache für Hierarchie (Vorgängerdaten eines Ordners)
	private static GdataHierarchieCache hierarchieCache;

	// Datenbankobjekt für SQLite
	private static SQLiteDatabase sqliteDatabase;

	// SQLite-Datenbankklasse, um Verbindung herzustellen
	private static MySQLiteOpenHelper sqliteOpenHelper;

	public static GdataDrawableCache getDrawableCache() {
		return (drawableCache);
	}

	public static GdataHierarchieCache getHierarchieCache() {
		return (hierarchieCache);
	}

	public static SQLiteDatabase getSqliteDatabase() {
		return (sqliteDatabase);
	}

	public static MySQLiteOpenHelper getSqliteOpenHelper() {
		return (sqliteOpenHelper);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			try {
				processEnableStrictMode();
			} catch (Throwable exception) {
			}
		}
		// On Jelly Bean and later the policy is set again from a message posted to the front of
		// the main thread's queue. It therefore runs once more after onCreate returns, ahead of
		// other queued work.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Handler handler = new Handler();
			if (handler != null) {
				handler.postAtFrontOfQueue(new Runnable() {

					@Override
					public void run() {
						try {
							processEnableStrictMode();
						} catch (Throwable exception) {
						}
					}
				});
			}
		}
		Context context = getApplicationContext();
		MyPreferenceActivity.createSettings(context);
		sqliteOpenHelper = new MySQLiteOpenHelper(context);
		if (sqliteOpenHelper != null) {
			sqliteDatabase = sqliteOpenHelper.getWritableDatabase();
		}
		drawableCache = new GdataDrawableCache(context, context
				.getResources().getString(R.string.txt_appname));
		// DateilisteAdapter loads its row thumbnails through this cache.
		drawableCache.setCacheSize(500L);
		drawableCache.setSampleSize(8);
		hierarchieCache = new GdataHierarchieCache(context, context
				.getResources().getString(R.string.txt_appname));
	}

	@Override
	public void onLowMemory() {
		if (drawableCache != null) {
			drawableCache.clear();
		}
	}

	@Override
	public void onTerminate() {
		if (drawableCache != null) {
			drawableCache.clear();
		}
		if (hierarchieCache != null) {
			hierarchieCache.clear();
		}
		if (sqliteDatabase != null) {
			sqliteDatabase.close();
		}
		if (sqliteOpenHelper != null) {
			sqliteOpenHelper.close();
		}
		super.onTerminate();
	}

	/**
	 * Both callers wrap this in a catch of Throwable, so anything thrown here never stops startup.
	 */
	private void processEnableStrictMode() {
		MyStrictModeWrapper.checkAvailable();
		MyStrictModeWrapper.setThreadPolicy();
	}
}
