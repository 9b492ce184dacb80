/*
 * Turns the embedded recognizer's best hypothesis into actions, using tag-to-action rules loaded
 * from asset files. initialize reads template files and rule files, resolves each rule against the
 * template it names, and indexes rules by field id and then by a key built from their sorted tag
 * names. It must run before getRecognitionResult, which throws while nothing is loaded. A lookup
 * rebuilds the same key from the hypothesis's tag names, picks the matching rule, fills its action
 * parameters from tag utterances, and returns the actions with the hypothesis confidence and the
 * rule's threshold info for the language. getInstance refuses the main thread.
 */
package com.belviren.sdk.internal.recognizer.embedded;

import android.content.res.AssetManager;
import android.os.Looper;
import android.text.TextUtils;

import com.belviren.sdk.internal.core.ApplicationAdapter;
import com.belviren.sdk.internal.recognizer.arbiter.VoconRecognitionResult;
import com.belviren.sdk.internal.recognizer.embedded.vocon.results.VoconHypothesisResult;
import com.belviren.sdk.internal.recognizer.embedded.vocon.results.VoconNBestResult;
import com.belviren.sdk.internal.recognizer.embedded.xml.AbstractRule;
import com.belviren.sdk.internal.recognizer.embedded.xml.EmbeddedRecognizerSettingsXmlParser;
import com.belviren.sdk.internal.recognizer.embedded.xml.Rule;
import com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction;
import com.belviren.sdk.internal.recognizer.results.SRRecognitionResponse;
import com.belviren.sdk.internal.util.StringUtils;
import com.belviren.sdk.internal.vlservice.response.Action;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.xmlpull.v1.XmlPullParserException;

public final class TagToActionGenerator {
    private static final String SETTINGS_FOLDER = "tta_rules";
    /**
     * Any file whose name contains this text anywhere is parsed as templates instead of rules.
     */
    private static final String TEMPLATE_FILE_NAME_PATTERN = "template";
    /**
     * A bracketed parameter value naming this stands for the whole recognized utterance rather
     * than one tag's utterance.
     */
    private static final String UTT_PARAM_NAME = "utt";
    private static TagToActionGenerator instance = new TagToActionGenerator();

    /**
     * Field id, then tag-names key, then rule.
     */
    private volatile ConcurrentMap<String, Map<String, Rule>> rules = new ConcurrentHashMap<String, Map<String, Rule>>();

    private TagToActionGenerator() {
    }

    public static TagToActionGenerator getInstance() {
        if (Looper.myLooper() == Looper.getMainLooper()){
            throw new IllegalStateException("Should be run on worker thread");
        }
        return instance;
    }

    public void initialize() {
        loadRuleSets();
    }

    private void loadRuleSets() {
        Map<String, Map<String, Rule>> preparedRules = new HashMap<String, Map<String, Rule>>();
        Map<String, Rule> templatesMap = new HashMap<String, Rule>();
        List<AbstractRule> preparedList = new ArrayList<AbstractRule>();

        // Every file is read before any rule is resolved, so a rule can name a template that comes
        // from a file listed after its own.
        loadRulesFromFiles(templatesMap, preparedList);

        for (AbstractRule abstractRule : preparedList) {
            Rule ruleToPut = extractRule(abstractRule, templatesMap);
            addLoadedRule(preparedRules, ruleToPut);
        }

        // The fully built map replaces the old one in a single reference assignment.
        synchronized (rules) {
            rules = new ConcurrentHashMap<String, Map<String, Rule>>(preparedRules);
        }
    }

