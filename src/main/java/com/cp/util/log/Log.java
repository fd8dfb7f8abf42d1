package com.cp.util.log;

/**
 * Log wrapper class. Follows the general scheme of calls to {@link android.util.Log}.
 * All messages are logged under the "ChargePoint" tag, prefixed with the given tag.
 */
public final class Log {
    /**
     * Priority constant for the println method; use Log.e.
     */
    public static final int ERROR = 6;

    /**
     * DEBUG log message. Debug logging is disabled; nothing is logged.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged into LogCat.
     */
    public static int d(String tag, String msg) {
        // Debug output is switched off: nothing reaches logcat, and 0 is returned where
        // android.util.Log would return the number of bytes written.
        return 0;
    }

    /**
     * Send an ERROR log message
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged into LogCat.
     */
    public static int e(String tag, String msg) {
        // Every message goes out under the fixed "ChargePoint" tag, with the caller's tag as a
        // "tag:" prefix, so filter logcat on "ChargePoint". A null tag or message prints as
        // "null".
        return android.util.Log.e("ChargePoint", tag + ":" + msg);
    }

    /**
     * Send an INFORMATION log message
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged into LogCat.
     */
    public static int i(String tag, String msg) {
        return android.util.Log.i("ChargePoint", tag + ":" + msg);
    }

    /**
     * Send a WARNING log message
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged into LogCat.
     */
    public static int w(String tag, String msg) {
        return android.util.Log.w("ChargePoint", tag + ":" + msg);
    }

    /**
     * Send a log message that's not intended to happen.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged into LogCat.
     */
    public static int wtf(String tag, String msg) {
        // Depending on system settings, android.util.Log.wtf may end the process, so keep it for
        // conditions that must never happen.
        return android.util.Log.wtf("ChargePoint", tag + ":" + msg);
    }

    /**
     * DEBUG log message. Debug logging is disabled; nothing is logged.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged into LogCat.
     * @param tr  An exception to log
     */
    public static int d(String tag, String msg, Throwable tr) {
        // Also a no-op: the throwable is dropped along with the message.
        return 0;
    }

    /**
     * Send an ERROR log message
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged into LogCat.
     * @param tr  An exception to log
     */
    public static int e(String tag, String msg, Throwable tr) {
        return android.util.Log.e("ChargePoint", tag + ":" + msg, tr);
    }

    /**
     * Send an INFORMATION log message
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged into LogCat.
     * @param tr  An exception to log
     */
    public static int i(String tag, String msg, Throwable tr) {
        return android.util.Log.i("ChargePoint", tag + ":" + msg, tr);
    }

    /**
     * Send a WARN log message
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged into LogCat.
     * @param tr  An exception to log
     */
    public static int w(String tag, String msg, Throwable tr) {
        return android.util.Log.w("ChargePoint", tag + ":" + msg, tr);
    }

    /**
     * What a Terrible Failure: Report a condition that should never happen.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param tr  An exception to log
     */
    public static int wtf(String tag, Throwable tr) {
        // Unlike the other overloads, the caller's tag becomes the whole message, with no ":"
        // separator.
        return android.util.Log.wtf("ChargePoint", tag, tr);
    }

    /**
     * DEBUG log message under the default tag. Debug logging is disabled; nothing is logged.
     *
     * @param msg The message you would like logged into LogCat.
     */
    public static int d(String msg) {
        // Delegates to d(String, String), so this logs nothing either.
        return d("ChargePoint", msg);
    }

    /**
     * Send a WARN log message
     *
     * @param msg The message you would like logged into LogCat.
     * @param tr  An exception to log
     */
    public static int w(String msg, Throwable tr) {
        // There is no caller tag here, so the message is logged without a prefix.
        return android.util.Log.w("ChargePoint", msg, tr);
    }

    /**
     * What a Terrible Failure: Report a condition that should never happen.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int wtf(String tag, String msg, Throwable tr) {
        return android.util.Log.wtf("ChargePoint", tag + ":" + msg, tr);
    }
}
