package de.daldara.gdatalibrary.android;

import android.content.Context;

import de.daldara.filecache.android.MyFileCache;

import java.io.InputStream;

public class GdataFileCache extends MyFileCache {
	/**
	 * A separate Gdata instance per cache, so cookies are not shared with other instances.
	 */
	private Gdata gdata = new Gdata();

	/**
	 * Default constructor
	 */
	public GdataFileCache() {
		super();
	}

	/**
	 * The constructor with the basic settings
	 * 
	 * @param context
	 *            the android context
	 */
	public GdataFileCache(Context context, String cachePrefix) {
		super(context, cachePrefix);
	}

	@Override
	public InputStream getFile(String url) {
		// Null when the fetch fails.
		return (this.gdata.getFile(url));
	}
}
