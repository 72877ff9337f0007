package de.daldara.gdatagallery.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import de.daldara.drawablecache.android.MyImageView;
import de.daldara.gdatalibrary.android.GdataFolderEntry;

import java.util.ArrayList;

/**
 * Adapter für die Gallery: ein Vorschaubild je Datei, das Ordnerbild je
 * Unterordner
 */
public class DateianzeigenAdapter extends BaseAdapter {

	// Kantenlänge eines Vorschaubildes in Pixeln
	private static final int GROESSE = 96;

	// Context für die Bildansichten
	private Context context;

	// Liste mit allen Dateien im Ordner
	private ArrayList<GdataFolderEntry> entries;

	public DateianzeigenAdapter(Context context,
			ArrayList<GdataFolderEntry> entries, String appName) {
		super();
		this.context = context;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyImageView imageView;
		if (convertView instanceof MyImageView) {
			imageView = (MyImageView) convertView;
		} else {
			imageView = new MyImageView(context);
			imageView.setLayoutParams(new Gallery.LayoutParams(GROESSE, GROESSE));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		GdataFolderEntry entry = entries.get(position);
		// Wie in DateilisteAdapter: das Bild erst leeren, dann über den
		// DrawableCache laden
		if (entry.getDocType() == GdataFolderEntry.DOCTYPE_BLOB) {
			imageView.setImageDrawable(null);
			imageView.setUrl(entry.getThumbnailUrl());
			MyApplication.getDrawableCache().fetchDrawable(imageView);
		} else {
			imageView.setUrl(null);
			imageView.setImageResource(R.drawable.ic_menu_archive);
		}
		return imageView;
	}
}
