package com.dradaza.core.log;

import com.dradaza.core.CPCore;
import com.cp.log.CPHyperLog;

/**
 * Static logging class.
 * <p>
 * All messages are logged under a shared tag, prefixed with the tag passed by the caller.  Debug messages are only
 * logged when the app runs in debug mode.
 */
public final class Log {
    /**
     * Priority constant for the println method; use Log.e.
     */
    public static final int ERROR = android.util.Log.ERROR;

    /**
     * Send a debug log message.
     *
     * @param id   The tag for this particular log entry
     * @param text The message to add to the log
     * @return integer result from execution of this method
     */
    public static int d(String id, String text) {
        // Debug output is gated on CPCore's debug flag. The call returns 0 when suppressed and 1
        // once handed to CPHyperLog.
        if (CPCore.getInstance().isDEBUG()) {
            // The tag is always "ChargePoint", and the caller's id becomes a message prefix. For
            // example, d("Map", "ready") logs "Map:ready".
            CPHyperLog.d("ChargePoint", id + ":" + text);
            return 1;
        }
        return 0;
    }

    /**
     * Send a simple string to log as a debug message.
     *
     * @param text The message you would like logged.
     * @return integer result from execution of this method
     */
    public static int d(String text) {
        // The message gets a "ChargePoint:" prefix, so the text appears as "ChargePoint:text"
        // under the "ChargePoint" tag.
        return d("ChargePoint", text);
    }

    /**
     * Send an {@link #ERROR} log message.
     *
     * @param id   The tag for this particular log entry
     * @param text The message to add to the log
     * @return integer result from execution of this method
     */
    public static int e(String id, String text) {
        // Not gated on debug mode. It always logs and always returns 1, whatever CPHyperLog does.
        CPHyperLog.e("ChargePoint", id + ":" + text);
        return 1;
    }

    /**
     * Send an info log message.
     *
     * @param id   The tag for this particular log entry
     * @param text The message to add to the log
     * @return integer result from execution of this method
     */
    public static int i(String id, String text) {
        CPHyperLog.i("ChargePoint", id + ":" + text);
        return 1;
    }

    /**
     * Send a warning log message.
     *
     * @param id   The tag for this particular log entry
     * @param text The message to add to the log
     * @return integer result from execution of this method
     */
    public static int w(String id, String text) {
        CPHyperLog.w("ChargePoint", id + ":" + text);
        return 1;
    }

    /**
     * What a Terrible Failure: Report a condition that should never happen. The error will always be logged at level
     * ASSERT with the call stack. Depending on system configuration, a report may be added to the
     * DropBoxManager and/or the process may be terminated immediately with an error dialog.
     *
     * @param id   The tag for this particular log entry
     * @param text The message to add to the log
     * @return integer result from execution of this method
     */
    public static int wtf(String id, String text) {
        // Skips CPHyperLog and goes straight to android.util.Log. The return value is whatever
        // that call returns.
        return android.util.Log.wtf("ChargePoint", id + ":" + text);
    }

    /**
     * Send a {@link #ERROR} log message and log the exception.
     *
     * @param id  The tag for this particular log entry
     * @param msg The message to add to the log
     * @param tr  An exception to log
     * @return integer result from execution of this method
     */
    public static int e(String id, String msg, Throwable tr) {
        // Same prefixing as e(id, text). The throwable goes to CPHyperLog alongside the message.
        CPHyperLog.e("ChargePoint", id + ":" + msg, tr);
        return 1;
    }

    /**
     * Send an info log message and log the exception.
     *
     * @param id  The tag for this particular log entry
     * @param msg The message to add to the log
     * @param tr  An exception to log
     * @return integer result from execution of this method
     */
    public static int i(String id, String msg, Throwable tr) {
        CPHyperLog.i("ChargePoint", id + ":" + msg, tr);
        return 1;
    }

    /**
     * Send a warning log message and log the exception.
     *
     * @param id  The tag for this particular log entry
     * @param msg The message to add to the log
     * @param tr  An exception to log
     * @return integer result from execution of this method
     */
    public static int w(String id, String msg, Throwable tr) {
        CPHyperLog.w("ChargePoint", id + ":" + msg, tr);
        return 1;
    }

    /**
     * What a Terrible Failure: Report a condition that should never happen. The error will always be logged at level
     * ASSERT with the call stack. Depending on system configuration, a report may be added to the
     * DropBoxManager and/or the process may be terminated immediately with an error dialog.
     *
     * @param id The tag for this particular log entry
     * @param tr An exception to log
     * @return integer result from execution of this method
     */
    public static int wtf(String id, Throwable tr) {
        // The id is passed as the whole message, with no ":" prefix added.
        return android.util.Log.wtf("ChargePoint", id, tr);
    }

    /**
     * Send a message and log the exception, logged at info level.
     *
     * @param text The message to add to the log
     * @param tr   An exception to log
     * @return integer result from execution of this method
     */
    public static int w(String text, Throwable tr) {
        // Unlike the other methods, no id prefix is added. The text is logged as given.
        CPHyperLog.i("ChargePoint", text, tr);
        return 1;
    }

    /**
     * Send a debug log message and log the exception.
     *
     * @param id  The tag for this particular log entry
     * @param msg The message to add to the log
     * @param tr  An exception to log
     * @return integer result from execution of this method
     */
    public static int d(String id, String msg, Throwable tr) {
        // Same debug gate and 0/1 return as d(id, text).
        if (CPCore.getInstance().isDEBUG()) {
            CPHyperLog.d("ChargePoint", id + ":" + msg, tr);
            return 1;
        }
        return 0;
    }

    /**
     * What a Terrible Failure: Report a condition that should never happen. The error will always be logged at level
     * ASSERT with the call stack. Depending on system configuration, a report may be added to the
     * DropBoxManager and/or the process may be terminated immediately with an error dialog.
     *
     * @param id  The tag for this particular log entry
     * @param msg The message to add to the log
     * @param tr  An exception to log
     * @return integer result from execution of this method
     */
    public static int wtf(String id, String msg, Throwable tr) {
        // Like the other wtf overloads, this goes to android.util.Log, not CPHyperLog.
        return android.util.Log.wtf("ChargePoint", id + ":" + msg, tr);
    }
}
