package com.batch.android.messaging;

import android.graphics.Bitmap;

/**
 * Callbacks for a banner image
 */
public interface BannerImageListener
{
    
    /**
     * The image is available
     *
     * @param image image
     */
    void onImageLoaded(Bitmap image);
    
    /**
     * Called when the image could not be obtained.
     */
    void onImageFailed();
    
    /**
     * Called when a previously delivered image should no longer be shown.
     */
    void onImageCleared();
    
}
