/*
 * Stores an action, type and subject from the constructor; nothing here reads them back.
 */
package com.samsung.vsf.database30;

public class FunQuestionData {
    private String action;
    private String subject;
    private String type;

    public FunQuestionData(String action, String type, String subject) {
        this.action = action;
        this.subject = subject;
        this.type = type;

    }

}
