/*
 * Collects a place suggestion from six text fields and a category spinner, turns it into one
 * HTML-style text block and posts it as a form field to a configured server address in the
 * background. onCreate binds the views, records a timestamp and attaches the submit listener. A
 * click runs getDataFromUI, which checks the fields, builds the report in shared static strings
 * and starts MyAsyncTask. The task posts off the UI thread, then hides the progress bar and shows
 * a toast chosen from the post result and a fresh connectivity check. The options menu opens
 * share, rate and partner screens, each logged as an analytics event.
 */
package mysore.tourism.suggest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mysore.tourism.configuration.Configuration;
import mysore.tourism.partner.Partner_Us;
import mysore.tourism.travelguide.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("deprecation")
public class SuggestActivity extends Activity{

	/**
	 * These static fields are shared by every instance of the activity and keep their values after
	 * it finishes; getDataFromUI overwrites them on each submit click, and tmp holds the last
	 * report built.
	 */
	public static String nameString, emailString, contactString, places_suggestedString, places_suggested_phoneString, places_addressString, tmp, spinner_category_String;

	public static String writeToFormString;

	/**
	 * Bound once in onCreate; getDataFromUI reads them on each click, so it must not run before
	 * onCreate.
	 */
	EditText name, email, contact_no, place_name, place_phone, place_address;
	Button submit_form;
	Spinner category; 

	/**
	 * Seven entries, where index 0 is a placeholder that getDataFromUI treats as no category.
	 */
	private String[] spinner_category;

	private ProgressBar pb;

	/**
	 * Used as the event category for every analytics event sent from this screen.
	 */
	String EVENT_NAME = "SuggestActivity";
	private EasyTracker easyTracker = null;

	public static String end_of_line = "----------------------------------------------------------";
	/**
	 * Set once in onCreate, so a report carries the time the screen was opened, not the time of
	 * the click.
	 */
	public static String currentDateandTime;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Init startapp sdk
		StartAppSDK.init(this, Configuration.DEVELOPER_ID, Configuration.APP_ID);

		// The Android window has to be configured before setContentView, so these calls must stay
		// above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.suggest);

		// Startapp Ad Slider
		StartAppAd.showSlider(this);

		// Start Google Analytics
		easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Suggest Activity", "button_name/id", null).build());      

		name = findViewById(R.id.name);
		email = findViewById(R.id.email);
		contact_no = findViewById(R.id.contact_no);
		place_name = findViewById(R.id.suggested_place);
		place_phone = findViewById(R.id.suggested_place_phone);
		place_address = findViewById(R.id.suggested_places_address);
		pb = findViewById(R.id.progressBar1);
		category = findViewById(R.id.category);
		// The bar stays hidden until a valid submit starts a post, and onPostExecute hides it
		// again.
		pb.setVisibility(View.GONE);

		submit_form = findViewById(R.id.submit_form);

		// This pattern gives values such as 2024-01-05_09:30:00, with the date and time joined by
		// an underscore.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
		currentDateandTime = sdf.format(new Date());

		category.setBackgroundColor(Color.WHITE);

		spinner_category = new String[7];
		spinner_category[0] = "Select Category"; 
		spinner_category[1] = "Resturants"; 
		spinner_category[2] = "Places In Mysore";
		spinner_category[3] = "Places Around Mysore";
		spinner_category[4] = "Accomodation";
		spinner_category[5] = "Yoga";
		spinner_category[6] = "Travel Guide";

		// The adapter reads the array as it is here, so the order of the entries sets the spinner
		// positions getDataFromUI checks.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, spinner_category);
		category.setAdapter(adapter);

