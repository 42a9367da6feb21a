// Stand-in for the WeChat SDK (libammsdk, not served by any registry): the answer to a PayReq that
// reaches <app package>.wxapi.WXPayEntryActivity through IWXAPI.handleIntent.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	@Override
	public int getType() {
		return PayReq.TYPE;
	}
}
