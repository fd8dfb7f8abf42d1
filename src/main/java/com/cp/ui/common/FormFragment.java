/*
 * Base fragment for forms that tracks three groups of views: fields to validate, required fields,
 * and views to lock while a submission runs. shouldSubmitBeEnabled combines them, refusing
 * submission while the progress bar is visible, while any required field is empty or while any
 * validatable field is invalid. onSubmitClick runs client-side validators and calls submitData
 * only if none reported an error. showProgressIndicator saves each lockable view's enabled state
 * before disabling it, and hideProgressIndicator restores those states. Subclasses must call
 * super.onViewCreated so the progress bar is found.
 */
package com.cp.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.coulombtech.R;
import com.cp.ui.view.edittext.Validatable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class FormFragment extends Fragment {

    public Set<Validatable> validatableViews;
    public Set<Validatable> requiredViews;
    public Set<View> interactableViews;
    /**
     * Filled by showProgressIndicator. It is null before the first call and again after
     * hideProgressIndicator.
     */
    public Map<View, Boolean> previousEnabledStates;

    public ProgressBar progressBar;

    /**
     * The add methods merge into the existing set and create it lazily. The register methods below
     * replace it instead.
     */
    public void addInteractableViews(View... views) {
        if (views != null) {
            if (interactableViews == null) {
                interactableViews = new HashSet<View>();
            }
            interactableViews.addAll(Arrays.asList(views));
        }
    }

    public void addRequiredViews(Validatable... views) {
        if (views != null) {
            for (Validatable v : views) {
                v.setRequired(true);
            }

            if (requiredViews == null) {
                requiredViews = new HashSet<Validatable>();
            }

            requiredViews.addAll(Arrays.asList(views));
        }
    }

    public void addValidatableViews(Validatable... views) {
        if (views != null) {
            if (validatableViews == null) {
                validatableViews = new HashSet<Validatable>();
            }

            validatableViews.addAll(Arrays.asList(views));
        }
    }

    public void hideProgressIndicator() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        // A view added after showProgressIndicator has no saved state and keeps its current
        // enabled flag. Clearing the map makes a second hide call do nothing.
        if (interactableViews != null && previousEnabledStates != null) {
            for (View v : interactableViews) {
                Boolean wasEnabled = previousEnabledStates.get(v);
                if (wasEnabled != null) {
                    v.setEnabled(wasEnabled);
                }
            }
            previousEnabledStates = null;
        }
    }

    public boolean isFormSubmissionInProgress() {
        // The progress bar's visibility serves as the in-progress flag. If no progress bar was
        // found, this is always false.
        return progressBar!=null && progressBar.getVisibility()==View.VISIBLE;
    }

    public void onSubmitClick() {
        // Run client-side validation checks
        boolean executeClientSideValidation = false;
        if (validatableViews != null) {
            for (Validatable v : validatableViews) {
                // Empty fields and fields already reporting valid are skipped. Emptiness of
                // required fields is checked only in shouldSubmitBeEnabled.
                if (!v.isEmpty()) {
                    if (!v.isValid()) {
                        v.cancelServerSideValidator();
                        String error = v.executeClientSideValidator();
                        // A null result from the validator means the field passed.
                        if (error != null) {
                            v.setInvalid(error);
                            executeClientSideValidation = true;
                        }
                    }
                }
            }
        }

        if (!executeClientSideValidation) {
            submitData();
        }
    }

    /**
     * Runs only when no client-side validator failed. It does nothing unless overridden.
     */
    public void submitData() {
        // sub-class override
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The progress bar is optional. Starting it INVISIBLE makes isFormSubmissionInProgress
        // start out false.
        this.progressBar = view.findViewById(R.id.ProgressBar);
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void registerInteractableViews(View... views) {
        if (views != null) {
            // Replaces any earlier set. A null argument leaves the current set untouched.
            interactableViews = new HashSet<View>(Arrays.asList(views));
        }
    }

    public void registerRequiredViews(Validatable... views) {
        if (views != null) {
            requiredViews = new HashSet<Validatable>(Arrays.asList(views));
            for (Validatable v : views) {
                v.setRequired(true);
            }
        }
    }

    public void registerValidatableViews(Validatable... views) {
        if (views != null) {
            validatableViews = new HashSet<Validatable>(Arrays.asList(views));
        }
    }

    public void removeValidatableViews(Validatable... views) {
        if (views != null) {
            for (Validatable v : views) {
                // Each view is marked unvalidated even if it was never registered or the set is
                // null.
                v.setUnvalidated();
            }
            if (validatableViews != null) {
                validatableViews.removeAll(Arrays.asList(views));
            }
        }
    }

    public void removeRequiredViews(Validatable... views) {
        if (views != null) {
            for (Validatable v : views) {
                v.setRequired(false);
            }
            if (requiredViews != null) {
                requiredViews.removeAll(Arrays.asList(views));
            }
        }
    }

    /**
     * Example: one empty required field returns false, and so does filled fields with one invalid.
     * A field that is neither valid nor invalid does not block submission.
     */
    public boolean shouldSubmitBeEnabled() {
        if (isFormSubmissionInProgress()) {
            return false;
        }
        if (requiredViews != null) {
            for (Validatable v : requiredViews) {
                if (v.isEmpty()) {
                    return false;
                }
            }
        }
        if (validatableViews != null) {
            for (Validatable v : validatableViews) {
                if (v.isInvalid()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void showProgressIndicator() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (interactableViews != null) {
            // A fresh map is built on every call. Calling this twice without hideProgressIndicator
            // in between records false for views it had already disabled, and hide would then
            // leave them disabled.
            previousEnabledStates = new HashMap<View, Boolean>();
            for (View v : interactableViews) {
                previousEnabledStates.put(v, v.isEnabled());
                v.setEnabled(false);
            }
        }
    }

}
