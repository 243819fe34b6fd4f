// Stand-in for the Kuaishou ad SDK's image loader: a small working replacement on Glide.
package com.kwad.sdk.core.imageloader.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a picture into a view, with Glide. */
public class GlideLoader {
    public void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
