/*
 * Reuses the restaurant list screen and only points it at yoga.xml, in the constructor.
 */
package mysore.tourism.yoga;

import mysore.tourism.restaurants.RestaurantParsingActivity;

/**
 * Lists the yoga centres of the data folder's yoga.xml.
 */
public class YogaParsingActivity extends RestaurantParsingActivity {

	public YogaParsingActivity() {
		fileName = "yoga.xml";
	}
}
