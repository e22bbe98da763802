/*
 * Drives the main screen end to end under Robolectric: first start, the privacy dialog, drawing a
 * workout, the exercise info dialog, the settings and feedback dialogs, and dialogs coming back
 * after process death and rotation. The helpers start the screen and idle the main looper so
 * posted dialog work runs. They read the screen's own preference file, find a shown dialog by its
 * class-name tag, pick a spinner group and press the draw button, and run raw queries through the
 * read helper. After each test both helpers are closed and their singletons cleared.
 */
package com.ixvinor.randoworkout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.ixvinor.database.DBHelperRead;
import com.ixvinor.database.DBHelperWrite;
import com.ixvinor.database.SQLiteHelper;
import com.ixvinor.database.record.EquipmentSelectedRecord;
import com.ixvinor.database.record.ExercisesRecord;
import com.ixvinor.database.record.SkillLevelSelcetedRecord;
import com.ixvinor.database.table.EquipmentSelectedTable;
import com.ixvinor.database.table.SkillLevelSelcetedTable;
import com.ixvinor.randoworkout.R;
import com.ixvinor.randoworkout.dialog.AlertDialogExerciseInfo;
import com.ixvinor.randoworkout.dialog.DialogFeedback;
import com.ixvinor.randoworkout.dialog.DialogPrivacyPolicy;
import com.ixvinor.randoworkout.dialog.DialogWorkoutSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityRandoWorkoutTest {

  private ActivityController<ActivityRandoWorkout> controller;
  private ActivityRandoWorkout activity;

  @After
  public void closeDatabase() {
    DBHelperRead.getInstance().getDBHelper().close();
    DBHelperWrite.getInstance().getDBHelper().close();
    DBHelperRead.dbReadHelper = null;
    DBHelperWrite.dbWriteHelper = null;
  }

  private ActivityRandoWorkout start() {
    // setup runs create, start and resume; idling the looper lets the dialog fragment transactions
    // complete.
    controller = Robolectric.buildActivity(ActivityRandoWorkout.class).setup();
    activity = controller.get();
    ShadowLooper.idleMainLooper();
    return activity;
  }

  /** Ends the screen as a killed process does, then starts it again from its parcelled state. */
  private void restoreAfterProcessDeath() {
    Bundle state = new Bundle();
    // Saves the state first and then tears the screen down as the system would.
    controller.saveInstanceState(state).pause().stop().destroy();
    // Writing the bundle through a parcel drops any live objects, so only what was really saved
    // can bring the dialogs back.
    Parcel parcel = Parcel.obtain();
    state.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    controller = Robolectric.buildActivity(ActivityRandoWorkout.class).setup(Bundle.CREATOR.createFromParcel(parcel));
    activity = controller.get();
    ShadowLooper.idleMainLooper();
  }

  private static String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  private SharedPreferences preferences() {
    return RuntimeEnvironment.getApplication()
        .getSharedPreferences(string(R.string.shared_preference_rando_workout), Context.MODE_PRIVATE);
  }

  private Dialog shownDialog(Class<? extends DialogFragment> type) {
    // Idles first so a just-shown dialog fragment is attached; the support manager is searched, so
    // this cannot find the exercise info dialog.
    ShadowLooper.idleMainLooper();
    DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    return fragment.getDialog();
  }

  private ListView drawWorkout(String group) {
    Spinner spinner = activity.findViewById(R.id.muscleGroupSpinner);
    for (int i = 0; i < spinner.getCount(); i++) {
      // An absent group name leaves the current selection unchanged.
      if (spinner.getItemAtPosition(i).equals(group)) {
        spinner.setSelection(i);
      }
    }
    // performClick runs the listener at once, so the list is filled when this returns.
    activity.findViewById(R.id.randoWorkoutButton).performClick();
    return activity.findViewById(R.id.exercisesListView);
  }

  private List<ExercisesRecord> listed(ListView list) {
    List<ExercisesRecord> exercises = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      exercises.add((ExercisesRecord) list.getAdapter().getItem(i));
    }
    return exercises;
  }

  private String query(String sql, String... args) {
    Cursor cursor = DBHelperRead.getInstance().getDBHelper().getDatabase().rawQuery(sql, args);
    StringBuilder values = new StringBuilder();
    // Joins the first column of every row with commas; no rows gives an empty string.
    while (cursor.moveToNext()) {
      values.append(values.length() == 0 ? "" : ",").append(cursor.getString(0));
    }
    cursor.close();
    return values.toString();
  }

  @Test
  public void firstStartCreatesTheExerciseDatabaseAndListsItsMuscleGroups() {
    start();
    // The file exists after start, the spinner holds three groups with Arms first, and the
    // catalogue holds 27 exercises.
    assertTrue(activity.getDatabasePath(SQLiteHelper.DATABASE_NAME).exists());
    Spinner spinner = activity.findViewById(R.id.muscleGroupSpinner);
    assertEquals(3, spinner.getCount());
    assertEquals("Arms", spinner.getItemAtPosition(0));
    assertEquals("27", query("select count(*) from Exercises"));
  }

  @Test
  public void privacyPolicyStaysUntilAcceptedAndIsNotShownAgain() throws Exception {
    start();
    Dialog dialog = shownDialog(DialogPrivacyPolicy.class);
    assertTrue(dialog.isShowing());
    WebView webView = dialog.findViewById(R.id.webview_privacy_policy);
    assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
    activity.getAssets().open("privacy_policy.html").close();

    // Back does not dismiss the dialog; a toast asks the user to accept instead.
    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    ShadowLooper.idleMainLooper();
    assertTrue(dialog.isShowing());
    assertEquals("Please accept to use the application.", ShadowToast.getTextOfLatestToast());

    // Accepting dismisses the dialog and stores the current policy version.
    dialog.findViewById(R.id.button_accept).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
    assertEquals(activity.getResources().getInteger(R.integer.privacy_policy_version),
        preferences().getInt(string(R.string.shared_preference_privacy_policy), 0));

    // A second start with that version stored opens no privacy dialog.
    start();
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(DialogPrivacyPolicy.class.getSimpleName()));
  }

  @Test
  public void workoutListsTheStoredNumberOfExercisesOfTheChosenGroupWithTheStoredSetsAndReps() {
    // commit writes synchronously, so the values are in place before start reads them.
    preferences().edit().putInt(string(R.string.shared_preference_number_of_exercises), 4)
        .putInt(string(R.string.shared_preference_number_of_sets), 2)
        .putInt(string(R.string.shared_preference_number_of_reps), 12).commit();
    start();
    ListView list = drawWorkout("Legs");

    // Four rows, each a Legs exercise by its primary association, and each showing the stored 2
    // sets and 12 reps.
    assertEquals(4, list.getAdapter().getCount());
    for (int i = 0; i < 4; i++) {
      ExercisesRecord exercise = (ExercisesRecord) list.getAdapter().getItem(i);
      assertEquals("Legs", query("select GroupName from PrimaryAssoc where Exercise_Name = ?", exercise.getName()));
      View row = list.getAdapter().getView(i, null, list);
      assertEquals(exercise.getName(), ((TextView) row.findViewById(R.id.exerciseName)).getText().toString());
      assertEquals("2", ((TextView) row.findViewById(R.id.setsNumber)).getText().toString());
      assertEquals("12", ((TextView) row.findViewById(R.id.repsNumber)).getText().toString());
    }
  }

  @Test
  public void tappingARowShowsTheExerciseInfoWithItsLinkOnlyWhenItHasOne() {
    // Asks for nine so that both named chest exercises can be listed; the checks below expect
    // both.
    preferences().edit().putInt(string(R.string.shared_preference_number_of_exercises), 9).commit();
    start();
    ListView list = drawWorkout("Chest");
    List<ExercisesRecord> exercises = listed(list);
    for (String name : new String[] {"Push-Up", "Knee Push-Up"}) {
      ExercisesRecord exercise = null;
      for (ExercisesRecord listedExercise : exercises) {
        if (listedExercise.getName().equals(name)) {
          exercise = listedExercise;
        }
      }
      // The info dialog lives on the framework manager, so its pending transactions are run there.
      shadowOf(list).performItemClick(exercises.indexOf(exercise));
      activity.getFragmentManager().executePendingTransactions();
      android.app.DialogFragment fragment = (android.app.DialogFragment)
          activity.getFragmentManager().findFragmentByTag(AlertDialogExerciseInfo.class.getSimpleName());
      Dialog dialog = fragment.getDialog();
      assertEquals(name, ((TextView) dialog.findViewById(R.id.exerciseName)).getText().toString());
      assertEquals(exercise.getDescription(), ((TextView) dialog.findViewById(R.id.exerciseDescription)).getText().toString());
      assertEquals(exercise.getInstruction(), ((TextView) dialog.findViewById(R.id.exerciseInstructions)).getText().toString());
      // Only Push-Up has a link; without one the link text and its heading are GONE.
      boolean hasLink = !exercise.getLink().equals(string(R.string.NONE));
      assertEquals(name.equals("Push-Up"), hasLink);
      TextView link = dialog.findViewById(R.id.exerciseExample);
      assertEquals(hasLink ? View.VISIBLE : View.GONE, link.getVisibility());
      assertEquals(hasLink ? View.VISIBLE : View.GONE, dialog.findViewById(R.id.exerciseExampleHeading).getVisibility());
      if (hasLink) {
        assertEquals(exercise.getLink(), link.getText().toString());
      }
      // The got-it button dismisses the dialog before the next name is tried.
      dialog.findViewById(R.id.gotItButton).performClick();
      activity.getFragmentManager().executePendingTransactions();
      ShadowLooper.idleMainLooper();
      assertFalse(dialog.isShowing());
    }
  }

  private Dialog openSettings() {
    // The click goes through onOptionsItemSelected, as a real menu tap would.
    shadowOf(activity).clickMenuItem(R.id.action_settings);
    return shownDialog(DialogWorkoutSettings.class);
  }

  @Test
  public void settingsAreSavedAndTheNextWorkoutFollowsThem() {
    start();
    Dialog dialog = openSettings();
    NumberPicker exercises = dialog.findViewById(R.id.maximumExercisesNumberPicker);
    NumberPicker sets = dialog.findViewById(R.id.setsNumberPicker);
    NumberPicker reps = dialog.findViewById(R.id.repsNumberPicker);
    // Exercises run from 1 to 10 starting at 5, sets from 1 to 10 at 3, reps from 1 to 30 at 10.
    assertEquals(Arrays.asList(1, 10, 5), Arrays.asList(exercises.getMinValue(), exercises.getMaxValue(), exercises.getValue()));
    assertEquals(Arrays.asList(1, 10, 3), Arrays.asList(sets.getMinValue(), sets.getMaxValue(), sets.getValue()));
    assertEquals(Arrays.asList(1, 30, 10), Arrays.asList(reps.getMinValue(), reps.getMaxValue(), reps.getValue()));
    exercises.setValue(3);
    sets.setValue(4);
    reps.setValue(8);

    CheckBox beginner = dialog.findViewById(R.id.beginnerSkillCheckbox);
    CheckBox intermediate = dialog.findViewById(R.id.intermediateSkillCheckbox);
    CheckBox advanced = dialog.findViewById(R.id.advancedSkillCheckbox);
    assertTrue(beginner.isChecked() && intermediate.isChecked() && advanced.isChecked());
    // Unchecking all three is refused at the last one: advanced stays checked and a toast asks for
    // at least one level.
    beginner.performClick();
    intermediate.performClick();
    advanced.performClick();
    assertTrue(advanced.isChecked());
    assertEquals(string(R.string.skill_level_select_one), ShadowToast.getTextOfLatestToast());

    // Equipment starts on with all selected, so every option box is checked and disabled; the
    // options come in sorted order.
    assertTrue(((SwitchCompat) dialog.findViewById(R.id.equipmentSwitch)).isChecked());
    CheckBox all = dialog.findViewById(R.id.equipmentAllCheckbox);
    assertTrue(all.isChecked());
    GridLayout grid = dialog.findViewById(R.id.equipmentGridLayout);
    List<String> options = new ArrayList<>();
    for (int i = 0; i < grid.getChildCount(); i++) {
      CheckBox box = (CheckBox) grid.getChildAt(i);
      options.add(box.getText().toString());
      assertTrue(box.isChecked() && !box.isEnabled());
    }
    assertEquals(Arrays.asList("Barbell", "Bench", "Dumbbell", "NONE"), options);
    // Unchecking all makes the boxes usable, so the first one, Barbell, can be unchecked before
    // saving.
    all.performClick();
    grid.getChildAt(0).performClick();
    dialog.findViewById(R.id.saveSettingsButton).performClick();
    ShadowLooper.idleMainLooper();

    // Saving closes the dialog, writes the counts and switch states to the preferences, and writes
    // the skill and equipment choices to their tables.
    assertFalse(dialog.isShowing());
    assertEquals(3, preferences().getInt(string(R.string.shared_preference_number_of_exercises), 0));
    assertEquals(4, preferences().getInt(string(R.string.shared_preference_number_of_sets), 0));
    assertEquals(8, preferences().getInt(string(R.string.shared_preference_number_of_reps), 0));
    assertTrue(preferences().getBoolean(string(R.string.shared_preference_equipment), false));
    assertFalse(preferences().getBoolean(string(R.string.shared_preference_equipment_all), true));
    assertEquals(Arrays.asList(new SkillLevelSelcetedRecord("Advanced")),
        new SkillLevelSelcetedTable(DBHelperRead.getInstance().getDBHelper()).getAllRecords());
    assertFalse(new EquipmentSelectedTable(DBHelperRead.getInstance().getDBHelper()).isEquipmentSelected("Barbell"));

    // The next draw follows the saved choices: only one legs exercise fits Advanced without a
    // barbell, and its row shows 4 sets and 8 reps.
    ListView list = drawWorkout("Legs");
    assertEquals("Bulgarian Split Squat", listed(list).get(0).getName());
    assertEquals(1, list.getAdapter().getCount());
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("4", ((TextView) row.findViewById(R.id.setsNumber)).getText().toString());
    assertEquals("8", ((TextView) row.findViewById(R.id.repsNumber)).getText().toString());

    // Reopening shows the saved choices rather than the defaults.
    dialog = openSettings();
    assertFalse(((CheckBox) dialog.findViewById(R.id.beginnerSkillCheckbox)).isChecked());
    assertFalse(((CheckBox) ((GridLayout) dialog.findViewById(R.id.equipmentGridLayout)).getChildAt(0)).isChecked());
  }

  @Test
  public void equipmentSwitchedOffKeepsOnlyExercisesWithoutEquipment() {
    start();
    Dialog dialog = openSettings();
    // Switching equipment off hides the options, and saving stores NONE as the only selected
    // equipment.
    dialog.findViewById(R.id.equipmentSwitch).performClick();
    assertEquals(View.GONE, dialog.findViewById(R.id.equipmentOptionsLinearLayout).getVisibility());
    dialog.findViewById(R.id.saveSettingsButton).performClick();

    assertEquals(Arrays.asList(new EquipmentSelectedRecord(string(R.string.NONE))),
        new EquipmentSelectedTable(DBHelperRead.getInstance().getDBHelper()).getAllRecords());
    List<String> names = new ArrayList<>();
    // A legs draw then lists only the four legs exercises that need no equipment.
    for (ExercisesRecord exercise : listed(drawWorkout("Legs"))) {
      names.add(exercise.getName());
    }
    java.util.Collections.sort(names);
    assertEquals(Arrays.asList("Bodyweight Squat", "Calf Raise", "Glute Bridge", "Walking Lunge"), names);
  }

  @Test
  public void feedbackStartsAnEmailChooserAndRefusesAnEmptyMessage() {
    start();
    shadowOf(activity).clickMenuItem(R.id.action_feedback);
    Dialog dialog = shownDialog(DialogFeedback.class);
    // An empty message shows the hint as a toast, starts nothing and leaves the dialog open.
    dialog.findViewById(R.id.composeEmailButton).performClick();
    assertEquals(string(R.string.feedback_message_hint), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(dialog.isShowing());

    ((EditText) dialog.findViewById(R.id.nameEditText)).setText("Ann");
    ((EditText) dialog.findViewById(R.id.feedbackEditText)).setText("More leg days, please.");
    dialog.findViewById(R.id.composeEmailButton).performClick();
    ShadowLooper.idleMainLooper();

    // With a name and message filled in, a chooser wrapping a send intent starts; the body puts
    // the name line and the message on separate lines, and the dialog closes.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, email.getAction());
    assertEquals("message/rfc822", email.getType());
    assertEquals(Arrays.asList("feedback@mail.example"), Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    assertEquals("Rando Workout Feedback - Version 2", email.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("Feedback from: Ann\nMore leg days, please.", email.getStringExtra(Intent.EXTRA_TEXT));
    assertFalse(dialog.isShowing());
  }

  @Test
  public void openDialogsComeBackWhenTheAppIsRestoredAfterItsProcessEnds() {
    start();
    restoreAfterProcessDeath();
    // After process death only the privacy dialog comes back, and accepting it still stores
    // version 1.
    assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    shownDialog(DialogPrivacyPolicy.class).findViewById(R.id.button_accept).performClick();
    assertEquals(1, preferences().getInt(string(R.string.shared_preference_privacy_policy), 0));

    // The feedback dialog also comes back and still refuses an empty message.
    shadowOf(activity).clickMenuItem(R.id.action_feedback);
    restoreAfterProcessDeath();
    Dialog dialog = shownDialog(DialogFeedback.class);
    dialog.findViewById(R.id.composeEmailButton).performClick();
    assertEquals(string(R.string.feedback_message_hint), ShadowToast.getTextOfLatestToast());
    dialog.dismiss();

    // The settings dialog comes back working, and the set count it saves reaches the preferences.
    openSettings();
    restoreAfterProcessDeath();
    dialog = shownDialog(DialogWorkoutSettings.class);
    ((NumberPicker) dialog.findViewById(R.id.setsNumberPicker)).setValue(6);
    dialog.findViewById(R.id.saveSettingsButton).performClick();
    assertEquals(6, preferences().getInt(string(R.string.shared_preference_number_of_sets), 0));

    ListView list = drawWorkout("Arms");
    String name = listed(list).get(0).getName();
    // The exercise info dialog comes back on the framework manager showing the same exercise.
    shadowOf(list).performItemClick(0);
    restoreAfterProcessDeath();
    android.app.DialogFragment info = (android.app.DialogFragment)
        activity.getFragmentManager().findFragmentByTag(AlertDialogExerciseInfo.class.getSimpleName());
    assertEquals(name, ((TextView) info.getDialog().findViewById(R.id.exerciseName)).getText().toString());
  }

  @Test
  public void settingsDialogKeptOverARotationIsBuiltOnTheNewScreen() {
    // Storing version 1 marks the policy accepted, so the settings dialog is the only one open.
    preferences().edit().putInt(string(R.string.shared_preference_privacy_policy), 1).commit();
    start();
    openSettings();
    // After recreate the kept dialog's views use the new activity as their context, so the dialog
    // was rebuilt on the new screen.
    activity = controller.recreate().get();
    assertSame(activity, shownDialog(DialogWorkoutSettings.class).findViewById(R.id.saveSettingsButton).getContext());
  }
}
