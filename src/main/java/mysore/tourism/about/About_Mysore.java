/*
 * Loads a page bundled in the app's assets into the web layout's WebView once, when the screen is
 * created.
 */
package mysore.tourism.about;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import mysore.tourism.travelguide.R;

/**
 * Shows the about page of the app's assets.
 */
public class About_Mysore extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		WebView about = findViewById(R.id.web);
		about.loadUrl("file:///android_asset/about_mysore.html");
	}
}
