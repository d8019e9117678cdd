/*
 * Holds the SQLite schema for the jiazhang.db database and a small wrapper that replaces a table's
 * contents in bulk. DatabaseHelper creates the BASE_AREA, grade, contacts and dialogue_record
 * tables on first open, and BaseDBDataHelper also uses it directly. A DBHelper instance needs
 * OpenDB before Insert, because the constructor only builds the helper and leaves db unset; Close
 * releases both. ClearData empties all four tables through its own short-lived helper.
 */
package com.zy.cowa.jpushmessage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

public class DBHelper {
	/**
	 * Guards Insert across all DBHelper instances; it is a separate object from
	 * BaseDBDataHelper._writeLock.
	 */
	public static final byte[] _writeLock = new byte[0];
	/**
	 * 数据库帮助类
	 */
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * Replaces the helper built by the constructor and opens a writable database, which Insert
	 * depends on.
	 */
	public void OpenDB(Context context) {
		dbHelper = new DatabaseHelper(context);
		db = dbHelper.getWritableDatabase();
	}

	public void Close() {
		dbHelper.close();
		if (db != null) {
			db.close();
		}
	}
	
	/**
	 * 批量新增
	 */
	public void Insert(List<ContentValues> list, String tableName) {
		// Deletes every row of tableName and inserts the list in the same transaction, so the
		// table is replaced as a whole. If an exception occurs, endTransaction rolls back and the
		// old rows remain. An empty list simply empties the table.
		synchronized (_writeLock) {

			db.beginTransaction();
			try {
				db.delete(tableName, null, null);
				for (int i = 0, len = list.size(); i < len; i++) {
					db.insert(tableName, null, list.get(i));
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
	public DBHelper(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	

	/**
	 * 数据库帮助类
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {
		// 数据库的版本
		private static final int DB_VERSION = 2;
		// 数据库name
		private static final String DB_NAME = "jiazhang.db";

		public DatabaseHelper(Context context) {
			// Passes version 2 to SQLiteOpenHelper; onUpgrade only logs, so a database created at
			// an older version keeps its tables as they were.
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet; no table references another, so
			// the creation order has no effect.
			createBaseAreaTable(db);
			Log.i("DBHelper", "创建BASE_AREA表成功");

			createGradeTable(db);
			Log.i("DBHelper", "创建grade表成功");

			createContactsTable(db);
			Log.i("DBHelper", "创建联系人表成功");

			createDialogueRecordTable(db);
			Log.i("DBHelper", "创建聊天记录表成功");
		}
		
		private void createBaseAreaTable(SQLiteDatabase db)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE [BASE_AREA] ( ");
			sb.append("  [name] VARCHAR2(100), ");
			sb.append("  [parent_id] VARCHAR2(32),  ");
			sb.append("\t [id] VARCHAR2(32),");
			sb.append("  [area_level] INTEGER)");
			db.execSQL(sb.toString());
		}

		private void createContactsTable(SQLiteDatabase db)
		{
			StringBuilder sb = new StringBuilder();
			// id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts that omit id get the next
			// value automatically.
			sb.append("CREATE TABLE contacts (" + "  [id]  INTEGER PRIMARY KEY, ");
			sb.append("  [name] VARCHAR2(100), ");
			sb.append("  [phone] VARCHAR2(32), ");
			sb.append("  [photo_url] VARCHAR2(100),   ");
			sb.append("\t  [userId] VARCHAR2(100),  ");
			sb.append(" [ownId] VARCHAR2(100)) ");
			
			db.execSQL(sb.toString());
		}

		private void createDialogueRecordTable(SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			sb.append(" CREATE TABLE dialogue_record("
					+ "  [id]  INTEGER PRIMARY KEY,");
			sb.append("   [sendId] VARCHAR2(100),  "); //发送id

			sb.append("   [image_url] VARCHAR2(200),     "); //图片
			sb.append("   [url] VARCHAR2(200),     "); //url

			sb.append("\t   [title] VARCHAR2(200),  ");
			sb.append("\t   [message] VARCHAR2(500),  ");
			sb.append(" [otherId] VARCHAR2(100), ");
			sb.append(" [ownId] VARCHAR2(100), ");

			sb.append(" [createDate] VARCHAR2(100),  ");
			sb.append("  [isRead] INTEGER) ");
			db.execSQL(sb.toString());
		}
		
		/**
		 * 创建年级列表的表
		 * 
		 * @param db
		 */
		private void createGradeTable(SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			// Like BASE_AREA, this table declares no key, so rows with the same id are stored
			// separately.
			sb.append("CREATE TABLE [grade] ( ");
			sb.append("  [id] VARCHAR2(32),  ");
			sb.append("  [gradeName] VARCHAR2(100)) ");
			db.execSQL(sb.toString());
		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.e("User", "onUpgrade");
		}

		/**
		 * 删除表
		 * 
		 * @param db
		 */
		private void DropTable(SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			sb.append("DROP TABLE IF EXISTS BASE_AREA;");
			sb.append("DROP TABLE IF EXISTS grade;");
			sb.append("DROP TABLE IF EXISTS contacts;");
			sb.append("DROP TABLE IF EXISTS dialogue_record;");
			db.execSQL(sb.toString());
		}

		/**
		 * Opens a separate helper and closes it in finally even if a delete fails; only the rows
		 * are removed, while the tables and schema remain.
		 */
		public static void ClearData(Context context) {
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				// execSQL runs only one statement per call
				db.execSQL("DELETE FROM BASE_AREA;");
				db.execSQL("DELETE FROM grade;");
				db.execSQL("DELETE FROM dialogue_record;");
				db.execSQL("DELETE FROM contacts;");
			} finally {
				dbHelper.close();
			}
		}


	}

}
