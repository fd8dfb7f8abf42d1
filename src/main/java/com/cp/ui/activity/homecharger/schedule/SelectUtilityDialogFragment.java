/*
 * Shows a single-choice list of utilities in a dialog with the current one pre-checked, and
 * reports a different pick by posting a NewUtilitySelectedEvent on the event bus. The list and the
 * starting index travel in the fragment arguments, wrapped with Parceler by newInstance and
 * unwrapped in onCreateDialog, so they survive recreation. Tapping any row closes the dialog, and
 * Cancel closes it without an event.
 */
package com.cp.ui.activity.homecharger.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.ViewUtil;
import com.coulombtech.R;

import java.util.List;

import org.parceler.Parcels;

public class SelectUtilityDialogFragment extends DialogFragment
{
    private static final String ARG_UTILITIES = "ARG_UTILITIES";
    private static final String ARG_SELECTED_INDEX = "ARG_SELECTED_INDEX";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        List<Utility> utilities = Parcels.unwrap(args.getParcelable(ARG_UTILITIES));
        int selectedIndex = args.getInt(ARG_SELECTED_INDEX);

        View view = createUtilityListView(this, utilities, selectedIndex);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.select_utility)
                .setNegativeButton(android.R.string.cancel, null);

        return dialogBuilder.create();
    }

    private static View createUtilityListView(final DialogFragment fragment, List<Utility> utilities, final int selectedIndex)
    {
        FragmentActivity activity = fragment.getActivity();

        // Inflated with no parent because the AlertDialog attaches it through setView.
        ListView listView = (ListView) LayoutInflater.from(activity)
                .inflate(R.layout.list_single_choice, null);

        // ArrayAdapter puts each Utility's toString() text into text1 of the row layout.
        ArrayAdapter<Utility> adapter = new ArrayAdapter<>(activity,
                R.layout.list_item_single_choice,
                android.R.id.text1,
                utilities);
        listView.setAdapter(adapter);

        // Pre-checks the row at selectedIndex so the current utility appears selected.
        listView.setItemChecked(selectedIndex, true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id)
            {
                // Post an event if the selection changed.
                if (position != selectedIndex)
                {
                    // The event carries the list position, which is also the index into the list
                    // given to newInstance.
                    EventBus.post(new NewUtilitySelectedEvent(position));
                }

                // Delayed dismiss of this dialog.
                ViewUtil.postDelayed(view, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Dismissal runs on every tap, including a re-tap of the current utility,
                        // which posts no event.
                        fragment.dismiss();
                    }
                });
            }
        });

        return listView;
    }

    public static SelectUtilityDialogFragment newInstance(List<Utility> utilities, int selectedIndex)
    {
        SelectUtilityDialogFragment fragment = new SelectUtilityDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_UTILITIES, Parcels.wrap(utilities));
        args.putInt(ARG_SELECTED_INDEX, selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public static class NewUtilitySelectedEvent
    {
        /**
         * Position in the utilities list the dialog was built from.
         */
        public int index;

        public NewUtilitySelectedEvent(int index)
        {
            this.index = index;
        }
    }
}
