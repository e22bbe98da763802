package com.ixvinor.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvinor.database.SQLiteHelper;
import com.ixvinor.database.record.EquipmentSelectedRecord;

/**
 * Holds the equipment names the user has chosen, keyed by name. The exercise queries join against
 * it, so only exercises using chosen equipment are returned.
 */
public class EquipmentSelectedTable extends Table<EquipmentSelectedRecord> {

	private static final String DEBUG_TAG = EquipmentSelectedTable.class
			.getSimpleName();
	public static final String TABLE_NAME = "EquipmentSelected";

	protected static final String COLUMN_Equipment_Name = "Equipment_Name";

	public static final String TABLE_CREATE = "create table " + TABLE_NAME
			+ "( " + COLUMN_Equipment_Name + " TEXT,"
			+ "       PRIMARY KEY ( " + COLUMN_Equipment_Name + ")"
			+ ");";

	/**
	 * Single column, read at cursor position 0 in cursorToRecord.
	 */
	protected String[] allColumns = { COLUMN_Equipment_Name };

	protected String[] pkColumns = { COLUMN_Equipment_Name};

	protected String pkWhereClause = "" + COLUMN_Equipment_Name + " = ?";

	/*
	 * ******************************** * Basic Constructors
	 * ********************************
	 */
	public EquipmentSelectedTable(SQLiteHelper helper) {
		super(helper);
	}

	public EquipmentSelectedTable(String dbPath) {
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
	public int delete(EquipmentSelectedRecord object) {
		int ret = 0;

		// Returns 0 without a query when the object is null, its key is invalid, or no database is
		// open.
		if (object != null) {

			if (object.isValidPK() && database != null) {

				String[] whereArgs = {
						String.valueOf(object.getEquipment_Name()) };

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
	public EquipmentSelectedRecord selectUnique(EquipmentSelectedRecord object) {
		// Never returns null. A missing row, invalid key or closed database yields an empty
		// record.
		EquipmentSelectedRecord ret = new EquipmentSelectedRecord();

		if (object != null) {

			if (object.isValidPK() && database != null) {

				String[] whereArgs = {
						String.valueOf(object.getEquipment_Name()) };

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
	public ContentValues getInsertValues(EquipmentSelectedRecord object) {
		ContentValues values = new ContentValues();

		values.put(COLUMN_Equipment_Name, object.getEquipment_Name());

		return values;

	}

	/*
	 * Create ContentValues for an update
	 */
	public ContentValues getUpdateValues(EquipmentSelectedRecord object) {
		ContentValues values = new ContentValues();

		values.put(COLUMN_Equipment_Name, object.getEquipment_Name());

		return values;

	}

	/*
	 * Get A Record from the supplied cursor
	 */
	protected EquipmentSelectedRecord cursorToRecord(Cursor cursor) {
		EquipmentSelectedRecord ret = new EquipmentSelectedRecord();

		// On an empty cursor, the record is returned with no name set.
		if (cursor.getCount() > 0) {

			ret.setEquipment_Name(cursor.getString(0));

		}

		return (ret);

	}

	/*
	 * Turn this record into an array of data matching the "WHERE" statement of
	 * the object. NOTE: this is the primary key ... AND I am not sure what will
	 * happen if all column are filled in...
	 */
	@Override
	public String[] getPKWhereValues(EquipmentSelectedRecord object) {
		return object.getPKWhereValues();
	}

	/*
	 * ******************************************* * Other Queries *
	 * *******************************************
	 */
	public boolean isEquipmentSelected(String userSelection) {

		boolean ret = false;

		// A null or empty selection returns false without querying.
		if (userSelection != null && database != null && !userSelection.isEmpty()) {

			String[] whereArgs = { userSelection };

			Cursor cursor = database.query(getTableName(), getAllColumns(),
					getPKWhereClause(), whereArgs, null, null, null);

			if (cursor != null) {

				// moveToFirst is true only when at least one row has this name. The cursor is
				// closed before returning in either case.
				ret = cursor.moveToFirst();

				cursor.close();

			}

		}

		return (ret);

	}

}
