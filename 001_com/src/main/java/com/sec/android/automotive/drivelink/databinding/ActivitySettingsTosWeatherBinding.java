/*
 * Declares the view handles and the two bound variables for the weather terms-of-service settings
 * screen, and leaves the setters to a concrete subclass that binds them. The constructor receives
 * views that have already been located, plus the nested header binding, and links that header so
 * it is rebound together with this one.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;
import com.sec.android.automotive.drivelink.common.ui.CustomTextViewLinksRobotoRegular;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsWeatherTOSModel;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsWeatherTOSActivity;

public abstract class ActivitySettingsTosWeatherBinding extends ViewDataBinding {
    public final Button deregisterCarBtn;
    public final SettingsHeaderViewBinding header;
    public final CardView wakeupCard;
    public final LinearLayout wakeupLayout;
    public final CheckBox weatherCb;
    public final CustomTextView weatherInfoTv;
    public final CustomTextViewLinksRobotoRegular weatherPpTv;
    public final CustomTextViewLinksRobotoRegular weatherTncTv;
    /**
     * These are the screen object and model that the subclass reads on refresh and on clicks. The
     * constructor does not assign them, so they stay null until the setters run.
     */
    protected SettingsWeatherTOSActivity mActivity;
    protected SettingsWeatherTOSModel mWeatherData;

    protected ActivitySettingsTosWeatherBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button deregisterCarBtn, SettingsHeaderViewBinding header, CardView wakeupCard, LinearLayout wakeupLayout, CheckBox weatherCb, CustomTextView weatherInfoTv, CustomTextViewLinksRobotoRegular weatherPpTv, CustomTextViewLinksRobotoRegular weatherTncTv) {
        super(bindingComponent, root, localFieldCount);
        this.deregisterCarBtn = deregisterCarBtn;
        this.header = header;
        // Marking the header as contained ties its rebind requests and pending state to this
        // parent binding.
        setContainedBinding(this.header);
        this.wakeupCard = wakeupCard;
        this.wakeupLayout = wakeupLayout;
        this.weatherCb = weatherCb;
        this.weatherInfoTv = weatherInfoTv;
        this.weatherPpTv = weatherPpTv;
        this.weatherTncTv = weatherTncTv;
    }

    /**
     * Implementations store the screen object and schedule a rebind. The screen object is the
     * target of the bottom button's clicks.
     */
    public abstract void setActivity(SettingsWeatherTOSActivity settingsWeatherTOSActivity);

    public abstract void setWeatherData(SettingsWeatherTOSModel settingsWeatherTOSModel);
}
