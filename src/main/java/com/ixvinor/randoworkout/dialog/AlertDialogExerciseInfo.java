/*
 * Shows one exercise record's name, description, instructions and optional example link in a
 * dialog built from a custom layout. newInstance puts the title and the record into the fragment
 * arguments and also sets the record field directly. onCreateDialog reads the record from the
 * field, or from the serialized argument when the field is null, and fills the layout's text views
 * from it. A button in the layout dismisses the dialog, and onCreateView makes the dialog window's
 * background transparent.
 */
package com.ixvinor.randoworkout.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvinor.database.record.ExercisesRecord;
import com.ixvinor.randoworkout.R;

public class AlertDialogExerciseInfo extends DialogFragment {
  /**
   * Record whose fields fill the dialog; it is set by newInstance or setExercise, or read back
   * from the arguments in onCreateDialog.
   */
  private ExercisesRecord exerciseWithInfo;

  /**
   * The title goes into the arguments Bundle under the "count" key. The record is held in a field
   * and in the arguments, from which a fragment rebuilt after a restart takes it.
   */
  public static AlertDialogExerciseInfo newInstance(int title, ExercisesRecord exerciseWithInfo) {
    AlertDialogExerciseInfo dialogExerciseInfo = new AlertDialogExerciseInfo();

    Bundle args = new Bundle();
    args.putInt("count", title);
    args.putSerializable("exercise", exerciseWithInfo);
    dialogExerciseInfo.setArguments(args);
    dialogExerciseInfo.setExercise(exerciseWithInfo);
    return dialogExerciseInfo;
  }

  public void setExercise(ExercisesRecord exercise) {
    this.exerciseWithInfo = exercise;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view;
    AlertDialog.Builder dialogBuilder;
    TextView exerciseName, descriptionView, instructionView, linkView;
    String description, link, instructions;

    // The field is null when the system recreated the fragment without newInstance running; the
    // record is then taken from the "exercise" argument.
    if (exerciseWithInfo == null) {
      exerciseWithInfo = (ExercisesRecord) getArguments().getSerializable("exercise");
    }
    dialogBuilder = new AlertDialog.Builder(getActivity());
    description = exerciseWithInfo.getDescription();
    instructions = exerciseWithInfo.getInstruction();
    link = exerciseWithInfo.getLink();
    view = getActivity().getLayoutInflater().inflate(R.layout.dialog_exercise_info, null);
    dialogBuilder.setView(view);
    exerciseName = view.findViewById(R.id.exerciseName);
    exerciseName.setText(exerciseWithInfo.getName());
    descriptionView = view.findViewById(R.id.exerciseDescription);
    descriptionView.setText(description);
    instructionView = view.findViewById(R.id.exerciseInstructions);
    instructionView.setText(instructions);

    // The heading and link views are made visible only when the link differs from the NONE string
    // resource; link must be non-null here, or equals throws a NullPointerException.
    if (!link.equals(getString(R.string.NONE))) {
      TextView linkLabel = view.findViewById(R.id.exerciseExampleHeading);
      linkView = view.findViewById(R.id.exerciseExample);

      linkLabel.setVisibility(View.VISIBLE);
      linkView.setVisibility(View.VISIBLE);
      linkView.setText(link);
    }

    linkView = view.findViewById(R.id.exerciseExample);
    linkView.setText(link);
    Button gotItButton = view.findViewById(R.id.gotItButton);
    gotItButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getDialog().dismiss();
      }
    });
    // Keeps this fragment instance, and with it the record field, across configuration changes.
    setRetainInstance(true);
    return dialogBuilder.create();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Clears the dialog window's default background so only the inflated layout is drawn.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
