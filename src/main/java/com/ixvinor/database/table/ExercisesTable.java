package com.ixvinor.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvinor.database.SQLiteHelper;
import com.ixvinor.database.record.ExercisesRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Exercise catalogue keyed by an integer ID. The random-selection queries below join it with the
 * association and selection tables.
 */
public class ExercisesTable extends Table<ExercisesRecord> {

	private static final String DEBUG_TAG = ExercisesTable.class
			.getSimpleName();
	public static final String TABLE_NAME = "Exercises";

	protected static final String COLUMN_ID = "ID";
	protected static final String COLUMN_Name = "Name";
	protected static final String COLUMN_Description = "Description";
	protected static final String COLUMN_Instruction = "Instruction";
	protected static final String COLUMN_Hint = "Hint";
	protected static final String COLUMN_Type = "Type";
	protected static final String COLUMN_Compound_Isolated = "Compound_Isolated";
	protected static final String COLUMN_Skill_Level = "Skill_Level";
	protected static final String COLUMN_Link = "Link";
	protected static final String COLUMN_Similar_Sequence = "Similar_Sequence";


	/**
	 * Name must be unique where this index exists. The joins below match exercises to other tables
	 * by Name, not by ID.
	 */
	public static final String INDEX_NAME_CREATE = "CREATE UNIQUE INDEX IF NOT EXISTS uidx_name_exe ON "
			+ TABLE_NAME + "(" + COLUMN_Name + ");";

	public static final String TABLE_CREATE = "create table " + TABLE_NAME + "( " + COLUMN_ID
			+ " INTEGER Primary Key not null," + "    " + COLUMN_Name + " TEXT," + "       "
			+ COLUMN_Description + " TEXT," + "       " + COLUMN_Instruction + " TEXT," + "       "
			+ COLUMN_Hint + " TEXT," + "       " + COLUMN_Type + " TEXT," + "       "
			+ COLUMN_Compound_Isolated + " TEXT," + "       " + COLUMN_Skill_Level + " TEXT,"
			+ "       " + COLUMN_Link + " TEXT," + "       " + COLUMN_Similar_Sequence + " INTEGER"
			+ "      " + ");";

	/**
	 * Must match both the declared column order in TABLE_CREATE and the positions 0–9 read in
	 * cursorToRecord. The random queries select EX.* and rely on that declared order too.
	 */
	protected String[] allColumns = { COLUMN_ID, COLUMN_Name, COLUMN_Description,
			COLUMN_Instruction, COLUMN_Hint, COLUMN_Type, COLUMN_Compound_Isolated,
			COLUMN_Skill_Level, COLUMN_Link, COLUMN_Similar_Sequence };

	protected String[] pkColumns = { COLUMN_ID };

	protected String pkWhereClause = "" + COLUMN_ID + " = ?";

	/*
	 * ******************************** * Basic Constructors
	 * ********************************
	 */
	public ExercisesTable(SQLiteHelper helper) {
		super(helper);
	}

	public ExercisesTable(String dbPath) {
		super(dbPath);
	}

	/*
	 * ******************************************* * getter and setter methods
	 * *******************************************
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getTableCreate() {
		return TABLE_CREATE;
	}

	@Override
	public String[] getAllColumns() {
		return allColumns;
	}

	@Override
	public String[] getPKColumns() {
		return pkColumns;
	}

	@Override
	public String getPKWhereClause() {
		return pkWhereClause;
	}

	/*
	 * ******************************************* * nontransactional DB method
	 * that we are keeping in each Table *
	 * *******************************************
	 */
	/**
	 * Delete the object from the database (if key matches).
	 * 
	 * @param object
	 *            the object to be deleted
	 * @return number of rows deleted
	 */
	@Override
	public int delete(ExercisesRecord object) {
		int ret = 0;

		if (object != null) {

			if (object.isValidPK() && database != null) {

				String[] whereArgs = { String.valueOf(object.getID()) };

				ret = database.delete(getTableName(), getPKWhereClause(), whereArgs);

			}

		}

		return (ret);

	}

