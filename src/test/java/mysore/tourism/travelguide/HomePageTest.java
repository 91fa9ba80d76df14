/*
 * Checks HomePage and the screens it opens: its buttons and menu, the analytics logging, the
 * first-run download and unpacking of the data archive, and the store-version check. Data-path
 * tests point Configuration.baseDataPath at an empty temporary folder, so HomePage finds no data
 * and fetches the archive from the server. The version tests change what the server's store page
 * reports: with 1.0 no dialog appears, and with 2.0 the update dialog does.
 */
package mysore.tourism.travelguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mysore.tourism.WithStandInServer;
import mysore.tourism.about.About_Mysore;
import mysore.tourism.accomodation.AccomodationParsingActivity;
import mysore.tourism.aroundmysore.AroundMysoreGalleryActivity;
import mysore.tourism.aroundmysore.Around_Mysore_Details;
import mysore.tourism.configuration.Configuration;
import mysore.tourism.gallery.GalleryActivity;
import mysore.tourism.inmysore.InMysoreGalleryActivity;
import mysore.tourism.inmysore.In_Mysore_Details;
import mysore.tourism.partner.Partner_Us;
import mysore.tourism.restaurants.RestaurantParsingActivity;
import mysore.tourism.suggest.SuggestActivity;
import mysore.tourism.yoga.YogaParsingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class HomePageTest extends WithStandInServer {

	/**
	 * The link that the share text must end with and that rate must open.
	 */
	private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=mysore.tourism.travelguide";

	@Test
	public void appStartsOnTheHomeScreen() {
		HomePage home = launchHome();

		assertFalse(home.isFinishing());
		int[] buttons = { R.id.in, R.id.around, R.id.food, R.id.accomodation, R.id.yoga, R.id.travel_guide,
				R.id.gallery, R.id.suggestion, R.id.about, R.id.disclaimer };
		for (int id : buttons) {
			assertTrue(home.findViewById(id).isShown());
		}
	}

	@Test
	public void eachHomeButtonOpensItsScreen() {
		HomePage home = launchHome();
		// Insertion order keeps the clicks in a fixed sequence; follow after each click consumes
		// that click's intent before the next one.
		Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<Integer, Class<? extends Activity>>();
		screens.put(R.id.in, InMysoreGalleryActivity.class);
		screens.put(R.id.around, AroundMysoreGalleryActivity.class);
		screens.put(R.id.food, RestaurantParsingActivity.class);
		screens.put(R.id.accomodation, AccomodationParsingActivity.class);
		screens.put(R.id.yoga, YogaParsingActivity.class);
		screens.put(R.id.gallery, GalleryActivity.class);
		screens.put(R.id.suggestion, SuggestActivity.class);
		screens.put(R.id.about, About_Mysore.class);

		for (Map.Entry<Integer, Class<? extends Activity>> screen : screens.entrySet()) {
			home.findViewById(screen.getKey()).performClick();
			assertFalse(follow(home, screen.getValue()).isFinishing());
		}

		// Travel guide starts no screen but must still log its click.
		home.findViewById(R.id.travel_guide).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(tracked("action=Travel Guide Clicked"));
	}

	@Test
	public void optionsMenuSharesRatesAndOpensThePartnerForm() {
		HomePage home = launchHome();
		// Set beforehand because the details screens below are built directly, not from a gallery
		// tap that would set these.
		InMysoreGalleryActivity.inMysDesURL = Configuration.inMysoreAssetBasePath + "Mysore_Palace.html";
		AroundMysoreGalleryActivity.aroundMysDesURL = Configuration.aroundMysoreAssetBasePath + "Bandipur.html";
		Activity[] screens = { home, Robolectric.buildActivity(In_Mysore_Details.class).setup().get(),
				Robolectric.buildActivity(Around_Mysore_Details.class).setup().get(),
				Robolectric.buildActivity(SuggestActivity.class).setup().get(),
				Robolectric.buildActivity(Partner_Us.class).setup().get() };

		for (Activity screen : screens) {
			Menu menu = new RoboMenu(screen);
			// The same menu is checked on each screen, so every one must offer share, rate and
			// partner.
			assertTrue(screen.onCreateOptionsMenu(menu));

			screen.onOptionsItemSelected(menu.findItem(R.id.share));
			// Share goes through a chooser that wraps the actual send intent.
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_LINK));

			screen.onOptionsItemSelected(menu.findItem(R.id.rate));
			Intent rate = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, rate.getAction());
			assertEquals(STORE_LINK, rate.getDataString());

			screen.onOptionsItemSelected(menu.findItem(R.id.partner_with_us));
			follow(screen, Partner_Us.class);
		}
	}

	@Test
	public void disclaimerPopupClosesOnOk() {
		HomePage home = launchHome();

		home.findViewById(R.id.disclaimer).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());

		popup.findViewById(R.id.disclaimer_ok).performClick();
		assertFalse(popup.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void analyticsGetsEventsAndScreenStartsAndStops() {
		HomePage home = launchHome();
		assertTrue(tracked("category=HOMEPAGE"));
		assertTrue(tracked("action=Homepage,"));
		assertTrue(tracked("label=button_name/id"));
		assertTrue(tracked("activityStart " + HomePage.class.getName()));

		home.findViewById(R.id.in).performClick();
		assertTrue(tracked("action=In Mysore Clicked,"));

		// Stopping the screen must log both its category and the stop of that activity.
		Robolectric.buildActivity(In_Mysore_Details.class).setup().stop();
		assertTrue(tracked("category=In Mysore Details"));
		assertTrue(tracked("activityStop " + In_Mysore_Details.class.getName()));
	}

	@Test
	public void firstRunDownloadsAndUnpacksTheData() throws Exception {
		// An empty temporary folder has no data, so launching home must start the download.
		Configuration.baseDataPath = tmp.getRoot() + "/";

		List<Runnable> background = new ArrayList<Runnable>();
		// Background tasks are collected here instead of run, so the test decides when the
		// download happens.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		launchHome();
		final Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		// Runs the download and unpacking on the test thread. The dialog stays up because the
		// result has not yet been handed to the main looper.
		background.get(0).run();
		// unpacked in the background, while the wait dialog still shows
		File data = new File(tmp.getRoot(), Configuration.dataDir);
		assertTrue(new File(data, "yoga.xml").length() > 0);
		assertTrue(wait.isShowing());
		// Pumping the main looper delivers the result, which closes the dialog.
		idleUntil(() -> !wait.isShowing());

		assertEquals(3, new File(data, "in_mysore").list().length);
		assertEquals(3, new File(data, "gallery").list().length);
		// The archive file must be removed once it is unpacked.
		assertFalse(new File(tmp.getRoot(), Configuration.webZipFileName).exists());
	}

	@Test
	public void anArchiveCutShortLeavesNoDataAndIsFetchedAgainOnTheNextStart() throws Exception {
		Configuration.baseDataPath = tmp.getRoot() + "/";
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		out.putNextEntry(new ZipEntry(Configuration.dataDir + "yoga.xml"));
		out.write(Files.readAllBytes(new File(DATA, Configuration.dataDir + "yoga.xml").toPath()));
		out.closeEntry();
		// The offset is taken after the first entry closes, so cutting 80 bytes further ends the
		// bytes within the restaurants entry while yoga.xml stays whole.
		int cut = zip.size() + 80; // inside the next entry's data
		out.putNextEntry(new ZipEntry(Configuration.dataDir + "restaurants.xml"));
		out.write(Files.readAllBytes(new File(DATA, Configuration.dataDir + "restaurants.xml").toPath()));
		out.close();
		final byte[] cutShort = Arrays.copyOf(zip.toByteArray(), cut);
		// A plain JDK server on a free port that answers every path with the cut bytes and
		// declares their length, so the HTTP transfer itself completes normally.
		HttpServer broken = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		broken.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, cutShort.length);
			exchange.getResponseBody().write(cutShort);
			exchange.close();
		});
		broken.start();
		String whole = Configuration.ZipDataUrl;
		Configuration.ZipDataUrl = "http://localhost:" + broken.getAddress().getPort() + "/";

		launchHome();
		final Dialog wait = ShadowDialog.getLatestDialog();
		idleUntil(() -> !wait.isShowing());
		broken.stop(0);
		File data = new File(tmp.getRoot(), Configuration.dataDir);
		// Even the complete yoga.xml entry must not leave a data folder behind.
		assertFalse(data.exists());

		// Back on the full archive, the next start must fetch again and unpack restaurants.xml.
		Configuration.ZipDataUrl = whole;
		launchHome();
		final Dialog again = ShadowDialog.getLatestDialog();
		idleUntil(() -> !again.isShowing());
		assertTrue(new File(data, "restaurants.xml").length() > 0);
	}

	@Test
	public void dataFolderOfZeroBytesIsFetchedAgainAndOneWithDataIsLeftAlone() throws Exception {
		Configuration.baseDataPath = tmp.getRoot() + "/";
		File data = new File(tmp.getRoot(), Configuration.dataDir);
		// A data folder holding only an empty file counts as having no data.
		new File(data, "in_mysore").mkdirs();
		new File(data, "in_mysore/Mysore_Palace.jpg").createNewFile();

		launchHome();
		final Dialog wait = ShadowDialog.getLatestDialog();
		// The fetch is shown with a progress dialog.
		assertTrue(wait instanceof ProgressDialog);
		idleUntil(() -> !wait.isShowing());
		assertTrue(new File(data, "in_mysore/Mysore_Palace.jpg").length() > 0);

		ShadowDialog.reset();
		// The sample folder holds real data: no dialog appears, and no archive is written into it.
		Configuration.baseDataPath = DATA.getAbsolutePath() + "/";
		launchHome();
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(new File(DATA, Configuration.webZipFileName).exists());
	}

	@Test
	public void newerStoreVersionShowsTheUpdateDialog() throws Exception {
		// Restarts the server so its store page reports 2.0.
		serve("2.0");

		// Cancel and OK both close the dialog; only OK opens the store URL.
		for (final int button : new int[] { R.id.quit_test_cancel, R.id.quit_test_ok }) {
			ShadowDialog.reset();
			HomePage home = launchHome();
			idleUntil(() -> ShadowDialog.getLatestDialog() != null);
			Dialog update = ShadowDialog.getLatestDialog();
			assertTrue(update.isShowing());

			update.findViewById(button).performClick();
			assertFalse(update.isShowing());
			Intent store = shadowOf(home).getNextStartedActivity();
			if (button == R.id.quit_test_ok) {
				assertEquals(Configuration.playStoreURL, store.getDataString());
			} else {
				assertNull(store);
			}
		}
	}

	@Test
	public void sameStoreVersionShowsNoDialog() throws Exception {
		// Cleared so that the wait below sees the value set again by this launch.
		HomePage.appVersion = null;

		launchHome();
		idleUntil(() -> "1.0".equals(HomePage.appVersion));
		// Extra time and another looper pass let a late dialog appear before the check that none
		// did.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
