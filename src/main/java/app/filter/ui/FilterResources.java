/*
 * Holds static lookup tables for the filter picker: display names and two sets of drawable
 * resource ids. filterNames, shapeIcons and filterIcons each have 21 entries, so any index from 0
 * to 20 is valid in all three. The fields are static final references, filled once when the class
 * initialises, but Java final fixes only the reference, so array elements can still be changed.
 * Static initialisers run in source order, so the static block runs after the three arrays above
 * it and before placeholders below it.
 */
package app.filter.ui;

import android.graphics.Color;

import java.util.concurrent.atomic.AtomicInteger;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.R;

public class FilterResources {
    /**
     * Twenty-one labels, from ORIGINAL at index 0 to SEPIA at index 20. Keep the count in step
     * with the two id arrays below so that a shared index stays in range.
     */
    public static final String[] filterNames ={
        "ORIGINAL",
        "1977",
        "AMARO",
        "BRANNAN",
        "EARLYBIRD",
        "HEFE",
        "HUDSON",
        "INKWELL",
        "LOMO",
        "LORD KELVIN",
        "NASHVILLE",
        "RISE",
        "SIERRA",
        "SUTRO",
        "TOASTER",
        "VALENCIAL",
        "XPROLL",
        "MONOCHROME",
        "VIGNETTE",
        "GRAYSCALE",
        "SEPIA",
    };


    /**
     * Ids run from filtershape1 to filtershape21, so each resource suffix is the index plus one;
     * for example, index 0 gives filtershape1 and index 20 gives filtershape21.
     */
    public static final int[] shapeIcons = {
            R.drawable.filtershape1,
            R.drawable.filtershape2,
            R.drawable.filtershape3,
            R.drawable.filtershape4,
            R.drawable.filtershape5,
            R.drawable.filtershape6,
            R.drawable.filtershape7,
            R.drawable.filtershape8,
            R.drawable.filtershape9,
            R.drawable.filtershape10,
            R.drawable.filtershape11,
            R.drawable.filtershape12,
            R.drawable.filtershape13,
            R.drawable.filtershape14,
            R.drawable.filtershape15,
            R.drawable.filtershape16,
            R.drawable.filtershape17,
            R.drawable.filtershape18,
            R.drawable.filtershape19,
            R.drawable.filtershape20,
            R.drawable.filtershape21
    };

    /**
     * Same layout as shapeIcons: index i holds photofilter_ followed by i plus one, 21 entries in
     * all.
     */
    public static final int[] filterIcons = {
            R.drawable.photofilter_1,
            R.drawable.photofilter_2,
            R.drawable.photofilter_3,
            R.drawable.photofilter_4,
            R.drawable.photofilter_5,
            R.drawable.photofilter_6,
            R.drawable.photofilter_7,
            R.drawable.photofilter_8,
            R.drawable.photofilter_9,
            R.drawable.photofilter_10,
            R.drawable.photofilter_11,
            R.drawable.photofilter_12,
            R.drawable.photofilter_13,
            R.drawable.photofilter_14,
            R.drawable.photofilter_15,
            R.drawable.photofilter_16,
            R.drawable.photofilter_17,
            R.drawable.photofilter_18,
            R.drawable.photofilter_19,
            R.drawable.photofilter_20,
            R.drawable.photofilter_21
    };


    // The palette colours are parsed but their values are not kept.
    static {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read. An
        // exception here fails class initialisation, so the first access to any field of this
        // class would then end in ExceptionInInitializerError. Keep every string in a form
        // parseColor accepts, such as the six-digit hex used throughout.
        Color.parseColor("#123123");
        Color.parseColor("#f2f1f0");
        Color.parseColor("#939393");
        Color.parseColor("#b71c1c");
        Color.parseColor("#c62828");
        Color.parseColor("#d32f2f");
        Color.parseColor("#e53935");
        Color.parseColor("#f44336");
        Color.parseColor("#ef5350");
        Color.parseColor("#e57373");
        Color.parseColor("#ef9a9a");
        Color.parseColor("#ffcdd2");
        Color.parseColor("#1b5e20");
        Color.parseColor("#2e7d32");
        Color.parseColor("#388e3c");
        Color.parseColor("#43a047");
        Color.parseColor("#4caf50");
        Color.parseColor("#66bb6a");
        Color.parseColor("#81c784");
        Color.parseColor("#a5d6a7");
        Color.parseColor("#c8e6c9");


        Color.parseColor("#0d47a1");
        Color.parseColor("#1565c0");
        Color.parseColor("#1976d2");
        Color.parseColor("#1e88e5");
        Color.parseColor("#2196f3");
        Color.parseColor("#42a5f5");
        Color.parseColor("#64b5f6");
        Color.parseColor("#90caf9");
        Color.parseColor("#bbdefb");
        Color.parseColor("#f57f17");
        Color.parseColor("#f9a825");
        Color.parseColor("#fbc02d");
        Color.parseColor("#fdd835");
        Color.parseColor("#ffeb3b");
        Color.parseColor("#ffee58");
        Color.parseColor("#fff176");
        Color.parseColor("#fff59d");
        Color.parseColor("#fff9c4");
        Color.parseColor("#e65100");
        Color.parseColor("#ef6c00");
        Color.parseColor("#f57c00");


        Color.parseColor("#fb8c00");
        Color.parseColor("#ff9800");
        Color.parseColor("#ffa726");
        Color.parseColor("#ffb74d");
        Color.parseColor("#ffcc80");
        Color.parseColor("#ffe0b2");
        Color.parseColor("#880e4f");
        Color.parseColor("#ad1457");
        Color.parseColor("#c2185b");
        Color.parseColor("#d81b60");
        Color.parseColor("#e91e63");
        Color.parseColor("#ec407a");
        Color.parseColor("#f06292");
        Color.parseColor("#f48fb1");
        Color.parseColor("#f8bbd0");
        Color.parseColor("#4a148c");
        Color.parseColor("#6a1b9a");
        Color.parseColor("#7b1fa2");
        Color.parseColor("#8e24aa");
        Color.parseColor("#9c27b0");
        Color.parseColor("#ab47bc");


        Color.parseColor("#ba68c8");
        Color.parseColor("#ce93d8");
        Color.parseColor("#e1bee7");
        Color.parseColor("#3e2723");
        Color.parseColor("#4e342e");
        Color.parseColor("#5d4037");
        Color.parseColor("#6d4c41");
        Color.parseColor("#795548");
        Color.parseColor("#8d6e63");
        Color.parseColor("#a1887f");
        Color.parseColor("#bcaaa4");
        Color.parseColor("#d7ccc8");
        Color.parseColor("#212121");
        Color.parseColor("#424242");
        Color.parseColor("#616161");
        Color.parseColor("#757575");
        Color.parseColor("#9e9e9e");
        Color.parseColor("#bdbdbd");
        Color.parseColor("#e0e0e0");
        Color.parseColor("#eeeeee");
        Color.parseColor("#f5f5f5");


        Color.parseColor("#006064");
        Color.parseColor("#00838f");
        Color.parseColor("#0097a7");
        Color.parseColor("#00acc1");
        Color.parseColor("#00bcd4");
        Color.parseColor("#26c6da");
        Color.parseColor("#4dd0e1");
        Color.parseColor("#80deea");
        Color.parseColor("#b2ebf2");


        new AtomicInteger(1);
    }

    /**
     * Holds eight inner arrays, each empty. placeholders.length is 8, while placeholders[k].length
     * is 0 for every k from 0 to 7, so reading any element of an inner array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[][] placeholders = {
            {},{},{},{},{},{},{},{},


    };
}
