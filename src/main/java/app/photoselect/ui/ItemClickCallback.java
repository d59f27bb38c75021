/*
 * Callback that the photo-selection adapters fire after a tap, passing the tapped view and the
 * item behind it.
 */
package app.photoselect.ui;

import android.view.View;

public interface ItemClickCallback<T>
{
	void onItemSelected(View view, T data);
}
