/*
 * Loads field-id-to-grammar rule sets from every asset file in one asset folder into a
 * process-wide singleton, then serves lookups by field id. initialize must run before
 * getGrammarRuleSet, which throws while the map is empty. Both are reached through getInstance,
 * which refuses the main thread. A reload parses all files into a local map first and then swaps
 * the shared map's contents under its lock, so readers never see a half-filled set.
 */
package com.belviren.sdk.internal.recognizer.embedded;

import android.content.res.AssetManager;
import android.os.Looper;
import android.text.TextUtils;

import com.belviren.sdk.internal.core.ApplicationAdapter;
import com.belviren.sdk.internal.recognizer.embedded.xml.EmbeddedRecognizerSettingsXmlParser;
import com.belviren.sdk.internal.recognizer.embedded.xml.FieldIdToGrammarRuleSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.xmlpull.v1.XmlPullParserException;

public final class FieldIdToGrammarGenerator {
    private static final String SETTINGS_FOLDER = "field_id_to_grammar_rules";
    private static FieldIdToGrammarGenerator instance = new FieldIdToGrammarGenerator();

    private volatile ConcurrentMap<String, FieldIdToGrammarRuleSet> rules = new ConcurrentHashMap<String, FieldIdToGrammarRuleSet>();

    private FieldIdToGrammarGenerator() {
    }

    public static FieldIdToGrammarGenerator getInstance() {
        // A thread with no looper gets null here, so it passes the check like any other worker
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()){
            throw new IllegalStateException("Should be run on worker thread");
        }
        return instance;
    }

    public void initialize() {
        loadRuleSets();
    }

    private void loadRuleSets() {
        final AssetManager assetManager = ApplicationAdapter.getInstance().getApplicationContext().getAssets();
        Map<String, FieldIdToGrammarRuleSet> fieldIdToGrammarRules = new HashMap<String, FieldIdToGrammarRuleSet>();
        try {
            // Files are merged in the order list returns them, so a later file overwrites an
            // earlier one's entry with the same field id.
            for (String resourceName : assetManager.list(SETTINGS_FOLDER)) {
                InputStream inputStream = assetManager.open(SETTINGS_FOLDER + "/" + resourceName, AssetManager.ACCESS_STREAMING);
                try {
                    fieldIdToGrammarRules.putAll(EmbeddedRecognizerSettingsXmlParser.parse(inputStream, EmbeddedRecognizerSettingsXmlParser.getFieldIdToGrammarBuilder()));
                } finally {
                    inputStream.close();
                }
            }
            // An IO or parse failure jumps past this block, so the previously loaded rules stay in
            // place; if none were ever loaded, lookups keep throwing.
            synchronized (rules) {
                this.rules.clear();
                this.rules.putAll(fieldIdToGrammarRules);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException xppe) {
            xppe.printStackTrace();
        }
    }

    public FieldIdToGrammarRuleSet getGrammarRuleSet(String fieldId) {
        if (rules == null || rules.size() == 0) {
            throw new IllegalStateException("No field id to grammar rules loaded.");
        }
        if (TextUtils.isEmpty(fieldId)) {
            throw new IllegalArgumentException("Field Id shouldn't be empty.");
        }
        // Returns null for a field id that no file defines.
        return rules.get(fieldId);

    }

}
