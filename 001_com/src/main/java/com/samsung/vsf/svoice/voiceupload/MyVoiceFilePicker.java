/*
 * Runs on its own thread to send the matching wav files in one directory, in name order, to the
 * speech server, one file at a time. For each file it reads the whole file, splits it into chunks
 * for a new MyVoiceServerConnection, and then blocks on mLock until onResult reports that file's
 * result. onResult adds each result to resultList, with null for a failed file. When the count
 * reaches the number of files, it broadcasts the array with action MYVOICE_ASR_RESULT and drops
 * its references. setFilePath must be called before start().
 */
package com.samsung.vsf.svoice.voiceupload;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.vsf.shared.logging.VSFLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyVoiceFilePicker extends Thread implements SpeechResultListener {
    private final Object mLock = new Object();
    private Context mContext = null;
    /**
     * Results received so far, including nulls; compareCount compares it with filesCount.
     */
    private int count = 0;
    private int filesCount = 0;
    /**
     * Handshake flag guarded by mLock: onResult sets it, and the wait loop in startEncode clears
     * it after each file.
     */
    private boolean mResultReceived = false;
    private String filePath = null;
    private ArrayList<String> resultList = new ArrayList<String>();

    public MyVoiceFilePicker(Context context){
        mContext = context;
    }

    public void run(){
        super.run();
        try{
        startEncode(mContext, this,filePath);}
        catch(IOException e){
            Log.d("MyVoiceFilePicker","IOException "+e.toString());
        }
    }

    public void setFilePath(String path){
        filePath = path;
    }

    @Override
    public void onResult(String result, String fileName) {
        Log.d("MyVoiceFilePicker","received result : "+result +" fileName : "+fileName);
        resultList.add(result);
        count++;
        compareCount();
        synchronized (mLock) {
            mResultReceived = true;
            mLock.notify();
        }
    }

    private void compareCount() {
        Log.d("MyVoiceFilePicker", "response received count : " + count + " & max count : " + filesCount);
        // Results arrive in file order because each file waits for its own result; with three
        // matching files, the third onResult makes count 3 equal filesCount 3 and triggers the
        // broadcast.
        if (count == filesCount) {
            // send intent
            String [] resultArray = new String[resultList.size()];
            resultArray = resultList.toArray(resultArray);
            sendResult(resultArray);
        }
    }

    private void startEncode(Context context, SpeechResultListener listener, String path) throws IOException {
        File yourDir = new File(path);
        FilenameFilter filter = new MyVoiceFilenameFilter();
        // listFiles returns null when the path is not a readable directory, so that case and an
        // empty match both take the "no files" branch and nothing is broadcast.
        File[] files = yourDir.listFiles(filter);
        if (files != null && files.length != 0) {
            VSFLog.debug("MyVoiceFilePicker", "files found at the prescribed location before matching pattern : " + files.length);
            // Set before any result arrives, so compareCount compares against the full total.
            filesCount = files.length;
            // File compares by path name, so user0_0 is handled before user0_1.
            Arrays.sort(files);
            for (File f : files) {
                String fileName = f.getName();
                InputStream input = null;
                boolean sent = false;

                try {
                    VSFLog.debug("MyVoiceFilePicker", "files name matched by pattern  : " + fileName);
                    int size = (int) f.length();
                    input = new FileInputStream(f);
                    byte[] buffer = new byte[size];
                    input.read(buffer);
                    input.close();
                    onAudioFileReceived(buffer, context, fileName, listener);
                    // An empty file creates no connection in onAudioFileReceived, so no callback
                    // would ever come; it counts as not sent.
                    sent = size > 0;
                } catch (FileNotFoundException e) {
                    Log.d("MyVoiceFilePicker","FileNotFoundException "+e.toString());
                } catch (IOException e) {
                    Log.d("MyVoiceFilePicker","IOException "+e.toString());
                }
                finally {
                    if (input != null) {
                        input.close();
                    }
                }
                // Reporting null here for a read error or an empty file keeps count moving and
                // lets the wait below finish at once.
                if (!sent) {
                    onResult(null, fileName);
                }
                // wait until the result for this file has been received
                if(mLock != null){
                    synchronized (mLock){
                        try {
                            // The loop also covers a result that was delivered before this thread
                            // took the lock, since the flag is already true then, and it covers
                            // spurious wakeups.
                            while (!mResultReceived) {
                                mLock.wait();
                            }
                        }catch (InterruptedException e) {
                            Log.d("MyVoiceFilePicker","InterruptedException "+e.toString());
                        }
                        // Cleared even after an interrupt, so the next file waits for its own
                        // result.
                        mResultReceived = false;
                    }
                }else{
                    VSFLog.debug("MyVoiceFilePicker", "mLock is null");
                }
            }

        } else {
            VSFLog.debug("MyVoiceFilePicker", "No files found at the prescribed location");
        }
    }

    static class MyVoiceFilenameFilter implements FilenameFilter {
        /**
         * find() accepts the pattern anywhere in the name; the dot is unescaped and matches any
         * character.
         */
        final Pattern pattern = Pattern.compile("user0_(0|1|2|3).wav");

        @Override
        public boolean accept(File dir, String name) {
            Matcher matcher = pattern.matcher(name);
            return matcher.find();
        }
    }

    private void onAudioFileReceived(byte[] buffer, Context context, String fileName, SpeechResultListener listener) {
        VSFLog.info("MyVoiceFilePicker", "onAudioFileReceived() ");
        if (buffer != null && buffer.length > 0) {
            // Example with 7000 bytes: chunks of 3200, 3200 and 600. At i=6400 the remaining 600
            // is below 3200, so bytesToSend drops to 600, and i then reaches 7000, which ends the
            // loop.
            int DEFAULT_CHUNK_SIZE = 3200;
            int totalBytes = buffer.length;
            int bytesToSend = DEFAULT_CHUNK_SIZE;
            int bufferOffset = 0;
            // Each file gets its own connection and its own session, and the result comes back
            // through listener with this fileName.
            MyVoiceServerConnection connection = new MyVoiceServerConnection(context, fileName, listener);

            // split the audio into chunks queued for the server connection
            for (int i = 0; i < totalBytes; i += bytesToSend) {
                int remainingBytes = totalBytes - i;
                if (remainingBytes < bytesToSend) {
                    bytesToSend = remainingBytes;
                }
                byte[] audioBytes = new byte[bytesToSend];
                System.arraycopy(buffer, bufferOffset, audioBytes, 0, bytesToSend);
                bufferOffset += bytesToSend;
                if (audioBytes.length > 0) {
                    connection.addItemToQueue(audioBytes);
                }
            }
            // Started only after every chunk is queued, because run walks the queue once.
            connection.start();
        }
    }

    private void sendResult(String[] resultArray) {
        Log.d("MyVoiceFilePicker", "Finally received responses : ");
        for (String str : resultArray) {
            if (str != null)
                VSFLog.debug("MyVoiceFilePicker",str);
        }
        Intent intent = new Intent();
        intent.setAction("com.sec.action.MYVOICE_ASR_RESULT");
        // The array can hold nulls for files that failed or timed out.
        intent.putExtra("result", resultArray);
        mContext.sendBroadcast(intent);
        // After the broadcast, the picker keeps no context, path or result list.
        release();
    }

    private void release(){
        mContext = null;
        filePath = null;
        resultList = null;
    }

}
