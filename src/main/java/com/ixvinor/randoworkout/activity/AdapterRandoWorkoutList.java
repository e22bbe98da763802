package com.ixvinor.randoworkout.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvinor.database.record.ExercisesRecord;
import com.ixvinor.randoworkout.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row shows the same set and rep counts; only the name differs.
 */
public class AdapterRandoWorkoutList extends ArrayAdapter<ExercisesRecord> {

  private Context randoWorkoutListContext;
  private List<ExercisesRecord> randoWorkoutExerciseList = new ArrayList<>();
  private int numberOfSets, numberOfReps;

  public AdapterRandoWorkoutList(Context context, List<ExercisesRecord> list, int sets, int reps) {
    // Resource ID 0 is unused since getView inflates its own row layout.
    super(context, 0, list);
    randoWorkoutListContext = context;
    randoWorkoutExerciseList = list;
    numberOfSets = sets;
    numberOfReps = reps;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    View worklistView = convertView;

    // Inflate only when no recycled row is given.
    if (worklistView == null) {
        worklistView = LayoutInflater.from(randoWorkoutListContext).inflate(R.layout.list_view_exercises, parent,false);
    }

    //Get the exercise at this position in the designated exercise list
    ExercisesRecord exercise = randoWorkoutExerciseList.get(position);

    //Grab the exercise name TextView from the list item layout,
    //and set the text to that of the exercise names field on the current exercise.
    TextView exerciseName = worklistView.findViewById(R.id.exerciseName);
    exerciseName.setText(exercise.getName());

    TextView setsNumber = worklistView.findViewById(R.id.setsNumber);
    // String.valueOf is needed: setText with a bare int would treat the count as a string resource
    // ID.
    setsNumber.setText(String.valueOf(numberOfSets));

    TextView repsNumber = worklistView.findViewById(R.id.repsNumber);
    repsNumber.setText(String.valueOf(numberOfReps));

    return worklistView;
  }
}
