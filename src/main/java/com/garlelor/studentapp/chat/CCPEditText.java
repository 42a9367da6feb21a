/*
 * Subclasses EditText with no added behavior. Each of the three constructors forwards its
 * arguments to the matching super constructor, so the view can be created in code or inflated from
 * XML.
 */
package com.garlelor.studentapp.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 聊天输入框
 */
public class CCPEditText extends EditText {

	public CCPEditText(Context context) {
		super(context);
	}

	public CCPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CCPEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
