/*
 * Owns the local SQLite database file. The nested DatabaseHelper names the file, sets its schema
 * version and holds the create, seed and upgrade steps, while the outer class offers an open,
 * replace-all-rows, close cycle on top of it. OpenDB must run before Insert, because the
 * constructor builds the helper but never opens a handle. Upgrades run one version at a time
 * through exeUpdate, and ClearData empties four data tables using its own short-lived helper.
 */
package com.zy.cowa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

public class DBHelper {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	/**
	 * Separate from BaseDBDataHelper's lock of the same name; it only serializes Insert calls
	 * across instances of this class.
	 */
	public static final byte[] _writeLock = new byte[0];
	public void OpenDB(Context context)
	{
		dbHelper = new DatabaseHelper(context);
		db = dbHelper.getWritableDatabase();
	}
	public void Close()
	{
		dbHelper.close();
		if (db != null)
			db.close();
	}
	/**
	 * Replaces a table's contents. The delete and all inserts share one transaction, so if
	 * insertOrThrow fails on any row, endTransaction runs without setTransactionSuccessful and the
	 * delete is rolled back as well, leaving the old rows in place.
	 */
	public void Insert(List<ContentValues> list,String tableName)
	{
		synchronized (_writeLock) {  
			db.beginTransaction(); 
			try {
				db.delete(tableName, null, null);//clear
				
				for (int i = 0, length = list.size(); i < length; i++) {
					db.insertOrThrow(tableName, null, list.get(i));
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * Leaves db unset; call OpenDB before Insert.
	 */
	public DBHelper(Context context)
	{
		dbHelper = new DatabaseHelper(context);
	}
	
	public static class DatabaseHelper extends SQLiteOpenHelper 
	{   	
		private static final String DB_NAME = "jiazhang.db";
		/**
		 * Raising this makes SQLiteOpenHelper call onUpgrade on existing files; each new number
		 * needs a matching case in exeUpdate.
		 */
		private static final int DB_VERSION = 2; 
		public DatabaseHelper(Context context) 
		{
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			// A new database file gets only the contacts table from this call.
			createContactsTable(db);
			Log.i("DBHelper", "创建联系人表成功");
		}
		
		
		/**
		 * 创建区域表
		 * @param db
		 */
		private void createBaseAreaTable(SQLiteDatabase db)
		{
			// There is no primary key, so inserting the same id twice keeps two separate rows.
			String sql = "CREATE TABLE [BASE_AREA] ( "
					
					+ "  [name] VARCHAR2(100), "
					+ "  [parent_id] VARCHAR2(32),  "
					+ "\t [id] VARCHAR2(32),"
					+ "  [area_level] INTEGER)";
			db.execSQL(sql);
		}
		
		/**
		 * 创建联系人表
		 * @param db
		 */
		private void createContactsTable(SQLiteDatabase db)
		{
			String sql = "CREATE TABLE contacts (  [id]  INTEGER PRIMARY KEY, "
				
						+ "  [name] VARCHAR2(100), "
						+ "  [photo_url] VARCHAR2(100),   "
						+ "\t  [userId] VARCHAR2(100),  "
						+ " [ownId] VARCHAR2(100)) ";
			db.execSQL(sql);
		}
		

		/**
		 * 创建对话记录表
		 * @param db
		 */
		private void createDialogueRecordTable(SQLiteDatabase db)
		{
			// BaseDBDataHelper.updateDialogue sets isRead to 1 for rows matching an ownId and
			// otherId pair.
			String sql = " CREATE TABLE dialogue_record(  [id]  INTEGER PRIMARY KEY,"
						
						+ "   [sendId] VARCHAR2(100),  "
						+ "   [image_url] VARCHAR2(200),     "
						+ "\t   [message] VARCHAR2(500),  "
						+ " [otherId] VARCHAR2(100), "
						+ " [ownId] VARCHAR2(100), "
						+ " [createDate] VARCHAR2(100),  "
						+ "  [isRead] INTEGER) ";
			db.execSQL(sql);
		}
		
		/**
		 * 创建游戏通关情况记录表
		 * @param db
		 */
		private void createGamePlayRecordTable(SQLiteDatabase db)
		{
			String sql = "create table [game_play_record]("
						
						+ "   [grade_name] VARCHAR2(100),  "
						+ "\t[serial_num] number(10),"
						+ "  [member_id] VARCHAR2(32)) ";
			db.execSQL(sql);
		}
		
		/**
		 * 创建关卡基础信息表
		 * @param db
		 */
		private void createGameLevelInfoTable(SQLiteDatabase db)
		{
			String sql = "CREATE TABLE [game_level_information] ( "
						
						+ "[serial_num] NUMBER(10), "
						+ "[grade_name] VARCHAR2(100), "
						+ "[correct_num] NUMBER(10), "
						+ " [life_num] NUMBER(10) NOT NULL, "
						+ " [pass_num] NUMBER(10), "
						+ "[timing] NUMBER(10), "
						+ "[medal_mark] VARCHAR2(100),"
						+ "[medal_name] VARCHAR2(100))";
			db.execSQL(sql);
		}
		

		/*创建年级表
		 */
		private void createGradeTable(SQLiteDatabase db)
		{
			String sql = "CREATE TABLE [grade] ( "
						
						+ "  [id] VARCHAR2(32),  "
						+ "  [gradeName] VARCHAR2(100)) ";
			db.execSQL(sql);
		}
		
		
		private void insertData(SQLiteDatabase db)
		{
			// All ten seed rows commit together as one transaction, and timing is null on each.
			db.beginTransaction();
			String sql = " insert into game_level_information (serial_num , grade_name, correct_num, "+
						 " life_num,  pass_num, timing, medal_mark,medal_name) values(1,'初一',8,7,4,null,'grade_1','啄木鸟'); ";
			db.execSQL(sql);
			sql = " insert into game_level_information (serial_num , grade_name, correct_num,  life_num,  pass_num,"+
						 " timing, medal_mark,medal_name) values(2,'初一',9,5,3,null,'grade_2','海豚'); ";
			db.execSQL(sql);
			sql = " insert into game_level_information (serial_num , grade_name, correct_num,  life_num,  pass_num, timing, medal_mark,medal_name) values(3,'初一',10,6,2,null,'grade_3','鹭'); ";
			db.execSQL(sql);
			sql = " insert into game_level_information (serial_num , grade_name, correct_num,  life_num,  pass_num, timing, medal_mark,medal_name) values(4,'初一',12,6,3,null,'grade_4','狗'); ";
			db.execSQL(sql);
			sql = " insert into game_level_information (serial_num , grade_name, correct_num,  life_num,  pass_num, timing, medal_mark,medal_name) values(5,'初一',15,7,1,null,'grade_5','丹顶鹤'); ";
			db.execSQL(sql);
			sql = " insert into game_level_information (serial_num , grade_name, correct_num,  life_num,  pass_num, timing, medal_mark,medal_name) values(6,'初一',10,5,3,null,'grade_6','羚羊'); ";
			db.execSQL(sql);
			sql = " insert into game_level_information (serial_num , grade_name, correct_num,  life_num,  pass_num, timing, medal_mark,medal_name) values(7,'初一',20,8,4,null,'grade_7','袋鼠'); ";
			db.execSQL(sql);
			sql = " insert into game_level_information (serial_num , grade_name, correct_num,  life_num,  pass_num, timing, medal_mark,medal_name) values(8,'初一',12,5,3,null,'grade_8','天鹅'); ";
			db.execSQL(sql);
			sql = " insert into game_level_information (serial_num , grade_name, correct_num,  life_num,  pass_num, timing, medal_mark,medal_name) values(9,'初一',17,6,4,null,'grade_9','马'); ";
			db.execSQL(sql);
			sql = " insert into game_level_information (serial_num , grade_name, correct_num,  life_num,  pass_num, timing, medal_mark,medal_name) values(10,'初一',11,"+"\t4,3,null,'grade_10','猫'); ";
			db.execSQL(sql);
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		/**
		 * Applies every step above oldVersion up to newVersion in order, so a jump from 1 to 3
		 * would run step 2 and then step 3. With oldVersion 1 and newVersion 2, the loop skips
		 * from = 1 and calls exeUpdate(db, 2).
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			// 避免跳级更新
			for(int from = 1; from <= newVersion; from++){
				if(from > oldVersion){
					exeUpdate(db, from);
				}
			}
			Log.e("User", "onUpgrade");
		}
		
		/**
		 * 执行升级
		 * <p/>
		 */
		private void exeUpdate(SQLiteDatabase db, int version){
			// A version without a case, such as 1, does nothing.
			switch(version){
			case 2: excute2(db);
					break;
			}
		}
		
		private void excute2(SQLiteDatabase db){
			Log.i("DBHelper", "excute2");
			
			db.beginTransaction();
			// serial_num 100000 lies outside the 1 to 10 range of the seeded levels, and this row
			// has no grade_name.
			String sql = " insert into game_level_information (serial_num , grade_name, correct_num,  life_num,  pass_num, timing, medal_mark,medal_name) values(100000,null,30,1,1,null,'extra_level_1','卓越纪念勋章'); ";
			db.execSQL(sql);
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		private void DropTable(SQLiteDatabase db){
			 StringBuilder sb = new StringBuilder(); 
	        sb.append("DROP TABLE IF EXISTS ").append("BASE_AREA").append(";"); 
	        sb.append("DROP TABLE IF EXISTS ").append("grade").append(";"); 
	        sb.append("DROP TABLE IF EXISTS ").append("contacts").append(";"); 
	        sb.append("DROP TABLE IF EXISTS ").append("dialogue_record").append(";"); 
	        db.execSQL(sb.toString());
		}
		
		/**
		 * Opens its own helper, so it needs no instance; the tables keep their schema and only
		 * their rows are removed.
		 */
		public static void ClearData(Context context){
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// execSQL runs only one statement per call
			db.execSQL("DELETE FROM BASE_AREA;");
			db.execSQL("DELETE FROM grade;");
			db.execSQL("DELETE FROM dialogue_record;");
			db.execSQL("DELETE FROM contacts;");
			dbHelper.close();
		}
	}
}
