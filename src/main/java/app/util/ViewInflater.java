/*
 * Inflates a layout using a LayoutInflater built from the parent's context. root and attachToRoot
 * pass straight through, so a null root returns a view that is not attached to anything.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates a list row from the parent's context. */
public class ViewInflater {
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
