// Stand-in for the Easemob EaseUI library (not served by any registry): holds the provider that
// the chat screens ask for a contact's nick and avatar.
package com.easemob.easeui.controller;

import com.easemob.easeui.domain.EaseUser;

public class EaseUI {

	private static final EaseUI instance = new EaseUI();

	private EaseUserProfileProvider userProvider;

	public static EaseUI getInstance() {
		return instance;
	}

	public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
		this.userProvider = userProvider;
	}

	public EaseUserProfileProvider getUserProfileProvider() {
		return userProvider;
	}

	public interface EaseUserProfileProvider {

		EaseUser getUser(String username);
	}
}
