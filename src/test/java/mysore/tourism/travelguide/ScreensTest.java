/*
 * Each test starts the home screen against the data that WithStandInServer provides (launchHome,
 * follow and tmp come from it), clicks one button, takes the screen passed to follow and checks
 * what it shows, so the expected counts and texts hold only for that data.
 */
package mysore.tourism.travelguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import mysore.tourism.WithStandInServer;
import mysore.tourism.about.About_Mysore;
import mysore.tourism.accomodation.AccomodationParsingActivity;
import mysore.tourism.configuration.Configuration;
import mysore.tourism.gallery.GalleryActivity;
import mysore.tourism.restaurants.RestaurantParsingActivity;
import mysore.tourism.yoga.YogaParsingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends WithStandInServer {

	/**
	 * Each call launches a new HomePage, clicks the given button, and returns the adapter of
	 * R.id.list on the screen that follow returns as the given class.
	 */
	private static ListAdapter listOpenedBy(int button, Class<? extends Activity> screen) {
		HomePage home = launchHome();
		home.findViewById(button).performClick();
		return ((ListView) follow(home, screen).findViewById(R.id.list)).getAdapter();
	}

	@Test
	public void restaurantsAreListedWithAddressAndPhone() {
		ListAdapter list = listOpenedBy(R.id.food, RestaurantParsingActivity.class);
		// Each row is a single string of name, address and phone joined by newlines, so the text,
		// spacing and order must match the data exactly.
		assertEquals(3, list.getCount());
		assertEquals("Palace View Cafe\nSayyaji Rao Road, Mysore\n0821 000 0101", list.getItem(0));
	}

	@Test
	public void accommodationIsListedWithAddressAndPhone() {
		ListAdapter list = listOpenedBy(R.id.accomodation, AccomodationParsingActivity.class);
		assertEquals(2, list.getCount());
		assertEquals("Kukkarahalli Lodge\nKukkarahalli Lake Road, Mysore\n0821 000 0202", list.getItem(1));
	}

	@Test
	public void yogaCentresAreListedWithAddressAndPhone() {
		ListAdapter list = listOpenedBy(R.id.yoga, YogaParsingActivity.class);
		assertEquals(2, list.getCount());
		assertEquals("Gokulam Yoga Shala\nGokulam 3rd Stage, Mysore\n0821 000 0301", list.getItem(0));
	}

	@Test
	public void listWhoseFileIsMissingIsEmpty() {
		// Pointing baseDataPath at the empty temporary folder leaves no data file, and the screen
		// is built on its own without the home page; it must show an empty list rather than fail.
		Configuration.baseDataPath = tmp.getRoot() + "/";
		ListView list = (ListView) Robolectric.buildActivity(RestaurantParsingActivity.class).setup().get()
				.findViewById(R.id.list);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void galleryShowsEveryPicture() {
		HomePage home = launchHome();
		home.findViewById(R.id.gallery).performClick();
		GridView grid = (GridView) follow(home, GalleryActivity.class).findViewById(R.id.grid);
		// A GridView that has not been laid out has no child views, so the shadow is made to
		// create one per adapter item before the children are counted.
		shadowOf(grid).populateItems();

		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < 3; i++) {
			// A non-null drawable on every cell shows that each picture was actually loaded, not
			// just given a cell.
			assertNotNull(((ImageView) grid.getChildAt(i)).getDrawable());
		}
	}

	@Test
	public void aboutPageOpens() throws Exception {
		HomePage home = launchHome();
		home.findViewById(R.id.about).performClick();
		About_Mysore about = follow(home, About_Mysore.class);

		assertEquals("file:///android_asset/about_mysore.html",
				shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadedUrl());
		// The URL check only shows what was requested; opening the asset throws if
		// about_mysore.html is not packaged, which fails the test.
		about.getAssets().open("about_mysore.html").close();
	}
}
