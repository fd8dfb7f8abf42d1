package com.cp.ui.activity.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradaza.baseandroidcomponents.util.EspressoIdlingResource;
import com.dradaza.core.util.BundleUtil;
import com.coulombtech.R;
import com.cp.ui.activity.account.profile.HandleButtonTapCallback;
import com.cp.util.ToastUtil;

/**
 * A base view class for displaying data downloaded from the network, encapsulating the common logic/behaviour. It will
 * automatically handle the states, fetch initial data for you, via the {@link #downloadData()} abstract
 * method you must implement, display the error screen when an error occurs and update the view when the initial data is
 * downloaded.
 *
 * @param <T> Data type
 */
public abstract class NetworkActivity<T> extends FormActivity {

	public static HandleButtonTapCallback getRetryCallback(NetworkActivity pRef) {
		return pRef.retryCallback;
	}
	public HandleButtonTapCallback retryCallback;
	private static final String STATE_DATA = "STATE_DATA";
	public T data;
	public boolean swipeRefreshEnabled = true;
	protected Exception mError;

	public abstract void downloadData();

	@Override
	public int getMainLayout() {
		return R.layout.loading_screen;
	}

	public T getData() {
		return data;
	}

	public void resetData() {
		data = null;
	}

	public void setData(T data) {
		this.data = data;
	}

	public abstract boolean isInitialDownloadRequired();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the data saved under STATE_DATA so that onPostCreate can show it instead of
        // downloading again. The cast is unchecked, so the saved value must be a T.
        setData((T) BundleUtil.getParcel(savedInstanceState, STATE_DATA));

        downloadDataIdlingResource = new EspressoIdlingResource("DownloadData");
    }

	public EspressoIdlingResource downloadDataIdlingResource;

	public EspressoIdlingResource getDownloadDataIdlingResource()
    {
        return downloadDataIdlingResource;
    }

    public void refresh() {
        showLoading();
        downloadData();
    }

    /**
     * Unlike refresh, this always replaces the content with the loading layout, even when swipe
     * refresh is present.
     */
    public void refreshFromLoadingView() {
        //show loading screen without delay
        showLoadingView();
        //download data without delay
        downloadData();
    }

    /**
     * Show the loading view immediately
     */
    public void showLoadingView() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.loading_screen, getRootViewGroup(), false);
        updateMainView(view);
	}

    public void showLoading() {
        final SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        // When swipe refresh is present, its spinner is the indicator and the current content
        // stays on screen.
        if (swipeRefreshLayout == null) {
            //show the loading view only if swipe refresh is not used.
            showLoadingView();
        }
    }

    public void showNetworkError() {
        final SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        // With swipe refresh, the content stays and a toast reports the error. Without it, the
        // whole main view is replaced by the error layout.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            //show the error toast only if swipe refresh is used
            ToastUtil.showNetworkError(this, mError);
        } else {
            //show the error screen only if swipe refresh is not used.
            showNetworkErrorView();
        }
    }

    public abstract void showNormalView(@Nullable T data);

    public void showNetworkErrorView() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.network_error_layout, getRootViewGroup(), false);
        Button retryButton = (Button) view.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingView();
                downloadData();
            }
        });
        // Without a stored error, the layout's own default text stays.
        if (mError != null) {
            TextView textView = (TextView) view.findViewById(R.id.error_message);
            if (textView != null) {
                textView.setText(mError.getMessage());
            }
        }
        updateMainView(view);
    }

    public void showCustomErrorView(HandleButtonTapCallback pCallback) {
        retryCallback = pCallback;
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.network_error_layout, getRootViewGroup(), false);
        Button retryButton = (Button) view.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so a later showCustomErrorView call replaces the
                // handler even for a view already shown.
                if (getRetryCallback(NetworkActivity.this) != null) {
                    getRetryCallback(NetworkActivity.this).handleRetryButtonTap();
                }
            }
        });

        TextView textView = (TextView) view.findViewById(R.id.error_message);

        if (textView != null) {
            // This always shows the generic message; mError is not used here, unlike in
            // showNetworkErrorView.
            textView.setText(getString(R.string.cp_global_message_network_error));

        }

        updateMainView(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        BundleUtil.putParcel(outState, STATE_DATA, data);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the refresh spinner when leaving the screen.
        setSwipeRefreshing(false);
    }

    public void onDownloadSuccess(@Nullable T data) {
        // Download callbacks can arrive after the activity is finishing or destroyed. In that case
        // views are left alone and the data is not stored.
        if (!isFinishing() && !mDestroyed) {
            setData(data);
            showNormalView(data);
            setSwipeRefreshing(false);
        }
    }

    /**
     * A convenience method to handle network errors. Stores the error and, unless the activity
     * is finishing or destroyed, shows it and stops the swipe refresh indicator.
     *
     * @param e The network exception to handle.
     */
    public final void onDownloadError(Exception e) {
        // The error is stored even when the activity is finishing, unlike the data in
        // onDownloadSuccess.
        mError = e;
        if (!isFinishing() && !mDestroyed) {
            showNetworkError();
            setSwipeRefreshing(false);
        }
    }

    private void setSwipeRefreshing(boolean refreshing) {
        final SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Subclasses that return false get no automatic load; they must call downloadData or
        // setData themselves.
        if (!isInitialDownloadRequired()) {
			return;
		}

		final T data = this.data;

		// Null means nothing was restored, so a download starts. Restored data is shown without a
		// network call.
		if (null == data) {
			showLoading();
			downloadData();
		} else {
			showNormalView(data);
		}
	}

	public abstract SwipeRefreshLayout getSwipeRefreshLayout();

	public void initSwipeRefreshLayout(@NonNull SwipeRefreshLayout swipeRefreshLayout) {

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		// Applies the current flag, so a layout created after setSwipeRefreshEnabled(false) starts
		// disabled.
		swipeRefreshLayout.setEnabled(swipeRefreshEnabled);
	}

	public void setSwipeRefreshEnabled(boolean enabled)
	{
		// Only a changed value touches the layout. If no layout exists yet, initSwipeRefreshLayout
		// applies the flag later.
		if (swipeRefreshEnabled != enabled)
		{
			swipeRefreshEnabled = enabled;
			final SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
			if (swipeRefreshLayout != null) {
				swipeRefreshLayout.setEnabled(enabled);
			}
		}
	}
}
