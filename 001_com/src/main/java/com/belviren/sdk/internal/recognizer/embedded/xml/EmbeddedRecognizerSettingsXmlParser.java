package com.belviren.sdk.internal.recognizer.embedded.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the embedded recognizer settings files (field id to grammar rules, tag to action rules
 * and templates) with the tag builders.
 */
public final class EmbeddedRecognizerSettingsXmlParser {
    public static final String FIELD_ID_TO_GRAMMAR_TAG_NAME = "FieldIdToGrammarRules";
    public static final String TAG_TO_ACTION_TAG_NAME = "TtaRules";

    private EmbeddedRecognizerSettingsXmlParser() {
    }

    /**
     * Builds the first tag of the builder's kind in the stream, which is closed afterwards.
     *
     * @throws XmlPullParserException when the stream holds no such tag
     */
    public static <T> T parse(InputStream inputStream, EmbeddedRecognizerSettingsTagBuilder<T> builder)
            throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && builder.getTagName().equals(parser.getName())) {
                    return builder.build(parser);
                }
            }
            throw new XmlPullParserException("No " + builder.getTagName() + " tag found");
        } finally {
            inputStream.close();
        }
    }

    /** The field id to grammar rules: each RuleSet by its field id. */
    public static EmbeddedRecognizerSettingsTagBuilder<Map<String, FieldIdToGrammarRuleSet>> getFieldIdToGrammarBuilder() {
        return new EmbeddedRecognizerSettingsTagBuilder<Map<String, FieldIdToGrammarRuleSet>>() {
            private final Map<String, FieldIdToGrammarRuleSet> ruleSets = new HashMap<String, FieldIdToGrammarRuleSet>();

            @Override
            protected Map<String, FieldIdToGrammarRuleSet> buildResultObject() {
                return new HashMap<String, FieldIdToGrammarRuleSet>(ruleSets);
            }

            @Override
            public void clear() {
                ruleSets.clear();
            }

            @Override
            protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders) {
                builders.put(FieldIdToGrammarRuleSet.FITG_RULE_SET_TAG_NAME, FieldIdToGrammarRuleSet.getBuilder());
            }

            @Override
            public void addChildTagObject(String childName, Object tagObject) {
                if (tagObject instanceof FieldIdToGrammarRuleSet) {
                    FieldIdToGrammarRuleSet ruleSet = (FieldIdToGrammarRuleSet) tagObject;
                    ruleSets.put(ruleSet.getFieldId(), ruleSet);
                }
            }

            @Override
            public String getTagName() {
                return FIELD_ID_TO_GRAMMAR_TAG_NAME;
            }
        };
    }

    /** The tag to action rules of all RuleSets, in file order. */
    public static EmbeddedRecognizerSettingsTagBuilder<List<AbstractRule>> getTagToActionBuilder() {
        return new EmbeddedRecognizerSettingsTagBuilder<List<AbstractRule>>() {
            private final List<AbstractRule> rules = new ArrayList<AbstractRule>();

            @Override
            protected List<AbstractRule> buildResultObject() {
                return new ArrayList<AbstractRule>(rules);
            }

            @Override
            public void clear() {
                rules.clear();
            }

            @Override
            protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders) {
                builders.put(AbstractRule.TTA_RULE_SET_TAG_NAME, AbstractRule.getAbstractRulesListBuilder());
            }

            @Override
            @SuppressWarnings("unchecked")
            public void addChildTagObject(String childName, Object tagObject) {
                if (tagObject instanceof List) {
                    rules.addAll((List<AbstractRule>) tagObject);
                }
            }

            @Override
            public String getTagName() {
                return TAG_TO_ACTION_TAG_NAME;
            }
        };
    }
}
