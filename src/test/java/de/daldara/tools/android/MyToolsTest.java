/*
 * Checks MyTools' unit conversions, date and number parsing and formatting, recursive folder
 * counting and deletion, and the dump file. It then checks the selection helpers of MySpinner, the
 * dialog from MyCountingProgressDialog.show and the write-ahead-logging wrapper. Everything runs
 * under Robolectric. The folder work uses a temporary folder, and the dump needs external storage
 * marked mounted.
 */
package de.daldara.tools.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.SimpleAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The rules of MyTools and the small tools. */
@RunWith(RobolectricTestRunner.class)
public class MyToolsTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void unitsDatesNumbersAndFiles() throws Exception {
    // One metre is 3.28084 feet, and one foot is 0.3048 metres.
    assertEquals(3.28084f, MyTools.hoeheMToFt(1f), 1e-4f);
    assertEquals(0.3048f, MyTools.hoeheFtToM(1f), 1e-5f);
    // 1.609344 km is one mile, so 5 miles give 8.04672 km.
    assertEquals(1.0, MyTools.distanzKmToMi(1.609344), 1e-9);
    assertEquals(8.04672f, MyTools.distanzMiToKm(5f), 1e-4f);
    // Two gallons give 7.5708 litres, about 3.7854 litres each.
    assertEquals(7.5708236f, MyTools.volumenGalloneToLiter(2f), 1e-4f);
    // 100 °C is 212 °F: 100 × 9/5 + 32.
    assertEquals(212f, MyTools.temperaturCelsiusToFahrenheit(100f), 1e-4f);
    assertEquals(100f, MyTools.temperaturFahrenheitToCelsius(212f), 1e-4f);

    // Months are zero-based, so 0 is January. The raw form is four digits of year, then two digits
    // each for month, day, hour, minute and second.
    GregorianCalendar time = new GregorianCalendar(1980, 0, 1, 1, 2, 13);
    assertEquals("19800101010213", MyTools.formatRawDatumuhrzeit(time));
    assertEquals("1980-01-01", MyTools.formatISODatum(1980, 0, 1));
    assertEquals(time.getTimeInMillis(), MyTools.datumuhrzeitToMillis("1980-01-01 01:02:13"));
    // Text that does not parse gives 0.
    assertEquals(0, MyTools.datumuhrzeitToMillis("kaputt"));
    assertEquals("1980-01-01 01:02:13", MyTools.formatISODatumuhrzeit(time.getTimeInMillis()));
    assertEquals(MyTools.formatDatum(1980, 0, 1) + " " + MyTools.formatUhrzeit(1, 2, 13),
        MyTools.formatRawDatumuhrzeitToDatumUhrzeit("19800101010213"));
    // A raw string too short for a full date and time gives an empty string.
    assertEquals("", MyTools.formatRawDatumuhrzeitToDatumUhrzeit("1980"));
    // 3725 s is 1 h, 2 min and 5 s, with each part padded to two digits.
    assertEquals("01:02:05", MyTools.secondsToTime(3725));
    assertEquals(3725, MyTools.timeToSeconds("1:02:05"));
    // Two parts are read as minutes and seconds: 2 × 60 + 5 = 125. An empty part makes the whole
    // value 0.
    assertEquals(125, MyTools.timeToSeconds("02:05"));
    assertEquals(0, MyTools.timeToSeconds("1::2"));

    assertEquals(12, MyTools.toInt("12"));
    // The default comes back both for text that is not a number and for null.
    assertEquals(7, MyTools.toInt("x", 7));
    assertEquals(7, MyTools.toInt(null, 7));
    // A value beyond the int range.
    assertEquals(99999999999L, MyTools.toLong("99999999999"));
    // A leading space still parses.
    assertEquals(5.0, MyTools.toDouble(" 5"), 0);
    assertEquals(2f, MyTools.toFloat("", 2f), 0);
    // Null gives zero with the method's number of decimals.
    assertEquals("0", MyTools.round0(null));
    assertEquals("0.0", MyTools.round1((Double) null));
    assertEquals("0.0", MyTools.round1((Float) null));
    // 1.25 gives 1.2 here, not 1.3.
    assertEquals("1.2", MyTools.round1(1.25));
    assertEquals("0.00", MyTools.round2((Float) null));
    assertEquals("1.500", MyTools.round3(1.5f));

