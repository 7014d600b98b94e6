/*
 * Describes one image on the device. Its bitmap is decoded only on first request and then kept.
 */
package com.zensatra.sdk.utils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.Serializable;

public final class ImageItem implements Serializable {
    public String imageId;
    public String displayName;
    public String path;
    public String thumbnailPath;
    private Bitmap bitmap;
    public boolean selected = false;
    public String getPath() {
        return path;
    }
    
    public Bitmap getBitmap() {
        // If decoding fails, bitmap stays null, null is returned, and the next call tries again.
        if (bitmap == null) {
        	try {
        		Util.logD(path);
        		bitmap = SelectionHolder.loadBitmap(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return bitmap;
    }
}
