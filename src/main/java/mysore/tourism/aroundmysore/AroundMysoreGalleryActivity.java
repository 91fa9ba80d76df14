/*
 * Shows the around-Mysore pictures in a grid. On a tap, it stores the picked index and page URL in
 * static fields, then starts Around_Mysore_Details, which reads them.
 */
package mysore.tourism.aroundmysore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import mysore.tourism.configuration.Configuration;
import mysore.tourism.travelguide.R;

/**
 * A grid of the places around Mysore. A tap keeps the place's index and page URL, which
 * Around_Mysore_Details then shows and steps from.
 */
public class AroundMysoreGalleryActivity extends Activity {

	/**
	 * Static so the details screen can read and change it; it keeps the last tapped index until
	 * the next tap.
	 */
	public static int position;
	public static String aroundMysDesURL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid);
		GridView grid = findViewById(R.id.grid);
		grid.setAdapter(new AroundMysoreImageAdapter(this));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				position = pos;
				// Turns the picked picture's name into its page name and builds the page URL under
				// the around-Mysore asset folder, e.g. Bandipur.jpg becomes Bandipur.html; the
				// index is the same one imgName was sorted into.
				String imageClicked = AroundMysoreImageAdapter.imgName.get(pos).replace(Configuration.replaceImageToHtml, "html");
				aroundMysDesURL = Configuration.aroundMysoreAssetBasePath + imageClicked;
				startActivity(new Intent(AroundMysoreGalleryActivity.this, Around_Mysore_Details.class));
			}
		});
	}
}
