/*
 * Lazily builds one static SQLiteHelper on the "ExerciseDB.db" path from the application context,
 * calls setWritable(false) on it, and hands out a shared DBHelperRead wrapping it. getInstance
 * rebuilds the wrapper whenever isValid finds the wrapper, the path or the helper null.
 */
package com.ixvinor.database;

import com.ixvinor.util.AppContext;

/**
 * Holds a single read-only SQLiteHelper for the exercise database, re-creating it when it is no longer valid.
 */
public class DBHelperRead{
	
	public static SQLiteHelper dbReadHelper = null;
	private static DBHelperRead dbhelper = null;
	private static String dbDir = null;
	
	private DBHelperRead() {
		// Skipped when the static helper already exists, so a rebuilt wrapper reuses the same
		// helper.
		if(dbReadHelper == null){
			dbDir = AppContext.getInstance().getAppContext().getDatabasePath("ExerciseDB.db").getAbsolutePath();
			dbReadHelper = new SQLiteHelper(dbDir);
			dbReadHelper.setWritable(false);
		}
		
	}
	
	public static DBHelperRead getInstance(){
		if(dbhelper == null || !isValid()) {
			dbhelper = null;
			dbhelper = new DBHelperRead();	
		}
		return dbhelper;
	}
	
	public static boolean isValid(){
		if(dbhelper != null && dbDir != null && dbReadHelper != null){
			return true;
		}
		return false;
	}
	
	public SQLiteHelper getDBHelper(){
		return dbReadHelper;
	}
}
