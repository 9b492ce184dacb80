package com.sec.android.automotive.drivelink.location.ui.congestionindicator;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The Compat View Utils
 *
 */
public class CompatUtils extends ViewCompat {
	/**
	 * Draw Round rectangle.
	 * 
	 * @param canvas
	 *            the canvas 
	 * @param left
	 *            the left
	 * @param top
	 *            the top
	 * @param right
	 *            the right
	 * @param bottom
	 *            the bottom
	 * @param rx
	 *            the rx
	 * @param ry
	 *            the ry
	 * @param paint
	 *            the paint
	 */
	public static void drawRoundRect(Canvas canvas, float left, float top, float right,
			float bottom, float rx, float ry, Paint paint) {

		// The float-coordinate overload exists only from API 21; older versions must allocate a
		// RectF on each call.
		if (Build.VERSION.SDK_INT >= 21) {
			canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
		} else {
			final RectF rectF = new RectF(left, top, right, bottom);
			canvas.drawRoundRect(rectF, rx, ry, paint);
		}
	}

	/**
	 * Sets the background.
	 * 
	 * @param th
	 *            the view
	 * @param d
	 *            the new background
	 */
	public static void setBackground(@NonNull View th, Drawable d) {
		// setBackground was added in API 16, so older versions need setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			th.setBackgroundDrawable(d);
		} else {
			th.setBackground(d);
		}
	}

	/**
	 * Post on ui.
	 * 
	 * @param runnable
	 *            the runnable
	 * @return true, if successful
	 */
	public static boolean postOnUI(Runnable runnable) {
		// The Handler is bound to the main looper, so this works from any thread. It returns false
		// if the looper is exiting.
		return new Handler(Looper.getMainLooper()).post(runnable);
	}

	/**
	 * Post delayed on ui.
	 * 
	 * @param runnable
	 *            the runnable
	 * @return true, if successful
	 */
	public static boolean postDelayedOnUI(Runnable runnable, long delay) {
		// The delay is in milliseconds.
		return new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
	}

	/**
	 * Post on ui.
	 * 
	 * @param activity
	 *            the activity
	 * @param runnable
	 *            the runnable
	 * @return true, if successful
	 */
	public static boolean postOnUI(Activity activity, Runnable runnable) {
		// This posts through the decor view, so the activity must already have a window.
		return postOnUI(activity.getWindow().getDecorView(), runnable);
	}

	/**
	 * Post on ui.
	 * 
	 * @param view
	 *            the view
	 * @param runnable
	 *            the runnable
	 * @return true, if successful
	 */
	public static boolean postOnUI(View view, Runnable runnable) {
		// A view that is not attached to a window has no handler. Falling back to the main looper
		// still runs the runnable.
		if (view.getHandler() == null) {
			return new Handler(Looper.getMainLooper()).post(runnable);
		} else {
			return view.getHandler().post(runnable);
		}
	}

	/**
	 * Change keyboard visibility.
	 * 
	 * @param context
	 *            the context
	 * @param view
	 *            the view
	 * @param show
	 *            the show
	 */
	public static void changeKeyboardVisibility(Context context, final View view, boolean show) {
		// If the input method service is unavailable, nothing is done.
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		// Focus is requested first. The show call is posted so it runs after the current main-thread
		// work.
		if (show) {
			view.requestFocus();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
				}
			});
		} else {
			// Hiding uses the view's window token, so the view must be attached for this to act.
			view.clearFocus();
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * knowing is animator enabled.
	 * 
	 * @param context
	 *            the context
	 * @return true, if animator enabled
	 */
	@TargetApi(17)
	public static boolean isAnimatorEnabled(Context context){
		float value;
		// The setting lives in Settings.Global from API 17. A missing value reads as the system
		// default of 1.0, which means enabled.
		if (Build.VERSION.SDK_INT >= 17){
			value = Settings.Global.getFloat(context.getContentResolver(),
					Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
		}else{
			value = Settings.System.getFloat(context.getContentResolver(),
					Settings.System.ANIMATOR_DURATION_SCALE, 1.0f);
		}
		return value > 0;
	}
}
