/*
 * Builds a fixed palette of color swatches and serves it to a grid as square ImageViews. The
 * constructor fills colors once: a run around the hue wheel, then greys. getView paints each new
 * or recycled view with the color at its position. getItem returns the same Integer, so a click
 * listener can read the tapped color back from the grid.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class ColorGridAdapter extends BaseAdapter {

	public Context context;
	public List colors = new ArrayList<Integer>();
	public int swatchSize;

	@Override
	public Object getItem(int i) {
		return (Integer) colors.get(i);
	}

	public ColorGridAdapter(Context c) {
		context = c;
		// Read from a dimension resource once, then used as both width and height of every newly
		// created swatch.
		swatchSize = (int) (context.getResources().getDimension(R.dimen._32sdp));

		// Six ramps walk red, yellow, green, cyan, blue, magenta and back to red, with 16 steps
		// each: rising loops take 0,16,…,240 and falling ones 255,239,…,15.
		for (int i = 0; i <= 255; i = (i + 16)) {
			colors.add(Color.rgb(255, i, 0));
		}

		for (int i = 255; i >= 0; i = (i - 16)) {
			colors.add(Color.rgb(i, 255, 0));
		}

		for (int i = 0; i <= 255; i = (i + 16)) {
			colors.add(Color.rgb(0, 255, i));
		}

		for (int i = 255; i >= 0; i = (i - 16)) {
			colors.add(Color.rgb(0, i, 255));
		}

		for (int i = 0; i <= 255; i = (i + 16)) {
			colors.add(Color.rgb(i, 0, 255));
		}

		for (int i = 255; i >= 0; i = (i - 16)) {
			colors.add(Color.rgb(255, 0, i));
		}

		// Greys run from white down in steps of 11 (255,244,…,2), which gives 24 entries and 120
		// colors in all.
		for (int i = 255; i >= 0; i = (i - 11)) {
			colors.add(Color.rgb(i, i, i));
		}

	}

	@Override
	public int getCount() {
		return colors.size();
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ImageView mImageView;
		// Only new views get layout params, so a recycled view keeps the size it was given when
		// created.
		if (view == null) {
			mImageView = new ImageView(context);
			mImageView.setLayoutParams(new AbsListView.LayoutParams(swatchSize, swatchSize));
		} else {
			mImageView = (ImageView) view;
		}

		mImageView.setBackgroundColor((Integer) colors.get(i));
		mImageView.setId(i);
		return mImageView;
	}
}
