/*
 * Shows every picture in the data folder's gallery folder in a grid, with no tap handling. It uses
 * the two-argument adapter constructor, so neither place list's static imgName is changed.
 */
package mysore.tourism.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import mysore.tourism.inmysore.InMysoreImageAdapter;
import mysore.tourism.travelguide.R;

/**
 * Shows the pictures of the data folder's gallery folder in a grid.
 */
public class GalleryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid);
		GridView grid = findViewById(R.id.grid);
		grid.setAdapter(new InMysoreImageAdapter(this, "gallery"));
	}
}
