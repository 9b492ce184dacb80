/*
 * Holds the outcome of matching the embedded recognizer's best hypothesis to a rule: its
 * confidence, the rule's threshold info for one language, the actions built from the rule, and the
 * same actions wrapped as a response. It is a plain mutable holder that
 * TagToActionGenerator.getRecognitionResult fills through the setters, and every field stays null
 * until set.
 */
package com.belviren.sdk.internal.recognizer.arbiter;

import com.belviren.sdk.internal.recognizer.embedded.VoconAction;
import com.belviren.sdk.internal.recognizer.results.SRRecognitionResponse;

import java.util.List;

public class VoconRecognitionResult {

    /**
     * Boxed, so null means no score has been set yet.
     */
    private Long confidenceScore;

    private ThresholdInfo thresholdInfo;

    private SRRecognitionResponse result;

    private List<VoconAction> embeddedActionsList;

    public void setConfidenceScore(Long confidenceScore) {
        this.confidenceScore = confidenceScore;
    }

    public Long getConfidenceScore() {
        return confidenceScore;
    }

    public void setThresholdInfo(ThresholdInfo thresholdInfo) {
        this.thresholdInfo = thresholdInfo;
    }

    public ThresholdInfo getThresholdInfo() {
        return thresholdInfo;
    }

    public void setResult(SRRecognitionResponse result){
        this.result = result;
    }

    public SRRecognitionResponse getResult() {
        return result;
    }

    public List<VoconAction> getEmbeddedActionsList() {
        return embeddedActionsList;
    }

    public void setEmbeddedActionsList(List<VoconAction> embeddedActionsList) {
        this.embeddedActionsList = embeddedActionsList;
    }
}
