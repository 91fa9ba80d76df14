/*
 * Drives the three forms end to end against the server. Each form is opened the way a user reaches
 * it, filled and submitted, then checked through the reports file the server writes and the toast
 * shown. Every field is filled with v plus its view id, so the recorded text shows which field
 * landed where. A successful post finishes the form, which submit waits for; refused and failed
 * posts must leave the form open.
 */
package mysore.tourism.travelguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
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
import org.robolectric.Robolectric;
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
		// Runs after the inherited setup, since JUnit runs superclass @Before methods first. It
		// sets the private field by reflection, using ConnectivityManager's own static type-name
		// method.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", ReflectionHelpers.callStaticMethod(ConnectivityManager.class,
					"getNetworkTypeName", ClassParameter.from(int.class, info.getType())));
		}
	}

	/**
	 * Writes v followed by the field's id, e.g. id 7 gets v7.
	 */
	private static void fill(Activity form, int... fields) {
		for (int field : fields) {
			((EditText) form.findViewById(field)).setText("v" + field);
		}
	}

	/** Submits the form and waits until it closes; gives what the server recorded. */
	private String submit(Activity form, int button) throws Exception {
		form.findViewById(button).performClick();
		// A form finishes only after a successful post, so this also waits out the background
		// post.
		idleUntil(form::isFinishing);
		return new String(Files.readAllBytes(reports.toPath()), "UTF-8");
	}

	/** Submits a form that is not to be sent: it stays open with what was typed; gives what the server recorded. */
	private String refuse(Activity form, int button, int typed) throws Exception {
		form.findViewById(button).performClick();
		// The check below uses one typed field to show that the form kept its input; the returned
		// text is empty when nothing has been posted in this test.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(form.isFinishing());
		assertEquals("v" + typed, ((EditText) form.findViewById(typed)).getText().toString());
		return new String(Files.readAllBytes(reports.toPath()), "UTF-8");
	}

	/** Submits a filled form that the server does not take: the user is told, and the form stays open. */
	private static void failToSend(Activity form, int button) throws Exception {
		ShadowToast.reset();
		form.findViewById(button).performClick();
		// The toast arrives only after the background post fails and its result reaches the main
		// thread.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Data Could Not Be Submitted. Please Try Again", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	private static Disclaimer_Report_Us openReportForm() {
		HomePage home = launchHome();
		home.findViewById(R.id.disclaimer).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		// The report form is reached through the disclaimer popup, and home, not the popup, starts
		// it.
		popup.findViewById(R.id.disclaimer_report).performClick();
		return follow(home, Disclaimer_Report_Us.class);
	}

	private static SuggestActivity openSuggestionForm() {
		HomePage home = launchHome();
		home.findViewById(R.id.suggestion).performClick();
		return follow(home, SuggestActivity.class);
	}

	/**
	 * All the suggestion text fields; the category spinner is set separately.
	 */
	private static final int[] SUGGESTION = { R.id.name, R.id.email, R.id.contact_no, R.id.suggested_place,
			R.id.suggested_place_phone, R.id.suggested_places_address };

	private static final int[] PARTNER = { R.id.partner_name, R.id.partner_email, R.id.partner_contact_no,
			R.id.partner_company, R.id.partner_designation, R.id.partner_address, R.id.partner_comments };

	@Test
	public void disclaimerReportIsPosted() throws Exception {
		Disclaimer_Report_Us form = openReportForm();
		fill(form, R.id.report_name, R.id.report_email, R.id.report_text);

		String recorded = submit(form, R.id.report_submit);
		// Exactly one post was made, so the file holds the report text and nothing else.
		assertEquals("Name : v" + R.id.report_name + "<br>Email ID : v" + R.id.report_email + "<br>Report : v"
				+ R.id.report_text + "<br>", recorded);
		assertEquals("Data Submitted Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void disclaimerReportWithABlankFieldIsRefused() throws Exception {
		Disclaimer_Report_Us form = openReportForm();
		fill(form, R.id.report_name, R.id.report_text);

		assertEquals("", refuse(form, R.id.report_submit, R.id.report_name));
		assertEquals("Fields Cannot Be Left Blank", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suggestionIsPosted() throws Exception {
		SuggestActivity form = openSuggestionForm();
		fill(form, SUGGESTION);
		((Spinner) form.findViewById(R.id.category)).setSelection(2);

		// Category index 2 must be recorded as Places In Mysore; startsWith lets the recorded text
		// go on after the date and time.
		String recorded = submit(form, R.id.submit_form);
		assertTrue(recorded.startsWith("Name : v" + R.id.name + "<br>Email ID : v" + R.id.email + "<br>Contact No : v"
				+ R.id.contact_no + "<br>Category : Places In Mysore<br>Suggested Place : v" + R.id.suggested_place
				+ "<br>Suggested Place Phone NO : v" + R.id.suggested_place_phone + "<br>Suggested Place Address : v"
				+ R.id.suggested_places_address + "<br>Date and Time : " + SuggestActivity.currentDateandTime));
		assertEquals("Data Submitted Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suggestionWithABlankFieldOrNoCategoryIsRefused() throws Exception {
		// Left at its first entry, the category counts as not chosen, so a form with every field
		// filled is still refused.
		SuggestActivity noCategory = openSuggestionForm();
		fill(noCategory, SUGGESTION);
		assertEquals("", refuse(noCategory, R.id.submit_form, R.id.name));
		assertEquals("Fields Cannot Be Left Blank", ShadowToast.getTextOfLatestToast());

		SuggestActivity blank = openSuggestionForm();
		// The address is left blank, and index 1 is a chosen category, so only the blank field
		// causes this refusal.
		fill(blank, R.id.name, R.id.email, R.id.contact_no, R.id.suggested_place, R.id.suggested_place_phone);
		((Spinner) blank.findViewById(R.id.category)).setSelection(1);
		assertEquals("", refuse(blank, R.id.submit_form, R.id.email));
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

		// The same menu item opens a second, empty partner form from home.
		home.onOptionsItemSelected(menu.findItem(R.id.partner_with_us));
		Partner_Us blank = follow(home, Partner_Us.class);
		fill(blank, R.id.partner_name);
		// A refusal must post nothing, so the reports file still holds exactly the first form's
		// text.
		assertEquals(recorded, refuse(blank, R.id.partner_submit_form, R.id.partner_name));
		assertEquals("Fields Cannot Be Left Blank", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPostTheServerDoesNotTakeIsReportedAndTheFormKept() throws Exception {
		// With the server stopped, the post cannot connect, and the forms treat that the same as a
		// rejected reply.
		server.stop();
		Disclaimer_Report_Us report = openReportForm();
		fill(report, R.id.report_name, R.id.report_email, R.id.report_text);
		failToSend(report, R.id.report_submit);

		SuggestActivity suggestion = openSuggestionForm();
		fill(suggestion, SUGGESTION);
		((Spinner) suggestion.findViewById(R.id.category)).setSelection(2);
		failToSend(suggestion, R.id.submit_form);

		// Built directly, since only its failure handling is under test here.
		Partner_Us partner = Robolectric.buildActivity(Partner_Us.class).setup().get();
		fill(partner, PARTNER);
		failToSend(partner, R.id.partner_submit_form);
	}
}
