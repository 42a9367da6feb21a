// Stand-in for the WeChat SDK (libammsdk, not served by any registry), a billing stand-in: no
// WeChat app or payment service is reached and payments answer unpaid. sendReq(PayReq) plays the
// WeChat app's part: it starts <app package>.wxapi.WXPayEntryActivity with the result in the
// intent, and handleIntent there reads it and calls IWXAPIEventHandler.onResp with a PayResp whose
// errCode is payResult: -2 (cancelled) unless code among the tests sets payResult to 0 (paid).
// Nothing in app code sets payResult.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	/** The errCode that every payment answers with: -2 cancelled (default), -1 failed, 0 paid (tests only). */
	public static int payResult = -2;

	private static final String EXTRA_TYPE = "wxapi_command_type";
	private static final String EXTRA_ERR_CODE = "wxapi_errcode";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXAPI(context);
	}

	private static class WXAPI implements IWXAPI {

		private final Context context;

		WXAPI(Context context) {
			this.context = context;
		}

		/** No WeChat app is there to register with; the app id is not checked. */
		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq)) {
				return false;
			}
			String pkg = context.getPackageName();
			Intent intent = new Intent();
			intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
			intent.putExtra(EXTRA_TYPE, req.getType());
			intent.putExtra(EXTRA_ERR_CODE, payResult);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != PayReq.TYPE) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
			handler.onResp(resp);
			return true;
		}
	}
}
