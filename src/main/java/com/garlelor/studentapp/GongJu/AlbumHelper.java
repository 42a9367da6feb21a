/*
 * Reads the device's external image store into albums grouped by bucket id, each listing its
 * images with path and, where the thumbnail store has an entry, a thumbnail path. One shared
 * instance holds the ContentResolver and the built album map. init must be called with a Context
 * before getImagesBucketList, because both queries use that resolver. The first call builds the
 * map; later calls reuse it unless refresh is true.
 */
package com.garlelor.studentapp.GongJu;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册帮助类：从系统媒体库读出相册（ImageBucket）和其中的图片（ImageItem）
 */
public class AlbumHelper {
	/**
	 * One shared instance, so the built album map is reused by every caller.
	 */
	private static AlbumHelper instance;
	private ContentResolver cr;
	/** 相册名（bucket id）到相册的映射，按读出的顺序 */
	private LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	/** 初始化 */
	public void init(Context context) {
		// Only the first Context's resolver is kept; later calls with other Contexts change
		// nothing.
		if (cr == null) {
			cr = context.getContentResolver();
		}
	}

	/** 图片id到缩略图路径 */
	private HashMap<String, String> getThumbnail() {
		HashMap<String, String> thumbnailList = new HashMap<String, String>();
		Cursor cur = cr.query(Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { Thumbnails.IMAGE_ID, Thumbnails.DATA }, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				// If two thumbnail rows share an image id, the later row replaces the earlier;
				// images with no row get a null thumbnailPath.
				thumbnailList.put(cur.getString(0), cur.getString(1));
			}
			cur.close();
		}
		return thumbnailList;
	}

	/** 读出全部相册 */
	private void buildImagesBucketList() {
		bucketList.clear();
		HashMap<String, String> thumbnailList = getThumbnail();
		Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI, new String[] { Media._ID, Media.DATA,
				Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME }, null, null, Media.DATE_ADDED + " DESC");
		if (cur != null) {
			while (cur.moveToNext()) {
				String bucketId = cur.getString(2);
				// Albums are keyed by bucket id rather than display name, so two folders with the
				// same name stay separate.
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cur.getString(3);
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(bucketId, bucket);
				}
				ImageItem imageItem = new ImageItem();
				imageItem.imageId = cur.getString(0);
				imageItem.imagePath = cur.getString(1);
				imageItem.thumbnailPath = thumbnailList.get(imageItem.imageId);
				bucket.imageList.add(imageItem);
				bucket.count++;
			}
			cur.close();
		}
		hasBuildImagesBucketList = true;
	}

	/**
	 * 得到相册列表
	 * @param refresh 为true时重新读媒体库
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// A new list each call, so callers can reorder or remove entries without touching the
		// cached map; the ImageBucket objects themselves are shared.
		return new ArrayList<ImageBucket>(bucketList.values());
	}
}
