package de.daldara.gdatalibrary.android;

import android.content.Context;
import android.util.Log;

import de.daldara.tools.android.MyTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Tools for Gdata
 *
 */
public class Gdata {
	/**
	 * Matches the file entry embedded in the page as JSON text. Group 2 is the download link,
	 * still with JSON-escaped slashes. The reluctant groups stop each value at the next field
	 * name.
	 */
	private static final Pattern patternAudioFile = Pattern
			.compile(
					"\"filename\":\"(.+?)\",\"downloadUrl\":\"(.+?)\",\"sizeInBytes\":(.+?)",
					Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
	/**
	 * The fields must appear in exactly this order, or the entry is not matched at all. getFolder
	 * reads groups 1 to 16 by position. Only the description may be empty. iconUrl and
	 * thumbnailUrl are captured without stripping quotes, so a captured value is either a quoted
	 * string or the bare word null.
	 */
	private static final Pattern patternFolder = Pattern
			.compile(
					"\"description\":\"(.*?)\",\"docType\":\"(.+?)\",\"editable\":(.+?),\"iconUrl\":(.+?),\"importance\":(.+?),\"lastModifiedByMeMillis\":(.+?),\"lastModifiedMillis\":(.+?),\"lastOpenedByMeMillis\":(.+?),\"mimeType\":\"(.+?)\",\"name\":\"(.+?)\",\"objectId\":\"(.+?)\",\"openUrl\":\"(.+?)\",\"starred\":(.+?),\"storageBytesUsed\":(.+?),\"thumbnailUrl\":(.+?),\"version\":(.+?)\\}",
					Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
	private static final Pattern patternImageFile = Pattern
			.compile(
					"<img id=\"texmex-image\" class=\"texmex-image\" src=\"(.+?)\" />",
					Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
	/**
	 * The reluctant group stops at the first " - ", so "<title>Music - Drive</title>" gives
	 * "Music".
	 */
	private static final Pattern patternTitle = Pattern.compile(
			"<title>(.+?) - .*</title>", Pattern.CASE_INSENSITIVE
					| Pattern.MULTILINE | Pattern.DOTALL);
	/**
	 * Every request runs with httpContext, which carries this store, so cookies set by one page
	 * are sent on later requests of the same instance.
	 */
	private BasicCookieStore cookieStore = new BasicCookieStore();
	private BasicHttpContext httpContext = new BasicHttpContext();
	private DefaultHttpClient httpClient;

	/**
	 * Default constructor
	 */
	public Gdata() {
		// Neither the context nor the prefix is read by the constructors.
		this(null, null);
	}

	/**
	 * The constructor with the basic settings
	 * 
	 * @param context
	 *            the android context
	 */
	public Gdata(Context context) {
		this(context, null);
	}

	/**
	 * The constructor with the basic settings
	 * 
	 * @param context
	 *            the android context
	 */
	public Gdata(Context context, String cachePrefix) {
		super();
		if ((this.cookieStore != null) && (this.httpContext != null)) {
			// Bind custom cookieStore to the local context
			this.httpContext.setAttribute(ClientContext.COOKIE_STORE,
					this.cookieStore);
			// The fields are initialised before this check runs. Every constructor ends here, so
			// httpClient is set for all instances.
			this.httpClient = new DefaultHttpClient();
		}
	}

	/**
	 * Find and return the url of the file that is embedded in the page
	 * 
	 * @param urlParam
	 *            the complete url to fragment
	 * @return the prepaired url
	 */
	public String findFile(String urlParam) {
		// Stays empty when the url is empty, the status is not 200, nothing matches, or any
		// exception occurs. All exceptions are swallowed.
		String rc = "";
		if (!StringUtils.isEmpty(urlParam)) {
			try {
				HttpGet httpGet = new HttpGet(urlParam);
				HttpResponse response = this.httpClient.execute(httpGet,
						this.httpContext);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity he = response.getEntity();
					if (he != null) {

						// read the page
						String line = EntityUtils.toString(he, "UTF-8");
						if (!StringUtils.isEmpty(line)) {
							/*
							 * Find the file links inside
							 */
							// see if we found the principal link
							Matcher matcher = Gdata.patternAudioFile
									.matcher(line);
							if (matcher.find()) {
								rc = this.correctHtmlEntities(StringUtils
										.replace(
												StringUtils
														.defaultString(matcher
																.group(2)),
												"\\/", "/"));
							}
							// The image link is tried only when no audio link was found.
							if (StringUtils.isEmpty(rc)) {
								// here not founded. Try to find an image
								matcher = Gdata.patternImageFile.matcher(line);
								if (matcher.find()) {
									rc = this.correctHtmlEntities(StringUtils
											.replace(
													StringUtils
															.defaultString(matcher
																	.group(1)),
													"\\/", "/"));
								}
							}
							if (StringUtils.isEmpty(rc)) {
								Log.d("Gdata.findFile",
										"No audio and no image. What is it: "
												+ urlParam);
							}
						}
					}
				} else {
					// releases the connection for the next request
					httpGet.abort();
				}
			} catch (ClientProtocolException e) {
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			} catch (Exception e) {
			}
		}
		return rc;
	}

	/**
	 * URL-decodes the value and rebuilds it through URI, so characters such as spaces come back
	 * percent-encoded. For example, "a%20b" decodes to "a b" and is returned as "a%20b". A
	 * fragment is dropped. If parsing fails, the value is returned as far as it got: decoded if
	 * decoding succeeded, otherwise unchanged.
	 */
	private String correctHtmlEntities(String urlParam) {
		String rc = urlParam;
		try {
			// Decoding also turns "+" into a space.
			rc = URLDecoder.decode(rc, "UTF-8");

			// try parse this url
			URL oldUrl = new URL(rc);
			String urlHost = oldUrl.getHost();
			String urlPath = oldUrl.getPath();
			int urlPort = oldUrl.getPort();
			String prot = oldUrl.getProtocol();
			String urlQuery = oldUrl.getQuery();
			String urlUserInfo = oldUrl.getUserInfo();
			URI uri = new URI(prot, urlUserInfo, urlHost, urlPort, urlPath,
					urlQuery, null);
			// toASCIIString also percent-encodes non-ASCII characters.
			rc = uri.toASCIIString();
		} catch (MalformedURLException e) {
		} catch (UnsupportedEncodingException e) {
		} catch (URISyntaxException e) {
		} catch (Exception e) {
		}
		return rc;
	}

	/**
	 * Fetch the real file behind this url
	 * 
	 * @param urlParam
	 *            complete url to fragment
	 * @return the file
	 */
	public InputStream getFile(String urlParam) {
		InputStream inputStream = null;
		// The connection uses the corrected url, so characters such as spaces are encoded.
		String result = this.correctHtmlEntities(urlParam);

		if (!StringUtils.isEmpty(result)) {
			try {
				URL url = new URL(result);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				connection.setRequestMethod("GET");
				connection.connect();
				// Null on any failure. The caller owns the stream and has to close it.
				inputStream = connection.getInputStream();
			} catch (MalformedURLException e) {
			} catch (ProtocolException e) {
			} catch (IOException e) {
			} catch (Exception e) {
			}
		}
		return inputStream;
	}

	/**
	 * Fetch the real file behind this url
	 * 
	 * @param urlParam
	 *            complete url to fragment
	 * @return the file
	 */
	public File getFile(String urlParam, File outputFile) {
		File rc = null;
		if (!StringUtils.isEmpty(urlParam)) {
			try {
				URL url = new URL(urlParam);
				// Connect and read timeouts are 3000 ms each. Only an IOException is caught, and
				// then null is returned.
				FileUtils.copyURLToFile(url, outputFile, 3000, 3000);
				rc = outputFile;
			} catch (IOException e) {
			}
		}
		return rc;
	}

	/**
	 * Fetch and parse the folder page
	 * 
	 * @param urlParam
	 *            the complete url to fragment
	 * @return the folder
	 */
	public GdataFolder getFolder(String urlParam) {
		// The MIMETYPE_UNDEFINED filter keeps every entry.
		return this.getFolder(urlParam, null, null, GdataFolderEntry.MIMETYPE_UNDEFINED);
	}

	/**
	 * Fetch and parse the folder page
	 * 
	 * @param urlParam
	 *            the complete url to fragment
	 * @return the folder
	 */
	public GdataFolder getFolder(String urlParam, int mimeTypeParam) {
		return this.getFolder(urlParam, null, null, mimeTypeParam);
	}

	/**
	 * Fetch and parse the folder page
	 * 
	 * @param urlParam
	 *            the complete url to fragment
	 * @param optNotContainsParam
	 *            don't add an entry, if this value is included in the name
	 * @param optContainsParam
	 *            the name should only be added to the list if this string is
	 *            included
	 * @param leaveOutByMimeTypeParam
	 *            leav out all entries if they have notthe mime type
	 * @return the folder
	 */
	public GdataFolder getFolder(String urlParam, String optNotContainsParam,
			String optContainsParam, int leaveOutByMimeTypeParam) {
		// Null when the url is empty, the request fails, the status is not 200, or there is no
		// entity. A page without matches gives a folder with an empty list.
		GdataFolder rc = null;
		if (!StringUtils.isEmpty(urlParam)) {
			try {
				// Prepare a request object
				HttpGet httpGet = new HttpGet(urlParam);

				// Execute the request
				HttpResponse response = this.httpClient.execute(httpGet,
						this.httpContext);

				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity he = response.getEntity();
					if (he != null) {
						// prepare return
						GdataFolder folder = new GdataFolder();
						ArrayList<GdataFolderEntry> entries = new ArrayList<GdataFolderEntry>();
						// rc is set only after the whole body is read and parsed. If that
						// throws, null is returned and no partial folder.
						if ((folder != null) && (entries != null)) {
							folder.setFolderEntries(entries);
							folder.setCurrentUrl(urlParam);

							// read the page
							String line = EntityUtils.toString(he, "UTF-8");
							if (!StringUtils.isEmpty(line)) {
								/*
								 * Find the links inside
								 */

								// see if we found the principal link
								Matcher matcher = Gdata.patternTitle
										.matcher(line);
								if (matcher.find()) {
									// get name of the folder
									folder.setName(StringUtils
											.defaultString(matcher.group(1)));
								}
								matcher = Gdata.patternFolder.matcher(line);
								while (matcher.find()) {
									// analyse this row
									String docType = StringUtils
											.defaultString(matcher.group(2));
									String iconUrl = this
											.correctHtmlEntities(StringUtils
													.replace(
															StringUtils
																	.defaultString(matcher
																			.group(4)),
															"\\/", "/"));
									String mimeType = this
											.correctHtmlEntities(StringUtils
													.replace(
															StringUtils
																	.defaultString(matcher
																			.group(9)),
															"\\/", "/"));
									int mimeTypeCategory = GdataFolderEntry
											.findMimeType(mimeType);
									// The name is plain text in the page, so "%" and "+" stay.
									String name = StringUtils.defaultString(StringUtils
											.trim(matcher.group(10)));
									String openUrl = this
											.correctHtmlEntities(StringUtils
													.replace(
															StringUtils
																	.defaultString(matcher
																			.group(12)),
															"\\/", "/"));
									String thumbnailUrl = this
											.correctHtmlEntities(StringUtils
													.replace(
															StringUtils
																	.defaultString(matcher
																			.group(15)),
															"\\/", "/"));

									// determine, if the entry should be added
									boolean jaAddIt = true;
									// The checks are exclusive, applied in this order: excluded
									// text, required text, then the mime filter. MIMETYPE_AUDIO keeps
									// only audio, MIMETYPE_IMAGE only images, and folders always pass
									// both. Any other value applies no mime filter.
									if (!StringUtils.isEmpty(optNotContainsParam)
											&& StringUtils.contains(name,
													optNotContainsParam)) {
										// regard the name with not contains
										jaAddIt = false;
									} else if (!StringUtils.isEmpty(optContainsParam)
											&& !StringUtils.contains(name,
													optContainsParam)) {
										// regard the name with contains
										jaAddIt = false;
									} else if ((leaveOutByMimeTypeParam == GdataFolderEntry.MIMETYPE_AUDIO)
											&& (!StringUtils.equals(docType,
													GdataFolderEntry.DOCTYPE_FOLDER_STRING) && (mimeTypeCategory != GdataFolderEntry.MIMETYPE_AUDIO))) {
										// regard the mimetype
										jaAddIt = false;
									} else if ((leaveOutByMimeTypeParam == GdataFolderEntry.MIMETYPE_IMAGE)
											&& (!StringUtils.equals(docType,
													GdataFolderEntry.DOCTYPE_FOLDER_STRING) && (mimeTypeCategory != GdataFolderEntry.MIMETYPE_IMAGE))) {
										// regard the mimetype
										jaAddIt = false;
									}

									if (jaAddIt) {
										GdataFolderEntry einTrack = new GdataFolderEntry();
										einTrack.setDescription(StringUtils
												.defaultString(matcher
														.group(1)));
										// A docType other than BLOB or FOLDER leaves the entry at
										// 0 (DOCTYPE_UNKNOWN).
										if (StringUtils.equals(docType,
												GdataFolderEntry.DOCTYPE_BLOB_STRING)) {
											einTrack.setDocType(GdataFolderEntry.DOCTYPE_BLOB);
										} else if (StringUtils.equals(docType,
												GdataFolderEntry.DOCTYPE_FOLDER_STRING)) {
											einTrack.setDocType(GdataFolderEntry.DOCTYPE_FOLDER);
										}
										String val = StringUtils
												.defaultString(matcher.group(3));
										// Only the literal "true" sets the flag; any other text
										// leaves it false.
										if (StringUtils.equals(val, "true")) {
											einTrack.setEditable(true);
										}
										// A bare JSON null is captured as the text "null" and is
										// stored as null.
										if ((!StringUtils.isEmpty(iconUrl))
												&& StringUtils.contains(
														iconUrl, "null")) {
											iconUrl = null;
										}
										// Removes the quotes the pattern left around the captured
										// value.
										einTrack.setIconUrl(StringUtils.strip(
												iconUrl, "\""));
										einTrack.setImportance(MyTools
												.toDouble(matcher.group(5)));
										einTrack.setLastModifiedByMeMillis(MyTools
												.toLong(matcher.group(6)));
										einTrack.setLastModifiedMillis(MyTools
												.toLong(matcher.group(7)));
										einTrack.setLastOpenedByMeMillis(MyTools
												.toLong(matcher.group(8)));
										einTrack.setMimeType(mimeType);
										einTrack.setMimeTypeCategory(mimeTypeCategory);
										einTrack.setName(name);
										einTrack.setObjectId(StringUtils
												.defaultString(matcher
														.group(11)));
										einTrack.setOpenUrl(openUrl);
										val = StringUtils.defaultString(matcher
												.group(13));
										if (StringUtils.equals(val, "true")) {
											einTrack.setStarred(true);
										}
										einTrack.setStorageBytesUsed(MyTools
												.toLong(matcher.group(14)));
										if ((!StringUtils.isEmpty(thumbnailUrl))
												&& StringUtils.contains(
														thumbnailUrl, "null")) {
											thumbnailUrl = null;
										} else {
											if (StringUtils.contains(
													thumbnailUrl, "={size}")) {
												thumbnailUrl = StringUtils
														.remove(thumbnailUrl,
																"={size}");
											}
										}
										// Decoded and re-encoded again now that the quotes are
										// gone.
										einTrack.setThumbnailUrl(this
												.correctHtmlEntities(StringUtils
														.strip(thumbnailUrl,
																"\"")));
										einTrack.setVersion(MyTools
												.toLong(matcher.group(16)));
										// Inserting at index 0 reverses the page order: page order
										// A, B, C gives the list C, B, A.
										entries.add(0, einTrack);
									}
								}
							}
							// and return
							rc = folder;
						}
					}
				} else {
					// releases the connection for the next request
					httpGet.abort();
				}
			} catch (ClientProtocolException e) {
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
			catch (Exception e) {
			}
		}
		return rc;
	}
}
