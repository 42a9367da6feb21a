package com.garlelor.studentapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garlelor.student.application.StudentApplication;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;

/**
 * SharedPreferences 存取（文件 studentapp）
 */
public class SPUtils {
	private static final String SP_NAME = "studentapp";

	private static SharedPreferences getSP() {
		return StudentApplication.getI().getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * 保存字串
	 */
	public static void setValues(String key, String value) {
		getSP().edit().putString(key, value).commit();
	}

	/**
	 * 读取字串，没有时返回""
	 */
	public static String getSValues(String key) {
		return getSP().getString(key, "");
	}

	public static void setBoolean(String key, boolean value) {
		getSP().edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(String key) {
		return getSP().getBoolean(key, false);
	}

	/**
	 * 登录后的token，未登录时为""
	 */
	public static String getTK() {
		return getSValues("token");
	}

	/**
	 * 未登录时打开登录页面并返回true
	 */
	public static boolean isLogin(Context context) {
		if (getTK().equals("")) {
			context.startActivity(new Intent(context,
					Student_DengRuActivity.class));
			return true;
		}
		return false;
	}
}
