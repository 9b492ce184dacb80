/*
 * Binds a card holding five included rows: a text-and-summary row, a switch-with-summary row, a
 * single-text row and two dividers between them. The three content rows go to the superclass's
 * public fields. The two divider bindings are kept privately here and registered as contained
 * bindings. The layout has no expressions of its own, so dirty bits only record that a row changed
 * or that everything was invalidated. executeBindings clears them and runs each row's bindings in
 * layout order.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import com.sec.android.automotive.drivelink.R;

public class SettingsWeatherMarketingAboutLayoutBindingImpl extends SettingsWeatherMarketingAboutLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // All five includes sit inside the LinearLayout at slot 1. Slots 2 to 6 take their
        // bindings in the listed order, which puts the dividers at slots 3 and 5.
        sIncludes.setIncludes(1, 
            new String[] {"settings_row_text_n_summary_view", "settings_row_divider_view", "settings_row_switch_with_summary", "settings_row_divider_view", "settings_row_single_text_view"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.settings_row_text_n_summary_view,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_switch_with_summary,
                R.layout.settings_row_divider_view,
                R.layout.settings_row_single_text_view});
        sViewsWithIds = null;
    }
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    /**
     * Divider rows have no public field, so their bindings are held here to be invalidated,
     * checked and executed with the others.
     */
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView11;
    private final com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding mboundView12;

    public SettingsWeatherMarketingAboutLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingsWeatherMarketingAboutLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local observable fields match ids 0 to 2 in onFieldChange. aboutCarmode takes slot 6,
        // marketingInfo slot 4 and weatherInfo slot 2.
        super(bindingComponent, root, 3
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding) bindings[6]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchWithSummaryBinding) bindings[4]
            , (com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) bindings[2]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[3];
        // The dividers are registered here because the superclass registers only its three public
        // rows.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.sec.android.automotive.drivelink.databinding.SettingsRowDividerViewBinding) bindings[5];
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. The row bits 0x1 to 0x4 are dropped, since
                // every row is invalidated right after.
                mDirtyFlags = 0x8L;
        }
        weatherInfo.invalidateAll();
        mboundView11.invalidateAll();
        marketingInfo.invalidateAll();
        mboundView12.invalidateAll();
        aboutCarmode.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Rows are checked in layout order, including the private dividers, and the first pending
        // one returns true.
        if (weatherInfo.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (marketingInfo.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (aboutCarmode.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 map to marketingInfo, aboutCarmode and weatherInfo, setting bits 0x1, 0x2
        // and 0x4. The dividers have no id here, so their changes set no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeMarketingInfo((com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchWithSummaryBinding) object, fieldId);
            case 1 :
                return onChangeAboutCarmode((com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding) object, fieldId);
            case 2 :
                return onChangeWeatherInfo((com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMarketingInfo(com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchWithSummaryBinding MarketingInfo, int fieldId) {
        // Only field id 0 sets the bit; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAboutCarmode(com.sec.android.automotive.drivelink.databinding.SettingsRowSingleTextViewBinding AboutCarmode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeatherInfo(com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding WeatherInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a change raised during the pass set new bits for a
            // later pass. No bit selects any work here, since every row runs each time.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Rows run in layout order, from top to bottom.
        executeBindingsOn(weatherInfo);
        executeBindingsOn(mboundView11);
        executeBindingsOn(marketingInfo);
        executeBindingsOn(mboundView12);
        executeBindingsOn(aboutCarmode);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
