/*
 * Lists the around_mysore data folder through the parent's folder listing and publishes that
 * listing as its own static imgName.
 */
package mysore.tourism.aroundmysore;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mysore.tourism.inmysore.InMysoreImageAdapter;

/**
 * Shows the pictures of the places around Mysore and fills imgName, the list that
 * Around_Mysore_Details steps through.
 */
public class AroundMysoreImageAdapter extends InMysoreImageAdapter {

	/**
	 * Hides InMysoreImageAdapter.imgName, so building this adapter leaves the in-Mysore list as it
	 * was.
	 */
	public static List<String> imgName = new ArrayList<String>();

	public AroundMysoreImageAdapter(Context c) {
		super(c, "around_mysore");
		imgName = names;
	}
}