    private Rule extractRule(AbstractRule abstractRule, Map<String, Rule> templatesMap) {
        Rule ruleToPut;
        // A rule naming a template takes its actions from a copy of that template but uses its
        // own arbitration info and field id. An unknown template name throws out of initialize.
        if (!TextUtils.isEmpty(abstractRule.getTemplateName())) {
            ruleToPut = templatesMap.get(abstractRule.getTemplateName());
            if (ruleToPut == null) {
                throw new IllegalStateException("No template with name:" + abstractRule.getTemplateName());
            }
            // Copying keeps the shared template untouched when several rules reuse it with
            // different field ids and arbitration info.
            ruleToPut = ruleToPut.copy();
            ruleToPut.setArbitrationInfoMap(abstractRule.getArbitrationInfoMap());
            ruleToPut.setFieldId(abstractRule.getFieldId());
        } else {
            // A rule without a template name is used as parsed; the cast requires the parser to
            // have produced a Rule here.
            ruleToPut = (Rule) abstractRule;
        }
        return ruleToPut;
    }


    private void addLoadedRule(Map<String, Map<String, Rule>> preparedRules, Rule rule) {
        String actionKey = rule.getFieldId();
        Map<String, Rule> alreadyLoadedRules = preparedRules.get(actionKey);
        if (alreadyLoadedRules == null) {
            alreadyLoadedRules = new HashMap<String, Rule>();
        }
        // The key ignores tag order, so two rules with the same field id and the same tag names
        // collide and the later one in load order replaces the earlier.
        alreadyLoadedRules.put(generateTagsNamesKey(rule.getTagNames()), rule);
        // Putting the map back is needed only when it was just created, and is harmless otherwise.
        preparedRules.put(actionKey, alreadyLoadedRules);
    }

