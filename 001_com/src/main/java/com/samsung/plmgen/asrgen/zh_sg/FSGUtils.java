/*
 * Rewrites grammar text files line by line and collects word tokens from their TRANSITION lines.
 * The two changeSlot overloads copy an input file to an output file. Each line that holds a marker
 * string is replaced by one line per key of a map, and each new line keeps the text before the
 * marker. extractWord gathers the distinct fifth tokens of TRANSITION lines. Both read and write
 * UTF-8 and report IO failure only by printing the stack trace, and changeSlot returns 5 for that
 * failure or a null marker and 0 on success.
 */
package com.samsung.plmgen.asrgen.zh_sg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

class FSGUtils {

    /**
     * keyword is tested before patterns on each line, so a line holding both is expanded only from
     * hm_slot. When hm_slot is empty the keyword test fails, and the line is tested against
     * patterns or copied as is. The output file is created or overwritten, and map values are
     * never read, only keys.
     */
    public static int changeSlot (String oldname, String newname1, HashMap<String, String> hm_slot, String keyword, HashMap<String,String> hm_patterns, String patterns){
        if (keyword == null || patterns == null)
            return 5;

        try
        {
            //getting a copy from fsg
            try (
                    BufferedReader br = new BufferedReader(new InputStreamReader( new FileInputStream(oldname), StandardCharsets.UTF_8));
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter( new FileOutputStream(newname1), StandardCharsets.UTF_8))
            ) {

                String line = "";

                while ( (line = br.readLine()) != null )
                {

                    if ( line.contains(keyword) && hm_slot.size()>0 )
                    {
                        // split treats the marker as a regular expression, and index 0 is the text
                        // before its first match. For example, line "TRANSITION 2 3 0 slot_x" with
                        // keyword "slot_x" and keys {a, b} writes "TRANSITION 2 3 0 a" and
                        // "TRANSITION 2 3 0 b", in HashMap iteration order rather than insertion
                        // order.
                        String prefix = line.split(keyword, -1)[0];
                        for (String entry_iter:hm_slot.keySet())
                        {
                            String newLine = prefix + entry_iter + "\n";
                            bw.write(newLine);
                        }
                    }
                    else if ( line.contains(patterns) && hm_patterns.size()>0 )
                    {
                        String prefix = line.split(patterns, -1)[0];
                        for (String entry_iter:hm_patterns.keySet())
                        {
                            String newLine = prefix + entry_iter + "\n";
                            bw.write(newLine);
                        }
                    }
                    else
                    {
                        // readLine strips the line terminator, so it is put back as \n whatever
                        // the input used.
                        line += "\n";
                        bw.write(line);
                    }
                }
            }
        }catch ( IOException e )
        {
            e.printStackTrace();
            return 5;
        }
        return 0;
    }

    /**
     * Same copy-and-expand pass as the overload above, but with a single marker and map.
     */
    public static int changeSlot (String oldname, String newname2, HashMap<String, String> hm_slot, String keyword){
        if (keyword == null)
            return 5;
        try
        {
            //getting a copy from fsg
            try (
                    BufferedReader br = new BufferedReader(new InputStreamReader( new FileInputStream(oldname), StandardCharsets.UTF_8));
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter( new FileOutputStream(newname2), StandardCharsets.UTF_8))
            ) {

                String line = "";

                while ( (line = br.readLine()) != null )
                {

                    if ( line.contains(keyword) && hm_slot.size()>0 )
                    {
                        String prefix = line.split(keyword, -1)[0];
                        for (String entry_iter:hm_slot.keySet())
                        {
                            String newLine = prefix + entry_iter + "\n";
                            bw.write(newLine);
                        }
                    }
                    else
                    {
                        line += "\n";
                        bw.write(line);
                    }
                }
            }
        }catch ( IOException e )
        {
            e.printStackTrace();
            return 5;
        }
        return 0;
    }

    public static ArrayList<String> extractWord(String name) {
        ArrayList<String> oldarr = new ArrayList<>();
        ArrayList<String> arr = new ArrayList<>();

        try (
                BufferedReader br = new BufferedReader(new InputStreamReader( new FileInputStream(name), StandardCharsets.UTF_8))
        ) {
            String line = "";

            while ( (line = br.readLine()) != null )
            {
                if ( line.contains("TRANSITION") )
                {
                    // Splits on single spaces, so repeated spaces create empty tokens and shift
                    // the word away from index 4. For example, "TRANSITION 0 1 0.5 hello" gives
                    // "hello".
                    String[] tmparr = line.split(" ");
                    if (tmparr.length >= 5 && !tmparr[4].contains("slot_"))
                    {
                        arr.add(tmparr[4]);
                    }
                }
            }
        }catch ( IOException e )
        {
            e.printStackTrace();
        }

        // removing duplicates
        HashSet ll_no_dupes = new HashSet(arr);
        // Deduplicates through a HashSet, so the returned order is not the file order. On a read
        // error the words gathered before it are still returned.
        oldarr.addAll(new ArrayList(ll_no_dupes));
        return oldarr;
    }

}
