package com.do1.minaim.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM library's local database: the recent conversations of each user, the conversations with
 * alerts closed, the groups' members known here, and (through {@link #getChild1()}) the suggested
 * friends.
 */
public class DBManager extends SQLiteOpenHelper {
	private final SuggestDB suggestDB = new SuggestDB(this);

	public DBManager(Context context) {
		super(context, "minaim.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE suggest (showUserId TEXT PRIMARY KEY, showPersonName TEXT, mobile TEXT,"
				+ " userMsg TEXT, agree TEXT, type TEXT, status TEXT)");
		db.execSQL("CREATE TABLE close_chat (id TEXT PRIMARY KEY)");
		db.execSQL("CREATE TABLE chat (userId TEXT, targetId TEXT, chatId TEXT, name TEXT, isGroupChat TEXT,"
				+ " content TEXT, time TEXT, PRIMARY KEY (userId, targetId))");
		db.execSQL("CREATE TABLE group_person (groupId TEXT, userId TEXT, PRIMARY KEY (groupId, userId))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The suggested friends. */
	public SuggestDB getChild1() {
		return suggestDB;
	}

	/** Closes the alerts of conversation id (a group or a friend). */
	public void addCloseById(String id) {
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO close_chat (id) VALUES (?)", new Object[] { id });
	}

	/** Opens the alerts of conversation id again. */
	public void delCloseById(String id) {
		getWritableDatabase().delete("close_chat", "id = ?", new String[] { id });
	}

	/** Keeps userId's conversation with targetId as the latest, with its last message. */
	public void saveChat(String userId, String targetId, String chatId, String name, String isGroupChat,
			String content, String time) {
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("targetId", targetId);
		values.put("chatId", chatId);
		values.put("name", name);
		values.put("isGroupChat", isGroupChat);
		values.put("content", content);
		values.put("time", time);
		getWritableDatabase().insertWithOnConflict("chat", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** userId's conversations, the latest first, each a map of the chat table's columns. */
	public List<Map<String, Object>> queryChatMap(String userId) {
		return query("SELECT * FROM chat WHERE userId = ? ORDER BY time DESC", userId);
	}

	/** Renames userId's conversation with targetId (a group renamed). */
	public void updateChatName(String userId, String targetId, String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		getWritableDatabase().update("chat", values, "userId = ? AND targetId = ?", new String[] { userId, targetId });
	}

	/** Forgets the members of groupId in users (maps holding each member's "userId"). */
	public void deletePersonByGroupIdAndUserId(String groupId, List<Map<String, Object>> users) {
		for (Map<String, Object> user : users) {
			getWritableDatabase().delete("group_person", "groupId = ? AND userId = ?",
					new String[] { groupId, String.valueOf(user.get("userId")) });
		}
	}

	/** The rows of a query, each a map from column name to text. */
	List<Map<String, Object>> query(String sql, String... args) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				Map<String, Object> row = new HashMap<String, Object>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}
}
