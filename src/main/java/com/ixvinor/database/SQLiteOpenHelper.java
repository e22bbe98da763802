package com.ixvinor.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixvinor.util.Log;

/**
 * A helper class to manage database creation and version management. You create
 * a subclass implementing {@link #onCreate}, {@link #onUpgrade} and optionally
 * {@link #onOpen}, and this class takes care of opening the database if it
 * exists, creating it if it does not, and upgrading it as necessary.
 * Transactions are used to make sure the database is always in a sensible
 * state.
 */
public abstract class SQLiteOpenHelper {
	private static final String TAG = "SQLiteOpenHelper";
	private static final boolean DEBUG_STRICT_READONLY = false;
	protected final String mName, mDir;
	private final int mNewVersion;
	private SQLiteDatabase mDatabase = null;
	private boolean mIsInitializing = false;
	private final SQLiteDatabase.CursorFactory mFactory;

	/**
	 * Sets configuration values. However, SQLiteOpenHelper has <strong>no
	 * locking mechanism</strong> that would ensure mutually exclusive access to
	 * the database.
	 * 
	 * @param localPath
	 *            path to the database in local filesystem
	 * @param name
	 *            name of the database, or null for an in-memory database
	 * @param factory
	 *            an optional factory class that is called to instantiate a
	 *            cursor when query is called, or null for default
	 * @param databaseVersion
	 *            version of the database
	 */
	public SQLiteOpenHelper(String localPath, final String name,
			final SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		if (databaseVersion < 1)
			throw new IllegalArgumentException(
					"Version must be >= 1, was " + databaseVersion);

		mDir = localPath;
		mName = name;
		mFactory = factory;
		mNewVersion = databaseVersion;
	}

	public String getDatabaseName() {
		return mName;
	}

	/**
	 * Create and/or open a database that will be used for reading and writing.
	 * Once opened successfully, the database is cached, so you can call this
	 * method every time you need to write to the database. (Make sure to call
	 * {@link #close} when you no longer need the database.)
	 * <p>
	 * Database upgrade may take a long time, you should not call this method
	 * from the application main thread.
	 * 
	 * @throws android.database.sqlite.SQLiteException
	 *             if the database cannot be opened for writing
	 * @return a read/write database object valid until {@link #close} is
	 *         called
	 */
	public SQLiteDatabase getWritableDatabase() {
		synchronized (this) {
			return getDatabaseLocked(true);
		}
	}

	/**
	 * Create and/or open a database. If the database cannot be opened
	 * read/write, it is opened read-only instead.
	 * 
	 * <p>
	 * Like {@link #getWritableDatabase}, this method may take a long time to
	 * return, so you should not call it from the application main thread.
	 * 
	 * @throws android.database.sqlite.SQLiteException
	 *             if the database cannot be opened
	 * @return a database object valid until {@link #getWritableDatabase} or
	 *         {@link #close} is called.
	 */
	public SQLiteDatabase getReadableDatabase() {
		synchronized (this) {
			return getDatabaseLocked(false);
		}
	}

	private SQLiteDatabase getDatabaseLocked(boolean writable) {
		if (mDatabase != null) {
			if (!mDatabase.isOpen()) {
				// The cached database was closed elsewhere.
				mDatabase = null;
			} else if (!writable || !mDatabase.isReadOnly()) {
				// The database is already open for business.
				return mDatabase;
			}
		}
		if (mIsInitializing) {
			throw new IllegalStateException("getDatabase called recursively");
		}
		SQLiteDatabase db = mDatabase;
		try {
			mIsInitializing = true;
			if (db != null) {
				if (writable && db.isReadOnly()) {
					// The read-only handle is closed and the file opened again for writing.
					if (db.isOpen()) {
						db.close();
					}
					db = SQLiteDatabase.openDatabase(mDir, mFactory, SQLiteDatabase.OPEN_READWRITE);
				}
			} else if (mName == null) {
				db = SQLiteDatabase.create(null);
			} else {
				try {
					final int openFlags = SQLiteDatabase.CREATE_IF_NECESSARY
							| SQLiteDatabase.OPEN_READWRITE;
					db = SQLiteDatabase.openDatabase(mDir, mFactory, openFlags);
				} catch (SQLiteException ex) {
					if (writable)
						throw ex;
					db = SQLiteDatabase.openDatabase(mDir, mFactory,SQLiteDatabase.OPEN_READONLY);
				}
			}

			onConfigure(db);

			final int version = db.getVersion();
			if (version != mNewVersion) {
				if (db.isReadOnly()) {
					throw new SQLiteException(
							"Can't upgrade read-only database from version "
									+ db.getVersion() + " to " + mNewVersion
									+ ": " + mName);
				}

				db.beginTransaction();
				try {
					if (version == 0) {
						onCreate(db);
					} else {
						if (version > mNewVersion) {
							onDowngrade(db, version, mNewVersion);
						} else {
							onUpgrade(db, version, mNewVersion);
						}
					}
					db.setVersion(mNewVersion);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}

			onOpen(db);

			if (db.isReadOnly()) {
				Log.w(TAG, "Opened " + mName + " in read-only mode");
			}

			mDatabase = db;
			return db;
		} finally {
			mIsInitializing = false;
			if (db != null && db != mDatabase) {
				db.close();
			}
		}
	}

	/**
	 * Close any open database object. The database will remain closed until one
	 * of the <code>getDatabase</code> methods is called.
	 */
	public synchronized void close() {
		if (mIsInitializing)
			throw new IllegalStateException("Closed during initialization");

		if (mDatabase != null && mDatabase.isOpen()) {
			mDatabase.close();
			mDatabase = null;
		}
	}

	/**
	 * Called when the database is created for the first time. This is where
	 * the creation of tables and the initial population of the tables should
	 * happen.
	 * 
	 * @param db
	 *            The database.
	 */
	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * Called when the database needs to be upgraded. The implementation should
	 * use this method to drop tables, add tables, or do anything else it needs
	 * to upgrade to the new schema version.
	 * 
	 * @param db
	 *            The database.
	 * @param oldVersion
	 *            The old database version.
	 * @param newVersion
	 *            The new database version.
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion);

	/**
	 * Called when the database needs to be downgraded. This is strictly similar
	 * to {@link #onUpgrade} method, but is called whenever current version is
	 * newer than requested one. However, this method is not abstract, so it is
	 * not mandatory for a subclass to implement it. If not overridden, default
	 * implementation will reject downgrade and throws SQLiteException
	 * 
	 * <p>
	 * This method executes within a transaction. If an exception is thrown, all
	 * changes will automatically be rolled back.
	 * </p>
	 * 
	 * @param db
	 *            The database.
	 * @param oldVersion
	 *            The old database version.
	 * @param newVersion
	 *            The new database version.
	 */
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		throw new SQLiteException("Can't downgrade database from version "
				+ oldVersion + " to " + newVersion);
	}

	/**
	 * Called before the database is opened. Override this method to configure
	 * the database connection prior to it being used.
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 * 
	 * @param db
	 *            The database.
	 */
	public void onConfigure(SQLiteDatabase db) {
	}

	/**
	 * Called when the database is opened.
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 * 
	 * @param db
	 *            The database.
	 */
	public void onOpen(SQLiteDatabase db) {
	}
}
