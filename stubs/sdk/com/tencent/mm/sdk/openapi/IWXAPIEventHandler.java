// Stand-in for the WeChat SDK (libammsdk, not served by any registry): what IWXAPI.handleIntent
// calls with the request or answer that WeChat sent to the app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
