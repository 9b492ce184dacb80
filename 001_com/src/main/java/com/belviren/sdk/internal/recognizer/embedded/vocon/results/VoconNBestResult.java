package com.belviren.sdk.internal.recognizer.embedded.vocon.results;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The hypotheses of a Vocon recognition result: the engine's JSON with the hypotheses in its
 * "_hypotheses" array.
 */
public final class VoconNBestResult {
    public static final String HYPOTHESES = "_hypotheses";

    private final List<VoconHypothesisResult> hypotheses = new ArrayList<VoconHypothesisResult>();

    private VoconNBestResult() {
    }

    public List<VoconHypothesisResult> getHypotheses() {
        return hypotheses;
    }

    /** The hypothesis with the highest confidence, or null when there is none. */
    public VoconHypothesisResult getBest() {
        return hypotheses.isEmpty() ? null : Collections.max(hypotheses);
    }

    public static class Builder {
        private final String json;

        public Builder(String json) {
            this.json = json;
        }

        /** Null when the JSON is empty or malformed; hypotheses that fail to build are dropped. */
        public VoconNBestResult build() {
            if (json == null || json.trim().length() == 0) {
                return null;
            }
            try {
                JSONObject result = new JSONObject(json);
                JSONArray array = result.getJSONArray(HYPOTHESES);
                VoconNBestResult nBest = new VoconNBestResult();
                for (int i = 0; i < array.length(); i++) {
                    VoconHypothesisResult hypothesis = new VoconHypothesisResult.Builder(array.getJSONObject(i)).build();
                    if (hypothesis != null) {
                        nBest.hypotheses.add(hypothesis);
                    }
                }
                return nBest;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
