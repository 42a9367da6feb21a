/*
 * GridView that measures itself tall enough for every row, so a list item that holds it shows all
 * children.
 */
package com.garlelor.studentapp.GongJu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ListView条目里的GridView：高度按全部子项计算，条目里能显示所有子项
 */
public class ComputeHeightGrideView extends GridView {

	public ComputeHeightGrideView(Context context) {
		super(context);
	}

	public ComputeHeightGrideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ComputeHeightGrideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge bound makes GridView lay out every row and report their total
		// height; the shift by 2 keeps the size within MeasureSpec's 30 size bits, since the top
		// two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
