package com.gardabex.tabla;

import android.media.MediaPlayer;

class Side6CompletionListener implements MediaPlayer.OnCompletionListener{

    final ButtonClickListener bcl;

    Side6CompletionListener(ButtonClickListener bclPara){
        bcl = bclPara;
    }

    /**
     * Each tap creates its own player, and this frees that player's native resources.
     */
    @Override
    public void onCompletion(MediaPlayer player){
        player.release(); // called when the player finished playback by itself
    }
}
