/*
 * Serializable so that lists of these can travel in Intent extras.
 */
package com.garlelor.studentapp.GongJu;

import java.io.Serializable;

/**
 * 一个图片的实体类
 * 
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
