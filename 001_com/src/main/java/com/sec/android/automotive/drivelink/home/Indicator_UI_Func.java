/*
 * Package-only static helpers that show an image view when on and set it to GONE when off; the two
 * methods behave identically.
 */
package com.sec.android.automotive.drivelink.home;

import android.view.View;
import android.widget.ImageView;

public class Indicator_UI_Func {

	static void setEqualizer(final ImageView imageView, final boolean isOn) {
				if (isOn)
					imageView.setVisibility(View.VISIBLE);
				else
					imageView.setVisibility(View.GONE);
	}

	static void setAlbum(final ImageView imageView, final boolean isOn) {
				if (isOn)
					imageView.setVisibility(View.VISIBLE);
				else
					imageView.setVisibility(View.GONE);
	}
}
