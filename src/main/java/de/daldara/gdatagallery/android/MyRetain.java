/*
 * Plain holder for a list of folder entries, one selected entry, a folder and a task object,
 * passed around as one value through get and set pairs; every field starts null and no setter
 * checks or copies what it is given.
 */
package de.daldara.gdatagallery.android;

import de.daldara.gdatalibrary.android.GdataFolder;
import de.daldara.gdatalibrary.android.GdataFolderEntry;

import java.util.ArrayList;

public class MyRetain {

  private ArrayList<GdataFolderEntry> entries = null;
  private GdataFolderEntry entry = null;
  private GdataFolder folder = null;
  private Object task = null;

  public ArrayList<GdataFolderEntry> getEntries() {
    return entries;
  }

  public GdataFolderEntry getEntry() {
    return entry;
  }

  public GdataFolder getFolder() {
    return folder;
  }

  public Object getTask() {
    return task;
  }

  public void setEntries(ArrayList<GdataFolderEntry> entries) {
    this.entries = entries;
  }

  public void setEntry(GdataFolderEntry entry) {
    this.entry = entry;
  }

  public void setFolder(GdataFolder folder) {
    this.folder = folder;
  }

  public void setTask(Object task) {
    this.task = task;
  }
}
