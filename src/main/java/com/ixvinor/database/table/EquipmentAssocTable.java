package com.ixvinor.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvinor.database.SQLiteHelper;
import com.ixvinor.database.record.EquipmentAssocRecord;

import java.util.ArrayList;

/**
 * Links exercises to equipment. The primary key is the pair of names, so the same pair cannot be
 * stored twice.
 */
public class EquipmentAssocTable extends Table<EquipmentAssocRecord> {

	private static final String DEBUG_TAG = EquipmentAssocTable.class
			.getSimpleName();
	public static final String TABLE_NAME = "EquipmentAssoc";

	protected static final String COLUMN_Exercise_Name = "Exercise_Name";
	public static final String COLUMN_Equipment_Name = "Equipment_Name";

	public static final String TABLE_CREATE = "create table " + TABLE_NAME
			+ "( " + COLUMN_Equipment_Name + " TEXT," + "       "
			+ COLUMN_Exercise_Name + " TEXT," + "       PRIMARY KEY ( "
			+ COLUMN_Equipment_Name + ", " + COLUMN_Exercise_Name + ")" + ");";

	/**
	 * This order fixes the cursor positions: cursorToRecord reads Equipment_Name at 0 and
	 * Exercise_Name at 1. Reordering means changing both places.
	 */
	protected String[] allColumns = { COLUMN_Equipment_Name,
			COLUMN_Exercise_Name };

	protected String[] pkColumns = { COLUMN_Equipment_Name,
			COLUMN_Exercise_Name };

	/**
	 * Placeholders are bound in this order, Equipment_Name first. Every whereArgs array below must
	 * list the two names in the same order.
	 */
	protected String pkWhereClause = ""
			+ COLUMN_Equipment_Name + " = ? AND " + COLUMN_Exercise_Name
			+ " = ?";

	/*
	 * ******************************** * Basic Constructors
	 * ********************************
	 */
	public EquipmentAssocTable(SQLiteHelper helper) {
		super(helper);
	}

	public EquipmentAssocTable(String dbPath) {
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
	public int delete(EquipmentAssocRecord object) {
		int ret = 0;

		// Returns 0 without touching the database when the object is null, its key is invalid, or
		// no database is open.
		if (object != null) {

			if (object.isValidPK() && database != null) {

				// Must stay in the same order as pkWhereClause. Swapping the two values would
				// match no row or a different pair.
				String[] whereArgs = {
						String.valueOf(object.getEquipment_Name()),
						String.valueOf(object.getExercise_Name()) };

				ret = database.delete(getTableName(), getPKWhereClause(),
						whereArgs);

			}

		}

		return (ret);

	}

	/*
	 * Select the object that matches this unique key (all columns) If the object
	 * does not exists return an empty object NOT NULL
	 */
	public EquipmentAssocRecord selectUnique(EquipmentAssocRecord object) {
		// Never returns null. When there is no match, no database, or an invalid or null key, the
		// caller gets a fresh empty record.
		EquipmentAssocRecord ret = new EquipmentAssocRecord();

		if (object != null) {

			if (object.isValidPK() && database != null) {

				String[] whereArgs = {
						String.valueOf(object.getEquipment_Name()),
						String.valueOf(object.getExercise_Name()) };

				Cursor cursor = database.query(getTableName(), getAllColumns(),
						getPKWhereClause(), whereArgs, null, null, null);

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
	public ContentValues getInsertValues(EquipmentAssocRecord object) {
		ContentValues values = new ContentValues();

		values.put(COLUMN_Equipment_Name, object.getEquipment_Name());
		values.put(COLUMN_Exercise_Name, object.getExercise_Name());

		return values;

	}

	/*
	 * Create ContentValues for an update
	 */
	public ContentValues getUpdateValues(EquipmentAssocRecord object) {
		ContentValues values = new ContentValues();

		values.put(COLUMN_Equipment_Name, object.getEquipment_Name());
		values.put(COLUMN_Exercise_Name, object.getExercise_Name());

		return values;

	}

	/*
	 * Get A Record from the supplied cursor
	 */
	protected EquipmentAssocRecord cursorToRecord(Cursor cursor) {
		EquipmentAssocRecord ret = new EquipmentAssocRecord();

		// On a cursor with no rows, the record stays empty instead of reading from an invalid
		// position.
		if (cursor.getCount() > 0) {

			ret.setEquipment_Name(cursor.getString(0));
			ret.setExercise_Name(cursor.getString(1));

		}

		return (ret);

	}

	/*
	 * Turn this record into an array of data matching the "WHERE" statement of
	 * the object. NOTE: this is the primary key ... AND I am not sure what will
	 * happen if all column are filled in...
	 */
	@Override
	public String[] getPKWhereValues(EquipmentAssocRecord object) {
		return object.getPKWhereValues();
	}

	/*
	 * ******************************************* * Other Queries *
	 * *******************************************
	 */
	public ArrayList<String> getDistinctEquipmentOptions() {

		ArrayList<String> ret = new ArrayList<String>();

		if (database != null) {
			String[] columns = new String[]{COLUMN_Equipment_Name};
			// distinct=true lists each equipment name once, however many exercises use it. The
			// list is sorted ascending and has no limit. With no database it is empty.
			Cursor cursor = database
					.query(true, getTableName(),
							columns,
							null, null, null,
							null, COLUMN_Equipment_Name+" Asc", null);

			if (cursor != null) {

				// Loop through all Results
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						ret.add(cursor.getString(0));
						cursor.moveToNext();
					}
				}

				cursor.close();

			}

		}

		return (ret);

	}

}
