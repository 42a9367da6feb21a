// Stand-in for the Easemob EaseUI library (not served by any registry): the contacts that the chat
// screens show, by Easemob user name, as the app last loaded them from its UserDao.
package com.easemob.easeui.utils;

import java.util.Map;

import com.easemob.easeui.domain.EaseUser;

public class EaseUserUtils {

	public static Map<String, EaseUser> list;
}
