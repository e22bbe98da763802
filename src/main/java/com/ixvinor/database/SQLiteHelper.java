/*
 * Manages the exercise database on disk. The getters share one cached connection and open it
 * read-only or writable on demand. On first creation seven tables are built; an upgrade to the
 * current version drops and rebuilds every table except Muscles. Both paths end in doInserts,
 * which seeds exercises with their primary muscle and equipment links and marks every skill level
 * and every piece of equipment as selected. setWritable affects only the next connection opened,
 * and the two delete methods and size work on the database file itself.
 */
package com.ixvinor.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixvinor.database.record.EquipmentAssocRecord;
import com.ixvinor.database.record.EquipmentSelectedRecord;
import com.ixvinor.database.record.ExercisesRecord;
import com.ixvinor.database.record.PrimaryAssocRecord;
import com.ixvinor.database.record.SkillLevelSelcetedRecord;
import com.ixvinor.database.table.EquipmentAssocTable;
import com.ixvinor.database.table.EquipmentSelectedTable;
import com.ixvinor.database.table.ExercisesTable;
import com.ixvinor.database.table.PrimaryAssocTable;
import com.ixvinor.database.table.SkillLevelSelcetedTable;
import com.ixvinor.util.Log;

import java.io.File;

/**
 * Opens the exercise database, creates and upgrades its tables, and deletes
 * or measures the database file.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	private static final String DEBUG_TAG = SQLiteHelper.class.getSimpleName();

	/**
	 * Passed to the superclass; onUpgrade rebuilds only when the requested new version equals this
	 * value.
	 */
	private static final int DATABASE_VERSION = 4;
	
	/**
	 * The static delete joins this file name onto a directory path.
	 */
	public static final String DATABASE_NAME = "ExerciseDB.db";

	/**
	 * Cached connection shared by all three getters; each getter replaces it only when it is null
	 * or closed.
	 */
	private	SQLiteDatabase database;

	/**
	 * Read only by getDatabase, to pick the mode of a newly opened connection; starts false.
	 */
	private boolean writable;

	/**
	 * storageDir, the database file's path, is handed to the superclass; delete() and size() read
	 * it back from mDir.
	 */
	public SQLiteHelper(String storageDir) {
		super(storageDir, DATABASE_NAME, null, DATABASE_VERSION);
		database = null;
		writable = false;
	}

	/**
	 * Returns the cached connection if it is open, otherwise opens one writable or read-only
	 * according to writable. An open connection is returned as is whatever its mode, so calling
	 * setWritable(true) after a read-only open changes nothing until that connection is closed.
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
	 * Ignores the writable flag, but like getDatabase it returns any open cached connection rather
	 * than opening a new one.
	 */
	public SQLiteDatabase getDatabaseWritable() {
		if((database == null) || !database.isOpen()) {
			database = this.getWritableDatabase();
		}
		return database;
	}

	/**
	 * getDatabase falls through to this method when writable is false.
	 */
	public SQLiteDatabase getDatabaseReadOnly() {
		if((database == null) || !database.isOpen()) {
			database = this.getReadableDatabase();
		}
		return database;
	}

	/**
	 * Deletes the database file inside the directory path: for example, path "/data/app" gives
	 * "/data/app/ExerciseDB.db". Returns true when path is null or the file is absent, otherwise
	 * the result of File.delete.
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
	
	/**
	 * Unlike the static overload, this appends no file name and deletes whatever is at mDir.
	 * Returns true when mDir is null or nothing exists there.
	 */
	public boolean delete() {
		boolean res = true;
		if(mDir != null) {
			File f = new File (mDir);
			if(f.exists())
				res = f.delete();
		}
		return res;
	}
	
	/**
	 * Length in bytes of the file at mDir, or 0 when mDir is null.
	 */
	public long size() {
		long size = 0;
		if(mDir != null) {
			File f = new File (mDir);
			// A missing file gives a length of 0, the same as a null path.
			size = f.length();
		}
		return size;
	}

	/**
	 * Creates all seven tables and the name index, then seeds them through doInserts. Only
	 * SQLException is caught and logged here; other exceptions, such as a NumberFormatException
	 * from doInserts, pass up without this log.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// attempt to create tables
		try {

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
					
			// doInserts never fills Muscles and onUpgrade never drops it, so its rows outlive
			// upgrades.
			db.execSQL("create table Muscles("
					+ " ID INTEGER Primary Key not null,"
					+ "    GroupName TEXT," 
					+ "       Name TEXT," 
					+ "       Anatomical_Name TEXT," 
					+ "       Description TEXT," 
					+ "       Tendon TEXT," 
					+ "       Image data BLOB"    
					+ "    );");
			
			// Links a muscle to an exercise by name rather than by ID; the composite key allows
			// one row per muscle and exercise pair.
			db.execSQL("create table PrimaryAssoc("
					+ " Muscle_Name TEXT," 
					+ "       Exercise_Name TEXT," 
					+ "       GroupName TEXT," 
					+ "       PRIMARY KEY ( Muscle_Name, Exercise_Name)"
					+ ");");

			// Same shape as PrimaryAssoc, but doInserts writes no rows into it.
			db.execSQL("create table SecondaryAssoc("
					+ " Muscle_Name TEXT," 
					+ "       Exercise_Name TEXT," 
					+ "       GroupName TEXT," 
					+ "       PRIMARY KEY ( Muscle_Name, Exercise_Name)"
					+ ");");
			
			// One row for each piece of equipment an exercise uses; doInserts writes "NONE" as the
			// piece for exercises that need none.
			db.execSQL("create table EquipmentAssoc("
					+ " Equipment_Name TEXT," 
					+ "       Exercise_Name TEXT," 
					+ "       PRIMARY KEY ( Equipment_Name, Exercise_Name)"
					+ ");");

			
			// Holds each equipment name at most once, which is why doInserts ignores conflicts on
			// this table.
			db.execSQL("create table EquipmentSelected("
					+ " Equipment_Name TEXT," 
					+ "       PRIMARY KEY ( Equipment_Name)"
					+ ");");
			
			// One row for each selected skill level text.
			db.execSQL("create table SkillLevelSelceted("
					+ " Skill_Level TEXT," 
					+ "       PRIMARY KEY ( Skill_Level)"
					+ ");");
						
			// Makes exercise names unique, so insertOrThrow in doInserts fails on a duplicate
			// catalogue name; the association tables refer to exercises by this name.
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS uidx_name_exe ON Exercises(Name);");		
			
			// Runs after the index is built, so a duplicate catalogue name is rejected rather than
			// stored twice.
			doInserts(db);

		}
		catch (SQLException e) {
			Log.e(DEBUG_TAG, "Error attempting to Create database", e); 
			// Rethrown so that the creation is rolled back and no version is stamped.
			throw e;
		}
	}


	/**
	 * The padding spaces let these pieces be joined directly with IF_EXISTS and a table name.
	 */
	private static final String DROP_TABLE = " DROP TABLE ";
	private static final String IF_EXISTS = " IF EXISTS ";


	/**
	 * Acts only when newVersion equals DATABASE_VERSION; any other target leaves the schema
	 * unchanged. All tables but Muscles are dropped, recreated with the same statements as
	 * onCreate and reseeded. Rows stored in them, including the equipment and skill-level
	 * selections, are therefore replaced by the catalogue defaults.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// rebuild every table except Muscles and refill them
		if (newVersion == DATABASE_VERSION){

			try {
					// IF EXISTS lets each drop succeed on an older database that lacks that table.
					db.execSQL(DROP_TABLE + IF_EXISTS + "Exercises;");			
					db.execSQL(DROP_TABLE + IF_EXISTS + "PrimaryAssoc;");
					db.execSQL(DROP_TABLE + IF_EXISTS + "SecondaryAssoc;");
					db.execSQL(DROP_TABLE + IF_EXISTS + "EquipmentAssoc;");
					db.execSQL(DROP_TABLE + IF_EXISTS + "EquipmentSelected;");
					db.execSQL(DROP_TABLE + IF_EXISTS + "SkillLevelSelceted;");					
				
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
		
					// The old index went away with the dropped Exercises table, so it is built
					// afresh here.
					db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS uidx_name_exe ON Exercises(Name);");
					
					doInserts(db);
					
					db.execSQL("pragma user_version = 1");
					
					Log.i(DEBUG_TAG, "Upgrading database from version " + oldVersion + " to " +
		                    newVersion + " -- SUCCESS");
				}	
			
				catch (Exception e) {
					// Catches every Exception, not only SQLException, so a catalogue parse failure
					// is also logged here before it is rethrown.
					Log.e(DEBUG_TAG, "Error updating DB from version = [" + oldVersion + "] to [" + newVersion + "]", e);
					Log.w(DEBUG_TAG, "Upgrading database from version " + oldVersion + " to " +
		                    newVersion + " -- FAILURE");			
					// Rethrown so that the drops are rolled back and the old version stays.
					throw e;
				}
		}
	}

	/**
	 * Only a step from version 2 to version 1 does anything, setting user_version to 1; every
	 * other downgrade is just logged. A failure here is logged and swallowed, not rethrown as in
	 * onCreate and onUpgrade.
	 */
	@Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
		Log.i(DEBUG_TAG, "Downgrade database from version " + oldVersion + " to " +      
        		newVersion);
		if ((oldVersion == 2) && (newVersion == 1)){
		
			try {
				db.execSQL("pragma user_version = 1");
			}
			catch (Exception e) {
				Log.e(DEBUG_TAG, "Error downgrading DB from version = [" + oldVersion + "] to [" + newVersion + "]", e);
				Log.w(DEBUG_TAG, "Downgrade database from version " + oldVersion + " to " +      
		        		newVersion + " -- FAILURE");
			}
		}
	}

	/**
	 * Used in the catalogue both as the equipment of exercises that need none and as the link of
	 * exercises without one.
	 */
	private static final String NONE = "NONE";
	/**
	 * These three texts are written both into Exercises.Skill_Level and into SkillLevelSelceted.
	 */
	private static final String BEGINNER = "Beginner";
	private static final String INTERMEDIATE = "Intermediate";
	private static final String ADVANCED = "Advanced";

	/**
	 * The exercise catalogue, a row an exercise: name, muscle group, muscle, skill level, equipment
	 * (several split by "|"), Similar_Sequence, example link, type, compound or isolated,
	 * description, instruction and hint. NONE and the skill levels are the texts of the app's
	 * strings of those names.
	 */
	private static final String[][] CATALOGUE = {
		{"Knee Push-Up", "Chest", "Pectoralis Major", BEGINNER, NONE, "1", NONE, "Bodyweight", "Compound",
			"A push-up with the knees on the floor.",
			"Kneel with the hands under the shoulders, lower the chest to the floor and push back up.",
			"Keep a straight line from the knees to the head."},
		{"Push-Up", "Chest", "Pectoralis Major", BEGINNER, NONE, "1", "https://en.wikipedia.org/wiki/Push-up", "Bodyweight", "Compound",
			"The classic floor press of the body's own weight.",
			"From a plank with straight arms, lower the chest to the floor and push back up.",
			"Keep the elbows at about 45 degrees from the body."},
		{"Dumbbell Floor Press", "Chest", "Pectoralis Major", BEGINNER, "Dumbbell", "2", NONE, "Free Weight", "Compound",
			"A chest press lying on the floor.",
			"Lie on the back, press the dumbbells up from the chest and lower them until the elbows touch the floor.",
			"Pause a moment with the elbows on the floor."},
		{"Dumbbell Bench Press", "Chest", "Pectoralis Major", INTERMEDIATE, "Dumbbell|Bench", "2", NONE, "Free Weight", "Compound",
			"A chest press with a dumbbell in each hand.",
			"Lie on the bench, lower the dumbbells to the sides of the chest and press them up.",
			"Keep the feet flat on the floor."},
		{"Dumbbell Fly", "Chest", "Pectoralis Major", INTERMEDIATE, "Dumbbell|Bench", "3", NONE, "Free Weight", "Isolated",
			"Opens and closes the arms in a wide arc.",
			"Lie on the bench with the dumbbells above the chest, open the arms wide and bring them back together.",
			"Keep a slight bend in the elbows."},
		{"Decline Push-Up", "Chest", "Pectoralis Major", INTERMEDIATE, "Bench", "1", NONE, "Bodyweight", "Compound",
			"A push-up with the feet raised.",
			"Put the feet on the bench and the hands on the floor, lower the chest and push back up.",
			"Do not let the hips sag."},
		{"Barbell Bench Press", "Chest", "Pectoralis Major", ADVANCED, "Barbell|Bench", "2", "https://en.wikipedia.org/wiki/Bench_press", "Free Weight", "Compound",
			"The heaviest of the chest presses.",
			"Lie on the bench, lower the bar to the middle of the chest and press it up.",
			"Lift with a spotter near."},
		{"Incline Barbell Bench Press", "Chest", "Pectoralis Major", ADVANCED, "Barbell|Bench", "2", NONE, "Free Weight", "Compound",
			"A bench press on an inclined bench, for the upper chest.",
			"Set the bench at 30 degrees, lower the bar to the upper chest and press it up.",
			"Keep the shoulder blades pulled back."},
		{"Clap Push-Up", "Chest", "Pectoralis Major", ADVANCED, NONE, "1", NONE, "Plyometric", "Compound",
			"An explosive push-up.",
			"Lower the chest, push up hard enough to clap the hands and land softly.",
			"Land with bent elbows."},
		{"Bench Dip", "Arms", "Triceps Brachii", BEGINNER, "Bench", "4", NONE, "Bodyweight", "Compound",
			"A dip with the hands on a bench behind the body.",
			"Sit on the edge of the bench, slide off, bend the elbows to lower the body and push back up.",
			"Keep the back close to the bench."},
		{"Dumbbell Curl", "Arms", "Biceps Brachii", BEGINNER, "Dumbbell", "5", "https://en.wikipedia.org/wiki/Biceps_curl", "Free Weight", "Isolated",
			"The basic curl for the biceps.",
			"Stand with the dumbbells at the sides, curl them to the shoulders and lower them slowly.",
			"Keep the elbows at the sides."},
		{"Overhead Triceps Extension", "Arms", "Triceps Brachii", BEGINNER, "Dumbbell", "6", NONE, "Free Weight", "Isolated",
			"Straightens the arms above the head.",
			"Hold a dumbbell in both hands above the head, lower it behind the head and straighten the arms.",
			"Keep the elbows pointing forward."},
		{"Hammer Curl", "Arms", "Biceps Brachii", INTERMEDIATE, "Dumbbell", "5", NONE, "Free Weight", "Isolated",
			"A curl with the palms facing each other.",
			"Hold the dumbbells with the palms in, curl them to the shoulders and lower them.",
			"Do not swing the body."},
		{"Diamond Push-Up", "Arms", "Triceps Brachii", INTERMEDIATE, NONE, "1", NONE, "Bodyweight", "Compound",
			"A push-up with the hands close together.",
			"Make a diamond with the thumbs and forefingers under the chest, lower the chest and push up.",
			"Keep the elbows close to the body."},
		{"Barbell Curl", "Arms", "Biceps Brachii", INTERMEDIATE, "Barbell", "5", NONE, "Free Weight", "Isolated",
			"A curl with both hands on a bar.",
			"Hold the bar with the palms up, curl it to the shoulders and lower it slowly.",
			"Stand still; only the forearms move."},
		{"Close-Grip Bench Press", "Arms", "Triceps Brachii", ADVANCED, "Barbell|Bench", "2", NONE, "Free Weight", "Compound",
			"A bench press with the hands close together, for the triceps.",
			"Hold the bar with the hands a shoulder width apart, lower it to the chest and press it up.",
			"Keep the elbows in."},
		{"Skull Crusher", "Arms", "Triceps Brachii", ADVANCED, "Barbell|Bench", "6", NONE, "Free Weight", "Isolated",
			"A lying triceps extension.",
			"Lie on the bench with the bar above the chest, bend the elbows to lower it to the forehead and straighten them.",
			"Move only at the elbows."},
		{"Drag Curl", "Arms", "Biceps Brachii", ADVANCED, "Barbell", "5", NONE, "Free Weight", "Isolated",
			"A curl that keeps the bar against the body.",
			"Pull the elbows back while dragging the bar up the body to the chest, then lower it.",
			"Keep the bar touching the body."},
		{"Bodyweight Squat", "Legs", "Quadriceps", BEGINNER, NONE, "7", "https://en.wikipedia.org/wiki/Squat_(exercise)", "Bodyweight", "Compound",
			"The basic squat.",
			"Stand with the feet a shoulder width apart, sit back until the thighs are level and stand up.",
			"Keep the heels on the floor."},
		{"Glute Bridge", "Legs", "Gluteus Maximus", BEGINNER, NONE, "8", NONE, "Bodyweight", "Isolated",
			"Lifts the hips from the floor.",
			"Lie on the back with the knees bent, lift the hips until the body is straight and lower them.",
			"Squeeze the glutes at the top."},
		{"Calf Raise", "Legs", "Gastrocnemius", BEGINNER, NONE, "9", NONE, "Bodyweight", "Isolated",
			"Rises onto the toes.",
			"Stand tall, rise onto the toes and lower the heels slowly.",
			"Hold a wall for balance."},
		{"Walking Lunge", "Legs", "Quadriceps", INTERMEDIATE, NONE, "10", "https://en.wikipedia.org/wiki/Lunge_(exercise)", "Bodyweight", "Compound",
			"Lunges forward, step after step.",
			"Step forward, lower the back knee toward the floor, push up and step through with the other leg.",
			"Keep the front knee over the ankle."},
		{"Goblet Squat", "Legs", "Quadriceps", INTERMEDIATE, "Dumbbell", "7", NONE, "Free Weight", "Compound",
			"A squat holding a dumbbell at the chest.",
			"Hold a dumbbell upright at the chest, squat down between the knees and stand up.",
			"Keep the chest up."},
		{"Dumbbell Romanian Deadlift", "Legs", "Hamstrings", INTERMEDIATE, "Dumbbell", "11", NONE, "Free Weight", "Compound",
			"A hip hinge for the hamstrings.",
			"Hold the dumbbells in front of the thighs, push the hips back to lower them along the legs and stand up.",
			"Keep the back flat."},
		{"Barbell Back Squat", "Legs", "Quadriceps", ADVANCED, "Barbell", "7", NONE, "Free Weight", "Compound",
			"A squat with a bar on the upper back.",
			"With the bar on the upper back, squat until the thighs are level and stand up.",
			"Brace the trunk before each rep."},
		{"Barbell Deadlift", "Legs", "Hamstrings", ADVANCED, "Barbell", "11", "https://en.wikipedia.org/wiki/Deadlift", "Free Weight", "Compound",
			"Lifts a bar from the floor to the hips.",
			"With the bar over the feet, grip it, stand up with it by pushing the floor away and lower it.",
			"Keep the bar close to the legs."},
		{"Bulgarian Split Squat", "Legs", "Quadriceps", ADVANCED, "Dumbbell|Bench", "10", NONE, "Free Weight", "Compound",
			"A one-leg squat with the back foot on a bench.",
			"Put the back foot on the bench, lower the back knee toward the floor and stand up.",
			"Keep most of the weight on the front leg."},
	};

	/**
	 * Fills every table but Muscles from CATALOGUE, and selects every skill level and every piece
	 * of equipment.
	 */
	private void doInserts(SQLiteDatabase db) {
		// The table objects get a null helper and serve here only to build insert values; every
		// row is written through db, the connection passed in by onCreate or onUpgrade.
		ExercisesTable exercisesTable = new ExercisesTable((SQLiteHelper) null);
		PrimaryAssocTable primaryAssocTable = new PrimaryAssocTable((SQLiteHelper) null);
		EquipmentAssocTable equipmentAssocTable = new EquipmentAssocTable((SQLiteHelper) null);
		EquipmentSelectedTable equipmentSelectedTable = new EquipmentSelectedTable((SQLiteHelper) null);
		SkillLevelSelcetedTable skillLevelSelcetedTable = new SkillLevelSelcetedTable((SQLiteHelper) null);
		// In each catalogue row, e[0] is the exercise name and is the key used in every link row
		// below.
		for (String[] e : CATALOGUE) {
			// The record takes -1 first, then the name, description, instruction, hint, type,
			// compound or isolated, skill level, link, and Similar_Sequence parsed from text. A
			// non-numeric e[5] throws NumberFormatException, and a duplicate name makes
			// insertOrThrow throw SQLException.
			db.insertOrThrow(ExercisesTable.TABLE_NAME, null, exercisesTable.getInsertValues(
					new ExercisesRecord(-1, e[0], e[9], e[10], e[11], e[7], e[8], e[3], e[6], Integer.parseInt(e[5]))));
			// Each exercise gets exactly one primary muscle row, with muscle e[2], exercise e[0]
			// and group e[1].
			db.insertOrThrow(PrimaryAssocTable.TABLE_NAME, null,
					primaryAssocTable.getInsertValues(new PrimaryAssocRecord(e[2], e[0], e[1])));
			// split takes a regex, so the bar must be escaped: "Dumbbell|Bench" yields Dumbbell
			// and Bench, and NONE yields the single piece NONE.
			for (String equipment : e[4].split("\\|")) {
				db.insertOrThrow(EquipmentAssocTable.TABLE_NAME, null,
						equipmentAssocTable.getInsertValues(new EquipmentAssocRecord(equipment, e[0])));
				// The same piece appears in many rows, so after its first insert the later ones
				// hit the primary key and are ignored instead of throwing. The catalogue therefore
				// leaves exactly four rows: NONE, Dumbbell, Bench and Barbell.
				db.insertWithOnConflict(EquipmentSelectedTable.TABLE_NAME, null,
						equipmentSelectedTable.getInsertValues(new EquipmentSelectedRecord(equipment)),
						SQLiteDatabase.CONFLICT_IGNORE);
			}
		}
		// Every skill level starts out selected; each is inserted once into a freshly rebuilt
		// table, so insertOrThrow meets no conflict here.
		for (String skillLevel : new String[] { BEGINNER, INTERMEDIATE, ADVANCED }) {
			db.insertOrThrow(SkillLevelSelcetedTable.TABLE_NAME, null,
					skillLevelSelcetedTable.getInsertValues(new SkillLevelSelcetedRecord(skillLevel)));
		}
	}
}
