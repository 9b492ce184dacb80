package com.samsung.vsf.core.clientsdk;

import static org.junit.Assert.assertEquals;

import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The encoder writes the frame that the codec hands back in its first output buffer (index 0),
 * not only the later ones, and encodes a chunk of any length to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class AMREncoderWritesEveryFrameTest {

    @Test
    public void frameFromOutputBufferZeroIsWritten() throws Exception {
        // The 9-byte header, then the two frames drained while the three chunks were fed.
        assertEquals(9 + 2 * 640, encode(new byte[640], new byte[640], new byte[640]));
    }

    @Test
    public void chunkNotAMultipleOf640IsEncodedToItsEnd() throws Exception {
        // The header, then the frames of the first chunk's 640 and 60 bytes, the last one drained
        // while the second chunk is fed.
        assertEquals(9 + 640 + 60, encode(new byte[700], new byte[640]));
    }

    /** Records the chunks through the encoder and returns the length of the file written. */
    private static long encode(byte[]... chunks) throws Exception {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/amr-wb");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.test.amrwb")
                .setIsEncoder(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder
                        .newBuilder().setMediaFormat(format).setIsEncoder(true).build()).build());
        // A codec whose frame is the input chunk itself.
        ShadowMediaCodec.addEncoder("OMX.test.amrwb",
                new ShadowMediaCodec.CodecConfig(640, 640, (in, out) -> out.put(in)));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.amr");

        AMREncoder encoder = new AMREncoder("audio/amr-wb", file.getPath());
        encoder.mInBuffer = new LinkedBlockingQueue<byte[]>();
        for (byte[] chunk : chunks) {
            encoder.mInBuffer.add(chunk);
        }
        encoder.startEncoder();
        encoder.stopEncode();
        encoder.join(5000);
        return file.length();
    }
}
