package com.samsung.plmgen.asrgen.zh_cn;

import java.util.ArrayList;

class PLM {

    public String table; //Table which you want to do calculation
    public ArrayList<String> column; //Columns you want to get string data
    public ArrayList<String> combination; //Combination of word after calculation. which will be written into DB
    public String slot; //SLOT name. which will be written into DB
    public String slotInFSG; //SLOT name in FSG file
    public String id; //ID which will be written into DB
    public String uniqId; //UniqID of the row you want to do calculation

    /**
     * Every field except uniqId starts empty rather than null. uniqId stays null until it is
     * assigned.
     */
    public PLM() {
        super();
        this.table = "";
        this.column = new ArrayList<String>();
        this.combination = new ArrayList<String>();
        this.slot = "";
        this.slotInFSG = "";
        this.id = "";
    }
}
