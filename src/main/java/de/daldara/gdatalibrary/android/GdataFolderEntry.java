package de.daldara.gdatalibrary.android;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * The abstraction of an entry in a folder
 */
public class GdataFolderEntry implements Serializable {
	/**
	 * Integer codes for getDocType. An entry never given a type keeps 0, which is DOCTYPE_UNKNOWN.
	 */
	public static final int DOCTYPE_BLOB = 1;
	public static final String DOCTYPE_BLOB_STRING = "BLOB";
	public static final int DOCTYPE_FOLDER = 2;
	public static final String DOCTYPE_FOLDER_STRING = "FOLDER";
	public static final int DOCTYPE_UNKNOWN = 0;
	/**
	 * Category codes returned by findMimeType. MIMETYPE_VIDEO is never returned there.
	 */
	public static final int MIMETYPE_AUDIO = 1;
	public static final String MIMETYPE_CSV = "text/csv";
	public static final String MIMETYPE_FLAC = "application/x-flac";
	public static final String MIMETYPE_FOLDER = "application/vnd.google-apps.folder";
	public static final String MIMETYPE_GIF = "image/gif";
	public static final String MIMETYPE_HTML = "text/html";
	public static final int MIMETYPE_IMAGE = 2;
	public static final String MIMETYPE_JAVA = "text/x-java";
	public static final String MIMETYPE_JPEG = "image/jpeg";
	public static final String MIMETYPE_MPEG = "audio/mpeg";
	public static final String MIMETYPE_OGG = "application/ogg";
	public static final String MIMETYPE_PDF = "application/pdf";
	public static final String MIMETYPE_PNG = "image/png";
	public static final int MIMETYPE_TEXT = 3;
	public static final int MIMETYPE_UNDEFINED = 0;
	public static final int MIMETYPE_VIDEO = 4;
	public static final String MIMETYPE_WMA = "audio/x-ms-wma";
	/**
	 * These lists decide each category, so "application/ogg" counts as audio. The folder type is
	 * in no list and maps to MIMETYPE_UNDEFINED.
	 */
	private static final String[] audio = { MIMETYPE_FLAC, MIMETYPE_MPEG,
			MIMETYPE_OGG, MIMETYPE_WMA };
	private static final String[] image = { MIMETYPE_GIF, MIMETYPE_JPEG,
			MIMETYPE_PNG };
	/**
	 * Changing the fields makes previously serialized entries unreadable unless this value is kept
	 * in step.
	 */
	private static final long serialVersionUID = -149549431308230767L;
	public static final String TAG = "GDATAFOLDERENTRY";
	private static final String[] text = { MIMETYPE_CSV, MIMETYPE_HTML,
			MIMETYPE_JAVA };

	/**
	 * Returns a code according to its mimetype
	 * 
	 * @param mimeTypeParam
	 *            the mimetype to analyse
	 * @return the code
	 */
	public static int findMimeType(String mimeTypeParam) {
		// The match is exact and case-sensitive. Null, or a type in no list, gives
		// MIMETYPE_UNDEFINED. Audio is tested before image, and image before text.
		int rc = GdataFolderEntry.MIMETYPE_UNDEFINED;
		if (rc == GdataFolderEntry.MIMETYPE_UNDEFINED) {
			// find audio
			for (int i = 0; i < GdataFolderEntry.audio.length; i++) {
				if (StringUtils.equals(GdataFolderEntry.audio[i], mimeTypeParam)) {
					rc = GdataFolderEntry.MIMETYPE_AUDIO;
					break;
				}
			}
		}
		if (rc == GdataFolderEntry.MIMETYPE_UNDEFINED) {
			// find image
			for (int i = 0; i < GdataFolderEntry.image.length; i++) {
				if (StringUtils.equals(GdataFolderEntry.image[i], mimeTypeParam)) {
					rc = GdataFolderEntry.MIMETYPE_IMAGE;
					break;
				}
			}
		}
		if (rc == GdataFolderEntry.MIMETYPE_UNDEFINED) {
			// find text
			for (int i = 0; i < GdataFolderEntry.text.length; i++) {
				if (StringUtils.equals(GdataFolderEntry.text[i], mimeTypeParam)) {
					rc = GdataFolderEntry.MIMETYPE_TEXT;
					break;
				}
			}
		}
		return rc;
	}

	private String description = "";
	/**
	 * docType and mimeTypeCategory default to 0, the "unknown" and "undefined" codes.
	 */
	private int docType;
	private boolean editable;
	private String iconUrl = "";
	private double importance;
	private long lastModifiedByMeMillis;
	private long lastModifiedMillis;
	private long lastOpenedByMeMillis;
	private String mimeType = "";
	private int mimeTypeCategory;
	private String name = "";
	private String objectId = "";
	private String openUrl = "";
	/**
	 * Gdata.getFolder never sets realUrl, so it stays empty unless a caller sets it.
	 */
	private String realUrl = "";
	private boolean starred;
	private long storageBytesUsed;
	private String thumbnailUrl = "";
	private long version;

	/**
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * @return the docType
	 */
	public int getDocType() {
		return this.docType;
	}

	/**
	 * @return the iconUrl
	 */
	public String getIconUrl() {
		return this.iconUrl;
	}

