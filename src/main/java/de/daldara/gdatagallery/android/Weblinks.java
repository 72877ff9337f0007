/*
 * Shows the stored weblinks by name and lets the user open a link's file list, edit, delete or
 * test a link, or register a new one. The cursor comes from WeblinksAsyncTask. The task is passed
 * across configuration changes through onRetainNonConfigurationInstance and
 * getLastNonConfigurationInstance, so a rotation reattaches the running task instead of starting a
 * new one. onScroll and onActivityResult share listViewPosition and waitForReturn, which puts the
 * list back where it was after the file list closes.
 */
package de.daldara.gdatagallery.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import de.daldara.tools.android.MyActivityInitData;
import de.daldara.tools.android.MyConstants;
import de.daldara.tools.android.MyListActivity;
import de.daldara.tools.android.MyOnAsyncTaskCompletedListener;
import de.daldara.tools.android.MyUrlBrowser;

/**
 * List of stored weblinks, loaded in the background as ASYNCTASK_WEBLINKS. Tapping a row opens its
 * file list with request code DIALOG_DATEILISTE.
 */
public class Weblinks extends MyListActivity implements MyOnAsyncTaskCompletedListener,
    AbsListView.OnScrollListener {

  /**
   * Null until the task delivers its cursor; processUpdateListView does nothing before that.
   */
  private SimpleCursorAdapter adapter = null;
  /**
   * Set to null once the task reports completion, so a finished task is not handed to the next
   * instance.
   */
  private WeblinksAsyncTask task = null;

  @Override
  protected MyActivityInitData onActivityInit() {
    MyActivityInitData activityInitData = new MyActivityInitData();
    if (activityInitData != null) {
      activityInitData.setAppName(getString(R.string.txt_appname));
      activityInitData.setHelpMenuId(R.id.men_hilfe);
      activityInitData.setHelpUrl(MyConstants.HILFE);
      activityInitData.setLayoutId(R.layout.weblinks);
      activityInitData.setMenuId(R.menu.weblinks);
    }
    return activityInitData;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // On return from the file list, the list jumps back to the position remembered before
    // leaving.
    if (requestCode == Konstanten.DIALOG_DATEILISTE) {
      // Neue Position in der Listview einstellen
      if (listView != null && waitForReturn) {
        // The position is restored only if the user left through the file list; otherwise
        // waitForReturn is false and scrolling keeps updating it.
        listView.setSelection(listViewPosition);
      }
      waitForReturn = false;
    } else {
      // Other request codes, including the edit screen and the URL browser, go to the base class.
      super.onActivityResult(requestCode, resultCode, intent);
    }
  }

  @Override
  public void onAsyncTaskCompleted(int taskId, Object result, Object result2) {
    // ASYNCTASK_WEBLINKS is WeblinksAsyncTask's code. The result is a cursor over id, link
    // and name.
    if (taskId == Konstanten.ASYNCTASK_WEBLINKS) {
      Cursor cursor = (Cursor) result;
      // Adapter uebernehmen
      if (cursor != null) {
        // startManagingCursor ties the cursor's deactivation, requery and closing to the
        // activity's lifecycle.
        startManagingCursor(cursor);
        // Only the name column is shown; the cursor's _id gives the row id that clicks and context
        // menus receive.
        adapter = new SimpleCursorAdapter(this, R.layout.weblinks_row, cursor,
            new String[] { Weblink.NAME }, new int[] { R.id.weblinks_row_text });
        if (adapter != null) {
          setListAdapter(adapter);
        }
      }
      task = null;
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    boolean retValue = true;
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
        .getMenuInfo();
    // info.id is the _id of the row that was long-pressed, taken from the adapter's cursor.
    final long weblink_id = info.id;
    if (item.getItemId() == R.id.men_dateiliste) {
      // Set before leaving, so onScroll stops overwriting the remembered position while the file
      // list is open.
      waitForReturn = true;
      Intent intent = new Intent(this, Dateiliste.class);
      intent.putExtra(Weblink.ID, weblink_id);
      startActivityForResult(intent, Konstanten.DIALOG_DATEILISTE);
    } else if (item.getItemId() == R.id.men_weblinkbearbeiten) {
      Intent intent = new Intent(this, Weblinkdetailsbearbeiten.class);
      intent.putExtra(Weblink.ID, weblink_id);
      startActivityForResult(intent, Konstanten.DIALOG_WEBLINKDETAILSBEARBEITEN);
    } else if (item.getItemId() == R.id.men_weblinkloeschen) {
      // The dialog cannot be dismissed by back or by touching outside it; only OK deletes, and the
      // cursor is then requeried so the row disappears.
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
      alertDialogBuilder.setNegativeButton(android.R.string.cancel,
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
      alertDialogBuilder.setPositiveButton(android.R.string.ok,
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              MyApplication.getSqliteOpenHelper().deleteWeblink(weblink_id);
              dialog.dismiss();
              processUpdateListView();
            }
          });
      alertDialogBuilder.setCancelable(false);
      alertDialogBuilder.setMessage(R.string.txt_wirklichloeschen);
      alertDialogBuilder.show();
    } else if (item.getItemId() == R.id.men_weblinktesten) {
      // The row is read again; if it is gone, nothing opens.
      Weblink weblink = MyApplication.getSqliteOpenHelper().getWeblink(weblink_id);
      if (weblink != null) {
        Intent intent = new Intent(this, MyUrlBrowser.class);
        intent.putExtra(MyConstants.URL, weblink.getLink());
        startActivityForResult(intent, MyConstants.DIALOG_URLBROWSER);
      }
    } else {
      retValue = super.onContextItemSelected(item);
    }
    return retValue;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Daten holen
    task = (WeblinksAsyncTask) getLastNonConfigurationInstance();
    // A task kept over a rotation is reattached to this new instance, so its result reaches the
    // current screen.
    if (task != null) {
      task.attach(this, this);
    } else {
      task = new WeblinksAsyncTask(Konstanten.ASYNCTASK_WEBLINKS, this, this);
      task.execute();
    }
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    if (v.getId() == android.R.id.list) {
      getMenuInflater().inflate(R.menu.weblinks_context, menu);
    }
    super.onCreateContextMenu(menu, v, menuInfo);
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    // Rufe die Dateiliste zu dem Weblink auf
    waitForReturn = true;
    Intent intent = new Intent(this, Dateiliste.class);
    intent.putExtra(Weblink.ID, id);
    startActivityForResult(intent, Konstanten.DIALOG_DATEILISTE);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean retValue = true;
    if (item.getItemId() == R.id.men_neuenweblinkregistrieren) {
      Intent intent = new Intent(this, Weblinkdetailsbearbeiten.class);
      // Id 0 tells the edit screen to create a new link.
      intent.putExtra(Weblink.ID, 0L);
      startActivityForResult(intent, Konstanten.DIALOG_WEBLINKDETAILSBEARBEITEN);
    } else {
      retValue = super.onOptionsItemSelected(item);
    }
    return retValue;
  }

  @Override
  public Object onRetainNonConfigurationInstance() {
    if (task != null) {
      // Detached so the old instance is no longer referenced; the new instance attaches it in
      // onCreate.
      task.detach();
    }
    return task;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // Tracks the first visible row as the position to return to; it stays fixed while the file
    // list is open.
    if (!waitForReturn) {
      listViewPosition = firstVisibleItem;
    }
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  /**
   * Runs the cursor's query again so deletes show; the rows keep their sort by name.
   */
  private void processUpdateListView() {
    if (adapter != null) {
      Cursor c = adapter.getCursor();
      if (c != null) {
        c.requery();
      }
      adapter.notifyDataSetChanged();
    }
  }
}
