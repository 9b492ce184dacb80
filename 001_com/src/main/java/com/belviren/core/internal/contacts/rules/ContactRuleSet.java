package com.belviren.core.internal.contacts.rules;

import com.belviren.core.internal.contacts.ContactExitCriteria;
import com.belviren.core.internal.contacts.ContactRule;

import java.util.List;

/**
 * The contact search rules of one kind of name (Korean, Japanese, European languages). The
 * matcher uses the first rule set that can process the spoken name and runs its rules in order.
 */
public abstract class ContactRuleSet {

    /** When the search stops and which matches it keeps. */
    public abstract ContactExitCriteria getExitCriteria();

    /** Whether these rules apply to the spoken name. */
    public abstract boolean canProcess(String query);

    /** True when the matcher need not read the phones, emails and addresses of the matches. */
    public abstract boolean skipExtraData();

    /** The rules for the spoken name, the strictest first. */
    public abstract List<ContactRule> generateRules(String query);
}
