/*
 * Keeps a content view above the soft keyboard by watching global layout of the activity's window
 * and setting the view's bottom margin to the estimated keyboard height. Also injects a key press
 * into the display the app runs on through Instrumentation.
 */
package com.sec.android.automotive.drivelink.common;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.sec.android.automotive.drivelink.utils.Log;

public class KeyBoardUtil {
    private static final String TAG = "KeyBoardUtil";
    private View decorView, contentView;

    public KeyBoardUtil(Activity act, View contentView) {
        decorView = act.getWindow().getDecorView();
        this.contentView = contentView;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Created as a field initializer, so it already exists when the constructor body registers it.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int displayHeight = rect.bottom - rect.top;
            DisplayMetrics display = decorView.getContext().getResources().getDisplayMetrics();
            int totalHeight = display.heightPixels;
            // Whatever part of the screen height lies outside the visible frame counts as
            // keyboard. For example, a 1080 px screen with a frame from 0 to 680 gives 400, which
            // becomes the bottom margin.
            int keyboardHeight = totalHeight - displayHeight;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (keyboardHeight != 0) {
                // Layout params are replaced only when the margin differs, because setLayoutParams
                // requests a new layout that fires this listener again.
                if (getContentBottomMargin() != keyboardHeight) {
                    layoutParams.setMargins(0, 0, 0, keyboardHeight);
                    contentView.setLayoutParams(layoutParams);
                }
            } else {
                if (getContentBottomMargin() != 0) {
                    layoutParams.setMargins(0, 0, 0, 0);
                    contentView.setLayoutParams(layoutParams);
                }
            }
        }

    };

    private int getContentBottomMargin() {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // Layout params without margins count as a margin of 0.
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).bottomMargin : 0;
    }

    public static void sendKeyDownUpSync(final int key) {

        final int LocalDisplayID = MultiDisplayUtils.getInstance().getDisplayID();
        Instrumentation inst = new Instrumentation();

        // Display 0 is the default display, where the stock down/up helper is enough. Other
        // displays need each event stamped with the display id, and each send blocks until the
        // event is handled.
        if (LocalDisplayID == 0){
            inst.sendKeyDownUpSync(key);
        }
        else {
            Log.i(TAG, "sendKeyDownUpSync - HU display ");

            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, key);
            event.setDisplayId(LocalDisplayID);
            inst.sendKeySync(event);
            Log.i(TAG, "KeyEvent.ACTION_DOWN sent");

            event = new KeyEvent(KeyEvent.ACTION_UP, key);
            event.setDisplayId(LocalDisplayID);
            inst.sendKeySync(event);
            Log.i(TAG, "KeyEvent.ACTION_UP sent");
        }

    }
}
