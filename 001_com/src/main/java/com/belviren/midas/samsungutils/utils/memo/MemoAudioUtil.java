/*
 * Reads raw PCM audio from a fixed file on external storage and encodes it to AMR (audio/3gpp, 8
 * kHz, mono) with a MediaCodec encoder, writing the result to another file beside it.
 * getInputByteArray supplies the bytes and prepareMemoAudioFile runs the whole conversion. That
 * conversion creates the encoder, writes the AMR header, feeds input chunks and drains encoded
 * frames until end-of-stream, then closes the file and releases the encoder. The encoder lives in
 * one static field, so two conversions running at once would share it.
 */
package com.belviren.midas.samsungutils.utils.memo;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class MemoAudioUtil {

	private static final String TAG = "MemoAudioUtil";
	/**
	 * Set by initMediaCodec and set back to null by destroyMediaCodec.
	 */
	private static MediaCodec mediaCodec;
	/**
	 * Written before any encoded frame so the output file starts as an AMR file.
	 */
	private static final String AMR_HEADER = "#!AMR\n";

	/**
	 * Exceptions are printed, not thrown, so the caller continues even if the encoder was not
	 * created or started.
	 */
	private static void initMediaCodec(int inputByteSize) {

		final String MIME_TYPE = "audio/3gpp";
		final int SAMPLE_RATE = 8000;
		final int CHANNEL_COUNT = 1;
		final int BIT_RATE = 12800;
		try {
			mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
			MediaFormat mediaFormat = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, CHANNEL_COUNT);
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
			mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, SAMPLE_RATE);
			mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, CHANNEL_COUNT);
			mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mediaCodec.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nulling the field lets the next initMediaCodec start from a fresh encoder.
	 */
	private static void destroyMediaCodec() {
		mediaCodec.stop();
		mediaCodec.release();
		mediaCodec = null;
	}

	/**
	 * Loads the whole file in one read into an array sized from its length.
	 */
	public static byte[] getInputByteArray() {
		RandomAccessFile audioToMemoPCM = null;
		byte[] inputByteArray = null;
		try {
			audioToMemoPCM = new RandomAccessFile(
					Environment.getExternalStorageDirectory() + "/driving_mode_audio.raw", "r");
			// The length is cast to int, so the file must stay under 2 GB.
			inputByteArray = new byte[(int) audioToMemoPCM.length()];
			audioToMemoPCM.read(inputByteArray);
			return inputByteArray;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (audioToMemoPCM != null)
				try {
					audioToMemoPCM.close();
				} catch (IOException e) {
					Log.e(TAG, "IOExceptioin throw while closing audioToMemoPCM", e);
				}
		}
		return inputByteArray;
	}

	/**
	 * Returns the AMR file, or null on an I/O error; the encoder is released in either case.
	 */
	public static File prepareMemoAudioFile(byte[] inputByteArray) {
		File audioToMemoAMR = new File(Environment.getExternalStorageDirectory(), "driving_mode_audio.amr");
		initMediaCodec(inputByteArray.length + AMR_HEADER.length());
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		int BUFFER_CAPACITY = 48000;
		// Stages input chunks before they are copied into codec buffers; bufferA stages encoded
		// frames on their way to the file.
		byte[] buffer = new byte[BUFFER_CAPACITY];
		byte[] bufferA = new byte[BUFFER_CAPACITY];
		InputStream inputStream = new ByteArrayInputStream(inputByteArray);
		FileOutputStream fileOutputstream = null;
		try {
			fileOutputstream = new FileOutputStream(audioToMemoAMR);
			fileOutputstream.write(AMR_HEADER.getBytes(), 0, AMR_HEADER.length());
			boolean inputDone = false;
			while (true) {
				// Fetched on every pass because the codec may hand out new buffer arrays while it
				// runs.
				ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
				ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
				// Once end-of-stream is queued, no more input is requested; the -1 timeout blocks
				// until a buffer is free.
				int inIndex = inputDone ? -1 : mediaCodec.dequeueInputBuffer(-1L);
				if (inIndex >= 0) {

					ByteBuffer buffers = inputBuffers[inIndex];
					buffers.clear();
					int sampleSize = inputStream.read(buffer, 0, buffers.capacity());
					// Exhausted input is queued as an empty end-of-stream buffer, so empty input
					// leaves only the header in the file.
					if (sampleSize == -1) {
						sampleSize = 0;
					}
					// a short read means this is the last chunk of input
					boolean hasMoreData = sampleSize >= buffers.capacity();
					// Example: a 500-byte tail read into a 4096-byte buffer gives sampleSize 500,
					// so this chunk carries the end-of-stream flag.
					inputDone = !hasMoreData;
					buffers.put(buffer, 0, sampleSize);
					mediaCodec.queueInputBuffer(inIndex, 0, sampleSize, 0, hasMoreData ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				}
				// Also blocks; negative status codes skip the write and the loop asks again.
				int outIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, -1L);
				if (outIndex >= 0) {
					outputBuffers[outIndex].position(bufferInfo.offset);
					outputBuffers[outIndex].get(bufferA, 0, bufferInfo.size);

					fileOutputstream.write(bufferA, 0, bufferInfo.size);

					outputBuffers[outIndex].clear();
					mediaCodec.releaseOutputBuffer(outIndex, false);
					// Only an output buffer flagged end-of-stream ends the loop.
					if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
						break;
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fileOutputstream != null) {
				try {
					fileOutputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			destroyMediaCodec();
		}
		return audioToMemoAMR;
	}
}
