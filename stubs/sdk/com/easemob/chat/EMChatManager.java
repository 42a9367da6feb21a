// Stand-in for the Easemob IM SDK (not served by any registry): no IM server is reached; accounts,
// the logged-in user and text messages are kept in memory for the life of the process.
//
// API for the app's own chat classes (DemoHelper, LoginUtil, ChatActivity, CallReceiver):
//   EMChatManager chat = EMChatManager.getInstance();
//   chat.login(user, pwd, callBack)   the first login of a user name keeps its password (the app's
//                                     server made the account); a later login with another password,
//                                     or an empty name or password, calls onError(ERROR_PASSWORD, ..)
//   chat.logout(callBack)             onSuccess
//   chat.isLoggedIn(), chat.getCurrentUser()
//   chat.sendMessage(toUser, text, callBack)  keeps an EMMessage from the current user to toUser;
//                                     onError(ERROR_NOT_LOGGED_IN, ..) when nobody is logged in
//   chat.getMessages(user)            the messages between the current user and user, oldest first
//                                     (empty when nobody is logged in)
// The IM server's part, played by the host or a test as the other user:
//   chat.receiveMessage(fromUser, toUser, text)  a message from fromUser to toUser (listed once
//                                     toUser is logged in)
//   chat.callIn(context, fromUser, type)      a call from fromUser ("video" or "voice"): sends the
//                                     broadcast INCOMING_CALL_ACTION, extras "from" and "type", to
//                                     the app's receivers; nothing when nobody is logged in
// Callbacks are called at once, on the calling thread.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;

public class EMChatManager {

	public static final String INCOMING_CALL_ACTION = "com.easemob.chat.INCOMING_CALL";
	public static final int ERROR_PASSWORD = 1;
	public static final int ERROR_NOT_LOGGED_IN = 2;

	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String user, String pwd, EMCallBack callBack) {
		boolean ok;
		synchronized (this) {
			ok = user != null && user.length() > 0 && pwd != null && pwd.length() > 0
					&& (!passwords.containsKey(user) || passwords.get(user).equals(pwd));
			if (ok) {
				passwords.put(user, pwd);
				currentUser = user;
			}
		}
		if (ok) {
			callBack.onSuccess();
		} else {
			callBack.onError(ERROR_PASSWORD, "wrong user name or password");
		}
	}

	public void logout(EMCallBack callBack) {
		synchronized (this) {
			currentUser = null;
		}
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	public synchronized boolean isLoggedIn() {
		return currentUser != null;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public void sendMessage(String toUser, String text, EMCallBack callBack) {
		boolean sent;
		synchronized (this) {
			sent = currentUser != null;
			if (sent) {
				messages.add(new EMMessage(currentUser, toUser, text));
			}
		}
		if (sent) {
			callBack.onSuccess();
		} else {
			callBack.onError(ERROR_NOT_LOGGED_IN, "not logged in");
		}
	}

	public synchronized List<EMMessage> getMessages(String user) {
		List<EMMessage> list = new ArrayList<EMMessage>();
		for (EMMessage m : messages) {
			if ((m.getFrom().equals(currentUser) && m.getTo().equals(user))
					|| (m.getFrom().equals(user) && m.getTo().equals(currentUser))) {
				list.add(m);
			}
		}
		return list;
	}

	public synchronized void receiveMessage(String fromUser, String toUser, String text) {
		messages.add(new EMMessage(fromUser, toUser, text));
	}

	public void callIn(Context context, String fromUser, String type) {
		if (isLoggedIn()) {
			context.sendBroadcast(new Intent(INCOMING_CALL_ACTION).setPackage(context.getPackageName())
					.putExtra("from", fromUser).putExtra("type", type));
		}
	}
}
