package com.samsung.vsf.core.clientsdk;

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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Thread that takes raw audio chunks from mInBuffer, encodes them as AMR-WB with MediaCodec, and
 * appends the output to fileName. The file and codec are set up in the constructor. mInBuffer is
 * never assigned here and must be set by the caller before the thread runs.
 */
public class AMREncoder extends Thread {

    private static final String TAG = "AMREncoder";

    /** whether the encoder is running */
    private boolean mStarted;

    /**
     * Queue of raw audio buffers waiting to be encoded
     */
    public BlockingQueue<byte[]> mInBuffer;

    /** output file stream */
    private FileOutputStream fileOutputStream;

    /** file channel */
    private FileChannel channelOut;

    /** mime type of file */
    private String mime_type = null;

    /** file name */
    private String fileName = null;

    /** media codec for encoding */
    private MediaCodec codec = null;

    /**
     * Allocated input buffers with bytebuffer
     */
    private ByteBuffer[] codecInputBuffers = null;

    /** allocated output buffers with ByteBuffer fot coded */
    private ByteBuffer[] codecOutputBuffers = null;

    /** codec dequeue timeout in microseconds */
    private static final long kTimeoutUs = 10000;

    /**
     * Guards mStarted together with codec start and release. run() waits on it for up to 100 ms
     * while the queue is empty.
     */
    public final Object mLockObject = new Object();

    /**
     * AMREncoder Constructor
     * 
     * @param type
     *            --> AMR/AMR-NB/AMR-WB File type
     * @param file
     *            --> AMR fileName
     */
    public AMREncoder(String type, String file) {
        mStarted = false;
        mime_type = type;
        fileName = file;
        // Failures are only logged, which can leave fileOutputStream, channelOut or codec null.
        // Later steps check for null or catch the exception.
        prepareFile();
    }

    /**
     * Prepares file and encodes
     */
    private void prepareFile() {
        // The header must be written before any encoded frame reaches the file.
        openFile();
        writeHeader();
        AMREncode(mime_type);
    }

