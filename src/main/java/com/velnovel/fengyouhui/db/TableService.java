/*
 * Runs the search-history SQL for the screens through one shared DBHolder, with the target table
 * named on each call. Each call to addRecord inserts one row. Rows are listed newest first without
 * repeats, and removed by content or all at once.
 */
package com.velnovel.fengyouhui.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class TableService {
	public DBHolder userhelper;// DBHolder对象 用于获取数据库操作对象
	/**
	 * 单例
	 */
	private static TableService mInstance;

	/**
	 * 通过全局唯一的DBHolder获取数据库操作类
	 * 
	 * @param context
	 *            上下文
	 */
	public TableService(Context context) {
		// Direct construction and getInstance both end up on the same DBHolder, because this asks
		// DBHolder for its single instance.
		userhelper = DBHolder.getInstance(context);
	}

	public static synchronized TableService getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new TableService(context);
		}
		return mInstance;
	}

	/**
	 * 查询所有
	 */
	public ArrayList<String> QueryAll(String tablename) {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = userhelper.getReadableDatabase(); // 得到数据库操作对象
		// The table name goes into the SQL text, so it must be one of DBHolder's table names.
		// distinct drops repeated contents, and ordering by _id descending puts later inserts
		// first, e.g. adding "a" then "b" yields [b, a]. An empty table gives an empty list.
		String sql = "select distinct content from " + tablename + "  order by _id DESC";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("content")));
		}
		cursor.close();
		return list;
	}

	/**
	 * 添加一条记录
	 */
	public void addRecord(String content, String tablename) {
		SQLiteDatabase db = userhelper.getReadableDatabase(); // 得到数据库操作对象
		String sql = "insert into " + tablename + "(content,number) values(?,?)";
		// number is always written as 1; the content is bound as an argument rather than placed in
		// the SQL text.
		db.execSQL(sql, new Object[] { content, 1 });
	}

	/***
	 * 删除指定纪录
	 */
	public void delete(String content,String tablename) {
		SQLiteDatabase db = userhelper.getWritableDatabase(); // 得到数据库操作对象
		// Removes every row with exactly this content, so a term added several times disappears at
		// once.
		String sql = "delete  from " + tablename + " where content=?";
		db.execSQL(sql, new String[] { content });
	}

	/***
	 * 删除指定表中所有纪录
	 */
	public void deleteAll(String tablename) {
		SQLiteDatabase db = userhelper.getWritableDatabase(); // 得到数据库操作对象
		// Empties the table but keeps it, so later inserts still work.
		String sql = "delete from " + tablename;
		db.execSQL(sql);
	}

}
