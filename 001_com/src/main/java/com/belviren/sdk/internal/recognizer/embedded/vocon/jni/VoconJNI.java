/*
 * Single shared implementation of NativeVocon that wraps native methods and guards them with three
 * flags: initialized, grammar loaded and recognizing. Every public operation is synchronized on
 * the instance. Each one first runs enforcePreconditions, which throws IllegalStateException when
 * the flags forbid the call, then checks its arguments, returning false or -1 on null or empty
 * input without touching native code. Only then does it call the matching native method, and it
 * changes a flag only when that call succeeds. The flags follow the lifecycle: init sets the
 * first, loadGrammar the second and startRecognition the third, while pushAudioFrame,
 * cancelRecognition, unloadGrammar and uninit clear them again.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon.jni;

import android.util.Pair;

import com.belviren.sdk.util.SystemUtil;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class VoconJNI implements NativeVocon {
    /**
     * Flags read by enforcePreconditions. They change only through the synchronized setters below,
     * after a native call has reported success or a recognition has ended.
     */
    private boolean mInit = false;
    private boolean mGrammarLoaded = false;
    private boolean mRecognizing = false;

    /**
     * Instance returned by getInstance. Because it is volatile, a thread that sees it non-null
     * also sees the constructed object.
     */
    private static volatile NativeVocon sInstance = null;

    static {
        SystemUtil.loadLibrary("libvocon3200_platform.so");
        SystemUtil.loadLibrary("libvocon3200_base.so");
        SystemUtil.loadLibrary("libgenericdca.so");
        SystemUtil.loadLibrary("libvocon_jni.so");
    }

    /**
     * Protected, so only this package and subclasses can construct an instance, and other code has
     * to go through getInstance.
     */
    protected VoconJNI() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls. The
     * method is package-private, so only this package can obtain it.
     */
    static NativeVocon getInstance() {
        if (sInstance == null) {
            sInstance = new VoconJNI();
        }
        return sInstance;
    }

    @Override
    public synchronized boolean isInit() {
        return mInit;
    }

    /**
     * The setters are synchronized on the same monitor as the public operations, so a subclass
     * changing state cannot interleave with a running call.
     */
    protected synchronized void setInit(boolean init) {
        mInit = init;
    }

    @Override
    public synchronized boolean isGrammarLoaded() {
        return mGrammarLoaded;
    }

    protected synchronized void setGrammarLoaded(boolean grammarLoaded) {
        mGrammarLoaded = grammarLoaded;
    }

    @Override
    public synchronized boolean isRecognizing() {
        return mRecognizing;
    }

    protected synchronized void setRecognizing(boolean recognizing) {
        mRecognizing = recognizing;
    }

    @Override
    public synchronized boolean init(String modelFilePath, String clcFilePath) throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.NOT_INITIALIZED));
        boolean ret = false;

        if (modelFilePath != null && clcFilePath != null) {
            ret = initJNI(modelFilePath, clcFilePath);
            if (ret)
                setInit(true);
        }
        return ret;
    }

    /**
     * On success all three flags are cleared, so afterwards only init passes the precondition
     * checks. On failure every flag keeps its value.
     */
    public synchronized boolean uninit() throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED));
        boolean ret = uninitJNI();

        if (ret) {
            setInit(false);
            setGrammarLoaded(false);
            setRecognizing(false);
        }

        return ret;
    }


    @Override
    public synchronized boolean setTimeoutBeforeSpeech(int timeoutMS) throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED));
        int val = timeoutMS;
        if (val < 100) {
            val = 100;
        } else if (val > 10000) {
            val = 10000;
        }

        return setLeadingTimeoutJNI(val);
    }

    @Override
    public synchronized boolean resetTimeoutBeforeSpeech() throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED));
        return setLeadingTimeoutJNI(0);
    }

    @Override
    public synchronized boolean setTimeoutAfterSpeech(int timeoutMS) throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED));
        int val = timeoutMS;
        if (val < 100) {
            val = 100;
        } else if (val > 10000) {
            val = 10000;
        }

        return setTrailingTimeoutJNI(val);
    }

    @Override
    public synchronized boolean resetTimeoutAfterSpeech() throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED));
        return setTrailingTimeoutJNI(0);
    }

    @Override
    public synchronized boolean loadGrammar(String grammarFilePath, GrammarVocabulary[] vocabularies) throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_NOT_UPLOADED));
        boolean ret = false;
        if (grammarFilePath != null && vocabularies != null && vocabularies.length > 0) {
            boolean nullFound = false;
            for (int cnt = 0; cnt < vocabularies.length; cnt++) {
                if (vocabularies[cnt] == null) {
                    nullFound = true;
                }
            }
            if (!nullFound) {
                ret = loadGrammarJNI(grammarFilePath, vocabularies);
                if (ret) {
                    setGrammarLoaded(true);
                }
            }
        }
        return ret;
    }

    @Override
    public synchronized long addTerminalsToVocabulary(GrammarVocabulary vocabulary, GrammarTerminal[] terminals)
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED, Preconditions.NOT_RECOGNIZING));
        long ret = -1;
        if (vocabulary != null && terminals != null && terminals.length > 0) {
            boolean nullTerminalFound = false;
            for (int terminalCnt = 0; terminalCnt < terminals.length; terminalCnt++) {
                if (terminals[terminalCnt] == null) {
                    nullTerminalFound = true;
                    break;
                }
            }
            if (!nullTerminalFound) {
                ret = addTerminalsToVocabularyJNI(vocabulary, terminals);
            }
        }
        return ret;
    }

    @Override
    public synchronized boolean addTerminalToVocabulary(GrammarVocabulary vocabulary, GrammarTerminal terminal)
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED, Preconditions.NOT_RECOGNIZING));
        long ret = -1;
        if (vocabulary != null && terminal != null) {
            GrammarTerminal[] terminalArr = {terminal};
            ret = addTerminalsToVocabularyJNI(vocabulary, terminalArr);
        }
        return ret == 1;
    }

    @Override
    public synchronized long removeTerminalsFromVocabulary(GrammarVocabulary vocabulary, GrammarTerminal[] terminals)
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED, Preconditions.NOT_RECOGNIZING));
        long ret = -1;
        if (vocabulary != null && terminals != null && terminals.length > 0) {
            boolean nullTerminalFound = false;
            for (int terminalCnt = 0; terminalCnt < terminals.length; terminalCnt++) {
                if (terminals[terminalCnt] == null) {
                    nullTerminalFound = true;
                    break;
                }
            }
            if (!nullTerminalFound) {
                ret = removeTerminalsFromVocabularyJNI(vocabulary, terminals);
            }
        }
        return ret;
    }

    @Override
    public synchronized boolean removeTerminalFromVocabulary(GrammarVocabulary vocabulary, GrammarTerminal terminal)
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED, Preconditions.NOT_RECOGNIZING));
        long ret = -1;
        if (vocabulary != null && terminal != null) {
            GrammarTerminal[] terminalArr = {terminal};
            ret = removeTerminalsFromVocabularyJNI(vocabulary, terminalArr);
        }
        return ret > 0;
    }

    @Override
    public synchronized boolean clearTerminalsFromVocabulary(GrammarVocabulary vocabulary) throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED, Preconditions.NOT_RECOGNIZING));
        boolean ret = false;
        if (vocabulary != null)
            ret = clearTerminalsFromVocabularyJNI(vocabulary);
        return ret;
    }

    @Override
    public synchronized boolean commitVocabulary(GrammarVocabulary vocabulary) throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED, Preconditions.NOT_RECOGNIZING));
        boolean ret = false;
        if (vocabulary != null)
            ret = commitVocabularyJNI(vocabulary);
        return ret;
    }

    @Override
    public synchronized boolean commitVocabularies() throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED, Preconditions.NOT_RECOGNIZING));
        return commitVocabulariesJNI();
    }

    @Override
    public synchronized Set<Pair<String, String>> getGrammarRules()
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED, Preconditions.NOT_RECOGNIZING));
        Set<Pair<String, String>> ret = null;
        String[] fullyQualifiedRules = getGrammarRulesJNI();

        if (fullyQualifiedRules != null) {
            ret = new HashSet<Pair<String, String>>();
            for (int cnt = 0; cnt < fullyQualifiedRules.length; cnt++) {
                String thisFullyQualifiedRule = fullyQualifiedRules[cnt];
                if (thisFullyQualifiedRule != null) {
                    // fully qualified rules have the form "grammar#rule"
                    String[] tokens = thisFullyQualifiedRule.split("#", 2);
                    if (tokens != null && tokens.length >= 2) {
                        String grammarName = tokens[0];
                        String ruleName = tokens[1];
                        if (grammarName != null && ruleName != null) {
                            ret.add(new Pair<String, String>(grammarName, ruleName));
                        }
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public synchronized boolean activateGrammarRule(String grammarName, String ruleName)
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED,
                Preconditions.NOT_RECOGNIZING));
        boolean ret = false;
        if (grammarName != null && ruleName != null) {
            String grammarRule = grammarName + "#" + ruleName;
            ret = activateGrammarRuleJNI(grammarRule);
        }
        return ret;
    }

    @Override
    public synchronized boolean deactivateGrammarRule(String grammarName, String ruleName)
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED,
                Preconditions.NOT_RECOGNIZING));
        boolean ret = false;
        if (grammarName != null && ruleName != null) {
            String grammarRule = grammarName + "#" + ruleName;
            ret = deactivateGrammarRuleJNI(grammarRule);
        }
        return ret;
    }

    @Override
    public synchronized boolean deactivateAllGrammarRules()
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED,
                Preconditions.NOT_RECOGNIZING));
        return deactivateAllGrammarRulesJNI();
    }

    @Override
    public synchronized boolean activateAllGrammarRules()
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED,
                Preconditions.NOT_RECOGNIZING));
        return activateAllGrammarRulesJNI();
    }

    @Override
    public synchronized boolean mergeGrammar(String grammarPath) throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED,
                Preconditions.NOT_RECOGNIZING));
        boolean ret = false;
        if (grammarPath != null) {
            ret = mergeGrammarJNI(grammarPath);
        }
        return ret;
    }

    @Override
    public synchronized boolean removeMergedGrammar(String grammarPath) throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED,
                Preconditions.NOT_RECOGNIZING));
        boolean ret = false;
        if (grammarPath != null) {
            ret = removeMergedGrammarJNI(grammarPath);
        }
        return ret;
    }

    @Override
    public synchronized boolean clearMergedGrammars() throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED,
                Preconditions.NOT_RECOGNIZING));
        return clearMergedGrammarsJNI();
    }

    @Override
    public synchronized String[] getMergedGrammars()
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED,
                Preconditions.NOT_RECOGNIZING));
        return getMergedGrammarsJNI();
    }

    /**
     * Clears only the grammar flag on success, which lets loadGrammar run again. The call is
     * refused while recognizing, so recognition must end or be cancelled first.
     */
    public synchronized boolean unloadGrammar() throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED,
                Preconditions.NOT_RECOGNIZING));
        boolean ret = unloadGrammarJNI();

        if (ret) {
            setGrammarLoaded(false);
        }

        return ret;
    }

    @Override
    public synchronized boolean startRecognition()
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED,
                Preconditions.NOT_RECOGNIZING));

        boolean ret = startRecognitionJNI();
        if (ret) {
            setRecognizing(true);
        }

        return ret;
    }

    @Override
    public synchronized String pushAudioFrame(short[] chunks) throws IllegalStateException, RecognitionException, UnsatisfiedLinkError {
        enforcePreconditions(
                EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED, Preconditions.RECOGNIZING)
        );
        String ret;

        if (chunks != null) {
            ret = pushAudioFrameJNI(chunks);
        } else {
            ret = notifyNoMoreAudioJNI();
        }

        // The empty string is turned into null before the flag check. An empty result still
        // clears the recognizing flag, unlike a null result.
        if (ret != null && ret.equals("")) {    // this is actually a failure
            ret = null;    // indicate recognition failure due to no speech
            setRecognizing(false);
        }

        if (ret != null)    // a result (or error) means we are no longer listening
            setRecognizing(false);

        // This check runs after the flag is cleared, so when the exception is thrown isRecognizing
        // is already false and startRecognition may be called again.
        if ("Error".equals(ret)) {
            throw new RecognitionException();
        }

        return ret;
    }

    @Override
    public synchronized void cancelRecognition()
            throws IllegalStateException, UnsatisfiedLinkError {
        enforcePreconditions(
                EnumSet.of(Preconditions.INITIALIZED, Preconditions.GRAMMAR_UPLOADED)
        );
        cancelRecognitionJNI();
        setRecognizing(false);
    }

    /**
     * Conditions a public method can demand. The callers here never request both members of an
     * opposite pair together.
     */
    private enum Preconditions {
        INITIALIZED,
        NOT_INITIALIZED,
        GRAMMAR_UPLOADED,
        GRAMMAR_NOT_UPLOADED,
        NOT_RECOGNIZING,
        RECOGNIZING
    }

    /**
     * Checks the requested conditions in the order of these if blocks and throws at the first one
     * that fails. For example, startRecognition before init reports Not Initialized even though no
     * grammar is loaded either. The getters called here lock the same monitor that the public
     * caller already holds, and Java monitors are reentrant, so this does not block.
     */
    private void enforcePreconditions(EnumSet<Preconditions> preconditions) {
        if (preconditions.contains(Preconditions.INITIALIZED)) {
            enforceInitialization();
        }
        if (preconditions.contains(Preconditions.NOT_INITIALIZED)) {
            enforceUnInitialization();
        }
        if (preconditions.contains(Preconditions.GRAMMAR_UPLOADED)) {
            enforceGrammarUpload();
        }
        if (preconditions.contains(Preconditions.NOT_RECOGNIZING)) {
            enforceNotRecognizing();
        }
        if (preconditions.contains(Preconditions.GRAMMAR_NOT_UPLOADED)) {
            enforceGrammarNotLoaded();
        }
        if (preconditions.contains(Preconditions.RECOGNIZING)) {
            enforceRecognizing();
        }
    }

    /**
     * Each helper throws IllegalStateException with a fixed message when its flag has the wrong
     * value.
     */
    private void enforceInitialization() {
        if (!isInit()) {
            throw new IllegalStateException("Not Initialized");
        }
    }

    private void enforceUnInitialization() {
        if (isInit()) {
            throw new IllegalStateException("Not Initialized");
        }
    }

    private void enforceGrammarNotLoaded() {
        if (isGrammarLoaded()) {
            throw new IllegalStateException("Grammar Not Loaded");
        }
    }

    private void enforceGrammarUpload() {
        if (!isGrammarLoaded()) {
            throw new IllegalStateException("Grammar Not Loaded");
        }
    }

    private void enforceNotRecognizing() {
        if (isRecognizing()) {
            throw new IllegalStateException("Already Recognizing");
        }
    }

    private void enforceRecognizing() {
        if (!isRecognizing()) {
            throw new IllegalStateException("Not Recognizing");
        }
    }

    /**
     * Native entry points that become callable once the static block has loaded the libraries.
     * Only initJNI is public, and the rest are reached only through the guarded methods above.
     */
    public native boolean initJNI(String modelFilePath, String clcFilePath);

    private native boolean uninitJNI();

    private native boolean loadGrammarJNI(String grammarFilePath, GrammarVocabulary[] vocabularies);

    private native boolean unloadGrammarJNI();

    private native long addTerminalsToVocabularyJNI(GrammarVocabulary vocabulary, GrammarTerminal[] terminals);

    private native long removeTerminalsFromVocabularyJNI(GrammarVocabulary vocabulary, GrammarTerminal[] terminals);

    private native boolean clearTerminalsFromVocabularyJNI(GrammarVocabulary vocabulary);

    private native boolean commitVocabularyJNI(GrammarVocabulary vocabulary);

    private native boolean commitVocabulariesJNI();

    private native String[] getGrammarRulesJNI();

    private native boolean activateGrammarRuleJNI(String grammarRule);

    private native boolean deactivateGrammarRuleJNI(String grammarRule);

    private native boolean deactivateAllGrammarRulesJNI();

    private native boolean activateAllGrammarRulesJNI();

    private native boolean mergeGrammarJNI(String grammarPath);

    private native boolean removeMergedGrammarJNI(String grammarPath);

    private native boolean clearMergedGrammarsJNI();

    private native String[] getMergedGrammarsJNI();

    private native boolean setLeadingTimeoutJNI(int timeoutMS);

    private native boolean setTrailingTimeoutJNI(int timeoutMS);

    private native boolean startRecognitionJNI();

    /**
     * pushAudioFrame interprets the string returned here: null means keep listening, the string
     * Error raises RecognitionException, and any other non-empty text is the result.
     */
    private native String pushAudioFrameJNI(short[] chunks);

    private native String notifyNoMoreAudioJNI();

    private native void cancelRecognitionJNI();
}
