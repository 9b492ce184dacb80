/*
 * Mutable record for one PLM entry read from JSON. The constructor sets empty defaults for every
 * field except uniqId, which stays null.
 */
package com.samsung.plmgen.asrgen.ja_jp;

import java.util.ArrayList;

class PLM {
    public String table;
    public ArrayList<String> column;
    public ArrayList<String> combination;
    public String slot;
    public String slotInFSG;
    public String uniqId;
    public String id;

    public PLM() {
        table = "";
        column = new ArrayList<>();
        combination = new ArrayList<>();
        slot = "";
        slotInFSG = "";
        id = "";
    }
}
