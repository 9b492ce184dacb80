package com.belviren.core.internal.dialogmanager;

import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

import java.util.Map;

/**
 * A controller driven by rules: getRuleMappings names the rule for an action's name, getRules
 * gives the rules by name. An action with no rule is the controller's own to handle.
 */
public abstract class StateController extends Controller {

    /** One step of the controller's dialog. */
    public interface Rule {
        /** @return true when the step goes on asynchronously */
        boolean execute(VLAction action, VVSActionHandlerListener listener);
    }

    /** Action name to rule name; null when the controller has none. */
    public abstract Map<String, String> getRuleMappings();

    /** Rule name to rule; null when the controller has none. */
    public abstract Map<String, Rule> getRules();

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        Rule rule = findRule(action);
        return rule != null && rule.execute(action, listener);
    }

    protected Rule findRule(VLAction action) {
        Map<String, String> mappings = getRuleMappings();
        Map<String, Rule> rules = getRules();
        if (action == null || mappings == null || rules == null) {
            return null;
        }
        String ruleName = mappings.get(action.getName());
        return ruleName == null ? null : rules.get(ruleName);
    }
}
