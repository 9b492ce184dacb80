/*
 * Abstract base for the first-access bottom sheets: it applies the transparent dialog theme in
 * onCreate and declares the title, body, two buttons, divider and button layout views for
 * subclasses to bind. It implements View.OnClickListener but leaves onClick to its subclasses.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

public abstract class FirstAccessDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener{

    protected TextView mDailogTitle;
    protected TextView mDailogbody;
    protected TextView mLeftButton;
    protected TextView mRightButton;
    protected View divider;
    protected LinearLayout button_layout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TransparentDialogTheme);
    }
}
