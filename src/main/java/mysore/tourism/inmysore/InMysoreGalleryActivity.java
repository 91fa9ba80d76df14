/*
 * Shows the in-Mysore pictures in a grid. On a tap, it stores the picked index and page URL in
 * static fields, then starts In_Mysore_Details, which reads them.
 */
package mysore.tourism.inmysore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import mysore.tourism.configuration.Configuration;
import mysore.tourism.travelguide.R;

/**
 * A grid of the places in Mysore. A tap keeps the place's index and page URL, which
 * In_Mysore_Details then shows and steps from.
 */
public class InMysoreGalleryActivity extends Activity {

	public static int position;
	public static String inMysDesURL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid);
		GridView grid = findViewById(R.id.grid);
		// The one-argument constructor also publishes the listing as InMysoreImageAdapter.imgName,
		// which the click handler below indexes.
		grid.setAdapter(new InMysoreImageAdapter(this));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				position = pos;
				// e.g. Mysore_Palace.jpg gives Mysore_Palace.html, which is appended to the
				// in-Mysore asset folder URL.
				String imageClicked = InMysoreImageAdapter.imgName.get(pos).replace(Configuration.replaceImageToHtml, "html");
				inMysDesURL = Configuration.inMysoreAssetBasePath + imageClicked;
				startActivity(new Intent(InMysoreGalleryActivity.this, In_Mysore_Details.class));
			}
		});
	}
}
