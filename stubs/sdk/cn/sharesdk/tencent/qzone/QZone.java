// Stand-in for the ShareSDK social sharing SDK (not served by any registry): the name of the
// QZone platform, for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {

	public static final String NAME = "QZone";
}
