/*
 * Callbacks a screen implements so the dialog can push mic level, mic state, error and turn text,
 * widget content and user cancels, and read the current grammar context.
 */
package com.ixnotec.sample;

import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

public interface UiUpdater
{
    public void updateMicRMSChange(int rmsdB);
    
    public void updateMicState(MicState micState);

    public void displayError(CharSequence errorText);
    
    public void displaySystemTurn(CharSequence systemText);

    public void displayUserTurn(CharSequence userText);

    public void handleUserCancel();

    public void displayWidgetContent(CharSequence content);

    public GrammarContext getGrammarContext();
}
