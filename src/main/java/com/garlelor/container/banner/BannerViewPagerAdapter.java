/*
 * Supplies one ImageView page per BannerItemData, loads its image through the shared image loader,
 * and forwards clicks to an optional listener with the item's redirect address and position. Each
 * page view is itself the key object returned from instantiateItem, so isViewFromObject compares
 * by identity and destroyItem removes that same view.
 */
package com.garlelor.container.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;

import java.util.List;

/**
 * 轮播图适配器：每页一张图，点击时把这页的跳转地址交给OnStartDetailActivityListener
 */
public class BannerViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<BannerItemData> datas;
	private OnStartDetailActivityListener listener;

	public BannerViewPagerAdapter(Context context, List<BannerItemData> datas,
			OnStartDetailActivityListener listener) {
		this.mContext = context;
		// The list is kept by reference, so later changes to it show up only after
		// notifyDataSetChanged.
		this.datas = datas;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflating with attachToRoot false leaves the attaching to the addView call below, so the
		// view is added exactly once.
		ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.banner_item,
				container, false);
		// position and data are captured as finals, so each click reports the page it was created
		// for.
		final BannerItemData data = datas.get(position);
		ILUtil.getImageLoder().displayImage(data.getImgUrl(), imageView, ILUtil.getOptionsSquere());
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener, clicks do nothing.
				if (listener != null) {
					listener.onStartDetailActivity(data.getRedirectUrl(), position);
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** 点击轮播图打开详情 */
	public interface OnStartDetailActivityListener {
		void onStartDetailActivity(String url, int pos);
	}
}
