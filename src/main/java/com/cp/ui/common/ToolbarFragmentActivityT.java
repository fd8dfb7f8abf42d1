/*
 * Hosts one fragment, chosen by a subclass through newFragment, in a single-container layout.
 * startActivity packs a Bundle into the launching Intent. When the main view is ready, that bundle
 * becomes the fragment's arguments, and its Intent.EXTRA_TITLE entry, if present, becomes the
 * activity title.
 */
package com.cp.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.coulombtech.R;

public abstract class ToolbarFragmentActivityT<T extends Fragment> extends ToolbarActivity
{
    public static String EXTRA_FRAGMENT_ARGS = "extra-arg-fragment";

    /**
     * Returns a new instance of the appropriate fragment to display
     *
     * @return the fragment to attach to the activity
     */
    public abstract T newFragment();

    /**
     * c is the activity class to open. The transition override must come right after startActivity
     * to apply to this launch.
     */
    public static <T> void startActivity(@NonNull Activity from, @NonNull Bundle fragmentArgs, int enterAnim, int exitAnim, Class<T> c)
    {
        Intent i = new Intent(from, c);
        i.putExtra(EXTRA_FRAGMENT_ARGS, fragmentArgs);
        from.startActivity(i);
        from.overridePendingTransition(enterAnim,exitAnim);
    }

    @Override
    public int getMainLayout()
    {
        return R.layout.fragment_container_layout;
    }

    @Override
    public void onMainViewUpdated(View mainView)
    {
        Intent intent = getIntent();
        // Requires launch through startActivity above. Without the extra bundle, extras is null
        // and the getString call throws.
        Bundle extras = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS);
        String title = extras.getString(Intent.EXTRA_TITLE);

        T fragment = newFragment();
        fragment.setArguments(extras);

        // replace swaps out any fragment already in the container, so a recreated view does not
        // stack fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                fragment).commit();

        if (title != null)
        {
            this.setTitle(title);
        }
    }
}
