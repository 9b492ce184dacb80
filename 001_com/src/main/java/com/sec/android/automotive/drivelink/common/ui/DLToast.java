/*
 * Builds toasts that use the drivelink_custom_toast layout, with the message placed in its text
 * view, and falls back to a standard Toast when the String overload cannot build that layout. The
 * Activity and resource-id overload resolves the string and delegates to the String overload. The
 * Context overload inflates with no parent and returns null, not a fallback toast, when any piece
 * is missing. The class adds only static factories; its protected constructor passes a null
 * context.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.app.Activity;
import android.content.Context;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

public class DLToast extends Toast {

    /**
     * Returns null for a null or empty message, for a missing application instance, inflater or
     * activity, or for a layout without the text view; the String makeText treats null as the
     * signal to fall back.
     */
    private static View getView(Activity activity, String message) {
        Log.i("DLToast", "getView");

        if ((message == null) || (message.isEmpty())) {
            return null;
        }

        DLApplication app = DLApplication.getInstance();
        View layout = null;

        if (app == null) {
            return layout;
        }

        LayoutInflater inflater = LayoutInflater.from(app);
        if (inflater == null) {
            Log.i("DLToast", "inflater == null");
            return layout;
        }

        if (activity == null) {
            Log.i("DLToast", "activity == null");
            return layout;
        }

        // The parent passed to inflate is looked up in the activity's view hierarchy. When no view
        // has that id, the parent is null and the layout is inflated on its own.
        layout = inflater.inflate(com.sec.android.automotive.drivelink.R.layout.drivelink_custom_toast,
                (ViewGroup) activity.findViewById(R.id.toast_layout_root));

        if (layout == null) {
            Log.i("DLToast", "layout == null");
            return layout;
        }

        TextView textView = (TextView) layout.findViewById(com.samsung.velvet.R.id.text);
        if (textView == null) {
            Log.i("DLToast", "textView == null");
            return null;
        }

        textView.setText(message);

        return layout;
    }

    public static Toast makeText(Activity activity, String message, int duration) {
        Log.i("DLToast", "makeText with String");

        Toast result = null;

        // A null activity returns null before any inflation, so callers must check the result
        // before calling show.
        if (activity == null) {
            return result;
        }

        View layout = getView(activity, message);

        // When layout is null, this Toast is discarded and replaced by the platform's standard
        // text toast, which receives the duration itself.
        result = new Toast(activity);

        result.setDuration(duration);

        if (layout == null) {
            result = Toast.makeText(activity, message, duration);
        }

        else {
            result.setView(layout);
        }

        return result;
    }

    public static Toast makeText(Activity activity, int resId, int duration) {
        Log.i("DLToast", "makeText with resid");

        Toast result = null;

        if (activity == null) {
            Log.i("DLToast", "activity == null");
            return result;
        }

        // The string is resolved through the activity's resources before delegating, so an unknown
        // id throws from getString.
        String message = activity.getResources().getString(resId);
        return makeText(activity, message, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        Log.i("DLToast", "makeText with context");

        Toast result = null;

        if (context == null) {
            Log.i("DLToast", "context == null");
            return result;
        }

        DLApplication app = DLApplication.getInstance();

        if (app == null) {
            Log.i("DLToast", "app == null");
            return result;
        }

        LayoutInflater inflater = LayoutInflater.from(app);
        if (inflater == null) {
            Log.i("DLToast", "inflater == null");
            return result;
        }

        // Inflated with a null parent, unlike getView, so this path does not depend on any
        // activity's views.
        View layout = inflater.inflate(com.sec.android.automotive.drivelink.R.layout.drivelink_custom_toast,
                null);

        String message = context.getResources().getString(resId);

        // A missing text view returns null here, whereas the String overload would fall back to a
        // standard toast.
        TextView textView = (TextView) layout.findViewById(com.samsung.velvet.R.id.text);
        if (textView == null) {
            Log.i("DLToast", "textView == null");
            return result;
        }

        textView.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);

        return toast;
    }

    /**
     * Calls Toast's constructor with a null context.
     */
    protected DLToast() {
        super(null);
    }

}
