// Stand-in for the ShareSDK social sharing SDK (not served by any registry): a platform that takes
// the share without reaching any social service, keeps the last ShareParams per platform name in
// Platform.shared (for tests to read) and calls the listener's onComplete at once.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class Platform {

	public static final int SHARE_WEBPAGE = 4;
	private static final int ACTION_SHARE = 9;

	/** The last ShareParams that each platform took, by platform name. */
	public static final Map<String, ShareParams> shared = new HashMap<String, ShareParams>();

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** No account is held, so there is nothing to remove. */
	public void removeAccount() {
	}

	/** No authorisation takes place, by SSO or otherwise. */
	public void SSOSetting(boolean disable) {
	}

	public void share(ShareParams params) {
		synchronized (shared) {
			shared.put(name, params);
		}
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	public static class ShareParams {

		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			params.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			params.put("imageUrl", imageUrl);
		}

		public void setSite(String site) {
			params.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			params.put("siteUrl", siteUrl);
		}

		public void setUrl(String url) {
			params.put("url", url);
		}

		public void setShareType(int shareType) {
			params.put("shareType", shareType);
		}

		/** The value given under a setter's name, e.g. get("titleUrl"); null when not set. */
		public Object get(String key) {
			return params.get(key);
		}
	}
}
