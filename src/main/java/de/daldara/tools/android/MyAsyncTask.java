package de.daldara.tools.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** Basisklasse fuer alle AsyncTasks mit Dialog.<p/>
 * 
 * Wie MyAsyncTaskNoDialog, zeigt aber waehrend der Verarbeitung einen
 * Warte-Dialog auf der aufrufenden Activity an.
 *
 */
public abstract class MyAsyncTask<E, F, G> extends MyAsyncTaskNoDialog<E, F, G> {
	// Warte-Dialog, solange der Task laeuft
	private ProgressDialog dialog = null;
	
	
	/** Konstruktor
	 */
	public MyAsyncTask(int taskId, 
					   Context context, 
					   MyOnAsyncTaskCompletedListener listener) {
		super(taskId, context, listener);
	}
	
	
	/** Die neue Activity uebernimmt den Task; laeuft er noch, zeigt sie
	 * den Warte-Dialog wieder an.
	 */
	@Override
	public void attach(Context context, MyOnAsyncTaskCompletedListener listener) {
		super.attach(context, listener);
		if (getStatus() == Status.RUNNING) {
			showDialog();
		}
	}
	
	
	/** Aufraeumen, der Dialog gehoert zur alten Activity
	 */
	@Override
	public void detach() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.detach();
	}
	
	
	/** Vor dem Start den Warte-Dialog anzeigen
	 */
	@Override
	protected void onPreExecute() {
		showDialog();
	}
	
	
	/** Ein Dialog braucht das Fenster einer Activity; mit dem
	 * Application-Context laeuft der Task ohne Dialog.
	 */
	private void showDialog() {
		if (dialog == null && context instanceof Activity) {
			dialog = MyCountingProgressDialog.showIndeterminate(context, null,
					context.getString(R.string.txt_bittewarten), true);
		}
	}
}
