/*
 * Names the level table and its columns: id, locked flag and star count. Level also inherits the
 * _ID and _COUNT names from BaseColumns.
 */
package com.brabelix.robotgame;

import android.provider.BaseColumns;

public class DataDictionary {
	public static final class Level implements BaseColumns {

		/** The name of the entry table. */
		public static final String LEVEL_TABLE_NAME = "tableLevel";
		public static final String LEVEL_ID = "levelId";
		public static final String LEVEL_LOCKED = "levelLocked";
		public static final String LEVEL_STARS = "levelStars";

	}
}
