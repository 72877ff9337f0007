package de.daldara.gdatagallery.android;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.FolderServer;

/** Shared steps of the tests: starting screens as Android does and waiting for their tasks. */
public final class AppTestSupport {

  private AppTestSupport() {
  }

  /** Starts the launcher activity that the manifest names. */
  public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
        .asSubclass(Activity.class);
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent)
        .setup();
    settle();
    return controller;
  }

  /** Opens the screen that the caller started, pausing and stopping the caller as Android does. */
  public static <T extends Activity> ActivityController<T> open(ActivityController<?> caller,
      Class<T> screen) {
    Intent sent = shadowOf(caller.get()).peekNextStartedActivityForResult().intent;
    assertEquals(screen.getName(), sent.getComponent().getClassName());
    caller.pause();
    ActivityController<T> opened = Robolectric.buildActivity(screen, sent).setup();
    caller.stop();
    settle();
    return opened;
  }

  /** Returns from a finished screen to its caller: restart, result, resume. */
  public static void close(ActivityController<?> caller, ActivityController<?> screen) {
    ShadowActivity.IntentForResult sent = shadowOf(caller.get()).getNextStartedActivityForResult();
    ShadowActivity done = shadowOf(screen.get());
    assertTrue(screen.get().isFinishing());
    screen.pause();
    caller.restart();
    // Android queries managed cursors again on restart; Robolectric's shadow only lists them.
    for (Cursor cursor : shadowOf(caller.get()).getManagedCursors()) {
      cursor.requery();
    }
    shadowOf(caller.get()).receiveResult(sent.intent, done.getResultCode(), done.getResultIntent());
    caller.resume();
    screen.stop().destroy();
    settle();
  }

  /** Chooses an item of the screen's options menu, built from its menu resource. */
  public static void chooseOption(Activity screen, int itemId) {
    RoboMenu menu = new RoboMenu(screen);
    screen.onCreateOptionsMenu(menu);
    MenuItem item = menu.findItem(itemId);
    assertNotNull(item);
    screen.onOptionsItemSelected(item);
    settle();
  }

  /** Holds a row of the list and chooses an item of the context menu that comes up. */
  public static void chooseContextItem(ListActivity screen, int position, int itemId) {
    ListView list = screen.getListView();
    assertTrue(list.showContextMenuForChild(list.getChildAt(position)));
    AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
    ListAdapter items = menu.getListView().getAdapter();
    for (int i = 0; i < items.getCount(); i++) {
      if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
        shadowOf(menu).clickOnItem(i);
        settle();
        return;
      }
    }
    fail("no context menu item " + itemId);
  }

  /** Taps a row of the list. */
  public static void tap(ListActivity screen, int position) {
    ListView list = screen.getListView();
    shadowOf(Looper.getMainLooper()).idle();
    list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
        list.getItemIdAtPosition(position));
    settle();
  }

  /** The texts that the list's rows show, by the ids of their text views. */
  public static String rows(ListActivity screen, int textId) {
    StringBuilder rows = new StringBuilder();
    ListView list = screen.getListView();
    ListAdapter adapter = list.getAdapter();
    for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
      View row = adapter.getView(i, null, list);
      rows.append(rows.length() > 0 ? "|" : "").append(((TextView) row.findViewById(textId)).getText());
    }
    return rows.toString();
  }

  /** Clicks the screen's button that shows this text, as a user would. */
  public static void click(Activity screen, int textId) {
    clickIn(screen.getWindow().getDecorView(), screen.getString(textId));
    settle();
  }

  private static boolean clickIn(View view, String text) {
    if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
      return view.performClick();
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (clickIn(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  public static HttpServer serve(File folder) throws IOException {
    return FolderServer.start(folder, 0);
  }

  public static long storeWeblink(String name, String link) {
    Weblink weblink = new Weblink();
    weblink.setName(name);
    weblink.setLink(link);
    return MyApplication.getSqliteOpenHelper().insertWeblink(weblink);
  }

  /**
   * Lets every task queued so far finish its background work, then hands the results to the
   * screens through the main looper.
   */
  public static void settle() {
    for (int round = 0; round < 3; round++) {
      CountDownLatch done = new CountDownLatch(1);
      AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
      try {
        done.await(10, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Holds back the background work of the tasks started after this until the gate opens. */
  public static CountDownLatch holdTasks() {
    CountDownLatch gate = new CountDownLatch(1);
    AsyncTask.SERIAL_EXECUTOR.execute(() -> {
      try {
        gate.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
    return gate;
  }

  /** Idles the main looper until the condition holds, for work on threads of its own. */
  public static boolean await(BooleanSupplier condition) {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    return condition.getAsBoolean();
  }
}
