/*
 * Reads the XML file named by fileName from the data folder once, in onCreate, and shows one text
 * row per entry in a plain list. Subclasses change only fileName, in their constructors, which run
 * before onCreate.
 */
package mysore.tourism.restaurants;

import android.app.Activity;
import android.os.Bundle;
import android.util.Xml;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mysore.tourism.configuration.Configuration;
import mysore.tourism.travelguide.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * Lists the entries of one XML file of the data folder, each an element with name, address and
 * phone attributes: the restaurants here, the accommodation and yoga centres in the screens that
 * name their own file. A file that is missing (data not downloaded yet) gives an empty list.
 */
public class RestaurantParsingActivity extends Activity {

	/**
	 * Relative to the data folder; subclasses replace it before the screen is created.
	 */
	protected String fileName = "restaurants.xml";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		ListView list = findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, parseEntries()));
	}

	private List<String> parseEntries() {
		List<String> entries = new ArrayList<String>();
		try {
			// A missing file throws here and is caught below, which gives an empty list.
			InputStream in = new FileInputStream(Configuration.baseDataPath + Configuration.dataDir + fileName);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				// Walks every event to the end of the document. Any element with a name attribute
				// becomes an entry, whatever its tag or depth.
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "name") != null) {
						// Each row is three lines: name, address and phone.
						entries.add(parser.getAttributeValue(null, "name") + "\n" + parser.getAttributeValue(null, "address") + "\n"
								+ parser.getAttributeValue(null, "phone"));
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entries;
	}
}
