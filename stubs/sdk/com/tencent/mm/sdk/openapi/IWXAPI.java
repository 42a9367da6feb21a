// Stand-in for the WeChat SDK (libammsdk, not served by any registry): the app's handle on WeChat,
// made by WXAPIFactory.createWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** Hands a request to WeChat; only pay requests (PayReq) are taken. */
	boolean sendReq(BaseReq req);

	/** Reads WeChat's answer out of an intent and passes it to handler.onResp; false if the intent carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
