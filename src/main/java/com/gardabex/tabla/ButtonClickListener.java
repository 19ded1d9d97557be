/*
 * Handles taps for every view on the main screen by branching on the view id. Each drum view
 * shakes and plays its own sound through a new MediaPlayer, and a per-sound completion listener
 * releases that player when the sound ends. The record and play buttons drive the activity's
 * recorder through its start and stop methods. They keep the shared recording flag, the record
 * button image and the buttons' enabled states in step. The two background music buttons create,
 * loop, stop and release the activity's bgm player, and swap which of the two buttons is visible.
 */
package com.gardabex.tabla;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

class ButtonClickListener implements View.OnClickListener{

    /**
     * Kept so each branch can reach the activity's views, flags and recorder methods; the
     * completion listeners reach the activity back through this listener.
     */
    final MainActivity activity;

    ButtonClickListener(MainActivity activityPara){
        activity = activityPara;
    }

    //To Use Switch-case in button working
    @Override
    public void onClick(View v) {

        // Ids with no matching case pass through the switch and do nothing.
        switch (v.getId()) {

            //Side Tabla-1     //The animation..
            case R.id.side1:
                // Each drum tap loads a fresh shake animation and starts it on the tapped view,
                // replacing any animation still running there.
                Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.shake);
                activity.side1View.startAnimation(animation);

                // A new player per tap lets quick taps overlap instead of cutting each other off;
                // only the completion listener holds the player once this method returns, and it
                // releases it when the sound ends.
                MediaPlayer mp = MediaPlayer.create(activity.getApplicationContext(), R.raw.snd1);
                mp.start();
                mp.setOnCompletionListener(new Side1CompletionListener(this));

                break;

            //Side Tabla-2     //The animation..
            case R.id.side2:
                animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.shake);
                activity.side2View.startAnimation(animation);

                MediaPlayer mp2 = MediaPlayer.create(activity.getApplicationContext(), R.raw.snd2);
                mp2.start();
                mp2.setOnCompletionListener(new Side2CompletionListener(this));

                break;

            //Side Tabla-3     //The animation..
            case R.id.side3:
                animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.shake);
                activity.side3View.startAnimation(animation);

                MediaPlayer mp3 = MediaPlayer.create(activity.getApplicationContext(), R.raw.snd12);
                mp3.start();
                mp3.setOnCompletionListener(new Side3CompletionListener(this));

                break;

            //Side Tabla-4
            case R.id.side4:
                animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.shake);
                activity.side4View.startAnimation(animation);

                MediaPlayer mp4 = MediaPlayer.create(activity.getApplicationContext(), R.raw.snd11);
                mp4.start();
                mp4.setOnCompletionListener(new Side4CompletionListener(this));

                break;

            //Side Tabla-5
            case R.id.side5:
                animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.shake);
                activity.side5View.startAnimation(animation);

                MediaPlayer mp5 = MediaPlayer.create(activity.getApplicationContext(), R.raw.snd8);
                mp5.start();
                mp5.setOnCompletionListener(new Side5CompletionListener(this));

                break;

            //Side Tabla-6
            case R.id.side6:
                animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.shake);
                activity.side6View.startAnimation(animation);

                MediaPlayer mp6 = MediaPlayer.create(activity.getApplicationContext(), R.raw.snd9);
                mp6.start();
                mp6.setOnCompletionListener(new Side6CompletionListener(this));

                break;

            //Tabla -1
            case R.id.tabla1:
                animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.shake);
                activity.tabla1View.startAnimation(animation);

                MediaPlayer mpTablaOne = MediaPlayer.create(activity.getApplicationContext(), R.raw.snd4);
                mpTablaOne.start();
                mpTablaOne.setOnCompletionListener(new TablaOneCompletionListener(this));

                break;

            //Tabla-2
            case R.id.tabla2:
                animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.shake);
                activity.tabla2View.startAnimation(animation);

                MediaPlayer mpTablaTwo = MediaPlayer.create(activity.getApplicationContext(), R.raw.tablal1);
                mpTablaTwo.start();
                mpTablaTwo.setOnCompletionListener(new TablaTwoCompletionListener(this));

                break;

            //Play/Stop Button
            case R.id.btnplay:
                // Pressing play while recording first stops and saves the take, so the playback
                // below opens a finished file.
                if (activity.recording) {
                    //stop recording
                    activity.stopRecording();
                    activity.recording = false;
                    activity.recordButton.setBackgroundResource(R.drawable.strecord);
                }
                //play back the recorded file
                try {
                    // MediaPlayer.create returns null when the file cannot be opened, so start
                    // then throws and the catch shows the no-file message; the buttons stay
                    // enabled in that case because the throw comes before they are disabled.
                    mp = MediaPlayer.create(activity.getApplicationContext(), Uri.parse(activity.getRecordingPath()));
                    mp.start();
                    // Both buttons stay disabled while the take plays, and the playback completion
                    // listener enables them again.
                    activity.recordButton.setEnabled(false);
                    activity.playButton.setEnabled(false);
                    mp.setOnCompletionListener(new PlaybackCompletionListener(this));
                }
                catch(Exception e) {
                    Toast.makeText(activity.getApplicationContext(), "NO Recorded File", Toast.LENGTH_LONG).show();
                }

                break;

            //Record Button
            case R.id.btnrecord:
                // The record button toggles: the first press starts a take and the next press
                // stops it.
                if (!(activity.recording)) {
                    Toast.makeText(activity.getApplicationContext(), "Recording...", Toast.LENGTH_LONG).show();
                    activity.startRecording();
                    activity.recording = true;
                    activity.recordButton.setBackgroundResource(R.drawable.stoprecord);
                    // Play stays disabled for the whole take, so playback cannot open the file
                    // while it is still being written.
                    activity.playButton.setEnabled(false);
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Recording Stopped", Toast.LENGTH_LONG).show();
                    //stop recording
                    activity.stopRecording();
                    activity.recording = false;
                    activity.recordButton.setBackgroundResource(R.drawable.strecord);
                    // Play becomes available again once the take is stopped from this button.
                    activity.playButton.setEnabled(true);
                }

                break;

            //Starting BackGround Music
            case R.id.btnbgmst:
                // Start playing BGM

                activity.bgmPlayer = MediaPlayer.create(activity.getApplicationContext(), R.raw.bgm);
                // Looping is set after start, so the track repeats until the stop button stops and
                // releases it.
                activity.bgmPlayer.start();
                activity.bgmPlayer.setLooping(true);
                // This swap leaves just one of the two background music buttons visible after each
                // press.
                activity.startBgmButton.setVisibility(v.GONE);
                activity.stopBgmButton.setVisibility(v.VISIBLE);

                break;

            //Stopping BackGround Music
            case R.id.btnbgmstp:
                // Stop playing BGM
                if (activity.bgmPlayer.isPlaying()) activity.bgmPlayer.stop();
                // Once released, the player cannot be reused, so the next start press has to
                // create a new one, which its branch does.
                activity.bgmPlayer.release();

                activity.startBgmButton.setVisibility(v.VISIBLE);
                activity.stopBgmButton.setVisibility(v.GONE);

                break;
        }
    }
}
