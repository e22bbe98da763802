/*
 * Maps rows of the SecondaryAssoc table to and from SecondaryAssocRecord objects. It uses the same
 * layout as the primary association table: muscle name and exercise name together form the key,
 * and a group name sits alongside them. Table drives the generic insert, update and listing calls
 * through the create statement, column arrays, where clause and ContentValues builders defined
 * here. delete and selectUnique bind the two key values directly.
 */
package com.ixvinor.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvinor.database.SQLiteHelper;
import com.ixvinor.database.record.SecondaryAssocRecord;

public class SecondaryAssocTable extends Table<SecondaryAssocRecord> {

	private final static String DEBUG_TAG = SecondaryAssocTable.class.getSimpleName();

	// column names
	protected static final String COLUMN_Muscle_Name = "Muscle_Name";
	protected static final String COLUMN_Exercise_Name = "Exercise_Name";
	protected static final String COLUMN_GroupName = "GroupName";

	public final static String TABLE_NAME = "SecondaryAssoc";
	public static final String TABLE_CREATE = "create table "
			+ TABLE_NAME
			+ "( "
			+ ""
			+ COLUMN_Muscle_Name
			+ " TEXT, "
			+ "      "
			+ COLUMN_Exercise_Name
			+ " TEXT, "
			+ "      "
			+ COLUMN_GroupName
			+ " TEXT, "
			+ "      "
			+ "PRIMARY KEY ( "
			+ COLUMN_Muscle_Name
			+ ", "
			+ COLUMN_Exercise_Name
			+ "));";
	/**
	 * Column order must match the fixed indexes 0, 1 and 2 used by cursorToRecord.
	 */
	protected String[] allColumns = { COLUMN_Muscle_Name, COLUMN_Exercise_Name, COLUMN_GroupName };
	protected String[] pkColumns = { COLUMN_Muscle_Name, COLUMN_Exercise_Name };
	/**
	 * Two placeholders, bound as muscle name then exercise name. The value arrays in delete and
	 * selectUnique follow that order.
	 */
	protected String pkWhereClause = COLUMN_Muscle_Name + " = ? AND " + COLUMN_Exercise_Name + " = ?";

	public SecondaryAssocTable(SQLiteHelper dbHelper) {
		super(dbHelper);
	}

	public SecondaryAssocTable(String path) {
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
	public int delete(SecondaryAssocRecord rec) {
		int rows = 0;
		// Returns 0 rows, with no query run, if the record is null, fails isValidPK, or no
		// database is open. The delete itself runs outside a transaction.
		if (rec != null && rec.isValidPK() && database != null) {
			String[] whereValues = new String[] { String.valueOf(rec.getMuscle_Name()),
					String.valueOf(rec.getExercise_Name()) };
			rows = database.delete(getTableName(), getPKWhereClause(), whereValues);
		}
		return rows;
	}

	@Override
	public SecondaryAssocRecord selectUnique(SecondaryAssocRecord rec) {
		// A blank record, never null, is returned on a miss or when the guard fails.
		SecondaryAssocRecord result = new SecondaryAssocRecord();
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
	public ContentValues getInsertValues(SecondaryAssocRecord rec) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_Muscle_Name, rec.getMuscle_Name());
		values.put(COLUMN_Exercise_Name, rec.getExercise_Name());
		values.put(COLUMN_GroupName, rec.getGroupName());
		return values;
	}

	@Override
	public ContentValues getUpdateValues(SecondaryAssocRecord rec) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_Muscle_Name, rec.getMuscle_Name());
		values.put(COLUMN_Exercise_Name, rec.getExercise_Name());
		values.put(COLUMN_GroupName, rec.getGroupName());
		return values;
	}

	@Override
	protected SecondaryAssocRecord cursorToRecord(Cursor cursor) {
		SecondaryAssocRecord rec = new SecondaryAssocRecord();
		// On an empty cursor the record is returned with no fields set.
		if (cursor.getCount() > 0) {
			rec.setMuscle_Name(cursor.getString(0));
			rec.setExercise_Name(cursor.getString(1));
			rec.setGroupName(cursor.getString(2));
		}
		return rec;
	}

	@Override
	public String[] getPKWhereValues(SecondaryAssocRecord rec) {
		return rec.getPKWhereValues();
	}

}
