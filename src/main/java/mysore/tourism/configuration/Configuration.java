/*
 * Holds the app's settings as mutable static fields that screens read when they need them, so
 * changing one, as the tests do, affects every later read. Data paths are built by plain
 * concatenation: baseDataPath, then dataDir, then a file or folder name.
 */
package mysore.tourism.configuration;

import android.os.Environment;

/**
 * The app's settings. The addresses of the app's own server and store page point at this
 * machine, where the stand-in server of stubs/server runs (see the README).
 */
public class Configuration {

	// ad and push ids, read only by the stand-ins in stubs/
	public static String DEVELOPER_ID = "";
	public static String APP_ID = "";
	public static String PARSE_APP_ID = "";
	public static String PARSE_CLIENT_KEY = "";

	/** Folder URL that the data archive is fetched from. */
	public static String ZipDataUrl = "http://localhost:8642/";
	public static String webZipFileName = "MysoreTourism.zip";

	/** Where the archive is saved and unpacked; ends in "/". */
	public static String baseDataPath = Environment.getExternalStorageDirectory().getPath() + "/";
	/** The folder the archive unpacks to, under baseDataPath. */
	public static String dataDir = "MysoreTourism/";

	public static String playStoreURL = "http://localhost:8642/store";

	/** A place picture's extension; it becomes "html" to name the place's page. */
	public static String replaceImageToHtml = "jpg";
	/**
	 * Both asset paths end in a slash, so a page name can be appended directly.
	 */
	public static String inMysoreAssetBasePath = "file:///android_asset/in_mysore/";
	public static String aroundMysoreAssetBasePath = "file:///android_asset/around_mysore/";

	/** Takes the forms' posts. */
	public static String phpPickSuggestionDataString = "http://localhost:8642/suggestions";
}
