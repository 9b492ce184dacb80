/*
 * Stand-in for JSpeex's OggSpeexWriter (no served package found holds it): writes the header comment and
 * the packets to the file as they come, without Ogg pages.
 */
package org.xiph.speex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class OggSpeexWriter {
    private OutputStream mOut;

    public OggSpeexWriter(int mode, int sampleRate, int channels, int nframes, boolean vbr) {
    }

    public void open(File file) throws IOException {
        mOut = new FileOutputStream(file);
    }

    public void writeHeader(String comment) throws IOException {
        mOut.write(comment.getBytes(StandardCharsets.UTF_8));
    }

    public void writePacket(byte[] data, int offset, int length) throws IOException {
        mOut.write(data, offset, length);
    }

    public void close() throws IOException {
        mOut.close();
    }
}
