/*
 * Stores a set of selected skill levels in one TEXT column that is also the primary key, so each
 * level appears at most once. Besides the hooks that Table needs for its generic CRUD calls, it
 * offers isSkillLevelSelected. That method treats a level as selected exactly when a row holding
 * it exists, so inserting a level selects it and deleting it deselects it.
 */
package com.ixvinor.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvinor.database.SQLiteHelper;
import com.ixvinor.database.record.SkillLevelSelcetedRecord;

public class SkillLevelSelcetedTable extends Table<SkillLevelSelcetedRecord> {

	private final static String DEBUG_TAG = SkillLevelSelcetedTable.class.getSimpleName();

	// column names
	protected static final String COLUMN_Skill_Level = "Skill_Level";

	public final static String TABLE_NAME = "SkillLevelSelceted";
	/**
	 * The level itself is the primary key, so inserting a level already present hits the key. The
	 * conflict mode that Table.insert passes then decides the outcome.
	 */
	public static final String TABLE_CREATE = "create table " + TABLE_NAME + "( " + "" + COLUMN_Skill_Level + " TEXT, "
			+ "      " + "PRIMARY KEY ( " + COLUMN_Skill_Level + "));";
	protected String[] allColumns = { COLUMN_Skill_Level };
	protected String[] pkColumns = { COLUMN_Skill_Level };
	protected String pkWhereClause = COLUMN_Skill_Level + " = ?";

	public SkillLevelSelcetedTable(SQLiteHelper dbHelper) {
		super(dbHelper);
	}

	public SkillLevelSelcetedTable(String path) {
		super(path);
	}

	@Override
	public String getTableCreate() {
		return TABLE_CREATE;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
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

	@Override
	public int delete(SkillLevelSelcetedRecord rec) {
		int rows = 0;
		// Returns 0 without touching the database when the record is null, its key is not valid,
		// or no database is open.
		if (rec != null && rec.isValidPK() && database != null) {
			String[] whereValues = new String[] { String.valueOf(rec.getSkill_Level()) };
			rows = database.delete(getTableName(), getPKWhereClause(), whereValues);
		}
		return rows;
	}

	@Override
	public SkillLevelSelcetedRecord selectUnique(SkillLevelSelcetedRecord rec) {
		// A blank record, not null, comes back when nothing matches or the guard fails.
		SkillLevelSelcetedRecord result = new SkillLevelSelcetedRecord();
		if (rec != null && rec.isValidPK() && database != null) {
			String[] whereValues = new String[] { String.valueOf(rec.getSkill_Level()) };
			Cursor cursor = database.query(getTableName(), getAllColumns(), getPKWhereClause(), whereValues, null, null,
					null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = cursorToRecord(cursor);
				}
				cursor.close();
			}
		}
		return result;
	}

	@Override
	public ContentValues getInsertValues(SkillLevelSelcetedRecord rec) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_Skill_Level, rec.getSkill_Level());
		return values;
	}

	@Override
	public ContentValues getUpdateValues(SkillLevelSelcetedRecord rec) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_Skill_Level, rec.getSkill_Level());
		return values;
	}

	@Override
	protected SkillLevelSelcetedRecord cursorToRecord(Cursor cursor) {
		SkillLevelSelcetedRecord rec = new SkillLevelSelcetedRecord();
		if (cursor.getCount() > 0) {
			// Column 0 is the only column, matching allColumns. An empty cursor leaves the level
			// unset.
			rec.setSkill_Level(cursor.getString(0));
		}
		return rec;
	}

	@Override
	public String[] getPKWhereValues(SkillLevelSelcetedRecord rec) {
		return rec.getPKWhereValues();
	}

	/**
	 * Looks the level up by primary key and reports only whether a row was found. For example, a
	 * level just inserted gives true, and the same level after delete gives false.
	 */
	public boolean isSkillLevelSelected(String skillLevel) {
		boolean isSelected = false;
		// Null or empty input, or no open database, returns false without querying.
		if (skillLevel == null || database == null || skillLevel.isEmpty()) {
			return isSelected;
		}
		String[] whereValues = new String[] { skillLevel };

		Cursor cursor = database.query(getTableName(), getAllColumns(), getPKWhereClause(), whereValues, null, null,
				null);
		if (cursor != null) {
			// moveToFirst is true only when the cursor holds at least one row, which is the
			// answer. The row's content is never read.
			isSelected = cursor.moveToFirst();
			cursor.close();
		}
		return isSelected;
	}

}
