package com.gardabex.tabla;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

/**
 * Main screen. Twelve image views share one click listener, which dispatches on view id. The class
 * also holds the recorder and the background-music player those buttons drive.
 */
public class MainActivity extends AppCompatActivity {

    ImageView tabla1View;
    ImageView tabla2View;
    ImageView side1View;
    ImageView side2View;
    ImageView side3View;
    ImageView side4View;
    ImageView side5View;
    ImageView side6View;
    ImageView recordButton;
    ImageView playButton;
    ImageView startBgmButton;
    ImageView stopBgmButton;
    MediaRecorder recorder;
    MediaPlayer bgmPlayer;

    /**
     * These flags are initialized here so that unboxing them in the click listener never meets
     * null.
     */
    Boolean recording = false;
    Boolean playbackActive = false;

    //Recorded file Format
    private int[] outputFormats = {MediaRecorder.OutputFormat.MPEG_4,
            MediaRecorder.OutputFormat.THREE_GPP };
    /**
     * Index into outputFormats used by startRecording; 0 selects MPEG_4.
     */
    private int formatIndex = 0;
    private String[] fileExtensions = {".mp4", ".3gp" };

    //File Location
    final String getRecordingPath() {
        // Creates the AudioRecorder folder under external storage on first use. Every recording
        // writes to this same single file.
        String filepath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filepath, "AudioRecorder");
        if (!file.exists())
            file.mkdirs();
        return (file.getAbsolutePath() + "/record.mp4");
    }

    //Record Started
    final void startRecording() {
        // A new recorder is made for each recording. Its setters must run in this order (source,
        // format, encoder, output file) before prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(outputFormats[formatIndex]);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(getRecordingPath());
        recorder.setOnErrorListener(errorListener);
        recorder.setOnInfoListener(infoListener);

        // On failure the stack trace is printed, and the recorder is released and cleared, so the
        // caller's later stop finds none. The caller still sets recording to true.
        try {
            recorder.prepare();
            recorder.start();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    //Stop Recording
    final void stopRecording() {
        // The null check lets stop be requested when no recorder exists. Stop throws when no audio
        // came in yet; the recorder is released all the same. A released recorder cannot be
        // reused, so the field is cleared.
        if (null != recorder) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    //Error
    private MediaRecorder.OnErrorListener errorListener = new RecorderErrorListener(this);

    private MediaRecorder.OnInfoListener infoListener = new RecorderInfoListener(this);

    //Rating Dialog
    public void showRatingDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Rate Us: Tabla")
                .setCancelable(true)
                .setNegativeButton("Yes", new RateUsListener(this))
                .setNeutralButton("No", new ExitDialogListener(this))
                .show();
    }

    //Back Press
    @Override
    public void onBackPressed() {
        // Back press does not finish directly. The dialog's "No" button finishes the activity.
        showRatingDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the window title.

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Views can only be looked up after setContentView; before it, findViewById returns null.
        setContentView(R.layout.activity_main);

        //All References Start
        tabla1View = findViewById(R.id.tabla1);
        tabla2View = findViewById(R.id.tabla2);
        side1View = findViewById(R.id.side1);
        side2View = findViewById(R.id.side2);
        side3View = findViewById(R.id.side3);
        side4View = findViewById(R.id.side4);
        side5View = findViewById(R.id.side5);
        side6View = findViewById(R.id.side6);
        recordButton = findViewById(R.id.btnrecord);
        playButton = findViewById(R.id.btnplay);
        startBgmButton = findViewById(R.id.btnbgmst);
        stopBgmButton = findViewById(R.id.btnbgmstp);
        //All References End

        //All References to ButtonClickListener Start
        tabla1View.setOnClickListener(clickListener);
        tabla2View.setOnClickListener(clickListener);
        side1View.setOnClickListener(clickListener);
        side2View.setOnClickListener(clickListener);
        side3View.setOnClickListener(clickListener);
        side4View.setOnClickListener(clickListener);
        side5View.setOnClickListener(clickListener);
        side6View.setOnClickListener(clickListener);
        recordButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        startBgmButton.setOnClickListener(clickListener);
        stopBgmButton.setOnClickListener(clickListener);
        //All References to ButtonClickListener End

    }

    @Override
    protected void onDestroy() {
        // The background music would outlive the screen, so its player is released with it.
        if (null != bgmPlayer) bgmPlayer.release();
        super.onDestroy();
    }

    //ButtonClickListener Start
    public View.OnClickListener clickListener = new ButtonClickListener(this);
    //ButtonClickListener End
}
