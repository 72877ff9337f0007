/*
 * Spinner that selects an entry by matching a value instead of a position. setSelectionByItemId
 * compares adapter item ids, while setSelectionByItemValue expects each item to be a HashMap and
 * compares its "key" entry as a string. A value of 0 selects the first entry, and no match leaves
 * the selection unchanged.
 */
package de.daldara.tools.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.util.HashMap;

public class MySpinner extends Spinner {

	public MySpinner(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setSelectionByItemId(long id) {
		if (id != 0) {
	        for (int i = 0; i < getCount(); i++) {
	        	long tmpId = getItemIdAtPosition(i);
	        	if (tmpId == id) {
	                setSelection(i);
	        		break;
	        	}
	        }
		} else {
			// auf Eintrag 0 auswaehlen
			setSelection(0);
		}		
	}

	public void setSelectionByItemValue(long value) {
		if (value != 0) {
			// Example: value 42 matches an item whose "key" entry is "42".
			String id = String.valueOf(value);
	        for (int i = 0; i < getCount(); i++) {
	        	HashMap<String,String> item = (HashMap<String,String>) getItemAtPosition(i); 
	        	
	        	if (id.equals(item.get("key"))) {
	                setSelection(i);
	        		break;
	        	}
	        }
		} else {
			// auf Eintrag 0 auswaehlen
			setSelection(0);
		}
	}
		
}
