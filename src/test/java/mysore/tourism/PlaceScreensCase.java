/*
 * Defines the shared Robolectric tests for both place sections. Each concrete subclass fills the
 * protected fields in its constructor and returns its section's static position and imgName. Every
 * test starts from the launched home screen, follows started intents screen by screen, and checks
 * the WebView's last loaded URL. The places array must match the sorted data folder, with three
 * entries, because the wrap checks depend on that length.
 */
package mysore.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import mysore.tourism.travelguide.HomePage;
import mysore.tourism.travelguide.R;

import org.junit.Test;

/**
 * The jobs of In Mysore and Around Mysore, which work alike: a gallery of the data folder's
 * places opens a place's page, whose buttons and swipes step through the places, and whose maps
 * button shows the place on Google Maps. Each part names its screens and views.
 */
public abstract class PlaceScreensCase extends WithStandInServer {

	/**
	 * View ids of the home button, the details WebView, the two step buttons and the maps button,
	 * set by subclasses.
	 */
	protected int homeButton, web, prev, next, maps;
	protected Class<? extends Activity> gallery, details, mapsScreen;
	/** The data folder's and the assets' folder of the places. */
	protected String folder;
	/** The places in the data folder, by name. */
	protected String[] places;
	/** What the maps search for, for places[1]. */
	protected String mapText;

	/**
	 * The section's static tapped index, which the details screen updates as it steps.
	 */
	protected abstract int position();

	protected abstract List<String> imgName();

	private String pageOf(String place) {
		return "file:///android_asset/" + folder + "/" + place + ".html";
	}

	private Activity openGallery() {
		HomePage home = launchHome();
		home.findViewById(homeButton).performClick();
		return follow(home, gallery);
	}

	/** Opens the place at index from the gallery. */
	private Activity openPlace(int index) {
		Activity gallery = openGallery();
		GridView grid = gallery.findViewById(R.id.grid);
		// Robolectric builds no grid children without a layout pass; this creates them so
		// getChildAt works.
		shadowOf(grid).populateItems();
		// The index is passed as both position and id, as a real tap on that cell would pass them.
		grid.performItemClick(grid.getChildAt(index), index, index);
		return follow(gallery, details);
	}

	private String page(Activity details) {
		return shadowOf((WebView) details.findViewById(web)).getLastLoadedUrl();
	}

	/**
	 * Sends only a down and an up 100 ms apart, with no move events in between.
	 */
	private void swipe(Activity details, float fromX, float fromY, float toX, float toY) {
		WebView view = details.findViewById(web);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void galleryShowsEachPlaceAndOpensItsPage() throws Exception {
		Activity gallery = openGallery();
		GridView grid = gallery.findViewById(R.id.grid);
		shadowOf(grid).populateItems();

		// The grid must show one cell per file in the sample data folder.
		assertEquals(new File(DATA, "MysoreTourism/" + folder).list().length, grid.getChildCount());
		for (int i = 0; i < places.length; i++) {
			assertNotNull(((ImageView) grid.getChildAt(i)).getDrawable());
			assertEquals(places[i] + ".jpg", imgName().get(i));
			// Opening the asset throws, and so fails the test, if the place has no page.
			gallery.getAssets().open(folder + "/" + places[i] + ".html").close();
		}

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(pageOf(places[1]), page(follow(gallery, details)));
	}

	@Test
	public void buttonsStepThroughThePlacesAndWrapAtBothEnds() {
		// With three places, next from index 2 wraps to 0, and prev from 0 wraps back to 2.
		Activity details = openPlace(2);

		details.findViewById(next).performClick();
		assertEquals(0, position());
		assertEquals(pageOf(places[0]), page(details));

		details.findViewById(prev).performClick();
		assertEquals(2, position());
		assertEquals(pageOf(places[2]), page(details));

		details.findViewById(prev).performClick();
		assertEquals(pageOf(places[1]), page(details));
	}

	@Test
	public void sidewaysSwipesStepAndWrapWhileVerticalOnesDoNothing() {
		Activity details = openPlace(0);

		// A rightward swipe (x +200, y +10) from index 0 steps back and wraps to 2. Leftward
		// swipes step forward: 2 to 0, then 0 to 1.
		swipe(details, 100, 200, 300, 210);
		assertEquals(2, position());
		assertEquals(pageOf(places[2]), page(details));

		swipe(details, 300, 200, 100, 190);
		assertEquals(0, position());

		swipe(details, 300, 200, 100, 190);
		assertEquals(pageOf(places[1]), page(details));

		// Mostly vertical motion (x +50, y +300) must leave both the index and the page unchanged.
		swipe(details, 100, 100, 150, 400);
		assertEquals(1, position());
		assertEquals(pageOf(places[1]), page(details));
	}

	@Test
	public void mapsButtonShowsThePlaceOnGoogleMaps() {
		Activity details = openPlace(1);

		details.findViewById(maps).performClick();
		Activity map = follow(details, mapsScreen);
		assertEquals("https://maps.google.com/maps?q=" + Uri.encode(mapText),
				shadowOf((WebView) map.findViewById(R.id.web)).getLastLoadedUrl());
	}
}
