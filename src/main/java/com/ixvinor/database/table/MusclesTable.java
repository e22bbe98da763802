package com.ixvinor.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvinor.database.SQLiteHelper;
import com.ixvinor.database.record.MusclesRecord;

/**
 * Muscle data keyed by an integer ID, including an image stored as a blob.
 */
public class MusclesTable extends Table<MusclesRecord> {

	private static final String DEBUG_TAG = MusclesTable.class
			.getSimpleName();
	public static final String TABLE_NAME = "Muscles";
	
	protected static final String COLUMN_ID = "ID";
	protected static final String COLUMN_GroupName = "GroupName";
	protected static final String COLUMN_Name = "Name";
	protected static final String COLUMN_Anatomical_Name = "Anatomical_Name";
	protected static final String COLUMN_Description = "Description";
	protected static final String COLUMN_Tendon = "Tendon";
	protected static final String COLUMN_Image = "Image";
	
	public static final String TABLE_CREATE = "create table " + TABLE_NAME + "( " 
			+ COLUMN_ID + " INTEGER Primary Key not null," + "    "
			+ COLUMN_GroupName + " TEXT," + "       "
			+ COLUMN_Name + " TEXT," + "       "
			+ COLUMN_Anatomical_Name + " TEXT," + "       "
			+ COLUMN_Description + " TEXT," + "       "
			+ COLUMN_Tendon + " TEXT," + "       "
			+ COLUMN_Image + " data BLOB" + "    " 
			+ ");";

	/**
	 * Order must match the positions in cursorToRecord: ID at 0 through Image at 6, where Image is
	 * read with getBlob.
	 */
	protected String[] allColumns = { COLUMN_ID, COLUMN_GroupName, COLUMN_Name,
			COLUMN_Anatomical_Name, 
			COLUMN_Description, 
			COLUMN_Tendon, 
			COLUMN_Image };

	protected String[] pkColumns = { COLUMN_ID };

	protected String pkWhereClause = ""
			+ COLUMN_ID + " = ?";

	/* ******************************** 
	 * Basic Constructors  
	 * ********************************
	 */
	public MusclesTable(SQLiteHelper helper) {
		super(helper);
	}

	public MusclesTable(String dbPath) {
		super(dbPath);
	}

	/* ******************************************* 
	 * getter and setter methods  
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

	/* ******************************************* 
	 * nontransactional DB method that we are keeping in each Table   *
	 * *******************************************
	 */

	/** Delete the object from the database (if key matches).
	 * 
	 * @param object the object to be deleted
	 * @return number of rows deleted 
	 */
	@Override
	public int delete(MusclesRecord object) {
		int ret = 0;

		// Returns 0 without touching the database when the object is null, its key is invalid, or
		// no database is open.
		if (object != null) {

			if (object.isValidPK()
					&& database != null) {

				String[] whereArgs = { String.valueOf(object.getID()) };

				ret = database.delete(getTableName(), getPKWhereClause(),
						whereArgs);

			}

		}

		return (ret);

	}
	
	/* Select the object that matches this unique key (all columns)
	 * If the object does not exists return an empty object  NOT NULL
	 */
	public MusclesRecord selectUnique(MusclesRecord object) {
		// Never returns null. A missing row, invalid key or closed database gives an empty record.
		MusclesRecord ret = new MusclesRecord();

		if (object != null) {

			if (object.isValidPK()
					&& database != null) {

				String[] whereArgs = { String.valueOf(object.getID()) };

				Cursor cursor = database.query(getTableName(),
						getAllColumns(), getPKWhereClause(),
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
	
	/*  Create ContentValues for an insert   */
	public ContentValues getInsertValues(MusclesRecord object) {
		// ID is omitted so SQLite assigns a new rowid on insert. The update values below include
		// it, so an update keeps the row's key.
		ContentValues values = new ContentValues();
		
		values.put(COLUMN_GroupName, object.getGroupName());
		values.put(COLUMN_Name, object.getName());
		values.put(COLUMN_Anatomical_Name, object.getAnatomical_Name());
		values.put(COLUMN_Description, object.getDescription());
		values.put(COLUMN_Tendon, object.getTendon());
		values.put(COLUMN_Image, object.getImage());

		return values;

	}


	/*  Create ContentValues for an update   */
	public ContentValues getUpdateValues(MusclesRecord object) {
		ContentValues values = new ContentValues();

		values.put(COLUMN_ID, object.getID());
		values.put(COLUMN_GroupName, object.getGroupName());
		values.put(COLUMN_Name, object.getName());
		values.put(COLUMN_Anatomical_Name, object.getAnatomical_Name());
		values.put(COLUMN_Description, object.getDescription());
		values.put(COLUMN_Tendon, object.getTendon());
		values.put(COLUMN_Image, object.getImage());

		return values;

	}


	/* Get A Record from the supplied cursor  */
	@Override
	protected MusclesRecord cursorToRecord(Cursor cursor) {
		MusclesRecord ret = new MusclesRecord();

		// With an empty cursor, the record keeps its defaults, including no image.
		if (cursor.getCount() > 0) {

			ret.setID(cursor.getLong(0));
			ret.setGroupName(cursor.getString(1));
			ret.setName(cursor.getString(2));
			ret.setAnatomical_Name(cursor.getString(3)); 
			ret.setDescription(cursor.getString(4));
			ret.setTendon(cursor.getString(5));
			ret.setImage(cursor.getBlob(6));

		}

		return (ret);

	}


	/*
	 * 	 Turn this record into an array of data matching the "WHERE"
	 * statement of the object.
	 * NOTE: this is the primary key ... AND I am not sure what will
	 * happen if all column are filled in...
	 */
	@Override
	public String[] getPKWhereValues(MusclesRecord object) {
		return object.getPKWhereValues();
	}

}