		submit_form.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getDataFromUI();
			}  	  
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		return true;
	}

	/**
	 * Returns true for every item, including ids not handled below, so the event counts as
	 * consumed either way.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.share: 
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Suggest Share", "button_name/id", null).build());
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "Mysore Tourism App : https://play.google.com/store/apps/details?id=mysore.tourism.travelguide");
			// The chooser asks the user to pick a target app every time instead of using a
			// remembered default.
			startActivity(Intent.createChooser(intent, "Share with"));
			break;

		case R.id.rate: 
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Suggest Rate", "button_name/id", null).build());
			String url = "https://play.google.com/store/apps/details?id=mysore.tourism.travelguide";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			break;

		case R.id.partner_with_us:
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Suggest Partner With Us", "button_name/id", null).build());
			Intent partnerIntent = new Intent(this, Partner_Us.class);
			startActivity(partnerIntent);
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * The start and stop calls go in matching pairs, so the analytics library can measure how long
	 * the screen stays visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	// HTTP POST Request
	private class MyAsyncTask extends AsyncTask<String, Integer, Boolean>{
		@Override
		protected Boolean doInBackground(String... params) {
			// Only the first string is posted. The result tells whether the server took it.
			return postData(params[0]);
		}

		@Override
		protected void onPostExecute(Boolean result){
			// Runs on the UI thread after the post, whatever its result, so the spinner never
			// stays visible.
			pb.setVisibility(View.GONE);

			// Checking internet connection availibility
			if(isNetworkAvailable() == true && result){
				// The activity finishes once the server took the report. A failed post keeps the
				// screen and what was typed, so the user can submit again.
				Toast.makeText(getApplicationContext(), "Data Submitted Successfully", Toast.LENGTH_LONG).show();
				finish();
			} else if(isNetworkAvailable() == true){
				Toast.makeText(getApplicationContext(), "Data Could Not Be Submitted. Please Try Again", Toast.LENGTH_LONG).show();
			} else {
				// Connectivity is checked only here, after the post has already been attempted,
				// and this branch closes the screen.
				Toast.makeText(getApplicationContext(), "Please Connect To Network And Then Try Again", Toast.LENGTH_LONG).show();
				finish();
			}


		}

		/**
		 * Opens a fresh client for each call, sends one URL-encoded form field and maps the
		 * outcome to a boolean.
		 */
		private boolean postData(String valueIWantToSend) {
			// Create a new HttpClient and Post Header
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Configuration.phpPickSuggestionDataString);

			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				// The server reads the whole report from this single field name.
				nameValuePairs.add(new BasicNameValuePair("suggestionsHttpData", valueIWantToSend));

				// Execute HTTP Post Request
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Any answer but 2xx means the server did not take the report.
				return httpClient.execute(httpPost).getStatusLine().getStatusCode() / 100 == 2;

			} catch (Exception e) {
				// Any exception while encoding or sending, such as a network error, counts as a
				// failed post.
				return false;
			} finally {
				// Runs after the status code has been read or after an exception, releasing the
				// client's connections in both cases.
				httpClient.getConnectionManager().shutdown();
			}

		}

	}

	// Check for network availibility 
	private boolean isNetworkAvailable() {

		boolean have_WIFI = false;
		boolean have_MOBILE = false;
		//get All available connections
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Looks at every network the system reports, not only the active one.
		NetworkInfo[] netInfos = cm.getAllNetworkInfo();

		//check if there is any connection
		for (NetworkInfo ni : netInfos) {
			// Type names are matched without regard to case, and only WIFI and MOBILE are looked
			// at, so a connection of any other type makes no difference.
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					have_WIFI = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					have_MOBILE = true;
		}
		return have_WIFI||have_MOBILE;
	}

	/**
	 * Reads every field on each call, so the values sent are those on screen at the moment of the
	 * click.
	 */
	public void getDataFromUI(){
		nameString = name.getText().toString();
		emailString = email.getText().toString();
		contactString = contact_no.getText().toString();
		places_suggestedString = place_name.getText().toString();
		places_suggested_phoneString = place_phone.getText().toString();
		places_addressString = place_address.getText().toString();

		// The placeholder entry at position 0 counts as no category
		if(category.getSelectedItemPosition() == 0){
			spinner_category_String = "";
		} else {
			spinner_category_String = category.getSelectedItem().toString();
		}

		// Every one of the six text fields must be non-empty, with no trimming, so a field holding
		// only spaces passes.
		if(!nameString.equals("") && !emailString.equals("") && !contactString.equals("") && !places_suggestedString.equals("") && !places_suggested_phoneString.equals("") && !places_addressString.equals("") && category.getSelectedItem().toString() != "Select Category"){
			pb.setVisibility(View.VISIBLE);

			// The user's text sits inside the string before replaceAll, so line breaks typed into
			// a field also become <br>; a name of A gives Name : A<br>.
			String name = ("Name : " + nameString + "\n").replaceAll("\n", "<br>");
			String email = ("Email ID : " + emailString + "\n").replaceAll("\n", "<br>");
			String contact = ("Contact No : " + contactString + "\n").replaceAll("\n", "<br>");
			String category = ("Category : " + spinner_category_String + "\n");
			// The event is sent before the newline is replaced, so its action text still ends with
			// a raw line break.
			easyTracker.send(MapBuilder.createEvent(EVENT_NAME, "Suggestion Report Category " + category, "button_name/id", null).build());
			category = category.replaceAll("\n", "<br>");
			String suggested_place = ("Suggested Place : " + places_suggestedString + "\n").replaceAll("\n", "<br>");
			String suggested_phone = ("Suggested Place Phone NO : " + places_suggested_phoneString + "\n").replaceAll("\n", "<br>");
			String suggested_address = ("Suggested Place Address : " + places_addressString + "\n").replaceAll("\n", "<br>");
			// The two trailing newlines become <br><br>, leaving a blank line before the
			// separator.
			String date_time = ("Date and Time : " + currentDateandTime + "\n\n").replaceAll("\n", "<br>");
			String eol = (end_of_line + "\n\n").replaceAll("\n", "<br>");
			// The pieces are joined in a fixed order, name first and the separator last, so each
			// report in the combined output ends with the dashed line.
			tmp = name + email + contact +  category + suggested_place + suggested_phone + suggested_address + date_time + eol;
			// A new task is created on every click because an AsyncTask instance can be executed
			// only once.
			new MyAsyncTask().execute(tmp);
		} else{
			Toast.makeText(getApplicationContext(), "Fields Cannot Be Left Blank", Toast.LENGTH_LONG).show();
			// The screen stays open with what the user typed, so the blank fields can be filled.
		}

	}

}
