/*
 * Immutable holder for three strings set once by the constructor. The constructor takes action,
 * type and subject in that order, which differs from the order the fields are declared.
 */
package com.samsung.vsf.database;

public class FunQuestionData{
    
    private String action;
    private String subject;
    private String type;
    
    public FunQuestionData(String action, String type, String subject) {
        this.action = action;       
        this.subject = subject;
        this.type = type;
      }
    
    public String getType() {
        return type;
    }
    
    public String getSubject() {
        return subject;
    }
    
    public String getAction() {
        return action;
    }
    
}
