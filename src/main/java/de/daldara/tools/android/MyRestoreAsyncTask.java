/*
 * Restores a database file from a named backup on a background thread by delegating to
 * MyDatabaseTools.restore. The constructor hands action, context and completion listener to
 * MyAsyncTask; the Boolean from doInBackground is the task's result.
 */
package de.daldara.tools.android;

import android.content.Context;

public class MyRestoreAsyncTask extends MyAsyncTask<Void, Void, Boolean> {
	
    private String datenbankDatei;
    private String restoreDateiname;

    public MyRestoreAsyncTask(final int action, final Context context, final MyOnAsyncTaskCompletedListener myOnAsyncTaskCompletedListener,
    		final String datenbankDatei, final String restoreDateiname) {
        super(action, context, myOnAsyncTaskCompletedListener);
        this.datenbankDatei = datenbankDatei;
        this.restoreDateiname = restoreDateiname;
    }
    
    @Override
    protected Boolean doInBackground(Void... params) {
        return MyDatabaseTools.restore(datenbankDatei, restoreDateiname);
    }

}
