/*
 * Generic base for the table classes. It holds the SQLiteDatabase obtained from a SQLiteHelper and
 * runs insert, update, delete, count and select queries, asking each subclass for its table name,
 * columns, primary-key where clause, ContentValues and cursor-to-record conversion. A table built
 * from a helper opens its database at once, while one built from a path only creates the helper,
 * and its database stays null until open() runs. Each data method that queries first checks that
 * database is set and otherwise returns a default: -1, 0, null or an empty list. Writes run inside
 * a transaction that is marked successful only if the statement does not throw, and endTransaction
 * in a finally block ends it either way.
 */
package com.ixvinor.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixvinor.database.SQLiteHelper;
import com.ixvinor.util.Log;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the table superclass. This class has all the CRUD functionality
 * methods required for the database tables.
 * 
 * @param <T>
 *            specifies the table record
 */
public abstract class Table<T> {

	private final static String DEBUG_TAG = Table.class.getSimpleName();

	/**
	 * Stays null until open() succeeds. The query methods test it before touching the database.
	 */
	protected SQLiteDatabase database = null;
	protected final SQLiteHelper dbHelper;

	public Table(SQLiteHelper dbHelper) {
		if (dbHelper != null) {
			this.dbHelper = dbHelper;
			open();
		} else {
			this.dbHelper = null;
		}
	}

	/**
	 * Unlike the helper constructor, this does not call open(). Call open() before any query, or
	 * the methods return their defaults.
	 */
	public Table(String path) {
		dbHelper = new SQLiteHelper(path);
	}

	abstract public String getTableCreate();

	abstract public String getTableName();

	abstract public String[] getAllColumns();

	/**
	 * The base version throws. Tables with a primary key override this and getPKWhereClause.
	 */
	public String[] getPKColumns() {
		throw new UnsupportedOperationException("getPKColumns has no primary key");
	}

	public String getPKWhereClause() {
		throw new UnsupportedOperationException("getPKWhereClause has no primary key");
	}

	public void open() throws SQLException {
		// Re-fetches from the helper whenever the held database is missing or no longer open, so
		// repeated calls keep a usable handle.
		if (database == null || !database.isOpen()) {
			if (dbHelper != null) {
				database = dbHelper.getDatabase();
			} else {
				throw new SQLException("dbHelper is null");
			}
		}
	}

	/**
	 * Closes through the helper. The database field keeps its reference, and isOpen reports that
	 * handle's own state.
	 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	public boolean isOpen() {
		return database != null && database.isOpen();
	}

	/**
	 * With CONFLICT_IGNORE, a row whose key already exists stays as stored. Errors are logged, and
	 * -1 comes back, as it does with no database.
	 */
	public long insert(T rec) {
		long result = -1;
		if (database != null) {
			try {
				// setTransactionSuccessful is reached only if the insert returns without throwing.
				// endTransaction in finally then commits, or rolls back if it was not reached.
				database.beginTransaction();
				result = database.insertWithOnConflict(getTableName(), null, getInsertValues(rec),
						SQLiteDatabase.CONFLICT_IGNORE);
				database.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.w(DEBUG_TAG, "Error upon insert", ex);
			} finally {
				database.endTransaction();
			}
		}
		return result;
	}

	/**
	 * Same as insert(rec), except that the caller chooses the conflict algorithm, one of the
	 * SQLiteDatabase.CONFLICT_ constants.
	 */
	public long insert(T rec, int sqlOnConflict) {
		long result = -1;
		if (database != null) {
			try {
				database.beginTransaction();
				result = database.insertWithOnConflict(getTableName(), null, getInsertValues(rec), sqlOnConflict);
				database.setTransactionSuccessful();

			} catch (Exception ex) {
				Log.w(DEBUG_TAG, "Error upon insert", ex);
			} finally {
				database.endTransaction();
			}
		}
		return result;
	}

	/**
	 * Matches the row through getPKWhereValues and getPKWhereClause. Returns -1 with no database,
	 * on a null key array, or when an exception is caught and logged. One example is the
	 * UnsupportedOperationException thrown by a table that defines no where clause.
	 */
	public int update(T rec) {
		int rows = -1;
		if (database != null) {
			try {
				database.beginTransaction();
				String[] whereValues = getPKWhereValues(rec);
				if (whereValues != null) {
					rows = database.update(getTableName(), getUpdateValues(rec), getPKWhereClause(), whereValues);
				}
				database.setTransactionSuccessful();
			} catch (Exception ex) {
				Log.w(DEBUG_TAG, "Error upon update", ex);
			} finally {
				database.endTransaction();
			}
		}
		return rows;
	}

