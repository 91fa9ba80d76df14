/*
 * Shows the HTML description page of one Mysore place in a full-screen WebView and lets the user
 * step through all places with prev/next buttons or horizontal swipes. The current place is the
 * shared static index InMysoreGalleryActivity.position into InMysoreImageAdapter.imgName, and the
 * shown page is the shared static InMysoreGalleryActivity.inMysDesURL; every navigation path
 * updates both and reloads the WebView. Stepping wraps around at both ends. The maps button turns
 * the current URL into a place name in mapLocation_in and opens GoogleMapsInActivity. Each screen
 * view, navigation and menu action also sends a Google Analytics event.
 */
package mysore.tourism.inmysore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import mysore.tourism.configuration.Configuration;
import mysore.tourism.partner.Partner_Us;
import mysore.tourism.travelguide.R;

public class In_Mysore_Details extends Activity{

	public static Dialog pop;
	WebView details;
	private EasyTracker easyTracker = null; 
	String EVENT_NAME = "In Mysore Details";
	/**
	 * Place text built by mapsButtonClicked, e.g. "Some Place, Mysore, Karnataka"; public static
	 * so other classes can read it after the maps screen starts.
	 */
	public static String mapLocation_in;

	/**
	 * Window features must be requested before setContentView, so the no-title and full-screen
	 * steps come first.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  

		// to remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The StartApp SDK is initialised before the layout is set and before the slider ad is
		// shown on this activity.
		StartAppSDK.init(this, Configuration.DEVELOPER_ID, Configuration.APP_ID);
		setContentView(R.layout.in_mysore_details);
		
		StartAppAd.showSlider(this); 
		

		// easyTracker is only assigned here; the menu, swipe and button handlers all send through
		// it.
		easyTracker = EasyTracker.getInstance(In_Mysore_Details.this);
		easyTracker.send(MapBuilder
				.createEvent(EVENT_NAME,    // Category
						"In Mysore Details",   // Action
						"button_name/id", // Label
						null)            // Value
						.build());

		details=findViewById(R.id.in_mys_details);
		details.getSettings().setJavaScriptEnabled(true);
		details.getSettings().setUseWideViewPort(false);
		details.getSettings().setDatabaseEnabled(true);//Below 3 for local storage
		details.getSettings().setDomStorageEnabled(true);
		details.getSettings().setAppCacheEnabled(true);
		// With LOAD_NO_CACHE every page is read fresh rather than from the WebView cache.
		details.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		details.getSettings().setBlockNetworkLoads(true);// true to disable network loading
		// A plain WebViewClient keeps links that are clicked inside the page in this WebView
		// instead of handing them to a browser.
		details.setWebViewClient(new WebViewClient());
		details.setWebChromeClient(new WebChromeClient());
		details.getSettings().setLoadWithOverviewMode(true);
		// This later call overrides the setUseWideViewPort(false) above, so the wide viewport is
		// on.
		details.getSettings().setUseWideViewPort(true);

		// The gallery sets this URL before starting the activity; the first page shown is whatever
		// it holds.
		details.loadUrl(InMysoreGalleryActivity.inMysDesURL);


		// horizontal swipes move to the previous or next place
		details.setOnTouchListener(new View.OnTouchListener() 
		{
			// These keep the ACTION_DOWN point until the matching ACTION_UP, since the listener
			// object lives as long as the WebView.
			float oldTouchValueX, oldTouchValueY;
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) 
				{
					case MotionEvent.ACTION_DOWN:
					{
						oldTouchValueX = event.getX();
						oldTouchValueY = event.getY();
						break;
					}
					case MotionEvent.ACTION_UP:
					{
						float currentX = event.getX();
						float currentY = event.getY();

						// A gesture counts as horizontal only when its X travel is larger than its
						// Y travel; e.g. down at (100,200), up at (300,240) gives 200 > 40, so it
						// is a swipe to the right.
						if (Math.abs(oldTouchValueX-currentX)>Math.abs(oldTouchValueY-currentY))
						{
							// A swipe to the right (X grew) goes to the previous place, doing what
							// previousButtonClicked does.
							if (oldTouchValueX < currentX) 
							{
								InMysoreGalleryActivity.position--;
								
								if(InMysoreGalleryActivity.position>=0)
								{
									String imageName=InMysoreImageAdapter.imgName.get(InMysoreGalleryActivity.position).toString();
								
									easyTracker.send(MapBuilder
											.createEvent(EVENT_NAME,    // Category
													"In Mysore Place Details  " + imageName, // Action
													"button_name/id", // Label
													null)     // Value
													.build());
									String imageClicked=imageName.replace(Configuration.replaceImageToHtml, "html");
									InMysoreGalleryActivity.inMysDesURL= Configuration.inMysoreAssetBasePath+ imageClicked;
										details.loadUrl(InMysoreGalleryActivity.inMysDesURL);
								}
								else
								{
									// Stepping back past the first place wraps to the last one, so
									// imgName must not be empty here.
									InMysoreGalleryActivity.position=InMysoreImageAdapter.imgName.size()-1;
									String imageName= InMysoreImageAdapter.imgName.get(InMysoreGalleryActivity.position).toString();
									easyTracker.send(MapBuilder
											.createEvent(EVENT_NAME,    // Category
													"In Mysore Place Details  " + imageName, // Action
													"button_name/id", // Label
													null)     // Value
													.build());
									String imageClicked=imageName.replace(Configuration.replaceImageToHtml, "html");
									InMysoreGalleryActivity.inMysDesURL= Configuration.inMysoreAssetBasePath+ imageClicked;
										details.loadUrl(InMysoreGalleryActivity.inMysDesURL);
								}
							}
							// A separate check rather than an else: when X did not change neither
							// branch runs, so nothing moves.
							if (oldTouchValueX > currentX) 
							{
								InMysoreGalleryActivity.position++;
								if(InMysoreGalleryActivity.position<=InMysoreImageAdapter.imgName.size()-1)
								{
									String imageName=InMysoreImageAdapter.imgName.get(InMysoreGalleryActivity.position).toString();
									easyTracker.send(MapBuilder
											.createEvent(EVENT_NAME,    // Category
													"In Mysore Place Details  " + imageName, // Action
													"button_name/id", // Label
													null)     // Value
													.build());
									String imageClicked=imageName.replace(Configuration.replaceImageToHtml, "html");
									InMysoreGalleryActivity.inMysDesURL= Configuration.inMysoreAssetBasePath+ imageClicked;
										details.loadUrl(InMysoreGalleryActivity.inMysDesURL);
								}
								else
								{
									// Stepping past the last place wraps back to the first.
									InMysoreGalleryActivity.position=0;
									String imageName=InMysoreImageAdapter.imgName.get(InMysoreGalleryActivity.position).toString();
									easyTracker.send(MapBuilder
											.createEvent(EVENT_NAME,    // Category
													"In Mysore Place Details  " + imageName, // Action
													"button_name/id", // Label
													null)     // Value
													.build());
									String imageClicked=imageName.replace(Configuration.replaceImageToHtml, "html");
									InMysoreGalleryActivity.inMysDesURL=Configuration.inMysoreAssetBasePath+ imageClicked;
										details.loadUrl(InMysoreGalleryActivity.inMysDesURL);
								}
							}
						} 
						else 
						{
							Log.v("", "y ");
							if (oldTouchValueY < currentY)
							{

							}
							if (oldTouchValueY > currentY) 
							{

							}
						}
						break;
					}
				}
				// Returning false leaves the event unconsumed, so the WebView still scrolls and
				// handles taps normally.
				return false;
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ids not handled here.
		switch (item.getItemId()) {
		case R.id.share:
			easyTracker.send(MapBuilder
					.createEvent(EVENT_NAME,    // Category
							"In Mysore Details Share", // Action
							"button_name/id", // Label
							null)            // Value
							.build());
			// The share text goes through a chooser so the user picks the app that receives it.
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			String shareBody = "Mysore Tourism App : https://play.google.com/store/apps/details?id=mysore.tourism.travelguide";
			intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(intent, "Share with"));
			break;

		case R.id.rate:
			easyTracker.send(MapBuilder
					.createEvent(EVENT_NAME,    // Category
							"In Mysore Details Rate", // Action
							"button_name/id", // Label
							null)          // Value
							.build());
			String url = "https://play.google.com/store/apps/details?id=mysore.tourism.travelguide";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			break;
		case R.id.partner_with_us:
			easyTracker.send(MapBuilder
					.createEvent(EVENT_NAME,    // Category
							"In Mysore Details Partner With Us", // Action
							"button_name/id", // Label
							null)           // Value
							.build());
			Intent partnerIntent = new Intent(this, Partner_Us.class);
			startActivity(partnerIntent);
			break;
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// activityStart and activityStop are paired in onStart/onStop so analytics can follow this
		// screen while it is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	public void operations(View view)
	{
		// Dispatches on the clicked view's id; views with any other id are ignored.
		switch (view.getId()) {
	
		case R.id.in_prev:
			previousButtonClicked();
			break;
		
		case R.id.show_maps_in:
			mapsButtonClicked();
			break;

		case R.id.in_next:
			nextButtonClicked();
			break;
		}
	}
	
	/**
	 * Moves the shared index back by one and loads that place's page, wrapping to the end. E.g.
	 * with 5 names and position 0, position becomes -1, fails the >= 0 test and is reset to 4. The
	 * page URL is the asset base path plus the image name with Configuration.replaceImageToHtml
	 * swapped for "html".
	 */
	public void previousButtonClicked() {
		InMysoreGalleryActivity.position--;
		
		if(InMysoreGalleryActivity.position>=0)
		{
			String imageName=InMysoreImageAdapter.imgName.get(InMysoreGalleryActivity.position).toString();
		
			easyTracker.send(MapBuilder
					.createEvent(EVENT_NAME,    // Category
							"In Mysore Place Details  " + imageName, // Action
							"button_name/id", // Label
							null)     // Value
							.build());
			String imageClicked=imageName.replace(Configuration.replaceImageToHtml, "html");
			InMysoreGalleryActivity.inMysDesURL= Configuration.inMysoreAssetBasePath+ imageClicked;
			details.loadUrl(InMysoreGalleryActivity.inMysDesURL);
		}
		else
		{
			InMysoreGalleryActivity.position=InMysoreImageAdapter.imgName.size()-1;
			String imageName= InMysoreImageAdapter.imgName.get(InMysoreGalleryActivity.position).toString();
			easyTracker.send(MapBuilder
					.createEvent(EVENT_NAME,    // Category
							"In Mysore Place Details  " + imageName, // Action
							"button_name/id", // Label
							null)     // Value
							.build());
			String imageClicked=imageName.replace(Configuration.replaceImageToHtml, "html");
			InMysoreGalleryActivity.inMysDesURL= Configuration.inMysoreAssetBasePath+ imageClicked;
			details.loadUrl(InMysoreGalleryActivity.inMysDesURL);
			
		}
	

	}
	
