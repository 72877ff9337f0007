/*
 * Background task that loads all stored weblinks as a cursor over id, link and name, sorted by
 * name, from the shared database helper.
 */
package de.daldara.gdatagallery.android;

import android.content.Context;
import android.database.Cursor;

import de.daldara.tools.android.MyAsyncTask;
import de.daldara.tools.android.MyOnAsyncTaskCompletedListener;

public class WeblinksAsyncTask extends MyAsyncTask<Void, Void, Cursor> {

  public WeblinksAsyncTask(int code, Context context, MyOnAsyncTaskCompletedListener listener) {
    super(code, context, listener);
  }

  @Override
  protected Cursor doInBackground(Void... params) {
    return MyApplication.getSqliteOpenHelper().fetchWeblinks();
  }
}
