package com.cp.network;

import com.dradaza.network.base.callback.NetworkErrorCP;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.observers.DeferredScalarDisposable;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Adapts from the response object of the API call (T1) into some other object (T2). If no API object contains the
 * data we need or the response should be handled differently when a null body is in the response, pass
 * in allowNullBody = true and your implemented adaptResponse method should check for null. If false, empty responses
 * will never get passed to adaptResponse.
 *
 * @param <T1> Response object of API call
 * @param <T2> Object to output
 */
public abstract class ApiObservableAdapter<T1, T2> extends Observable<T2> {

	public final Call<T1> call;
	public final boolean allowNullBody;

	public ApiObservableAdapter(Call<T1> call) {
		this(call, false);
	}

	public ApiObservableAdapter(Call<T1> call, boolean allowNullBody) {
		this.call = call;
		this.allowNullBody = allowNullBody;
	}

	/**
	 * Called only for 2xx responses. body is null only when allowNullBody is true. Throw
	 * NetworkErrorCP to route a failure to onError.
	 */
	public abstract T2 adaptResponse(T1 body) throws NetworkErrorCP;

	/**
	 * Unlike ApiObservable, the error is logged even after disposal; only delivery is skipped.
	 */
	public void onError(Observer<? super T2> subscriber, DeferredScalarDisposable<T2> disposable, NetworkErrorCP response) {
		response.log(call);
		if (!disposable.isDisposed()) {
			subscriber.onError(response);
		}
	}

	/**
	 * Same execution and error rules as ApiObservable, with adaptResponse applied to the body.
	 */
	@Override public void subscribeActual(Observer<? super T2> subscriber) {
		DeferredScalarDisposable<T2> disposable = new DeferredScalarDisposable<>(subscriber);
		subscriber.onSubscribe(disposable);
		if (disposable.isDisposed()) return;

		Response<T1> response;
		try {
			response = call.clone().execute();
		} catch (IOException e) {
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
			T1 body = response.body();

			if (!allowNullBody && body == null) {
				onError(subscriber, disposable, NetworkErrorCP.emptyResponse());
			} else {
				try {
					// A RuntimeException from adaptResponse reaches onError as a response error,
					// as one from execute does.
					disposable.complete(adaptResponse(body));
				} catch (NetworkErrorCP e) {
					onError(subscriber, disposable, e);
				} catch (RuntimeException e) {
					onError(subscriber, disposable, NetworkErrorCP.responseError(e));
				}
			}
		} else {
			onError(subscriber, disposable, NetworkErrorCP.fromResponse(response));
		}
	}
}
