package com.quavorio.jbltools;

/**
 * Receives each frame of 16-bit mono samples that MicrophoneInput reads, on its capture thread.
 */
public interface MicrophoneInputListener {
    /**
     * The array is refilled for the next frame once this returns.
     */
    void processAudioFrame(short[] audioFrame);
}
