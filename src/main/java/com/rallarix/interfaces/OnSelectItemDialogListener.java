package com.rallarix.interfaces;

/**
 * Told which item the user picked in a chooser dialog (ChooserDialogFragment).
 */
public interface OnSelectItemDialogListener
{
	void onItemSelected(int position);
}
