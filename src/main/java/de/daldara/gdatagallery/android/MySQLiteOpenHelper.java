/*
 * Opens the app's SQLite database and reads and writes rows of the weblink table.
 * getWritableDatabase chooses between the internal database file and a copy in the app's folder on
 * external storage, and keeps the opened database in a field that the weblink methods then use.
 * onCreate and onUpgrade also set that field, so it is filled whichever path opens the database.
 * Before any open the field is null, so an open must come before the weblink methods.
 */
package de.daldara.gdatagallery.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import de.daldara.tools.android.MyTools;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

  private final static String DATENBANK_NAME = "gdatagallery.db";
  private final static int DATENBANK_VERSION = 1;

  public static String getDatenbankDateiINT(Context context) {
    File dbFile = context.getDatabasePath(DATENBANK_NAME);
    return dbFile.getAbsolutePath();
  }

  public static String getDatenbankDateiSD(String appname) {
    return getDatenbankLocationSD(appname) + DATENBANK_NAME;
  }

  /**
   * The path ends in a separator, so getDatenbankDateiSD can append the file name directly.
   */
  public static String getDatenbankLocationSD(String appname) {
    return Environment.getExternalStorageDirectory() + File.separator + appname + File.separator
        + "databases" + File.separator;
  }

  public static String getDatenbankName() {
    return MySQLiteOpenHelper.DATENBANK_NAME;
  }

  public static int getDatenbankVersion() {
    return MySQLiteOpenHelper.DATENBANK_VERSION;
  }

  private String datenbankDatei = null;
  private SQLiteDatabase sqliteDatabase = null;
  // Context
  private Context context = null;

  public MySQLiteOpenHelper(Context context) {
    super(context, MySQLiteOpenHelper.DATENBANK_NAME, null, MySQLiteOpenHelper.DATENBANK_VERSION);
    this.context = context;
  }

  /**
   * Returns the number of rows removed, 0 when no row has that id.
   */
  public long deleteWeblink(long weblink_id) {
    return sqliteDatabase.delete(Weblink.TABLE, Weblink.ID + "=?",
        new String[] { String.valueOf(weblink_id) });
  }

  /**
   * A raw query that returns the _id column, which SimpleCursorAdapter in Weblinks needs for row
   * ids.
   */
  public Cursor fetchWeblinks() {
    return sqliteDatabase.rawQuery("select " + Weblink.ID + "," + Weblink.LINK + ","
        + Weblink.NAME + " from " + Weblink.TABLE + " order by " + Weblink.NAME, null);
  }

  public String getDatenbankDatei() {
    return this.datenbankDatei;
  }

  /**
   * Returns null when no row has that id.
   */
  public Weblink getWeblink(long _id) {
    Weblink weblink = null;
    Cursor c = sqliteDatabase.query(Weblink.TABLE, new String[] { Weblink.LINK, Weblink.NAME },
        Weblink.ID + "=?", new String[] { String.valueOf(_id) }, null, null, null);
    if (c != null) {
      if (c.moveToFirst()) {
        weblink = new Weblink();
        weblink.setId(_id);
        weblink.setLink(c.getString(0));
        weblink.setName(c.getString(1));
      }
      c.close();
    }
    return weblink;
  }

  @Override
  public SQLiteDatabase getWritableDatabase() {
    String datenbankDateiINT = MySQLiteOpenHelper.getDatenbankDateiINT(context);
    String datenbankDateiSD = MySQLiteOpenHelper.getDatenbankDateiSD(context.getResources().getString(
        R.string.txt_appname));
    String datenbankDateiSDLocation = MySQLiteOpenHelper.getDatenbankLocationSD(context
        .getResources().getString(R.string.txt_appname));
    File datenbankINT = new File(datenbankDateiINT);
    File datenbankSD = new File(datenbankDateiSD);
    File datenbankSDLocation = new File(datenbankDateiSDLocation);
    // The internal file is copied to the card at most once: only when the card is writable, the
    // internal file exists, the databases folder already exists on the card and no card file
    // exists yet.
    if (MyTools.isSDCardWriteable() && datenbankINT.exists() && datenbankSDLocation.exists()
        && !datenbankSD.exists()) {
      try {
        FileUtils.copyFile(datenbankINT, datenbankSD);
      } catch (IOException ioe) {
      }
    }
    try {
      // The card file is used when the card is writable and either its folder or the file exists;
      // otherwise the internal file is opened through the base class.
      if (MyTools.isSDCardWriteable() && (datenbankSDLocation.exists() || datenbankSD.exists())) {
        this.datenbankDatei = datenbankDateiSD;
        sqliteDatabase = SQLiteDatabase.openOrCreateDatabase(datenbankDatei, null);
        int version = sqliteDatabase.getVersion();
        // This mirrors the base class's version handling: a new file reports version 0 and gets
        // the table, and any other version goes to onUpgrade. The new version is written in the
        // same transaction, so a failure leaves the old version in place.
        if (version != MySQLiteOpenHelper.DATENBANK_VERSION) {
          sqliteDatabase.beginTransaction();
          try {
            if (version == 0) {
              onCreate(sqliteDatabase);
            } else {
              onUpgrade(sqliteDatabase, version, MySQLiteOpenHelper.DATENBANK_VERSION);
            }
            sqliteDatabase.setVersion(MySQLiteOpenHelper.DATENBANK_VERSION);
            sqliteDatabase.setTransactionSuccessful();
          } finally {
            sqliteDatabase.endTransaction();
          }
        }
        onOpen(sqliteDatabase);
      } else {
        this.datenbankDatei = datenbankDateiINT;
        sqliteDatabase = super.getWritableDatabase();
      }
    } catch (Exception e) {
    }
    // Foreign keys are switched on at every open, since SQLite keeps them off per connection by
    // default.
    if (sqliteDatabase != null) {
      sqliteDatabase.execSQL("PRAGMA foreign_keys=ON;");
    }
    return sqliteDatabase;
  }

  /**
   * Returns the new row id, or -1 if the insert fails; the weblink's own id is not written, so
   * SQLite assigns one.
   */
  public long insertWeblink(Weblink weblink) {
    ContentValues cv = new ContentValues();
    cv.put(Weblink.LINK, weblink.getLink());
    cv.put(Weblink.NAME, weblink.getName());
    return sqliteDatabase.insert(Weblink.TABLE, null, cv);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    this.sqliteDatabase = db;
    db.execSQL("create table if not exists " + Weblink.TABLE + " (" + Weblink.ID
        + " integer primary key," + Weblink.LINK + " text," + Weblink.NAME + " text)");
  }

  /**
   * Only keeps db; no version changes the schema.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    this.sqliteDatabase = db;
  }

  public long updateWeblink(Weblink weblink) {
    ContentValues cv = new ContentValues();
    cv.put(Weblink.LINK, weblink.getLink());
    cv.put(Weblink.NAME, weblink.getName());
    return sqliteDatabase.update(Weblink.TABLE, cv, Weblink.ID + "=?",
        new String[] { String.valueOf(weblink.getId()) });
  }
}
