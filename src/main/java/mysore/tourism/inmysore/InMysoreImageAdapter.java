/*
 * Lists one folder under the data folder once, at construction, and serves its sorted file names
 * as grid items. Each picture is decoded from disk whenever its cell is drawn. The static imgName
 * refers to one instance's names list, so the in-Mysore adapter built last decides what the
 * details screen steps through.
 */
package mysore.tourism.inmysore;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mysore.tourism.configuration.Configuration;

/**
 * Shows the pictures of one folder of the data folder, sorted by name. The In Mysore pictures
 * also fill imgName, the list that In_Mysore_Details steps through.
 */
public class InMysoreImageAdapter extends BaseAdapter {

	public static List<String> imgName = new ArrayList<String>();

	protected List<String> names = new ArrayList<String>();
	private Context mContext;
	private File folder;

	public InMysoreImageAdapter(Context c) {
		this(c, "in_mysore");
		// Assigned after the listing is filled; it shares the same list object rather than a copy.
		imgName = names;
	}

	public InMysoreImageAdapter(Context c, String folderName) {
		mContext = c;
		folder = new File(Configuration.baseDataPath + Configuration.dataDir + folderName);
		// list() gives null when the folder is missing, e.g. before the data has been downloaded;
		// the grid is then empty.
		String[] files = folder.list();
		if (files != null) {
			// Sorting by name lines up grid positions with the index stored on a tap and with
			// imgName.
			Arrays.sort(files);
			names.addAll(Arrays.asList(files));
		}
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			// New cells are 200 by 200 pixels and cropped to fill; recycled cells keep these
			// settings and only get a new picture.
			imageView.setLayoutParams(new GridView.LayoutParams(200, 200));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// A file that cannot be decoded gives a null bitmap, which leaves the cell blank.
		imageView.setImageBitmap(BitmapFactory.decodeFile(new File(folder, names.get(position)).getPath()));
		return imageView;
	}
}
