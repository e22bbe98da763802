/*
 * Runs the table classes against the seeded database through the write helper. It covers random
 * draws filtered by muscle group, selected skill levels and selected equipment, distinct lookups,
 * selection checks, insert, update, select, delete and truncate, and a table opened from a file
 * path. Each test starts from the seeded rows: 27 exercises, three selected skill levels and four
 * selected equipment options. Afterwards both helpers are closed and their singleton fields
 * cleared.
 */
package com.ixvinor.database.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.ixvinor.database.DBHelperRead;
import com.ixvinor.database.DBHelperWrite;
import com.ixvinor.database.SQLiteHelper;
import com.ixvinor.database.record.EquipmentSelectedRecord;
import com.ixvinor.database.record.ExercisesRecord;
import com.ixvinor.database.record.PrimaryAssocRecord;
import com.ixvinor.database.record.SkillLevelSelcetedRecord;
import com.ixvinor.util.AppContext;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

  private SQLiteHelper helper;
  private ExercisesTable exercisesTable;
  private SkillLevelSelcetedTable skillLevelSelcetedTable;
  private EquipmentSelectedTable equipmentSelectedTable;

  @Before
  public void openDatabase() {
    AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    helper = DBHelperWrite.getInstance().getDBHelper();
    exercisesTable = new ExercisesTable(helper);
    skillLevelSelcetedTable = new SkillLevelSelcetedTable(helper);
    equipmentSelectedTable = new EquipmentSelectedTable(helper);
  }

  @After
  public void closeDatabase() {
    DBHelperRead.getInstance().getDBHelper().close();
    helper.close();
    DBHelperRead.dbReadHelper = null;
    DBHelperWrite.dbWriteHelper = null;
  }

  /**
   * Replaces the equipment selection with exactly the given names; with no names given the
   * selection ends up empty.
   */
  private void select(String... equipment) {
    equipmentSelectedTable.truncate();
    for (String name : equipment) {
      equipmentSelectedTable.insert(new EquipmentSelectedRecord(name));
    }
  }

  @Test
  public void randomExercisesKeepToTheGroupAndTheSelectedSkillLevelsAndEquipment() {
    // Leaves only Advanced skill and the dumbbell and bench equipment selected.
    skillLevelSelcetedTable.delete(new SkillLevelSelcetedRecord("Beginner"));
    skillLevelSelcetedTable.delete(new SkillLevelSelcetedRecord("Intermediate"));
    select("Dumbbell", "Bench");

    // Even with a count of 10, only the one legs exercise that fits these filters comes back, and
    // two chest exercises.
    List<ExercisesRecord> exercises = exercisesTable.getRandomExercises("Legs", 10);
    assertEquals(1, exercises.size());
    assertEquals("Bulgarian Split Squat", exercises.get(0).getName());
    assertEquals("Advanced", exercises.get(0).getSkill_Level());
    assertTrue(exercises.get(0).isValid());
    assertEquals(2, exercisesTable.getRandomExercises("Chest", 10).size());
  }

  @Test
  public void randomExercisesHonourTheCountAndTakeThreeBelowOne() {
    // The count caps the draw at 4 of the nine arm exercises, a count of 20 returns all nine, 0 or
    // a negative count gives three, and a null group gives an empty list.
    assertEquals(4, exercisesTable.getRandomExercises("Arms", 4).size());
    assertEquals(9, exercisesTable.getRandomExercises("Arms", 20).size());
    assertEquals(3, exercisesTable.getRandomExercises("Arms", 0).size());
    assertEquals(3, exercisesTable.getRandomExercises("Arms", -2).size());
    assertTrue(exercisesTable.getRandomExercises(null, 4).isEmpty());
  }

  @Test
  public void randomExerciseWithoutLeavesOutTheGivenSimilarSequence() {
    PrimaryAssocTable primaryAssocTable = new PrimaryAssocTable(helper);
    // Repeated because the draw is random; every pick must lack similar sequence 1 and belong to
    // Chest.
    for (int i = 0; i < 30; i++) {
      ExercisesRecord exercise = exercisesTable.getRandomExerciseWithout("Chest", "1");
      assertNotEquals(1, exercise.getSimilar_Sequence());
      assertEquals("Chest", primaryAssocTable.selectUnique(
          new PrimaryAssocRecord("Pectoralis Major", exercise.getName(), null)).getGroupName());
    }
    // With only equipment-free exercises allowed, the chest picks all have sequence 1, so
    // excluding it gives null; Back has no exercises at all.
    select("NONE");
    assertEquals(1, exercisesTable.getRandomExercise("Chest").getSimilar_Sequence());
    assertNull(exercisesTable.getRandomExerciseWithout("Chest", "1"));
    assertNull(exercisesTable.getRandomExercise("Back"));
  }

  @Test
  public void distinctGroupsAndEquipmentAreSortedAndSelectionsAnswerFalseForNullAndEmpty() {
    // Both lists come back sorted and without duplicates.
    assertEquals(Arrays.asList("Arms", "Chest", "Legs"), new PrimaryAssocTable(helper).getDistinctMuscleGroups());
    assertEquals(Arrays.asList("Barbell", "Bench", "Dumbbell", "NONE"),
        new EquipmentAssocTable(helper).getDistinctEquipmentOptions());

    assertTrue(skillLevelSelcetedTable.isSkillLevelSelected("Beginner"));
    // Matching is case sensitive, and null or empty input gives false.
    assertFalse(skillLevelSelcetedTable.isSkillLevelSelected("beginner"));
    assertFalse(skillLevelSelcetedTable.isSkillLevelSelected(null));
    assertFalse(skillLevelSelcetedTable.isSkillLevelSelected(""));
    assertTrue(equipmentSelectedTable.isEquipmentSelected("Barbell"));
    assertFalse(equipmentSelectedTable.isEquipmentSelected("Kettlebell"));
    assertFalse(equipmentSelectedTable.isEquipmentSelected(null));
    assertFalse(equipmentSelectedTable.isEquipmentSelected(""));
  }

  @Test
  public void insertIgnoresADuplicateKeyAndTruncateCountsTheRowsRemoved() {
    // A duplicate key returns -1 and leaves three rows; a new level returns a positive row id.
    assertEquals(-1, skillLevelSelcetedTable.insert(new SkillLevelSelcetedRecord("Beginner")));
    assertEquals(3, skillLevelSelcetedTable.count());
    assertTrue(skillLevelSelcetedTable.insert(new SkillLevelSelcetedRecord("Expert")) > 0);
    assertEquals(4, skillLevelSelcetedTable.getAllRecords().size());

    // truncate returns the number of rows removed; a lookup of a removed key then gives a record
    // that is not valid, not null.
    assertEquals(4, equipmentSelectedTable.truncate());
    assertEquals(0, equipmentSelectedTable.count());
    assertFalse(equipmentSelectedTable.selectUnique(new EquipmentSelectedRecord("Barbell")).isValid());
  }

  @Test
  public void exerciseIsUpdatedSelectedAndDeletedByRecordAndById() {
    ExercisesRecord plank = new ExercisesRecord(-1, "Plank", "Holds a straight body.", "Hold a push-up position.",
        "Keep the hips level.", "Bodyweight", "Isolated", "Beginner", "NONE", 12);
    // Inserted with id -1, then given the returned id so it equals the stored row.
    long id = exercisesTable.insert(plank);
    plank.setID(id);
    assertEquals(plank, exercisesTable.selectUnique(plank));
    assertEquals(Arrays.asList(plank), exercisesTable.select(id));

    plank.setHint("Breathe.");
    assertEquals(1, exercisesTable.update(plank));
    assertEquals("Breathe.", exercisesTable.selectUnique(id).getHint());

    // After the delete, the lookup by record gives an invalid record with id -1, while the lookup
    // by id gives null.
    assertEquals(1, exercisesTable.delete(plank));
    ExercisesRecord missing = exercisesTable.selectUnique(plank);
    assertEquals(-1, missing.getID());
    assertFalse(missing.isValid());
    assertNull(exercisesTable.selectUnique(id));
    // Deleting seeded id 1 removes one row the first time and none the second, leaving 26.
    assertEquals(1, exercisesTable.delete(1L));
    assertEquals(0, exercisesTable.delete(1L));
    assertEquals(26, exercisesTable.count());
  }

  @Test
  public void distinctRecordsTakeOnlyLowercaseAscOrDesc() {
    // Only lowercase asc or desc is accepted; ASC or a null order column gives an empty list.
    assertEquals(Arrays.asList(new SkillLevelSelcetedRecord("Intermediate"), new SkillLevelSelcetedRecord("Beginner"),
        new SkillLevelSelcetedRecord("Advanced")),
        skillLevelSelcetedTable.getAllRecordsDistinct("Skill_Level", "Skill_Level", "desc"));
    assertTrue(skillLevelSelcetedTable.getAllRecordsDistinct("Skill_Level", "Skill_Level", "ASC").isEmpty());
    assertTrue(skillLevelSelcetedTable.getAllRecordsDistinct("Skill_Level", null, "asc").isEmpty());
    // The one-argument form gives one record for each of the three skill levels in the exercises.
    assertEquals(3, exercisesTable.getAllRecordsDistinct("Skill_Level").size());
  }

  @Test
  public void tableFromAPathAnswersItsDefaultsBeforeItIsOpened() {
    // Built from a path, the table has no open database, so insert gives -1 and truncate 0 until
    // open is called.
    SkillLevelSelcetedTable unopened = new SkillLevelSelcetedTable(helper.getDatabase().getPath());
    assertEquals(-1, unopened.insert(new SkillLevelSelcetedRecord("Expert")));
    assertEquals(-1, unopened.insert(new SkillLevelSelcetedRecord("Expert"), SQLiteDatabase.CONFLICT_REPLACE));
    assertEquals(0, unopened.truncate());
    unopened.open();
    assertTrue(unopened.insert(new SkillLevelSelcetedRecord("Expert"), SQLiteDatabase.CONFLICT_REPLACE) > 0);
    // The row inserted after open is seen through the other table on the same file, making 4.
    assertEquals(4, skillLevelSelcetedTable.count());
    unopened.close();
  }
}
