package com.bramerel.editor.cut.paste.crop.image.tools.app.core.pixabay;

import app.pixabay.load.PixabaySearchRequest;

import xvideo.autocrop.pics.phocus.cutpaste.copy.paste.photo.editor.newversion.PixabayPKG.PixabayMainActivity;

/**
 * Keeps a reference to the activity that receives PixabaySearchRequest callbacks.
 */
public class ActivityCallbackHolder implements PixabaySearchRequest.PixabayCallback {
    public final PixabayMainActivity activity;

    public ActivityCallbackHolder(PixabayMainActivity activity) {
        this.activity = activity;
    }
}
