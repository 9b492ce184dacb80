/*
 * Creates the "audio_dumps_svoice" folder under external storage when constructed; close() shuts
 * any open output stream, logging rather than throwing an IOException, and clears the stored file
 * name so the instance holds nothing.
 */
package com.samsung.vsf.core.framework;

import android.os.Environment;

import com.samsung.android.util.SemLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;

public class AudioDumper {
    private BufferedOutputStream mSpeex;
    private String mFilename;
    private int mCount = 1;

    public AudioDumper(int rate) {
        File root = Environment.getExternalStorageDirectory();
        File f = new File(root,"audio_dumps_svoice");
        f.mkdirs();
    }

    public void close() {
        if(null != mSpeex) {
            try {
                mSpeex.close();
                mSpeex = null;
            } catch (IOException e) {
                SemLog.d("AudioDumper","IOException " + e.toString());
            }
        }
        mFilename = null;
    }

}
