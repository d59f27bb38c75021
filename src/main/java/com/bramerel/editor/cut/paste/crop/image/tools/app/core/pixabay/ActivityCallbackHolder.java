package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay;

import app.pixabay.load.PixabaySearchRequest;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.Blender.PhotoBlender;
import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

/**
 * Keeps a reference to the activity that receives PixabaySearchRequest callbacks: the Pixabay finder,
 * or the photo blender (then activity is null).
 */
public class ActivityCallbackHolder implements PixabaySearchRequest.PixabayCallback {
    public final PixabayMainActivity activity;
    public PhotoBlender blender;

    public ActivityCallbackHolder(PixabayMainActivity activity) {
        this.activity = activity;
    }

    public ActivityCallbackHolder(PhotoBlender blender) {
        this.activity = null;
        this.blender = blender;
    }
}
