/*
 * Stand-in for JSpeex's SpeexEncoder (no served package found holds it). It frames audio as Speex does
 * (160, 320 or 640 samples for narrow-, wide- and ultra-wideband) but holds no codec: processing
 * gives no encoded bytes.
 */
package org.xiph.speex;

public class SpeexEncoder {
    private final Encoder mEncoder = new Encoder();
    private int mFrameSize;

    public static class Encoder {
        private boolean mVbr;
        private float mVbrQuality;

        public void setVbr(boolean vbr) {
            mVbr = vbr;
        }

        public void setVbrQuality(float quality) {
            mVbrQuality = quality;
        }
    }

    public boolean init(int mode, int quality, int sampleRate, int channels) {
        mFrameSize = 160 << mode;
        return true;
    }

    public Encoder getEncoder() {
        return mEncoder;
    }

    public int getFrameSize() {
        return mFrameSize;
    }

    public boolean processData(short[] data, int offset, int length) {
        return false;
    }

    public int getProcessedDataByteSize() {
        return 0;
    }

    public int getProcessedData(byte[] data, int offset) {
        return 0;
    }
}