	/**
	 * Moves the shared index forward by one and loads that place's page, wrapping to the start.
	 * E.g. with 5 names and position 4, position becomes 5, which is above size()-1 = 4, so it is
	 * reset to 0.
	 */
	public void nextButtonClicked() {
		InMysoreGalleryActivity.position++;
		if(InMysoreGalleryActivity.position<=InMysoreImageAdapter.imgName.size()-1)
		{
			String imageName=InMysoreImageAdapter.imgName.get(InMysoreGalleryActivity.position).toString();
			easyTracker.send(MapBuilder
					.createEvent(EVENT_NAME,    // Category
							"In Mysore Place Details  " + imageName, // Action
							"button_name/id", // Label
							null)     // Value
							.build());
			String imageClicked=imageName.replace(Configuration.replaceImageToHtml, "html");
			InMysoreGalleryActivity.inMysDesURL= Configuration.inMysoreAssetBasePath+ imageClicked;
			details.loadUrl(InMysoreGalleryActivity.inMysDesURL);
		}
		else
		{
			InMysoreGalleryActivity.position=0;
			String imageName=InMysoreImageAdapter.imgName.get(InMysoreGalleryActivity.position).toString();
			easyTracker.send(MapBuilder
					.createEvent(EVENT_NAME,    // Category
							"In Mysore Place Details  " + imageName, // Action
							"button_name/id", // Label
							null)     // Value
							.build());
			String imageClicked=imageName.replace(Configuration.replaceImageToHtml, "html");
			InMysoreGalleryActivity.inMysDesURL=Configuration.inMysoreAssetBasePath+ imageClicked;
			details.loadUrl(InMysoreGalleryActivity.inMysDesURL);

		}
	}
	
	/**
	 * Builds a readable place name from the current page URL. E.g. a URL ending in the in_mysore
	 * asset folder plus "Some_Place.html" becomes "Some Place", then "Some Place, Mysore,
	 * Karnataka". The result depends on the URL starting with the literal asset prefix used below;
	 * otherwise that part stays in the name.
	 */
	public void mapsButtonClicked() {
			// derive the place name from the asset file name
			mapLocation_in= InMysoreGalleryActivity.inMysDesURL.replace("file:///android_asset/in_mysore/", "");
			mapLocation_in=mapLocation_in.replace("_", " ");
			mapLocation_in=mapLocation_in.replace(".html", "");
			mapLocation_in=mapLocation_in+", Mysore, Karnataka";
			
			easyTracker.send(MapBuilder
					.createEvent(EVENT_NAME,    // Category
							"In Mysore Maps Clicked  " + mapLocation_in, // Action
							"button_name/id", // Label
							null)     // Value
							.build());
			Intent mapsIntent = new Intent(this,GoogleMapsInActivity.class);
			// CLEAR_TOP means that if a maps activity is already in the task, the activities above
			// it are closed instead of a second copy being stacked.
			mapsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mapsIntent);
	}
	
}
