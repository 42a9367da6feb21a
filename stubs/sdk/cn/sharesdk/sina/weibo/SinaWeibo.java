// Stand-in for the ShareSDK social sharing SDK (not served by any registry): the name of the
// Sina Weibo platform, for ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
