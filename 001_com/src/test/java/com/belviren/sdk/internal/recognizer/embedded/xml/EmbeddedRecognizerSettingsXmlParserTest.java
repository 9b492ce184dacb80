package com.belviren.sdk.internal.recognizer.embedded.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The embedded recognizer's settings files: tag to action rules with their thresholds, and the
 * field id to grammar rules, read by the tag builders.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedRecognizerSettingsXmlParserTest {

    private static ByteArrayInputStream xml(String text) throws Exception {
        return new ByteArrayInputStream(text.getBytes("UTF-8"));
    }

    @Test
    public void tagToActionRulesCarryFieldIdThresholdsTagsAndActions() throws Exception {
        List<AbstractRule> rules = EmbeddedRecognizerSettingsXmlParser.parse(xml(
                "<TtaRules>"
                + "<RuleSet fieldid=\"dm_main\">"
                + "<Threshold>"
                + "<Param name=\"HighConfidence\" language=\"en-US\" value=\"80\"/>"
                + "<Param name=\"MidConfidence\" language=\"en-US\" value=\"50\"/>"
                + "<Param name=\"HighConfidence\" language=\"ko-KR\" value=\"70\"/>"
                + "</Threshold>"
                + "<ResultBlock>"
                + "<Tag name=\"tizen#ACTION_TAG\"/><Tag name=\"tizen#CONTACT_TAG\"/>"
                + "<ActionList><Action name=\"VoiceDial\"><Param name=\"Contact\" value=\"[tizen#CONTACT_TAG]\"/></Action></ActionList>"
                + "<Unknown><Nested/></Unknown>"
                + "</ResultBlock>"
                + "</RuleSet>"
                + "</TtaRules>"), EmbeddedRecognizerSettingsXmlParser.getTagToActionBuilder());

        assertEquals(1, rules.size());
        Rule rule = (Rule) rules.get(0);
        assertEquals("dm_main", rule.getFieldId());
        assertEquals(80, rule.getArbitrationInfo("en-US").getHighThreshold());
        assertEquals(50, rule.getArbitrationInfo("en-US").getMidThreshold());
        assertEquals(70, rule.getArbitrationInfo("ko-KR").getHighThreshold());
        assertTrue(rule.getTagNames().containsAll(Arrays.asList("tizen#ACTION_TAG", "tizen#CONTACT_TAG")));
        assertEquals(1, rule.getActionsList().size());
        TtaAction action = rule.getActionsList().get(0);
        assertEquals("VoiceDial", action.getName());
        assertEquals("[tizen#CONTACT_TAG]", action.getParamValue("Contact"));
    }

    @Test
    public void fieldIdToGrammarRulesAreKeyedByFieldId() throws Exception {
        Map<String, FieldIdToGrammarRuleSet> ruleSets = EmbeddedRecognizerSettingsXmlParser.parse(xml(
                "<FieldIdToGrammarRules>"
                + "<RuleSet fieldid=\"dm_main\"><Grammar rule=\"tizen#Call\"/><Grammar rule=\"tizen#Music\"/></RuleSet>"
                + "<RuleSet fieldid=\"dm_dial_contact\"><Grammar rule=\"tizen#Contact\"/></RuleSet>"
                + "</FieldIdToGrammarRules>"), EmbeddedRecognizerSettingsXmlParser.getFieldIdToGrammarBuilder());

        assertEquals(2, ruleSets.size());
        assertEquals(2, ruleSets.get("dm_main").getGrammarList().size());
        assertEquals("tizen#Music", ruleSets.get("dm_main").getGrammarList().get(1).getRuleName());
        assertEquals("tizen#Contact", ruleSets.get("dm_dial_contact").getGrammarList().get(0).getRuleName());
        assertNull(ruleSets.get("dm_sms_contact"));
    }
}
