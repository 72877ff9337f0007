/*
 * Runs the app in Robolectric against a local HTTP server that serves a temporary folder, and
 * checks the file list, moving between subfolders, the picture viewer and turning the device.
 * Before each test, serveFolder fills the folder through makeFolder and starts the server, and
 * stopServer shuts it down afterwards. openFolder stores one weblink, launches the start screen,
 * taps its first row and opens the file list that the start screen asked for. The tests read what
 * the screens show: row names, the folder label, and the HTML that the viewer last handed to its
 * WebView.
 */
package de.daldara.gdatagallery.android;

import static de.daldara.gdatagallery.android.AppTestSupport.open;
import static de.daldara.gdatagallery.android.AppTestSupport.settle;
import static de.daldara.gdatagallery.android.AppTestSupport.storeWeblink;
import static de.daldara.gdatagallery.android.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import de.daldara.drawablecache.android.MyImageView;
import de.daldara.tools.android.MyTools;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.FolderServer;

/** A weblink's folder, its subfolders and its pictures, from the weblink list. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

  /**
   * Only bild.png gets this modification time, so the date in its row can be compared with
   * MyTools.formatDatumuhrzeit of the same value.
   */
  private static final long MODIFIED = 1262304000000L;

  /**
   * Each test gets a new, empty root that is deleted afterwards, so files from one test never
   * reach the next.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Both fields are set in serveFolder, and link is the weblink that FolderServer builds for this
   * server.
   */
  private HttpServer server;
  private String link;

  /** Makes a served folder of pictures, other files and nested subfolders. */
  public static String makeFolder(File root) throws Exception {
    // Every picture is a copy of the app's own PNG, so the thumbnail loads have a real image to
    // fetch.
    File picture = new File("src/main/res/drawable/gdatagallery.png");
    // mkdirs creates Urlaub and the nested a..b in one call; the two dots in its name check that
    // the folder is listed and entered like any other folder.
    new File(root, "Urlaub/a..b").mkdirs();
    for (String name : new String[] { "bild.png", "foto.png", "Urlaub/blau bild.png",
        "Urlaub/a..b/tief.png" }) {
      Files.copy(picture.toPath(), new File(root, name).toPath());
    }
    // The mp3 and text files are served as well, yet the expected rows leave them out, so the list
    // shows only pictures and folders.
    Files.write(new File(root, "lied.mp3").toPath(), new byte[] { 1, 2, 3 });
    Files.write(new File(root, "notiz.txt").toPath(), "Notiz".getBytes("UTF-8"));
    new File(root, "bild.png").setLastModified(MODIFIED);
    return root.getName();
  }

  @Before
  public void serveFolder() throws Exception {
    // The folder is filled before the server starts, so the first request already sees every file.
    makeFolder(folder.getRoot());
    server = AppTestSupport.serve(folder.getRoot());
    link = FolderServer.weblink(server);
  }

  @After
  public void stopServer() {
    // A delay of 0 stops the server at once instead of waiting for open exchanges.
    server.stop(0);
  }

  /**
   * The weblink is the only stored row, so tapping position 0 opens it; open also asserts that
   * Dateiliste is the screen that was started.
   */
  private ActivityController<Dateiliste> openFolder(String name, String weblink) throws Exception {
    storeWeblink(name, weblink);
    ActivityController<? extends Activity> list = AppTestSupport.launch();
    tap((Weblinks) list.get(), 0);
    return open(list, Dateiliste.class);
  }

  private static String rows(Dateiliste screen) {
    return AppTestSupport.rows(screen, R.id.dateiliste_row_name);
  }

  private static String folderShown(Dateiliste screen) {
    return ((TextView) screen.findViewById(R.id.dateiliste_verzeichnis)).getText().toString();
  }

  /**
   * Reads the data of the last loadDataWithBaseURL call, which is the page that the viewer built
   * around the current picture.
   */
  private static String pageShown(Dateianzeigen screen) {
    return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
  }

  @Test
  public void folderListShowsPicturesAndSubfolders() throws Exception {
    Dateiliste screen = openFolder("Galerie", link).get();

    assertEquals(link, folderShown(screen));
    // Expected order: foto.png, bild.png, then the Urlaub subfolder; the mp3 and txt files do not
    // appear.
    assertEquals("foto.png|bild.png|Urlaub", rows(screen));
    ListView list = screen.getListView();
    TextView date = (TextView) list.getChildAt(1).findViewById(R.id.dateiliste_row_inhalt);
    assertEquals(MyTools.formatDatumuhrzeit(MODIFIED), date.getText().toString());
    MyImageView thumbnail = (MyImageView) list.getChildAt(1).findViewById(R.id.dateiliste_row_folder);
    // The thumbnail URL is the weblink with /f/ replaced by /raw/, plus the file name.
    assertEquals(link.replace("/f/", "/raw/") + "bild.png", thumbnail.getUrl());
    // The drawable cache loads on a thread of its own, so the test polls the main looper until the
    // image has arrived.
    assertTrue(AppTestSupport.await(() -> thumbnail.getDrawable() != null));
    // Row 2 is the subfolder, which gets an image as well.
    assertNotNull(((MyImageView) list.getChildAt(2).findViewById(R.id.dateiliste_row_folder))
        .getDrawable());
  }

  @Test
  public void subfoldersOpenAndGoBackUp() throws Exception {
    ActivityController<Dateiliste> files = openFolder("Galerie", link);
    Dateiliste screen = files.get();
    // Position 2 is Urlaub; inside a subfolder, the '..' row comes first.
    tap(screen, 2);
    assertEquals(link + "Urlaub", folderShown(screen));
    assertEquals("..|blau bild.png|a..b", rows(screen));

    tap(screen, 2);
    assertEquals(link + "Urlaub/a..b", folderShown(screen));
    assertEquals("..|tief.png", rows(screen));

    // Back goes up one folder instead of closing the screen.
    screen.onBackPressed();
    settle();
    assertEquals("..|blau bild.png|a..b", rows(screen));
    assertFalse(screen.isFinishing());

    // After that back step, the '..' row at position 0 finishes the screen rather than showing the
    // top folder.
    tap(screen, 0);
    assertTrue(screen.isFinishing());
  }

  @Test
  public void emptyOrMissingFolderShowsEmptyList() throws Exception {
    // The path "fehlt" does not exist on the server; the list stays empty and the screen stays
    // open.
    Dateiliste screen = openFolder("Fehlt", link + "fehlt").get();
    assertEquals("", rows(screen));
    assertFalse(screen.isFinishing());

    // A weblink with an empty link is opened directly by its id, without going through the start
    // screen.
    Intent empty = new Intent(screen, Dateiliste.class)
        .putExtra(Weblink.ID, storeWeblink("Leer", ""));
    screen = Robolectric.buildActivity(Dateiliste.class, empty).setup().get();
    settle();
    assertEquals("", rows(screen));
  }

  @Test
  public void pictureOpensInViewerWithFolderGallery() throws Exception {
    ActivityController<Dateiliste> files = openFolder("Galerie", link);
    // Row 0 is foto.png, so the viewer starts on that picture.
    tap(files.get(), 0);
    Dateianzeigen viewer = open(files, Dateianzeigen.class).get();
    String raw = link.replace("/f/", "/raw/");

    Gallery gallery = (Gallery) viewer.findViewById(R.id.gallery);
    // The gallery holds all three entries of the folder, the subfolder included.
    assertEquals(3, gallery.getAdapter().getCount());
    MyImageView first = (MyImageView) gallery.getAdapter().getView(0, null, gallery);
    assertTrue(AppTestSupport.await(() -> first.getDrawable() != null));
    // No waiting is needed here, because the subfolder's image is set from a resource and not
    // loaded over the network.
    assertNotNull(((MyImageView) gallery.getAdapter().getView(2, null, gallery)).getDrawable());
    assertTrue(pageShown(viewer).contains("<img src=\"" + raw + "foto.png\">"));

    // Position 1 with id 1 matches the adapter, whose item id is the position; the page switches
    // to bild.png.
    gallery.performItemClick(gallery.getAdapter().getView(1, null, gallery), 1, 1);
    settle();
    assertTrue(pageShown(viewer).contains("<img src=\"" + raw + "bild.png\">"));
  }

  @Test
  public void turningTheDeviceHandsLoadOnOrKeepsWhatIsShown() throws Exception {
    // The gate blocks the serial executor before the screen starts, so its load task is still
    // running when the screen is recreated.
    CountDownLatch gate = AppTestSupport.holdTasks();
    Intent intent = new Intent().putExtra(Weblink.ID, storeWeblink("Galerie", link));
    ActivityController<Dateiliste> files = Robolectric.buildActivity(Dateiliste.class, intent).setup();
    // Reads the screen's private field named task; recreating must hand the same task object to
    // the new instance.
    Object load = ReflectionHelpers.getField(files.get(), "task");
    files.recreate();
    assertSame(load, ReflectionHelpers.getField(files.get(), "task"));
    // Opening the gate and settling delivers the result to the recreated screen, not the old one.
    gate.countDown();
    settle();
    assertEquals("foto.png|bild.png|Urlaub", rows(files.get()));
    // Once loading has finished, recreating starts no task, yet the rows are still shown.
    files.recreate();
    assertNull(ReflectionHelpers.getField(files.get(), "task"));
    assertEquals("foto.png|bild.png|Urlaub", rows(files.get()));

    tap(files.get(), 1);
    ActivityController<Dateianzeigen> viewer = open(files, Dateianzeigen.class);
    // The viewer is also recreated without a new task and keeps showing bild.png.
    viewer.recreate();
    assertNull(ReflectionHelpers.getField(viewer.get(), "task"));
    assertTrue(pageShown(viewer.get()).contains(link.replace("/f/", "/raw/") + "bild.png"));
  }
}
