// Stand-in for the Easemob IM SDK (not served by any registry): the callback of login, logout and
// sendMessage in com.easemob.chat.EMChatManager.
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
