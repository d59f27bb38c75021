/*
 * Handles a tap on one colour swatch. It records the swatch as the adapter's selection and borders
 * its row at once. When the adapter has a listener, it also sets the CutCutActivity main layout
 * background to the swatch colour. The final notifyDataSetChanged rebinds all rows, which removes
 * the border from the previously selected one.
 */
package app.colorpick;

import android.graphics.Color;
import android.view.View;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.RetouchErase.CutCutActivity;

 public class ColorSwatchClickListener implements View.OnClickListener {
        public final ColorPickerAdapter adapter;
        public final int position;
        public final ColorPickerAdapter.ColorViewHolder holder;

        public ColorSwatchClickListener(ColorPickerAdapter adapter, int position, ColorPickerAdapter.ColorViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            adapter.selectedPosition = position;
            holder.itemContainer.setBackground(adapter.inflatedView.getContext().getResources().getDrawable(R.drawable.item_selection_border));
            if (adapter.listener != null) {
                int color = adapter.colors.get(position);

                int i = position;
                // The adapter's listener must be an ActivityCallback, because its activity owns
                // the layout that gets recoloured.
                final CutCutActivity activity = ((ActivityCallback) adapter.listener).activity;

                // Position 0 always gives a transparent background, whatever colour the list holds
                // there.
                if (i == 0) {
                    activity.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    activity.mainLayout.setBackgroundColor(color);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
