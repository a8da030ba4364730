/*
 * Keeps a single cached login record in the user table of CacheDBHelper's database. Each public
 * method opens the writable database, runs one statement and closes it, so no connection is held
 * between calls. Rows are written through entityToContentValues and read back through
 * cursorToEntity, and update and delete match rows by visit_key.
 */
package com.ixrinix.shuaiguo.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixrinix.shuaiguo.db.CacheDBHelper;
import com.ixrinix.shuaiguo.logic.member.model.User;

public class UserDao {
    private CacheDBHelper dbHelper;
	private static final String TABLE = "user";
	
	public UserDao(Context context){
        dbHelper = new CacheDBHelper(context);
	}
	
	public boolean insert(User entity) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = entityToContentValues(entity);
        long result = db.insert(TABLE, null, values);
        db.close();
        return result != -1;
    }
	public boolean update(User entity){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = entityToContentValues(entity);
        // Every row whose visit_key equals the entity's is overwritten, so duplicate rows are
        // changed together.
        long result = db.update(TABLE, values, "visit_key = ?", new String[]{entity.visit_key});
        db.close();
        return result != -1;
	}
	public boolean delete(User entity) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        long result = db.delete(TABLE, "visit_key = ?", new String[]{ entity.visit_key});
        db.close();
        return result != -1;
    }
	public boolean deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        long result = db.delete(TABLE, null, null);
        db.close();
        return result != -1;
    }
	
	/**
	 * Returns the first row found, or a new User with visit_key set to an empty string when the
	 * table has no rows; it never returns null.
	 */
	public User query() {
		User entity = new User();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor count = db.rawQuery("SELECT * FROM " + TABLE, null);
        if (count.moveToFirst()) {
            entity= cursorToEntity(count);
        }else{
        	entity.visit_key="";
        }
        count.close();
        db.close();
        return entity;
    }
    
	private ContentValues entityToContentValues(User entity){
		ContentValues values = new ContentValues();
		values.put("loginName", entity.loginName);
        // 密码不存入本地缓存
        values.putNull("password");
        values.put("visit_key", entity.visit_key);
        return values;
	}
	private User cursorToEntity(Cursor count){
		User entity =  new User();
		entity.loginName = count.getString(count.getColumnIndex("loginName"));
		// Rows written by this class hold NULL in this column, so password comes back null.
		entity.password = count.getString(count.getColumnIndex("password"));
		entity.visit_key = count.getString(count.getColumnIndex("visit_key"));
        return entity;
	}
}
