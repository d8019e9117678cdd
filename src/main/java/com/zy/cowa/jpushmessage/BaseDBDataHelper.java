/*
 * Reads and writes the local SQLite tables for areas, grades, contacts and chat records. It works
 * through one SQLiteDatabase that the constructor opens with DBHelper.DatabaseHelper. Contact and
 * dialogue rows it writes are tagged with the numberId read from preferences at construction, and
 * the queries filter on that ownId. Query methods map cursor rows onto entity objects and close
 * the cursor before returning. The two bulk sync methods build all ContentValues first, then
 * insert them in one transaction under a class-wide lock. Call close() when the instance is no
 * longer needed.
 */
package com.zy.cowa.jpushmessage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zy.cowa.entity.BaseArea;
import com.zy.cowa.entity.Grade;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseDBDataHelper {

	/**
	 * Static, so the bulk area and grade inserts of every BaseDBDataHelper instance are serialised
	 * on this one monitor; the zero-length array serves only as a lock object.
	 */
	public static final byte[] _writeLock = new byte[0];
	
	Context context;
	/**
	 * The current user's id from preference key "numberId", defaulting to the empty string; it is
	 * written as ownId on every contact and dialogue insert.
	 */
	String numberId;

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * 数据库
	 */
	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * isVerify true opens the database with getReadableDatabase, false with getWritableDatabase;
	 * on first open either path creates the tables through DatabaseHelper.onCreate.
	 */
	public BaseDBDataHelper(Context context,boolean isVerify) {
		this.numberId = PreferenceUtils.getPrefString(context, "numberId", "");
		dbHelper = new DBHelper.DatabaseHelper(context);
		if(isVerify)
			db = dbHelper.getReadableDatabase();
		else
			db = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	//查询地域信息
	public BaseArea getAreaObject(String id) {
		// When no row has this id, an empty BaseArea comes back rather than null, so callers must
		// check its fields.
		BaseArea entity = new BaseArea();
		String where = "id =?";
		String[] args = new String[] { id };
		String orderBy = " id desc";
		Cursor cursor = db.query("BASE_AREA", null, where, args, null, null,
				orderBy, null);
		if (cursor != null && cursor.moveToNext()) {
			entity.setName(cursor.getString(cursor.getColumnIndex("name")));
			entity.setParent_id(cursor.getString(cursor
					.getColumnIndex("parent_id")));
			entity.setArea_level(cursor.getInt(cursor
					.getColumnIndex("area_level")));
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
		}
		cursor.close();
		return entity;
	}
	
	public Grade getGradeObject(String gradeName) {
		Grade entity = new Grade();
		String where = "gradeName =?";
		String[] args = new String[] { gradeName };
		Cursor cursor = db.query("grade", null, where, args, null, null, null, null);
		// If several rows share gradeName, only the first row the query yields is read; with no
		// match the Grade stays empty.
		if (cursor != null && cursor.moveToNext()) {
			entity.setGradeName(cursor.getString(cursor.getColumnIndex("gradeName")));
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
		}
		cursor.close();
		return entity;
	}
	
	public List<BaseArea> getAreaList(String areaLevel,String provinceId) {
		List<BaseArea> listBaseArea = new ArrayList<BaseArea>();

		//子地区
	    String where = "area_level =?";
	    String[] args = new String[] { areaLevel };
	    // Level "0" selects every area of that level. Any other level also requires parent_id to
	    // equal provinceId, so level "1" with provinceId "11" binds ["1", "11"]. areaLevel must
	    // not be null, since equals is called on it.
	    if(!areaLevel.equals("0")) {
		    where +=" and parent_id=  ? ";
		    args = new String[] { areaLevel, String.valueOf(provinceId) };
	    }
		
		String orderBy = " id desc";
		Cursor cursor = db.query("BASE_AREA", null, where, args, null, null,
				orderBy, null);
		while (cursor != null && cursor.moveToNext()) {
			BaseArea entity = new BaseArea();
			entity.setName(cursor.getString(cursor.getColumnIndex("name")));
			entity.setParent_id(cursor.getString(cursor.getColumnIndex("parent_id")));
			entity.setArea_level(cursor.getInt(cursor.getColumnIndex("area_level")));
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			
			listBaseArea.add(entity);
		}
		cursor.close();
		return listBaseArea;
	}
	
	
	public void insertContactsTable(Contact contact) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", contact.getName());
		contentValues.put("phone", contact.getPhone());
		contentValues.put("photo_url", contact.getPhotoUrl());
		contentValues.put("userId", contact.getId()); 
		contentValues.put("ownId", numberId); // 自己的id
		// Each call adds a new row; it does not look for an existing row with the same userId,
		// which is what updateContactsTable is for.
		db.beginTransaction();

		// 插入
		db.insert("contacts", null, contentValues);
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	public void updateContactsTable(Contact contact) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", contact.getName());
		contentValues.put("phone", contact.getPhone());
		contentValues.put("photo_url", contact.getPhotoUrl());
		contentValues.put("userId", contact.getId()); 
		contentValues.put("ownId", numberId); // 自己的id
		
		//准备更改的条件
 		String[] args = { contact.getId()};
		
		db.beginTransaction();
		// 更新
		db.update("contacts", contentValues, "userId=?",args);
		db.setTransactionSuccessful();
		db.endTransaction();
	}


	public void insertDialogueRecordTable (Dialogue dialogue) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("sendId", dialogue.getUserId());
		contentValues.put("image_url", dialogue.getImageUrl());
		contentValues.put("url", dialogue.getUrl());

		contentValues.put("title", dialogue.getTitle());

		contentValues.put("message", dialogue.getMessage());
		contentValues.put("otherId",dialogue.getOtherId());
		contentValues.put("ownId",numberId);

		// The send time is stamped here from the clock, not taken from the Dialogue;
		// getMessageContacts later sorts on this stored text.
		contentValues.put("createDate", DateUtil.format_Y_MM_DD_HH_SS.format(new Date()));
		contentValues.put("isRead", dialogue.getIsRead());
		db.beginTransaction();
		db.insert("dialogue_record", null, contentValues);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public List<Dialogue> getDialogueist(String userId,String ownId) {
		List<Dialogue> dialogueList = new ArrayList<Dialogue>();
		String sql ="select sendId,image_url,url,title,message,id,createDate  " +
				" from dialogue_record where ownId=? and otherId=?  order by id asc";
		String[] args = new String[] { String.valueOf(ownId), String.valueOf(userId) };

		// Counts the matching rows first so that the offset for the final page can be computed.
		String pagesql = "select count(*)from ("+sql+")";
		Cursor cursor = db.rawQuery(pagesql, args);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		// 只取最新的50条
		int pages = 0;
		// The offset skips all but the last 50 rows by id. With 120 rows the offset is 70, so rows
		// 71 to 120 come back oldest first; with 50 or fewer rows it stays 0 and all of them are
		// returned.
		if(count > 50)
		{
			pages = count - 50;
		}
		String numSql = "select * from ("+sql+")order by id  limit 50 offset " +pages;
		cursor = db.rawQuery(numSql, args);
		while (cursor != null && cursor.moveToNext()) {
			Dialogue dialogue = new Dialogue();
			dialogue.setUserId(cursor.getString(cursor.getColumnIndex("sendId")));
			dialogue.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			dialogue.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
			dialogue.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
			dialogue.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			dialogue.setMessage(cursor.getString(cursor.getColumnIndex("message")));
			dialogue.setId(cursor.getString(cursor.getColumnIndex("id")));
			
			
			dialogueList.add(dialogue);
		}
		cursor.close();
		return dialogueList;
	}


	/**
	 * Marks every record in this conversation as read by setting isRead to 1.
	 */
	public  void updateDialogue(String userId,String ownId){
		ContentValues values = new ContentValues();
		values.put("isRead",1);
		db.update("dialogue_record", values, " ownId=?and otherId=?",new String[]{ownId,userId});
	}
	    
	public List<Contact> getMessageContacts (String ownId) {
		List<Contact> contactList = new ArrayList<Contact>();
		
		// For each contact of ownId, joins the dialogue_record row with the highest id for that
		// contact's otherId, which is the last record inserted for it. It orders contacts by that
		// row's createDate, newest first, and group by keeps one row per userId.
		String sql = "select c.name,c.photo_url, c.userId,c.phone,dr.isRead,dr.image_url,dr.url,dr.message,dr.title, dr.createDate " +
			" from dialogue_record dr,contacts c where  dr.ownId=c.ownId and dr.otherId=c.userId and dr.id =(select max(sub_dr.id)  from dialogue_record sub_dr  where dr.otherId =sub_dr.otherId   ) and c.ownId=? group by c.userId order by dr.createDate desc";
		
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(ownId) });
		while (cursor != null && cursor.moveToNext()) {
			Contact entity = new Contact();
			entity.setName(cursor.getString(cursor.getColumnIndex("name")));
			entity.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photo_url")));
			entity.setId(cursor.getString(cursor.getColumnIndex("userId")));
			entity.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
			entity.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			
			entity.setLastMessageDate(cursor.getString(cursor.getColumnIndex("createDate")));
			
			cursor.getString(cursor.getColumnIndex("url"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			
			// The preview stored as the last message is the record's title, not its message
			// column.
			entity.setLastMessage(title);
			contactList.add(entity);
		}
		cursor.close();
		return contactList;
	}
	
	public List<Contact> getContacts (String ownId,String userId) {
		List<Contact> contactList = new ArrayList<Contact>();
		String sql = "select name,photo_url, userId from contacts where ownId=? ";
		String[] args = new String[] { String.valueOf(ownId) };

		// An empty or null userId returns every contact of ownId; otherwise only rows with that
		// userId are returned.
		if(!TextUtils.isEmpty(userId)){
			sql += " and userId= ? ";
			args = new String[] { String.valueOf(ownId), userId };
		}
		
		Cursor cursor = db.rawQuery(sql, args);
		while (cursor != null && cursor.moveToNext()) {
			Contact entity = new Contact();
			entity.setName(cursor.getString(cursor.getColumnIndex("name")));
			entity.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photo_url")));		
			
			entity.setId(cursor.getString(cursor.getColumnIndex("userId")));
			contactList.add(entity);
		}
		cursor.close();
		return contactList;
	}
	
	/**
	 * 地域序列化插入表中
	 * 
	 * @param baseAreaList
	 */
	public void synchronyBaseAreaData2DB(List<BaseArea> baseAreaList) {
		// All ContentValues are built before the lock is taken, so the locked section holds only
		// the database work.
		List<ContentValues> list = new ArrayList<ContentValues>();
		ContentValues contentValues;
		for (int i = 0, len = baseAreaList.size(); i < len; i++) {
			contentValues = new ContentValues();
			contentValues.put("name", baseAreaList.get(i).getName());
			contentValues.put("parent_id", baseAreaList.get(i).getParent_id());
			contentValues.put("area_level", baseAreaList.get(i).getArea_level());
			contentValues.put("id", baseAreaList.get(i).getId());
			list.add(contentValues);
		}
		
		// Uses one transaction for the whole list, and rows are committed only once
		// setTransactionSuccessful is reached, so an exception mid-loop rolls back every insert.
		// Rows are appended: existing BASE_AREA rows are kept.
		synchronized (_writeLock) {
			db.beginTransaction();
			try {
				for (int i = 0, len = list.size(); i < len; i++) {
				    db.insert("BASE_AREA", null, list.get(i));
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
	/**
	 * 年级序列化插入表中
	 * 
	 * @param gradeList
	 */
	public void synchronyGradeData2DB(List<Grade> gradeList) {
		List<ContentValues> list = new ArrayList<ContentValues>();
		ContentValues contentValues;
		for (int i = 0, len = gradeList.size(); i < len; i++) {
			contentValues = new ContentValues();
			contentValues.put("gradeName", gradeList.get(i).getGradeName());
			contentValues.put("id", gradeList.get(i).getId());
			list.add(contentValues);
		}
		
		// Same pattern as the area sync: a single locked transaction that appends grade rows and
		// keeps the existing ones.
		synchronized (_writeLock) {
			db.beginTransaction();
			try {
				for (int i = 0, len = list.size(); i < len; i++) {
					db.insert("grade", null, list.get(i));
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
}
