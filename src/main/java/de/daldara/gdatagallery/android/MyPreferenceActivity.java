package de.daldara.gdatagallery.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import java.util.Locale;

public class MyPreferenceActivity extends PreferenceActivity implements
    SharedPreferences.OnSharedPreferenceChangeListener {

  public static boolean DEBUG = false;

  private static Locale locale = null;
  private static String localeCountry = "";
  private static String localeLanguage = "";

  /**
   * Sets the static DEBUG flag, the locale and its strings. Call it before reading them; until
   * then they hold false, null and "".
   */
  public static void createSettings(Context context) {
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      // DEBUG follows the manifest's debuggable flag. If the package lookup fails, it keeps its
      // previous value.
      DEBUG = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    } catch (PackageManager.NameNotFoundException nnfe) {
      // Ignorieren
    }
    locale = Locale.getDefault();
    localeLanguage = (locale.getLanguage() != null ? locale.getLanguage() : "en");
    localeCountry = (locale.getCountry() != null ? locale.getCountry() : "US");
  }

  public static Locale getLocale() {
    return locale;
  }

  public static String getLocaleCountry() {
    return localeCountry;
  }

  public static String getLocaleLanguage() {
    return localeLanguage;
  }

  private PreferenceScreen preferenceScreen = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // No preferences are added, so the screen starts empty; it gives access to the shared
    // preferences.
    setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    preferenceScreen = getPreferenceScreen();
  }

  @Override
  protected void onDestroy() {
    // The locale and its strings are read again on close, so later readers see the current default
    // locale.
    locale = Locale.getDefault();
    localeLanguage = (locale.getLanguage() != null ? locale.getLanguage() : "en");
    localeCountry = (locale.getCountry() != null ? locale.getCountry() : "US");
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // This undoes the registration from onResume, so the listener is only active while the screen
    // is resumed. It needs preferenceScreen from onCreate.
    preferenceScreen.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    preferenceScreen.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
  }
}
