package com.samsung.vsf.core.server;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import com.samsung.vsf.core.framework.RecognitionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * This class encodes the raw audio queued in its input buffer
 * queue to AMR-WB and writes the encoded audio data to
 * a file
 */
public class AMREncoder extends Thread {

    /** The log tag. */
    private static final String TAG = "AMREncoder";

    /** The MIME type string */
    private String mime_type = null;

    /*
     * The name of file to which the encoded data is written.
     * This name is received from the caller
     */
    private String fileName = null;

    /* The media codec object used for encoding*/
    private MediaCodec codec = null;

    /**
     * This flag is written only while holding mLockObject, and run() keeps looping while it is
     * true.
     */
    private boolean mStarted = false;

    private ByteBuffer[] codecInputBuffers = null;
    private ByteBuffer[] codecOutputBuffers = null;

    /*Buffer to write the encoded data */
    private FileOutputStream fStreamOut;
    /*Channel for the Output stream */
    private FileChannel channelOut;

    /**Timeout in micoseconds **/
    private static final long kTimeoutUs = 10000;

    /**QUEUE of input buffers**/
    public BlockingQueue<byte[]> mInBuffer;

    /*Works as lock object between main thread and encoder thread**/
    public final Object mLockObject = new Object();

    /* Constructor
     * @param mime type string
     * @param fileName name of the file to which the encoded sequence is saved
     */
    public AMREncoder(String mime_type, String fileName) {
        // The file is opened, the header is written and the codec is configured at construction
        // time, before startEncoder(). This happens even if the encoder is never started.
        mStarted = false;
        this.mime_type = mime_type;
        this.fileName = fileName;
        prepareFile();
    }

    /*
     * This method opens the output file, writes the AMR-WB header
     * and sets up the codec
     */
    private void prepareFile() {
        // The order matters. writeHeader() needs the open stream, and the header must come before
        // any encoded frame.
        openFile();
        writeHeader();
        AMREncode(mime_type);
    }

    /*
     * Method that opens the file
     */
    private void openFile() {
        try {
            File mFile = new File(fileName);
            // Passing false truncates an existing file instead of appending to it.
            fStreamOut = new FileOutputStream(mFile, false);
            channelOut = fStreamOut.getChannel();
        } catch (FileNotFoundException e) {
            // On failure fStreamOut stays null. writeHeader() and writeDataOut() then skip
            // writing, and closeFile() catches the resulting NullPointerException.
            Log.d(TAG, "FileNotFoundException " + e.toString());
        }
    }

    /*
     * This method writes the header information in to the file
     */
    private void writeHeader() {
        try {
            if (fStreamOut != null) {
                // These nine bytes are written through the stream. Encoded frames are later
                // written through channelOut, which shares the same file position, so the frames
                // follow the header directly.
                fStreamOut.write(0x23);
                fStreamOut.write(0x21);
                fStreamOut.write(0x41);
                fStreamOut.write(0x4D);
                fStreamOut.write(0x52);
                fStreamOut.write(0x2D);
                fStreamOut.write(0x57);
                fStreamOut.write(0x42);
                fStreamOut.write(0xa);
            }
        } catch (IOException e) {
            Log.d(TAG, "IOException " + e.toString());
        }
    }

    /*
     * This method intializes the codecs; the given mime type is
     * ignored and AMR-WB is always used
     */
    private void AMREncode(String mime_type) {
        AMRWBEncode();
    }

