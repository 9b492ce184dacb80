/*
 * Wraps the static calls of the Pronunciation class. Each IOException is printed and turned into a
 * fallback value: -1, an empty string or an empty list. Callers test the returned value instead of
 * catching exceptions.
 */
package com.samsung.plmgen.asrgen.ko_kr;

import java.io.IOException;
import java.util.ArrayList;

import brasalio.Pronunciation;

class BrasaLio {
    /**
     * Returns whatever makeDict_init returns. Here -1 marks only an I/O failure.
     */
    public int initG2P(String dbPath) {
        try {
            return Pronunciation.makeDict_init(dbPath);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public String getPronunciation(String word) {
        try {
            return Pronunciation.makeDict_str_sphinx(word);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public ArrayList<String> makeDict(ArrayList<String> listRequestWord) {
        ArrayList<String> listResultWord = new ArrayList<>();

        try {
            listResultWord = (ArrayList<String>) Pronunciation.makeDict_strList(listRequestWord);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return listResultWord;
    }
}
