package mysore.tourism.travelguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;

import java.nio.file.Files;

import mysore.tourism.WithStandInServer;
import mysore.tourism.disclaimer.Disclaimer_Report_Us;
import mysore.tourism.partner.Partner_Us;
import mysore.tourism.suggest.SuggestActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class FormsTest extends WithStandInServer {

	/** On a device each network carries its type's name, which the forms read; Robolectric's carry none. */
	@Before
	public void nameTheNetworks() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", ReflectionHelpers.callStaticMethod(ConnectivityManager.class,
					"getNetworkTypeName", ClassParameter.from(int.class, info.getType())));
		}
	}

	private static void fill(Activity form, int... fields) {
		for (int field : fields) {
			((EditText) form.findViewById(field)).setText("v" + field);
		}
	}

	/** Submits the form and waits until it closes; gives what the server recorded. */
	private String submit(Activity form, int button) throws Exception {
		form.findViewById(button).performClick();
		idleUntil(form::isFinishing);
		return new String(Files.readAllBytes(reports.toPath()), "UTF-8");
	}

	private static Disclaimer_Report_Us openReportForm() {
		HomePage home = launchHome();
		home.findViewById(R.id.disclaimer).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.disclaimer_report).performClick();
		return follow(home, Disclaimer_Report_Us.class);
	}

	private static SuggestActivity openSuggestionForm() {
		HomePage home = launchHome();
		home.findViewById(R.id.suggestion).performClick();
		return follow(home, SuggestActivity.class);
	}

	private static final int[] SUGGESTION = { R.id.name, R.id.email, R.id.contact_no, R.id.suggested_place,
			R.id.suggested_place_phone, R.id.suggested_places_address };

	private static final int[] PARTNER = { R.id.partner_name, R.id.partner_email, R.id.partner_contact_no,
			R.id.partner_company, R.id.partner_designation, R.id.partner_address, R.id.partner_comments };

	@Test
	public void disclaimerReportIsPosted() throws Exception {
		Disclaimer_Report_Us form = openReportForm();
		fill(form, R.id.report_name, R.id.report_email, R.id.report_text);

		String recorded = submit(form, R.id.report_submit);
		assertEquals("Name : v" + R.id.report_name + "<br>Email ID : v" + R.id.report_email + "<br>Report : v"
				+ R.id.report_text + "<br>", recorded);
		assertEquals("Data Submitted Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void disclaimerReportWithABlankFieldIsRefused() throws Exception {
		Disclaimer_Report_Us form = openReportForm();
		fill(form, R.id.report_name, R.id.report_text);

		assertEquals("", submit(form, R.id.report_submit));
		assertEquals("Fields Cannot Be Left Blank", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suggestionIsPosted() throws Exception {
		SuggestActivity form = openSuggestionForm();
		fill(form, SUGGESTION);
		((Spinner) form.findViewById(R.id.category)).setSelection(2);

		String recorded = submit(form, R.id.submit_form);
		assertTrue(recorded.startsWith("Name : v" + R.id.name + "<br>Email ID : v" + R.id.email + "<br>Contact No : v"
				+ R.id.contact_no + "<br>Category : Places In Mysore<br>Suggested Place : v" + R.id.suggested_place
				+ "<br>Suggested Place Phone NO : v" + R.id.suggested_place_phone + "<br>Suggested Place Address : v"
				+ R.id.suggested_places_address + "<br>Date and Time : " + SuggestActivity.currentDateandTime));
		assertEquals("Data Submitted Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suggestionWithABlankFieldOrNoCategoryIsRefused() throws Exception {
		SuggestActivity noCategory = openSuggestionForm();
		fill(noCategory, SUGGESTION);
		assertEquals("", submit(noCategory, R.id.submit_form));
		assertEquals("Fields Cannot Be Left Blank", ShadowToast.getTextOfLatestToast());

		SuggestActivity blank = openSuggestionForm();
		fill(blank, R.id.name, R.id.email, R.id.contact_no, R.id.suggested_place, R.id.suggested_place_phone);
		((Spinner) blank.findViewById(R.id.category)).setSelection(1);
		assertEquals("", submit(blank, R.id.submit_form));
	}

	@Test
	public void partnerFormIsPostedAndABlankFieldRefused() throws Exception {
		HomePage home = launchHome();
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		home.onOptionsItemSelected(menu.findItem(R.id.partner_with_us));
		Partner_Us form = follow(home, Partner_Us.class);
		fill(form, PARTNER);

		String recorded = submit(form, R.id.partner_submit_form);
		assertTrue(recorded.contains("Name : v" + R.id.partner_name + "<br>Email ID : v" + R.id.partner_email
				+ "<br>Contact No : v" + R.id.partner_contact_no + "<br>Company : v" + R.id.partner_company
				+ "<br>Designation : v" + R.id.partner_designation + "<br>Address : v" + R.id.partner_address
				+ "<br>Comments : v" + R.id.partner_comments + "<br>Date and Time : " + Partner_Us.currentDateandTime));
		assertEquals("Data Submitted Successfully", ShadowToast.getTextOfLatestToast());

		home.onOptionsItemSelected(menu.findItem(R.id.partner_with_us));
		Partner_Us blank = follow(home, Partner_Us.class);
		fill(blank, R.id.partner_name);
		assertEquals(recorded, submit(blank, R.id.partner_submit_form));
		assertEquals("Fields Cannot Be Left Blank", ShadowToast.getTextOfLatestToast());
	}
}