	/*
	 * Select the object that matches this unique key (all columns) If the object
	 * does not exists return an empty object NOT NULL
	 */
	public ExercisesRecord selectUnique(ExercisesRecord object) {
		ExercisesRecord ret = new ExercisesRecord();

		if (object != null) {

			if (object.isValidPK() && database != null) {

				String[] whereArgs = { String.valueOf(object.getID()) };

				Cursor cursor = database.query(getTableName(), getAllColumns(), getPKWhereClause(),
						whereArgs, null, null, null);

				if (cursor != null) {

					if (cursor.moveToFirst()) {
						ret = cursorToRecord(cursor);

					}

					cursor.close();

				}

			}

		}

		return (ret);

	}

	/*
	 * Create ContentValues for an insert
	 */
	public ContentValues getInsertValues(ExercisesRecord object) {
		// ID is left out so SQLite assigns it, since an INTEGER PRIMARY KEY column aliases the
		// rowid. Updates do include ID, keeping the same key.
		ContentValues values = new ContentValues();

		values.put(COLUMN_Name, object.getName());
		values.put(COLUMN_Description, object.getDescription());
		values.put(COLUMN_Instruction, object.getInstruction());
		values.put(COLUMN_Hint, object.getHint());
		values.put(COLUMN_Type, object.getType());
		values.put(COLUMN_Compound_Isolated, object.getCompound_Isolated());
		values.put(COLUMN_Skill_Level, object.getSkill_Level());
		values.put(COLUMN_Link, object.getLink());
		values.put(COLUMN_Similar_Sequence, object.getSimilar_Sequence());

		return values;

	}

	/*
	 * Create ContentValues for an update
	 */
	public ContentValues getUpdateValues(ExercisesRecord object) {
		ContentValues values = new ContentValues();

		values.put(COLUMN_ID, object.getID());
		values.put(COLUMN_Name, object.getName());
		values.put(COLUMN_Description, object.getDescription());
		values.put(COLUMN_Instruction, object.getInstruction());
		values.put(COLUMN_Hint, object.getHint());
		values.put(COLUMN_Type, object.getType());
		values.put(COLUMN_Compound_Isolated, object.getCompound_Isolated());
		values.put(COLUMN_Skill_Level, object.getSkill_Level());
		values.put(COLUMN_Link, object.getLink());
		values.put(COLUMN_Similar_Sequence, object.getSimilar_Sequence());

		return values;

	}

	/*
	 * Get A Record from the supplied cursor
	 */
	@Override
	protected ExercisesRecord cursorToRecord(Cursor cursor) {
		ExercisesRecord ret = new ExercisesRecord();

		// With no rows, every field keeps its default instead of reading from an invalid position.
		if (cursor.getCount() > 0) {

			ret.setID(cursor.getLong(0));
			ret.setName(cursor.getString(1));
			ret.setDescription(cursor.getString(2));
			ret.setInstruction(cursor.getString(3));
			ret.setHint(cursor.getString(4));
			ret.setType(cursor.getString(5));
			ret.setCompound_Isolated(cursor.getString(6));
			ret.setSkill_Level(cursor.getString(7));
			ret.setLink(cursor.getString(8));
			ret.setSimilar_Sequence(cursor.getInt(9));
			

		}

		return (ret);

	}

	/*
	 * Turn this record into an array of data matching the "WHERE" statement of
	 * the object. NOTE: this is the primary key ... AND I am not sure what will
	 * happen if all column are filled in...
	 */
	@Override
	public String[] getPKWhereValues(ExercisesRecord object) {
		return object.getPKWhereValues();
	}

