/*
 * Holds an album folder's name, its images and an image count.
 */
package com.zensatra.sdk.utils;

import java.util.List;

public final class AlbumFolder {
	public int count = 0;
	public List<ImageItem> images;
    public String name;
}
