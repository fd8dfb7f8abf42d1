package com.cp.ui.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.coulombtech.R;
import com.cp.ui.view.edittext.Validatable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base for form screens. It tracks views to disable while submitting, views that must be non-empty
 * and views that must be valid, and derives the submit button state from them.
 */
public abstract class FormActivity extends ToolbarActivity
{
	public ProgressBar progressBar;
	public Set<View> interactableViews;
	public Set<Validatable> validatableViews;
	public Set<Validatable> requiredViews;
	/**
	 * Filled by showProgressIndicator and cleared by hideProgressIndicator. It is null whenever no
	 * submission is in progress.
	 */
	public Map<View, Boolean> savedEnabledStates;

	/**
	 * Subclasses can override this to do their submit logic. Don't forget
	 * to call {@link #showProgressIndicator()} when applicable.
	 */
	public void submitData()
	{
	}

	/**
	 * Registers all views in your layout that should be disabled while the progress
	 * indicator is shown. Their enabled states are restored by {@link #hideProgressIndicator()}.
	 *
	 * @param views - vararg of all views in your layout that should be disabled
	 *              when the submit begins.
	 */
	public void registerInteractableViews(View... views)
	{
		if(views != null)
		{
			// Replaces any earlier registration instead of adding to it. Use addInteractableViews
			// to extend. The set drops duplicate views.
			this.interactableViews = new HashSet<>(Arrays.asList(views));
		}
	}

	public void registerInteractableViews(ArrayList<View> views)
	{
		if(views != null)
		{
			this.interactableViews = new HashSet<>(views);
		}
	}

	public void addInteractableViews(View... views)
	{
		if(views != null)
		{
			if(interactableViews == null)
			{
				interactableViews = new HashSet<>();
			}
			this.interactableViews.addAll(Arrays.asList(views));
		}
	}

	/**
	 * Registers all views in your layout that are required to have a value, otherwise
	 * {@link #shouldSubmitBeEnabled()} returns false. The activity calls
	 * {@link Validatable#setRequired(boolean)} for you on all of the views you provide to it.
	 * <p/>
	 * The caller is responsible for removing the views from the required list
	 * if they become disabled - this must be done by calling {@link FormActivity#removeRequiredViews(Validatable[])}.
	 *
	 * @param views - vararg of all views in your layout that are required (of type {@link Validatable}).
	 */
	public void registerRequiredViews(Validatable... views)
	{
		if(views != null)
		{
			// Replaces the earlier set. Views from an earlier registration are not passed to
			// setRequired(false).
			this.requiredViews = new HashSet<>(Arrays.asList(views));
			for(Validatable view : views)
			{
				view.setRequired(true);
			}
		}
	}

	/**
	 * Adds the given views to the set of required views and marks them as required.
	 */
	public void addRequiredViews(Validatable... views)
	{
		if(views != null)
		{
			for(Validatable view : views)
			{
				view.setRequired(true);
			}
			if(this.requiredViews == null)
			{
				requiredViews = new HashSet<>();
			}
			this.requiredViews.addAll(Arrays.asList(views));
		}
	}

	/**
	 * Registers all views in your layout that should be validated before the submit.
	 * <p/>
	 * The caller is responsible for removing the views from the validatable list
	 * if they become disabled - this must be done by calling {@link FormActivity#removeValidatableViews(Validatable[])}.
	 *
	 * @param views - vararg of all views in your layout that should be validated (of type {@link Validatable}).
	 */
	public void registerValidatableViews(Validatable... views)
	{
		if(views != null)
		{
			this.validatableViews = new HashSet<>(Arrays.asList(views));
		}
	}

	/**
	 * Adds the given views to the set of validatable views.
	 */
	public void addValidatableViews(Validatable... views)
	{
		if(views != null)
		{
			if(this.validatableViews == null)
			{
				validatableViews = new HashSet<>();
			}
			this.validatableViews.addAll(Arrays.asList(views));
		}
	}