    /**
     * Opens a File to write encoded data
     */
    private void openFile() {
        try {
            // Opened with append false, so an existing file is truncated.
            fileOutputStream = new FileOutputStream(new File(fileName), false);
            channelOut = fileOutputStream.getChannel();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "FileNotFoundException " + e.toString());
        }
    }

    /**
     * Writes AMR header for an file
     * 
     * @number # 35,33,65,77,82,45,87,66,10 in Decimal.
     */
    private void writeHeader() {

        // Writes nothing when the file failed to open.
        try {
            if (fileOutputStream != null) {
                fileOutputStream.write(0x23);
                fileOutputStream.write(0x21);
                fileOutputStream.write(0x41);
                fileOutputStream.write(0x4D);
                fileOutputStream.write(0x52);
                fileOutputStream.write(0x2D);
                fileOutputStream.write(0x57);
                fileOutputStream.write(0x42);
                fileOutputStream.write(0x0A);
            }
        } catch (IOException e) {
            Log.d(TAG, "IOException " + e.toString());
        }
    }

    /**
     * Configures the encoder; AMR wide band is always used
     */
    private void AMREncode(String mimetype) {
        // The mimetype argument is ignored.
        AMRWBEncode();
    }

    /**
     * configures the encoder for AMR Wide Band
     */
    private void AMRWBEncode() {
        String mimetype = "audio/amr-wb";
        LinkedList<MediaFormat> formats = null;

        formats = new LinkedList<MediaFormat>();
        MediaFormat formatWb = new MediaFormat();
        formatWb.setString(MediaFormat.KEY_MIME, mimetype);
        // Configures 16 kHz mono at 23850 bit/s.
        formatWb.setInteger(MediaFormat.KEY_SAMPLE_RATE, 16000);
        formatWb.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        formatWb.setInteger(MediaFormat.KEY_BIT_RATE, 23850);

        formats.push(formatWb);

        EncoderWithFormats(mimetype, formats);
    }

    /**
     * Selects an encoder from the available list of encoders to encode AMR data.
     * 
     * @param mime
     *            for encoding
     * 
     * @param formats
     *            output format for encoding so as to initialize encode mode
     */
    private void EncoderWithFormats(String mime, List<MediaFormat> formats) {
        List<String> encoders = getEncoderNamesForType(mime);
        // Each matching encoder is created and configured in turn, and codec keeps only the last
        // one. Because the names were pushed to the head, that is the first match in
        // MediaCodecList order. With no match, codec stays null.
        for (String encoder : encoders) {
            for (MediaFormat fmt : formats) {
                EncoderInitialize(encoder, fmt);
            }
        }
    }

    /**
     * Selects the encoders which supports these formats and creates a list for the same.
     * 
     * @param type
     *            mime type for encoding
     * @return list of codecs as per the specified type
     */
    private List<String> getEncoderNamesForType(String type) {
        LinkedList<String> encoders = new LinkedList<String>();
        int numCodecs = MediaCodecList.getCodecCount();

        /**
         * checks for the list of encoders available for the following media type. Iterate over
         * each type and filter out the list of encoders available as strings
         */
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            // only OMX encoders are considered
            if (!codecInfo.isEncoder() || !codecInfo.getName().startsWith("OMX.")) {
                continue;
            }
            String types[] = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(type)) {
                    // creating list of all available encoders
                    encoders.push(codecInfo.getName());
                    break;
                }
            }
        }
        return encoders;
    }

    /**
     * this function will initialize and configure the encoder
     */
    private void EncoderInitialize(String encoderName, MediaFormat mFormat) {
        /** Initializes and configures encoder before queueing data */
        try {
            MediaCodec created = MediaCodec.createByCodecName(encoderName);
            if (codec != null) {
                codec.release();
            }
            codec = created;
            codec.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (IOException e) {
            Log.d(TAG, "IOException " + e.toString());
        }
    }

    public void startEncoder() {
        synchronized (mLockObject)
        {
            // Set before start() so run() does not exit before the first chunk arrives.
            mStarted = true;
            if (codec != null) {
                codec.start();
                codecInputBuffers = codec.getInputBuffers();
                codecOutputBuffers = codec.getOutputBuffers();
            }
            this.setName("AMREncoder");
            Log.d(TAG, "started");
            // A Thread can be started only once, so a second startEncoder call throws
            // IllegalThreadStateException.
            start();
        }

    }

    public void stopEncode() {
        synchronized (mLockObject)
        {
            // Clearing the flag lets run() exit once the queue is empty.
            mStarted = false;
            if (getState() == Thread.State.NEW) {
                if (codec != null) {
                    codec.release();
                    codec = null;
                }
                closeFile();
            }
            Log.d(TAG, "stopped");
        }
    }

    /**
     * Closes an file which writes encoded data
     */
    private void closeFile() {
        // Catches NullPointerException for the case where the file never opened.
        try {
            fileOutputStream.flush();
            fileOutputStream.close();
            channelOut.close();
        } catch (IOException e) {
            Log.d(TAG, "IOException " + e.toString());
        } catch (NullPointerException e) {
            Log.d(TAG, "NullPointerException " + e.toString());
        }
    }

    /**
     * Thread to encode
     */
    @Override
    public void run() {
        // Keeps running after stopEncode until every queued chunk has been taken.
        while (mStarted || (mInBuffer != null && mInBuffer.size() > 0)) {
            try {
                int iSize = mInBuffer.size();
                if (iSize > 0) {
                    byte[] data = mInBuffer.take();
                    if (data != null) {
                        performEncoding(data, data.length);
                    }
                } else {
                    if (mLockObject != null) {

                        synchronized (mLockObject)
                        {
                            /** Waiting for input only if no input data present in the buffer */
                            if (mLockObject != null && mStarted) {
                                // A timed wait, so no notify is needed; the loop rechecks the
                                // queue after at most 100 ms.
                                mLockObject.wait(100);
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                Log.d(TAG, "InterruptedException " + e.toString());
            }
        }

        synchronized (mLockObject)
        {
            if (codec != null) {
                codec.release();
                codec = null;
            }
            closeFile();
        }
        // Sent once when the loop ends. fileName is cleared afterwards.
        RecognitionManager.getInstance().notifyClientSDKManagerAudioRecorded(fileName);
        fileName = null;
    }

    /**
     * Feeds the data to the codec in chunks and writes the encoded output
     */
    private void performEncoding(byte[] data, int dataLength) {
        // Each input buffer is filled with up to 640 bytes from data, and the offset advances by
        // the bytes that queueInputBuffer queued.
        if (codec == null) {
            return;
        }
        int dataOffset = 0;
        while (dataOffset < dataLength) {
            int inputIndex = codec.dequeueInputBuffer(kTimeoutUs);
            // If no input buffer frees up within 10 ms, the offset is left unchanged, but output
            // is still drained so the codec can release buffers.
            if (inputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                dataOffset += queueInputBuffer(data, dataOffset,
                        Math.min(640, dataLength - dataOffset), codec, codecInputBuffers, inputIndex);
            }
            // write the encoded buffer to output stream
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int status = codec.dequeueOutputBuffer(info, kTimeoutUs);
            int outputBufIndex;
            if (status < 0) {
                // Refreshes the cached array after a buffers-changed status so later indexes refer
                // to current buffers.
                if (status == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codecOutputBuffers = codec.getOutputBuffers();
                }
                continue;
            } else {
                outputBufIndex = status;
            }
            dequeueOutputBuffer(codec, codecOutputBuffers, outputBufIndex, info);

            // End of stream stops feeding, even if part of data remains.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                break;
            }
        }

    }

    /**
     * This function queues the bytes of audio data into a bytebuffer
     */
    private int queueInputBuffer(byte[] data, int inPutStartOffset, int inPutBufferSize, MediaCodec codec,
            ByteBuffer[] codecInputBuffers, int inputIndex) {
        ByteBuffer buffer = codecInputBuffers[inputIndex];
        // clear() resets position to 0 and limit to capacity; at most the chunk size is queued.
        buffer.clear();

        int bufferSize = Math.min(buffer.limit(), inPutBufferSize);
        buffer.order(ByteOrder.nativeOrder());

        if (data != null) {
            for (int incrementOffset = inPutStartOffset; incrementOffset < inPutStartOffset
                    + bufferSize; incrementOffset++) {
                buffer.put(data[incrementOffset]);
            }
        }

        // Queues the copied bytes with presentation time 0 and no flags.
        codec.queueInputBuffer(inputIndex, 0, bufferSize, 0, 0);
        return bufferSize;

    }

    /**
     * Writes the encoded data of an output buffer and releases it
     * 
     * @param codec
     * @param codecOutputBuffers
     * @param outputBufIndex
     * @param info
     */
    private void dequeueOutputBuffer(MediaCodec codec, ByteBuffer[] codecOutputBuffers, int outputBufIndex,
            MediaCodec.BufferInfo info) {

        if (outputBufIndex >= 0) {
            ByteBuffer buf = codecOutputBuffers[outputBufIndex];
            // Writes info.size bytes starting at the buffer's current position.
            writeDataOut(buf, buf.position(), info.size);
            codec.releaseOutputBuffer(outputBufIndex, false);
        }
    }

    /**
     * This function will writes the encoded data to destination file
     * 
     * @param byteBufferOut
     *            source buffer
     * @param dataStartOffset
     *            start position
     * @param dataLength
     *            size of data
     */
    private void writeDataOut(ByteBuffer byteBufferOut, int dataStartOffset, int dataLength) {

        /*
         * copy the encoded data into a single bytebuffer and write it to the output file.
         */

        byte[] byteData = new byte[dataLength];
        int ii = 0;
        // Absolute get does not move the buffer's position.
        for (int incrementOffset = dataStartOffset; incrementOffset < dataStartOffset + dataLength; incrementOffset++) {
            byteData[ii] = byteBufferOut.get(incrementOffset);
            ii++;
        }

        int byteBufferSize = dataLength;

        /** Allocating buffer with size of received data . */

        ByteBuffer byt = ByteBuffer.allocate(byteBufferSize);

        byt.order(ByteOrder.nativeOrder());

        for (ii = 0; ii < dataLength; ii++) {
            byt.put(byteData[ii]);
        }

        // Skips the write when the file never opened.
        if (fileOutputStream != null) {
            try {
                // flip sets the limit to dataLength and the position to 0, so exactly the received
                // bytes are written.
                byt.flip();
                channelOut.write(byt);
                fileOutputStream.flush();
                byt.clear();
            } catch (IOException e) {
                Log.d(TAG, "IOException " + e.toString());
            }
        }
    }

}
