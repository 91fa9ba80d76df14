/*
 * Shows the HTML description page for one place from the around-Mysore gallery in a full-screen
 * WebView and lets the user step to the previous or next place with buttons or a horizontal swipe.
 * Which place is shown lives in static state owned by AroundMysoreGalleryActivity: position
 * indexes into AroundMysoreImageAdapter.imgName, and aroundMysDesURL holds the page URL. Each step
 * moves position, wraps it at either end, rebuilds the URL from the image name and loads it. Each
 * step, map request and menu action also sends an analytics event. The maps button turns the
 * current URL into a place name and opens the map screen.
 */
package mysore.tourism.aroundmysore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import mysore.tourism.configuration.Configuration;
import mysore.tourism.partner.Partner_Us;
import mysore.tourism.travelguide.R;

public class Around_Mysore_Details extends Activity{

	WebView details;
	/**
	 * Set by mapsButtonClicked just before the map activity starts. It is a public static field
	 * rather than an intent extra, so it holds the most recent place until the next click
	 * overwrites it.
	 */
	public static String mapLocation_around;
	Button maps,next,prev;
	/**
	 * Assigned in onCreate and used by every handler below, so none of them may run before
	 * onCreate.
	 */
	private EasyTracker easyTracker = null;
	/***** analytics ******/
	String EVENT_NAME="Around Mysore Details";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)  
	{
		super.onCreate(savedInstanceState);  

		// Window features must be requested before setContentView, otherwise the framework throws.
		// That is why this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The ad SDK is initialised here, before showSlider displays an ad on this screen.
		StartAppSDK.init(Around_Mysore_Details.this, Configuration.DEVELOPER_ID, Configuration.APP_ID);
		setContentView(R.layout.around_mysore_details);
		StartAppAd.showSlider(this);
		/***** analytics ******/
		easyTracker = EasyTracker.getInstance(this);
		// One event is sent each time the screen is created, separate from the per-place events
		// sent when the user steps between places.
		easyTracker.send(MapBuilder
				.createEvent(EVENT_NAME, "Around Mysore Details",
						"button_name/id", null).build());

		details = findViewById(R.id.around_mys_details);

		//to enable javascript
		details.getSettings().setJavaScriptEnabled(true);

		//to store local storage in cache and offline datas
		details.getSettings().setDatabaseEnabled(true);
		details.getSettings().setDomStorageEnabled(true);

		//do not load pages from the cache
		details.getSettings().setAppCacheEnabled(true);
		details.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		//to block loads from the network
		details.getSettings().setBlockNetworkLoads(true);
		// With a WebViewClient set, links tapped in the page load inside this WebView instead of
		// being handed to another app.
		details.setWebViewClient(new WebViewClient());
		details.setWebChromeClient(new WebChromeClient());
		// Together with the wide viewport, this zooms the page out so its full width fits the
		// screen.
		details.getSettings().setLoadWithOverviewMode(true);
		details.getSettings().setUseWideViewPort(true);
		// Loads whatever URL the gallery or a previous visit to this screen last stored, so that
		// field must already be set when the screen opens.
		details.loadUrl(
				AroundMysoreGalleryActivity.aroundMysDesURL);

		//swipe the webview left or right to move between places
		details.setOnTouchListener(new View.OnTouchListener(){
			// Filled on ACTION_DOWN and read on ACTION_UP. The comparison therefore always uses
			// the start point of the current gesture.
			float oldTouchValueX, oldTouchValueY;

			public boolean onTouch(View v, MotionEvent event)
			{  
				String imageClicked;

				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					oldTouchValueX = event.getX();
					oldTouchValueY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					float currentX = event.getX();
					float currentY = event.getY();

					String imageName;

					// A gesture counts as horizontal only when the X distance beats the Y
					// distance. For example, down at (300,500) and up at (100,520) gives 200
					// against 20, so it is a swipe. Equal X values match neither branch below and
					// change nothing.
					if(Math.abs(oldTouchValueX- currentX) > Math.abs(oldTouchValueY
							- currentY)){
						// Finger moved right: step back. This repeats previousButtonClicked,
						// including the wrap to the last name.
						if (oldTouchValueX < currentX){
							AroundMysoreGalleryActivity.position--;
							if(AroundMysoreGalleryActivity.position >= 0){
								imageName = (AroundMysoreImageAdapter.imgName.get
										(AroundMysoreGalleryActivity.position)).toString();
								easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Place Details  " +imageName,
										"button_name/id", null).build());
								imageClicked = imageName.replace(Configuration.replaceImageToHtml, "html");
								AroundMysoreGalleryActivity.aroundMysDesURL = Configuration.aroundMysoreAssetBasePath
										+ imageClicked;
								details.loadUrl(AroundMysoreGalleryActivity.aroundMysDesURL);
							}
							else{
								// Wraps from before the first place to the last one. This assumes
								// imgName is non-empty, since an empty list would leave position
								// at -1.
								AroundMysoreGalleryActivity.position =
										AroundMysoreImageAdapter.imgName.size() - 1;
								imageName = (AroundMysoreImageAdapter.imgName.get
										(AroundMysoreGalleryActivity.position)).toString();
								easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Place Details  " +imageName,
										"button_name/id", null).build());
								imageClicked = imageName.replace(Configuration.replaceImageToHtml, "html");
								AroundMysoreGalleryActivity.aroundMysDesURL = Configuration.aroundMysoreAssetBasePath	
										+ imageClicked;
								details.loadUrl(AroundMysoreGalleryActivity.aroundMysDesURL);
							}
						}
						// Finger moved left: step forward. This repeats nextButtonClicked,
						// including the wrap to index 0.
						if (oldTouchValueX > currentX){
							AroundMysoreGalleryActivity.position++;
							if(AroundMysoreGalleryActivity.position
									<= AroundMysoreImageAdapter.imgName.size() - 1){
								imageName = (AroundMysoreImageAdapter.imgName.get
										(AroundMysoreGalleryActivity.position)).toString();
								easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Place Details  " +imageName,
										"button_name/id", null).build());
								imageClicked = imageName.replace(Configuration.replaceImageToHtml, "html");
								AroundMysoreGalleryActivity.aroundMysDesURL = Configuration.aroundMysoreAssetBasePath
										+ imageClicked;
								details.loadUrl(AroundMysoreGalleryActivity.aroundMysDesURL);
							}
							else{
								AroundMysoreGalleryActivity.position = 0;
								imageName = (AroundMysoreImageAdapter.imgName.get
										(AroundMysoreGalleryActivity.position)).toString();
								easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Place Details  " +imageName,
										"button_name/id", null).build());
								imageClicked = imageName.replace(Configuration.replaceImageToHtml, "html");
								AroundMysoreGalleryActivity.aroundMysDesURL = Configuration.aroundMysoreAssetBasePath
										+ imageClicked;
								details.loadUrl(AroundMysoreGalleryActivity.aroundMysDesURL);
							}
						}
					}
					else {
						if (oldTouchValueY < currentY){

						}
						if(oldTouchValueY > currentY){  

						}
					}
					break;
				}
				// Returning false leaves the event unconsumed, so the WebView still scrolls and
				// handles taps in the page.
				return false;
			}
		});     
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_activity_actions, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		// Sends plain text holding the store link through the system chooser, so the user picks
		// the app to share with.
		case R.id.share:

			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Details Share",
					"button_name/id", null).build());

			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_TEXT,
					"Mysore Tourism App : https://play.google.com/store/apps/details?id=mysore.tourism.travelguide");
			startActivity(Intent.createChooser(intent, "Share with")); 
			return true;
		// ACTION_VIEW on the store URL lets the system open whichever app handles that link.
		case R.id.rate:

			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Details Rate",
					"button_name/id", null).build());

			String url = "https://play.google.com/store/apps/details?id=mysore.tourism.travelguide";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			return true;


		case R.id.partner_with_us:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Details Partner With Us",
					"button_name/id", null).build());
			Intent partnerIntent = new Intent(this, Partner_Us.class);
			startActivity(partnerIntent);
			return true;		 

		// Any other item is still reported as handled, so it never reaches the default processing.
		default:
			return true;
		}
	}

	/**
	 * activityStart here and activityStop in onStop are a pair that brackets the visible period of
	 * this screen for analytics.
	 */
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Routes a click to a handler by the clicked view's id. Views with other ids do nothing.
	 */
	public void operations(View view){

		switch (view.getId()) {
		case R.id.around_prev:
			previousButtonClicked();
			break;

		case R.id.show_maps_around:
			mapsButtonClicked();
			break;

		case R.id.around_next:
			nextButtonClicked();
			break;
		}
	}

	/**
	 * Moves position back by one and wraps. With 5 names, position 0 becomes -1, fails the check,
	 * and is reset to 4. The image name then becomes a page name by replacing every occurrence of
	 * Configuration.replaceImageToHtml with "html". That page name is appended to the asset base
	 * path, and the result is stored back into the shared URL before loading.
	 */
	public void previousButtonClicked() {
		String imageName,imageClicked;
		AroundMysoreGalleryActivity.position--;
		if(AroundMysoreGalleryActivity.position >= 0){
			imageName = (AroundMysoreImageAdapter.imgName.get
					(AroundMysoreGalleryActivity.position)).toString();
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Place Details  " +imageName,
					"button_name/id", null).build());
			imageClicked = imageName.replace(Configuration.replaceImageToHtml, "html");
			AroundMysoreGalleryActivity.aroundMysDesURL = Configuration.aroundMysoreAssetBasePath
					+ imageClicked;
			details.loadUrl(AroundMysoreGalleryActivity.aroundMysDesURL);
		}
		else{
			AroundMysoreGalleryActivity.position =
					AroundMysoreImageAdapter.imgName.size() - 1;
			imageName = (AroundMysoreImageAdapter.imgName.get
					(AroundMysoreGalleryActivity.position)).toString();
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Place Details  " +imageName,
					"button_name/id", null).build());
			imageClicked = imageName.replace(Configuration.replaceImageToHtml, "html");
			AroundMysoreGalleryActivity.aroundMysDesURL = Configuration.aroundMysoreAssetBasePath	
					+ imageClicked;
			details.loadUrl(AroundMysoreGalleryActivity.aroundMysDesURL);
		}		
	}

	/**
	 * Moves position forward by one and wraps. With 5 names, position 4 becomes 5, which exceeds
	 * size()-1 = 4, so it is reset to 0. The page URL is then built and stored the same way as in
	 * previousButtonClicked.
	 */
	public void nextButtonClicked() {
		String imageName,imageClicked;
		AroundMysoreGalleryActivity.position++;
		if(AroundMysoreGalleryActivity.position
				<= AroundMysoreImageAdapter.imgName.size() - 1){
			imageName = (AroundMysoreImageAdapter.imgName.get
					(AroundMysoreGalleryActivity.position)).toString();
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Place Details  " +imageName,
					"button_name/id", null).build());
			imageClicked = imageName.replace(Configuration.replaceImageToHtml, "html");
			AroundMysoreGalleryActivity.aroundMysDesURL = Configuration.aroundMysoreAssetBasePath
					+ imageClicked;
			details.loadUrl(AroundMysoreGalleryActivity.aroundMysDesURL);
		}
		else{
			AroundMysoreGalleryActivity.position = 0;
			imageName = (AroundMysoreImageAdapter.imgName.get
					(AroundMysoreGalleryActivity.position)).toString();
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Place Details  " +imageName,
					"button_name/id", null).build());
			imageClicked = imageName.replace(Configuration.replaceImageToHtml, "html");
			AroundMysoreGalleryActivity.aroundMysDesURL = Configuration.aroundMysoreAssetBasePath
					+ imageClicked;
			details.loadUrl(AroundMysoreGalleryActivity.aroundMysDesURL);
		}

	}

	public void mapsButtonClicked(){
		//build a place name from the page url for the map search
		mapLocation_around = AroundMysoreGalleryActivity.aroundMysDesURL.replace
				("file:///android_asset/around_mysore/", "");
		mapLocation_around = mapLocation_around.replace("_", " ");
		mapLocation_around = mapLocation_around.replace(".html", "");
		mapLocation_around = mapLocation_around + ", Karnataka, India";
		easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Around Mysore Maps Clicked  " +mapLocation_around,
				"button_name/id", null).build());
		Intent mapsIntent = new Intent(Around_Mysore_Details.this,
				GoogleMapsAroundActivity.class);
		// If the map activity is already in the task, the activities above it are cleared and it
		// comes forward instead of a second copy being stacked.
		mapsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mapsIntent);
	}
}
