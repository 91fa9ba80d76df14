/*
 * Loads a Google Maps search for a place's text into a WebView; subclasses only override
 * location() to choose which static text is searched.
 */
package mysore.tourism.inmysore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mysore.tourism.travelguide.R;

/**
 * Shows the place that In_Mysore_Details named on Google Maps.
 */
public class GoogleMapsInActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		WebView map = findViewById(R.id.web);
		map.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, pages the map navigates to load inside this WebView.
		map.setWebViewClient(new WebViewClient());
		// Uri.encode escapes the text, e.g. "Mysore Palace, Mysore" becomes
		// Mysore%20Palace%2C%20Mysore.
		map.loadUrl("https://maps.google.com/maps?q=" + Uri.encode(location()));
	}

	protected String location() {
		return In_Mysore_Details.mapLocation_in;
	}
}
