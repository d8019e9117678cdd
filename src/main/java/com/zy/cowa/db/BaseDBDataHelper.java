/*
 * Wraps the app's SQLite database for area, grade and dialogue data. The constructor opens one
 * handle through DBHelper.DatabaseHelper. Lookups turn cursor rows into BaseArea or Grade
 * entities, and the sync methods bulk-insert lists inside one transaction. All methods share that
 * handle, so calls must come after construction and before close or updateDialogue, since both of
 * those close it.
 */
package com.zy.cowa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zy.cowa.entity.BaseArea;
import com.zy.cowa.entity.Grade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BaseDBDataHelper 
{

	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	Context context;
	/**
	 * Static, so every instance of this class serializes its bulk inserts on the same monitor.
	 */
	public static final byte[] _writeLock = new byte[0];
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd hh:mm:ss");
	/**
	 * isRead picks getReadableDatabase, otherwise getWritableDatabase; pass false before using the
	 * update or sync methods.
	 */
	public BaseDBDataHelper(Context context ,boolean isRead)
	{
		dbHelper= new DBHelper.DatabaseHelper(context);
		if(isRead) {
			db = dbHelper.getReadableDatabase();
		}
		else {
			db = dbHelper.getWritableDatabase();
		}
	}
	public void close()
	{
		dbHelper.close();
	}
	/**
	 * Takes the first row for the id under descending id order; when nothing matches, the result
	 * is an empty BaseArea rather than null.
	 */
	public BaseArea getAreaObject(String id)
    {
		String where = "id =?";
		String[] args ={id};
		String orderBy = " id desc";
		
		Cursor cursor = db.query("BASE_AREA", null, where, args,null, null, orderBy, null);
		BaseArea entity = new  BaseArea();
		if (cursor != null && cursor.moveToNext()) 
		{
			entity.setName(cursor.getString(cursor.getColumnIndex("name")));
			entity.setParent_id(cursor.getString(cursor.getColumnIndex("parent_id")));
			entity.setArea_level(cursor.getInt(cursor.getColumnIndex("area_level")));
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
		}
		cursor.close();
		
		return entity;
	 }
	 /**
	  * An unmatched gradeName likewise yields an empty Grade, not null.
	  */
	 public Grade getGradeObject(String gradeName)
	{
		 Grade entity = new Grade();
		 String where = "gradeName =?";
			String[] args ={gradeName};
			Cursor cursor = db.query("grade", null, where, args,null, null, null, null);
			if (cursor != null && cursor.moveToNext()) 
			{
				entity.setGradeName(cursor.getString(cursor.getColumnIndex("gradeName")));
				entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			}
			cursor.close();
		 return entity;
	}
	 
	 /**
	  * Level "0" filters on level alone; any other level also requires parent_id to match, so
	  * areaLevel "2" with provinceId "44" binds args {"2", "44"}. areaLevel must not be null,
	  * since equals is called on it.
	  */
	 public List<BaseArea> getAreaList(String areaLevel,String provinceId)
     {
    	
    	List<BaseArea> listBaseArea = new ArrayList<BaseArea>();
    	String where = "area_level =?";
    	String[] args = {areaLevel};
    	if(!areaLevel.equals("0")){
    		where = where+" and parent_id=? ";
    		args = new String[]{areaLevel, String.valueOf(provinceId)};
    	}
    	
    	String orderBy = " id desc";
    	Cursor cursor = db.query("BASE_AREA", null, where, args,null, null, orderBy, null);
    	if(cursor != null)
    	{
    		while (cursor.moveToNext()) {
    			BaseArea entity = new  BaseArea();
				entity.setName(cursor.getString(cursor.getColumnIndex("name")));
				entity.setParent_id(cursor.getString(cursor.getColumnIndex("parent_id")));
				entity.setArea_level(cursor.getInt(cursor.getColumnIndex("area_level")));
				entity.setId(cursor.getString(cursor.getColumnIndex("id")));
				
				listBaseArea.add(entity);
			}
    		
    	}
    	cursor.close();
    
    	return listBaseArea;
    }
	 
	
	  /**
	   * Sets isRead to 1 on rows with ownId = ownId and otherId = userId, then closes the
	   * database, so this instance cannot run queries afterwards.
	   */
	  public void updateDialogue(String userId,String ownId)
	  {
		  ContentValues values = new ContentValues();
		  values.put("isRead",1);
		  db.update("dialogue_record", values, " ownId=?and otherId=?", new String[]{ownId,userId});
	      db.close();
	  }
	 
	
	//同步区域数据到本地数据库
    public void synchronyBaseAreaData2DB(List<BaseArea> baseAreaList)
    {
    	
    	// All ContentValues are built before the lock is taken, so the locked section only does
    	// database work.
    	List<ContentValues> list = new ArrayList<ContentValues>();
		
		int len = baseAreaList.size();
		for (int i = 0; i < len; i++) 
		{
			ContentValues contentValues = new ContentValues();           
			contentValues.put("name", baseAreaList.get(i).getName());
			contentValues.put("parent_id", baseAreaList.get(i).getParent_id());
			contentValues.put("area_level", baseAreaList.get(i).getArea_level());
			contentValues.put("id", baseAreaList.get(i).getId());
         	list.add(contentValues);
		}
			synchronized (_writeLock) {  

			db.beginTransaction(); 
			try {
				for (int i = 0, length = list.size(); i < length; i++) 
				{
					// insert returns -1 on a failed row instead of throwing, so one bad row does
					// not stop the others from committing.
					db.insert("BASE_AREA", null, list.get(i));
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}

    }
    
    /**
     * Mirrors the area sync for the grade table; rows are appended, and nothing is cleared first.
     */
    public void synchronyGradeData2DB(List<Grade> gradeList)
    {
    	List<ContentValues> list = new ArrayList<ContentValues>();
		
		int len = gradeList.size();
		for (int i = 0; i < len; i++) 
		{
			ContentValues contentValues = new ContentValues();           
			contentValues.put("gradeName", gradeList.get(i).getGradeName());
			contentValues.put("id", gradeList.get(i).getId());
         	list.add(contentValues);
		}
		synchronized (_writeLock) {  
			db.beginTransaction(); 
			try {
				for (int i = 0, length = list.size(); i < length; i++) 
				{
					db.insert("grade", null, list.get(i));
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
    }
    
	
}
