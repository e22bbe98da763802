package com.ixvinor.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixvinor.util.Log;

import java.io.File;

/**
 * Opens the exercise database, creates and upgrades its tables, and deletes
 * or measures the database file.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	private static final String DEBUG_TAG = SQLiteHelper.class.getSimpleName();

	private static final int DATABASE_VERSION = 4;
	
	public static final String DATABASE_NAME = "ExerciseDB.db";

	private	SQLiteDatabase database;

	private boolean writable;

	/**
	 * storageDir is handed to the superclass; delete() and size() read the folder back from mDir.
	 */
	public SQLiteHelper(String storageDir) {
		super(storageDir, DATABASE_NAME, null, DATABASE_VERSION);
		database = null;
		writable = false;
	}

	/**
	 * Reuses the cached handle while it is open. The writable flag is read only when a new handle
	 * is opened, so setWritable has no effect until the current handle closes.
	 */
	public SQLiteDatabase getDatabase() {
		if((database == null) || !database.isOpen()) {
			if(writable)
				database = this.getWritableDatabase();
			else
				database = this.getDatabaseReadOnly();
		}
		return database;
	}
	
	
	public void setWritable (boolean mode) {
		writable = mode;
	}


	/**
	 * An open cached handle is returned as it is, whichever mode it was opened in.
	 */
	public SQLiteDatabase getDatabaseWritable() {
		if((database == null) || !database.isOpen()) {
			database = this.getWritableDatabase();
		}
		return database;
	}

	public SQLiteDatabase getDatabaseReadOnly() {
		if((database == null) || !database.isOpen()) {
			database = this.getReadableDatabase();
		}
		return database;
	}

	/**
	 * Returns true when path is null or the file is absent; false only when an existing file could
	 * not be removed.
	 */
	public static boolean delete (String path) {
		boolean res = true;
		if(path != null) {
			File f = new File (path + File.separator + SQLiteHelper.DATABASE_NAME);
			if(f.exists())
				res = f.delete();
		}
		return res;
	}
	
	public boolean delete() {
		boolean res = true;
		if(mDir != null) {
			File f = new File (mDir + File.separator + SQLiteHelper.DATABASE_NAME);
			if(f.exists())
				res = f.delete();
		}
		return res;
	}
	
	public long size() {
		long size = 0;
		if(mDir != null) {
			File f = new File (mDir + File.separator + SQLiteHelper.DATABASE_NAME);
			// A missing file gives a length of 0, the same as a null folder.
			size = f.length();
		}
		return size;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// attempt to create tables
		try {

			// These definitions are repeated in onUpgrade; change both together.
			db.execSQL("create table Exercises("
					+ " ID INTEGER Primary Key not null,"
					+ "    Name TEXT," 
					+ "       Description TEXT," 
					+ "       Instruction TEXT," 
					+ "       Hint TEXT," 
					+ "       Type TEXT," 
					+ "       Compound_Isolated TEXT," 
					+ "       Skill_Level TEXT," 
					+ "       Link TEXT," 
					+ "       Similar_Sequence INTEGER"
					+ "      );");
					
			db.execSQL("create table Muscles("
					+ " ID INTEGER Primary Key not null,"
					+ "    GroupName TEXT," 
					+ "       Name TEXT," 
					+ "       Anatomical_Name TEXT," 
					+ "       Description TEXT," 
					+ "       Tendon TEXT," 
					+ "       Image data BLOB"    
					+ "    );");
			
			db.execSQL("create table PrimaryAssoc("
					+ " Muscle_Name TEXT," 
					+ "       Exercise_Name TEXT," 
					+ "       GroupName TEXT," 
					+ "       PRIMARY KEY ( Muscle_Name, Exercise_Name)"
					+ ");");

			db.execSQL("create table SecondaryAssoc("
					+ " Muscle_Name TEXT," 
					+ "       Exercise_Name TEXT," 
					+ "       GroupName TEXT," 
					+ "       PRIMARY KEY ( Muscle_Name, Exercise_Name)"
					+ ");");
			
			db.execSQL("create table EquipmentAssoc("
					+ " Equipment_Name TEXT," 
					+ "       Exercise_Name TEXT," 
					+ "       PRIMARY KEY ( Equipment_Name, Exercise_Name)"
					+ ");");

			
			db.execSQL("create table EquipmentSelected("
					+ " Equipment_Name TEXT," 
					+ "       PRIMARY KEY ( Equipment_Name)"
					+ ");");
			
			db.execSQL("create table SkillLevelSelceted("
					+ " Skill_Level TEXT," 
					+ "       PRIMARY KEY ( Skill_Level)"
					+ ");");
						
			// Exercise names must be unique because the association tables refer to exercises by
			// name.
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS uidx_name_exe ON Exercises(Name);");		
			
			doInserts(db);

		}
		catch (SQLException e) {
			Log.e(DEBUG_TAG, "Error attempting to Create database", e); 
		}
	}


	private static final String DROP_TABLE = " DROP TABLE ";
	private static final String IF_EXISTS = " IF EXISTS ";


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// rebuild every table except Muscles and refill them
		if (newVersion == DATABASE_VERSION){

			try {
					// Muscles is never dropped here, so its rows survive the upgrade. IF EXISTS
					// lets the rebuild run when a table is absent.
					db.execSQL(DROP_TABLE + IF_EXISTS + "Exercises;");			
					db.execSQL(DROP_TABLE + IF_EXISTS + "PrimaryAssoc;");
					db.execSQL(DROP_TABLE + IF_EXISTS + "SecondaryAssoc;");
					db.execSQL(DROP_TABLE + IF_EXISTS + "EquipmentAssoc;");
					db.execSQL(DROP_TABLE + IF_EXISTS + "EquipmentSelected;");
					db.execSQL(DROP_TABLE + IF_EXISTS + "SkillLevelSelceted;");					
				
					// Drops must come first, since a plain create table fails if the table already
					// exists.
					db.execSQL("create table Exercises("
						+ " ID INTEGER Primary Key not null,"
						+ "    Name TEXT," 
						+ "       Description TEXT," 
						+ "       Instruction TEXT," 
						+ "       Hint TEXT," 
						+ "       Type TEXT," 
						+ "       Compound_Isolated TEXT," 
						+ "       Skill_Level TEXT," 
						+ "       Link TEXT," 
						+ "       Similar_Sequence INTEGER"  
						+ "      );");
				
					db.execSQL("create table PrimaryAssoc("
						+ " Muscle_Name TEXT," 
						+ "       Exercise_Name TEXT," 
						+ "       GroupName TEXT," 
						+ "       PRIMARY KEY ( Muscle_Name, Exercise_Name)"
						+ ");");

					db.execSQL("create table SecondaryAssoc("
						+ " Muscle_Name TEXT," 
						+ "       Exercise_Name TEXT," 
						+ "       GroupName TEXT," 
						+ "       PRIMARY KEY ( Muscle_Name, Exercise_Name)"
						+ ");");
					
					db.execSQL("create table EquipmentAssoc("
							+ " Equipment_Name TEXT," 
							+ "       Exercise_Name TEXT," 
							+ "       PRIMARY KEY ( Equipment_Name, Exercise_Name)"
							+ ");");
									
					db.execSQL("create table EquipmentSelected("
							+ " Equipment_Name TEXT," 
							+ "       PRIMARY KEY ( Equipment_Name)"
							+ ");");
						
					db.execSQL("create table SkillLevelSelceted("
							+ " Skill_Level TEXT," 
							+ "       PRIMARY KEY ( Skill_Level)"
							+ ");");
		
					db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS uidx_name_exe ON Exercises(Name);");
					
					doInserts(db);
					
					// Stores 1 as the schema version instead of DATABASE_VERSION.
					String resetVersion = "pragma user_version = 1";
					db.execSQL(resetVersion);
					
					Log.i(DEBUG_TAG, "Upgrading database from version " + oldVersion + " to " +
		                    newVersion + " -- SUCCESS");
				}	
			
				catch (Exception e) {
					Log.e(DEBUG_TAG, "Error updating DB from version = [" + oldVersion + "] to [" + newVersion + "]", e);
					Log.w(DEBUG_TAG, "Upgrading database from version " + oldVersion + " to " +
		                    newVersion + " -- FAILURE");			
				}
		}
	}

	@Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
		Log.i(DEBUG_TAG, "Downgrade database from version " + oldVersion + " to " +      
        		newVersion);
		// Only a downgrade from 2 to 1 is handled; every other downgrade is only logged.
		if ((oldVersion == 2) && (newVersion == 1)){
		
			try {
				String resetVersion = "pragma user_version = 1";			
				db.execSQL(resetVersion);			
			}
			catch (Exception e) {
				Log.e(DEBUG_TAG, "Error downgrading DB from version = [" + oldVersion + "] to [" + newVersion + "]", e);
				Log.w(DEBUG_TAG, "Downgrade database from version " + oldVersion + " to " +      
		        		newVersion + " -- FAILURE");
			}
		}
	}
}
