/*
 * Encodes raw audio byte arrays into an AMR-WB file on its own thread. The constructor already
 * opens and truncates the file, writes the header and configures the codec, so construction alone
 * creates the file. The caller assigns mInBuffer, calls startEncoder once and then queues byte
 * arrays; run takes each array, performEncoding feeds it to the codec in chunks and writeDataOut
 * appends every encoded frame to the file. stopEncode clears mStarted under mLockObject, after
 * which run drains the queue, releases the codec and closes the file.
 */
package com.samsung.voicecontroller;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.samsung.voicecontroller.logging.VILog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class AMREncoder extends Thread {
    private static final String TAG = "AMREncoder";
    /**
     * Dequeue timeout in microseconds, so each input or output poll in performEncoding waits at
     * most 10 ms.
     */
    private static final long kTimeoutUs = 10000;
    /**
     * Public and never created here: the caller must assign it before startEncoder, since run
     * reads its size on every pass.
     */
    public BlockingQueue<byte[]> mInBuffer;
    public Object mLockObject;
    private FileOutputStream fStreamOut;
    private FileChannel channelOut;
    private boolean mStarted;
    private String mime_type;
    private String fileName;
    private MediaCodec codec;
    private ByteBuffer[] codecInputBuffers;
    private ByteBuffer[] codecOutputBuffers;

    public AMREncoder(String mime_type, String file) {
        this.mStarted = false;
        this.mLockObject = new Object();
        this.mime_type = null;
        this.fileName = null;
        this.codec = null;
        this.codecInputBuffers = null;
        this.codecOutputBuffers = null;

        mStarted = false;
        this.mime_type = mime_type;
        fileName = file;

        prepareFile();
    }

    private void prepareFile() {
        openFile();
        writeHeader();
        AMREncode(mime_type);
    }

    private void openFile() {
        try {
            // Opening with append false truncates any old file; if the open fails, stream and
            // channel stay null and later writes are skipped.
            fStreamOut = new FileOutputStream(new File(fileName), false);
            channelOut = fStreamOut.getChannel();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void writeHeader() {
        try {
            if (fStreamOut != null) {
                // These nine bytes are the AMR-WB storage-format magic line, which must precede
                // the first frame. Frames later go through channelOut, which shares this stream's
                // file position, so they land after it.
                fStreamOut.write('#');
                fStreamOut.write('!');
                fStreamOut.write('A');
                fStreamOut.write('M');
                fStreamOut.write('R');
                fStreamOut.write('-');
                fStreamOut.write('W');
                fStreamOut.write('B');
                fStreamOut.write('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void AMREncode(String mime_type) {
        AMRWBEncode();
        return;
    }

    private void AMRWBEncode() {
        LinkedList<MediaFormat> formats = new LinkedList<MediaFormat>();
        final MediaFormat fmt = new MediaFormat();

        fmt.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AMR_WB);
        fmt.setInteger(MediaFormat.KEY_SAMPLE_RATE, 16000);
        fmt.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        fmt.setInteger(MediaFormat.KEY_BIT_RATE, 23850);

        formats.push(fmt);
        EncoderWithFormats(MediaFormat.MIMETYPE_AUDIO_AMR_WB, formats);

        return;
    }

    private void EncoderWithFormats(String mime, List<MediaFormat> formats) {
        // Every component is configured with every format, and EncoderInitialize releases the
        // previous codec, so only the last pair survives. Because names were pushed to the front,
        // that is the first matching encoder in MediaCodecList order: encoders A then B give [B,
        // A], so A remains. No match leaves codec null, and input is then dropped.
        List<String> componentNames = getEncoderNamesForType(mime);
        //for each component
        Iterator<String> componentNameIterator = componentNames.iterator();
        String componentName = null;
        while (componentNameIterator.hasNext()) {
            componentName = componentNameIterator.next();
            // for each format
            Iterator<MediaFormat> formatIterator = formats.iterator();
            MediaFormat format = null;
            while (formatIterator.hasNext()) {
                format = formatIterator.next();
                EncoderInitialize(componentName, format);
            }
        }
        return;
    }

    private List<String> getEncoderNamesForType(String mime) {
        LinkedList<String> names = new LinkedList<String>();
        int n = MediaCodecList.getCodecCount();
        for (int i = 0; i < n; ++i) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

            if (!info.isEncoder()) {
                continue;
            }
            // only OMX components are considered
            if (!info.getName().startsWith("OMX.")) {
                continue;
            }
            String[] supportedTypes = info.getSupportedTypes();
            for (int j = 0; j < supportedTypes.length; ++j) {
                if (supportedTypes[j].equalsIgnoreCase(mime)) {
                    names.push(info.getName());
                    break;
                }
            }
        }
        return names;
    }

    private void EncoderInitialize(String componentName, MediaFormat format) {
        try {
            // Created before the old codec is released, so an IOException here keeps the
            // previously configured codec.
            MediaCodec created = MediaCodec.createByCodecName(componentName);
            if (codec != null) {
                codec.release();
            }
            codec = created;
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return;
    }

    public void startEncoder() {
        // The buffer arrays are fetched only after codec.start, since MediaCodec hands them out
        // only once started. Thread.start allows one call per instance, so calling this twice
        // throws IllegalThreadStateException.
        synchronized (mLockObject) {
            this.mStarted = true;
            if (codec != null) {
                codec.start();
                codecInputBuffers = codec.getInputBuffers();
                codecOutputBuffers = codec.getOutputBuffers();
            }
            this.setName(TAG);
            VILog.debug(TAG, "started");
            this.start();
        }
    }

    public void stopEncode() {
        synchronized (mLockObject) {
            this.mStarted = false;
            // A never-started thread will not run its cleanup, so the codec and file are closed
            // here. Otherwise run sees mStarted false, encodes what is still queued and cleans up
            // itself.
            if (getState() == Thread.State.NEW) {
                if (codec != null) {
                    codec.release();
                    codec = null;
                }
                closeFile();
            }
            VILog.debug(TAG, "stopped");
        }
    }

    private void closeFile() {
        try {
            fStreamOut.flush();
            fStreamOut.close();
            channelOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void run() {
        // Continues after a stop while the queue still holds arrays, so data queued before
        // stopEncode is still encoded and written.
        while (mStarted || (null != mInBuffer && mInBuffer.size() > 0)) {
            try {
                if (mInBuffer.size() > 0) {
                    byte[] buffer = mInBuffer.take();
                    if (buffer != null)
                        performEncoding(buffer, buffer.length);
                } else if (mLockObject != null) {
                    synchronized (mLockObject) {
                        if (mLockObject != null && mStarted == true) {
                            // Nothing in this class calls notify, so this 100 ms timeout is what
                            // lets an idle loop notice new data or a stop.
                            mLockObject.wait(100);
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        synchronized (mLockObject) {
            if (codec != null) {
                codec.release();
                codec = null;
            }
            closeFile();
        }

        fileName = null;
    }

    private void performEncoding(byte[] buffer, int size) {
        if (codec == null) {
            return;
        }
        int loopIndex = 0;
        int inputBufIndex;
        int readBytes;

        // Each pass queues at most one chunk of up to 640 bytes and drains at most one output
        // buffer. With size 1500 and large enough input slots, it queues 640, 640, then 220, and a
        // pass with no free slot only polls output. Frames still in the codec when the loop ends
        // are collected on a later call.
        while (loopIndex < size) {
            inputBufIndex = codec.dequeueInputBuffer(kTimeoutUs);
            if (inputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                readBytes = queueInputBuffer(buffer, loopIndex, Math.min(640, size - loopIndex), codec, codecInputBuffers, inputBufIndex);
                loopIndex += readBytes;
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            inputBufIndex = codec.dequeueOutputBuffer(info, kTimeoutUs);

            if (inputBufIndex >= 0) {
                dequeueOutputBuffer(codec, codecOutputBuffers, inputBufIndex, info);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            } else if (inputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                codecOutputBuffers = codec.getOutputBuffers();
            }
        }
    }

    /**
     * Copies up to length bytes from offset into the codec input slot, then queues them with a
     * timestamp of 0. It returns their count, and the caller adds it to its read offset.
     */
    private int queueInputBuffer(byte[] inbuffer, int offset, int length, MediaCodec codec, ByteBuffer[] codecInputBuffers, int index) {
        ByteBuffer buf = codecInputBuffers[index];
        buf.clear();
        // After clear the limit equals capacity, so a slot smaller than length just means the
        // caller needs more passes.
        int bufsiz = Math.min(buf.limit(), length);
        buf.order(ByteOrder.nativeOrder());
        if (inbuffer != null) {
            for (int i = offset; i < (offset + bufsiz); i++)
                buf.put(inbuffer[i]);
        }
        int flags = 0;
        codec.queueInputBuffer(index, 0, bufsiz, 0, flags);
        return bufsiz;
    }

    private void dequeueOutputBuffer(MediaCodec codec, ByteBuffer[] codecOutputBuffers, int index, MediaCodec.BufferInfo info) {
        if (index >= 0) {
            ByteBuffer outbuf = codecOutputBuffers[index];
            // Bytes are copied from the buffer's position for info.size bytes before
            // releaseOutputBuffer hands the slot back to the codec, which may then overwrite it.
            int pos = outbuf.position();
            writeDataOut(outbuf, pos, info.size);
            codec.releaseOutputBuffer(index, false /* render */);
        }
    }

    private void writeDataOut(ByteBuffer in, int offset, int length) {
        byte[] outData = new byte[length];

        int cnt = 0;
        for (int i = offset; i < (offset + length); i++)
            outData[cnt++] = in.get(i);

        ByteBuffer bytBuff = ByteBuffer.allocate(length);
        bytBuff.order(ByteOrder.nativeOrder());
        for (int j = 0; j < length; j++)
            bytBuff.put(outData[j]);

        if (fStreamOut != null) {
            try {
                // flip sets limit to length and position to 0, so the channel writes exactly this
                // frame, which is then flushed straight away.
                bytBuff.flip();
                channelOut.write(bytBuff);
                fStreamOut.flush();
                bytBuff.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return;
    }
}
