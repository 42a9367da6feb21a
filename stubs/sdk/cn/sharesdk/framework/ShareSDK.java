// Stand-in for the ShareSDK social sharing SDK (not served by any registry): no social platform
// is reached. getPlatform hands out one Platform per platform name; Platform.share keeps what was
// shared and answers the listener as a finished share.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	/** Nothing to set up: no platform keys or servers are used. */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}

	/** No authorisation takes place, so there are no cookies to remove. */
	public static void removeCookieOnAuthorize(boolean remove) {
	}
}
