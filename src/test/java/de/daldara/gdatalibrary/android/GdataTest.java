/*
 * Checks Gdata's parsing of folder and file pages, its file download, and the hierarchy, file and
 * drawable caches, all against an HTTP server on this machine that serves a temporary folder.
 * Before each test, BrowseTest.makeFolder fills the folder and AppTestSupport.serve serves it. The
 * folder link and the raw download base are then derived from the server's port, and after each
 * test the server is stopped. JUnit makes a new instance per test, so every test gets its own
 * folder, server and Gdata. The background caches are checked by polling with AppTestSupport.await
 * and by reading their private running flag through reflection.
 */
package de.daldara.gdatalibrary.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import de.daldara.drawablecache.android.MyImageView;
import de.daldara.gdatagallery.android.AppTestSupport;
import de.daldara.gdatagallery.android.BrowseTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.FolderServer;

/** Gdata's folder pages, its hierarchy and thumbnail caches, and the file cache. */
@RunWith(RobolectricTestRunner.class)
public class GdataTest {

  /**
   * A new empty root for each test, removed afterwards; its folder name is what the root page's
   * title must give.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private HttpServer server;
  private String link;
  private String raw;
  private final Gdata gdata = new Gdata();

  @Before
  public void serveFolder() throws Exception {
    // The assertions below rely on what this creates: notiz.txt, lied.mp3, foto.png, bild.png and
    // the subfolder Urlaub holding "blau bild.png" and "a..b".
    BrowseTest.makeFolder(folder.getRoot());
    server = AppTestSupport.serve(folder.getRoot());
    link = FolderServer.weblink(server);
    // The link contains "/f/" once, so this only swaps that part to "/raw/", the base of every
    // download address.
    raw = link.replace("/f/", "/raw/");
  }

  @After
  public void stopServer() {
    // Delay 0 stops at once without waiting for open exchanges, so the port is free before the
    // next test starts its own server.
    server.stop(0);
  }

  /**
   * Joins entry names with "|" in list order, with no separator before the first, and an empty
   * folder gives "". Each assertion therefore checks both which entries pass and their order.
   */
  private static String names(GdataFolder gdataFolder) {
    StringBuilder names = new StringBuilder();
    for (GdataFolderEntry entry : gdataFolder.getFolderEntries()) {
      names.append(names.length() > 0 ? "|" : "").append(entry.getName());
    }
    return names.toString();
  }

  @Test
  public void getFolderFiltersByMimeTypeAndName() {
    assertEquals("notiz.txt|lied.mp3|foto.png|bild.png|Urlaub", names(gdata.getFolder(link)));
    // Filter 1 keeps audio and filter 2 keeps images; the folder Urlaub passes both.
    assertEquals("lied.mp3|Urlaub", names(gdata.getFolder(link, 1)));
    assertEquals("foto.png|bild.png|Urlaub", names(gdata.getFolder(link, 2)));
    // The first string drops names that contain it: notiz.txt and foto.png contain "o" and are
    // removed, the rest stay.
    assertEquals("lied.mp3|bild.png|Urlaub", names(gdata.getFolder(link, "o", null, 0)));
    // The second string keeps only names that contain it: "i" is in notiz, lied and bild but not
    // in foto.png or Urlaub, so this filter also removes folders.
    assertEquals("notiz.txt|lied.mp3|bild.png", names(gdata.getFolder(link, null, "i", 0)));
    // A folder that does not exist and an empty address both give null, not an empty folder.
    assertNull(gdata.getFolder(link + "fehlt"));
    assertNull(gdata.getFolder(""));
  }

