package com.sec.android.automotive.drivelink.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;

/**
 * Shows the app's own toast: the message in the custom toast layout, near the bottom edge.
 */
public class ToastUtils {

    public static void showCustomToast(String message) {
        Context context = DLApplication.getInstance().getApplicationContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.message_custom_toast, null);
        ((TextView) layout.findViewById(R.id.custom_toast_text)).setText(message);
        Toast toast = new Toast(context);
        // 44 dp above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, (int) (44 * context.getResources().getDisplayMetrics().density));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
