/*
 * Checks that choosing help from the options menu of every screen opens MyHelpBrowser on the
 * English help page, and checks the help browser's own menu and how it picks a help file for the
 * current language. helpOn makes the round trip: choose the option, open the browser, check its
 * URL, finish it and return to the screen. helpFile starts the browser directly with a FILE extra
 * and returns the URL it loaded.
 */
package de.daldara.gdatagallery.android;

import static de.daldara.gdatagallery.android.AppTestSupport.chooseOption;
import static de.daldara.gdatagallery.android.AppTestSupport.close;
import static de.daldara.gdatagallery.android.AppTestSupport.open;
import static de.daldara.gdatagallery.android.AppTestSupport.storeWeblink;
import static de.daldara.gdatagallery.android.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import de.daldara.gdatalibrary.android.GdataFolder;
import de.daldara.gdatalibrary.android.GdataFolderEntry;
import de.daldara.tools.android.MyHelpBrowser;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Help on every screen, and the help browser's own menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

  /**
   * The help browser shows a URL, so the test reads the last loaded URL and not page data.
   */
  private static String shown(Activity browser) {
    return shadowOf((WebView) browser.findViewById(R.id.browser)).getLastLoadedUrl();
  }

  /** Chooses help on the screen and checks the help page that comes up, then returns. */
  private static void helpOn(ActivityController<? extends Activity> screen) {
    chooseOption(screen.get(), R.id.men_hilfe);
    ActivityController<MyHelpBrowser> help = open(screen, MyHelpBrowser.class);
    assertEquals("file:///android_asset/hilfe-en/hilfe.html", shown(help.get()));
    // The browser must be finishing before close, because close asserts this.
    help.get().finish();
    close(screen, help);
  }

  private static String helpFile(String file) {
    Intent intent = new Intent().putExtra("FILE", file);
    return shown(Robolectric.buildActivity(MyHelpBrowser.class, intent).setup().get());
  }

  @Test
  public void everyScreenOpensItsHelp() throws Exception {
    // An empty link lets the file list open without any server.
    storeWeblink("Leer", "");
    ActivityController<? extends Activity> list = AppTestSupport.launch();
    helpOn(list);
    tap((Weblinks) list.get(), 0);
    helpOn(open(list, Dateiliste.class));
    chooseOption(list.get(), R.id.men_neuenweblinkregistrieren);
    helpOn(open(list, Weblinkdetailsbearbeiten.class));

    // The viewer is built directly from a folder with one empty entry at position 0, so no folder
    // has to be loaded.
    GdataFolder folder = new GdataFolder();
    folder.setFolderEntries(new ArrayList<GdataFolderEntry>());
    folder.getFolderEntries().add(new GdataFolderEntry());
    Intent picture = new Intent().putExtra("GDATAFOLDER", folder).putExtra("POSITION", 0);
    helpOn(Robolectric.buildActivity(Dateianzeigen.class, picture).setup());
  }

  @Test
  public void helpMenuReportsErrorShowsImprintAndOpensMarket() {
    Intent intent = new Intent().putExtra("FILE", "hilfe");
    ActivityController<MyHelpBrowser> help = Robolectric.buildActivity(MyHelpBrowser.class, intent)
        .setup();

    chooseOption(help.get(), R.id.men_fehlermelden);
    // The error report comes as a chooser that wraps a send intent; the subject and the device and
    // application details are checked inside it.
    Intent chooser = shadowOf(help.get()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    assertEquals(help.get().getString(R.string.txt_fehlermelden),
        mail.getStringExtra(Intent.EXTRA_SUBJECT));
    String report = mail.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(report.contains("Device: Manufacturer "));
    assertTrue(report.contains("Application: Package de.daldara.gdatagallery.android, VersionName 1.0"));

    chooseOption(help.get(), R.id.men_impressum);
    // The imprint opens as a second MyHelpBrowser on impressum.html.
    ActivityController<MyHelpBrowser> imprint = open(help, MyHelpBrowser.class);
    assertEquals("file:///android_asset/hilfe-en/impressum.html", shown(imprint.get()));

    // The market entry starts a view intent whose URI uses the market scheme.
    chooseOption(help.get(), R.id.men_zummarkt);
    Intent market = shadowOf(help.get()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    assertEquals("market", market.getData().getScheme());
  }

  @Test
  @Config(qualifiers = "de")
  public void helpFileFollowsLanguageWithEnglishFallback() {
    assertEquals("file:///android_asset/hilfe-de/hilfe.html", helpFile("hilfe"));
    assertEquals("file:///android_asset/hilfe-en/impressum.html", helpFile("Impressum"));
    assertEquals("file:///android_asset/hilfe-en/myurlbrowser.html",
        helpFile("de.daldara.tools.android.MyUrlBrowser"));
    assertEquals("file:///android_asset/hilfe-en/hilfe.htm", helpFile("Hilfe.htm"));
  }
}