    File tree = folder.newFolder("baum");
    new File(tree, "ast").mkdir();
    Files.write(new File(tree, "a.txt").toPath(), new byte[1]);
    Files.write(new File(tree, "ast/b.txt").toPath(), new byte[1]);
    // Count adds up over calls, so the second count below keeps these totals.
    MyTools.Count count = new MyTools.Count();
    MyTools.countFolderRecursive(tree, count);
    // The start folder counts as well: baum and ast are 2 folders, and a.txt and ast/b.txt are 2
    // files.
    assertEquals(2, count.getCountDirectories());
    assertEquals(2, count.getCountFiles());
    MyTools.deleteFolderRecursive(tree);
    assertFalse(tree.exists());
    File locked = folder.newFolder("gesperrt");
    // listFiles gives null, as for a folder that cannot be read. Counting must still add the
    // folder itself and go on (2 + 1 = 3), and deletion must still remove the empty folder.
    File unlisted = new File(locked.getPath()) {
      @Override
      public File[] listFiles() {
        return null;
      }
    };
    MyTools.countFolderRecursive(unlisted, count);
    assertEquals(3, count.getCountDirectories());
    MyTools.deleteFolderRecursive(unlisted);
    assertFalse(locked.exists());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Written under external storage, so the state is set to mounted first.
    File dumped = MyTools.dump("GdataGallery", "dump", "a.txt", "Hallo");
    assertEquals("Hallo", new String(Files.readAllBytes(dumped.toPath()), "UTF-8"));
  }

  @Test
  public void spinnerProgressDialogAndWriteAheadLogging() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<HashMap<String, String>> items = new ArrayList<>();
    for (String key : new String[] { "7", "42", "9" }) {
      HashMap<String, String> item = new HashMap<>();
      item.put("key", key);
      items.add(item);
    }
    MySpinner spinner = new MySpinner(activity, null);
    spinner.setAdapter(new SimpleAdapter(activity, items, android.R.layout.simple_list_item_1,
        new String[] { "key" }, new int[] { android.R.id.text1 }));
    // The items hold 7, 42 and 9, and 42 is at position 1.
    spinner.setSelectionByItemValue(42);
    assertEquals(1, spinner.getSelectedItemPosition());
    // SimpleAdapter ids equal positions, so id 2 selects position 2; the unknown id 99 leaves the
    // selection as it is.
    spinner.setSelectionByItemId(2);
    assertEquals(2, spinner.getSelectedItemPosition());
    spinner.setSelectionByItemId(99);
    assertEquals(2, spinner.getSelectedItemPosition());
    // A value that no item holds selects position 0, unlike an unknown id.
    spinner.setSelectionByItemValue(0);
    assertEquals(0, spinner.getSelectedItemPosition());

    ProgressDialog dialog = MyCountingProgressDialog.show(activity, "Titel", "Bitte warten");
    assertTrue(dialog.isShowing());
    assertFalse(dialog.isIndeterminate());
    // The style has no getter, so it is read from the dialog's field; show gives a horizontal bar,
    // not an indeterminate one.
    assertEquals(ProgressDialog.STYLE_HORIZONTAL,
        (int) ReflectionHelpers.getField(dialog, "mProgressStyle"));

    // A new database file. Write-ahead logging is off until the wrapper turns it on, and MyTools
    // reports the same state.
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(folder.newFile("wal.db"), null);
    MySQLiteDatabaseWalWrapper wal = new MySQLiteDatabaseWalWrapper(db);
    assertTrue(wal.checkAvailable());
    assertFalse(MyTools.isDatabaseWalEnabled(db));
    assertTrue(wal.enableWriteAheadLogging());
    assertTrue(MyTools.isDatabaseWalEnabled(db));
    wal.disableWriteAheadLogging();
    assertFalse(wal.isWriteAheadLoggingEnabled());
    db.close();
  }
}
