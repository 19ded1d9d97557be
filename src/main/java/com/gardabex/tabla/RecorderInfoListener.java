/*
 * Receives the recorder's info callbacks and writes both codes to the log with a warning label,
 * taking no other action.
 */
package com.gardabex.tabla;

import android.media.MediaRecorder;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {

    final MainActivity activity;

    RecorderInfoListener(MainActivity activityPara) {
        activity = activityPara;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        AppLog.log("Warning: " + what + ", " + extra);
    }
}
