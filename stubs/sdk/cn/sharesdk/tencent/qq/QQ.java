// Stand-in for the ShareSDK social sharing SDK (not served by any registry): the name of the
// QQ platform, for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";
}
