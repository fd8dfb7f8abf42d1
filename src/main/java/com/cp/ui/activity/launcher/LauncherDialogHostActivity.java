package com.cp.ui.activity.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.coulombtech.R;

/*
 * Shows a login confirmation dialog and, if confirmed, launches LauncherActivity.
 *
 * Showing the confirmation dialog needs a FragmentActivity.
 */
public class LauncherDialogHostActivity extends FragmentActivity implements ConfirmDialogFragment.Listener {

  /**
   * The tag must match the one passed to showDialog in onResume.
   */
  @Override
  public void onButtonClicked(String tag, Bundle args, boolean positive) {
    // Results for other tags are ignored and leave this activity open.
    if ("LauncherDialogHostTag".equals(tag)) {
      if (positive) {
        // start the LauncherActivity on top of this activity
        startActivity(new Intent(this, LauncherActivity.class));
      } else {
        // otherwise show a short cancel message
        Toast.makeText(this, this.getResources().getString(R.string.cancel), Toast.LENGTH_SHORT).show();
      }

      // close this activity in either case
      finish();
    }


  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // don't setup a view so user doesn't see the activity
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every resume, not only on creation. Either button finishes the activity.
    ConfirmDialogFragment.showDialog(this, R.string.launcher_login_message, R.string.launcher_login_login, R.string.cancel,
        null, "LauncherDialogHostTag", true);
  }

}
