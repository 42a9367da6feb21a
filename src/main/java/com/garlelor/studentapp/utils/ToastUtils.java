/*
 * Shows short or long toasts in the app's own layout, routing every message through one static
 * Toast.
 */
package com.garlelor.studentapp.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garlelor.studentapp.R;

public class ToastUtils {
	/**
	 * Created lazily from the application context, so keeping it static holds no activity.
	 */
	private static Toast mToast;

	/**
	 * 显示自定义的Toast
	 * 
	 * @param context
	 * @param message
	 */
	public static void showCustomToast(Context context, String message) {
		if (mToast == null) {
			mToast = new Toast(context.getApplicationContext());
		}
		// Each call inflates a fresh layout with white text, puts it into the shared toast and
		// places it at the bottom, 100 pixels up.
		LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_content);
		tv.setTextColor(Color.WHITE);
		tv.setText(message);
		mToast.setView(v);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.BOTTOM, 0, 100);
		mToast.show();
	}

	/**
	 * 显示自定义的Toast
	 * 
	 * @param context
	 * @param message
	 */
	public static void showLongCustomToast(Context context, String message) {
		if (mToast == null) {
			mToast = new Toast(context.getApplicationContext());
		}
		LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_content);
		tv.setTextColor(Color.WHITE);
		tv.setText(message);
		mToast.setView(v);
		// Differs from showCustomToast only in using LENGTH_LONG.
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.BOTTOM, 0, 100);
		mToast.show();
	}

}
