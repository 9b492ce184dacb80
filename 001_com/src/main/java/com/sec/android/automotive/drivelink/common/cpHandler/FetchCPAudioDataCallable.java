/*
 * Reads a named JSON asset and turns it into a list of CPAudioAppData with Gson, as a Callable
 * that can be submitted to an executor. The asset name is fixed at construction and each call
 * reads it again from the start.
 */
package com.sec.android.automotive.drivelink.common.cpHandler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class FetchCPAudioDataCallable implements Callable<ArrayList<CPAudioAppData>> {
    private static final String TAG = FetchCPAudioDataCallable.class.getSimpleName();
    private String filename;

    public FetchCPAudioDataCallable(String name) {
        filename = name;
    }

    @Override
    public ArrayList<CPAudioAppData> call() throws Exception {
        GsonBuilder gsonb = new GsonBuilder();
        // Fields of CPAudioAppData without an @Expose annotation are skipped, so only annotated
        // fields are filled from the JSON.
        gsonb.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonb.create();

        Log.i(TAG, "FetchCPDataCallable =>> thread sleeping");

        String stuff = loadJSONFromAsset();

        Type collectionType = new TypeToken<ArrayList<CPAudioAppData>>() {}.getType();
        // When the asset could not be read the text is null, and Gson then returns null, so call
        // itself can return null; an empty asset also gives null, while malformed JSON throws out
        // of call.
        final ArrayList<CPAudioAppData> applist = gson.fromJson(stuff, collectionType);

        Log.i(TAG, "FetchCPDataCallable =>> applist == "+((applist != null) ? applist.toString(): null));
        return applist;
    }
    
    /**
     * Returns the whole asset as UTF-8 text, or null on any IOException. The asset is read to its
     * end.
     */
    private String loadJSONFromAsset() {
        String json = null;
        InputStream is = null;
        try {
            is = DLApplication.getInstance().getAssets().open(filename);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at end of stream; each pass copies just the len bytes actually
            // read, so a short last block adds no stray bytes.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            is.close();

            json = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            DLApplication.exceptionLogger(TAG, ex);
            json = null;
        }
        return json;

    }
}
