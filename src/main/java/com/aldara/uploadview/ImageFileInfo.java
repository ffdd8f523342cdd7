/*
 * Holds a named bucket together with its image count and image list.
 */
package com.aldara.uploadview;

import java.util.List;

public class ImageFileInfo {
	public int count = 0; /** bucket中的图片数量 */
	public String bucketName;
	public List<ImageInfo> imageList; /** bucket中的图片列表 */
}
