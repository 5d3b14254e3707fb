/*
 * Records the microphone to an AMR-NB file and reports the current loudness. start and stop share
 * one MediaRecorder, which is non-null only while recording, so a second start is ignored and stop
 * is harmless when idle.
 */
package com.ralvelia.oa.android.util;

import android.media.MediaRecorder;

import java.io.File;

/**
 * 录音(AMR)并读取音量
 */
public class SoundMeter {

    private MediaRecorder mRecorder;

    /**
     * 开始录音，写到 dir + fileName
     */
    public void start(String dir, String fileName) {
        if (mRecorder != null) {
            return;
        }
        new File(dir).mkdirs();
        try {
            mRecorder = new MediaRecorder();
            // MediaRecorder requires this order: source, then output format, then encoder, then
            // output file, then prepare, and only then start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(dir + fileName);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing and nulling on failure lets a later start try again.
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void stop() {
        if (mRecorder != null) {
            try {
                // stop can throw when called too soon after start; the exception is caught so
                // release still runs and frees the microphone.
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 音量，说话时大约在 0 到 12 之间
     */
    public double getAmplitude() {
        if (mRecorder != null) {
            // getMaxAmplitude gives the peak since the last call, from 0 to 32767. Dividing by
            // 2700 caps the value near 12.1; for example, 13500 gives 5.0.
            return mRecorder.getMaxAmplitude() / 2700.0;
        }
        return 0;
    }
}
