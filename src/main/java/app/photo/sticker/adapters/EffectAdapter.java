/*
 * Lists filter icons with their names and background shapes, and on a tap applies the matching
 * filter to the photo editor activity and hands the result on for the collage images. Binding
 * stores each row's position as its tag. The click handler reads that position back and maps
 * positions 0 to 20 to a FilterType. It stores the renderer from EffectFilters.applyFilter in the
 * activity's editorRenderer, then passes it to the callback's applyCollageImages. The click path
 * reaches the activity through the listener, so the listener must be a CollageBitmapCallback whose
 * activity is set.
 */
package app.photo.sticker.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.EffectFilters;
import app.filter.model.FilterType;
import app.filter.ui.FilterResources;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PhotoCollage.PhotoEditors.ACT_PHOTO_FRAME_EDIT_PHOTO;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class EffectAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The row count comes from this array, and FilterResources.shapeIcons and filterNames are read
     * at the same positions, so both need at least this many entries or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] iconResIds;

    /**
     * Stays null until assigned, and while it is null, taps do nothing.
     */
    public Listener listener = null;

    public EffectAdapter(int[] iconResIds) {
        this.iconResIds = iconResIds;
    }

    @Override
    public int getItemCount() {
        return iconResIds.length;
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_item_effect, parent, false);
        EffectViewHolder viewHolder = new EffectViewHolder(itemView);
        // Every row shares this adapter as its click handler.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder effectViewHolder = (EffectViewHolder) holder;
        effectViewHolder.image.setImageResource(iconResIds[position]);
        effectViewHolder.itemLayout.setBackgroundResource(FilterResources.shapeIcons[position]);
        // The position is boxed to an Integer tag, which onClick unboxes with an int cast.
        effectViewHolder.itemView.setTag(position);
        effectViewHolder.label.setText(FilterResources.filterNames[position]);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int position = (int) v.getTag();
            // Any other Listener implementation throws ClassCastException here.
            CollageBitmapCallback callback = (CollageBitmapCallback) listener;
            ACT_PHOTO_FRAME_EDIT_PHOTO activity = callback.activity;
            // Filters apply only while both id_pcpe_editor_rel_txt_main and
            // id_pcpe_editor_rel_main_filter are GONE; otherwise the tap is dropped.
            if (activity.id_pcpe_editor_rel_txt_main.getVisibility() == View.GONE && activity.id_pcpe_editor_rel_main_filter.getVisibility() == View.GONE) {
                // The tapped position alone picks the filter, so this order must match the order
                // of the icons and of FilterResources.filterNames; for example, a tap on the third
                // row, position 2, applies I_AMARO.
                switch (position) {
                    case 0:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.WHITE_BALANCE);
                        break;
                    case 1:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_1977);
                        break;
                    case 2:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_AMARO);
                        break;
                    case 3:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_BRANNAN);
                        break;
                    case 4:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_EARLYBIRD);
                        break;
                    case 5:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_HEFE);
                        break;
                    case 6:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_HUDSON);
                        break;
                    case 7:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_INKWELL);
                        break;
                    case 8:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_LOMO);
                        break;
                    case 9:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_LORDKELVIN);
                        break;
                    case 10:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_NASHVILLE);
                        break;
                    case 11:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_RISE);
                        break;
                    case 12:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_SIERRA);
                        break;
                    case 13:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_SUTRO);
                        break;
                    case 14:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_TOASTER);
                        break;
                    case 15:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_VALENCIA);
                        break;
                    case 16:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.I_XPROII);
                        break;
                    case 17:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.MONOCHROME);
                        break;
                    case 18:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.VIGNETTE);
                        break;
                    case 19:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.GRAYSCALE);
                        break;
                    case 20:
                        activity.editorRenderer = EffectFilters.applyFilter(activity, FilterType.SEPIA);
                        break;
                    default:
                        // Positions above 20 have no filter and return before applyCollageImages,
                        // so editorRenderer keeps its previous value.
                        return;
                }

                // Runs after editorRenderer has been replaced, so the callback receives the newly
                // built renderer.
                callback.applyCollageImages(activity.editorRenderer);
            }
        }
    }

    /**
     * Holds the icon, the layout that carries the background shape, and the name label of one row.
     */
    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout itemLayout;
        public TextView label;

        public EffectViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.pcpe_imgitem_color);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.pcpe_relitem_color);
            label = (TextView) itemView.findViewById(R.id.pcpe_txtitemcolor);
        }
    }

    /**
     * Has no methods and only types the listener field; the click path still needs the object to
     * be a CollageBitmapCallback.
     */
    public interface Listener {
    }


}
