/*
 * Collects an optional name and required feedback text, then hands them to an email app through a
 * send intent shown in a chooser. The compose button first checks that the feedback field is not
 * empty. It then builds the subject from a fixed prefix and the build's version code, and puts a
 * "Feedback from:" line before the body when a name was typed. On a successful start the dialog is
 * dismissed; if the feedback is empty or no app takes the intent, a toast is shown instead.
 */
package com.ixvinor.randoworkout.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixvinor.randoworkout.BuildConfig;
import com.ixvinor.randoworkout.R;
import com.ixvinor.util.Log;

public class DialogFeedback extends DialogFragment {
  private static final String EMAIL_RANDO_WORKOUT = "feedback@mail.example";
  private static final String EMAIL_SUBJECT = "Rando Workout Feedback";

  private Activity activity = null;
  private EditText nameEditText;
  private EditText feedbackEditText;
  /**
   * Refers to this same instance, so the anonymous click listener can dismiss the dialog.
   */
  private DialogFeedback dialogFeedback = null;


  public DialogFeedback(Activity act) {
    activity = act;
    dialogFeedback = this;
  }

  /**
   * Used when the fragment is rebuilt after a rotation or a restart.
   */
  public DialogFeedback() {
    this(null);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A rebuilt fragment has no activity of its own, so it is taken from the host each time.
    activity = requireActivity();
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
    View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_feedback, null);

    nameEditText = view.findViewById(R.id.nameEditText);
    feedbackEditText = view.findViewById(R.id.feedbackEditText);
    Button composeEmailButton = view.findViewById(R.id.composeEmailButton);
    composeEmailButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the feedback text is required; an empty name just drops the sender line from the
        // body.
        if (!feedbackEditText.getText().toString().isEmpty()) {
          Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
          emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
              new String[]{EMAIL_RANDO_WORKOUT});
          String nameOfFeedback = "";

          if (!nameEditText.getText().toString().isEmpty())
            nameOfFeedback = "Feedback from: " + nameEditText.getText().toString() + "\n";
          else
            nameOfFeedback = "";
          // For example, a version code of 12 gives the subject "Rando Workout Feedback - Version
          // 12".
          String msgSubject = EMAIL_SUBJECT + " - Version " + String.valueOf(BuildConfig.VERSION_CODE);
          String msgBody = nameOfFeedback + feedbackEditText.getText().toString();
          emailIntent.putExtra(Intent.EXTRA_SUBJECT, msgSubject);
          emailIntent.putExtra(Intent.EXTRA_TEXT, msgBody);
          // The rfc822 MIME type steers the chooser toward apps that handle email messages.
          emailIntent.setType("message/rfc822");
          try {
            // If startActivity throws ActivityNotFoundException, the dismiss below is skipped, so
            // the dialog stays open with the typed text and a toast is shown.
            startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
            Log.i("Finished sending email...", "");
            dialogFeedback.dismiss();
          } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There is no email client installed.", Toast.LENGTH_SHORT).show();
          }
        } else {
          // Empty feedback leaves the dialog open and shows the hint string as a reminder.
          Toast.makeText(activity, R.string.feedback_message_hint, Toast.LENGTH_LONG).show();
        }
      }
    });
    dialogBuilder.setView(view);
    return dialogBuilder.create();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
