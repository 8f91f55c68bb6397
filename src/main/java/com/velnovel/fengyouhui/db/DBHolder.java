/*
 * Opens the app's SQLite database "fengyouhui" at version 2 through one process-wide instance. It
 * defines three search-history tables with the same columns: an autoincrement _id, a content text
 * and a number. onCreate builds all three on a fresh install. onUpgrade creates only the shop-mall
 * table, so the other two must already exist in the older database. The getters hand these table
 * names to TableService, which puts them into its SQL.
 */
package com.velnovel.fengyouhui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHolder extends SQLiteOpenHelper {
	/**
	 * 单例
	 */
	private static DBHolder mInstance;
	private String indexTableName = "queryhistory";
	private String doctorSearchTableName = "doctorsearch";
	private String shopMallSearchTableName = "shopMallSearch";
	/**
	 * Field initialisers run in declaration order, so the name fields above must stay declared
	 * before these statements. If they were moved below, they would still be null here and the
	 * text null would be placed into the SQL.
	 */
	private String QUERYHISTORY = "create table " + indexTableName + "(_id Integer primary key autoincrement,content varchar(100),number Integer(8));";
	private String DOCTORSEARCH = "create table " + doctorSearchTableName + "(_id Integer primary key autoincrement,content varchar(100),number Integer(8));";
	private String SHOPMALLSEARCH = "create table " + shopMallSearchTableName + "(_id Integer primary key autoincrement,content varchar(100),number Integer(8));";

	public DBHolder(Context context) {
		// 数据库名，版本
		super(context, "fengyouhui", null, 2);
	}

	/**
	 * 单例模式, 获取全局唯一的DBHolder对象
	 */
	public static synchronized DBHolder getInstance(Context context) {
		// The Context given on the first call is the one the helper keeps. Later calls return the
		// same object whatever Context they pass.
		if (mInstance == null) {
			mInstance = new DBHolder(context);
		}
		return mInstance;
	}

	/**
	 * 初始化数据库
	 */
	private void initDate(SQLiteDatabase database) {
		database.beginTransaction();
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	public String getDoctorSearchTableName() {
		return doctorSearchTableName;
	}

	public String getIndexTableName() {
		return indexTableName;
	}

	public String getShopMallSearchTableName() {
		return shopMallSearchTableName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建首页搜索表
		db.execSQL(QUERYHISTORY);
		// 创建医生搜索表
		db.execSQL(DOCTORSEARCH);
		// 创建商城搜索表
		db.execSQL(SHOPMALLSEARCH);
		initDate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion == 2) {
			// The statement has no if-not-exists clause, so it only succeeds when the old database
			// lacks this table.
			db.execSQL(SHOPMALLSEARCH);
		}
	}

}
