/*
 * Shows a single-choice list inside an AlertDialog and reports the tapped row position. One of the
 * newInstance factories stores the title, preselected index and either a string array or a
 * Parceler-wrapped list in the arguments; onCreateDialog then builds the list from them. A tap
 * reports the position to itemSelectListener, or else to the host activity if it implements the
 * listener, then calls the dismiss listener and closes the dialog after a delay. Cancelling and
 * the negative button also call the dismiss listener, so callers are told about every way the
 * dialog closes.
 */
package com.rallarix.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.core.util.ViewUtil;
import com.rallarix.R;
import com.rallarix.interfaces.OnSelectItemDialogListener;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * A ListView dialog that a user can choose a single item from
 */
public class ChooserDialogFragment extends DialogFragment
{
	/**
	 * Keys into the arguments bundle; the trailing comments give the type stored under each key.
	 */
	private static final String ARG_TITLE_RES = "ARG_TITLE_RES";                                        // int
	private static final String ARG_SELECTED_INDEX = "ARG_SELECTED_INDEX";                              // int
	private static final String ARG_STRING_ARRAY = "ARG_STRING_ARRAY";                                  // String[]
	private static final String ARG_PARCELSWRAPPABLE_LIST = "ARG_PARCELSWRAPPABLE_LIST";                // Parcelable ArrayList
	/**
	 * When true, rows use the plain item layout, no row is pre-checked and tapping the preselected
	 * row is still reported.
	 */
	private static final String ARG_SIMPLE_LIST_ITEM_TYPE = "ARG_SIMPLE_LIST_ITEM_TYPE";

	/**
	 * Neither listener is kept in the arguments, so a fragment re-created by the framework starts
	 * with both null until they are set again.
	 */
	public OnSelectItemDialogListener itemSelectListener;
	public OnDialogDismissListener dismissListener;

	@NonNull
	public static ChooserDialogFragment newInstance(@StringRes int titleResId, int selectedIndex, @NonNull String[] stringArray, boolean
	  useSimpleListItemType)
	{
		ChooserDialogFragment frag = new ChooserDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TITLE_RES, titleResId);
		args.putInt(ARG_SELECTED_INDEX, selectedIndex);
		args.putStringArray(ARG_STRING_ARRAY, stringArray);
		args.putBoolean(ARG_SIMPLE_LIST_ITEM_TYPE, useSimpleListItemType);
		frag.setArguments(args);
		return frag;
	}

	@NonNull
	public static ChooserDialogFragment newInstance(@StringRes int titleResId, int selectedIndex, @NonNull String[] stringArray)
	{
		ChooserDialogFragment frag = new ChooserDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TITLE_RES, titleResId);
		args.putInt(ARG_SELECTED_INDEX, selectedIndex);
		args.putStringArray(ARG_STRING_ARRAY, stringArray);
		args.putBoolean(ARG_SIMPLE_LIST_ITEM_TYPE, false);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * This overload never stores the simple-item flag, so createMainView reads it as false and
	 * uses single-choice rows.
	 */
	public static <T> ChooserDialogFragment newInstance(@StringRes int titleResId, int selectedIndex, @NonNull List<T> objectArray)
	{
		ChooserDialogFragment frag = new ChooserDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TITLE_RES, titleResId);
		args.putInt(ARG_SELECTED_INDEX, selectedIndex);
		args.putParcelable(ARG_PARCELSWRAPPABLE_LIST, Parcels.wrap(objectArray));
		frag.setArguments(args);
		return frag;
	}

	private View createMainView()
	{
		FragmentActivity activity = getActivity();
		// Inflated with no parent because the AlertDialog attaches it through setView.
		ListView listView = (ListView) LayoutInflater.from(activity).inflate(R.layout.list_single_choice, null);

		Bundle args = getArguments();
		final int selectedIndex = args.getInt(ARG_SELECTED_INDEX);
		final boolean useSimpleListItemType = args.getBoolean(ARG_SIMPLE_LIST_ITEM_TYPE, false);

		ArrayAdapter adapter;
		// A wrapped list takes precedence; the string array is read only when no list was stored.
		if(args.containsKey(ARG_PARCELSWRAPPABLE_LIST))
		{
			ArrayList objects = Parcels.unwrap(args.getParcelable(ARG_PARCELSWRAPPABLE_LIST));
			// ArrayAdapter fills text1 with each object's toString, so list elements should render
			// sensibly as text.
			adapter = new ArrayAdapter(activity, useSimpleListItemType ? R.layout.custom_simple_list_item : R.layout.list_item_single_choice,
			  android.R.id.text1, objects);
		}
		else
		{
			String[] dataArray = args.getStringArray(ARG_STRING_ARRAY);
			if (dataArray == null)
			{
				// A missing array gives one blank row rather than an empty list.
				dataArray = new String[]{""};
			}
			adapter = new ArrayAdapter<String>(activity, useSimpleListItemType ? R.layout.custom_simple_list_item : R.layout.list_item_single_choice,
			  android.R.id.text1, dataArray);
		}

		listView.setAdapter(adapter);
		if (!useSimpleListItemType)
		{
			listView.setItemChecked(selectedIndex, true);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
			{
				// In single-choice mode, tapping the row already selected reports nothing and only
				// closes; with selectedIndex 2, tapping row 2 just dismisses, while tapping row 0
				// reports 0.
				if (position != selectedIndex || useSimpleListItemType)
				{
					// Use the listener that has been set by the setOnSelectItemListener() method
					if (itemSelectListener != null)
					{
						itemSelectListener.onItemSelected(position);
					}
					// Otherwise fall back to the hosting Activity if it implements the listener
					else if (getActivity() != null)
					{
						FragmentActivity activity = getActivity();
						if (activity instanceof OnSelectItemDialogListener)
						{
							((OnSelectItemDialogListener)activity).onItemSelected(position);
						}
					}
				}

				// If the user has set a dismiss listener then call it now
				if (dismissListener != null)
				{
					// The dismiss listener runs before the delayed dismiss, so it sees the dialog
					// still showing.
					dismissListener.onDismiss();
				}

				// Dismiss after a short delay so the selection can show
				ViewUtil.postDelayed(view, new Runnable()
				{
					@Override
					public void run()
					{
						dismiss();
					}
				});
			}
		});
		return listView;
	}

	/**
	 * The dialog is cancelled by back press or an outside touch, neither of which reaches the
	 * click handlers.
	 */
	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Notify the dismiss listener when the dialog is cancelled
		if (dismissListener != null)
		{
			dismissListener.onDismiss();
		}
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View view = createMainView();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The title comes from the arguments, so the dialog must be created through one of the
		// newInstance factories.
		int titleRes = getArguments().getInt(ARG_TITLE_RES);
		return builder
		  .setView(view)
		  .setTitle(titleRes)
		  .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
		  {
			  @Override
			  public void onClick(DialogInterface dialog, int id)
			  {
				  // The negative button closes the dialog without cancelling it, so onCancel does
				  // not also fire and the listener is called once.
				  if (dismissListener != null)
				  {
					  dismissListener.onDismiss();
				  }
			  }
		  })
		  .create();
	}

	public void setOnDismissListener(OnDialogDismissListener listener)
	{
		dismissListener = listener;
	}

	public void setOnSelectItemListener(OnSelectItemDialogListener listener)
	{
		itemSelectListener = listener;
	}

	/**
	 * Called when a row is tapped, when the dialog is cancelled and when the negative button is
	 * pressed.
	 */
	public interface OnDialogDismissListener
	{
		void onDismiss();
	}
}
