package com.norlanex.handle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDe_ChengShiBean;

import java.util.List;

/**
 * 按首字母（cchar）分组的城市列表：每组第一项上面显示字母；搜索结果不分组
 */
public class SortAdapter extends BaseAdapter {
	private List<WoDe_ChengShiBean> list;
	private Context mContext;
	private boolean isSearch;

	/**
	 * @param isSearch 为true时是搜索结果，不显示字母
	 */
	public SortAdapter(Context mContext, List<WoDe_ChengShiBean> list, boolean isSearch) {
		this.mContext = mContext;
		this.list = list;
		this.isSearch = isSearch;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.wode_chengshi_item, null);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.cityName);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		WoDe_ChengShiBean bean = list.get(position);
		char section = getSectionForPosition(position);
		// 该字母下的第一项显示字母
		if (!isSearch && position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(String.valueOf(section));
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(bean.getCnm());
		return view;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/** 第position项的首字母（大写），没有首字母时为'#' */
	private char getSectionForPosition(int position) {
		String cchar = list.get(position).getCchar();
		if (TextUtils.isEmpty(cchar)) {
			return '#';
		}
		return Character.toUpperCase(cchar.charAt(0));
	}

	/** 首字母为section的第一项的位置，没有时为-1 */
	public int getPositionForSection(char section) {
		for (int i = 0; i < getCount(); i++) {
			if (getSectionForPosition(i) == section) {
				return i;
			}
		}
		return -1;
	}
}
