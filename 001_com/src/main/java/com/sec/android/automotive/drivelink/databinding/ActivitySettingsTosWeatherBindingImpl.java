/*
 * Binds the weather terms-of-service screen to its model and its screen object. Each setter stores
 * a value, ORs a bit into mDirtyFlags and requests a rebind. Observable changes on the model
 * arrive through onFieldChange, which also sets bits. executeBindings later takes and clears the
 * flags under the lock, updates only the views whose bits are set, and then rebinds the included
 * header. Clicks on the wake-up row and the bottom button come back through
 * _internalCallbackOnClick, which forwards each click to the model or the screen object when one
 * is set.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;
import com.sec.android.automotive.drivelink.common.ui.CustomTextViewLinksRobotoRegular;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsWeatherTOSModel;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsWeatherTOSActivity;
import com.sec.android.automotive.drivelink.generated.callback.OnClickListener;

public class ActivitySettingsTosWeatherBindingImpl extends ActivitySettingsTosWeatherBinding implements OnClickListener.Listener {
    /**
     * There are nine binding slots: the root, six tagged views, the included header and one view
     * found by id. Each slot index matches a cast in the private constructor.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    private final OnClickListener mCallback2;
    private final OnClickListener mCallback1;
    /**
     * Bits: 1 means the header changed, 2 the model was replaced or changed entirely, 4 the screen
     * object was set, 8 model field 3 changed, and 16 asks for a full refresh. The value starts
     * with every bit set, and the constructor's invalidateAll narrows it to 16.
     */
    private long mDirtyFlags = -1;

    static {
        // The header layout is included under the root and occupies slot 7.
        sIncludes.setIncludes(0, new String[]{"settings_header_view"}, new int[]{7}, new int[]{R.layout.settings_header_view});
        sViewsWithIds.put(2131297705, 8);
    }

    public ActivitySettingsTosWeatherBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsTosWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slot 0 for the header and slot 1 for the
        // weather model, matching onFieldChange.
        super(bindingComponent, root, 2, (Button) bindings[6], (SettingsHeaderViewBinding) bindings[7], (CardView) bindings[8], (LinearLayout) bindings[2], (CheckBox) bindings[3], (CustomTextView) bindings[1], (CustomTextViewLinksRobotoRegular) bindings[5], (CustomTextViewLinksRobotoRegular) bindings[4]);
        // The tags used to find views during mapping are cleared once each view is captured.
        this.deregisterCarBtn.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.wakeupLayout.setTag(null);
        this.weatherCb.setTag(null);
        this.weatherInfoTv.setTag(null);
        this.weatherPpTv.setTag(null);
        this.weatherTncTv.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the source ids that _internalCallbackOnClick switches on.
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback1 = new OnClickListener(this, 1);
        // Schedules the first full bind, so every view is filled even before any variable is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of ORing, because 16 alone reaches every update block in
            // executeBindings: both masks, 26 and 18, include it.
            this.mDirtyFlags = 16;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as well, because executeBindings here is what rebinds
        // it.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setActivity(SettingsWeatherTOSActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // No view update tests bit 4. The screen object is read only when the button is
            // clicked.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setWeatherData(SettingsWeatherTOSModel WeatherData) {
        // Moves observer slot 1 to the new model, so that model's property changes reach
        // onChangeWeatherData.
        updateRegistration(1, WeatherData);
        this.mWeatherData = WeatherData;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeader((SettingsHeaderViewBinding) object, fieldId);
            case 1:
                return onChangeWeatherData((SettingsWeatherTOSModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHeader(SettingsHeaderViewBinding Header, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeWeatherData(SettingsWeatherTOSModel WeatherData, int fieldId) {
        // Field id 0 means every property changed, so it maps to bit 2 and refreshes all
        // model-driven views. Id 3 maps to bit 8, which refreshes only the checkbox.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving mid-update sets fresh
            // bits and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SettingsWeatherTOSActivity activity = this.mActivity;
        SettingsWeatherTOSModel weatherData = this.mWeatherData;
        boolean weatherDataCbState = false;
        Spanned weatherDataCheckboxText = null;
        Spanned weatherDataEuPrivacyPolicyText = null;
        String weatherDataWeatherActivityHeaderText = null;
        int weatherDataEuPrivacyPolicyTextViewVisibility = 0;
        // 26: the model or its checkbox state changed; 18: the model itself changed
        if ((26 & dirtyFlags) != 0 && weatherData != null) {
            weatherDataCbState = weatherData.getCbState();
        }
        // When the model is null, the defaults above still reach the views: no text, unchecked,
        // and visibility 0, which is visible.
        if ((18 & dirtyFlags) != 0 && weatherData != null) {
            weatherDataCheckboxText = weatherData.getCheckboxText();
            weatherDataEuPrivacyPolicyText = weatherData.getEuPrivacyPolicyText();
            weatherDataWeatherActivityHeaderText = weatherData.getWeatherActivityHeaderText();
            weatherDataEuPrivacyPolicyTextViewVisibility = weatherData.getEuPrivacyPolicyTextViewVisibility();
        }
        // Listeners are attached only on the full refresh, since the callback objects never
        // change.
        if ((16 & dirtyFlags) != 0) {
            this.deregisterCarBtn.setOnClickListener(this.mCallback2);
            this.wakeupLayout.setOnClickListener(this.mCallback1);
        }
        // Example: after only field 3 changes, the flags are 8. 26 & 8 is nonzero, so the checkbox
        // is set, while 18 & 8 is zero, so the texts are left untouched.
        if ((26 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.weatherCb, weatherDataCbState);
        }
        if ((18 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.weatherInfoTv, weatherDataWeatherActivityHeaderText);
            TextViewBindingAdapter.setText(this.weatherPpTv, weatherDataEuPrivacyPolicyText);
            this.weatherPpTv.setVisibility(weatherDataEuPrivacyPolicyTextViewVisibility);
            TextViewBindingAdapter.setText(this.weatherTncTv, weatherDataCheckboxText);
        }
        // The header is rebound last, after this layout's own views.
        executeBindingsOn(this.header);
    }

    /**
     * sourceId 1 comes from the wake-up row and 2 from the deregister button. Each click is
     * forwarded only when its target is set and is otherwise ignored.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        boolean mWeatherDataJavaLangObjectNull;
        boolean mActivityJavaLangObjectNull = false;
        switch (sourceId) {
            case 1:
                SettingsWeatherTOSModel settingsWeatherTOSModel = this.mWeatherData;
                if (settingsWeatherTOSModel != null) {
                    mWeatherDataJavaLangObjectNull = true;
                } else {
                    mWeatherDataJavaLangObjectNull = false;
                }
                if (mWeatherDataJavaLangObjectNull) {
                    settingsWeatherTOSModel.onCBLayoutClicked();
                    return;
                }
                return;
            case 2:
                SettingsWeatherTOSActivity settingsWeatherTOSActivity = this.mActivity;
                if (settingsWeatherTOSActivity != null) {
                    mActivityJavaLangObjectNull = true;
                }
                if (mActivityJavaLangObjectNull) {
                    settingsWeatherTOSActivity.onSaveClicked();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
