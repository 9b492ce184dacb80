package com.samsung.vsf.core.framework;

import com.samsung.android.util.SemLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;

/**
 * Speex encoding thread of the recognition engines. The engine queues 16-bit little-endian PCM
 * buffers in mInBuffer and notifies mLockObject; each buffer is encoded and handed back to the
 * engine. stopEncode lets the thread drain what is queued and end, handing the engine a null
 * buffer as the end of the stream.
 */
public class Encoder implements Runnable {

    private static final String TAG = "Encoder";

    public interface SpeexEncoderResponse {
        void onReceiveSpeexEncodedBuffer(byte[] buffer, int length, int headerSize);

        default void onReceiveSpeexEncodedBufferWithOutHeaderByte(byte[] buffer, int length, int headerSize) {
        }
    }

    public BlockingQueue<byte[]> mInBuffer;
    public Object mLockObject;

    private final SpeexEncoderResponse mResponse;
    private com.sec.vsf.hybrid.audio.Encoder mSpeexEncoder;
    private volatile boolean mStopRequested = false;

    public Encoder(SpeexEncoderResponse response) {
        mResponse = response;
    }

    /**
     * mode 1 is the wide band mode of 16 kHz audio, 0 the narrow band mode of 8 kHz audio; the
     * encoder takes it from the sample rate.
     */
    public void init(int sampleRate, int mode) {
        mSpeexEncoder = new com.sec.vsf.hybrid.audio.Encoder(sampleRate);
    }

    public void startEncode() {
        mStopRequested = false;
        new Thread(this, "SpeexEncoder").start();
    }

    public void stopEncode() {
        mStopRequested = true;
        synchronized (mLockObject) {
            mLockObject.notifyAll();
        }
    }

    @Override
    public void run() {
        while (true) {
            synchronized (mLockObject) {
                while (mInBuffer.isEmpty() && !mStopRequested) {
                    try {
                        mLockObject.wait();
                    } catch (InterruptedException e) {
                        SemLog.d(TAG, "InterruptedException " + e.toString());
                        return;
                    }
                }
            }
            byte[] pcm = mInBuffer.poll();
            if (pcm == null) {
                if (mStopRequested) {
                    break;
                }
                continue;
            }
            short[] samples = new short[pcm.length / 2];
            ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
            byte[] encoded = mSpeexEncoder.encodeJSpeex(samples, mStopRequested && mInBuffer.isEmpty());
            if (encoded != null) {
                mResponse.onReceiveSpeexEncodedBuffer(encoded, encoded.length, 0);
            }
        }
        // a null buffer tells the engine that the stream has ended
        mResponse.onReceiveSpeexEncodedBuffer(null, 0, 0);
        mSpeexEncoder.shutdown();
    }
}
