/*
 * Serializable image record, so a list of them can be passed to GalleryActivity as an intent
 * extra.
 */
package com.aldara.uploadview;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
