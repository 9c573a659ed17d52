/*
 * Callback after an image download, giving its URL, the Bitmap and a file path.
 */
package com.cyvirex.blink.interfaces;

import android.graphics.Bitmap;

public interface ImageDownloadListener {
    public void onDownloadComplete(String imageURL, Bitmap bitmap, String filePath);
}
