/*
 * Logs in to the chat SDK with the given account asynchronously; the outcome is only written to
 * the debug log, and callers get no result or error back.
 */
package com.dormenex.chatuidemo.utils;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 应用登录后用服务器给的环信账号登录聊天
 */
public class LoginUtil {

	public static void doChatSdkRegister(final String userName, String password) {
		EMChatManager.getInstance().login(userName, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				Log.d("LoginUtil", "chat login: " + userName);
			}

			@Override
			public void onError(int code, String message) {
				Log.d("LoginUtil", "chat login failed: " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
