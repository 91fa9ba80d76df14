/*
 * Reuses the restaurant list screen unchanged and only points it at accomodation.xml, set in the
 * constructor before onCreate reads fileName.
 */
package mysore.tourism.accomodation;

import mysore.tourism.restaurants.RestaurantParsingActivity;

/**
 * Lists the accommodation of the data folder's accomodation.xml.
 */
public class AccomodationParsingActivity extends RestaurantParsingActivity {

	public AccomodationParsingActivity() {
		fileName = "accomodation.xml";
	}
}
