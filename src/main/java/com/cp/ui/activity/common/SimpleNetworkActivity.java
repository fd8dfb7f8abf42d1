package com.cp.ui.activity.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;

/**
 * An abstract base class to handle {@link NetworkActivity} framework issues and simplify implementation.  The
 * {@link #bindView(android.view.View, Object)} can be overridden to ease implementation and update the view
 * for new data.
 *
 * @param <T> Data type
 */
public abstract class SimpleNetworkActivity<T> extends NetworkActivity<T> {

	/*
		Public Methods
	 */

    /**
     * Bind the data to the view.
     *
     * @param view The view
     * @param data The data
     */
    public abstract void bindView(@NonNull final View view, @NonNull final T data);

    /**
     * Create a new view for this activity. Returns the view that will be presented to the user with
     * the data bound to it.
     *
     * @param parent The parent ViewGroup
     * @return The view that {@link #bindView(android.view.View, Object)} binds the data to.
     */
    @NonNull
    public abstract View newView(@NonNull final ViewGroup parent);

	/*
		Public Methods
	 */

    public void setDataNullable(boolean dataNullable) {
        this.dataNullable = dataNullable;
    }

	 /*
		Members
	 */
    public boolean dataNullable = false;
    protected View mNormalView;


	/*
		Overridden Methods
	 */

    /**
     * Default implementation returns true.
     * @return true
     */
	@Override
	public boolean isInitialDownloadRequired()
    {
		return true;
	}

    @Override
    public void showNormalView(@Nullable T data) {
        // A null result is treated as an empty-response error unless setDataNullable(true) was
        // called. In that case bindView receives null despite its @NonNull.
        if (data == null && !dataNullable) {
            onDownloadError(NetworkErrorCP.emptyResponse());
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        // On first display the main view is the loading layout, with no SwipeRefreshLayout, so one
        // is inflated and wired up. Later calls reuse the one found by id.
        if (swipeRefreshLayout == null) {
            final LayoutInflater inflater = LayoutInflater.from(this);
            swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.swipe_refresh_layout, getRootViewGroup(), false);
            initSwipeRefreshLayout(swipeRefreshLayout);
        }
        swipeRefreshLayout.setRefreshing(false);

        // The content view is created once and rebound on each refresh, so its own view state is
        // kept.
        if (mNormalView == null) {
            mNormalView = newView(swipeRefreshLayout);
        }
        bindView(mNormalView, data);

        // Prevents adding the same child twice when the layout is reused.
        if (swipeRefreshLayout.indexOfChild(mNormalView) == -1) {
            swipeRefreshLayout.addView(mNormalView);
        }
        updateMainView(swipeRefreshLayout);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returns null while the loading or error layout is shown, which makes NetworkActivity use
        // full-screen loading and error views.
        return (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
    }
}
