package com.quavorio.jbltools;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone (mono, 16-bit) on a thread of its own and hands each 20 ms frame to its
 * listener. stop ends the thread and releases the recorder; start after stop starts again.
 */
public class MicrophoneInput implements Runnable {

    private final MicrophoneInputListener mListener;
    private int mSampleRate = 8000;
    private int mAudioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
    private Thread mThread;
    /**
     * This is volatile so that the capture thread sees the false written by stop.
     */
    private volatile boolean mRunning;

    public MicrophoneInput(MicrophoneInputListener listener) {
        mListener = listener;
    }

    /**
     * A new rate takes effect on the next start, because run sizes the frame and the recorder
     * once, when it begins.
     */
    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }

    public void setAudioSource(int audioSource) {
        mAudioSource = audioSource;
    }

    public void start() {
        mRunning = true;
        mThread = new Thread(this, "MicrophoneInput");
        mThread.start();
    }

    /** Returns once the capture thread has released the recorder. */
    public void stop() {
        mRunning = false;
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                // This keeps the interrupt flag set for the caller.
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }

    @Override
    public void run() {
        // A frame is a fiftieth of a second: 160 samples at the default 8000 Hz, or 960 at 48000.
        short[] frame = new short[mSampleRate / 50];
        // The buffer holds at least two frames, even when getMinBufferSize returns a smaller value
        // or a negative error code.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2 * frame.length);
        AudioRecord recorder = new AudioRecord(mAudioSource, mSampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // If the recorder failed to initialize, the thread only releases it and ends.
        if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            recorder.startRecording();
            while (mRunning) {
                // A short or failed read is dropped. The same array is passed every time, so the
                // listener must copy whatever it keeps.
                if (recorder.read(frame, 0, frame.length) == frame.length) {
                    mListener.processAudioFrame(frame);
                }
            }
            recorder.stop();
        }
        recorder.release();
    }
}
