// Stand-in for the WeChat SDK (libammsdk, not served by any registry): a request that the app
// hands to WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public abstract int getType();
}
