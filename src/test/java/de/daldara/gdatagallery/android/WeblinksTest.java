/*
 * Drives the weblink list and the file list through their options and context menus against a
 * server on an empty temporary folder. The tests add, edit, delete and test weblinks, and check
 * that the list's query task and its waiting dialog are handed to the recreated screen when the
 * device turns. They also check that the scroll position returns after the file list, and that
 * saving a weblink deleted in the meantime writes nothing. Screens are opened and closed through
 * AppTestSupport so that results and requeried cursors arrive as they would on a device.
 */
package de.daldara.gdatagallery.android;

import static de.daldara.gdatagallery.android.AppTestSupport.chooseContextItem;
import static de.daldara.gdatagallery.android.AppTestSupport.chooseOption;
import static de.daldara.gdatagallery.android.AppTestSupport.click;
import static de.daldara.gdatagallery.android.AppTestSupport.close;
import static de.daldara.gdatagallery.android.AppTestSupport.open;
import static de.daldara.gdatagallery.android.AppTestSupport.rows;
import static de.daldara.gdatagallery.android.AppTestSupport.settle;
import static de.daldara.gdatagallery.android.AppTestSupport.storeWeblink;
import static de.daldara.gdatagallery.android.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import de.daldara.tools.android.MyUrlBrowser;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Adding, editing, deleting, testing and turning on the weblink list, through its menus and the
 * file list's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class WeblinksTest {

  /**
   * The folder stays empty, so the file list finds nothing but can still load.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private HttpServer server;
  private String link;

  @Before
  public void serveFolder() throws Exception {
    server = AppTestSupport.serve(folder.getRoot());
    // link is set fresh for each test from that test's server.
    link = stubs.FolderServer.weblink(server);
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  private static String field(Activity screen, int id) {
    return ((EditText) screen.findViewById(id)).getText().toString();
  }

  /**
   * setText stands in for typing into the field.
   */
  private static void type(Activity screen, int id, String text) {
    ((EditText) screen.findViewById(id)).setText(text);
  }

  private static String rows(Activity screen) {
    return AppTestSupport.rows((Weblinks) screen, R.id.weblinks_row_text);
  }

  @Test
  public void addWeblinkThroughOptionsMenu() throws Exception {
    ActivityController<? extends Activity> list = AppTestSupport.launch();
    chooseOption(list.get(), R.id.men_neuenweblinkregistrieren);
    ActivityController<Weblinkdetailsbearbeiten> edit = open(list, Weblinkdetailsbearbeiten.class);
    // The id extra is 0 for a new weblink, and -1 would mean it is missing.
    assertEquals(0L, edit.get().getIntent().getLongExtra(Weblink.ID, -1));
    // The spaces around name and link are there so the test can check that both are stored
    // trimmed.
    type(edit.get(), R.id.et_name, "  Urlaub ");
    type(edit.get(), R.id.et_link, " " + link + " ");
    // The OK button is found by its text through the window's views, as a user would find it.
    click(edit.get(), android.R.string.ok);
    // close requeries the list's cursors and delivers the result, so the new row shows up.
    close(list, edit);

    assertEquals("Urlaub", rows(list.get()));
    // The list's item id is the row id in the database, so the stored link can be read back with
    // it.
    long id = ((Weblinks) list.get()).getListView().getItemIdAtPosition(0);
    assertEquals(link, MyApplication.getSqliteOpenHelper().getWeblink(id).getLink());
  }

  @Test
  public void editWeblinkFromContextMenuAndFromFileList() throws Exception {
    storeWeblink("Urlaub", link);
    ActivityController<? extends Activity> list = AppTestSupport.launch();
    // Editing from the context menu fills the form with the stored name and link.
    chooseContextItem((Weblinks) list.get(), 0, R.id.men_weblinkbearbeiten);
    ActivityController<Weblinkdetailsbearbeiten> edit = open(list, Weblinkdetailsbearbeiten.class);
    assertEquals("Urlaub", field(edit.get(), R.id.et_name));
    assertEquals(link, field(edit.get(), R.id.et_link));
    type(edit.get(), R.id.et_name, "Ferien");
    click(edit.get(), android.R.string.ok);
    close(list, edit);
    assertEquals("Ferien", rows(list.get()));

    tap((Weblinks) list.get(), 0);
    ActivityController<Dateiliste> files = open(list, Dateiliste.class);
    chooseOption(files.get(), R.id.men_weblinkbearbeiten);
    edit = open(files, Weblinkdetailsbearbeiten.class);
    assertEquals("Ferien", field(edit.get(), R.id.et_name));
    type(edit.get(), R.id.et_name, "Sommer");
    click(edit.get(), android.R.string.ok);
    // Saving an edit started from the file list also finishes the file list, so it is closed in
    // turn.
    close(files, edit);
    assertTrue(files.get().isFinishing());
    close(list, files);
    assertEquals("Sommer", rows(list.get()));
  }

  @Test
  public void deleteWeblinkAsksFirst() throws Exception {
    storeWeblink("Alpen", link);
    storeWeblink("Meer", link);
    ActivityController<? extends Activity> list = AppTestSupport.launch();

    chooseContextItem((Weblinks) list.get(), 0, R.id.men_weblinkloeschen);
    // The latest alert dialog is the confirmation question.
    AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(list.get().getString(R.string.txt_wirklichloeschen),
        shadowOf(question).getMessage().toString());
    // The negative button keeps both rows.
    question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    settle();
    assertEquals("Alpen|Meer", rows(list.get()));

    chooseContextItem((Weblinks) list.get(), 0, R.id.men_weblinkloeschen);
    // The positive button deletes the row at position 0, which is Alpen.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    settle();
    assertEquals("Meer", rows(list.get()));

    tap((Weblinks) list.get(), 0);
    ActivityController<Dateiliste> files = open(list, Dateiliste.class);
    // Deleting from the file list sets RESULT_OK and closes it; the start screen is empty
    // afterwards.
    chooseOption(files.get(), R.id.men_weblinkloeschen);
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    settle();
    assertEquals(Activity.RESULT_OK, shadowOf(files.get()).getResultCode());
    close(list, files);
    assertEquals("", rows(list.get()));
  }

  @Test
  public void testWeblinkOpensItInBrowser() throws Exception {
    storeWeblink("Urlaub", link);
    ActivityController<? extends Activity> list = AppTestSupport.launch();
    chooseContextItem((Weblinks) list.get(), 0, R.id.men_weblinktesten);
    // Testing a weblink opens MyUrlBrowser on the link itself; the same works from the file list's
    // options menu.
    ActivityController<MyUrlBrowser> browser = open(list, MyUrlBrowser.class);
    assertEquals(link, shadowOf((WebView) browser.get().findViewById(R.id.browser)).getLastLoadedUrl());
    browser.get().finish();
    close(list, browser);

    tap((Weblinks) list.get(), 0);
    ActivityController<Dateiliste> files = open(list, Dateiliste.class);
    chooseOption(files.get(), R.id.men_weblinktesten);
    browser = open(files, MyUrlBrowser.class);
    assertEquals(link, shadowOf((WebView) browser.get().findViewById(R.id.browser)).getLastLoadedUrl());
  }

  @Test
  public void turningTheDeviceHandsTheRunningQueryOn() throws Exception {
    storeWeblink("Urlaub", link);
    // The gate is set before the list starts, so its query task stays in the background across the
    // recreate.
    CountDownLatch gate = AppTestSupport.holdTasks();
    ActivityController<Weblinks> list = Robolectric.buildActivity(Weblinks.class).setup();
    Object query = ReflectionHelpers.getField(list.get(), "task");
    // The old screen's waiting dialog is dismissed on detach; the new screen shows a dialog of its
    // own, which closes once the query has finished.
    Dialog waitingBefore = ShadowDialog.getLatestDialog();
    list.recreate();
    assertSame(query, ReflectionHelpers.getField(list.get(), "task"));
    Dialog waiting = ShadowDialog.getLatestDialog();
    assertFalse(waitingBefore.isShowing());
    assertNotSame(waitingBefore, waiting);
    assertTrue(waiting.isShowing());
    gate.countDown();
    settle();
    assertEquals("Urlaub", rows(list.get()));
    assertFalse(waiting.isShowing());
  }

  @Test
  public void scrollPositionReturnsAfterFileList() throws Exception {
    // Forty rows with empty links make the list long enough to scroll, and they open without a
    // server.
    for (int i = 0; i < 40; i++) {
      storeWeblink(String.format("Link %02d", i), "");
    }
    ActivityController<? extends Activity> list = AppTestSupport.launch();
    ListView listView = ((Weblinks) list.get()).getListView();
    listView.setSelection(20);
    shadowOf(Looper.getMainLooper()).idle();
    tap((Weblinks) list.get(), 20);
    ActivityController<Dateiliste> files = open(list, Dateiliste.class);
    // The position is reset while the file list is in front, so the test checks that position 20
    // comes back when the start screen returns.
    listView.setSelection(0);
    shadowOf(Looper.getMainLooper()).idle();
    files.get().onBackPressed();
    close(list, files);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(20, listView.getFirstVisiblePosition());
  }

  @Test
  public void editOfDeletedWeblinkSavesNothing() throws Exception {
    long id = storeWeblink("Urlaub", link);
    ActivityController<? extends Activity> list = AppTestSupport.launch();
    chooseContextItem((Weblinks) list.get(), 0, R.id.men_weblinkbearbeiten);
    ActivityController<Weblinkdetailsbearbeiten> edit = open(list, Weblinkdetailsbearbeiten.class);
    // The weblink is deleted while its form is open.
    MyApplication.getSqliteOpenHelper().deleteWeblink(id);
    type(edit.get(), R.id.et_name, "Ferien");
    // Pressing OK then leaves the form open, and the database ends up with no row at all, so
    // nothing was inserted in its place.
    click(edit.get(), android.R.string.ok);
    assertFalse(edit.get().isFinishing());
    assertNull(MyApplication.getSqliteOpenHelper().getWeblink(id));
    assertEquals(0, MyApplication.getSqliteOpenHelper().fetchWeblinks().getCount());
  }
}
