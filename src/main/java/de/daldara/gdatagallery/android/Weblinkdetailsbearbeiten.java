/*
 * Screen for adding a new weblink or editing a stored one, chosen by the Weblink.ID extra: 0 means
 * new, and any other value loads that row into the two text fields. onClickOk writes the trimmed
 * texts back through the shared database helper and closes with RESULT_OK.
 */
package de.daldara.gdatagallery.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import de.daldara.tools.android.MyActivity;
import de.daldara.tools.android.MyActivityInitData;
import de.daldara.tools.android.MyConstants;

import org.apache.commons.lang.StringUtils;

public class Weblinkdetailsbearbeiten extends MyActivity {

  private EditText editTextLink = null;
  private EditText editTextName = null;

  // intern fuer die Verarbeitung
  private long weblink_id = 0;

  @Override
  protected MyActivityInitData onActivityInit() {
    MyActivityInitData activityInitData = new MyActivityInitData();
    if (activityInitData != null) {
      activityInitData.setAppName(getString(R.string.txt_appname));
      activityInitData.setHelpMenuId(R.id.men_hilfe);
      activityInitData.setHelpUrl(MyConstants.HILFE);
      activityInitData.setLayoutId(R.layout.weblinkdetailsbearbeiten);
      activityInitData.setMenuId(R.menu.weblinkdetailsbearbeiten);
    }
    return activityInitData;
  }

  public void onClickOk(View view) {
    // Übernahme
    Weblink weblink = null;
    // For an existing id the row is read again, so if it was deleted in the meantime getWeblink
    // returns null and the screen stays open without saving.
    if (weblink_id == 0) {
      weblink = new Weblink();
    } else {
      weblink = MyApplication.getSqliteOpenHelper().getWeblink(weblink_id);
    }
    if (weblink != null) {
      weblink.setLink(StringUtils.defaultString(editTextLink.getText().toString().trim()));
      weblink.setName(StringUtils.defaultString(editTextName.getText().toString().trim()));
      if (weblink_id == 0) {
        // insertWeblink returns the id SQLite assigned, or -1 if the insert failed.
        weblink_id = MyApplication.getSqliteOpenHelper().insertWeblink(weblink);
      } else {
        MyApplication.getSqliteOpenHelper().updateWeblink(weblink);
      }
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    editTextLink = (EditText) this.findViewById(R.id.et_link);
    editTextName = (EditText) this.findViewById(R.id.et_name);

    // Uebergabeparameter verarbeiten
    Bundle bundle = this.getIntent().getExtras();
    if (bundle != null) {
      // getLong yields 0 when the extra is missing, so such an intent opens an empty new link;
      // with no extras at all the id also stays 0 and no row is loaded.
      weblink_id = bundle.getLong(Weblink.ID);
      // Layout-Vorbereitung
      processLayout();
    }
  }

  private void processLayout() {
    if (weblink_id != 0) {
      Weblink weblink = MyApplication.getSqliteOpenHelper().getWeblink(weblink_id);
      if (weblink != null) {
        editTextLink.setText(StringUtils.defaultString(weblink.getLink()));
        editTextName.setText(StringUtils.defaultString(weblink.getName()));
      }
    }
  }
}
