/*
 * Runs the shared place tests on the in-Mysore screens. The places must be listed in the order the
 * adapter sorts the data folder, and mapText is what the details screen searches for
 * Mysore_Palace, the place at index 1.
 */
package mysore.tourism.inmysore;

import java.util.List;

import mysore.tourism.PlaceScreensCase;
import mysore.tourism.travelguide.R;

public class InMysoreTest extends PlaceScreensCase {

	public InMysoreTest() {
		homeButton = R.id.in;
		gallery = InMysoreGalleryActivity.class;
		details = In_Mysore_Details.class;
		web = R.id.in_mys_details;
		prev = R.id.in_prev;
		next = R.id.in_next;
		maps = R.id.show_maps_in;
		mapsScreen = GoogleMapsInActivity.class;
		folder = "in_mysore";
		places = new String[] { "Chamundi_Hills", "Mysore_Palace", "St_Philomenas_Church" };
		mapText = "Mysore Palace, Mysore, Karnataka";
	}

	@Override
	protected int position() {
		return InMysoreGalleryActivity.position;
	}

	@Override
	protected List<String> imgName() {
		return InMysoreImageAdapter.imgName;
	}
}
