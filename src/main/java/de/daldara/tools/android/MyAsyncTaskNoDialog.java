package de.daldara.tools.android;

import android.content.Context;
import android.os.AsyncTask;

/** Basisklasse fuer alle AsynTask innerhalb der App.<p/>
 * 
 * Es werden lediglich Verarbeitungen innerhalb eines eigenen Threads
 * durchgefuehrt, ohne dass dabei auf die UI-Komponente direkt zugegriffen 
 * werden koennte.
 *
 */
public abstract class MyAsyncTaskNoDialog<E, F, G> extends AsyncTask<E, F, G> {
	// Allgemeine Variablen
	protected int taskId = 0;
	protected Context context = null;
	protected MyOnAsyncTaskCompletedListener listener = null;
	
	
	/** Konstruktor
	 */
	public MyAsyncTaskNoDialog(int taskId, 
							   Context context, 
							   MyOnAsyncTaskCompletedListener listener) {
		this.context = context;
		this.listener = listener;
		this.taskId = taskId;
	}
	
	
	/** Um die Tasks auch bei Wechseln der Activities weiterlaufen zu lassen,
	 * muessen die Referenzen auf die vorherige Activity / den Dialog
	 * ausgetauscht werden.
	 */
	public void attach(Context context, MyOnAsyncTaskCompletedListener listener) {
		// Called from the new activity after a restart so the result reaches the current context
		// and listener, not the old ones.
		this.context = context;
		this.listener = listener;
	}
	
	
	/** Aufraeumen
	 */
	public void detach() {
		// Dropping both references keeps a finished or orphaned task from holding the old context.
		if (context != null) {
			context = null;
		}
		if (listener != null) {
			listener = null;
		}		
	}
	
	
	/** Wenn der Task beendet wird, wird das Ergebnis an den Listener uebergeben
	 */
	@Override
	protected void onPostExecute(G result) {
		// If detached by then, the result is silently dropped. The third argument is always null
		// here.
		if (listener != null) {
			listener.onAsyncTaskCompleted(taskId, result, null);
		}
		detach();
	}
	
}
