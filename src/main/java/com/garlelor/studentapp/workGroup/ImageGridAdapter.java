package com.garlelor.studentapp.workGroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.GongJu.ImageItem;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.Constans;

import java.util.List;

/**
 * 相册里的图片网格：点图片选中或取消。
 * Constans.pic_tag为1时只选一张，路径放在Constans.headUrl；否则可选多张，路径放在Constans.current。
 */
public class ImageGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageItem> dataList;

	public ImageGridAdapter(Context context, List<ImageItem> list) {
		this.mContext = context;
		this.dataList = list;
		// 已选的图片（进来前选过的）显示为选中
		for (ImageItem item : dataList) {
			item.isSelected = Constans.pic_tag == 1 ? Constans.headUrl.equals(item.imagePath)
					: Constans.current.contains(item.imagePath);
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, null);
		}
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		ImageView iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
		final ImageItem item = dataList.get(position);
		String path = TextUtils.isEmpty(item.thumbnailPath) ? item.imagePath : item.thumbnailPath;
		ILUtil.getImageLoder().displayImage("file://" + path, iv_pic, ILUtil.getOptionsSquere());
		iv_state.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Constans.pic_tag == 1) {
					for (ImageItem other : dataList) {
						other.isSelected = false;
					}
					item.isSelected = true;
					Constans.headUrl = item.imagePath;
				} else {
					item.isSelected = !item.isSelected;
					if (item.isSelected) {
						Constans.current.add(item.imagePath);
					} else {
						Constans.current.remove(item.imagePath);
					}
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
