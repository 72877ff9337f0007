package de.daldara.gdatalibrary.android;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

/**
 * The class to abstract the access to a cache for nodes of a gdata library
 * 
 */
public class GdataHierarchieCache {
	/**
	 * The class that abstracts an element of the cache
	 */
	private static class CacheElement {
		private String link = "";
		private String name = "";
		private String previousLink = "";
	}

	/**
	 * Keyed by link, and every element also stores its link. Lookups compare element.link while
	 * scanning all values, so each is linear in size. ConcurrentHashMap rejects null, so adding a
	 * null link throws NullPointerException.
	 */
	private Map<String, CacheElement> cache = new ConcurrentHashMap<String, GdataHierarchieCache.CacheElement>();

	/**
	 * The constructor
	 */
	public GdataHierarchieCache() {
		super();
	}

	/**
	 * The constructor
	 * 
	 * @param context
	 *            unused
	 * @param cachePrefixParam
	 *            unused
	 */
	public GdataHierarchieCache(Context context, String cachePrefixParam) {
		super();
	}

	/**
	 * Add to cache
	 * 
	 * @param linkParam
	 *            the key
	 * @param nameParam
	 *            the name of this node
	 * @param previousLinkParam
	 *            the predecessor
	 * @return true, if the key already exist in the cache and was not inserted
	 */
	public boolean add(String linkParam, String nameParam,
			String previousLinkParam) {
		boolean rc = false;
		// An existing link is left unchanged; its name and predecessor are not updated.
		for (Map.Entry<String, CacheElement> entry : this.cache.entrySet()) {
			CacheElement element = entry.getValue();
			if (StringUtils.equals(element.link, linkParam)) {
				rc = true;
				break;
			}
		}
		if (!rc) {
			CacheElement newElement = new CacheElement();
			newElement.link = linkParam;
			newElement.name = nameParam;
			newElement.previousLink = previousLinkParam;
			this.cache.put(linkParam, newElement);
		}
		return rc;
	}

	/**
	 * Delete all elements of this cache
	 */
	public void clear() {
		this.cache.clear();
	}

	/**
	 * Get the name of this node according to its link
	 * 
	 * @param linkParam
	 *            the link as key
	 * @return the name or an empty string
	 */
	public String getName(String linkParam) {
		String rc = "";
		for (Map.Entry<String, CacheElement> entry : this.cache.entrySet()) {
			CacheElement element = entry.getValue();
			if (StringUtils.equals(element.link, linkParam)) {
				rc = element.name;
				break;
			}
		}
		return rc;
	}

	/**
	 * Get the hierachie for this node
	 * 
	 * @param linkParam
	 *            the link as key
	 * @return the hierarchie in cache or an empty string
	 */
	public String getNameHierarchie(String linkParam) {
		// Builds names from the root down, each followed by "/". For example, root "Music" with
		// child "Rock" gives "Music/Rock/". An unknown link gives "".
		return this.getNameHierarchie(linkParam, "");
	}

	/**
	 * Recursive function to find the hierarchie of this node
	 * 
	 * @param linkParam
	 *            the link in cache
	 * @param formerNamesParam
	 *            the former names of this node
	 * @return the hierarchie
	 */
	private String getNameHierarchie(String linkParam, String formerNamesParam) {
		// The recursion ends at an element with an empty predecessor, or at a predecessor link not
		// in the cache. A chain of previousLink values that loops back recurses until the stack
		// overflows.
		String rc = formerNamesParam;
		for (Map.Entry<String, CacheElement> entry : this.cache.entrySet()) {
			CacheElement element = entry.getValue();
			if (StringUtils.equals(element.link, linkParam)) {
				// we found this node in the cache
				String lastRc = element.name + "/" + formerNamesParam;
				if (StringUtils.isEmpty(element.previousLink)) {
					// root element, so we have to stop here
					rc = lastRc;
				} else {
					// get the predecessor
					rc = this.getNameHierarchie(element.previousLink, lastRc);
				}

				// leav the loop, because we have our information
				break;
			}
		}
		return rc;
	}

	/**
	 * Find the predecessor of this node
	 * 
	 * @param linkParam
	 *            the key in cache
	 * @return the name or an empty string
	 */
	public String getPrevious(String linkParam) {
		// "" for an unknown link. It can also return null if null was stored as the predecessor.
		String rc = "";
		for (Map.Entry<String, CacheElement> entry : this.cache.entrySet()) {
			CacheElement element = entry.getValue();
			if (StringUtils.equals(element.link, linkParam)) {
				rc = element.previousLink;
				break;
			}
		}
		return rc;
	}

	/**
	 * Find a node by its key and set its name
	 * 
	 * @param link
	 *            the key in cache
	 * @param name
	 *            the name to set
	 */
	public void setName(String link, String name) {
		// Does nothing if the link is not cached.
		for (Map.Entry<String, CacheElement> entry : this.cache.entrySet()) {
			CacheElement element = entry.getValue();
			if (StringUtils.equals(element.link, link)) {
				element.name = name;
				break;
			}
		}
	}

	/**
	 * Find a node by its key and set the previos node
	 * 
	 * @param link
	 *            the key in cache
	 * @param previousNode
	 *            the previous link to set
	 */
	public void setPreviousLink(String link, String previousNode) {
		for (Map.Entry<String, CacheElement> entry : this.cache.entrySet()) {
			CacheElement element = entry.getValue();
			if (StringUtils.equals(element.link, link)) {
				element.previousLink = previousNode;
				break;
			}
		}
	}
}
