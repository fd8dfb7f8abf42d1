/*
 * Logging facade whose methods all do nothing: every logging call discards its input,
 * initialisation, deletion and level changes have no effect, and the getters return null, an empty
 * list or an empty string.
 */
package com.cp.log;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CPHyperLog {

    public static void initialize() {

    }

    public static void deleteLogs() {

    }

    public static void setLogLevel(int hyperLogLevel) {

    }

    public static File getDeviceLogsInFile(Context context, String dirName) {
        // Always null, so callers must handle a missing file.
        return null;
    }

    public static List<String> getDeviceLogsAsStringList(boolean b) {
        // A new empty list on each call.
        return new ArrayList<>();
    }

    public static String getCurrentTimeInStr() {
        return "";
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void i(String tag, String msg, Throwable t) {
    }

    public static void w(String tag, String msg, Throwable t) {
    }

    public static void d(String tag, String msg, Throwable t) {
    }

    public static void e(String tag, String msg, Throwable t) {
    }

}
