/*
 * Returns the process-wide ImageLoader singleton and initialises it with the default configuration
 * if nothing has done so yet.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The shared image loader, configured on first use.
 */
public class ImageLoaderFactory {

    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // Using the application context keeps the loader from holding an activity. A loader
            // that was already initialised elsewhere keeps its own configuration.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }
}
