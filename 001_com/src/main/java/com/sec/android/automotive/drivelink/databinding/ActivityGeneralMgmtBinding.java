package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel;

/**
 * Base for the general management screen: the header and the voice language row, which shows the bound language model.
 */
public abstract class ActivityGeneralMgmtBinding extends ViewDataBinding {
    protected SettingsMainListModel mLanguage;
    public final SettingsHeaderViewBinding header;
    public final SettingsRowTextNSummaryViewBinding voiceLanguage;
    protected ActivityGeneralMgmtBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SettingsHeaderViewBinding header
        , SettingsRowTextNSummaryViewBinding voiceLanguage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        setContainedBinding(this.header);
        this.voiceLanguage = voiceLanguage;
        setContainedBinding(this.voiceLanguage);
    }

    public abstract void setLanguage(SettingsMainListModel Language);
    public SettingsMainListModel getLanguage() {
        return mLanguage;
    }

    public static ActivityGeneralMgmtBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityGeneralMgmtBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_general_mgmt);
    }
}
