/*
 * Measures the microphone level as a sound meter. onResume queues startTask on the shared worker
 * thread, which opens a 16-bit mono AudioRecord at 8000 Hz and starts readTask. readTask reads one
 * buffer, posts the dB value to the main thread for volumeView, and reposts itself 100 ms later.
 * onPause queues stopTask, which clears the recording flag, drops the pending read and releases
 * the recorder. audioRecord, buffer and recording are touched only by these worker tasks, and
 * volumeView is only changed on the main thread.
 */
package com.pelvivel.luck.calendar.app.toolsnew.volume;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.luck.calendar.app.R;

import java.text.DecimalFormat;

import app.config.BackgroundThreads;

/**
 * 分贝仪: reads the microphone on the worker thread every 100 ms and shows the level in dB of the
 * 16-bit samples' RMS (RECORD_AUDIO is granted before the tools tab opens it).
 */
public class VolumeActivity extends AppCompatActivity {
    /**
     * Samples per second, also passed to getMinBufferSize so that the buffer size matches the
     * recorder's format.
     */
    public static final int SAMPLE_RATE = 8000;

    public TextView volumeView;
    public AudioRecord audioRecord;
    public short[] buffer;
    /**
     * Set by startTask and cleared by stopTask; once it is false, readTask returns without reading
     * or rescheduling itself.
     */
    public boolean recording;
    public final DecimalFormat volumeFormat = new DecimalFormat("0.0");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);
        volumeView = new TextView(this);
        volumeView.setTextSize(40);
        // Shows 0.0 until the first reading arrives.
        volumeView.setText(getString(R.string.volume_format, volumeFormat.format(0)));
        FrameLayout frameCont = findViewById(R.id.frame_cont);
        frameCont.addView(volumeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start, reads and stop all run on the one worker thread, so they never overlap.
        BackgroundThreads.postToWorker(startTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        BackgroundThreads.postToWorker(stopTask);
    }

    public final Runnable startTask = new Runnable() {
        @Override
        public void run() {
            // getMinBufferSize gives a size in bytes, and the recorder gets exactly that size.
            int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            // Each 16-bit sample takes two bytes, so a 640-byte size gives a buffer of 320 shorts.
            buffer = new short[size / 2];
            audioRecord.startRecording();
            recording = true;
            // The first read runs right away inside this task; later reads come from readTask's
            // own delayed repost.
            readTask.run();
        }
    };

    public final Runnable readTask = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // count is the number of shorts read; zero or a negative result skips the display
            // update but still reschedules the next read.
            int count = audioRecord.read(buffer, 0, buffer.length);
            if (count > 0) {
                double sum = 0;
                for (int i = 0; i < count; i++) {
                    // A short squared fits in an int (32768 squared is 2^30), and adding it to a
                    // double keeps the running sum from overflowing.
                    sum += buffer[i] * buffer[i];
                }
                // E.g. samples all of ±1000 give an rms of 1000 and 20·log10(1000) = 60 dB, while
                // full scale 32767 gives about 90.3 dB.
                double rms = Math.sqrt(sum / count);
                // Below one unit of amplitude counts as silence, 0 dB.
                final double db = rms > 1 ? 20 * Math.log10(rms) : 0;
                // A TextView may only change on the main thread, so the final db value is captured
                // and posted there.
                BackgroundThreads.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        volumeView.setText(getString(R.string.volume_format, volumeFormat.format(db)));
                    }
                });
            }
            // Reposting this same Runnable is what lets stopTask cancel it with
            // removeCallbacks(readTask).
            BackgroundThreads.postToWorkerDelayed(this, 100);
        }
    };

    public final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            recording = false;
            // Drops the queued read; because every task runs on one thread, no read can be in
            // progress at this point.
            BackgroundThreads.getInstance().workerHandler.removeCallbacks(readTask);
            // Null after an earlier stop, so a repeated stop does nothing.
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        }
    };
}
