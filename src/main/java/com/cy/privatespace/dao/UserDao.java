/*
 * Reads and writes the account record in the user table: user id, email and password. Updates
 * carry no WHERE clause and reads take the first row, so the code behaves as if the table held at
 * most one row. savePwd inserts that row when none exists and otherwise updates it.
 */
package com.cy.privatespace.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.UserInfoObject;

public class UserDao {
	private SQLiteDatabase db;

	public UserDao(SQLiteDatabase db) {
		this.db = db;
	}

	private boolean hasUser(){
		Cursor cursor = db.rawQuery("select _id from user", null);
		boolean hasData = cursor.moveToFirst();
		cursor.close();
		return hasData;
	}
	/**
	 * 插入用户（邮箱存为空字符串）
	 * 
	 * @param user
	 */
	public void insertUser(UserInfoObject user) {
		// Email is stored as an empty string. The user id is turned into text by string
		// concatenation.
		db.execSQL("INSERT INTO user(uer_id,email,pwd) VALUES(?,?,?)", new Object[] { "" +user.getUser_id(),"",user.getPwd() });
	}
	
	public boolean updateUserId(String folderId) {
		ContentValues value = new ContentValues();
		value.put("uer_id", folderId);
		// A null where clause updates every row. The method returns false when the table is empty.
		int i = db.update("user", value, null, null);
		return i != 0;
	}

	public boolean savePwd(String p) {
		// Insert-or-update: the first save creates a row with only pwd set.
		if(hasUser()){
			return this.updatePwd(p);
		}else{
			db.execSQL("INSERT INTO user(pwd) VALUES( ?)", new Object[] { p });
			return true;
		}
	}
	
	public String getPwd(){
		UserInfoObject object = getUserInfo();
		if(object!=null){
			return object.getPwd();
		}
		return null;
	}
	
	public String getUserId(){
		UserInfoObject object = getUserInfo();
		if(object!=null){
			return object.getUser_id();
		}
		return null;
	}
	
	public UserInfoObject getUserInfo() {
		// Falls back to the shared database from PrivateDbManager when this object was built with
		// null. The other methods use db without this check.
		if(db==null){
			db = PrivateDbManager.getInstance().getDatabase();
		}
		UserInfoObject object = null;
		try {
			String sql = "select uer_id,email,pwd from user";
			Cursor c = db.rawQuery(sql, null);
			if (c != null) {
				if(c.moveToFirst()){
					object = new UserInfoObject();
					object.setUser_id(c.getString(c.getColumnIndex("uer_id")));
					object.setEmail(c.getString(c.getColumnIndex("email")));
				    object.setPwd(c.getString(c.getColumnIndex("pwd")));
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return object;
	}
	
	public boolean hasPwd(){
		String pwd = getPwd();
		// An empty string counts as no password, the same as null.
		if(pwd==null||pwd.equals("")){
			return false;
		}
		return true;
	}
	
	public boolean hasUserId(){
		String userId = getUserId();
		if(userId==null||userId.equals("")){
			return false;
		}
		return true;
	}
	
public boolean updatePwd(String pwd){
	ContentValues value = new ContentValues();
	value.put("pwd", pwd);
	int i = db.update("user", value, null, null);
	return i!=0;
}

}
