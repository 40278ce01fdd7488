package com.brabelix.robotgame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens RobotCrusher.db and creates the level table on first use.
 */
class DatabaseHelper extends SQLiteOpenHelper {
	// If you change the database schema, you must increment the database
	// version.
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "RobotCrusher.db";
	// Create a helper object to create, open, and/or manage a database.
	// This method always returns very quickly. The database is not actually
	// created or
	// opened until one of getWritableDatabase() or getReadableDatabase() is
	// called.
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * levelLocked is stored as text and levelStars as an integer; levelId is assigned by SQLite
	 * when not given.
	 */
	private static final String SQL_CREATE_LEVELTABLE = "CREATE TABLE "
			+ DataDictionary.Level.LEVEL_TABLE_NAME + " ("
			+ DataDictionary.Level.LEVEL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ DataDictionary.Level.LEVEL_LOCKED + " TEXT,"
			+ DataDictionary.Level.LEVEL_STARS + " INTEGER);";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_LEVELTABLE);	
	}

	/**
	 * Empty, so raising DATABASE_VERSION neither changes nor recreates the existing table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
