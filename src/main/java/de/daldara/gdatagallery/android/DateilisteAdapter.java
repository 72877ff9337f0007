/*
 * Fills each row of the folder list. Files show a thumbnail fetched through the app's drawable
 * cache plus their name and modification time; folders show a fixed archive icon. The list given
 * to the constructor is shared with the ArrayAdapter base. add(ArrayList) and clear() change that
 * list in place without notifying, so callers must call notifyDataSetChanged. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package de.daldara.gdatagallery.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.daldara.drawablecache.android.MyImageView;
import de.daldara.gdatalibrary.android.GdataFolderEntry;
import de.daldara.tools.android.MyTools;

import java.util.ArrayList;

public class DateilisteAdapter extends ArrayAdapter<GdataFolderEntry> {

	// Liste mit allen Dateien im Ordner
	private ArrayList<GdataFolderEntry> entries;

	// ID für das Layout, um die einzelnen Dateizeilen anzuzeigen
	private int layout;

	// Standardbild für Ordner
	private Drawable drawableArchive;

	// Felderklasse für alle Dateizeilen im Ordner
	private static class ViewHolder {
		private TextView textViewName;
		private MyImageView imageViewFolder;
		private TextView textViewInhalt;
	}

	// Objekt, um das Layout der Dateizeilen zu erzeugen
	private LayoutInflater layoutInflater;

	public DateilisteAdapter(Context context, int textViewResourceId,
			ArrayList<GdataFolderEntry> entries) {
		super(context, textViewResourceId, entries);
		this.entries = entries;
		this.layout = textViewResourceId;
		// The folder icon is loaded once here and reused for every folder row.
		drawableArchive = context.getResources().getDrawable(
				R.drawable.ic_menu_archive);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends to the shared list and ignores null. The ListView sees the new count only after
	 * notifyDataSetChanged.
	 */
	public void add(ArrayList<GdataFolderEntry> entries) {
		if (entries != null) {
			this.entries.addAll(entries);
		}
	}

	@Override
	public void clear() {
		// Overrides ArrayAdapter.clear without calling it, so no change notification is sent. The
		// same list object may also be held by the activity's entries field and is emptied there
		// too.
		entries.clear();
	}

	/**
	 * Anzahl der Dateien in dem aktuellen Ordner
	 * 
	 * @return Anzahl der Dateien
	 */
	public long getSize() {
		// Returns 0 when no list is set.
		long result = 0;
		if (entries != null) {
			result = entries.size();
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder = null;
		// Only freshly inflated rows get a new ViewHolder; a recycled convertView brings its
		// holder in the tag.
		if (convertView == null) {
			view = layoutInflater.inflate(layout, null);
			if (view != null) {
				viewHolder = new ViewHolder();
				viewHolder.imageViewFolder = (MyImageView) view
						.findViewById(R.id.dateiliste_row_folder);
				viewHolder.textViewInhalt = (TextView) view
						.findViewById(R.id.dateiliste_row_inhalt);
				viewHolder.textViewName = (TextView) view
						.findViewById(R.id.dateiliste_row_name);
				view.setTag(viewHolder);
			}
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// A missing holder or a position outside the list returns the row unchanged.
		if (viewHolder != null && entries != null && position >= 0
				&& position < entries.size()) {
			GdataFolderEntry entry = entries.get(position);
			if (entry != null) {

				// Bei Dateizeile Vorschaubild setzen (wird über den
				// DrawableCache geladen)
				if (entry.getDocType() == GdataFolderEntry.DOCTYPE_BLOB) {
					if (viewHolder.imageViewFolder != null) {
						// The old image is cleared first, so a recycled row does not show another
						// file's thumbnail while the cache fetches the one for the URL set next.
						viewHolder.imageViewFolder.setImageDrawable(null);
						viewHolder.imageViewFolder.setUrl(entry
								.getThumbnailUrl());
						MyApplication.getDrawableCache().fetchDrawable(viewHolder.imageViewFolder);
					}
					if (viewHolder.textViewInhalt != null) {
						viewHolder.textViewInhalt.setText(MyTools
								.formatDatumuhrzeit(entry
										.getLastModifiedMillis()));
					}

					if (viewHolder.textViewName != null) {
						viewHolder.textViewName.setText(entry.getName());
					}
				}

				// Bei Zeile für den Unterordner Standardbild für Ordner
				else if (entry.getDocType() == GdataFolderEntry.DOCTYPE_FOLDER) {
					// Rows of other doc types are not reset and keep a recycled row's
					// old content.
					if (viewHolder.imageViewFolder != null) {
						viewHolder.imageViewFolder.setImageDrawable(drawableArchive);
					}
					if (viewHolder.textViewInhalt != null) {
						// The ".." entry built by DateilisteAsyncTask has only a type and a name,
						// so its date column stays empty.
						String ergebnis = "";
						if (entry.getName().equals("..") == false) {
							ergebnis = MyTools.formatDatumuhrzeit(entry
									.getLastModifiedMillis());
						}
						viewHolder.textViewInhalt.setText(ergebnis);
					}

					if (viewHolder.textViewName != null) {
						viewHolder.textViewName.setText(entry.getName());
					}
				}
			}
		}
		return view;
	}
}
