/*
 * Opens or creates the app's SQLite file OnseiInputVoice.db at schema version 5, with the tables
 * t_upCount, t_tango, t_rauncher and t_history. A fresh install gets all four tables from
 * onCreate. onUpgrade adds, in order, only the tables that came after the stored version.
 */
package com.VellaRio.OnseiInputVoice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OnseiInputVoiceDBHelper extends SQLiteOpenHelper{
	/**
	 * コンストラクタ
	 * @param context	コンテキスト
	 */
	public OnseiInputVoiceDBHelper( Context context ){
		// Raising the 5 here makes SQLiteOpenHelper call onUpgrade with the stored version the
		// next time the database is opened.
		super( context, "OnseiInputVoice.db", null, 5 );
	}
	
	/**
	 * データベースが存在しないときのみ呼ばれるメソッド
	 */
	@Override
	public void onCreate( SQLiteDatabase db ){
		// テーブルの作成
		db.execSQL( "CREATE TABLE t_upCount ( cName   TEXT    PRIMARY KEY NOT NULL,"
										 + "upCount INTEGER NOT NULL)" );
		db.execSQL( "CREATE TABLE t_tango ( _id     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
										 + "keyword TEXT    NOT NULL,"
										 + "tango   TEXT    NOT NULL,"
										 + "usCount INTEGER NOT NULL)" );
		db.execSQL( "CREATE TABLE t_rauncher ( _id     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
											+ "keyword TEXT    NOT NULL,"
											+ "title   TEXT    NOT NULL,"
											+ "pName   TEXT    NOT NULL,"
											+ "cName   TEXT    NOT NULL,"
											+ "usCount INTEGER NOT NULL)" );
		db.execSQL( "CREATE TABLE t_history ( _id     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
											+ "word    TEXT    NOT NULL,"
											+ "date    TEXT    NOT NULL)" );
	}

	/**
	 * データベースのバージョンが上がったときに呼ばれるメソッド
	 */
	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ){
		if( oldVersion < newVersion ){
			// The checks are not exclusive, so tables accumulate. From version 3 only t_rauncher
			// and t_history are created, while from version 2 or below all three are. No branch
			// creates t_upCount or alters existing tables.
			if(oldVersion <= 2){
				db.execSQL( "CREATE TABLE t_tango ( _id     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
						 + "keyword TEXT    NOT NULL,"
						 + "tango   TEXT    NOT NULL,"
						 + "usCount INTEGER NOT NULL)" );
			}
			if(oldVersion <= 3){
				db.execSQL( "CREATE TABLE t_rauncher ( _id     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
						+ "keyword TEXT    NOT NULL,"
						+ "title   TEXT    NOT NULL,"
						+ "pName   TEXT    NOT NULL,"
						+ "cName   TEXT    NOT NULL,"
						+ "usCount INTEGER NOT NULL)" );
			}
			if(oldVersion <= 4){
				db.execSQL( "CREATE TABLE t_history ( _id     INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
						+ "word    TEXT    NOT NULL,"
						+ "date    TEXT    NOT NULL)" );
			}
		}
	}
}
