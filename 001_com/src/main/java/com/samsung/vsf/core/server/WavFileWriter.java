package com.samsung.vsf.core.server;

import com.samsung.android.util.SemLog;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes recorded PCM as a WAV file: prepareFile writes the RIFF header, appendPayload adds audio
 * and close fills in the sizes.
 */
public class WavFileWriter {
    private static final String TAG = "WavFileWriter";

    private final String mPath;
    private final int mSampleRate;
    private final int mChannels;
    private final int mBitsPerSample;
    private RandomAccessFile mFile;
    private int mPayloadSize = 0;

    public WavFileWriter(String path, int sampleRate, int channels, int bitsPerSample) {
        mPath = path;
        mSampleRate = sampleRate;
        mChannels = channels;
        mBitsPerSample = bitsPerSample;
    }

    public void prepareFile() {
        try {
            mFile = new RandomAccessFile(mPath, "rw");
            mFile.setLength(0);
            mPayloadSize = 0;
            writeHeader();
        } catch (IOException e) {
            SemLog.d(TAG, "IOException " + e.toString());
            closeQuietly();
            mFile = null;
        }
    }

    public void appendPayload(byte[] payload) {
        if (mFile == null || payload == null) {
            return;
        }
        try {
            mFile.write(payload);
            mPayloadSize += payload.length;
        } catch (IOException e) {
            SemLog.d(TAG, "IOException " + e.toString());
        }
    }

    public void close() {
        if (mFile == null) {
            return;
        }
        try {
            mFile.seek(0);
            writeHeader();
            mFile.close();
        } catch (IOException e) {
            SemLog.d(TAG, "IOException " + e.toString());
            closeQuietly();
        }
        mFile = null;
    }

    private void closeQuietly() {
        if (mFile == null) {
            return;
        }
        try {
            mFile.close();
        } catch (IOException e) {
            SemLog.d(TAG, "IOException " + e.toString());
        }
    }

    private void writeHeader() throws IOException {
        int byteRate = mSampleRate * mChannels * mBitsPerSample / 8;
        mFile.writeBytes("RIFF");
        mFile.writeInt(Integer.reverseBytes(36 + mPayloadSize));
        mFile.writeBytes("WAVE");
        mFile.writeBytes("fmt ");
        mFile.writeInt(Integer.reverseBytes(16));
        mFile.writeShort(Short.reverseBytes((short) 1));
        mFile.writeShort(Short.reverseBytes((short) mChannels));
        mFile.writeInt(Integer.reverseBytes(mSampleRate));
        mFile.writeInt(Integer.reverseBytes(byteRate));
        mFile.writeShort(Short.reverseBytes((short) (mChannels * mBitsPerSample / 8)));
        mFile.writeShort(Short.reverseBytes((short) mBitsPerSample));
        mFile.writeBytes("data");
        mFile.writeInt(Integer.reverseBytes(mPayloadSize));
    }
}
