/*
 * Declares the binding for the voice language, wake-up command and voice guide section. It exposes
 * five included bindings: two text-and-summary rows, one switch row and two dividers. All five are
 * registered as contained in the order the fields are listed. One variable, a
 * SettingsMainListModel, is stored in mLanguage, and subclasses supply it through the abstract
 * setLanguage.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel;

public abstract class SettingsVoiceLanguageCommandGuideLayoutBinding extends ViewDataBinding {
    public final SettingsRowTextNSummaryViewBinding voiceGuide;
    public final SettingsRowTextNSummaryViewBinding voiceLanguage;
    public final SettingsRowDividerViewBinding voiceLanguageDivider;
    public final SettingsRowSwitchViewBinding wakeupCmd;
    public final SettingsRowDividerViewBinding wakeupdivider;
    /**
     * Backing field for the layout variable. It is not set in this class, only through a
     * subclass's setLanguage.
     */
    protected SettingsMainListModel mLanguage;
    protected SettingsVoiceLanguageCommandGuideLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SettingsRowTextNSummaryViewBinding voiceGuide
        , SettingsRowTextNSummaryViewBinding voiceLanguage
        , SettingsRowDividerViewBinding voiceLanguageDivider
        , SettingsRowSwitchViewBinding wakeupCmd
        , SettingsRowDividerViewBinding wakeupdivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.voiceGuide = voiceGuide;
        setContainedBinding(this.voiceGuide);
        this.voiceLanguage = voiceLanguage;
        setContainedBinding(this.voiceLanguage);
        this.voiceLanguageDivider = voiceLanguageDivider;
        setContainedBinding(this.voiceLanguageDivider);
        this.wakeupCmd = wakeupCmd;
        setContainedBinding(this.wakeupCmd);
        this.wakeupdivider = wakeupdivider;
        setContainedBinding(this.wakeupdivider);
    }
    /**
     * Abstract, so the concrete binding decides how the model is stored and when a rebind is
     * requested.
     */
    public abstract void setLanguage(SettingsMainListModel Language);
}
