package com.cp.ui.dialog;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose dialog window spans the full width of the screen. Subclasses build the
 * dialog or its view as with any DialogFragment.
 */
public class FullWidthDialogFragment extends DialogFragment
{
    @Override
    public void onStart()
    {
        super.onStart();
        // The window exists only once the dialog is started, so the width is applied here.
        final Dialog dialog = getDialog();
        if (dialog != null)
        {
            final Window window = dialog.getWindow();
            if (window != null)
            {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
