// Stand-in for the Easemob EaseUI library (not served by any registry): a chat contact, by its
// Easemob user name, with the nick, avatar URL and phone that the app shows.
package com.easemob.easeui.domain;

public class EaseUser {

	private final String username;
	private String nick;
	private String avatar;
	private String phone;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
