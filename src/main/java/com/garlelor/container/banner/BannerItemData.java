/*
 * Immutable value pairing a banner image address with the address its click should open;
 * BannerViewPagerAdapter reads both.
 */
package com.garlelor.container.banner;

/**
 * 轮播图的一页：图片地址和点击后打开的地址
 */
public class BannerItemData {
	private String imgUrl;
	private String redirectUrl;

	public BannerItemData(String imgUrl, String redirectUrl) {
		this.imgUrl = imgUrl;
		this.redirectUrl = redirectUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}
}
