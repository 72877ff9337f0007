/*
 * Checks that the launcher screen named in the manifest comes up under the app's title and lists
 * the one stored weblink by its name. It also checks that the preference screen runs through its
 * whole lifecycle when no preferences are stored.
 */
package de.daldara.gdatagallery.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ListActivity;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as Android starts it and shows the stored weblinks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void launcherScreenListsStoredWeblinks() throws Exception {
    // The test application must be the app's own MyApplication, because storeWeblink reaches the
    // database through it.
    assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    // No server is started for this link, since the start screen lists only the name.
    AppTestSupport.storeWeblink("Urlaub", "http://127.0.0.1:8080/f/");

    ListActivity screen = (ListActivity) AppTestSupport.launch().get();

    // The title and the rows are printed to the test output before the assertions.
    System.out.println("Screen: " + screen.getTitle());
    ListAdapter rows = screen.getListView().getAdapter();
    for (int i = 0; i < rows.getCount(); i++) {
      TextView row = (TextView) rows.getView(i, null, screen.getListView());
      System.out.println("  " + row.getText());
    }
    assertEquals("GdataGallery", screen.getTitle().toString());
    assertEquals(1, rows.getCount());
    assertEquals("Urlaub",
        ((TextView) rows.getView(0, null, screen.getListView())).getText().toString());
  }

  @Test
  public void settingsScreenStartsWithoutPreferences() {
    // The test passes if no lifecycle step throws.
    Robolectric.buildActivity(MyPreferenceActivity.class).setup().pause().stop().destroy();
  }
}