	public int update(String set) {
		throw new UnsupportedOperationException();
	}

	public int delete(T rec) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Matches a column literally named ID. Returns the rows removed, or 0 when there is no
	 * database or the delete throws.
	 */
	public int delete(long id) {
		int rows = 0;
		if (database != null) {
			try {
				database.beginTransaction();
				String[] whereValues = new String[] { String.valueOf(id) };
				rows = database.delete(getTableName(), "ID = ?", whereValues);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				Log.w(DEBUG_TAG, "Error upon delete", e);
			} finally {
				database.endTransaction();
			}
		}
		return rows;
	}

	public int delete(String whereClause) {
		throw new UnsupportedOperationException();
	}

	public int delete(String whereClause, String[] whereValues) {
		throw new UnsupportedOperationException();
	}

	public int delete(String[] whereValues) {
		throw new UnsupportedOperationException();
	}

	/**
	 * A null where clause deletes every row and returns how many were removed. Returns 0 with no
	 * database or on SQLException.
	 */
	public int truncate() {
		int rows = 0;
		if (database != null) {
			try {
				database.beginTransaction();
				rows = database.delete(getTableName(), null, null);
				database.setTransactionSuccessful();
			} catch (SQLException ex) {
				rows = 0;
			} finally {
				database.endTransaction();
			}
		}
		return rows;
	}

	abstract public ContentValues getInsertValues(T rec);

	abstract public ContentValues getUpdateValues(T rec);

	abstract protected T cursorToRecord(Cursor cursor);

	abstract public String[] getPKWhereValues(T rec);

	public T selectUnique(int index) {
		throw new UnsupportedOperationException();
	}

	public T selectUnique(String whereClause) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Selects one row by the implementing class's primary key. Not supported
	 * unless overridden.
	 * 
	 * @param rec
	 * @return single record (if found) or an empty record if nothing was found.
	 */
	public T selectUnique(T rec) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Selects one row by its ID column.
	 * 
	 * @param id
	 * @return single record (if found) or null if nothing was found.
	 */
	public T selectUnique(long id) {
		// Only the first matching row is converted; any further rows are ignored.
		T result = null;
		if (database != null) {
			String[] whereValues = new String[] { String.valueOf(id) };
			Cursor cursor = database.query(getTableName(), getAllColumns(), "ID = ?", whereValues, null, null, null);
			if (cursor.moveToFirst()) {
				result = cursorToRecord(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public List<T> select(String whereClause) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns every row whose ID matches, in the order the query yields them. The list is empty if
	 * none match or there is no database.
	 */
	public List<T> select(long id) {
		List<T> result = new ArrayList<T>();
		if (database != null) {
			String[] whereValues = new String[] { String.valueOf(id) };
			Cursor cursor = database.query(getTableName(), getAllColumns(), "ID = ?", whereValues, null, null, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					T record = cursorToRecord(cursor);
					result.add(record);
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public List<T> getAllRecords() {
		List<T> result = new ArrayList<T>();
		if (database != null) {
			Cursor cursor = database.query(getTableName(), getAllColumns(), null, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						T record = cursorToRecord(cursor);
						result.add(record);
						cursor.moveToNext();
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * columnName is passed as the GROUP BY argument, so the result has one row per value of that
	 * column, with DISTINCT applied over all columns.
	 */
	public List<T> getAllRecordsDistinct(String columnName) {
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		if (database != null) {
			cursor = database.query(true, getTableName(), getAllColumns(), null, null, columnName, null, null, null);

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					T record = cursorToRecord(cursor);
					result.add(record);
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	public List<T> getAllRecordsDistinct(String columnName, String orderByColumn, String order) {
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		String orderBy = "";
		// A null argument or no database returns an empty list. Only the exact lowercase words asc
		// or desc are accepted; for example, DESC or Asc returns an empty list without querying.
		if (columnName != null && orderByColumn != null && order != null && database != null) {
			if (order.equals("desc") || order.equals("asc")) {
				orderBy = orderByColumn + " " + order;
			} else {
				return result;
			}
			cursor = database.query(true, getTableName(), getAllColumns(), null, null, columnName, null, orderBy, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					T record = cursorToRecord(cursor);
					result.add(record);
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	public int count() {
		int result = 0;
		if (database != null) {
			// Reads the single count(*) value from the first row, giving 0 for an empty table and
			// 0 when there is no database.
			Cursor cursor = database.rawQuery("select count(*) from " + getTableName(), null);
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Convert milliseconds to a date
	 * 
	 * @param timeMilli
	 * @return the date
	 */
	public static Date convertMillisecToDate(long timeMilli) {
		return new Date(timeMilli);
	}
}
