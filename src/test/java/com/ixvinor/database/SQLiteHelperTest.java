/*
 * Checks the database helper through the read and write singletons under Robolectric. A fresh
 * database holds the exercise catalogue and the default selections at version 4, a version 3 file
 * is rebuilt on open while its muscle rows stay, a downgrade call sets the version, and the file
 * can be measured and deleted. Failing creation or upgrade is thrown and leaves the file at its
 * old version. After each test both helpers are closed and their singleton fields cleared, so the
 * next test builds new helpers.
 */
package com.ixvinor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixvinor.database.record.EquipmentSelectedRecord;
import com.ixvinor.database.record.SkillLevelSelcetedRecord;
import com.ixvinor.database.table.EquipmentSelectedTable;
import com.ixvinor.database.table.ExercisesTable;
import com.ixvinor.database.table.MusclesTable;
import com.ixvinor.database.table.PrimaryAssocTable;
import com.ixvinor.database.table.SkillLevelSelcetedTable;
import com.ixvinor.util.AppContext;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHelperTest {

  private File databaseFile;

  @Before
  public void setAppContext() {
    // Set before any helper is fetched, and the database file path is taken from the same
    // application.
    AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    databaseFile = RuntimeEnvironment.getApplication().getDatabasePath(SQLiteHelper.DATABASE_NAME);
  }

  @After
  public void closeDatabase() {
    DBHelperRead.getInstance().getDBHelper().close();
    DBHelperWrite.getInstance().getDBHelper().close();
    // Clearing the fields keeps these closed helpers from reaching the next test.
    DBHelperRead.dbReadHelper = null;
    DBHelperWrite.dbWriteHelper = null;
  }

  @Test
  public void newDatabaseHoldsTheCatalogueAndTheFirstSelections() {
    SQLiteHelper helper = DBHelperRead.getInstance().getDBHelper();
    // The exercise and primary association tables hold 27 rows each; skill levels and equipment
    // come back ascending with one record per distinct value.
    assertEquals(27, new ExercisesTable(helper).count());
    assertEquals(27, new PrimaryAssocTable(helper).count());
    assertEquals(Arrays.asList(new SkillLevelSelcetedRecord("Advanced"), new SkillLevelSelcetedRecord("Beginner"),
        new SkillLevelSelcetedRecord("Intermediate")),
        new SkillLevelSelcetedTable(helper).getAllRecordsDistinct("Skill_Level", "Skill_Level", "asc"));
    assertEquals(Arrays.asList(new EquipmentSelectedRecord("Barbell"), new EquipmentSelectedRecord("Bench"),
        new EquipmentSelectedRecord("Dumbbell"), new EquipmentSelectedRecord("NONE")),
        new EquipmentSelectedTable(helper).getAllRecordsDistinct("Equipment_Name", "Equipment_Name", "asc"));
    assertEquals(4, helper.getDatabase().getVersion());
  }

  @Test
  public void olderDatabaseIsRebuiltAndRefilledKeepingMuscles() {
    SQLiteHelper helper = DBHelperWrite.getInstance().getDBHelper();
    SQLiteDatabase db = helper.getDatabase();
    ContentValues muscle = new ContentValues();
    muscle.put("Name", "Biceps Brachii");
    // Leaves the file as an older one might be: one muscle row, no exercises and Beginner
    // deselected, then marks it version 3 so the next open upgrades it.
    db.insert(MusclesTable.TABLE_NAME, null, muscle);
    db.delete(ExercisesTable.TABLE_NAME, null, null);
    db.delete(SkillLevelSelcetedTable.TABLE_NAME, "Skill_Level = ?", new String[] {"Beginner"});
    db.setVersion(3);
    helper.close();

    db = helper.getDatabase();
    // The catalogue and the removed Beginner selection are back, while the muscle row survives the
    // upgrade.
    assertEquals(4, db.getVersion());
    assertEquals(27, new ExercisesTable(helper).count());
    assertTrue(new SkillLevelSelcetedTable(helper).isSkillLevelSelected("Beginner"));
    assertEquals(1, new MusclesTable(helper).count());
  }

  @Test
  public void downgradeFromTwoToOneIsTaken() {
    SQLiteHelper helper = DBHelperWrite.getInstance().getDBHelper();
    SQLiteDatabase db = helper.getDatabase();
    // Called directly, so this checks the helper's own downgrade step rather than opening an older
    // file.
    helper.onDowngrade(db, 2, 1);
    assertEquals(1, db.getVersion());
  }

  @Test
  public void sizeAndDeleteMeasureAndRemoveTheOpenedDatabaseFile() {
    SQLiteHelper helper = DBHelperWrite.getInstance().getDBHelper();
    helper.getDatabase();
    assertTrue(databaseFile.length() > 0);
    // size reports the file length while the file exists; after close and delete the file is gone
    // and size gives 0.
    assertEquals(databaseFile.length(), helper.size());
    helper.close();
    assertTrue(helper.delete());
    assertFalse(databaseFile.exists());
    assertEquals(0, helper.size());
  }

  @Test
  public void staticDeleteRemovesTheDatabaseInAFolder() {
    DBHelperWrite.getInstance().getDBHelper().getDatabase();
    DBHelperWrite.getInstance().getDBHelper().close();
    // The static form takes the folder, not the file path.
    assertTrue(SQLiteHelper.delete(databaseFile.getParent()));
    assertFalse(databaseFile.exists());
  }

  @Test
  public void failedCreateOrUpgradeIsRolledBackAndReported() {
    // A table already named Exercises makes creation fail; the exception reaches the caller and
    // the version stays 0, so the partial creation was rolled back.
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
    db.execSQL("create table Exercises(ID INTEGER)");
    db.close();
    SQLiteHelper helper = DBHelperWrite.getInstance().getDBHelper();
    assertThrows(SQLException.class, helper::getDatabase);
    db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
    assertEquals(0, db.getVersion());
    db.execSQL("drop table Exercises");
    db.close();

    helper.getDatabase();
    helper.close();
    db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
    // Replacing a selection table with a view makes the version 3 upgrade fail; the file keeps
    // version 3 and all 27 exercises, so the upgrade is undone as one unit.
    db.execSQL("drop table SkillLevelSelceted");
    db.execSQL("create view SkillLevelSelceted as select 'Beginner' as Skill_Level");
    db.setVersion(3);
    db.close();
    assertThrows(SQLException.class, helper::getDatabase);
    db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
    assertEquals(3, db.getVersion());
    assertEquals(27, DatabaseUtils.queryNumEntries(db, ExercisesTable.TABLE_NAME));
    db.close();
  }
}
