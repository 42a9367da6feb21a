/*
 * Pull-to-refresh list for use inside a ScrollView: both the wrapper and its inner ListView
 * measure to the full height of all rows.
 */
package com.garlelor.studentapp.GongJu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 放在ScrollView里的下拉刷新列表：里面的ListView按全部条目的高度测量
 */
public class PulltorefreshListviewForScrollView extends PullToRefreshListView {

	public PulltorefreshListviewForScrollView(Context context) {
		super(context);
	}

	public PulltorefreshListviewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PulltorefreshListviewForScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	protected ListView createListView(Context context, AttributeSet attrs) {
		// The library calls this to build its inner list, so the wrapped list is a
		// ListViewForScrollView that also measures every row.
		return new ListViewForScrollView(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The wrapper gets the same expanded height spec, so its own height can grow with the
		// inner list instead of being capped by the parent.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
