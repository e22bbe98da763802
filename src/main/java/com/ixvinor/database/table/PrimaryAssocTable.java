/*
 * Maps rows of the PrimaryAssoc table to and from PrimaryAssocRecord objects. Each row is keyed by
 * the pair of muscle name and exercise name and also carries a group name. The class supplies the
 * table-specific pieces that the generic CRUD methods in Table call: the create statement, the
 * column lists, the primary-key where clause, the ContentValues builders and cursorToRecord for
 * reading rows back. Key lookups and deletes bind the two key values in the same order as the two
 * placeholders in pkWhereClause. getDistinctMuscleGroups adds a query that lists each group name
 * once.
 */
package com.ixvinor.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvinor.database.SQLiteHelper;
import com.ixvinor.database.record.PrimaryAssocRecord;

import java.util.ArrayList;

public class PrimaryAssocTable extends Table<PrimaryAssocRecord> {

	private final static String DEBUG_TAG = PrimaryAssocTable.class.getSimpleName();

	// column names
	protected static final String COLUMN_Muscle_Name = "Muscle_Name";
	protected static final String COLUMN_Exercise_Name = "Exercise_Name";
	protected static final String COLUMN_GroupName = "GroupName";

	public final static String TABLE_NAME = "PrimaryAssoc";
	public static final String TABLE_CREATE = "create table " + TABLE_NAME + "( "
			+ "" + COLUMN_Muscle_Name + " TEXT, " + "      " + COLUMN_Exercise_Name
			+ " TEXT, " + "      " + COLUMN_GroupName + " TEXT, " + "      "
			+ "PRIMARY KEY ( " + COLUMN_Muscle_Name + ", " + COLUMN_Exercise_Name
			+ "));";
	/**
	 * Order matters: cursorToRecord reads columns by position 0, 1 and 2, so this array and those
	 * indexes must change together.
	 */
	protected String[] allColumns = { COLUMN_Muscle_Name, COLUMN_Exercise_Name, COLUMN_GroupName };
	protected String[] pkColumns = { COLUMN_Muscle_Name, COLUMN_Exercise_Name };
	/**
	 * The placeholders are bound in order, muscle name first and exercise name second. delete and
	 * selectUnique build their value arrays to match.
	 */
	protected String pkWhereClause = COLUMN_Muscle_Name + " = ? AND " + COLUMN_Exercise_Name + " = ?";

	public PrimaryAssocTable(SQLiteHelper dbHelper) {
		super(dbHelper);
	}

	public PrimaryAssocTable(String path) {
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
	public int delete(PrimaryAssocRecord rec) {
		int rows = 0;
		// Deletes without opening a transaction. Returns 0 when the record is null, its key is not
		// valid, or no database is open.
		if (rec != null && rec.isValidPK() && database != null) {
			String[] whereValues = new String[] { String.valueOf(rec.getMuscle_Name()),
					String.valueOf(rec.getExercise_Name()) };
			rows = database.delete(getTableName(), getPKWhereClause(), whereValues);
		}
		return rows;
	}

	@Override
	public PrimaryAssocRecord selectUnique(PrimaryAssocRecord rec) {
		// Starts as an empty record, so callers get a blank record rather than null when nothing
		// matches or the guard fails.
		PrimaryAssocRecord result = new PrimaryAssocRecord();
		if (rec != null && rec.isValidPK() && database != null) {
			String[] whereValues = new String[] { String.valueOf(rec.getMuscle_Name()),
					String.valueOf(rec.getExercise_Name()) };
			Cursor cursor = database.query(getTableName(), getAllColumns(), getPKWhereClause(), whereValues, null,
					null, null);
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
	public ContentValues getInsertValues(PrimaryAssocRecord rec) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_Muscle_Name, rec.getMuscle_Name());
		values.put(COLUMN_Exercise_Name, rec.getExercise_Name());
		values.put(COLUMN_GroupName, rec.getGroupName());
		return values;
	}

	@Override
	public ContentValues getUpdateValues(PrimaryAssocRecord rec) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_Muscle_Name, rec.getMuscle_Name());
		values.put(COLUMN_Exercise_Name, rec.getExercise_Name());
		values.put(COLUMN_GroupName, rec.getGroupName());
		return values;
	}

	@Override
	protected PrimaryAssocRecord cursorToRecord(Cursor cursor) {
		PrimaryAssocRecord rec = new PrimaryAssocRecord();
		// An empty cursor leaves every field unset, giving the same blank record that selectUnique
		// returns on a miss.
		if (cursor.getCount() > 0) {
			rec.setMuscle_Name(cursor.getString(0));
			rec.setExercise_Name(cursor.getString(1));
			rec.setGroupName(cursor.getString(2));
		}
		return rec;
	}

	@Override
	public String[] getPKWhereValues(PrimaryAssocRecord rec) {
		return rec.getPKWhereValues();
	}

	/**
	 * Returns all the distinct muscle groups from the db, sorted ascending.
	 * 
	 * @return List of muscle groups
	 */
	public ArrayList<String> getDistinctMuscleGroups() {
		ArrayList<String> distinctGroups = new ArrayList<String>();
		if (database != null) {
			String[] columns = { COLUMN_GroupName };
			// The distinct flag with only GroupName selected yields each group once, sorted
			// ascending. A row with no group comes back as a null entry, since getString returns
			// null for a NULL column.
			Cursor cursor = database.query(true, getTableName(), columns, null, null, null, null, COLUMN_GroupName + " "
					+ "Asc", null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
						while (!cursor.isAfterLast()) {
							distinctGroups.add(cursor.getString(0));
							cursor.moveToNext();
						}
				}
				cursor.close();
			}
		}
		return distinctGroups;
	}
}
