/*
 * Receives the recorder's error callbacks and only writes the two codes to the log, taking no
 * other action.
 */
package com.gardabex.tabla;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    final MainActivity activity;

    RecorderErrorListener(MainActivity activityPara) {
        activity = activityPara;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        AppLog.log("Error: " + what + ", " + extra);
    }
}
