/*
 * Holds fixed launch targets for other code to look up. Most entries pair a package name with an
 * activity class name. Some are lists of alternative targets, and some give only a package name.
 * Three entries also carry a web address and a string resource id. Every field is a static final
 * built when the class is initialised.
 */
package app.launcher;

import java.util.List;

import org.nortador.nemo.R;

import kotlin.collections.CollectionsKt;

import app.nortador.ColorSpec;
import specs.PackageSpec;
import specs.WebFallbackSpec;

public abstract class KnownLaunchers {
  public static final ColorSpec DESK_CLOCK = new ColorSpec("com.android.deskclock", "com.android.deskclock.HandleApiCalls");
  public static final ColorSpec NEWLINE_CAST = new ColorSpec("com.displaynote.newlinecast", "com.displaynote.MainActivity");
  /**
   * Both alternatives name the same activity class under different packages, because a component's
   * class name does not have to live under its package name.
   */
  public static final List<ColorSpec> CHROME_LIST = CollectionsKt.listOf(new ColorSpec[]{
      new ColorSpec("com.android.chrome", "com.google.android.apps.chrome.Main"),
      new ColorSpec("org.bromite.chromium", "com.google.android.apps.chrome.Main")
  });
  public static final PackageSpec SYSTEM_UI = new PackageSpec("com.android.systemui");
  /**
   * Holds an empty package name rather than null, so code that reads it gets a PackageSpec object.
   */
  public static final PackageSpec EMPTY_PACKAGE = new PackageSpec("");
  public static final ColorSpec ZLAUNCHER = new ColorSpec("com.hht.zlauncher", "com.hht.zlauncher.activity.MainActivity");
  public static final PackageSpec MTK_TV = new PackageSpec("com.mediatek.wwtv.tvcenter");
  public static final ColorSpec WHITEBOARD = new ColorSpec("tw.com.newline.whiteboard", "tw.com.newline.whiteboard.android.MainActivity");
  public static final ColorSpec ANNOTATION = new ColorSpec("tw.com.newline.annotation", "tw.com.newline.annotation.android.MainActivity");
  /**
   * The activity class is outside the package's own namespace, which Android allows because a
   * component is addressed by package plus full class name.
   */
  public static final ColorSpec WBC_WEB = new ColorSpec("com.example.myapplication", "com.epiphani.WBCAndroidWeb.MainActivity");
  public static final ColorSpec VISUALIZER = new ColorSpec("com.newline.visualizer", "com.newline.visualizer.MainActivity");
  public static final List<ColorSpec> FILE_MANAGERS = CollectionsKt.listOf(new ColorSpec[]{
      new ColorSpec("com.mobisystems.fileman", "com.mobisystems.files.MusicPlayerActivity"),
      new ColorSpec("com.google.android.documentsui", "com.android.documentsui.files.FilesActivity")});
  public static final ColorSpec BROADCAST_APP = new ColorSpec("com.newline.broadcastapp", "com.displaynote.broadcastapp.MainActivity");
  /**
   * GADGETS and GADGETS_ALT hold the same package and class values but are separate objects.
   */
  public static final ColorSpec GADGETS = new ColorSpec("tw.com.newline.gadgets", "tw.com.newline.gadgets.launcher.GadgetsMainActivity");
  /**
   * The arguments are package, activity class, web address, then the string resource id for the
   * error message.
   */
  public static final WebFallbackSpec DRIVE_DOC = new WebFallbackSpec("com.google.android.apps.docs", "com.google.android.apps.docs.drive.startup.StartupActivity", "https://drive.google.com", R.string.google_drive_download_error);
  public static final List<ColorSpec> MARKET_LIST = CollectionsKt.listOf(new ColorSpec[]{
      new ColorSpec("com.personality.recommendation", "se.appland.market.v2.gui.activitys.LaunchActivity"),
      new ColorSpec("com.android.vending", "com.google.android.finsky.activities.MainActivity")
  });
  /**
   * Unlike DRIVE_DOC, this web address carries a path and a query string.
   */
  public static final WebFallbackSpec SHEETS_DOC = new WebFallbackSpec("com.google.android.apps.docs.editors.sheets", "com.google.android.apps.docs.app.NewMainProxyActivity", "https://docs.google.com/spreadsheets/u/0/?ec=asw-sheets-globalnav-signin", R.string.google_sheets_download_error);
  public static final ColorSpec SETTINGS = new ColorSpec("com.android.settings", "com.android.settings.homepage.SettingsHomepageActivity");
  public static final ColorSpec GADGETS_ALT = new ColorSpec("tw.com.newline.gadgets", "tw.com.newline.gadgets.launcher.GadgetsMainActivity");
  public static final WebFallbackSpec EARTH_APP = new WebFallbackSpec("com.google.earth", "com.google.android.apps.earth.EarthActivity", "earth.google.com", R.string.google_earth_download_error);
}
