package de.daldara.gdatalibrary.android;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The abstraction of a Gdata folder
 * 
 */
public class GdataFolder implements Serializable {
	private static final long serialVersionUID = -5838054147911347178L;
	public static final String TAG = "GDATAFOLDER";
	/**
	 * Empty strings by default, so getters do not return null before the setters run.
	 */
	private String currentUrl = "";
	/**
	 * Null until setFolderEntries is called. The getter returns this same list, so changes made by
	 * callers show up here.
	 */
	private ArrayList<GdataFolderEntry> entries;
	private String name = "";

	/**
	 * @return the currentUrl
	 */
	public String getCurrentUrl() {
		return this.currentUrl;
	}

	/**
	 * @return the entries
	 */
	public ArrayList<GdataFolderEntry> getFolderEntries() {
		return this.entries;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param currentUrlParam
	 *            the currentUrl to set
	 */
	public void setCurrentUrl(String currentUrlParam) {
		this.currentUrl = currentUrlParam;
	}

	/**
	 * @param entriesParam
	 *            the entries to set
	 */
	public void setFolderEntries(ArrayList<GdataFolderEntry> entriesParam) {
		this.entries = entriesParam;
	}

	/**
	 * @param nameParam
	 *            the name to set
	 */
	public void setName(String nameParam) {
		this.name = nameParam;
	}
}
