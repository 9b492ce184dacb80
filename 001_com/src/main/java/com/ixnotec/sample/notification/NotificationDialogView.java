/*
 * Builds a notification dialog's body by inflating R.layout.sampleapp_tos_dialog into this
 * LinearLayout and showing the given HTML, in white, in its link TextView.
 */
package com.ixnotec.sample.notification;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

class NotificationDialogView extends LinearLayout {
    public NotificationDialogView(Context context, String html) {
        super(context);
        inflate(getContext(), R.layout.sampleapp_tos_dialog, this);
        init(html);
    }

    private void init(String html) {
        TextView tosLink = (TextView) findViewById(R.id.text_tos_link);
        tosLink.setTextColor(0xFFFFFFFF);
        tosLink.setVisibility(View.VISIBLE);
        // LinkMovementMethod makes links in the rendered HTML respond to taps; without it they
        // would show but not be clickable.
        tosLink.setMovementMethod(LinkMovementMethod.getInstance());
        tosLink.setText(Html.fromHtml(html));
    }
}
