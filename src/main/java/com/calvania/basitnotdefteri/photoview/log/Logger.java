/*
 * Logging contract with five method names. Each takes a tag and a message, has an overload that
 * also takes a Throwable, and returns an int.
 */
package com.calvania.basitnotdefteri.photoview.log;

public interface Logger {
    int d(String tag, String msg);
    int d(String tag, String msg, Throwable tr);
    int e(String tag, String msg);
    int e(String tag, String msg, Throwable tr);
    int i(String tag, String msg);
    int i(String tag, String msg, Throwable tr);
    int v(String tag, String msg);
    int v(String tag, String msg, Throwable tr);
    int w(String tag, String msg);
    int w(String tag, String msg, Throwable tr);
}
