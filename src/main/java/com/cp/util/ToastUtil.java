package com.cp.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.network.base.error.ApiError;

/**
 * The app's toasts: the core toasts plus the ones that read network types.
 */
public class ToastUtil extends com.dradaza.core.util.ToastUtil
{
	/**
	 * Shows the message that the server sent with the error; without one, the generic network
	 * error text.
	 */
	public static void showApiError(@NonNull Context context, @Nullable ApiError apiError)
	{
		if(apiError == null || apiError.getMessage() == null)
		{
			showNetworkError(context, null);
		}
		else
		{
			showMessage(context, apiError.getMessage());
		}
	}
}
