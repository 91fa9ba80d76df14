/*
 * Collects a report from three text fields and checks on the main thread that none is empty. It
 * then posts the joined text from an AsyncTask and reacts to the outcome back on the main thread.
 * The click and the task share nothing but the single string passed to execute.
 */
package mysore.tourism.disclaimer;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mysore.tourism.configuration.Configuration;
import mysore.tourism.travelguide.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Report form behind the disclaimer: name, email and the report, all required. The report is
 * posted in the background as "suggestionsHttpData" to
 * Configuration.phpPickSuggestionDataString, with <br> line breaks, as the other forms post.
 */
@SuppressWarnings("deprecation")
public class Disclaimer_Report_Us extends Activity {

	EditText name, email, report;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_us);
		name = findViewById(R.id.report_name);
		email = findViewById(R.id.report_email);
		report = findViewById(R.id.report_text);
		findViewById(R.id.report_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDataFromUI();
			}
		});
	}

	/**
	 * Called from the submit button. A field of only spaces counts as filled, since only an exact
	 * empty string is refused.
	 */
	public void getDataFromUI() {
		String nameString = name.getText().toString();
		String emailString = email.getText().toString();
		String reportString = report.getText().toString();
		if (nameString.equals("") || emailString.equals("") || reportString.equals("")) {
			Toast.makeText(getApplicationContext(), "Fields Cannot Be Left Blank", Toast.LENGTH_LONG).show();
		} else {
			// Each line ends in \n before the replace, so the text ends in <br> too: name A, email
			// B and report C give Name : A<br>Email ID : B<br>Report : C<br>.
			String tmp = ("Name : " + nameString + "\n" + "Email ID : " + emailString + "\n"
					+ "Report : " + reportString + "\n").replaceAll("\n", "<br>");
			new MyAsyncTask().execute(tmp);
		}
	}

	/**
	 * Takes one string and returns whether the server accepted it; no progress is published here.
	 */
	private class MyAsyncTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Configuration.phpPickSuggestionDataString);
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
				nameValuePairs.add(new BasicNameValuePair("suggestionsHttpData", params[0]));
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Any 2xx status counts as success: 200/100 and 204/100 are both 2, while 404/100
				// is 4. A refused connection throws and ends up as false.
				return httpClient.execute(httpPost).getStatusLine().getStatusCode() / 100 == 2;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				// Runs after the return value is computed, whether or not the post succeeded, so
				// the client's connections are released each time.
				httpClient.getConnectionManager().shutdown();
			}
		}

		/** A failed post keeps the form and what was typed. */
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Toast.makeText(getApplicationContext(), "Data Submitted Successfully", Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "Data Could Not Be Submitted. Please Try Again", Toast.LENGTH_LONG).show();
			}
		}
	}
}
