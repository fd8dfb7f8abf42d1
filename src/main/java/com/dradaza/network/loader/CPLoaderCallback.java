package com.dradaza.network.loader;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.dradaza.network.manager.exceptions.NetworkNotFoundException;
import com.coulombtech.R;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;

/**
 * Wrapper to avoid duplicating this code across all the other fragments. It also catches the exceptions/errors thrown while
 * delivering a loader result and logs them.
 *
 */
public abstract class CPLoaderCallback<D, T extends Throwable> implements LoaderManager.LoaderCallbacks<Catchable<D, T>>
{
	private static final String TAG = CPLoaderCallback.class.getName();

	/**
	 * Results are dropped silently when no activity is available.
	 */
	@Override
	public void onLoadFinished(Loader<Catchable<D, T>> loader, Catchable<D, T> catchable)
	{
		if (getActivityContext() != null)
		{
			// getValue either returns the loaded value or rethrows the stored exception.
			// Exceptions thrown by onSuccess itself also land in this catch.
			try
			{
				onSuccess(loader, catchable.getValue());
			}
			catch (final Throwable throwable)
			{
				Log.e(TAG, "Error while finishing callbacks id: " + loader.getId() + " Cause: " + throwable.getCause() + " Message:" + throwable.getMessage(), throwable);
				// Network-not-found errors get the "internet required" message. Every other
				// throwable gets the generic service error message.
				if (throwable instanceof NetworkNotFoundException)
				{
					onNetworkException(loader, (T) throwable);
				}
				else
				{
					onException(loader, (T) throwable);
				}
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Catchable<D, T>> loader)
	{

	}

	/**
	 * Callback invoked upon exception. Shows the error by posting on the handler returned by {@link #getHandler()}
	 *
	 * @param loader
	 * 		{@link Loader<Result>}
	 * @param throwable
	 * 		the exception thrown while loading
	 */
	public void onException(final Loader<Catchable<D, T>> loader, final T throwable)
	{
		// The message is posted rather than shown inline, so that the activity state is checked
		// when the runnable actually runs.
		getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				//Also verify that the activity is not in finished state
				Activity activity = getActivityContext();
				// The activity may have finished between the post and the run. Showing a toast
				// then is skipped.
				if (activity != null && !activity.isFinishing())
				{
					try
					{
						ToastUtil.showMessage(getActivityContext(), R.string.cp_global_message_service_error);
					}
					catch (Throwable t)
					{
						Log.e(getTag(), "Error while showing network exception callbacks id: " + loader.getId() + " Cause: " + t.getCause() + " Message:" + t.getMessage());
					}
				}
			}
		});

	}

	/**
	 * Method invoked on exceptions which are related to network <p>Shows the error by posting on the handler returned by {@link #getHandler()}</p>
	 *
	 * @param loader
	 * 		{@link Loader<Result>}
	 * @param ex
	 * 		the network exception thrown while loading
	 */
	public void onNetworkException(final Loader<Catchable<D, T>> loader, final T ex)
	{
		// Same flow as onException, but with the network module's "internet required" string.
		getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				//Also verify that the activity is not in finished state
				Activity activity = getActivityContext();
				if (activity != null && !activity.isFinishing())
				{
					try
					{
						ToastUtil.showMessage(getActivityContext(), com.dradaza.network.R.string.cp_global_message_internet_required);
					}
					catch (Throwable t)
					{
						Log.e(getTag(), "Error while showing network exception callbacks id: " + loader.getId() + " Cause: " + t.getCause() + " Message:" + t.getMessage());
					}
				}
			}
		});
	}

	/**
	 * This is invoked when the load succeeds.
	 *
	 * @param loader
	 * 		{@link Loader<Result>}
	 * @param value
	 * 		the loaded value
	 */
	public void onSuccess(Loader<Catchable<D, T>> loader, D value) {}

	public static String getTag()
	{
		return TAG;
	}

	/**
	 * Handler used to post the error callbacks
	 *
	 * @return {@link Handler}
	 */
	public abstract Handler getHandler();

	/**
	 * Get the activity context
	 *
	 * @return {@link FragmentActivity}
	 */
	public abstract FragmentActivity getActivityContext();
}
