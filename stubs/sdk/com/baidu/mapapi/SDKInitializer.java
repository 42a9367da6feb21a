// Stand-in for the Baidu map SDK (not served by any registry): no map engine or map service is
// there, so there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