	/**
	 * @return the importance
	 */
	public double getImportance() {
		return this.importance;
	}

	/**
	 * @return the lastModifiedByMeMillis
	 */
	public long getLastModifiedByMeMillis() {
		return this.lastModifiedByMeMillis;
	}

	/**
	 * @return the lastModifiedMillis
	 */
	public long getLastModifiedMillis() {
		return this.lastModifiedMillis;
	}

	/**
	 * @return the lastOpenedByMeMillis
	 */
	public long getLastOpenedByMeMillis() {
		return this.lastOpenedByMeMillis;
	}

	/**
	 * @return the mimeType
	 */
	public String getMimeType() {
		return this.mimeType;
	}

	/**
	 * @return the mimeTypeCategory
	 */
	public int getMimeTypeCategory() {
		return this.mimeTypeCategory;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @return the objectId
	 */
	public String getObjectId() {
		return this.objectId;
	}

	/**
	 * @return the openUrl
	 */
	public String getOpenUrl() {
		return this.openUrl;
	}

	/**
	 * @return the realUrl
	 */
	public String getRealUrl() {
		return this.realUrl;
	}

	/**
	 * @return the storageBytesUsed
	 */
	public long getStorageBytesUsed() {
		return this.storageBytesUsed;
	}

	/**
	 * @return the thumbnailUrl
	 */
	public String getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	/**
	 * @return the version
	 */
	public long getVersion() {
		return this.version;
	}

	/**
	 * @return the editable
	 */
	public boolean isEditable() {
		return this.editable;
	}

	/**
	 * @return the starred
	 */
	public boolean isStarred() {
		return this.starred;
	}

	/**
	 * @param descriptionParam
	 *            the description to set
	 */
	public void setDescription(String descriptionParam) {
		this.description = descriptionParam;
	}

	/**
	 * @param docTypeParam
	 *            the docType to set
	 */
	public void setDocType(int docTypeParam) {
		this.docType = docTypeParam;
	}

	/**
	 * @param editableParam
	 *            the editable to set
	 */
	public void setEditable(boolean editableParam) {
		this.editable = editableParam;
	}

	/**
	 * @param iconUrlParam
	 *            the iconUrl to set
	 */
	public void setIconUrl(String iconUrlParam) {
		this.iconUrl = iconUrlParam;
	}

	/**
	 * @param importanceParam
	 *            the importance to set
	 */
	public void setImportance(double importanceParam) {
		this.importance = importanceParam;
	}

	/**
	 * @param lastModifiedByMeMillisParam
	 *            the lastModifiedByMeMillis to set
	 */
	public void setLastModifiedByMeMillis(long lastModifiedByMeMillisParam) {
		this.lastModifiedByMeMillis = lastModifiedByMeMillisParam;
	}

	/**
	 * @param lastModifiedMillisParam
	 *            the lastModifiedMillis to set
	 */
	public void setLastModifiedMillis(long lastModifiedMillisParam) {
		this.lastModifiedMillis = lastModifiedMillisParam;
	}

	/**
	 * @param lastOpenedByMeMillisParam
	 *            the lastOpenedByMeMillis to set
	 */
	public void setLastOpenedByMeMillis(long lastOpenedByMeMillisParam) {
		this.lastOpenedByMeMillis = lastOpenedByMeMillisParam;
	}

	/**
	 * @param mimeTypeParam
	 *            the mimeType to set
	 */
	public void setMimeType(String mimeTypeParam) {
		this.mimeType = mimeTypeParam;
	}

	/**
	 * @param mimeTypeCategoryParam
	 *            the mimeTypeCategory to set
	 */
	public void setMimeTypeCategory(int mimeTypeCategoryParam) {
		this.mimeTypeCategory = mimeTypeCategoryParam;
	}

	/**
	 * @param nameParam
	 *            the name to set
	 */
	public void setName(String nameParam) {
		this.name = nameParam;
	}

	/**
	 * @param objectIdParam
	 *            the objectId to set
	 */
	public void setObjectId(String objectIdParam) {
		this.objectId = objectIdParam;
	}

	/**
	 * @param openUrlParam
	 *            the openUrl to set
	 */
	public void setOpenUrl(String openUrlParam) {
		this.openUrl = openUrlParam;
	}

	/**
	 * @param realUrlParam
	 *            the realUrl to set
	 */
	public void setRealUrl(String realUrlParam) {
		this.realUrl = realUrlParam;
	}

	/**
	 * @param starredParam
	 *            the starred to set
	 */
	public void setStarred(boolean starredParam) {
		this.starred = starredParam;
	}

	/**
	 * @param storageBytesUsedParam
	 *            the storageBytesUsed to set
	 */
	public void setStorageBytesUsed(long storageBytesUsedParam) {
		this.storageBytesUsed = storageBytesUsedParam;
	}

	/**
	 * @param thumbnailUrlParam
	 *            the thumbnailUrl to set
	 */
	public void setThumbnailUrl(String thumbnailUrlParam) {
		this.thumbnailUrl = thumbnailUrlParam;
	}

	/**
	 * @param versionParam
	 *            the version to set
	 */
	public void setVersion(long versionParam) {
		this.version = versionParam;
	}
}
