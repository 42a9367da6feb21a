/*
 * Static WeChat SDK keys; AppRegister reads APP_ID when registering the app.
 */
package com.garlelor.studentapp;

public class Constants {
	
	public static final String API_KEY ="YOUR_API_KEY";//签名算法的密钥
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String MCH_ID = "YOUR_MCH_ID";
	
}
