/*
 * Full-screen image browser. The URL array from the Intent feeds ImageAdapter, which creates one
 * fitted ImageView per page and loads its image through the shared loader, while a text indicator
 * shows the 1-based position and the total. The starting page comes from getImageIndex, and
 * tapping any image closes the screen. getImageUrls and getImageIndex read Intent extras but are
 * protected, so a subclass can supply them another way; urls must not be null, since both the
 * adapter and the indicator read its length.
 */
package com.garlelor.student.Picture;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;

/**
 * 查看大图：image_urls里的图片左右滑动，从第image_index张（从0数）开始，点图片返回
 */
public class ImagePagerActivity extends Activity {
	private String[] urls;
	private TextView indicator;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_pager);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsSquere();
		// Read before the adapter is set, because ImageAdapter.getCount uses urls as soon as the
		// pager asks for pages.
		urls = getImageUrls();
		indicator = (TextView) findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.pager_hacky);
		pager.setAdapter(new ImageAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// 超出范围时ViewPager取最近的一张
		pager.setCurrentItem(getImageIndex());
		// Called directly because onPageSelected may not fire for the starting page, e.g. index 0;
		// reading getCurrentItem shows the index the pager actually chose.
		showIndicator(pager.getCurrentItem());
	}

	protected String[] getImageUrls() {
		return getIntent().getStringArrayExtra("image_urls");
	}

	protected int getImageIndex() {
		return getIntent().getIntExtra("image_index", 0);
	}

	private void showIndicator(int position) {
		// For 5 images at position 1 this shows "2/5"; an empty array shows empty text.
		indicator.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
	}

	class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Views are built in code, and each view is itself the page key that isViewFromObject
			// checks.
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Loading starts after the view has been added to the pager.
			imageLoder.displayImage(urls[position], imageView, options);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
