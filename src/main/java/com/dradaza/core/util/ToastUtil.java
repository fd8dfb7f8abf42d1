/*
 * Shows short user messages as Android toasts, choosing the duration from the text length. It
 * falls back to a shared network-error string when an exception carries no message.
 */
package com.dradaza.core.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.R;

public class ToastUtil {
  public static void showMessage(@NonNull Context context, CharSequence text) {
    // Text shorter than 50 characters gets LENGTH_SHORT, and longer text gets LENGTH_LONG. A null
    // text cannot be measured.
    Toast.makeText(context, text, text.length() < 50 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
  }

  public static void showMessage(@NonNull Context context, int messageId) {
    showMessage(context, context.getString(messageId));
  }

  public static void showMessageWithLongDuration(@NonNull Context context, int messageId) {
    // Forces the long duration regardless of length and keeps any styling in the resource text.
    Toast.makeText(context, context.getText(messageId), Toast.LENGTH_LONG).show();
  }

  public static void showNetworkError(@NonNull Context context) {
    showNetworkError(context, null);
  }

  public static void showNetworkError(@NonNull Context context, @Nullable Exception e) {
    // Shows the exception's localized message when there is one. Otherwise it shows the shared
    // network-error string.
    showMessage(context, e == null || e.getLocalizedMessage() == null ? context.getString(R.string.cp_global_message_network_error) : e.getLocalizedMessage());
  }
}
