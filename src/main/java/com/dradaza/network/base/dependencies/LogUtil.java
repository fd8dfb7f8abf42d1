/*
 * Logging interface: a tagged debug call that returns an int, and two crash-log overloads taking
 * either a tag or a Throwable.
 */
package com.dradaza.network.base.dependencies;

import androidx.annotation.NonNull;

public interface LogUtil {
    int d(String tag, String message);

    void crashLog(String tag, String message);

    void crashLog(@NonNull Throwable t, @NonNull String message);
}
