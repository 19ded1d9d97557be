/*
 * Runs when playback of the recorded take ends on its own: it releases the player and re-enables
 * the record and play buttons that the play branch disabled.
 */
package com.gardabex.tabla;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener{

    final ButtonClickListener bcl;

    PlaybackCompletionListener(ButtonClickListener bclPara){
        bcl = bclPara;
    }

    @Override
    public void onCompletion(MediaPlayer player){
        player.release(); // called when the player finished playback by itself
        bcl.activity.recordButton.setEnabled(true);
        bcl.activity.playButton.setEnabled(true);
    }
}
