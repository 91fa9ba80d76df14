/*
 * Reuses the parent map screen and only changes which static place text it searches for; that text
 * is read once, in onCreate.
 */
package mysore.tourism.aroundmysore;

import mysore.tourism.inmysore.GoogleMapsInActivity;

/**
 * Shows the place that Around_Mysore_Details named on Google Maps.
 */
public class GoogleMapsAroundActivity extends GoogleMapsInActivity {

	@Override
	protected String location() {
		return Around_Mysore_Details.mapLocation_around;
	}
}
