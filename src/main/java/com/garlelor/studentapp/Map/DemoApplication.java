/*
 * Application subclass that starts the Baidu map SDK once when the process is created.
 */
package com.garlelor.studentapp.Map;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

public class DemoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 在使用 SDK 各组件之前初始化 context 信息
        SDKInitializer.initialize(this);
        
	}

}
