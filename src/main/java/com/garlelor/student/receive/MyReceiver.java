/*
 * Registers as a broadcast receiver but does nothing with any broadcast.
 */
package com.garlelor.student.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
