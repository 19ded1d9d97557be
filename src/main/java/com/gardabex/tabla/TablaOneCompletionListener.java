/*
 * Releases a drum-tap player once its sound finishes, freeing the player that the click listener
 * created for that tap.
 */
package com.gardabex.tabla;

import android.media.MediaPlayer;

class TablaOneCompletionListener implements MediaPlayer.OnCompletionListener{

    final ButtonClickListener bcl;

    TablaOneCompletionListener(ButtonClickListener bclPara){
        bcl = bclPara;
    }

    @Override
    public void onCompletion(MediaPlayer player){
        player.release();
    }
}
