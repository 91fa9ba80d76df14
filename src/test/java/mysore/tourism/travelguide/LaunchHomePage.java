/*
 * Builds the launcher's activity through its whole start-up, runs the main looper for a few
 * seconds so that data work on other threads can post its results, then prints each child of the
 * buttons' parent and walks the data folder depth first, one indent level per folder.
 */
package mysore.tourism.travelguide;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;

import mysore.tourism.configuration.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: launches HomePage under Robolectric as the launcher does, with the app's
 * own Configuration (the stand-in server on localhost:8642), lets the first run fetch its data,
 * and prints the home screen's buttons and the data folder. Not part of the test suite: run it
 * with -Dtest=LaunchHomePage.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHomePage {

	@Test
	public void launch() throws Exception {
		// The package manager resolves the launcher activity from the manifest, so HomePage starts
		// with the same intent a device launcher would send.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mysore.tourism.travelguide");
		// setup() drives the activity through create, start, resume and visible before returning
		// it.
		HomePage home = Robolectric.buildActivity(HomePage.class, launch).setup().get();
		// 100 rounds of a 50 ms sleep give other threads about five seconds; each idle() runs
		// whatever they have posted to the main looper since the last round.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The parent of R.id.in is taken as the button row, so all its children are printed; the
		// cast to Button assumes every one of them is a Button.
		ViewGroup buttons = (ViewGroup) home.findViewById(R.id.in).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.println("button: " + ((Button) buttons.getChildAt(i)).getText());
		}
		// The two parts are joined as they are, so baseDataPath must end with a path separator.
		list(new File(Configuration.baseDataPath + Configuration.dataDir), "");
	}

	private static void list(File file, String indent) {
		System.out.println(indent + file.getName() + (file.isDirectory() ? "/" : " (" + file.length() + " bytes)"));
		// A plain file gets an empty array, which ends the recursion at that file.
		File[] files = file.isDirectory() ? file.listFiles() : new File[0];
		for (File child : files) {
			list(child, indent + "  ");
		}
	}
}
