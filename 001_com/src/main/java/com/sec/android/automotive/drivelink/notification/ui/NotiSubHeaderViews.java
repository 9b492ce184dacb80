package com.sec.android.automotive.drivelink.notification.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;

/**
 * Builds the subheader row of a notification list section.
 */
public class NotiSubHeaderViews {

    public static View getSubHeaderView(Context context, String subHeader) {
        View view = LayoutInflater.from(context).inflate(R.layout.noti_list_header, null);
        TextView title = (TextView) view.findViewById(R.id.list_header_title);
        title.setTypeface(DLFonts.getFont(context));
        title.setText(subHeader);
        view.findViewById(R.id.list_header_clear).setVisibility(View.GONE);
        return view;
    }
}
