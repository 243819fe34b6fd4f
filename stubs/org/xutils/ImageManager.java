package org.xutils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A small replacement for xUtils3's image loader, written for this project: bind hands the URL on to Glide.
 */
public final class ImageManager {

    ImageManager() {
    }

    /** Loads the image at url into view; call it on the main thread. */
    public void bind(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