  @Test
  public void getFolderReadsEntryFields() throws Exception {
    GdataFolder root = gdata.getFolder(link);
    assertEquals(folder.getRoot().getName(), root.getName());
    assertEquals(link, root.getCurrentUrl());
    // In the order checked above, index 3 is bild.png and index 4 is Urlaub.
    GdataFolderEntry picture = root.getFolderEntries().get(3);
    assertEquals(GdataFolderEntry.DOCTYPE_BLOB, picture.getDocType());
    assertEquals("image/png", picture.getMimeType());
    assertEquals(GdataFolderEntry.MIMETYPE_IMAGE, picture.getMimeTypeCategory());
    assertEquals(1262304000000L, picture.getLastModifiedMillis());
    assertEquals(new File(folder.getRoot(), "bild.png").length(), picture.getStorageBytesUsed());
    // A picture's thumbnail is its raw download address, and its open address is the /v/ file
    // page.
    assertEquals(raw + "bild.png", picture.getThumbnailUrl());
    assertEquals(link.replace("/f/", "/v/") + "bild.png", picture.getOpenUrl());
    GdataFolderEntry subfolder = root.getFolderEntries().get(4);
    assertEquals(GdataFolderEntry.DOCTYPE_FOLDER, subfolder.getDocType());
    // Folders carry no thumbnail.
    assertNull(subfolder.getThumbnailUrl());

    // A one-byte file whose name holds a percent sign, a plus and spaces; the listing must still
    // give the name exactly as written.
    Files.write(new File(folder.getRoot(), "Urlaub/50% + 1.png").toPath(), new byte[1]);
    assertEquals("blau bild.png|a..b|50% + 1.png", names(gdata.getFolder(link + "Urlaub")));
    GdataFolderEntry spaced = gdata.getFolder(link + "Urlaub").getFolderEntries().get(0);
    assertEquals("blau bild.png", spaced.getName());
    // A space in an address becomes %20, not +.
    assertEquals(raw + "Urlaub/blau%20bild.png", spaced.getThumbnailUrl());
  }

  @Test
  public void findFileFindsPictureAndAudioAddress() {
    // Base address of the file pages.
    String page = link.replace("/f/", "/v/");
    // findFile reads a file page and returns the raw address for pictures and audio, keeping the
    // path encoded.
    assertEquals(raw + "bild.png", gdata.findFile(page + "bild.png"));
    assertEquals(raw + "Urlaub/blau%20bild.png", gdata.findFile(page + "Urlaub/blau%20bild.png"));
    assertEquals(raw + "lied.mp3", gdata.findFile(page + "lied.mp3"));
    // Other file types and missing pages give an empty string, not null.
    assertEquals("", gdata.findFile(page + "notiz.txt"));
    assertEquals("", gdata.findFile(page + "fehlt.png"));
  }

