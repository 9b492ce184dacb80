/*
 * Holds one PLM block read from the JSON config: source table, columns, combination rules, slot
 * names and ID column names, with uniqId left null by the constructor.
 */
package com.samsung.plmgen.asrgen.zh_sg;

import java.util.ArrayList;

class PLM {
    public String table;
    public ArrayList<String> column;
    public ArrayList<String> combination;
    public String slot;
    public String slotInFSG;
    public String id;  //Plm ID
    public String uniqId;  //Plm Uniq ID

    public PLM ()
    {
        table = "";
        column = new ArrayList<String>();
        combination = new ArrayList<String>();
        slot = "";
        slotInFSG = "";
        id = "";
    }


}
