package de.daldara.tools.android;

import android.app.Activity;
import android.preference.PreferenceActivity;

/** Allgemeine Daten, die mit der Instanziierung der Activity bereitgestellt werden
 * muessen.
 *
 */
public class MyActivityInitData {
	// Allgemeine Variablen
	private int helpMenuId = 0;
	/**
	 * Zero ids and null values mean "not set". Layout is skipped when layoutId is 0, the menu when
	 * menuId is not positive, and help when helpUrl is empty.
	 */
	private String helpUrl;
	private int layoutId = 0;
	private int menuId = 0;
	/**
	 * Only takes effect together with a non-null preferenceClass, and is compared before
	 * helpMenuId.
	 */
	private int preferenceMenuId = 0;
	/**
	 * The base activities open MyHelpBrowser for help whatever class is stored here.
	 */
	private Class<? extends Activity> helpClass = null;
	private Class<? extends PreferenceActivity> preferenceClass = null;
	private String appName;
	private String title;
	private int mapId = 0;
	
	
	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}
	
	
	/**
	 * @return the helpClass
	 */
	public Class<? extends Activity> getHelpClass() {
		return helpClass;
	}
	
	
	/**
	 * @return the helpMenuId
	 */
	public int getHelpMenuId() {
		return helpMenuId;
	}

	
	/**
	 * @return the helpUrl
	 */
	public String getHelpUrl() {
		return helpUrl;
	}

	
	/**
	 * @return the layoutId
	 */
	public int getLayoutId() {
		return layoutId;
	}

	
	/**
	 * @return the mapId
	 */
	public int getMapId() {
		return mapId;
	}

	
	/**
	 * @return the menuId
	 */
	public int getMenuId() {
		return menuId;
	}


	/**
	 * @return the preferenceClass
	 */
	public Class<? extends PreferenceActivity> getPreferenceClass() {
		return preferenceClass;
	}


	/**
	 * @return the preferenceMenuId
	 */
	public int getPreferenceMenuId() {
		return preferenceMenuId;
	}


	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}


	/**
	 * @param appName the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}


	/**
	 * @param helpClass the helpClass to set
	 */
	public void setHelpClass(Class<? extends Activity> helpClass) {
		this.helpClass = helpClass;
	}


	/**
	 * @param helpMenuId the helpMenuId to set
	 */
	public void setHelpMenuId(int helpMenuId) {
		this.helpMenuId = helpMenuId;
	}


	/**
	 * @param helpUrl the helpUrl to set
	 */
	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}


	/**
	 * @param layoutId the layoutId to set
	 */
	public void setLayoutId(int layoutId) {
		// For MyExpandableListActivity the layout must contain an ExpandableListView with the id
		// android.R.id.list.
		this.layoutId = layoutId;
	}


	/**
	 * @param mapId the mapId to set
	 */
	public void setMapId(int mapId) {
		this.mapId = mapId;
	}


	/**
	 * @param menuId the menuId to set
	 */
	public void setMenuId(int menuId) {
		// Resource ids are positive, so any value of zero or less leaves the options menu
		// uninflated.
		this.menuId = menuId;
	}


	/**
	 * @param preferenceClass the preferenceClass to set
	 */
	public void setPreferenceClass(
			Class<? extends PreferenceActivity> preferenceClass) {
		this.preferenceClass = preferenceClass;
	}


	/**
	 * @param preferenceMenuId the preferenceMenuId to set
	 */
	public void setPreferenceMenuId(int preferenceMenuId) {
		this.preferenceMenuId = preferenceMenuId;
	}


	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