    private void loadRulesFromFiles(Map<String, Rule> templates, List<AbstractRule> preparedRules) {
        final AssetManager assetManager = ApplicationAdapter.getInstance().getApplicationContext().getAssets();
        try {
            for (String resourceName : assetManager.list(SETTINGS_FOLDER)) {

                InputStream inputStream = assetManager.open(SETTINGS_FOLDER + "/" + resourceName, AssetManager.ACCESS_STREAMING);
                try {
                    if (resourceName.contains(TEMPLATE_FILE_NAME_PATTERN)) {
                        templates.putAll(EmbeddedRecognizerSettingsXmlParser.parse(inputStream, Rule.getTemplatesMapBuilder()));
                    } else {
                        preparedRules.addAll(EmbeddedRecognizerSettingsXmlParser.parse(inputStream, EmbeddedRecognizerSettingsXmlParser.getTagToActionBuilder()));
                    }
                } finally {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            // Unlike the grammar loader, failures here are rethrown, so initialize fails and the
            // previously installed rules stay in place because the swap is never reached.
            e.printStackTrace();
            throw new IllegalStateException("Failed to load tta rules", e);
        } catch (XmlPullParserException xppe) {
            xppe.printStackTrace();
            throw new IllegalStateException("Failed to parse tta rules", xppe);
        }
    }

    /**
     * Each missing piece throws instead of returning null: no rules loaded, an empty field id, no
     * best hypothesis, no rules for the field id, or no rule matching the tag set.
     */
    public VoconRecognitionResult getRecognitionResult(VoconNBestResult recoResult, String fieldId, String language) {
        if (rules == null || rules.size() == 0) {
            throw new IllegalStateException("No tta rules loaded. Based on vocon regontion result action list can not be generated");
        }
        if (TextUtils.isEmpty(fieldId)) {
            throw new IllegalArgumentException("Field Id shouldn't be empty. Based on vocon regontion result action list can not be generated");
        }

        VoconHypothesisResult bestRecognitionResult = recoResult.getBest();
        if (bestRecognitionResult == null) {
            throw new IllegalArgumentException("Vocon recognition result is empty. Action list can not be generated");
        }

        Map<String, Rule> rulesByFieldId = rules.get(fieldId);

        if (rulesByFieldId == null || rulesByFieldId.size() == 0) {
            throw new IllegalStateException("No rule for recognition result. Action list can not be generated");
        }

        // The key matches a rule's key only when both hold the same tag names, in any order;
        // generateTagsNamesKey sorts the list it is given in place.
        String keyForNBestResult = generateTagsNamesKey(bestRecognitionResult.getAllTagNamesList());

        Rule nbestRule = rulesByFieldId.get(keyForNBestResult);

        if (nbestRule == null) {
            throw new IllegalStateException("No rule for recognition result. Action list can not be generated");
        }

        VoconRecognitionResult voconRecognitionResult = new VoconRecognitionResult();
        // Threshold info is chosen per language from the matched rule, while the confidence below
        // comes from the hypothesis.
        voconRecognitionResult.setThresholdInfo(nbestRule.getArbitrationInfo(language));

        voconRecognitionResult.setConfidenceScore(bestRecognitionResult.getConfidence());
        List<VoconAction> actionsList = generateActionList(bestRecognitionResult, nbestRule);
        voconRecognitionResult.setEmbeddedActionsList(actionsList);
        // The response is built from the finished action list, so both views carry the same
        // actions and parameters.
        SRRecognitionResponse rr = generateSRRecognitionResponse(actionsList, bestRecognitionResult);
        voconRecognitionResult.setResult(rr);
        return voconRecognitionResult;
    }

    private SRRecognitionResponse generateSRRecognitionResponse(List<VoconAction> actionsList, VoconHypothesisResult bestRecognitionResult) {
        SRRecognitionResponse serverResponse =  new SRRecognitionResponse();
        // A null or empty list yields a response with no actions.
        if (actionsList != null && !actionsList.isEmpty()) {
            for (VoconAction a: actionsList
            ) {
                Action vlServiceAction = generateAction(a);
                // Every action receives the same hypothesis-wide confidence.
                vlServiceAction.setConfidence(bestRecognitionResult.getConfidence());
                serverResponse.addAction(vlServiceAction);
            }
        }
        return serverResponse;
    }

    private Action generateAction(VoconAction a) {
        Action action = new Action();
        String name = a.getName();
        // An action with a blank name comes back with no name and no parameters, but it is still
        // added to the response.
        if (!StringUtils.isNullOrWhiteSpace(name)) {
            action.setName(name);
            Set<String> paramNames = a.getParameterNames();
            String paramName;
            String paramValue;
                for (Iterator<String> iterator = paramNames.iterator(); iterator.hasNext();){
                    paramName = iterator.next();
                    paramValue = a.getParamValue(paramName);
                    // Parameters whose name or value is blank are dropped rather than sent empty.
                    if (!StringUtils.isNullOrWhiteSpace(paramName) && !StringUtils.isNullOrWhiteSpace(paramValue)) {
                        action.addParameter(paramName, paramValue, null);
                    }
                }
        }
        return action;
    }

    /**
     * Builds one VoconAction per rule action, in the rule's order, resolving bracketed parameter
     * values against the hypothesis.
     */
    private List<VoconAction> generateActionList(VoconHypothesisResult bestRecognitionResult, Rule nbestRule) {
        List<VoconAction> voconActions = new ArrayList<VoconAction>(nbestRule.getActionsList().size());
        for (TtaAction action : nbestRule.getActionsList()) {
            VoconAction vAction = new VoconAction(action.getName());
            for (String paramName : action.getParameterNames()) {
                String paramValue = action.getParamValue(paramName);
                // A value wrapped in brackets is a reference: [utt] takes the whole utterance, and
                // any other name such as [city] takes the utterance of the tag named city; every
                // other value is copied literally.
                if (paramValue.startsWith("[") && paramValue.endsWith("]")) {
                    String searchName = paramValue.substring(1, paramValue.length() - 1);
                    vAction.addParameter(paramName, UTT_PARAM_NAME.equals(searchName) ?
                            bestRecognitionResult.getRecognizedUtterance(true) :
                            bestRecognitionResult.getTag(searchName).getRecognizedUtterance(false));
                } else {
                    vAction.addParameter(paramName, paramValue);
                }
            }
            voconActions.add(vAction);
        }
        return voconActions;
    }

    /**
     * Sorts in descending order and joins with commas, so a list holding alpha, gamma and beta
     * becomes "gamma,beta,alpha" whatever its input order; duplicates are kept, and an empty list
     * gives an empty key.
     */
    public static String generateTagsNamesKey(List<String> tagNames) {
        Collections.sort(tagNames, Collections.reverseOrder());
        return TextUtils.join(",", tagNames);
    }

}
