/*
 * Thin wrappers over android.util.Log, one per level, plus makeTag, which uses a class's simple
 * name as the tag.
 */
package app.helper;

import android.util.Log;

/**
 * 日志工具，基于 android.util.Log
 */
public class Logger {

    public static String makeTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Only the error level takes a Throwable, whose stack trace Log.e appends to the message.
     */
    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
