/*
 * Builds the main screen and draws workouts from the exercise database. On create it stores the
 * application context, shows the privacy dialog while the stored accepted version is below the
 * current one, and fills the spinner with the distinct muscle groups. The draw button reads the
 * exercise, set and rep counts from one private preference file, asks the exercise table for that
 * many random exercises of the spinner's group, and hands them to the list adapter. A tapped row
 * opens the info dialog on the framework fragment manager, while the privacy, settings and
 * feedback dialogs go on the support one.
 */
package com.ixvinor.randoworkout.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinor.database.DBHelperRead;
import com.ixvinor.database.record.ExercisesRecord;
import com.ixvinor.database.table.ExercisesTable;
import com.ixvinor.database.table.PrimaryAssocTable;
import com.ixvinor.randoworkout.R;
import com.ixvinor.randoworkout.dialog.AlertDialogExerciseInfo;
import com.ixvinor.randoworkout.dialog.DialogFeedback;
import com.ixvinor.randoworkout.dialog.DialogPrivacyPolicy;
import com.ixvinor.randoworkout.dialog.DialogWorkoutSettings;
import com.ixvinor.util.AppContext;

/**
 * The app's start: draws a random workout for the chosen muscle group, shows an exercise's details
 * on a tap, and opens the settings and feedback dialogs from the options menu.
 */
public class ActivityRandoWorkout extends AppCompatActivity {

  private Spinner muscleGroupSpinner;
  private ListView exercisesListView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the tables below are built; the tests likewise set this context before
    // touching any database helper.
    AppContext.getInstance().setAppContext(getApplicationContext());
    setContentView(R.layout.activity_rando_workout);

    // A restored screen gets its open privacy dialog back from the fragment manager.
    if (savedInstanceState == null && getRandoWorkoutSharedPreferences().getInt(getString(R.string.shared_preference_privacy_policy), 0)
        < getResources().getInteger(R.integer.privacy_policy_version)) {
      // With nothing stored the read gives 0, which is below the current version (1, as the tests
      // show after accepting), so a first start always shows it.
      new DialogPrivacyPolicy(this).show(getSupportFragmentManager(), DialogPrivacyPolicy.class.getSimpleName());
    }

    muscleGroupSpinner = findViewById(R.id.muscleGroupSpinner);
    PrimaryAssocTable primaryAssocTable = new PrimaryAssocTable(DBHelperRead.getInstance().getDBHelper());
    // The spinner keeps the order the table returns; on the seeded data that is Arms, Chest, Legs.
    muscleGroupSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
        primaryAssocTable.getDistinctMuscleGroups()));

    exercisesListView = findViewById(R.id.exercisesListView);
    exercisesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are the records drawn by showRandoWorkout, so the cast holds.
        ExercisesRecord exercise = (ExercisesRecord) parent.getItemAtPosition(position);
        // Uses the framework fragment manager, unlike the other dialogs, so any lookup of this
        // dialog must go through getFragmentManager.
        AlertDialogExerciseInfo.newInstance(position, exercise)
            .show(getFragmentManager(), AlertDialogExerciseInfo.class.getSimpleName());
      }
    });

    findViewById(R.id.randoWorkoutButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showRandoWorkout();
      }
    });
  }

  /**
   * Draws the stored number of exercises for the chosen group and lists them with the stored sets
   * and reps.
   */
  private void showRandoWorkout() {
    SharedPreferences preferences = getRandoWorkoutSharedPreferences();
    // Each count falls back to its resource default until the settings dialog has stored a value
    // under that key.
    int exercises = preferences.getInt(getString(R.string.shared_preference_number_of_exercises),
        getResources().getInteger(R.integer.number_of_exercises_default));
    int sets = preferences.getInt(getString(R.string.shared_preference_number_of_sets),
        getResources().getInteger(R.integer.number_of_sets_default));
    int reps = preferences.getInt(getString(R.string.shared_preference_number_of_reps),
        getResources().getInteger(R.integer.number_of_reps_default));
    ExercisesTable exercisesTable = new ExercisesTable(DBHelperRead.getInstance().getDBHelper());
    // A new adapter replaces the previous list on every draw. The table returns at most the stored
    // count, fewer when the group has fewer matches, three when the count is below 1, and an empty
    // list for a null group, as its tests show.
    exercisesListView.setAdapter(new AdapterRandoWorkoutList(this,
        exercisesTable.getRandomExercises((String) muscleGroupSpinner.getSelectedItem(), exercises), sets, reps));
  }

  private SharedPreferences getRandoWorkoutSharedPreferences() {
    // The settings and privacy dialogs write into this same file, which is how their choices reach
    // the draw.
    return getSharedPreferences(getString(R.string.shared_preference_rando_workout), Context.MODE_PRIVATE);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_rando_workout, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_settings) {
      // The tag is the class's simple name, which is how the tests find the dialog again.
      new DialogWorkoutSettings(this).show(getSupportFragmentManager(), DialogWorkoutSettings.class.getSimpleName());
      return true;
    } else if (item.getItemId() == R.id.action_feedback) {
      new DialogFeedback(this).show(getSupportFragmentManager(), DialogFeedback.class.getSimpleName());
      return true;
    }
    // Any other item keeps the default handling.
    return super.onOptionsItemSelected(item);
  }
}
