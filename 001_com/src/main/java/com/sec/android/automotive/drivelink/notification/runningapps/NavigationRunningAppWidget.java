package com.sec.android.automotive.drivelink.notification.runningapps;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Running apps widget of the navigation app that guides: its icon and name; a tap brings the
 * navigation app to the front.
 */
public class NavigationRunningAppWidget extends BaseRunningAppWidget {
    private static final String TAG = NavigationRunningAppWidget.class.getSimpleName();

    private final Context mContext;
    private final String packageName;
    private final String appName;
    private final Drawable appIcon;
    private View layout;

    public NavigationRunningAppWidget(Context context, WidgetFragment.WIDGET_TYPE widget_type, IRunningApps runningApp,
                                      String packageName, String appName, Drawable appIcon) {
        super(context, widget_type, runningApp);
        Log.v(TAG, " Constructor called");
        this.mContext = context;
        this.packageName = packageName;
        this.appName = appName;
        this.appIcon = appIcon;
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.navigation_running_app);
        layout = findViewById(R.id.navigation_running_app_layout);
        ImageView icon = (ImageView) findViewById(R.id.navigation_running_app_icon);
        TextView name = (TextView) findViewById(R.id.navigation_running_app_name);
        icon.setImageDrawable(appIcon);
        name.setText(appName);
        name.setTypeface(DLFonts.getFont(mContext));
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent == null) {
                    Log.e(TAG, "no launcher for " + packageName);
                    return;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public View getTopLeftView() {
        return layout;
    }

    @Override
    public View getBottomRightView() {
        return layout;
    }
}
