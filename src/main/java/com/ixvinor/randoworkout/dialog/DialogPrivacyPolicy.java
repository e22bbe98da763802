/*
 * Shows the privacy policy, loaded from a URL string resource, in a WebView, and blocks use of the
 * dialog's host until the user accepts it. Back presses and outside touches cannot close the
 * dialog, and Back only shows a toast. The accept button writes the policy version integer
 * resource into the app's private shared preferences, under the policy key, and then dismisses the
 * dialog.
 */
package com.ixvinor.randoworkout.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixvinor.randoworkout.R;

public class DialogPrivacyPolicy extends DialogFragment {

  private Activity activity = null;
  /**
   * Refers to this same instance, so the accept button's listener can dismiss the dialog.
   */
  private DialogPrivacyPolicy dialogPrivacyPolicy = null;


  public DialogPrivacyPolicy(Activity act) {
    activity = act;
    dialogPrivacyPolicy = this;
  }

  /**
   * Used when the fragment is rebuilt after a rotation or a restart.
   */
  public DialogPrivacyPolicy() {
    this(null);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A rebuilt fragment has no activity of its own, so it is taken from the host each time.
    activity = requireActivity();
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
    // Not cancelable, so Back and outside touches cannot close it. Only the accept button
    // dismisses it. The fragment's own flag is cleared too: DialogFragment sets it on the dialog.
    dialogBuilder.setCancelable(false);
    setCancelable(false);
    View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_privacy_policy, null);

    WebView privacyPolicyWebView = view.findViewById(R.id.webview_privacy_policy);
    privacyPolicyWebView.loadUrl(getString(R.string.privacy_policy_url));

    // Links clicked inside the policy page load in this same WebView and are not passed to another
    // app.
    privacyPolicyWebView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    Button ok = view.findViewById(R.id.button_accept);
    ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SharedPreferences.Editor sharedPreferenceEditor =
            activity.getSharedPreferences(getString(R.string.shared_preference_rando_workout), Context.MODE_PRIVATE).edit();
        // The stored value is the version integer resource, so the saved acceptance is tied to
        // that version number; apply writes it asynchronously.
        sharedPreferenceEditor.putInt(getString(R.string.shared_preference_privacy_policy), getResources().getInteger(R.integer.privacy_policy_version));
        sharedPreferenceEditor.apply();
        dialogPrivacyPolicy.dismiss();
      }
    });
    dialogBuilder.setView(view)
        .setCancelable(false)
        .setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Checking ACTION_UP shows one toast per Back press instead of one for the down event
            // and one for the up event.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
              Toast.makeText(activity, "Please accept to use the application.", Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the key unconsumed, but because the dialog is not cancelable,
            // Back still does not close it.
            return false;
          }
        });
    return dialogBuilder.create();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