    /* This method initializes the amr WB related
     * media codec objects
     */
    private void AMRWBEncode() {
        String mime = "audio/amr-wb";
        LinkedList<MediaFormat> formats = new LinkedList<MediaFormat>();

        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        // 16000 Hz mono is the AMR-WB input rate, and 23850 bit/s is its highest bit-rate mode.
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 16000);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 23850);

        formats.push(format);

        EncoderWithFormats(mime, formats);
    }

    private void EncoderWithFormats(String mime, List<MediaFormat> formats)
    {
        List<String> componentNames = getEncoderNamesForType(mime);

        // Each call replaces codec, so the configured codec that survives comes from the last name
        // iterated. Because names are pushed to the front of the list, that is the first matching
        // encoder in MediaCodecList order. If no encoder matches, codec stays null.
        for (String componentname : componentNames)
            for (MediaFormat format : formats)
                EncoderInitialize(componentname, format);
    }

    /*
     * This method gets the list of available encoders
     * that can encode the given input mime type
     */
    private List<String> getEncoderNamesForType(String mime) {
        LinkedList<String> names = new LinkedList<String>();
        int numCodecs = MediaCodecList.getCodecCount();

        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

            if (!info.isEncoder()) {
                continue;
            }

            String componentName = info.getName();

            // Only encoders whose names start with "OMX." are considered.
            if (!componentName.startsWith("OMX.")) {
                continue;
            }

            String[] supportedTypes = info.getSupportedTypes();
            for (int j = 0; j < supportedTypes.length; ++j) {
                if (supportedTypes[j].equalsIgnoreCase(mime)) {
                    // push() adds to the head, so the list is in reverse MediaCodecList order. The
                    // break adds each codec at most once.
                    names.push(info.getName());
                    break;
                }
            }
        }

        return names;
    }

    /*
     * This method initializes the encoders using the encoder component name
     * and format (sample rate, channel count and bit rate)
     */
    private void EncoderInitialize(String
            componentName, MediaFormat format) {
        try {
            // If creation throws IOException, the assignment never happens and codec keeps its
            // earlier value.
            MediaCodec created = MediaCodec.createByCodecName(componentName);
            if (null != codec) {
                codec.release();
            }
            codec = created;
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (IOException e) {
            Log.d(TAG, "IOException " + e.toString());
        }
    }

    /*
     * This method does the necessary codec initialization necessary
     * before the encoding is started
     */
    public void startEncoder() {
        // mStarted is set before start() so that run() does not exit at once. The codec is started
        // and its buffers fetched before the thread runs, because performEncoding() uses them.
        // mInBuffer must be assigned before this call. Thread.start() throws
        // IllegalThreadStateException if this method is called a second time.
        synchronized (mLockObject) {
            mStarted = true;
            if (null != codec) {
                codec.start();
                codecInputBuffers = codec.getInputBuffers();
                codecOutputBuffers = codec.getOutputBuffers();
            }
            super.setName("AMREncoder");
            Log.d(TAG, "started");
            start();
        }
    }

    /*
     * This method stops encoder; the codec and other resources
     * related to encoder are released once queued audio is encoded
     */
    public void stopEncode(){
        synchronized (mLockObject) {
            mStarted = false;
            if (getState() == Thread.State.NEW) {
                if (null != codec) {
                    codec.release();
                    codec = null;
                }
                closeFile();
            }
            Log.d(TAG, "stopped");
        }
    }

    /*
     * This method releases the opened file
     */
    private void closeFile() {
        try {
            fStreamOut.flush();
            // Closing a FileOutputStream also closes its channel.
            fStreamOut.close();
            channelOut.close();
        } catch (IOException e) {
            Log.d(TAG, "IOException " + e.toString());
        } catch (NullPointerException e) {
            Log.d(TAG, "NullPointerException " + e.toString());
        }
    }

    /* Thread's overaided runnable function
     * (non-Javadoc)@see java.lang.Thread#run()
     */
    public void run() {
        // The loop keeps going after mStarted turns false for as long as the queue still holds
        // data.
        while (mStarted || (null != mInBuffer && mInBuffer.size() > 0)) {
            try {
                if (mInBuffer.size() > 0) {
                    byte[] value = mInBuffer.take();
                    if (value != null) {
                        performEncoding(value, value.length);
                    }
                } else {
                    if (mLockObject != null) {
                        synchronized (mLockObject) {
                            if (mStarted) {
                                // mStarted is re-checked under the lock so a stop does not leave
                                // the thread waiting. The 100 ms bound lets newly queued buffers
                                // be noticed without a notify.
                                mLockObject.wait(100);
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                Log.d(TAG, "InterruptedException " + e.toString());
            }
        }
        synchronized (mLockObject) {
            if (null != codec) {
                codec.release();
                codec = null;
            }
            closeFile();
        }
        // This runs once, after the loop ends, with the name of the file that was written.
        RecognitionManager.getInstance().notifyClientSDKManagerAudioRecorded(fileName);

        fileName = null;
    }

    /*
     * This method takes input buffer size and buffer containing
     * actual audio data and calls respective method according
     * to required number of outputs produced
     */
    private void performEncoding(byte[] tempBuffer, int length) {
        if (null == codec) {
            return;
        }
        int bufferCount = 0;
        while (bufferCount < length) {
            // kTimeoutUs is 10000 µs, which is 10 ms. With the output dequeue below, one pass can
            // block for up to about 20 ms.
            int index = codec.dequeueInputBuffer(kTimeoutUs);
            if (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
                // 640 bytes of 16-bit mono PCM is 320 samples, which is 20 ms at 16000 Hz. On
                // INFO_TRY_AGAIN_LATER nothing is queued and the pass only drains output.
                int available = queueInputBuffer(tempBuffer, bufferCount, Math.min(640, length - bufferCount), codec, codecInputBuffers, index);
                bufferCount += available;
            }
            // Try to encode it
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outIndex = codec.dequeueOutputBuffer(info, kTimeoutUs);
            if (outIndex >= 0) {
                dequeueOutputBuffer(codec, codecOutputBuffers, outIndex, info);

                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            } else {
                switch (outIndex) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        // Output indices refer to the new array after this change, so the cached
                        // array must be replaced.
                        codecOutputBuffers = codec.getOutputBuffers();
                        break;

                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        // The format change is ignored because only raw encoded frames are written
                        // to the file.
                        break;
                }
            }
        }
    }

    /**
     * Copies a chunk of the raw input data into the codec input buffer
     * and queues that buffer for encoding
     *
     * @return the number of bytes queued to the codec
     */
    private int queueInputBuffer(byte[] inbuffer, int buffer_start_offset,
            int samples_per_chunk, MediaCodec codec,
            ByteBuffer[] inputBuffers, int inputBufferId) {
        ByteBuffer inputBuffer = inputBuffers[inputBufferId];
        ((Buffer) inputBuffer).clear();
        // After clear(), the limit equals the buffer capacity.
        int max_sample_size = Math.min(inputBuffer.limit(), samples_per_chunk);

        inputBuffer.order(ByteOrder.nativeOrder());
        if (null != inbuffer) {
            for (int i = buffer_start_offset; i < buffer_start_offset +
                    max_sample_size; i++) {
                inputBuffer.put(inbuffer[i]);
            }
        }
        codec.queueInputBuffer(inputBufferId, 0, max_sample_size, 0, 0);
        return max_sample_size;
    }

    /**
     * Writes the encoded data of the given codec output buffer
     * to the opened file and releases the buffer back to the codec
     *
     * @param codec
     * @param outputBuffers
     * @param outputBufferId
     * @param info
     */
    private void dequeueOutputBuffer(MediaCodec codec,
            ByteBuffer[] outputBuffers, int outputBufferId,
            MediaCodec.BufferInfo info) {
        if (outputBufferId >= 0) {
            ByteBuffer outputBuffer = outputBuffers[outputBufferId];
            int data_length = info.size;

            int outbuffer_start_offset = outputBuffer.position();

            writeDataOut(outputBuffer, outbuffer_start_offset,
                    data_length);
            // The buffer is released only after its bytes have been copied out, because the codec
            // may reuse it once released.
            codec.releaseOutputBuffer(outputBufferId, false);
        }
    }

    /**
     * Copies the encoded bytes of the source buffer,
     * flips the copy so it is read from its beginning
     * and writes it in to the opened file
     *
     * @param aSource - The input buffer
     *
     */
    private void writeDataOut(ByteBuffer aSource, int start_offset,
            int length) {
        byte[] single = new byte[length];
        int counter = 0;
        for (int i = start_offset; i < start_offset + length; i++) {
            // Absolute get(i) leaves the source buffer's position unchanged.
            single[counter++] = aSource.get(i);
        }
        ByteBuffer byteBuffer1 = ByteBuffer.allocate(length);
        byteBuffer1.order(ByteOrder.nativeOrder());
        for (int i = 0; i < length; i++) {
            byteBuffer1.put(single[i]);
        }
        if (null != fStreamOut) {
            try {
                ((Buffer) byteBuffer1).flip();
                channelOut.write(byteBuffer1);
                fStreamOut.flush();
                ((Buffer) byteBuffer1).clear();
            } catch (IOException e) {
                Log.d(TAG, "IOException " + e.toString());
            }
        }
    }
}
