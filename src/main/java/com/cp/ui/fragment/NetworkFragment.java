/*
 * Drives a screen whose content comes from a download: subclasses implement downloadData and later
 * call onDownloadSuccess or onDownloadError, and this class swaps the main view between loading,
 * error and normal content. The downloaded value is cached in data. fetchDataAfterLoginCheck
 * downloads only when data is null and otherwise redraws from it. When a subclass supplies a
 * SwipeRefreshLayout, loading and errors are shown through its spinner and a toast instead of
 * replacing the page. The refreshing state is cleared after success, after an error shown on
 * screen, and on pause.
 */
package com.cp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradaza.baseandroidcomponents.util.EspressoIdlingResource;
import com.coulombtech.R;
import com.cp.ui.activity.common.NetworkActivity;
import com.cp.util.ToastUtil;

public abstract class NetworkFragment<T> extends BaseFragment {

    public static final String networkActivityName = NetworkActivity.class.getName();
    /**
     * Null means nothing is cached yet. resetData sets it back to null, so the next
     * fetchDataAfterLoginCheck downloads again.
     */
    public T data;
    public EspressoIdlingResource downloadIdlingResource;
    public boolean swipeRefreshEnabled = true;
    /**
     * Last download error, kept so the error view can show its message when that view is built
     * later.
     */
    protected Exception mError;

    /**
     * Starts downloading the data.
     */
    public abstract void downloadData();

    @Override
    public void fetchDataAfterLoginCheck() {
        super.fetchDataAfterLoginCheck();
        // A fragment that already holds data skips the network call and only redraws the normal
        // view from it.
        if (data == null){
            showLoading();
            downloadData();
        } else {
            showNormalView(data);
        }
    }

    public T getData() {
        return data;
    }

    public EspressoIdlingResource getDownloadDataIdlingResource() {
        return downloadIdlingResource;
    }

    @Override
    public int getMainLayout() {
        return R.layout.loading_screen;
    }

    /**
     * Returns the swipe-to-refresh layout, or null if there is none.
     */
    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    /**
     * Sets the colors, the refresh listener and the enabled state of the swipe-to-refresh layout.
     */
    public void initSwipeRefreshLayout( @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A pull on the layout reloads through refresh and then calls swipeToRefreshCallback,
        // which is empty here and left open for subclasses.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                swipeToRefreshCallback();
            }
        });

        // Applied here so that a value set by setSwipeRefreshEnabled before the layout existed
        // still takes effect.
        swipeRefreshLayout.setEnabled(swipeRefreshEnabled);
    }

    public abstract boolean isInitialDownloadRequired();

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, so getDownloadDataIdlingResource returns null before that point.
        downloadIdlingResource = new EspressoIdlingResource("DownloadData");
    }

    /**
     * Call this method when there is an error downloading the data. The activity will show an error. This will automatically show to the user
     */
    public final void onDownloadError( Exception e) {
        // Stored before the checks, so the error is kept even when the screen is gone and no UI is
        // shown.
        mError = e;
        if (getActivity() != null && !getActivity().isFinishing() && !mDestroyed) {
            showNetworkError();
            setRefreshingState(false);
        }
    }

    /**
     * Use this method for normal successful cases. It stores the data and shows the normal view.
     */
    public void onDownloadSuccess(@Nullable T data) {
        // Results that arrive after the activity finishes or the fragment is destroyed are
        // dropped, so neither data nor views are touched.
        if (getActivity() == null || getActivity().isFinishing() || mDestroyed) {
            return;
        }

        setData(data);
        showNormalView(data);
        setRefreshingState(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the spinner so it is not left running while the screen is paused.
        setRefreshingState(false);
    }

    @Override
    public void onSaveInstanceState( @NonNull Bundle outState ) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored( @Nullable Bundle savedInstanceState ) {
        super.onViewStateRestored(savedInstanceState);

        // When a login is required for this bottom tab, nothing is fetched. Otherwise, subclasses
        // that require an initial download either fetch or redraw here.
        if (ifLoginRequiredForBottomTab()) {
            return;
        }
        if (isInitialDownloadRequired()) {
            fetchDataAfterLoginCheck();
        }
    }

    public void refresh() {
        showLoading();
        downloadData();
    }

    /**
     * Call this method to trigger a refresh
     */
    public void refreshFromLoadingView() {
        showLoadingView();
        downloadData();
    }

    public void resetData() {
        data = null;
    }

    public void setData( T data ) {
        this.data = data;
    }

    public void setSwipeRefreshEnabled(boolean swipeRefreshEnabled) {
        // Only a real change is applied. The layout, if present, is updated at once.
        if (this.swipeRefreshEnabled != swipeRefreshEnabled) {
            this.swipeRefreshEnabled = swipeRefreshEnabled;
            SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setEnabled(swipeRefreshEnabled);
        }
    }

    private void setRefreshingState( boolean isRefreshing ) {
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    /**
     * Call this method to show a loading section that smoothly replaces the existing page content.
     */
    public void showLoading() {
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        // With a swipe layout the page content stays in place. Only screens without one are
        // replaced by the loading screen.
        if (swipeRefreshLayout == null) {
            showLoadingView();
        }
    }

    public void showLoadingView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        updateMainView(inflater.inflate(R.layout.loading_screen, getRootViewGroup(), false));
    }

    public void showNetworkError() {
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        // Without a swipe layout, the whole page becomes the error view with a retry button. With
        // one, the current content stays, the spinner stops and a toast reports mError.
        if (swipeRefreshLayout == null) {
            showNetworkErrorView();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            if (getActivity() != null)
                ToastUtil.showNetworkError(getActivity(), mError);
        }
    }

    public void showNetworkErrorView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View networkErrorView = inflater.inflate(R.layout.network_error_layout, getRootViewGroup(), false);
        Button retryButton = (Button)networkErrorView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry always shows the full loading screen, whether or not there is a swipe
                // layout, before downloading again.
                showLoadingView();
                downloadData();
            }
        });
        // The message line is filled only when an error was recorded and the layout has that text
        // view.
        if (mError != null) {
            TextView errorMessageView = (TextView) networkErrorView.findViewById(R.id.error_message);
            if (errorMessageView != null) {
                errorMessageView.setText(mError.getMessage());
            }
        }
        updateMainView(networkErrorView);
    }

    /**
     * Call this method to show the normal view of the content for the given data.
     * @param data the data to show
     */
    public abstract void showNormalView(@Nullable T data);

    public void swipeToRefreshCallback() {
    }
}
