/*
 * Builds a title-less, transparent dialog whose body is a fixed English message with one
 * right-hand button, using the view fields declared in FirstAccessDialogFragment. The divider is
 * always hidden. When DrabeFenManager.getMLState() is true, the button and its row are hidden too.
 * Tapping the visible button calls InitCarmode.stopApplication(false).
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class FAKoreanUserDialogFragment extends FirstAccessDialogFragment implements View.OnClickListener {

    private static final String TAG = FAKoreanUserDialogFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView");
        // Requested before the view is returned, since window features cannot be added once
        // content is attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(2131492980, container);
        ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(transparent);
        mDailogTitle = (TextView) view.findViewById(2131296647);
        // Uses the same title resource id as FADialogContent mode 9, which carries the same body
        // text.
        mDailogTitle.setText(DLApplication.getInstance().getString(2131689548));

        mDailogbody = (TextView) view.findViewById(2131296645);
        // A literal string, identical to FADialogContent mode 9, so it is not taken from localized
        // resources.
        mDailogbody.setText("Car Mode cannot be used while Two number mode is enabled. Switch Two number mode to One number mode and try again.");
        mLeftButton = (TextView) view.findViewById(2131296930);
        mLeftButton.setVisibility(View.GONE);
        mRightButton = (TextView) view.findViewById(2131297301);
        mRightButton.setText(DLApplication.getInstance().getString(2131690790));

        button_layout = (LinearLayout) view.findViewById(2131296438);
        divider = view.findViewById(R.id.divider);
        // Hidden regardless of the button state, as in the Knox dialog.
        divider.setVisibility(View.GONE);

        if (DrabeFenManager.getInstance().getMLState()) {
            mRightButton.setVisibility(View.GONE);
            button_layout.setVisibility(View.GONE);
        } else {
            mRightButton.setVisibility(View.VISIBLE);
        }

        // Attached even when the button is GONE, in which case it never receives a tap.
        mRightButton.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        // Only the right button stops the application; other views are ignored.
        if (v.equals(mRightButton)) {
            Log.d(TAG, "RightButton click");
            InitCarmode.getInstance().stopApplication(false);
        }
    }
}
