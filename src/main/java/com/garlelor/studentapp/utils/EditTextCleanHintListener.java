/*
 * Clears an EditText's hint while it has focus and restores it on blur, keeping the hint text in
 * the view's tag.
 */
package com.garlelor.studentapp.utils;

import android.view.View;
import android.widget.EditText;

public class EditTextCleanHintListener implements android.view.View.OnFocusChangeListener{

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Casts without checking, so attach this only to EditText views.
		EditText editText = (EditText) v;
		if (hasFocus) {// 得到焦点

			String text = editText.getHint().toString();// 得到提示信息

			editText.setTag(text);// 将提示信息保存至标签中

			editText.setHint("");// 清除提示信息

		} else {// 失去焦点

			Object tag = editText.getTag();// 得到标签中的提示信息

			if (tag != null) {

				String text = tag.toString();

				editText.setHint(text);// 设置提示信息

			}
		}
	}
	

}
