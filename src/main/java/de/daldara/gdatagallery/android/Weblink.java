/*
 * Row model for the weblink table; the static names are the table and its columns, used by
 * MySQLiteOpenHelper to build SQL and by the screens as the intent-extra key for a row id.
 */
package de.daldara.gdatagallery.android;

public class Weblink {

  public static final String TABLE = "weblink";
  public static final String ID = "_id";
  public static final String LINK = "link";
  public static final String NAME = "name";

  /**
   * 0 marks a link not yet stored.
   */
  private long _id = 0;
  private String link = "";
  private String name = "";

  public final long getId() {
    return _id;
  }

  public final String getLink() {
    return link;
  }

  public final String getName() {
    return name;
  }

  public final void setId(long id) {
    this._id = id;
  }

  public final void setLink(String link) {
    this.link = link;
  }

  public final void setName(String name) {
    this.name = name;
  }
}
