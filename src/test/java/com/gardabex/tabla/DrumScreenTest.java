/*
 * Drives MainActivity under Robolectric by clicking its views, then checks what the activity
 * leaves behind: pad animations, MediaPlayer sources and states, MediaRecorder settings, button
 * backgrounds and enabled flags, toasts, the rating dialog and log lines. Before each test,
 * startDrumScreen makes every decoded sound last 200 ms and collects each MediaPlayer into players
 * in creation order. Time moves only when play advances the main looper, and that is what lets a
 * completion callback end a player. Two recorder shadows, switched on per test through @Config,
 * make start or stop throw so the activity's failure paths can be checked.
 */
package com.gardabex.tabla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The drum screen's pads, recorder, playback, music and back. */
@RunWith(RobolectricTestRunner.class)
public class DrumScreenTest {

    /**
     * Filled by the create listener in creation order, so index 0 is the first sound or playback
     * started in a test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    /** A device with no microphone to be had: start fails as the framework reports it. */
    @Implements(MediaRecorder.class)
    public static class RecorderWithoutMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            throw new RuntimeException("start failed.");
        }
    }

    /** A recording stopped before any audio came in: stop fails as the framework reports it. */
    @Implements(MediaRecorder.class)
    public static class RecorderWithNoAudioYet extends ShadowMediaRecorder {
        /**
         * Here start succeeds, so the second tap on record reaches a stop that throws after a real
         * start.
         */
        @Implementation
        @Override
        protected void stop() {
            throw new RuntimeException("stop failed.");
        }
    }

    /**
     * Both hooks are installed before setup(), so any player the activity creates, even while it
     * is starting, is recorded and gets the 200 ms length.
     */
    @Before
    public void startDrumScreen() {
        // The device's decoder: every sound lasts 200 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // setup() runs create, start, resume and makes the window visible, so the views can be
        // found and clicked straight away.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
    }

    /**
     * performClick runs the view's listener at once on the test thread, so assertions can follow
     * directly; work the listener posts for later still waits for play.
     */
    private void tap(int id) {
        main.findViewById(id).performClick();
    }

    /**
     * Runs main-looper tasks due within the given span; with every sound at 200 ms, play(200) is
     * just enough for a started player to complete.
     */
    private void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Compares the drawable resource the background was inflated from, not drawable objects.
     */
    private int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachPadShakesAndPlaysItsOwnSoundThenReleasesItsPlayer() {
        // Tapping in this order makes players.get(0) the tabla1 sound and players.get(1) the side3
        // sound; side2 is never tapped, so its missing animation shows each pad animates on its
        // own.
        tap(R.id.tabla1);
        tap(R.id.side3);

        assertNotNull(main.tabla1View.getAnimation());
        assertNotNull(main.side3View.getAnimation());
        assertNull(main.side2View.getAnimation());
        assertEquals(R.raw.snd4, shadowOf(players.get(0)).getSourceResId());
        assertEquals(R.raw.snd12, shadowOf(players.get(1)).getSourceResId());
        assertEquals(State.STARTED, shadowOf(players.get(1)).getState());
        // After 200 ms both players reach END, which the shadow only enters after release(), so
        // the completion handler releases them and does not merely stop them.
        play(200);
        assertEquals(State.END, shadowOf(players.get(0)).getState());
        assertEquals(State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void recordTogglesTheRecorderAndTheButtons() {
        tap(R.id.btnrecord);
        // The shadow is kept from the first tap so the recorder's state can still be read after
        // the second tap.
        ShadowMediaRecorder recorder = shadowOf(main.recorder);
        assertEquals("Recording...", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "AudioRecorder/record.mp4").getPath(),
                recorder.getOutputPath());
        assertEquals(R.drawable.stoprecord, background(main.recordButton));
        assertFalse(main.playButton.isEnabled());

        // The second tap toggles back: STATE_RELEASED shows the recorder was stopped and released,
        // and play is enabled again.
        tap(R.id.btnrecord);
        assertEquals("Recording Stopped", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(R.drawable.strecord, background(main.recordButton));
        assertTrue(main.playButton.isEnabled());
    }

    @Test
    @Config(shadows = RecorderWithoutMicrophone.class)
    public void aRecorderThatCannotStartIsReleasedAndTheToggleStillWorks() {
        // Start throws, so the recorder must already be released and the field null; the next tap
        // is taken as a stop and must still toast and enable play.
        tap(R.id.btnrecord);
        assertNull(main.recorder);
        tap(R.id.btnrecord);
        assertEquals("Recording Stopped", ShadowToast.getTextOfLatestToast());
        assertTrue(main.playButton.isEnabled());
    }

    @Test
    @Config(shadows = RecorderWithNoAudioYet.class)
    public void aRecordingStoppedBeforeAnyAudioIsStillReleased() {
        tap(R.id.btnrecord);
        ShadowMediaRecorder recorder = shadowOf(main.recorder);
        // Stop throws here, yet the recorder must still be released and the field cleared.
        tap(R.id.btnrecord);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertNull(main.recorder);
        assertTrue(main.playButton.isEnabled());
    }

    @Test
    public void playStopsTheRecordingThenPlaysItWithRecordAndPlayDisabled() {
        tap(R.id.btnrecord);
        ShadowMediaRecorder recorder = shadowOf(main.recorder);
        // Play while recording first stops and releases the recorder, then plays the file it
        // wrote; no pad was tapped, so players.get(0) is that playback.
        tap(R.id.btnplay);

        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(R.drawable.strecord, background(main.recordButton));
        MediaPlayer playback = players.get(0);
        assertEquals(recorder.getOutputPath(), shadowOf(playback).getSourceUri().getPath());
        assertEquals(State.STARTED, shadowOf(playback).getState());
        assertFalse(main.recordButton.isEnabled());
        assertFalse(main.playButton.isEnabled());

        // 200 ms completes playback, and only then are record and play enabled again.
        play(200);
        assertEquals(State.END, shadowOf(playback).getState());
        assertTrue(main.recordButton.isEnabled());
        assertTrue(main.playButton.isEnabled());
    }

    @Test
    public void playWithNoRecordedFileSaysSo() {
        // With no media info for any source, loading the recorded file fails, so the activity
        // toasts instead of playing and leaves record enabled.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        tap(R.id.btnplay);
        assertEquals("NO Recorded File", ShadowToast.getTextOfLatestToast());
        assertTrue(main.recordButton.isEnabled());
    }

    @Test
    public void backgroundMusicLoopsUntilStopped() {
        tap(R.id.btnbgmst);
        // 1000 ms is five times the 200 ms length, so still playing at this point shows the music
        // loops.
        play(1000);
        assertEquals(R.raw.bgm, shadowOf(main.bgmPlayer).getSourceResId());
        assertTrue(main.bgmPlayer.isPlaying());
        assertEquals(View.GONE, main.startBgmButton.getVisibility());
        assertEquals(View.VISIBLE, main.stopBgmButton.getVisibility());

        tap(R.id.btnbgmstp);
        assertEquals(State.END, shadowOf(main.bgmPlayer).getState());
        assertEquals(View.VISIBLE, main.startBgmButton.getVisibility());
        assertEquals(View.GONE, main.stopBgmButton.getVisibility());

        // Restarted, then the activity is torn down: destroying it must release the music player
        // as well.
        tap(R.id.btnbgmst);
        screen.pause().stop().destroy();
        assertEquals(State.END, shadowOf(main.bgmPlayer).getState());
    }

    @Test
    public void backAsksForARatingThenOpensTheStoreOrLeaves() {
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us: Tabla", shadowOf(dialog).getMessage().toString());
        // The negative button opens the store; idle() then dispatches the click message the dialog
        // posts, and the activity stays open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.gardabex.tabla"), store.getData());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The neutral button on a second dialog finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recorderErrorsAndWarningsAreLogged() {
        tap(R.id.btnrecord);
        ShadowMediaRecorder recorder = shadowOf(main.recorder);
        // Calls the listeners the activity set on the recorder with arbitrary codes; each call
        // must log under "AudioRecorder", error first, then warning.
        recorder.getErrorListener().onError(main.recorder, 1, 100);
        recorder.getInfoListener().onInfo(main.recorder, 800, 0);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AudioRecorder");
        assertEquals("Error: 1, 100", logs.get(0).msg);
        assertEquals("Warning: 800, 0", logs.get(1).msg);
    }
}
