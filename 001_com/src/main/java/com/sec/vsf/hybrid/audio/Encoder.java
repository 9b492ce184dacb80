/*
 * Compresses 16-bit sample buffers into Speex packets, either through the SpeexJNI interface or
 * through the Java Speex encoder. Both paths use the frame size the Java encoder reports at
 * construction. They split the input into frames, encode each one and join the packets, each
 * behind a length prefix. When the static dump flag is on, packets are also written to an Ogg file
 * on external storage, one file per utterance.
 */
package com.sec.vsf.hybrid.audio;

import android.os.Environment;

import com.samsung.voiceserviceplatform.voiceserviceframework.SpeexBits;
import com.samsung.voiceserviceplatform.voiceserviceframework.SpeexJNI;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

import org.xiph.speex.OggSpeexWriter;
import org.xiph.speex.SpeexEncoder;

public class Encoder {

	private int mFrameSize;

    private long mEncoderId;

    private SpeexEncoder spx_enc = null;

	private int mCount = 1;

	private OggSpeexWriter mOggWriter;

	private int mSampleRate;

	public Encoder(int samplingRate) {

        mSampleRate = samplingRate;
		initJspeexEncoder(samplingRate);
	}

	public void shutdown() {
        // Native bits and encoder are released only when a SpeexJNI instance exists; the Java
        // encoder is dropped in every case.
        spx_enc = null;
        if (mSpeexEncoder != null) {
            mSpeexEncoder.speex_bits_destroy(bits);
            mSpeexEncoder.speex_encoder_destroy(mEncoderId);
            mSpeexEncoder = null;
        }

		bits = null;

		if (DUMP_SPEEX_OGG) {
			closeOggDump();
		}
	}

	/*
	 * encodeSpeex only works with the Samsung speex implementation
	 * defined in SpeexJNI
	 */
	public byte[] encodeSpeex(short[] input, boolean endOfSpeech) {
		byte[] encodedData = null;
		int frameLength = mFrameSize;
		
		if (input != null) {
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(input.length * 2);
			ShortBuffer shortBuffer = ShortBuffer.wrap(input);
			// The frame count rounds up and the last frame is zero-padded. For example, 800
			// samples in 320-sample frames give three frames, the last holding 160 real samples.
			// Empty input gives an empty array.
			int numberOfFrames = input.length / frameLength;

			// Take care of the last partial buffer
			if ((input.length % frameLength) > 0) {
				numberOfFrames += 1;
			}

			for (int nFrame = 0; nFrame < numberOfFrames; nFrame++) {
				short[] inputFrame = new short[frameLength];
				if (nFrame != numberOfFrames - 1) {
					shortBuffer.get(inputFrame);
				} else {
					shortBuffer.get(inputFrame, 0, shortBuffer.remaining());
				}

				mSpeexEncoder.speex_bits_reset(bits);
				mSpeexEncoder.speex_encode_int(mEncoderId, inputFrame, bits);

				byte[] outputFrame = new byte[frameLength * 2];
				int nbBytes = mSpeexEncoder.speex_bits_write(bits, outputFrame, outputFrame.length);
				byte[] nbShort = new byte[2];
				// Writes the packet length as two big-endian bytes through its hex form. For
				// example, 300 is "12c", giving 0x01 then 0x2c, and 38 gives 0x00 then 0x26.
				String hexLength = Integer.toHexString(nbBytes);
				if (hexLength.length() < 3) {
					nbShort[0] = 0;
					nbShort[1] = Integer.valueOf(hexLength, 16).byteValue();
				} else {
					nbShort[0] = Integer.valueOf(hexLength.substring(0, hexLength.length() - 2), 16).byteValue();
					nbShort[1] = Integer.valueOf(hexLength.substring(hexLength.length() - 2, hexLength.length()), 16).byteValue();
				}

				byteBuffer.put(nbShort);
				byteBuffer.put(outputFrame, 0, nbBytes);
                if (DUMP_SPEEX_OGG) {
                    writeOggDump(outputFrame, 0, nbBytes);
                }
			}
			
			// At end of speech the dump file is closed and the counter is raised, so the next
			// packet opens a new file named with the new count.
			if (DUMP_SPEEX_OGG && endOfSpeech) {
				closeOggDump();
				mCount++;
			}

			// Copies only the bytes written so far, from the start of the direct buffer, into a
			// fresh array.
			encodedData = new byte[byteBuffer.position()];

			byteBuffer.position(0);
			byteBuffer.get(encodedData);
			byteBuffer.clear();
		}

		return encodedData;
	}
	
