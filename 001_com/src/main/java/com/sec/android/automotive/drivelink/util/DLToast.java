/*
 * Builds toasts that use the app's custom toast layout with the given message text, and falls back
 * to a standard text toast whenever that layout cannot be built. getView does the inflation and
 * returns null on any missing input or view.
 */
package com.sec.android.automotive.drivelink.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;

public class DLToast {

    private static View getView(Activity activity, String msg) {
        View layout = null;

        // A null or empty message, or a missing application, inflater or activity, all yield null.
        if (msg == null || msg.isEmpty()) {
            return layout;
        }

        DLApplication app = DLApplication.getInstance();
        if (app == null) {
            return layout;
        }

        LayoutInflater inflater = LayoutInflater.from(app);
        if (inflater == null) {
            return layout;
        }

        if (activity == null) {
            return layout;
        }

        // Inflates through the application context but looks up the parent root in the activity's
        // view tree.
        layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) activity.findViewById(R.id.toast_layout_root));
        if (layout == null) {
            return null;
        }

        TextView text = (TextView) layout.findViewById(R.id.text);
        if (text == null) {
            return null;
        }

        text.setText(msg);

        return layout;
    }

    public static Toast makeText(Activity activity, int msgId, int duration) {
        Toast toast = null;

        if (activity == null) {
            return toast;
        }

        // Resolves the resource id to text through the activity, then delegates to the String
        // overload.
        String msg = activity.getResources().getString(msgId);

        toast = makeText(activity, msg, duration);

        return toast;
    }

    public static Toast makeText(Activity activity, String msg, int duration) {
        Toast toast = null;

        if (activity == null) {
            return toast;
        }

        View layout = getView(activity, msg);

        // The toast is created and given the duration before the branch; on fallback it is
        // replaced by a fresh standard toast built with the same duration.
        toast = new Toast(activity);
        toast.setDuration(duration);
        // Fall back to plain text when the custom layout could not be built
        if (layout == null) {
            toast = Toast.makeText(activity, msg, duration);
        } else {
            toast.setView(layout);
        }

        return toast;
    }
}
