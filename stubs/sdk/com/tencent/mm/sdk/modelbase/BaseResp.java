// Stand-in for the WeChat SDK (libammsdk, not served by any registry): the answer that WeChat
// hands back to the app's IWXAPIEventHandler.onResp. errCode 0 is success, -1 failure,
// -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;

	public abstract int getType();
}
