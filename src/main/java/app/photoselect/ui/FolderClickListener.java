/*
 * Makes the tapped folder the current bucket in the shared app data, tells the adapter's callback,
 * and rebinds the whole folder list so the checkmark moves to the new current folder.
 */
package app.photoselect.ui;

import android.view.View;

import app.gallery.picker.ImageData;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.CustomGallery.ProEditor.GlobalAppData;

public class FolderClickListener implements View.OnClickListener
{
	public final FolderListAdapter adapter;
	public final String folderName;
	public final ImageData item;

	@Override
	public void onClick(View v)
	{
		GlobalAppData appData = adapter.appData;
		appData.currentBucketId = folderName;

		if (adapter.callback != null)
		{
			adapter.callback.onItemSelected(v, item);
		}

		// A full refresh is needed because the previously checked row must also be unchecked.
		adapter.notifyDataSetChanged();
	}

	public FolderClickListener(FolderListAdapter adapter, String folderName, ImageData item)
	{
		this.adapter = adapter;
		this.folderName = folderName;
		this.item = item;
	}
}
