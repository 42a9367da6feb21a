// Stand-in for the ShareSDK social sharing SDK (not served by any registry): the listener that a
// Platform answers when a share is done.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
