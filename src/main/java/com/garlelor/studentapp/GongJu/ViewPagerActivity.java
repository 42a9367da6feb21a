/*
 * Supplies the base image pager with full image URLs, built by prefixing the image host to each
 * album entry's picture path from the picture extra, and with the start index from position, which
 * defaults to 0.
 */
package com.garlelor.studentapp.GongJu;

import com.garlelor.student.Picture.ImagePagerActivity;
import com.garlelor.studentapp.bean.WoDeZhuYe_JiaoLianBean.WoDeZhuYe_JiaoLian_XiangCeBean;
import com.garlelor.studentapp.utils.Constans;

import java.util.List;

/**
 * 查看相册大图：picture（相册列表）从第position张开始；没有相册时是空的
 */
public class ViewPagerActivity extends ImagePagerActivity {

	@Override
	protected String[] getImageUrls() {
		@SuppressWarnings("unchecked")
		List<WoDeZhuYe_JiaoLian_XiangCeBean> picture = (List<WoDeZhuYe_JiaoLian_XiangCeBean>) getIntent()
				.getSerializableExtra("picture");
		// Without the extra the pager gets an empty array rather than null.
		if (picture == null) {
			return new String[0];
		}
		String[] urls = new String[picture.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = Constans.IMGROOTHOST + picture.get(i).getPic();
		}
		return urls;
	}

	@Override
	protected int getImageIndex() {
		return getIntent().getIntExtra("position", 0);
	}
}
