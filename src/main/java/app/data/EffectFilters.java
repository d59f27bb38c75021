/*
 * Turns a FilterType into a ready GPUImage filter. The five named effects get a stock library
 * filter with its default settings. Every I_* look is built from one row of LOOKS as a group that
 * applies contrast, then saturation, then per-channel RGB gains, and adds a centred black vignette
 * on top when the row's last value is positive.
 */
package app.data;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.filter.model.FilterType;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Builds the GPUImage filter of each entry of the effect strip.
 */
public class EffectFilters {
    /**
     * Looks of the I_* filters, by FilterType ordinal - 1: contrast, saturation, red, green and
     * blue gains, and 1 when the look darkens the corners.
     */
    public static final float[][] LOOKS = {
            {1.1f, 1.2f, 1.1f, 1.0f, 1.05f, 0}, {1.1f, 1.1f, 1.05f, 1.05f, 1.1f, 0},
            {1.3f, 0.8f, 1.1f, 1.05f, 0.9f, 0}, {1.0f, 0.8f, 1.15f, 1.0f, 0.85f, 1},
            {1.3f, 1.2f, 1.1f, 1.0f, 0.9f, 1}, {1.2f, 1.0f, 0.9f, 1.0f, 1.15f, 0},
            {1.2f, 0.0f, 1.0f, 1.0f, 1.0f, 0}, {1.4f, 1.3f, 1.0f, 1.05f, 0.95f, 1},
            {1.1f, 1.1f, 1.25f, 1.05f, 0.8f, 0}, {0.9f, 1.0f, 1.15f, 1.0f, 0.95f, 0},
            {0.9f, 0.9f, 1.1f, 1.05f, 0.95f, 0}, {0.85f, 0.8f, 1.05f, 1.0f, 0.95f, 1},
            {1.2f, 0.6f, 1.0f, 0.95f, 1.05f, 1}, {1.3f, 1.1f, 1.2f, 1.0f, 0.85f, 1},
            {1.05f, 1.0f, 1.1f, 1.05f, 0.95f, 0}, {1.4f, 1.2f, 1.05f, 1.05f, 0.9f, 1}};

    public static GPUImageFilter applyFilter(Context context, FilterType type) {
        switch (type) {
            case WHITE_BALANCE:
                return new GPUImageWhiteBalanceFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            default:
                // Only the I_* constants reach this branch, and they sit at ordinals 1 to 16 right
                // after WHITE_BALANCE. So I_1977 (ordinal 1) reads LOOKS[0] and I_XPROII (ordinal
                // 16) reads LOOKS[15]. Reordering FilterType, or adding a constant that falls to
                // this branch, shifts or overruns the table.
                float[] look = LOOKS[type.ordinal() - 1];
                // The list is copied into an ArrayList because Arrays.asList alone is fixed-size,
                // and the vignette add below would throw.
                List<GPUImageFilter> filters = new ArrayList<>(Arrays.asList(new GPUImageContrastFilter(look[0]),
                        new GPUImageSaturationFilter(look[1]), new GPUImageRGBFilter(look[2], look[3], look[4])));
                if (look[5] > 0) {
                    // Centre (0.5, 0.5) in texture coordinates, black, with vignette start 0.3 and
                    // end 0.75. For example, I_EARLYBIRD (ordinal 4) reads {1.0, 0.8, 1.15, 1.0,
                    // 0.85, 1}, so it gets this vignette.
                    filters.add(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f));
                }
                // The group runs its filters in list order, each on the previous one's output.
                return new GPUImageFilterGroup(filters);
        }
    }
}
