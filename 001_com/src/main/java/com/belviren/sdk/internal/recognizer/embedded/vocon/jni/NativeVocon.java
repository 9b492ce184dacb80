/*
 * Contract for a speech recognizer driven through native code: three state queries plus operations
 * that VoconJNI only allows in a set order. That order is init, then loadGrammar, then vocabulary,
 * rule and merged-grammar edits, then startRecognition followed by pushAudioFrame calls until a
 * result arrives or cancelRecognition is called. Most operations report success as a boolean, and
 * the bulk terminal calls return a long. The declared IllegalStateException covers calls made in
 * the wrong state, and UnsatisfiedLinkError covers native methods that cannot be bound.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon.jni;

import android.util.Pair;

import java.util.Set;

public interface NativeVocon {
    public boolean isInit();

    public boolean isGrammarLoaded();

    public boolean isRecognizing();

    /**
     * In VoconJNI a null path returns false without reaching native code, and calling init twice
     * without uninit throws IllegalStateException.
     */
    public boolean init(String modelFilePath, String clcFilePath) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean uninit() throws IllegalStateException, UnsatisfiedLinkError;

    /**
     * Timeouts are in milliseconds. In VoconJNI the set variants clamp the value, while the reset
     * variants send zero to the native side.
     */
    public boolean setTimeoutBeforeSpeech(int timeoutMS) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean resetTimeoutBeforeSpeech() throws IllegalStateException, UnsatisfiedLinkError;

    public boolean setTimeoutAfterSpeech(int timeoutMS) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean resetTimeoutAfterSpeech() throws IllegalStateException, UnsatisfiedLinkError;

    public boolean loadGrammar(String grammarFilePath, GrammarVocabulary[] vocabularies) throws IllegalStateException, UnsatisfiedLinkError;

    public long addTerminalsToVocabulary(GrammarVocabulary vocOb, GrammarTerminal[] terminalArray) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean addTerminalToVocabulary(GrammarVocabulary vocOb, GrammarTerminal terminal) throws IllegalStateException, UnsatisfiedLinkError;

    public long removeTerminalsFromVocabulary(GrammarVocabulary grammarVocabularyOb, GrammarTerminal[] terminalArray) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean removeTerminalFromVocabulary(GrammarVocabulary grammarVocabularyOb, GrammarTerminal terminal) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean clearTerminalsFromVocabulary(GrammarVocabulary vocOb) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean commitVocabulary(GrammarVocabulary vocOb) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean commitVocabularies() throws IllegalStateException, UnsatisfiedLinkError;

    /**
     * Each pair holds a grammar name and a rule name, split from native strings of the form
     * grammar#rule. These are the same two names that activateGrammarRule and
     * deactivateGrammarRule take.
     */
    public Set<Pair<String, String>> getGrammarRules() throws IllegalStateException, UnsatisfiedLinkError;

    public boolean activateGrammarRule(String grammarName, String rule) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean deactivateGrammarRule(String grammarName, String rule) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean deactivateAllGrammarRules() throws IllegalStateException, UnsatisfiedLinkError;

    public boolean activateAllGrammarRules() throws IllegalStateException, UnsatisfiedLinkError;

    public boolean mergeGrammar(String grammarPath) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean removeMergedGrammar(String grammarPath) throws IllegalStateException, UnsatisfiedLinkError;

    public boolean clearMergedGrammars() throws IllegalStateException, UnsatisfiedLinkError;

    public String[] getMergedGrammars() throws IllegalStateException, UnsatisfiedLinkError;

    public boolean unloadGrammar() throws IllegalStateException, UnsatisfiedLinkError;

    public boolean startRecognition() throws IllegalStateException, UnsatisfiedLinkError;

    /**
     * Passing null signals the end of audio. A null return with isRecognizing still true means
     * more frames are expected, while a null return with it false means no speech was found. A
     * non-null string is the result.
     */
    public String pushAudioFrame(short[] data) throws IllegalStateException, RecognitionException, UnsatisfiedLinkError;

    public void cancelRecognition() throws IllegalStateException, UnsatisfiedLinkError;

    /**
     * Checked exception with no message or cause, thrown by VoconJNI when the native side answers
     * a frame with the string Error.
     */
    public class RecognitionException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
