/*
 * Shows the palette grid in a dialog; a tap dismisses the dialog and paints the collage background
 * with the tapped color. target must be set before any tap and must be a PickedColorSink, because
 * the click handler casts it to reach the collage view. onCreate attaches the adapter and the
 * listener to the grid.
 */
package app.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollageLibs.CollageActivity;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class ColorPickerDialog extends Dialog {
	public ColorSink target;

	public ColorPickerDialog(Context context) {
		super(context);
		setTitle("Color Picker");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_color_picker);
		GridView gridView = (GridView) findViewById(R.id.gridViewColors);
		gridView.setAdapter(new ColorGridAdapter(getContext()));
		gridView.setOnItemClickListener(new ColorItemClickListener(gridView));
	}

	public class ColorItemClickListener implements AdapterView.OnItemClickListener {
		public final GridView gridView;

		@Override
		public void onItemClick(AdapterView adapterview, View view, int i,
								long l) {
			dismiss();
			ColorSink sink = target;
			// The color comes back through the grid's adapter, whose getItem returns the Integer
			// swatch at that position.
			int color = (Integer) gridView.getItemAtPosition(i);
			// Applies the picked color to the collage view's background paint.
			CollageActivity.CollageView collageView =
					((CollageActivity.BackgroundColorListener.PickedColorSink) sink).listener.activity.collageView;
			// Creates the paint lazily, with anti-aliasing, when the view has none yet.
			if (collageView.backgroundPaint == null) {
				collageView.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			}
			// A shader on a Paint takes precedence over its color, so it is cleared for the flat
			// color to show.
			collageView.backgroundPaint.setShader(null);
			collageView.backgroundPaint.setColor(color);
			// Schedules a redraw so the new background appears.
			collageView.postInvalidate();
		}


		public ColorItemClickListener(GridView gridView) {
			this.gridView = gridView;
		}
	}
}
