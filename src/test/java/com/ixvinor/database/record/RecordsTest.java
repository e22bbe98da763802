/*
 * Checks the record classes without touching a database. It covers JSON output, equality and
 * hashing, compareTo and the named comparators, how null and INVALID fields compare, the
 * relative-age text and the date formatting and parsing helpers. The exercise helper builds
 * records that differ only in the fields a check cares about.
 */
package com.ixvinor.database.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixvinor.database.table.Table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

  /**
   * Millisecond spans used to build the ages passed to getTimeDaysAgo.
   */
  private static final long MINUTE = 60 * 1000;
  private static final long HOUR = 60 * MINUTE;
  private static final long DAY = 24 * HOUR;

  /**
   * Only the id, name, type and similar sequence vary; the other text fields are fixed, so two
   * calls with the same arguments give equal records.
   */
  private static ExercisesRecord exercise(long id, String name, String type, int similarSequence) {
    return new ExercisesRecord(id, name, "Description", "Instruction", "Hint", type, "Compound", "Beginner", "NONE",
        similarSequence);
  }

  @Test
  public void exerciseRecordGivesJsonAndComparesEveryField() throws Exception {
    ExercisesRecord pushUp = exercise(1, "Push-Up", "Bodyweight", 1);
    // The JSON carries a record type marker and the fields but not the ID.
    JSONObject json = pushUp.to_JSON();
    assertEquals("ExercisesRecord", json.getString(Record.RECORD_TYPE));
    assertEquals("Push-Up", json.getString("Name"));
    assertEquals(1, json.getInt("Similar_Sequence"));
    assertFalse(json.has("ID"));
    // A null link is left out of the JSON instead of being written as null.
    pushUp.setLink(null);
    assertFalse(pushUp.to_JSON().has("Link"));
    assertTrue(pushUp.toString().contains("----- Name:               [Push-Up]"));

    assertEquals(pushUp, pushUp);
    // Equality covers the link: once set back to NONE the record equals a freshly built one, while
    // a different similar sequence or id breaks equality.
    pushUp.setLink("NONE");
    assertEquals(exercise(1, "Push-Up", "Bodyweight", 1), pushUp);
    assertNotEquals(exercise(1, "Push-Up", "Bodyweight", 2), pushUp);
    assertNotEquals(exercise(2, "Push-Up", "Bodyweight", 1), pushUp);
    assertNotEquals("Push-Up", pushUp);

    // compareTo orders by ID first, so 1 against 2 gives -1 and against 0 gives 1 whatever the
    // names; then by name, then by similar sequence; a null name sorts after a real one.
    assertEquals(-1, pushUp.compareTo(exercise(2, "A", "Bodyweight", 1)));
    assertEquals(1, pushUp.compareTo(exercise(0, "Z", "Bodyweight", 1)));
    assertTrue(pushUp.compareTo(exercise(1, "Squat", "Bodyweight", 1)) < 0);
    assertTrue(pushUp.compareTo(exercise(1, "Push-Up", "Bodyweight", 0)) > 0);
    assertEquals(0, pushUp.compareTo(exercise(1, "Push-Up", "Bodyweight", 1)));
    assertTrue(pushUp.compareTo(exercise(1, null, "Bodyweight", 1)) < 0);

    ExercisesRecord squat = exercise(3, "Squat", "Free Weight", 7);
    ExercisesRecord curl = exercise(2, "Curl", "Isolation", 5);
    List<ExercisesRecord> exercises = new ArrayList<>(Arrays.asList(squat, pushUp, curl));
    // Name_ORDER gives Curl, Push-Up, Squat; Type_ORDER sorts by type, giving Bodyweight, Free
    // Weight, Isolation.
    Collections.sort(exercises, ExercisesRecord.Name_ORDER);
    assertEquals(Arrays.asList(curl, pushUp, squat), exercises);
    Collections.sort(exercises, ExercisesRecord.Type_ORDER);
    assertEquals(Arrays.asList(pushUp, squat, curl), exercises);
  }

  @Test
  public void keyRecordsTreatNullsAsInvalidAndOrderByTheirKeys() {
    // Records with null fields still compare equal field by field.
    assertEquals(new PrimaryAssocRecord(null, "Curl", null), new PrimaryAssocRecord(null, "Curl", null));
    assertNotEquals(new PrimaryAssocRecord("Biceps", "Curl", "Arms"), new PrimaryAssocRecord("Biceps", "Curl", "Legs"));
    assertTrue(new PrimaryAssocRecord("Biceps", "Curl", "Arms").compareTo(new PrimaryAssocRecord("Biceps", "Row", "Arms")) < 0);
    // A null muscle sorts after a named one.
    assertTrue(new PrimaryAssocRecord(null, "Curl", "Arms").compareTo(new PrimaryAssocRecord("Biceps", "Curl", "Arms")) > 0);
    // isValid needs every field, while isValidPK needs only the key fields, so a null group passes
    // only the second.
    assertFalse(new PrimaryAssocRecord("Biceps", "Curl", null).isValid());
    assertTrue(new PrimaryAssocRecord("Biceps", "Curl", null).isValidPK());

    // The empty constructor equals one given null; its JSON leaves the field out and its key
    // where-values hold the text null.
    assertEquals(new SkillLevelSelcetedRecord(), new SkillLevelSelcetedRecord(null));
    assertTrue(new SkillLevelSelcetedRecord().compareTo(new SkillLevelSelcetedRecord("Beginner")) > 0);
    assertFalse(new SkillLevelSelcetedRecord().to_JSON().has("Skill_Level"));
    assertEquals(Arrays.asList("null"), Arrays.asList(new SkillLevelSelcetedRecord().getPKWhereValues()));

    MusclesRecord biceps = new MusclesRecord(1, "Arms", "Biceps", "Biceps Brachii", "Bends the elbow.", "Distal", new byte[] {1, 2});
    // Image bytes are compared by content: two arrays of {1, 2} match, {1} does not, and a null
    // image sorts after a present one.
    assertEquals(biceps, new MusclesRecord(1, "Arms", "Biceps", "Biceps Brachii", "Bends the elbow.", "Distal", new byte[] {1, 2}));
    assertNotEquals(biceps, new MusclesRecord(1, "Arms", "Biceps", "Biceps Brachii", "Bends the elbow.", "Distal", new byte[] {1}));
    assertTrue(biceps.compareTo(new MusclesRecord(1, "Arms", "Biceps", "Biceps Brachii", "Bends the elbow.", "Distal", null)) < 0);
    MusclesRecord triceps = new MusclesRecord(2, "Arms", "Triceps", "Anconeus", null, null, null);
    List<MusclesRecord> muscles = new ArrayList<>(Arrays.asList(biceps, triceps));
    // Anatomical_Name_ORDER puts Anconeus before Biceps Brachii whatever their IDs.
    Collections.sort(muscles, MusclesRecord.Anatomical_Name_ORDER);
    assertEquals(Arrays.asList(triceps, biceps), muscles);
  }

  @Test
  public void timeDaysAgoTakesTheBucketOfItsAge() {
    ExercisesRecord record = new ExercisesRecord();
    long now = System.currentTimeMillis();
    // Ages are truncated into buckets: 30 seconds reads in seconds, 90 minutes reads 1 hour, 47
    // hours reads 1 day, 6 days still reads in days, and at 8 days the full date and time are
    // shown.
    assertEquals("30 sec ago", record.getTimeDaysAgo(now - 30 * 1000));
    assertEquals("5 min ago", record.getTimeDaysAgo(now - 5 * MINUTE));
    assertEquals("1 hour ago", record.getTimeDaysAgo(now - HOUR - 30 * MINUTE));
    assertEquals("3 hours ago", record.getTimeDaysAgo(now - 3 * HOUR));
    assertEquals("1 day ago", record.getTimeDaysAgo(now - 47 * HOUR));
    assertEquals("6 days ago", record.getTimeDaysAgo(now - 6 * DAY));
    assertEquals(record.getDateTimeAMPM(now - 8 * DAY), record.getTimeDaysAgo(now - 8 * DAY));

    // Within a day only the time is shown; two days back gives date and time.
    assertEquals(record.getTimeAMPM(now - HOUR), record.getTimeAMPMDateGreaterThenDay(now - HOUR));
    assertEquals(record.getDateTimeAMPM(now - 2 * DAY), record.getTimeAMPMDateGreaterThenDay(now - 2 * DAY));
  }

  @Test
  public void datesAreFormattedAndParsedBack() throws Exception {
    long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-07 21:05").getTime();
    ExercisesRecord record = new ExercisesRecord();
    // The time is built and formatted in the same local zone, so a 21:05 time reads as 09:05 PM in
    // the 12-hour formats.
    assertEquals("09:05 PM", record.getTimeAMPM(time));
    assertEquals("9:05PM", record.getTimeOnly(time));
    assertEquals("Sat", record.getDayOnly(time));
    assertEquals("Mar 7", record.getDateMonthDay(time));
    assertEquals("Mar 7 2026", record.getDateMonthDayYear(time));
    assertEquals("03/07/26 - 09:05:00 PM", record.getDate(time));
    assertEquals("03/07/26 - 09:05 PM", Record.getDateTimeAMPMStatic(time));
    assertEquals("03-07-26 - 09_05 PM", record.getDateTimeAMPMFile(time));
    assertEquals(time, Record.dateToMilliSeconds("03/07/26 - 09:05 PM", "MM/dd/yy - hh:mm a"));
    // Text that does not match the pattern gives 0 instead of throwing.
    assertEquals(0, Record.dateToMilliSeconds("yesterday", "MM/dd/yy - hh:mm a"));
    assertEquals(time, Table.convertMillisecToDate(time).getTime());
  }

  @Test
  public void equalRecordsAreOneInAHashSet() {
    List<Record> records = Arrays.asList(
        new MusclesRecord(1, "Arms", "Biceps", null, "Bends the elbow.", "Distal", new byte[] {1, 2}),
        new MusclesRecord(1, "Arms", "Biceps", Record.INVALID, "Bends the elbow.", "Distal", new byte[] {1, 2}),
        new PrimaryAssocRecord("Biceps", "Curl", null), new PrimaryAssocRecord("Biceps", "Curl", Record.INVALID),
        new SecondaryAssocRecord("Biceps", "Curl", "Arms"), new SecondaryAssocRecord("Biceps", "Curl", "Arms"),
        exercise(1, "Push-Up", "Bodyweight", 1), exercise(1, "Push-Up", "Bodyweight", 1),
        new EquipmentAssocRecord("Bench", null), new EquipmentAssocRecord("Bench", null),
        new EquipmentSelectedRecord("Bench"), new EquipmentSelectedRecord("Bench"),
        new SkillLevelSelcetedRecord(), new SkillLevelSelcetedRecord(Record.INVALID));
    // Fourteen records in seven equal pairs, where null and INVALID count as the same value for
    // equality and hashing, so the set keeps 7.
    assertEquals(7, new HashSet<>(records).size());
  }
}
