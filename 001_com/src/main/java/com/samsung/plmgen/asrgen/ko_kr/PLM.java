/*
 * Holds one PLM config entry: table, columns, combination spec, slot names, and the ID and
 * unique-ID column names.
 */
package com.samsung.plmgen.asrgen.ko_kr;

import java.util.ArrayList;

class PLM {
    public String table = "";
    public ArrayList<String> column = new ArrayList<>();
    public ArrayList<String> combination = new ArrayList<>();
    public String slot = "";
    public String slotInFSG = "";
    public String id = "";
    public String uniqId;
}
