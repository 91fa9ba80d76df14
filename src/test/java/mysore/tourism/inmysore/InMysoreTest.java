package mysore.tourism.inmysore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import mysore.tourism.WithStandInServer;
import mysore.tourism.travelguide.HomePage;
import mysore.tourism.travelguide.R;

import org.junit.Test;

public class InMysoreTest extends WithStandInServer {

	private static final String PAGES = "file:///android_asset/in_mysore/";

	/** Opens In Mysore from the home screen and taps the place at index. */
	private In_Mysore_Details openPlace(int index) {
		HomePage home = launchHome();
		home.findViewById(R.id.in).performClick();
		InMysoreGalleryActivity gallery = follow(home, InMysoreGalleryActivity.class);
		GridView grid = (GridView) gallery.findViewById(R.id.grid);
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(index), index, index);
		return follow(gallery, In_Mysore_Details.class);
	}

	private static String page(In_Mysore_Details details) {
		return shadowOf((WebView) details.findViewById(R.id.in_mys_details)).getLastLoadedUrl();
	}

	private static void swipe(In_Mysore_Details details, float fromX, float fromY, float toX, float toY) {
		WebView web = (WebView) details.findViewById(R.id.in_mys_details);
		long now = SystemClock.uptimeMillis();
		web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void galleryShowsEachPlaceAndOpensItsPage() throws Exception {
		HomePage home = launchHome();
		home.findViewById(R.id.in).performClick();
		InMysoreGalleryActivity gallery = follow(home, InMysoreGalleryActivity.class);
		GridView grid = (GridView) gallery.findViewById(R.id.grid);
		shadowOf(grid).populateItems();

		String[] places = new File(DATA, "MysoreTourism/in_mysore").list();
		assertEquals(places.length, grid.getChildCount());
		for (int i = 0; i < places.length; i++) {
			assertNotNull(((ImageView) grid.getChildAt(i)).getDrawable());
			gallery.getAssets().open("in_mysore/" + InMysoreImageAdapter.imgName.get(i).replace("jpg", "html")).close();
		}

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		In_Mysore_Details details = follow(gallery, In_Mysore_Details.class);
		assertEquals(PAGES + "Mysore_Palace.html", page(details));
	}

	@Test
	public void buttonsStepThroughThePlacesAndWrapAtBothEnds() {
		In_Mysore_Details details = openPlace(2);

		details.findViewById(R.id.in_next).performClick();
		assertEquals(0, InMysoreGalleryActivity.position);
		assertEquals(PAGES + "Chamundi_Hills.html", page(details));

		details.findViewById(R.id.in_prev).performClick();
		assertEquals(2, InMysoreGalleryActivity.position);
		assertEquals(PAGES + "St_Philomenas_Church.html", page(details));

		details.findViewById(R.id.in_prev).performClick();
		assertEquals(PAGES + "Mysore_Palace.html", page(details));
	}

	@Test
	public void sidewaysSwipesStepAndWrapWhileVerticalOnesDoNothing() {
		In_Mysore_Details details = openPlace(0);

		swipe(details, 100, 200, 300, 210);
		assertEquals(2, InMysoreGalleryActivity.position);
		assertEquals(PAGES + "St_Philomenas_Church.html", page(details));

		swipe(details, 300, 200, 100, 190);
		assertEquals(0, InMysoreGalleryActivity.position);

		swipe(details, 300, 200, 100, 190);
		assertEquals(PAGES + "Mysore_Palace.html", page(details));

		swipe(details, 100, 100, 150, 400);
		assertEquals(1, InMysoreGalleryActivity.position);
		assertEquals(PAGES + "Mysore_Palace.html", page(details));
	}

	@Test
	public void mapsButtonShowsThePlaceOnGoogleMaps() {
		In_Mysore_Details details = openPlace(1);

		details.findViewById(R.id.show_maps_in).performClick();
		GoogleMapsInActivity maps = follow(details, GoogleMapsInActivity.class);
		assertEquals("https://maps.google.com/maps?q=" + Uri.encode("Mysore Palace, Mysore, Karnataka"),
				shadowOf((WebView) maps.findViewById(R.id.web)).getLastLoadedUrl());
	}
}
