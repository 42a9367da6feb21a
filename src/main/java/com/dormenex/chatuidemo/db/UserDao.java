/*
 * Keeps chat contacts in a local SQLite table keyed by chat username. The constructor makes sure
 * the table exists, saveContact writes one row, and getContactList reads every row back into a
 * map. Both methods use the database handle obtained once in the constructor.
 */
package com.dormenex.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.easeui.domain.EaseUser;
import com.garlelor.studentapp.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天联系人（环信用户名、昵称、头像、电话），存在本地数据库contact表
 */
public class UserDao {
	private SQLiteDatabase db;

	public UserDao(Context context) {
		db = MyUtils.getDB();
		// IF NOT EXISTS makes building several UserDao instances harmless, and username as the
		// primary key is what lets saveContact replace an existing row.
		db.execSQL("CREATE TABLE IF NOT EXISTS contact (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT, phone TEXT)");
	}

	/** 所有联系人，以环信用户名为键 */
	public Map<String, EaseUser> getContactList() {
		Map<String, EaseUser> users = new HashMap<String, EaseUser>();
		Cursor cursor = db.query("contact", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			EaseUser user = new EaseUser(MyUtils.getSFromCursor(cursor, "username"));
			user.setNick(MyUtils.getSFromCursor(cursor, "nick"));
			user.setAvatar(MyUtils.getSFromCursor(cursor, "avatar"));
			user.setPhone(MyUtils.getSFromCursor(cursor, "phone"));
			// Keys follow the primary key, so no two rows collide in the map; an empty table
			// yields an empty map, not null.
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}

	/** 保存联系人，已有的更新 */
	public void saveContact(EaseUser user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("avatar", user.getAvatar());
		values.put("phone", user.getPhone());
		// CONFLICT_REPLACE drops the row with the same username and inserts the new values, so
		// saving user "a" twice leaves one row holding the second call's fields.
		db.insertWithOnConflict("contact", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
