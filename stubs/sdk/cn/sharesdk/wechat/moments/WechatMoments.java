// Stand-in for the ShareSDK social sharing SDK (not served by any registry): the name of the
// WeChat Moments platform, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
