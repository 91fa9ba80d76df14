/*
 * Collects a partner enquiry through seven text fields and posts it to a server as one form field.
 * The submit button calls getDataFromUI, which rejects the form if any field is empty and
 * otherwise joins the labelled values into one text block with <br> line breaks. It then shows a
 * progress bar and hands the text to an AsyncTask, whose background postData sends the HTTP POST.
 * onPostExecute hides the bar and chooses a toast from the POST result and the current network
 * state, closing the screen on success or when there is no network. The options menu and analytics
 * calls match the other screens.
 */
package mysore.tourism.partner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import mysore.tourism.travelguide.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Partner_Us extends Activity {
	EditText name, email, contact_no, company, designation, address, comments;
	Button submit_form;
	private ProgressBar pb;
	private EasyTracker easyTracker = null; 
	String EVENT_NAME = "PARTNER_US";
	/**
	 * Static copies of the last values read from the form; getDataFromUI overwrites them on every
	 * submit.
	 */
	public static String nameString;
	public static String emailString;
	public static String contactString;
	public static String companyString;
	public static String designationString;
	public static String addressString;
	public static String commentString;
	public static String currentDateandTime;
	public static String writeToFormString;
	public static String tmp;
	/**
	 * Trailing separator that getDataFromUI appends to every submitted block.
	 */
	public static String end_of_line = "----------------------------------------------------------";


	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, Configuration.DEVELOPER_ID, Configuration.APP_ID);

		setContentView(R.layout.partner); 

		StartAppAd.showSlider(this); 

		easyTracker = EasyTracker.getInstance(Partner_Us.this);
		easyTracker.send(MapBuilder
				.createEvent(EVENT_NAME,    // Category
						"Partner Us",   // Action
						"button_name/id", // Label
						null)            // Value
						.build());

		name = findViewById(R.id.partner_name);
		email = findViewById(R.id.partner_email);
		contact_no = findViewById(R.id.partner_contact_no);
		company = findViewById(R.id.partner_company);
		designation = findViewById(R.id.partner_designation);
		address = findViewById(R.id.partner_address);
		comments = findViewById(R.id.partner_comments);

		pb=findViewById(R.id.progressBar_submit);
		// The progress bar stays hidden until a valid form is submitted.
		pb.setVisibility(View.GONE);// to remove the progressbar


		submit_form = findViewById(R.id.partner_submit_form);


		// The time stamp is taken once, when the screen is created, so every submit from this
		// screen carries that same time, not the time of sending.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
		currentDateandTime = sdf.format(new Date());


		submit_form.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getDataFromUI();			
			}//submit button onClick
		});



	}//oncreate

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.share:
			easyTracker.send(MapBuilder
					.createEvent(EVENT_NAME,    // Category
							"Patrner Us Share", // Action
							"button_name/id", // Label
							null)            // Value
							.build());
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			String shareBody = "Mysore Tourism App : https://play.google.com/store/apps/details?id=mysore.tourism.travelguide";
			intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(intent, "Share with"));
			break;

		case R.id.rate:
			easyTracker.send(MapBuilder
					.createEvent(EVENT_NAME,    // Category
							"Patrner Us Rate", // Action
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
							"Patrner Us Partner With Us", // Action
							"button_name/id", // Label
							null)           // Value
							.build());
			// Opens another instance of this same screen on top of the current one.
			Intent partnerIntent = new Intent(this, Partner_Us.class);
			startActivity(partnerIntent);
			break;
		}
		return true;
	}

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

	/**
	 * Returns true when any network whose type name is WIFI or MOBILE reports itself connected;
	 * connected networks of any other type do not count.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}




	/**
	 * Reads all seven fields, checks them and, when all are filled, builds and posts the message
	 * text.
	 */
	public void getDataFromUI(){
		nameString = name.getText().toString();
		emailString = email.getText().toString();
		contactString = contact_no.getText().toString();
		companyString = company.getText().toString();
		designationString = designation.getText().toString();
		addressString = address.getText().toString();
		commentString = comments.getText().toString();


		// Text made only of spaces still counts as filled. If any field is empty, the toast shows
		// and the screen stays open with the typed input.
		if ( (nameString.equals("")) || 
				(emailString.equals("")) ||
				(contactString.equals("")) ||
				(companyString.equals("")) || 
				(designationString.equals("")) ||
				(addressString.equals("")) ||
				(commentString.equals(""))){
			Toast.makeText(getApplicationContext(),"Fields Cannot Be Left Blank",Toast.LENGTH_LONG).show();
		}
		else
		{
			// Shown here and hidden only in onPostExecute, so it stays visible for the whole POST.
			pb.setVisibility(View.VISIBLE);

			// These two header lines keep their "\n"; only the field lines below have their line
			// breaks turned into <br>.
			String subjectBeginning="THIS IS PARTNER WITH US CATEGORY For Advertisements" + "\n";
			String underline="---------------------------------------------------------------" + "\n";

			String name = "Name : " + nameString + "\n";
			// replaceAll also turns line breaks the user typed inside a field into <br>; e.g.
			// "Name : A\nB\n" becomes "Name : A<br>B<br>".
			name=name.replaceAll("\n", "<br>");

			String email = "Email ID : " + emailString + "\n";
			email=email.replaceAll("\n", "<br>");

			String contact = "Contact No : " + contactString + "\n";
			contact=contact.replaceAll("\n", "<br>");

			// This event is sent for every valid submit, before the POST and whatever its outcome.
			easyTracker.send(MapBuilder
					.createEvent(EVENT_NAME,    // Category
							"Partner With Us ", // Action
							"button_name/id", // Label
							null)           // Value
							.build());
			String partner_company = "Company : " + companyString + "\n";
			partner_company=partner_company.replaceAll("\n", "<br>");

			String partner_designation = "Designation : " + designationString + "\n";
			partner_designation=partner_designation.replaceAll("\n", "<br>");

			String partner_address = "Address : " + addressString + "\n";
			partner_address=partner_address.replaceAll("\n", "<br>");

			String comments = "Comments : " + commentString + "\n";
			comments=comments.replaceAll("\n", "<br>");




			// The double "\n" becomes "<br><br>", leaving a blank line before the separator.
			String date_time = "Date and Time : " + currentDateandTime + "\n" + "\n";
			date_time=date_time.replaceAll("\n", "<br>");

			String eol=end_of_line+"\n"+"\n";
			eol=eol.replaceAll("\n", "<br>");


			// The block is assembled in a fixed order: header, underline, the seven labelled
			// fields, time stamp, separator.
			tmp=subjectBeginning+underline
					+ name 
					+ email
					+ contact
					+ partner_company
					+ partner_designation
					+ partner_address 
					+ comments
					+ date_time
					+ eol;


			// An AsyncTask runs only once, so each submit creates a new task.
			MyAsyncTask asyncTask= new MyAsyncTask();
			asyncTask.execute(tmp);
		}




	}




	/**
	 * Posts the text off the main thread and reports a Boolean back to the UI thread.
	 */
	private class MyAsyncTask extends AsyncTask<String, Integer, Boolean>{
		@Override
		protected Boolean doInBackground(String... params) {
			// params[0] is the single message string passed to execute in getDataFromUI.
			return postData(params[0]);// this is what we are passing to postData
		}

		@Override
		protected void onPostExecute(Boolean result){
			pb.setVisibility(View.GONE); // finishing progress bar
			// Success needs a connection and the server's taking the POST. A failed POST keeps
			// the screen and the typed input; no connection closes the screen.
			if(isNetworkAvailable() && result)
			{

				Toast.makeText(getApplicationContext(),"Data Submitted Successfully",Toast.LENGTH_LONG).show();
				finish();
			}
			else if(isNetworkAvailable())
			{
				Toast.makeText(getApplicationContext(),"Data Could Not Be Submitted. Please Try Again",Toast.LENGTH_LONG).show();
			}
			else
			{

				Toast.makeText(getApplicationContext(),"Please Connect To Network And Then Try Again",Toast.LENGTH_LONG).show();
				finish();
			}




		}


		/**
		 * Sends the text as the form field suggestionsHttpData to the URL in Configuration and
		 * returns true only for a 2xx status; e.g. 201 / 100 = 2 gives true, while 404 / 100 = 4
		 * gives false.
		 */
		private boolean postData(String valueIWantToSend) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Configuration.phpPickSuggestionDataString);

			try {
				// The 2 is only the list's starting capacity; one pair is added.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("suggestionsHttpData",valueIWantToSend));
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request; any answer but 2xx means the server did not take it.
				return httpClient.execute(httpPost).getStatusLine().getStatusCode() / 100 == 2;


			} catch (Exception e) {
				// Any failure, including having no network, ends here and is reported by
				// onPostExecute.
				return false;
			} finally {
				// Runs on every path, success or exception, so the client's connections are
				// released each time.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}//myasynctask

}