	/*
	 * ******************************************* * Other Queries *
	 * *******************************************
	 */
	public List<ExercisesRecord> getRandomExercises(
			String groupName,
			int rows) {
		// Never null: with a null group name or no database, the result is an empty list.
		List<ExercisesRecord> ret = new ArrayList<ExercisesRecord>();
		
		// fall back to 3 exercises when no positive row count is given
		String numberOfExercises;
		if(rows < 1){
			numberOfExercises = String.valueOf(3);
		} else {
			// The limit is built from an int, so only digits reach the SQL text. For example, rows
			// 0 or -2 gives LIMIT 3, and rows 8 gives LIMIT 8.
			numberOfExercises = String.valueOf(rows);
		}

		if (groupName != null && database != null) {

			String[] whereArgs = {  groupName
				};
			// groupName is bound to PA.GroupName. An exercise is kept only if it is in that group, its
			// Skill_Level is in SkillLevelSelceted, and it uses equipment in EquipmentSelected. If
			// either selection table is empty, nothing is returned. DISTINCT keeps an exercise
			// with several selected equipment items from appearing more than once.
			String sqlStr = "SELECT DISTINCT EX.* " +
					" FROM " + ExercisesTable.TABLE_NAME + " EX, " +
					"      " + "PrimaryAssoc" + " PA, " +
					"      " + "SkillLevelSelceted" + " SL, " +
					"      " + EquipmentAssocTable.TABLE_NAME + " EA, " +
					"      " + EquipmentSelectedTable.TABLE_NAME + " ES " +
					"  WHERE PA.GroupName = ? " +
					" AND " + 
					"       EX.Name = PA.Exercise_Name AND " +
					"       EX.Skill_Level = SL.Skill_Level AND " +
					"       EX.Name = EA.Exercise_Name AND " +
					"       EA.Equipment_Name = ES.Equipment_Name Order By RANDOM() LIMIT " + numberOfExercises;
			
			Cursor cursor = database.rawQuery(sqlStr, whereArgs);

			if (cursor != null) {

				if (cursor.moveToFirst()) {

					while (!cursor.isAfterLast()) {
						ret.add(cursorToRecord(cursor));
						cursor.moveToNext();
					}

				}

				cursor.close();

			}

		}

		return (ret);

	}
	
	
	
	
	/**
	 * Unlike selectUnique, this returns null when nothing matches. Up to 15 random rows are
	 * fetched, but only the first is used.
	 */
	public ExercisesRecord getRandomExercise(String groupName
			) {
		ExercisesRecord ret = null;
		

		if (groupName != null && database != null) {

			String[] whereArgs = {  groupName
				};
			String sqlStr = "SELECT DISTINCT EX.* " +
					" FROM " + ExercisesTable.TABLE_NAME + " EX, " +
					"      " + "PrimaryAssoc" + " PA, " +
					"      " + "SkillLevelSelceted" + " SL, " +
					"      " + EquipmentAssocTable.TABLE_NAME + " EA, " +
					"      " + EquipmentSelectedTable.TABLE_NAME + " ES " +
					"  WHERE PA.GroupName = ? " +
					" AND " + 
					"       EX.Name = PA.Exercise_Name AND " +
					"       EX.Skill_Level = SL.Skill_Level AND " +
					"       EX.Name = EA.Exercise_Name AND " +
					"       EA.Equipment_Name = ES.Equipment_Name Order By RANDOM() LIMIT " + 15;
			
			Cursor cursor = database.rawQuery(sqlStr, whereArgs);

			if (cursor != null) {

				if (cursor.moveToFirst()) {

					ret = cursorToRecord(cursor);

				}

				cursor.close();

			}

		}

		return (ret);

	}
	
	
	
	/**
	 * excludeSimilarSequence is compared with EX.Similar_Sequence. The single placeholder binds
	 * one value, so one sequence is excluded per call. Rows with a NULL Similar_Sequence also drop
	 * out, because NULL NOT IN (...) is never true.
	 */
	public ExercisesRecord getRandomExerciseWithout(
			String groupName,
			String excludeSimilarSequence
			) {
		ExercisesRecord ret = null;
		

		// Both arguments and an open database are required; otherwise the result is null.
		if (groupName != null &&
				excludeSimilarSequence != null  &&
				database != null) {

			String[] whereArgs = {  groupName
					, excludeSimilarSequence
				};
			String sqlStr = "SELECT DISTINCT EX.* " +
					" FROM " + ExercisesTable.TABLE_NAME + " EX, " +
					"      " + "PrimaryAssoc" + " PA, " +
					"      " + "SkillLevelSelceted" + " SL, " +
					"      " + EquipmentAssocTable.TABLE_NAME + " EA, " +
					"      " + EquipmentSelectedTable.TABLE_NAME + " ES " +
					"  WHERE PA.GroupName = ? " +
					" AND " + 
					"       EX.Similar_Sequence NOT IN ( ? )  AND " +
					"       EX.Name = PA.Exercise_Name AND " +
					"       EX.Skill_Level = SL.Skill_Level AND " +
					"       EX.Name = EA.Exercise_Name AND " +
					"       EA.Equipment_Name = ES.Equipment_Name Order By RANDOM() LIMIT " + 15;
			
			Cursor cursor = database.rawQuery(sqlStr, whereArgs);

			if (cursor != null) {

				if (cursor.moveToFirst()) {

					ret = cursorToRecord(cursor);

				}

				cursor.close();

			}

		}

		return (ret);

	}

}
