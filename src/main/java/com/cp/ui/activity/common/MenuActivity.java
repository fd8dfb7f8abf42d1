package com.cp.ui.activity.common;

import android.os.Bundle;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;

/**
 * Base class for activities that display their contents with the options menu.
 * To allow your activity to create the various menu options, you must implement
 * the {@link #initMenuItems()} method. This will be called from {@link #onCreate(Bundle)},
 * so make sure you do any initialization that method needs before then.
 */

public abstract class MenuActivity extends ToolbarActivity{
	/**
	 * The saved instance state passed to {@link #onCreate(Bundle)}. It is set before
	 * {@link #initMenuItems()} is called.
	 */
	protected Bundle mSavedInstanceState = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Stored before initMenuItems runs, so implementations can read the restored state. It is
		// null on a fresh start.
		mSavedInstanceState = savedInstanceState;
		initMenuItems();
	}

	/**
	 * Derived classes must implement this to handle creating the menu items.
	 * This will be called by {@link MenuActivity#onCreate(Bundle)}, so do any
	 * other initialization that method needs before then.
	 */
	public abstract void initMenuItems();
}
