/*
 * Runs a Retrofit call on subscribe and turns the outcome into one value, a bare completion or a
 * NetworkErrorCP error.
 */
package com.cp.network;

import com.dradaza.network.base.callback.NetworkErrorCP;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.observers.DeferredScalarDisposable;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A custom rx {@link Observable} that executes a retrofit call and reports a failed request, a null
 * response or a null body as an error.
 */
public class ApiObservable<T> extends Observable<T> {

	public final Call<T> call;
	public final boolean allowNullBody;

	public ApiObservable(Call<T> call) {
		this(call, false);
	}

	public ApiObservable(Call<T> call, boolean allowNullBody) {
		this.call = call;
		this.allowNullBody = allowNullBody;
	}
	
	/**
	 * Logs and delivers the error only while the observer has not disposed.
	 */
	private void onError(Observer<? super T> subscriber, DeferredScalarDisposable<T> disposable, NetworkErrorCP response) {
		if (!disposable.isDisposed()) {
			response.log(call);
			subscriber.onError(response);
		}
	}

	@Override public void subscribeActual(Observer<? super T> subscriber) {
		DeferredScalarDisposable<T> disposable = new DeferredScalarDisposable<>(subscriber);
		subscriber.onSubscribe(disposable);
		if (disposable.isDisposed()) return;

		Response<T> response;
		try {
			// Executes a clone, since a Retrofit Call runs at most once, so each subscription
			// sends its own blocking request.
			response = call.clone().execute();
		} catch (IOException e) {
			// IO failures become connection errors; any other runtime failure becomes a response
			// error.
			onError(subscriber, disposable, NetworkErrorCP.connectionIO(e));
			return;
		} catch (RuntimeException e) {
			onError(subscriber, disposable, NetworkErrorCP.responseError(e));
			return;
		}

		if (response == null) {
			onError(subscriber, disposable, NetworkErrorCP.nullResponse());
			return;
		}

		if (response.isSuccessful()) {
			T body = response.body();
			// A success with no body is an error unless allowNullBody is set; then the observer
			// gets onComplete with no value.
			if (!allowNullBody && body == null) {
				onError(subscriber, disposable, NetworkErrorCP.emptyResponse());
			} else {
				if (body == null) disposable.complete(); else disposable.complete(body);
			}
		} else {
			// Non-2xx statuses become errors built from the response.
			onError(subscriber, disposable, NetworkErrorCP.fromResponse(response));
		}
	}
}
