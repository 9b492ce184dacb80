package com.belviren.core.internal.lmtt;

/**
 * A contact's names, as the language model learns them.
 */
class LMTTContactItem extends LMTTItem {
    final String firstName;
    final String middleName;
    final String lastName;
    final String nickname;
    final String fullName;
    final String companyName;
    final String phoneticFirstName;
    final String phoneticMiddleName;
    final String phoneticLastName;

    LMTTContactItem(LmttChangeType changeType, long uid, String firstName, String middleName, String lastName,
            String nickname, String fullName, String companyName, String phoneticFirstName, String phoneticMiddleName,
            String phoneticLastName) {
        super(LmttItemType.TYPE_CONTACT, changeType, uid);
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.nickname = nickname;
        this.fullName = fullName;
        this.companyName = companyName;
        this.phoneticFirstName = phoneticFirstName;
        this.phoneticMiddleName = phoneticMiddleName;
        this.phoneticLastName = phoneticLastName;
    }
}
