package com.do1.minaim.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.do1.minaim.db.model.SuggestVo;

import java.util.List;
import java.util.Map;

/**
 * The suggested friends in the local database.
 */
public class SuggestDB {
	private final DBManager db;

	SuggestDB(DBManager db) {
		this.db = db;
	}

	/** Forgets every suggestion. */
	public void delSuggest() {
		db.getWritableDatabase().delete("suggest", null, null);
	}

	/** Keeps vo, in place of an earlier suggestion of the same user. */
	public void addSuggestByDel(SuggestVo vo) {
		ContentValues values = new ContentValues();
		values.put("showUserId", vo.showUserId);
		values.put("showPersonName", vo.showPersonName);
		values.put("mobile", vo.mobile);
		values.put("userMsg", vo.userMsg);
		values.put("agree", vo.agree);
		values.put("type", vo.type);
		values.put("status", vo.status);
		db.getWritableDatabase().insertWithOnConflict("suggest", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The suggestions of the status given, as rows of the friend-request list. */
	public List<Map<String, Object>> querySuggestMap(int status) {
		return db.query("SELECT * FROM suggest WHERE status = ?", String.valueOf(status));
	}
}
