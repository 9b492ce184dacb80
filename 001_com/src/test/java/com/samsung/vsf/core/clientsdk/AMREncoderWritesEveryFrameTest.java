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
 * not only the later ones.
 */
@RunWith(RobolectricTestRunner.class)
public class AMREncoderWritesEveryFrameTest {

    @Test
    public void frameFromOutputBufferZeroIsWritten() throws Exception {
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
        for (int i = 0; i < 3; i++) {
            encoder.mInBuffer.add(new byte[640]);
        }
        encoder.startEncoder();
        encoder.stopEncode();
        encoder.join(5000);

        // The 9-byte header, then the two frames drained while the three chunks were fed.
        assertEquals(9 + 2 * 640, file.length());
    }

    @Test
    public void chunkNotAMultipleOf640IsEncodedToItsEnd() throws Exception {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/amr-wb");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.test.amrwb")
                .setIsEncoder(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder
                        .newBuilder().setMediaFormat(format).setIsEncoder(true).build()).build());
        ShadowMediaCodec.addEncoder("OMX.test.amrwb",
                new ShadowMediaCodec.CodecConfig(640, 640, (in, out) -> out.put(in)));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.amr");

        AMREncoder encoder = new AMREncoder("audio/amr-wb", file.getPath());
        encoder.mInBuffer = new LinkedBlockingQueue<byte[]>();
        encoder.mInBuffer.add(new byte[700]);
        encoder.mInBuffer.add(new byte[640]);
        encoder.startEncoder();
        encoder.stopEncode();
        encoder.join(5000);

        // The header, then the frames of the first chunk's 640 and 60 bytes, the last one drained
        // while the second chunk is fed.
        assertEquals(9 + 640 + 60, file.length());
    }
}
