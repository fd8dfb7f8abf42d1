/*
 * Implements LogUtil by discarding everything: d returns 0 and both crashLog overloads do nothing,
 * so no message or Throwable is recorded anywhere.
 */
package com.dradaza.network.base.dependencies;

import androidx.annotation.NonNull;

public class LogUtilProvider implements LogUtil {
    @Override
    public int d(String tag, String message) {
        return 0;
    }

    @Override
    public void crashLog(String tag, String message) {

    }

    @Override
    public void crashLog(@NonNull Throwable t, @NonNull String message) {

    }

}
