/*
 * Frees the player for one tap of the second drum when its sound finishes, so finished players do
 * not pile up.
 */
package com.gardabex.tabla;

import android.media.MediaPlayer;

class TablaTwoCompletionListener implements MediaPlayer.OnCompletionListener{

    final ButtonClickListener bcl;

    TablaTwoCompletionListener(ButtonClickListener bclPara){
        bcl = bclPara;
    }

    @Override
    public void onCompletion(MediaPlayer player){
        player.release();
    }
}