  @Test
  public void getFileEncodesTheAddress() throws Exception {
    // The address still holds a raw space, so the bytes only match if getFile encodes it before
    // the request.
    try (InputStream stream = gdata.getFile(raw + "Urlaub/blau bild.png")) {
      assertNotNull(stream);
      assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), "Urlaub/blau bild.png").toPath()),
          stream.readAllBytes());
    }
  }

  @Test
  public void hierarchyCacheChainsParents() {
    GdataHierarchieCache cache = new GdataHierarchieCache();
    // add returns false for a new id and true for one already stored.
    assertFalse(cache.add("r", "Root", null));
    assertFalse(cache.add("s", "Sub", "r"));
    assertFalse(cache.add("t", "Tief", "s"));
    // Re-adding s with another name and parent changes nothing: below, s still points to r and the
    // chain still reads Sub.
    assertTrue(cache.add("s", "Anders", "t"));
    assertEquals("s", cache.getPrevious("t"));
    assertEquals("r", cache.getPrevious("s"));
    assertEquals("", cache.getPrevious("x"));
    // Names run from the top down, each followed by "/"; an unknown id gives "" for both lookups.
    assertEquals("Root/Sub/Tief/", cache.getNameHierarchie("t"));
    assertEquals("", cache.getNameHierarchie("x"));
  }

  @Test
  public void fileCacheStoresFileAndBroadcasts() throws Exception {
    // The file cache writes under external storage, which must report mounted.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Context context = RuntimeEnvironment.getApplication();
    List<Intent> received = new ArrayList<>();
    // Collects each broadcast for the action passed to fetchFile; newer platform levels require an
    // export flag on receivers registered at run time.
    context.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent intent) {
        received.add(intent);
      }
    }, new IntentFilter("GELADEN"), Context.RECEIVER_NOT_EXPORTED);
    // Files go to GdataGallery/cache under external storage, as checked below.
    GdataFileCache cache = new GdataFileCache(context, "GdataGallery");

    // Nothing is cached yet, so the call returns null at once and loads in the background. It then
    // broadcasts the action with ACTION 3 and ID 7, as passed.
    assertNull(cache.fetchFile(raw + "lied.mp3", 7, "lied.mp3", "GELADEN", 3));
    assertTrue(AppTestSupport.await(() -> !received.isEmpty()));
    assertEquals(3, received.get(0).getLongExtra("ACTION", 0));
    assertEquals(7, received.get(0).getLongExtra("ID", 0));
    // The file is now on disk, so the same call returns it directly.
    File stored = cache.fetchFile(raw + "lied.mp3", 7, "lied.mp3", "GELADEN", 3);
    assertEquals(new File(Environment.getExternalStorageDirectory(), "GdataGallery/cache/lied.mp3"),
        stored);
    // lied.mp3 holds the three bytes 1, 2, 3.
    assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(stored.toPath()));

    // A copy that breaks off is neither kept nor reported.
    GdataFileCache broken = new GdataFileCache(context, "GdataGallery") {
      @Override
      public InputStream getFile(String url) {
        // Yields one byte and then an IOException, so the copy fails after part of the file has
        // been written.
        return new SequenceInputStream(new ByteArrayInputStream(new byte[1]), new InputStream() {
          @Override
          public int read() throws IOException {
            throw new IOException("Verbindung abgebrochen");
          }
        });
      }
    };
    assertNull(broken.fetchFile(raw + "notiz.txt", 8, "notiz.txt", "GELADEN", 3));
    // Waits for the background copy to end before checking that it sent no broadcast and left no
    // file.
    assertTrue(AppTestSupport.await(() -> !(Boolean) ReflectionHelpers.getField(broken, "running")));
    assertEquals(1, received.size());
    assertFalse(new File(stored.getParentFile(), "notiz.txt").exists());
  }

  @Test
  public void drawableCacheServesEveryViewAndSkipsWhatIsNoImage() throws Exception {
    // With invalid data refused, the text file cannot decode to a picture.
    ShadowBitmapFactory.setAllowInvalidImageData(false);
    // fetching tells the test that the first download has begun; gate holds that download until
    // the second view has asked for the same address.
    CountDownLatch fetching = new CountDownLatch(1);
    CountDownLatch gate = new CountDownLatch(1);
    GdataDrawableCache cache = new GdataDrawableCache() {
      @Override
      public InputStream getFile(String url) {
        fetching.countDown();
        try {
          gate.await();
        } catch (InterruptedException e) {
          throw new AssertionError(e);
        }
        return super.getFile(url);
      }
    };
    MyImageView first = image(raw + "bild.png");
    MyImageView second = image(raw + "bild.png");
    MyImageView text = image(raw + "notiz.txt");
    cache.fetchDrawable(first);
    assertTrue(fetching.await(10, TimeUnit.SECONDS));
    // Asked while the load of bild.png is still held, so the cache must also serve a view that
    // asks while its address is already loading.
    cache.fetchDrawable(second);
    gate.countDown();
    assertTrue(AppTestSupport.await(() -> second.getDrawable() != null));
    assertNotNull(first.getDrawable());

    cache.fetchDrawable(text);
    // Waits for the worker to go idle, so a missing drawable means the file was skipped and not
    // still pending.
    assertTrue(AppTestSupport.await(() -> !(Boolean) ReflectionHelpers.getField(cache, "running")));
    assertNull(text.getDrawable());
  }

  /**
   * The drawable cache takes the address from the view.
   */
  private static MyImageView image(String url) {
    MyImageView view = new MyImageView(RuntimeEnvironment.getApplication());
    view.setUrl(url);
    return view;
  }
}
