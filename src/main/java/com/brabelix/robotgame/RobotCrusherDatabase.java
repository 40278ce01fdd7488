/*
 * Wraps a writable SQLite database for the tableLevel table, whose rows are read and updated by
 * levelId. open must run before any other call, since mDatabase stays null until then, and close
 * ends its use.
 */
package com.brabelix.robotgame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//this class creates database object for table 
class RobotCrusherDatabase {
	private Cursor cursor;
	private DatabaseHelper helper;
	private SQLiteDatabase mDatabase;

	public RobotCrusherDatabase(Context context) {

		helper = new DatabaseHelper(context);
	}

	public void open() {

		mDatabase = helper.getWritableDatabase();

	}

	public void close() {

		mDatabase.close();
	}

	public void insertRecord(ContentValues contentValue) {

		mDatabase.insert("tableLevel", null, contentValue);// table_name ,nullColumnHack ,initial values of columns 
	}

	public Cursor getRecord(int levelId) {

		// The cursor comes back already moved to the first match; if no row has this levelId it is
		// empty, so callers must check before reading.
		cursor = mDatabase.query("tableLevel", null, "levelId=?",
				new String[] { Integer.toString(levelId) }, null, null, null);
		cursor.moveToFirst();

		return cursor;
	}

	public Cursor getAllRecord() {

		cursor = mDatabase.query("tableLevel", null, null, null, null, null, null);
		cursor.moveToFirst();

		return cursor;

	}

	public void setCurrentLevelCompleteData(int levelId, ContentValues contentValue) {

		// Updating a levelId that has no row changes nothing and raises no error.
		mDatabase.update("tableLevel", contentValue, "levelId=?",new String[] { Integer.toString(levelId) });

	}

	public void setNextLevelCompleteData(int nextLevelId,ContentValues nextContentValue) {

		mDatabase.update("tableLevel", nextContentValue, "levelId=?",new String[] { Integer.toString(nextLevelId) });

	}
}
