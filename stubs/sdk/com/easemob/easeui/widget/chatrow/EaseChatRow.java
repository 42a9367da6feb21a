// Stand-in for the Easemob EaseUI library (not served by any registry): the chat row's shared
// avatar URL of the logged-in user, set by the app from its profile.
package com.easemob.easeui.widget.chatrow;

public class EaseChatRow {

	public static String head;
}