	/*
	 * encodeJSpeex uses the Java speex encoder; each encoded frame
	 * is prefixed with one byte holding its length
	 */
	public byte[] encodeJSpeex(short[] input, boolean endOfSpeech) {
		byte[] encodedData = null;
		int frameLength = mFrameSize;
		
		if (input != null) {
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(input.length * 2);
			ShortBuffer shortBuffer = ShortBuffer.wrap(input);
			int numberOfFrames = input.length / frameLength;

			// Take care of the last partial buffer
			if ((input.length % frameLength) > 0) {
				numberOfFrames += 1;
			}

			for (int nFrame = 0; nFrame < numberOfFrames; nFrame++) {
				short[] inputFrame = new short[frameLength];				
				if (nFrame != numberOfFrames - 1) {
					shortBuffer.get(inputFrame);
				} else {
					shortBuffer.get(inputFrame, 0, shortBuffer.remaining());
				}

				spx_enc.processData(inputFrame, 0, inputFrame.length);
				// The extra leading slot holds the length byte, and the payload is written from
				// offset 1. The dump receives the payload without that byte.
				byte[] output = new byte[spx_enc.getProcessedDataByteSize() + 1];
				int nbBytes = spx_enc.getProcessedData(output, 1);
				if (DUMP_SPEEX_OGG) {
					writeOggDump(output, 1, output.length - 1);
				}
				output[0] = (byte)(nbBytes);
				
				byteBuffer.put(output, 0, output.length);
			}
			
			if (DUMP_SPEEX_OGG && endOfSpeech) {
				closeOggDump();
				mCount++;
			}

			encodedData = new byte[byteBuffer.position()];

			byteBuffer.position(0);
			byteBuffer.get(encodedData);
			byteBuffer.clear();
		}

		return encodedData;
	}
	
    private SpeexJNI mSpeexEncoder;
    private SpeexBits bits;

    synchronized public boolean initJspeexEncoder(int sampleRate) {
        spx_enc = new SpeexEncoder();
        // Sets mode 1, quality 10 and one channel at the given rate, then turns on variable bit
        // rate; the frame size this yields drives both encode methods.
        spx_enc.init(1, 10, sampleRate, 1);
        spx_enc.getEncoder().setVbr(true);
        spx_enc.getEncoder().setVbrQuality(10.0f);
        mFrameSize = spx_enc.getFrameSize();
        return true;
    }

    private static boolean DUMP_SPEEX_OGG = false;

	private void initOggDump() {
		File rootPath = new File(Environment.getExternalStorageDirectory(), "audio_dumps_svoice");

		rootPath.mkdirs();

		// The file name joins the current time with the utterance count.
		File wfile = new File(rootPath, System.currentTimeMillis() + "_" + mCount + ".ogg");

		try {
			mOggWriter = new OggSpeexWriter(1, mSampleRate, 1, 1, true);
			mOggWriter.open(wfile);
			mOggWriter.writeHeader("Speex Dump ");

		} catch (IOException e) {
			mOggWriter = null;
			e.printStackTrace();
		}
	}

	private void writeOggDump(byte[] sdata, int offset, int length) {
		if (mOggWriter == null) {
			initOggDump();
		}

		if (mOggWriter != null) {
			try {
				mOggWriter.writePacket(sdata, offset, length);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void closeOggDump() {
		if (mOggWriter != null) {
			try {
				mOggWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			mOggWriter = null;
		}
	}
}
