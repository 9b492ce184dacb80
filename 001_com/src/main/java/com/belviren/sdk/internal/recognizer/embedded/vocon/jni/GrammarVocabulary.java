/*
 * Immutable holder of three non-null strings: a grammar name, a slot name and a file path.
 * VoconJNI passes these objects to native code when it loads a grammar and when it adds, removes,
 * clears or commits vocabulary terminals.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon.jni;

public class GrammarVocabulary {
	private final String _grammarName;
	private final String _slotName;
	private final String _filePath;
	
	/**
	 * Any null argument throws IllegalArgumentException before a field is assigned, so the getters
	 * never return null. Empty strings are accepted.
	 */
	public GrammarVocabulary(String grammarName, String slotName, String filePath) throws IllegalArgumentException{
		if(grammarName == null) {
			throw new IllegalArgumentException("Grammar name cannnot be null");
		}
		if(slotName == null) {
			throw new IllegalArgumentException("Slot name cannnot be null");
		}
		if(filePath == null) {
			throw new IllegalArgumentException("File path cannnot be null");
		}
		_grammarName = grammarName;
        _slotName = slotName;
        _filePath = filePath;
    }
    
	public String getGrammarName() {
        return _grammarName;
    }

    public String getSlotName() {
        return _slotName;
    }

    public String getFilePath() {
        return _filePath;
    }
    
    public String toString() {
        StringBuilder sb = new StringBuilder("GrammarVocabulary [");
        sb.append("grammarName=").append(_grammarName);
        sb.append(", slotName=").append(_slotName);
        sb.append(", filePath=").append(_filePath);
        sb.append("]");
        return sb.toString();
    }
}
