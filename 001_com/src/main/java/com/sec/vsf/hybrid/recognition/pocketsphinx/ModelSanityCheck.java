/*
 * Checks that a pocketsphinx Config's grammar file only uses words found in its pronunciation
 * dictionary. The dictionary named by -dict is read first into a map from grapheme to phoneme.
 * Then each TRANSITION line of the -fsg file is checked against that map. The same Config is
 * returned only when both files exist, the dictionary is read without an IOException, and every
 * TRANSITION line passes. Any other outcome returns null, so callers must treat null as "do not
 * use this model".
 */
package com.sec.vsf.hybrid.recognition.pocketsphinx;

import android.util.Log;

import com.solnedex.pocketsphinx.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class ModelSanityCheck {
    static final String TAG = "ModelSanityCheck";

    /**
     * Column indexes: a dictionary line is a grapheme and a phoneme separated by a tab, and in a
     * TRANSITION line the word is the fifth space-separated token.
     */
    static final int INDEX_DICT_GRAPHEME = 0;
    static final int INDEX_DICT_PHONEME = 1;
    static final int INDEX_FSG_GRAPHEME = 4;

    public static Config validate(Config c) {
        if(null == c) {
            Log.d(TAG, "config(c) is null");
            return null;
        }

        long timeTaken = System.nanoTime();

        // Both paths come from the config's -fsg and -dict options, and a missing file on either
        // side ends the check with null before anything is read.
        File file = new File(c.getString("-fsg"));
        File fileDict = new File(c.getString("-dict"));
        if(!file.exists() || !fileDict.exists()) {
            Log.d(TAG, "fsg/dict doesnot exist!");
            return null;
        }

        BufferedReader buffInput = null;
        String strLine = null;
        boolean isDictOK = false;
        // isFSGOK starts true and only a failing TRANSITION line clears it, so an FSG with no
        // TRANSITION lines passes.
        boolean isFSGOK = true;
        HashMap<String, String> g2p = new HashMap<String, String>();
        try {
            buffInput = new BufferedReader(new FileReader(fileDict));
            while((strLine = buffInput.readLine()) != null) {
                String[] strEntry = strLine.split("\t");
                // split drops trailing empty strings, so "word\t" yields one token and is logged
                // as bad; bad lines are skipped rather than fatal. A repeated grapheme keeps the
                // last phoneme read.
                if(strEntry != null && strEntry.length >= 2 && strEntry[1].trim().isEmpty() == false) {
                    g2p.put(strEntry[INDEX_DICT_GRAPHEME], strEntry[INDEX_DICT_PHONEME]);
                } else {
                    Log.w(TAG, "Bad dict entry: " + strLine);
                }
            }
            buffInput.close();
            // Set only after the whole dictionary is read; an IOException leaves it false, so the
            // FSG pass is skipped and null is returned.
            isDictOK = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeReader(buffInput);
        }

        if(isDictOK) {
            try {
                buffInput = new BufferedReader(new FileReader(file));
                while((strLine = buffInput.readLine()) != null) {
                    // Splitting on a single space means repeated spaces produce empty tokens,
                    // which shift the word away from index 4.
                    String[] strEntry = strLine.split(" ");
                    if(strEntry != null && strEntry.length > 0 && strEntry[0].equalsIgnoreCase("TRANSITION")) {
                        if(strEntry.length < 4) {
                            Log.e(TAG, "FSG Length mismatch in " + strLine);
                            isFSGOK = false;
                            break;
                        }

                        // Example: "TRANSITION 0 1 0.5 hello" has five tokens, so "hello" must be
                        // a dictionary key; "TRANSITION 0 1 0.5" has four and passes without any
                        // lookup.
                        if(strEntry.length >= 5) {
                            if(g2p.get(strEntry[INDEX_FSG_GRAPHEME]) == null) {
                                Log.e(TAG, "No phoneme found for " + strEntry[INDEX_FSG_GRAPHEME]);
                                isFSGOK = false;
                                break;
                            }
                        }
                    }
                }
                buffInput.close();

                if(isFSGOK) {
                    timeTaken = System.nanoTime() - timeTaken;
                    // Integer division of nanoseconds by 1,000,000 gives whole milliseconds, so
                    // 2,500,000 ns logs as 2ms.
                    timeTaken /= (1000 * 1000);
                    Log.d(TAG, "dict & fsg files are matched, time taken for sanity : " + timeTaken + "ms");
                    return c;
                }
                return null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeReader(buffInput);
            }
        }

        return null;
    }

    /**
     * Closes a non-null reader and prints any IOException instead of throwing it, so the finally
     * blocks can call it whether or not opening succeeded.
     */
    private static void closeReader(BufferedReader reader) {
        if(reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
