/*
 * Provides a lazily initialized shared ImageLoader and two cached display-option sets that differ
 * only in corner rounding. getImageLoder configures the loader on first use with the application
 * context, one cached size per image in memory, MD5-hashed disk file names and last-in-first-out
 * loading, so the most recently requested images load first.
 */
package com.garlelor.studentapp.GongJu;

import android.graphics.Bitmap;

import com.garlelor.student.application.StudentApplication;
import com.garlelor.studentapp.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载（Universal Image Loader）
 */
public class ILUtil {
	private static DisplayImageOptions optionsRound;
	private static DisplayImageOptions optionsSquere;

	/**
	 * 第一次使用时初始化ImageLoader
	 */
	public static ImageLoader getImageLoder() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Checked so the configuration is applied once; code should get the loader through here so
		// it is configured before any load.
		if (!imageLoader.isInited()) {
			imageLoader.init(new ImageLoaderConfiguration.Builder(
					StudentApplication.getI())
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO).build());
		}
		return imageLoader;
	}

	/**
	 * 圆角图片
	 */
	public static DisplayImageOptions getOptionsRound() {
		if (optionsRound == null) {
			// The corner radius 10 is passed straight to RoundedBitmapDisplayer.
			optionsRound = builder().displayer(new RoundedBitmapDisplayer(10))
					.build();
		}
		return optionsRound;
	}

	/**
	 * 直角图片
	 */
	public static DisplayImageOptions getOptionsSquere() {
		if (optionsSquere == null) {
			optionsSquere = builder().build();
		}
		return optionsSquere;
	}

	private static DisplayImageOptions.Builder builder() {
		// Shared base: one placeholder for loading, empty URI and failure, memory and disk
		// caching, EXIF rotation, and RGB_565, which takes 2 bytes per pixel instead of 4 but has
		// no alpha.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defult)
				.showImageForEmptyUri(R.drawable.defult)
				.showImageOnFail(R.drawable.defult).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}
}
