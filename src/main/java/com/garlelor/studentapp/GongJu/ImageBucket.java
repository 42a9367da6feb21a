/*
 * One album: its name, image count and list of images.
 */
package com.garlelor.studentapp.GongJu;

import java.util.List;

/**
 * 一个相册的实体类
 * 
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;

}
