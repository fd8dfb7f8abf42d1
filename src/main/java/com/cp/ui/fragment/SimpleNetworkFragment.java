package com.cp.ui.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.ui.activity.common.SimpleNetworkActivity;

/**
 * A NetworkFragment that shows its content inside a {@link SwipeRefreshLayout}.
 */
public abstract class SimpleNetworkFragment<T> extends NetworkFragment<T> {

    /**
     * This holds the class name of SimpleNetworkActivity, not of this fragment.
     */
    public static final String CLASS_NAME = SimpleNetworkActivity.class.getName();

    protected View mNormalView;

    public boolean dataNullable = false;


    /**
     * Called on every showNormalView with the same reused content view, so it must reset any state
     * it sets. data is non-null unless dataNullable is true.
     */
    public abstract void bindView( @NonNull View view, @NonNull T data );

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returns null until the root view group exists.
        return mRootViewGroup != null
                ? (SwipeRefreshLayout)mRootViewGroup.findViewById( R.id.SwipeRefreshLayout )
                : null;
    }

    /**
     * {@inheritDoc}
     * <p>
     * By default, an initial download is always required.
     */
    @Override
    public boolean isInitialDownloadRequired() {
        return true;
    }

    /**
     * Allow/Disallow the input data in {@link #showNormalView} to be null.
     * If it is set to true, {@link #showNormalView} will send the data into
     * {@link #bindView} without checking null; otherwise null data is reported
     * as an empty response error.
     *
     * @param dataNullable - whether the data is nullable in {@link #showNormalView}
     */
    public void setDataNullable( final boolean dataNullable ) {
        this.dataNullable = dataNullable;
    }


    /**
     * Called only while mNormalView is null; later calls reuse the view it returned.
     */
    @NonNull
    abstract public View newView( @NonNull ViewGroup parent );

    @Override
    public void showNormalView( @Nullable T data ) {

        Activity activity = getActivity();
        // With no activity there is no context to inflate with, so the data is dropped.
        if ( activity == null ) {
            return;
        }

        if ( ( data == null ) && !dataNullable ) {
            onDownloadError( NetworkErrorCP.emptyResponse() );
            return;
        }

        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();

        if ( swipeRefreshLayout == null ) {
            // Inflated with attachToRoot false; updateMainView puts it on screen below.
            swipeRefreshLayout =
                    (SwipeRefreshLayout)LayoutInflater.from( activity )
                            .inflate( R.layout.swipe_refresh_layout, getRootViewGroup(), false );
            initSwipeRefreshLayout( swipeRefreshLayout );
        }

        // Normal view is a SwipeRefreshLayout with content in it
        swipeRefreshLayout.setRefreshing( false );

        // Inflate the content if necessary
        if ( mNormalView == null ) {
            mNormalView = newView( swipeRefreshLayout );
        }

        bindView( mNormalView, data );

        // If it's already in the view hierarchy, don't re-parent it
        if ( swipeRefreshLayout.indexOfChild( mNormalView ) == -1 ) {
            swipeRefreshLayout.addView( mNormalView );
        }

        // Put the hierarchy on the screen
        updateMainView( swipeRefreshLayout );
    }
}
