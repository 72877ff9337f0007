/*
 * Plugs Gdata's URL handling into MyDrawableCache: getFile decodes and re-encodes the url, opens
 * an HTTP GET, and yields null on any failure.
 */
package de.daldara.gdatalibrary.android;

import android.content.Context;

import de.daldara.drawablecache.android.MyDrawableCache;

import java.io.InputStream;

public class GdataDrawableCache extends MyDrawableCache {
	/**
	 * Built without a context, so the context and prefix given to the constructors reach only the
	 * superclass.
	 */
	private Gdata gdata = new Gdata();

	public GdataDrawableCache() {
		super();
	}

	public GdataDrawableCache(Context context, String cachePrefix) {
		super(context, cachePrefix);
	}

	@Override
	public InputStream getFile(String url) {
		return (this.gdata.getFile(url));
	}
}
