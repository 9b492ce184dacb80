/*
 * Holds one "PLM" entry as filled by JSONUtils.getPLM, whose fields are public and assigned
 * directly.
 */
package com.samsung.plmgen.asrgen.zh_hk;

import java.util.ArrayList;

class PLM {
    public String table;
    public ArrayList<String> column;
    public ArrayList<String> combination;
    public String slot;
    public String slotInFSG;
    public String id;
    public String uniqId;

    /**
     * uniqId is not set here and stays null.
     */
    public PLM(){
        table = "";
        column = new ArrayList<>();
        combination = new ArrayList<>();
        slot = "";
        slotInFSG = "";
        id = "";
    }
}
