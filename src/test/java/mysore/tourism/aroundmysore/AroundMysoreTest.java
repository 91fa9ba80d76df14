/*
 * Runs the shared place tests on the around-Mysore screens. It wires in their view ids and
 * classes, the three sample places in sorted order, and the map text expected for the second of
 * them, Srirangapatna.
 */
package mysore.tourism.aroundmysore;

import java.util.List;

import mysore.tourism.PlaceScreensCase;
import mysore.tourism.travelguide.R;

public class AroundMysoreTest extends PlaceScreensCase {

	public AroundMysoreTest() {
		homeButton = R.id.around;
		gallery = AroundMysoreGalleryActivity.class;
		details = Around_Mysore_Details.class;
		web = R.id.around_mys_details;
		prev = R.id.around_prev;
		next = R.id.around_next;
		maps = R.id.show_maps_around;
		mapsScreen = GoogleMapsAroundActivity.class;
		folder = "around_mysore";
		places = new String[] { "Bandipur", "Srirangapatna", "Talakadu" };
		mapText = "Srirangapatna, Karnataka, India";
	}

	@Override
	protected int position() {
		return AroundMysoreGalleryActivity.position;
	}

	@Override
	protected List<String> imgName() {
		return AroundMysoreImageAdapter.imgName;
	}
}
