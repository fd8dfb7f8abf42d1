/*
 * Hosts one fragment in a fixed container layout: subclasses supply the fragment class and its
 * arguments, and onCreate adds that fragment once.
 */
package com.dradaza.baseandroidcomponents.ui.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.dradaza.baseandroidcomponents.R;

/**
 * This class should be used only when you have single fragment set for the entire activity.
 * Otherwise, keep using BaseActivity
 */
public abstract class ActivityWithFragmentContainer extends ToolbarActivity {

    @LayoutRes
    public static final int MAIN_LAYOUT = R.layout.activity_with_fragment_container;
    public static final String ARG_ACTION = "ARG_ACTION";

    @Override
    @LayoutRes
    public int getMainLayout() {
        return MAIN_LAYOUT;
    }

    public abstract Class<? extends Fragment> getFragmentClass();

    public abstract Bundle getFragmentArguments();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // Arguments are read only here, so later values from getFragmentArguments don't reach
            // a restored fragment.
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fragment_container_view, getFragmentClass(), getFragmentArguments())
                    .commit();
        }
    }

}
