package de.daldara.tools.android;

/** Globale Konstanten, um die vielen vorkommenden Konstanten nochmal 
 * zentraler anbieten zu koennen, wie sie dann bei weitem sind - daher einfach
 * mal global zusammen gefasst.
 *
 */
public class MyConstants {
	// Diverse Intent-Dialogtypen
	public static final int DIALOG_EINSTELLUNGEN = 10001;
	/**
	 * Request codes for startActivityForResult. They must stay distinct, since
	 * DIALOG_EINSTELLUNGEN alone makes the base activities restart.
	 */
	public static final int DIALOG_HILFE = 10002;
	public static final int DIALOG_IMPRESSUM = 10003;
	public static final int DIALOG_URLBROWSER = 10004;
	// Diverse AsyncTasks
	public static final int ASYNCTASK_BACKUP = 9001;
	public static final int ASYNCTASK_RESTORE = 9002;
	// Diverse Keys fuer die ausgetauschten Daten zwischen den Activities
	public static final String FILE = "FILE";
	public static final String URL = "URL";
	// Allgemeine Hilfeobjekte
	public static final String HILFE = "hilfe";
	public static final String IMPRESSUM = "impressum";
	

	/** Konstruktor, private, da eine Klasse nur Konstanten vorhaelt
	 */
	private MyConstants () {	
	}
}
