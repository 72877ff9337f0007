/*
 * Holds the integer ids the activities share: task ids matched in onAsyncTaskCompleted, and
 * request codes passed to startActivityForResult and checked in onActivityResult.
 */
package de.daldara.gdatagallery.android;

public class Konstanten {

	public static final int ASYNCTASK_DATEIANZEIGEN = 1;

	public static final int ASYNCTASK_DATEILISTE = 2;

	public static final int ASYNCTASK_WEBLINKS = 3;

	public static final int DIALOG_DATEIANZEIGEN = 1;

	public static final int DIALOG_DATEILISTE = 2;

	public final static int DIALOG_PROGRESS_DATEILISTE = 8997;

	public static final int DIALOG_WEBLINKDETAILSBEARBEITEN = 3;

	public static final int DIALOG_WEBLINKS = 4;

	private Konstanten() {
		super();
	}
}
