package com.dradaza.baseandroidcomponents.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradaza.baseandroidcomponents.R;
import com.dradaza.core.util.AndroidUtil;

/**
 * A base activity for activities using the toolbar.  The activity uses the toolbar_activity
 * layout; subclasses specify the layout ID of their main content using the getMainLayout
 * method, and that content is placed below the toolbar.
 */
@SuppressWarnings({"WeakerAccess", "unused", "UnusedParameters"})
public abstract class ToolbarActivity extends BaseActivity
{
	@LayoutRes
	public static final int TOOLBAR_LAYOUT = R.layout.toolbar_activity;
	// One LayoutParams instance is shared by the main view of every ToolbarActivity. Changing it
	// changes them all.
	public static final RelativeLayout.LayoutParams MAIN_LAYOUT_PARAMS = createMainLayoutParams();

	//the root view group that includes both the progress indicator and the content area
	public ViewGroup rootViewGroup;

	//the progress indicator that is displayed until the content is available

	public View progressIndicator;
	//the index within the above root view group that contains the root view of the content area

	public int mainViewIndex;

	/**
	 * Finish this activity with confirmation, display the message in a Toast. If cancelable, message will be show in
	 * center of screen, and will finish activity after delay. Otherwise, message displayed as normal Toast and
	 * finish activity immediately upon calling this method.
	 *
	 * @param message    message that will be show to user
	 * @param cancelable if finish this activity with delay
	 */
	public void finishWithConfirmation(@StringRes int message, boolean cancelable)
	{
		finishWithConfirmation(getString(message), cancelable);
	}

	public void finishWithConfirmation(@NonNull String message, boolean cancelable)
	{
		// The toast is shown after the finish call in either branch. In the cancelable branch, the
		// progress indicator is also hidden at once.
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		if (cancelable)
		{
			// show the message in the center of the screen and finish after a delay.
			toast.setGravity(Gravity.CENTER, 0, 0);
			finishWithDelay();
		}
		else
		{
			this.finish();
		}
		toast.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// This requires the getLayout() content to be in place after super.onCreate. Otherwise
		// rootViewGroup is null and the steps below fail.
		rootViewGroup = findViewById(R.id.RelativeLayout_root);
		AndroidUtil.applyInsetTo(rootViewGroup, getWindow(), this, AndroidUtil.InsetCallFrom.DEFAULT);

		progressIndicator = findViewById(R.id.ProgressBar);
		View toolBar = findViewById(R.id.toolbar);
		// The main view slot is the child right after the toolbar. For example, a toolbar at index
		// 0 gives slot 1. If there is no toolbar, indexOfChild returns -1 and the slot becomes 0.
		mainViewIndex = rootViewGroup.indexOfChild(toolBar)+1;

		int mainLayoutId = getMainLayout();
		LayoutInflater inflater = LayoutInflater.from(this);
		// The view is inflated unattached so that updateMainView alone inserts it at
		// mainViewIndex. Its layout params are then replaced by MAIN_LAYOUT_PARAMS.
		View mainView = inflater.inflate(mainLayoutId, rootViewGroup, false);
		updateMainView(mainView);
	}

	/**
	 *
	 * @return the root ViewGroup that holds the toolbar, the progress indicator and the main view.
	 */
	public ViewGroup getRootViewGroup()
	{
		return rootViewGroup;
	}
	/**
	 * Returns the layout to be used for the content of this activity.
	 *
	 * @return the layout resource ID of an inflatable view that will be placed in the content area
	 * of the toolbar activity.
	 */
	@LayoutRes
	public abstract int getMainLayout();

	/**
	 * This is where subclasses may populate the toolbar and register event handlers.  The base
	 * implementation does nothing.
	 *
	 * @param view the main view that has just been added to the layout.  All relative layout
	 *             properties have been set.
	 */
	public void onMainViewUpdated(View view)
	{
	}

	/**
	 * Updates the main view of this Activity.  This will remove any former main view that had
	 * been present, and update all main view dependent properties.<br>
	 *	<br>
	 * If the former main view is a SwipeRefreshLayout, its child views are removed before it
	 * is replaced. <br>
	 * <br>
	 * This method does nothing if this view is already the main view displayed.
	 *
	 * @param mainView the new main view for this toolbar activity
	 */
	public void updateMainView(@NonNull View mainView)
	{
		// This is null when the slot is past the last child. On the first call it may be the
		// progress indicator, which is kept.
		View oldMainView = rootViewGroup.getChildAt(mainViewIndex);

		// short-circuit operation if the new main view is the same as the old
		if (oldMainView == mainView)
			return;

		//clear the children of an old swipe refresh layout.
		if (oldMainView instanceof SwipeRefreshLayout)
		{
			((SwipeRefreshLayout) oldMainView).removeAllViews();
		}

		//remove the old main view from the layout, unless it happens to be the
		//progress indicator
		if (oldMainView != progressIndicator)
			rootViewGroup.removeViewAt(mainViewIndex);

		//add the new view to the layout
		mainView.setLayoutParams(MAIN_LAYOUT_PARAMS);
		// Inserting at the slot pushes a kept progress indicator to the next index.
		rootViewGroup.addView(mainView, mainViewIndex);
		onMainViewUpdated(mainView);
	}

	/**
	 * Sets the title that will be shown on the toolbar.
	 *
	 * @param title the title that will be shown on the toolbar.
	 */
	public void setTitle(String title)
	{
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setTitle(title);
			// When there is no support action bar, the title is silently ignored.
			setTitleTextColorForLightThemeToolBar();
		}
	}

	@Override
	@LayoutRes
	public int getLayout()
	{
		return TOOLBAR_LAYOUT;
	}

	/**
	 * Creates the layout params for the main content of a ToolbarActivity.
	 *
	 * @return the layout params for the main content of a ToolbarActivity.
	 */
	public static RelativeLayout.LayoutParams createMainLayoutParams()
	{
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// BELOW only resolves if a sibling with the id toolbar sits in the same RelativeLayout.
		lp.addRule(RelativeLayout.BELOW, R.id.toolbar);
		return lp;
	}

	/** Hides the progress indicator and finishes the activity after a short delay */
	public void finishWithDelay()
	{
		final long delay = 1000;
		// The indicator is hidden at once, while finish() runs 1000 ms later.
		hideProgressIndicator();
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				finish();
			}
		}, delay);
	}

	public void showProgressIndicator() {
		progressIndicator.setVisibility(View.VISIBLE);
	}

	public boolean isProgressBarVisible() {
		return progressIndicator.getVisibility() == View.VISIBLE;
	}

	public void hideProgressIndicator() {
		// INVISIBLE keeps the indicator's layout space, unlike GONE.
		progressIndicator.setVisibility(View.INVISIBLE);
	}
}
