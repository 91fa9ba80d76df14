package mysore.tourism.travelguide;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.PushService;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mysore.tourism.about.About_Mysore;
import mysore.tourism.accomodation.AccomodationParsingActivity;
import mysore.tourism.aroundmysore.AroundMysoreGalleryActivity;
import mysore.tourism.configuration.Configuration;
import mysore.tourism.disclaimer.Disclaimer_Report_Us;
import mysore.tourism.gallery.GalleryActivity;
import mysore.tourism.inmysore.InMysoreGalleryActivity;
import mysore.tourism.partner.Partner_Us;
import mysore.tourism.restaurants.RestaurantParsingActivity;
import mysore.tourism.suggest.SuggestActivity;
import mysore.tourism.yoga.YogaParsingActivity;

import org.jsoup.Jsoup;

public class HomePage extends Activity implements OnClickListener {

	/**
	 * Fetches and unpacks the data archive in the background while the wait dialog shows, then
	 * cancels the dialog and deletes the archive in onPostExecute.
	 */
	private class ManageProcessAsync extends AsyncTask<Context, Void, Void> {
		Context cnt;

		ProgressDialog downloadDialog;

		public ManageProcessAsync(Context applicationContext) {
			cnt = getApplicationContext();
		}

		@Override
		protected Void doInBackground(Context... arg0) {
			downloadFile(Configuration.ZipDataUrl,
					Configuration.webZipFileName);
			try {
				unzip(Configuration.baseDataPath + Configuration.webZipFileName,
						Configuration.baseDataPath);
			} catch (IOException e) {
				e.printStackTrace();
				// Data left by extraction that stopped partway would pass the next start's size
				// check, so it is removed and the next start fetches the archive again.
				deleteDir(new File(Configuration.baseDataPath + Configuration.dataDir));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			downloadDialog.cancel();
			String filePath = Configuration.baseDataPath + Configuration.webZipFileName;
			File delFile = new File(filePath);
			delFile.delete();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// A dialog window needs the activity, not the application context. The dialog is
			// indeterminate because this task publishes no progress.
			downloadDialog = ProgressDialog
					.show(HomePage.this,
							"",
							"Preparing The App For First Time Use. It Will Take A Minute Or Two. Please Wait...",
							true);
			downloadDialog.show();
			super.onPreExecute();
		}
	}

	Button in;
	Button around;
	Button food;
	Button accomodation;
	Button travel_guide;
	Button gallery;
	Button about;
	Dialog disclaimer_popup, update_popup;

	/**
	 * Static and written by the version-check thread from the store page text, so it stays unset
	 * until that fetch succeeds.
	 */
	public static String appVersion;

	public static String manifestAppVersion;

	/**
	 * Total bytes of all regular files under dir, recursing into subfolders. A folder holding only
	 * empty files or subfolders gives 0, which onCreate treats as having no data.
	 */
	private static long dirSize(File dir) {

		long result = 0;
		final File[] fileList = dir.listFiles();

		if (dir.exists()) {
			result = 0;
			for (int i = 0; i < fileList.length; i++) {
				// Recursive call if it's a directory
				if (fileList[i].isDirectory()) {
					result += dirSize(fileList[i]);
				} else {
					// Sum the file size in bytes
					result += fileList[i].length();
				}
			}
		}

		return result; // return the file size
	}

	/** Deletes dir and everything under it. */
	private static void deleteDir(File dir) {
		final File[] fileList = dir.listFiles();
		if (fileList != null) {
			for (File file : fileList) {
				deleteDir(file);
			}
		}
		dir.delete();
	}

