package com.ixvinor.database;

import com.ixvinor.util.AppContext;

/**
 * Holds a single writable SQLiteHelper for the exercise database, re-creating it when it is no longer valid.
 */
public class DBHelperWrite{
	
	public static SQLiteHelper dbWriteHelper = null;
	private static DBHelperWrite dbhelper = null;
	
	private DBHelperWrite() {
		if(dbWriteHelper == null){
			dbWriteHelper = new SQLiteHelper(AppContext.getInstance().getAppContext().getDatabasePath("ExerciseDB.db").getAbsolutePath());
		}
	}
	
	public static DBHelperWrite getInstance(){
		if(dbhelper == null || !isValid()) {
			dbhelper = null;
			dbhelper = new DBHelperWrite();	
		}
		return dbhelper;
	}
	
	public static boolean isValid(){
		if(dbhelper != null && dbWriteHelper != null){
			return true;
		}
		return false;
	}
	
	public SQLiteHelper getDBHelper(){
		return dbWriteHelper;
	}
}
