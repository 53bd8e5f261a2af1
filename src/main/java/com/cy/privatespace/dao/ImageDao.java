/*
 * Reads and writes the image rows of the shared imagevideo table through the SQLiteDatabase given
 * to the constructor. Rows of every kind share this table; the file_style column tells them apart,
 * and every method here except queryAll and insert filters on or writes "image". Single rows go in
 * through insertImage or insert. insertMissing first reads every row with queryAll and then passes
 * only the entries not yet stored to insert. Each query closes its cursor before returning its
 * result.
 */
package com.cy.privatespace.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.entity.Image;
import com.cy.privatespace.entity.ImageVideoDbBean;
import com.cy.privatespace.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImageDao {
	private static final String TAG = "b";
	private SQLiteDatabase database;

	public ImageDao(SQLiteDatabase database){
		this.database = database;
	}

	public void insertImage(Image image){

		// The style is always written as "image" here. video_time is not in the column list, so
		// image rows never set it.
		database.execSQL("INSERT INTO imagevideo(file_path_from,file_name_from, file_path_new, time, size,resolution,file_type,file_style,package_id) VALUES( ?,?, ?, ?, ?,?, ?, ?,?)",
		new Object[] {image.filePathFrom,image.fileNameFrom,image.filePathNew,image.time,image.size,image.resolution,image.fileType,"image",image.packageId});
	}

	public void deleteByPath(String path){
		// The style filter keeps a row of another kind that shares the same new path from being
		// removed.
		String whereClause = " file_path_new = ? AND file_style = ?";
		String[] whereArgs = new String[]{path,"image"};
		database.delete("imagevideo", whereClause, whereArgs);
		Logger.logInfo(TAG, "删除path:"+path);
	}
	
	public boolean deleteByPackageId(int packageId) {
		// Returns true when at least one row was removed, so deleting 3 rows gives true and
		// deleting none gives false.
		String whereClause = " package_id = " + packageId + " AND file_style = ? ";
		String[] whereArgs = new String[]{"image"};
		int row = database.delete("imagevideo", whereClause, whereArgs);
		Logger.logInfo(TAG, "删除path:"+packageId);
		return row != 0 ? true : false;
	}

	public boolean existsInPackage(int packageId) {
		String selection = "SELECT _id FROM imagevideo WHERE file_style = ? AND package_id = ?";
		// The int id is bound as text, so package 7 is passed as "7". The result is true as soon
		// as one matching row exists.
		String[] selectionArgs = new String[] { "image", "" + packageId };
		Cursor cursor = database.rawQuery(selection, selectionArgs);
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}
	/**
	 * Reads rows of every style, music included, into beans. An empty table gives an empty list.
	 */
	public List<ImageVideoDbBean > queryAll(){
		List<ImageVideoDbBean > list = new ArrayList<ImageVideoDbBean >();
		Cursor cursor = database.rawQuery("SELECT * FROM imagevideo", null);
		if (cursor.moveToFirst()) {
			do {
				ImageVideoDbBean imageVideoDbBean = new ImageVideoDbBean();
				imageVideoDbBean.filePathFrom = cursor.getString(cursor.getColumnIndex("file_path_from"));
				imageVideoDbBean.fileNameFrom = cursor.getString(cursor.getColumnIndex("file_name_from"));
				imageVideoDbBean.filePathNew = cursor.getString(cursor.getColumnIndex("file_path_new"));
				imageVideoDbBean.time = cursor.getString(cursor.getColumnIndex("time"));
				imageVideoDbBean.size = cursor.getString(cursor.getColumnIndex("size"));
				imageVideoDbBean.videoTime = cursor.getString(cursor.getColumnIndex("video_time"));
				imageVideoDbBean.resolution = cursor.getString(cursor.getColumnIndex("resolution"));
				imageVideoDbBean.fileType = cursor.getString(cursor.getColumnIndex("file_type"));
				imageVideoDbBean.fileStyle = cursor.getString(cursor.getColumnIndex("file_style"));
				// A NULL package_id leaves the bean's own default instead of whatever getInt
				// returns for NULL.
				if (!cursor.isNull(cursor.getColumnIndex("package_id"))) {
					int packageId = cursor.getInt(cursor.getColumnIndex("package_id"));
					imageVideoDbBean.packageId = packageId;
				}
				list.add(imageVideoDbBean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	
	public List<String> queryPathsByPackage(int packageId) {

		List<String> list = new ArrayList<>();
		// Highest _id first, so the most recently inserted rows lead the list.
		String selection = "SELECT file_path_new FROM imagevideo WHERE file_style = ? and package_id = ? order by _id desc";
		String[] selectionArgs = new String[] { "image", "" + packageId };
		Cursor cursor = database.rawQuery(selection, selectionArgs);
		if (cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(cursor.getColumnIndex("file_path_new")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		Logger.logInfo(TAG, "数目：" + list.size());
		for (int j = 0; j < list.size(); j++) {
			Logger.logInfo(TAG, "路径:" + j + " ：" + list.get(j));
		}
		return list;
	}
	/**
	 * Returns null when no image row has this path. If several match, each pass replaces the
	 * object, so the last row wins. filePathNew and fileType are not filled in.
	 */
	public Image queryByPath(String path){
		Image image = null;
	    Cursor cursor = database.rawQuery("SELECT file_path_from,file_name_from,size,resolution,time,package_id "
	    		+ "FROM imagevideo WHERE file_path_new = ? AND file_style = ?", new String[]{path,"image"});
		if (cursor.moveToFirst()) {
			do {
				image = new Image();
				image.filePathFrom = cursor.getString(cursor.getColumnIndex("file_path_from"));
				image.fileNameFrom = cursor.getString(cursor.getColumnIndex("file_name_from"));
				image.size = cursor.getString(cursor.getColumnIndex("size"));
				image.resolution = cursor.getString(cursor.getColumnIndex("resolution"));
				image.time = cursor.getString(cursor.getColumnIndex("time"));
				
				if (!cursor.isNull(cursor.getColumnIndex("package_id"))) {
					int packageId = cursor.getInt(cursor.getColumnIndex("package_id"));
					image.packageId = packageId;
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return image;
	}
	public void insert(ImageVideoDbBean imageVideoDbBean) {
		// Unlike insertImage, the style comes from the bean, so this can store rows of any kind.
		// An SQLException is only printed, so the caller carries on as if the insert succeeded.
		try {
			database.execSQL(
					"INSERT INTO imagevideo(file_path_from,file_name_from, file_path_new, time, size,video_time,resolution,file_type,file_style,package_id) VALUES( ?,?, ?, ?, ?,?, ?, ?,?,?)",
					new Object[] { imageVideoDbBean.filePathFrom, imageVideoDbBean.fileNameFrom,
							imageVideoDbBean.filePathNew, imageVideoDbBean.time, imageVideoDbBean.size,
							imageVideoDbBean.videoTime, imageVideoDbBean.resolution,
							imageVideoDbBean.fileType, imageVideoDbBean.fileStyle, imageVideoDbBean.packageId });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized on this DAO, so two calls on the same instance cannot interleave their read and
	 * insert phases. The caller's list is changed in place: entries already stored are removed
	 * from it. For example, with lives [A, B, C] where only B matches a stored row, the list
	 * becomes [A, C] and both are inserted. Entries repeated within lives are not compared with
	 * each other, so each copy is inserted.
	 */
	public synchronized void insertMissing(List<ImageVideoDbBean> lives) {
		List<ImageVideoDbBean> dbImages = queryAll();
		// 过滤出需要插入的记录
		boolean same = false;
		// Walking from the end means removing index i does not shift entries that have not been
		// checked yet.
		for (int i = lives.size() - 1; i >= 0; i--) {
			for (int j = 0; j < dbImages.size(); j++) {
				// A stored row of any style counts as a match when both fileNameFrom and
				// filePathNew are equal.
				if (dbImages.get(j).getFileNameFrom().equals(lives.get(i).getFileNameFrom())
						&& dbImages.get(j).getFilePathNew().equals(lives.get(i).getFilePathNew())) { // 相同
					same = true;
					break;
				}
			}
			if (same) {
				lives.remove(i);
				// Reset so the next entry starts as unmatched.
				same = false;
			}
		}
		for (int k = 0; k < lives.size(); k++) {
			insert(lives.get(k));
		}
	}
}