	/**
	 * Requests fileUrl followed by the last name segment of filePath, and writes it to
	 * baseDataPath under that same name; any folder part of filePath is ignored. Example: filePath
	 * "tmp/a.zip" fetches fileUrl + "a.zip" into baseDataPath + "a.zip". IOExceptions are only
	 * printed, and a partly written file can remain; the streams and connection are closed.
	 */
	public static void downloadFile(String fileUrl, String filePath) {
		try {

			File fileDir = new File(filePath);
			URL myFileUrl = new URL(fileUrl + fileDir.getName());

			final HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.addRequestProperty(
					"Accept",
					"image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/msword, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/x-shockwave-flash, */*");
			conn.addRequestProperty("Accept-Language", "en-us,zh-cn;q=0.5");
			conn.addRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.connect();

			final InputStream is = conn.getInputStream();

			final OutputStream os = new FileOutputStream(
					Configuration.baseDataPath + fileDir.getName());
			final byte data[] = new byte[1024];
			int byteReaded = -1;
			// Copies in 1 KB chunks until read returns -1 at end of stream; a short read writes
			// only the bytes it received.
			try {
				byteReaded = is.read(data);
				while (byteReaded != -1) {
					os.write(data, 0, byteReaded);
					byteReaded = is.read(data);
				}
			} finally {
				os.close();
				is.close();
				conn.disconnect();
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	private StartAppAd startAppAd = new StartAppAd(this);

	Handler handler;

	int counter = 0;

	/**
	 * Extracts every entry of zipFile under location, creating folders as needed and overwriting
	 * existing files. Any exception is thrown on to the caller as an IOException, and extraction
	 * may have stopped partway.
	 */
	public static void unzip(final String zipFile, String location)
			throws IOException {
		final byte[] buffer = new byte[1024];
		try {
			// The trailing slash makes location plus an entry name a child path.
			if (!location.endsWith("/")) {
				location = location + "/";
			}

			final File f = new File(location);
			if (!f.isDirectory()) {
				f.mkdirs();
			}
			// The appended separator keeps a sibling such as "/data/appx" from passing the prefix
			// test against "/data/app".
			final String canonicalLocation = f.getCanonicalPath() + File.separator;
			final ZipInputStream zin = new ZipInputStream(
					new BufferedInputStream(new FileInputStream(zipFile),
							1024));
			try {
				ZipEntry ze = null;

				while ((ze = zin.getNextEntry()) != null) {
					final String path = location + ze.getName();
					final File unzipFile = new File(path);

					// skip entries that would land outside the target directory
					if (!unzipFile.getCanonicalPath().startsWith(canonicalLocation)) {
						continue;
					}

					if (ze.isDirectory()) {
						if (!unzipFile.isDirectory()) {
							unzipFile.mkdirs();
						}
					} else {
						// check for and create parent directories if they
						// don't exist
						final File parentDir = unzipFile.getParentFile();
						if (null != parentDir) {
							if (!parentDir.isDirectory()) {
								parentDir.mkdirs();
							}
						}
						// unzip the file
						final FileOutputStream out = new FileOutputStream(
								unzipFile, false);
						final BufferedOutputStream fout = new BufferedOutputStream(
								out, 1024);
						try {
							int size = 0;
							while ((size = zin.read(buffer, 0, buffer.length)) != -1) {
								fout.write(buffer, 0, size);
							}

							zin.closeEntry();
						} finally {
							fout.flush();
							fout.close();
						}
					}
				}
			} finally {
				zin.close();
			}
		} catch (final Exception e) {
			throw new IOException(e);
		}
	}

	File files;

	File[] listFiles;

	WebView app_home;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppSDK.init(this, Configuration.DEVELOPER_ID, Configuration.APP_ID);

		setContentView(R.layout.home);

		// Parse is set up before the push callback and the installation save, which rely on it.
		Parse.initialize(this, Configuration.PARSE_APP_ID, Configuration.PARSE_CLIENT_KEY);

		PushService.setDefaultPushCallback(this, HomePage.class,
				R.drawable.home_icon);
		ParseInstallation.getCurrentInstallation().saveInBackground();

		StartAppAd.showSlider(this);
		StartAppAd.showSplash(this, savedInstanceState,
				new SplashConfig()
						.setTheme(SplashConfig.Theme.ASHEN_SKY)
						.setAppName("Complete Info About Mysore")
						.setLogo(R.drawable.amith_logo)
						.setOrientation(SplashConfig.Orientation.LANDSCAPE));

		easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
															// (required)
				"Homepage", // Event action (required)
				"button_name/id", // Event label
				null) // Event value
				.build());

		// Created on the UI thread, so runnables the check thread posts here run on the UI thread,
		// where the dialog can be built.
		Handler h = new Handler();
		// The store page is fetched on a separate thread because Android forbids network access on
		// the main thread. Any failure, including a missing version element, is swallowed and no
		// prompt is shown.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PackageInfo packageInfo = getPackageManager()
							.getPackageInfo(getPackageName(), 0);
					manifestAppVersion = packageInfo.versionName;
					org.jsoup.Connection con = null;
					org.jsoup.nodes.Document doc = null;

					con = Jsoup.connect(Configuration.playStoreURL).timeout(30000)
							.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
							.referrer("http://www.google.com");

					doc = con.get();
					org.jsoup.nodes.Element version = doc.select("div[itemprop=softwareVersion]")
							.first();
					appVersion = version.ownText();
					// An empty version tells nothing, so no prompt is shown.
					if (appVersion.equals("")) {
						return;
					}
					// Exact string comparison: any difference, even formatting such as "1.0"
					// against "1.0.0", shows the update prompt.
					if (!manifestAppVersion.equals(appVersion)) {
						Log.d("", "App Update Available");
						Runnable r = new Runnable() {

							@Override
							public void run() {
								update_popup = new Dialog(HomePage.this);
								// The no-title feature has to be requested before setContentView
								// or the window rejects it.
								update_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
								update_popup.setContentView(R.layout.app_update);
								final Button ok = update_popup.findViewById(R.id.quit_test_ok);
								Button cancel = update_popup.findViewById(R.id.quit_test_cancel);

								cancel.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										update_popup.dismiss();
									}
								});

								ok.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										update_popup.dismiss();
										Intent intent = new Intent(
												Intent.ACTION_VIEW);

										intent.setData(Uri
												.parse(Configuration.playStoreURL));
										startActivity(intent);

									}
								});

								update_popup.show();
							}

						};
						h.post(r);
					} else
						Log.d("-----------", "App is Up to date");
				} catch (Exception e) {
				}
			}
		});
		t.start();
		in = findViewById(R.id.in);
		around = findViewById(R.id.around);
		food = findViewById(R.id.food);
		accomodation = findViewById(R.id.accomodation);
		travel_guide = findViewById(R.id.travel_guide);
		gallery = findViewById(R.id.gallery);
		about = findViewById(R.id.about);
		handler = new Handler();
		// First-run check: if the data folder is missing, or exists but holds zero bytes, the
		// archive is fetched and unpacked again. In the zero-byte case the folder is deleted
		// first.
		File dataDirExist = new File(Configuration.baseDataPath
				+ Configuration.dataDir);
		if (dataDirExist.exists() && dataDirExist.isDirectory()) {

			long size = dirSize(dataDirExist);
			if (size == 0) {
				dataDirExist.delete();
				ManageProcessAsync myasync = new ManageProcessAsync(this);
				myasync.execute();
			}
		} else {
			ManageProcessAsync myasync = new ManageProcessAsync(
					getApplicationContext());
			myasync.execute();
		}

	}

	/**
	 * Category used for every analytics event sent from this screen.
	 */
	String EVENT_NAME = "HOMEPAGE";

	private EasyTracker easyTracker = null;

	/**
	 * Ad state is forwarded on save and restore, so the ad object keeps its state when the
	 * activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		startAppAd.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		startAppAd.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	/**
	 * The ad sees the back press before the activity handles it.
	 */
	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		return true;
	}

	/**
	 * Returns true for every item, so ids not handled here are still reported as consumed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {

		case R.id.share:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
																// (required)
					"Homepage Share", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Mysore Tourism App : https://play.google.com/store/apps/details?id=mysore.tourism.travelguide");
			startActivity(Intent.createChooser(shareIntent, "Share with"));
			break;
		case R.id.rate:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
																// (required)
					"Homepage Rate", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());
			String url = "https://play.google.com/store/apps/details?id=mysore.tourism.travelguide";
			Intent rate_intent = new Intent(Intent.ACTION_VIEW);
			rate_intent.setData(Uri.parse(url));
			startActivity(rate_intent);
			break;
		
		case R.id.partner_with_us:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
					// (required)
					"Homepage Partner With Us", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());
			Intent aroundAct = new Intent(HomePage.this, Partner_Us.class);
			startActivity(aroundAct);
			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * Each branch logs an analytics event and then opens its screen with FLAG_ACTIVITY_CLEAR_TOP.
	 * If that screen is already in the task, the activities above it are cleared.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.in:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
																// (required)
					"In Mysore Clicked", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());

			Intent mysoreAct = new Intent(HomePage.this,
					InMysoreGalleryActivity.class);
			mysoreAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mysoreAct);
			break;

		case R.id.around:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
																// (required)
					"Around Mysore Clicked", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());

			Intent aroundAct = new Intent(HomePage.this,
					AroundMysoreGalleryActivity.class);
			aroundAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(aroundAct);

			break;

		case R.id.food:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
																// (required)
					"Restuarants Clicked", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());

			Intent foodAct = new Intent(HomePage.this,
					RestaurantParsingActivity.class);
			foodAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(foodAct);
			break;

		case R.id.accomodation:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
																// (required)
					"Accomodation Clicked", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());

			Intent accomodationAct = new Intent(HomePage.this,
					AccomodationParsingActivity.class);
			accomodationAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(accomodationAct);
			break;

			case R.id.yoga:
				easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
						// (required)
						"Yoga Clicked", // Event action (required)
						"button_name/id", // Event label
						null) // Event value
						.build());

				Intent yogaAct = new Intent(HomePage.this,
						YogaParsingActivity.class);
				yogaAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(yogaAct);
				break;

		case R.id.gallery:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
																// (required)
					"Gallery Clicked", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());

			Intent galAct = new Intent(HomePage.this, GalleryActivity.class);
			galAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(galAct);
			break;

		case R.id.suggestion:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
																// (required)
					"Suggestion Clicked", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());

			Intent suggestAct = new Intent(HomePage.this, SuggestActivity.class);
			suggestAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(suggestAct);
			break;

		case R.id.about:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
																// (required)
					"About Mysore Clicked", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());

			Intent aboutMysore = new Intent(HomePage.this, About_Mysore.class);
			aboutMysore.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(aboutMysore);
			break;

		case R.id.disclaimer:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
																// (required)
					"Disclaimer Clicked", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());

			// A new dialog is built on every tap. The title feature is requested before the
			// content is set, as the window requires.
			disclaimer_popup = new Dialog(HomePage.this);
			disclaimer_popup.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);
			disclaimer_popup.setContentView(getLayoutInflater().inflate(
					R.layout.disclaimer_popup, null));
			Button report = disclaimer_popup.findViewById(R.id.disclaimer_report);
			final Button ok = disclaimer_popup.findViewById(R.id.disclaimer_ok);

			report.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event
																		// category
																		// (required)
							"Disclaimer Report Clicked",
							// Event action (required)
							"button_name/id", // Event label
							null) // Event value
							.build());

					disclaimer_popup.dismiss();
					Intent report = new Intent(HomePage.this,
							Disclaimer_Report_Us.class);
					report.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(report);
				}
			});

			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event
																		// category
																		// (required)
							"Disclaimer OK Clicked", // Event action (required)
							"button_name/id", // Event label
							null) // Event value
							.build());

					disclaimer_popup.dismiss();
				}
			});

			disclaimer_popup.show();
			break;

		case R.id.travel_guide:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, // Event category
																// (required)
					"Travel Guide Clicked", // Event action (required)
					"button_name/id", // Event label
					null) // Event value
					.build());

			break;

		}

	}

	/**
	 * activityStart here pairs with activityStop in onStop, so analytics sees when this screen
	 * becomes visible and when it stops being visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
