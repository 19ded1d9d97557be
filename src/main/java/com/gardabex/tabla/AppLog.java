/*
 * Logs a message at info priority under one fixed tag.
 */
package com.gardabex.tabla;

import android.util.Log;

public class AppLog {

    public static int log(String msg) {
        return Log.i("AudioRecorder", msg);
    }
}
