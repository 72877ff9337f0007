/*
 * Runs the backup and restore tasks on the app database with external storage mounted. Each task
 * reports to one shared listener, which records its task id and result in call order.
 * AppTestSupport.settle runs after execute so the tasks have finished before anything is checked.
 * One test backs up a database holding one weblink, empties the file and restores it. The other
 * gives paths that cannot be read or copied, and checks that the database bytes stay as they were
 * and that each task reports false.
 */
package de.daldara.tools.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import de.daldara.gdatagallery.android.AppTestSupport;
import de.daldara.gdatagallery.android.MyApplication;
import de.daldara.gdatagallery.android.MySQLiteOpenHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The app's database copied to external storage and back. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

  private final List<Integer> reported = new ArrayList<>();
  private final List<Object> results = new ArrayList<>();
  /**
   * The third value is ignored; reported and results each grow by one per finished task.
   */
  private final MyOnAsyncTaskCompletedListener listener = (taskId, result, extra) -> {
    reported.add(taskId);
    results.add(result);
  };
  private Context context;
  private File database;

  @Before
  public void mountStorage() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    context = RuntimeEnvironment.getApplication();
    database = new File(MySQLiteOpenHelper.getDatenbankDateiINT(context));
  }

  /**
   * Counts the rows of the weblink table with the database opened read-only; the database is
   * closed even if the query fails.
   */
  private static int weblinks(String path) {
    SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
    try {
      return db.rawQuery("select * from weblink", null).getCount();
    } finally {
      db.close();
    }
  }

  @Test
  public void backupIsFoundAndRestoredOverTheDatabase() throws Exception {
    AppTestSupport.storeWeblink("Urlaub", "");
    // The app's open connection is closed before its file is copied and later overwritten.
    MyApplication.getSqliteDatabase().close();
    new MyBackupAsyncTask(MyConstants.ASYNCTASK_BACKUP, context, listener, "GdataGallery",
        database.getPath(), MySQLiteOpenHelper.getDatenbankName(),
        MySQLiteOpenHelper.getDatenbankVersion()).execute();
    AppTestSupport.settle();

    // A backup is matched by name and version: version 1 exists, version 2 does not.
    assertTrue(MyDatabaseTools.isDatabaseBackuped("GdataGallery", "gdatagallery.db", 1));
    assertFalse(MyDatabaseTools.isDatabaseBackuped("GdataGallery", "gdatagallery.db", 2));
    File[] backups = new File(Environment.getExternalStorageDirectory(), "GdataGallery/backup")
        .listFiles();
    assertEquals(1, backups.length);
    // The name is the database name, then ".version_" and the version, then ".backup_" and
    // fourteen digits.
    assertTrue(backups[0].getName().matches("gdatagallery\\.db\\.version_1\\.backup_\\d{14}"));

    // An empty file has no weblink table, so one row after the restore proves the backup was
    // copied back.
    Files.write(database.toPath(), new byte[0]);
    new MyRestoreAsyncTask(MyConstants.ASYNCTASK_RESTORE, context, listener, database.getPath(),
        backups[0].getPath()).execute();
    AppTestSupport.settle();
    assertEquals(1, weblinks(database.getPath()));
    assertEquals(List.of(MyConstants.ASYNCTASK_BACKUP, MyConstants.ASYNCTASK_RESTORE), reported);
    assertEquals(List.of(true, true), results);
  }

  @Test
  public void failedRestoreKeepsTheDatabaseAndFailuresAreReported() throws Exception {
    byte[] before = Files.readAllBytes(database.toPath());
    new MyRestoreAsyncTask(MyConstants.ASYNCTASK_RESTORE, context, listener, database.getPath(),
        new File(Environment.getExternalStorageDirectory(), "fehlt.backup").getPath()).execute();
    AppTestSupport.settle();
    assertArrayEquals(before, Files.readAllBytes(database.toPath()));
    // The missing backup is still reported, once.
    assertEquals(List.of(MyConstants.ASYNCTASK_RESTORE), reported);

    // A backup that cannot be copied: the database stays as it was.
    new MyRestoreAsyncTask(MyConstants.ASYNCTASK_RESTORE, context, listener, database.getPath(),
        Environment.getExternalStorageDirectory().getPath()).execute();
    new MyBackupAsyncTask(MyConstants.ASYNCTASK_BACKUP, context, listener, "GdataGallery",
        database.getPath() + ".fehlt", "gdatagallery.db", 1).execute();
    AppTestSupport.settle();
    assertArrayEquals(before, Files.readAllBytes(database.toPath()));
    // False for the missing backup, for a folder given as the backup, and for a backup of a
    // database file that does not exist.
    assertEquals(List.of(false, false, false), results);
  }
}
