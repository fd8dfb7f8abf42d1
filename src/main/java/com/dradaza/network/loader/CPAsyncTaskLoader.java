package com.dradaza.network.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * AsyncTaskLoader whose work may throw: subclasses implement {@link #load()}, and the result or the
 * failure is delivered as a {@link Catchable}, so {@link CPLoaderCallback} can route each to its
 * handler.
 */
public abstract class CPAsyncTaskLoader<D, T extends Throwable> extends AsyncTaskLoader<Catchable<D, T>>
{
	/**
	 * The last delivered result, handed out again when the loader restarts without new content.
	 */
	private Catchable<D, T> mResult;

	public CPAsyncTaskLoader(Context context)
	{
		super(context);
	}

	/**
	 * Runs on the loader's background thread.
	 */
	public abstract D load() throws T;

	@SuppressWarnings("unchecked")
	@Override
	public Catchable<D, T> loadInBackground()
	{
		try
		{
			return new CatchableValue<>(load());
		}
		catch (Throwable throwable)
		{
			return new CatchableException<>((T) throwable);
		}
	}

	@Override
	public void deliverResult(Catchable<D, T> result)
	{
		if (isReset())
		{
			return;
		}
		mResult = result;
		if (isStarted())
		{
			super.deliverResult(result);
		}
	}

	@Override
	protected void onStartLoading()
	{
		if (mResult != null)
		{
			deliverResult(mResult);
		}
		if (takeContentChanged() || mResult == null)
		{
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading()
	{
		cancelLoad();
	}

	@Override
	protected void onReset()
	{
		super.onReset();
		onStopLoading();
		mResult = null;
	}
}