	/**
	 * @return true if the progress bar is visible. When this returns true then
	 * {@link #shouldSubmitBeEnabled()} returns false.
	 */
	public boolean isFormSubmissionInProgress()
	{
		// Depends on onCreate having found the progress bar. Before that, progressBar is null.
		return progressBar.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.progressBar = findViewById(R.id.ProgressBar);
		// Starts hidden, so no submission is in progress initially.
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns false while a submission is in progress, while any required view is empty
	 * or while any validatable view is invalid.
	 */
	public boolean shouldSubmitBeEnabled()
	{
		if(isFormSubmissionInProgress())
		{
			return false;
		}

		if(requiredViews != null)
		{
			for(Validatable view : requiredViews)
			{
				if(view.isEmpty())
				{
					return false;
				}
			}
		}

		if(validatableViews != null)
		{
			for(Validatable view : validatableViews)
			{
				if(view.isInvalid())
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Call this from your completion click logic to validate all views registered via
	 * {@link #registerValidatableViews(Validatable[])} with their client side validators and then
	 * to call {@link #submitData()} if none of them reported an error. Views with an error are
	 * marked via {@link Validatable#setInvalid(String)}.
	 */
	public void onSubmitClick()
	{
		hideSoftKeyboard();
		boolean formInvalid = false;

		if(validatableViews != null)
		{
			for(Validatable view : validatableViews)
			{
				// Only non-empty views that are not already valid are checked. Empty ones are left
				// to the required check in shouldSubmitBeEnabled. The loop does not stop at the
				// first error, so every failing view gets its message.
				if(!view.isEmpty() && !view.isValid())
				{
					// skip the server validator and check the value locally
					view.cancelServerSideValidator();

					String errorMessage = view.executeClientSideValidator();

					if(errorMessage != null)
					{
						view.setInvalid(errorMessage);
						formInvalid = true;
					}
				}
			}
		}

		// Any client-side error blocks submitData.
		if(!formInvalid)
		{
			submitData();
		}
	}

	public void showProgressIndicator()
	{
		progressBar.setVisibility(View.VISIBLE);

		if(interactableViews != null)
		{
			this.savedEnabledStates = new HashMap<>();
			// disable all interactable views and save their current enabled states
			for(View view : interactableViews)
			{
				// The state is saved before disabling, so hideProgressIndicator restores each view
				// to what it was rather than enabling all of them.
				savedEnabledStates.put(view, view.isEnabled());
				view.setEnabled(false);
			}
		}
	}

	public boolean isProgressBarVisible()
	{
		return progressBar.getVisibility() == View.VISIBLE;
	}

	@Override
	public void hideProgressIndicator()
	{
		progressBar.setVisibility(View.INVISIBLE);

		if(interactableViews != null)
		{
			for(View view : interactableViews)
			{
				// restore saved enabled state if we have it.
				if(savedEnabledStates != null && savedEnabledStates.containsKey(view))
				{
					// Views registered after showProgressIndicator have no saved entry and are
					// left unchanged.
					view.setEnabled(savedEnabledStates.get(view));
				}
			}
			// Cleared so a later hide without a matching show restores nothing stale.
			savedEnabledStates = null;
		}
	}

	/**
	 * Removes the given views from the set of required views and calls
	 * {@link Validatable#setRequired(boolean)} with a parameter of false on each of them.
	 */
	public void removeRequiredViews(Validatable... views)
	{
		if(views != null)
		{
			for(Validatable view : views)
			{
				view.setRequired(false);
			}
			if(this.requiredViews != null)
			{
				this.requiredViews.removeAll(Arrays.asList(views));
			}
		}
	}

	/**
	 * Removes the given views from the set of validatable views. Also, this will set them to an
	 * "unvalidated" state via {@link Validatable#setUnvalidated()} to ensure the form is not left in an invalid state due
	 * to error messages remaining on the view.
	 */
	public void removeValidatableViews(Validatable... views)
	{
		if(views != null)
		{
			for(Validatable view : views)
			{
				view.setUnvalidated();
			}
			if(this.validatableViews != null)
			{
				this.validatableViews.removeAll(Arrays.asList(views));
			}
		}
	}

	/**
	 * Removes the given views from the set of interactable views (the views that get disabled while the progress
	 * indicator is shown). Also, this will set them to an "unvalidated" state via {@link Validatable#setUnvalidated()}
	 * to ensure the form is not left in an invalid state due to error messages remaining on the view.
	 */
	public void removeInteractableViews(Validatable... views)
	{
		if(views != null)
		{
			for(Validatable view : views)
			{
				view.setUnvalidated();
			}
			if(this.interactableViews != null)
			{
				this.interactableViews.removeAll(Arrays.asList(views));
			}
		}
	}
}
