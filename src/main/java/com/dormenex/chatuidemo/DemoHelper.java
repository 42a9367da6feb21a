/*
 * Wraps the chat SDK's login check and logout behind one eagerly created shared instance; both
 * calls go straight to EMChatManager, and the static url field is a mutable server address shared
 * across the whole app.
 */
package com.dormenex.chatuidemo;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 环信聊天的登录状态和退出；url是取聊天用户资料（getHxDetail）的服务器地址
 */
public class DemoHelper {
	public static String url = "https://www.lessons.example";
	private static DemoHelper instance = new DemoHelper();

	public static DemoHelper getInstance() {
		return instance;
	}

	/** 是否已登录环信 */
	public boolean isLoggedIn() {
		return EMChatManager.getInstance().isLoggedIn();
	}

	/**
	 * 退出环信
	 * @param unbindDeviceToken 是否解绑推送（没有推送，不用）
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMChatManager.getInstance().logout(callback);
	}
}
