/*
 * Full-height map screen built on BaseMapActivity with its own layout and no location listener.
 * The map container's height is set to fill its parent in onCreate and again in onResume, so the
 * full height is restored each time the activity comes back to the foreground.
 */
package com.sec.android.automotive.drivelink.location;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseMapActivity;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public class LBHMapViewActivity extends BaseMapActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lbh_mapview;
    }
    @Override
    protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener() {
        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View targetView = findViewById(R.id.fragmentmap_container);
        ViewGroup.LayoutParams param = targetView.getLayoutParams();
        // FILL_PARENT has the same value as MATCH_PARENT; the changed params only take effect once
        // setLayoutParams is called.
        param.height = ViewGroup.LayoutParams.FILL_PARENT;
        targetView.setLayoutParams(param);
    }

    @Override
    protected void onResume() {
        super.onResume();

        View targetView = findViewById(R.id.fragmentmap_container);
        ViewGroup.LayoutParams param = targetView.getLayoutParams();
        param.height = ViewGroup.LayoutParams.FILL_PARENT;
        targetView.setLayoutParams(param);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }


}
