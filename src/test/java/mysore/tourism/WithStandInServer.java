/*
 * Gives each test a fresh StandInServer and rewrites Configuration's static URLs and data path
 * before the test runs, so the app under Robolectric talks only to that server and reads the
 * sample data. JUnit runs startStandInServer before each test and stopStandInServer after it;
 * serve can be called again mid-test to restart with another version. The helpers drive screens
 * the way the app moves between them: launch, follow the last started intent, and pump the main
 * looper until background work reports back.
 */
package mysore.tourism;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import mysore.tourism.configuration.Configuration;
import mysore.tourism.travelguide.HomePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import webserver.StandInServer;

/**
 * Runs the stand-in server of stubs/server on a free port of this machine, points Configuration
 * at it, and puts the sample data folder of stubs/data in place, as after the first run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithStandInServer {

	/**
	 * Relative to the working directory the tests are run from.
	 */
	protected static final File DATA = new File("stubs/data");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected StandInServer server;
	/**
	 * Handed to the server, which writes posted form text into it; FormsTest reads it back.
	 */
	protected File reports;

	@Before
	public void startStandInServer() throws IOException {
		reports = tmp.newFile("reports.html");
		serve("1.0");
		Configuration.baseDataPath = DATA.getAbsolutePath() + "/";
	}

	/** (Re)starts the server, with the store page giving this version. */
	protected void serve(String version) throws IOException {
		if (server != null) {
			server.stop();
		}
		// Port 0 lets the system pick a free port, and server.port() then gives the real one.
		server = new StandInServer(0, version, DATA, reports);
		String base = "http://localhost:" + server.port() + "/";
		Configuration.ZipDataUrl = base;
		Configuration.playStoreURL = base + "store";
		Configuration.phpPickSuggestionDataString = base + "suggestions";
	}

	@After
	public void stopStandInServer() {
		server.stop();
	}

	/** HomePage, started as the launcher starts it. */
	protected static HomePage launchHome() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mysore.tourism.travelguide");
		// setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(HomePage.class, launch).setup().get();
	}

	/** Starts the screen that from asked for last, and checks that it is of that class. */
	protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// Taking the next started intent also removes it, so each call sees only the intents
		// started since the previous call.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
			fail("expected " + screen.getName() + " to start, got " + next);
		}
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Runs the main looper until work handed back from background threads makes it true. */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds with 20 ms sleeps, about 10 seconds, before the test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Whether the analytics stand-in was handed this hit or screen report. */
	protected static boolean tracked(String text) {
		// Reads Robolectric's captured log lines for the EasyTracker tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
