package com.sec.android.automotive.drivelink.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of home app tiles (up to six, given by HomePagerAdapter). A tap opens the app: a third
 * party app through the THIRD_PARTY_CLICKED_LB local broadcast to HomeActivity, an internal one by
 * its launch intent. A tile that is not clickable now (HomeApp.isAppItemClickable) does nothing.
 */
public class HomeGridFragment extends Fragment implements IHomeKnobEvent {
    private static final String TAG = HomeGridFragment.class.getSimpleName();

    private static final String THIRD_PARTY_CLICKED_LB = "THIRD_PARTY_CLICKED_LB";

    private Context mContext;
    private int mPosition;
    private int mNumberOfPages;
    private List<HomeApp> mApps = new ArrayList<HomeApp>();
    private GridView mGridView;

    public static HomeGridFragment newInstance(Context context, int position, List<HomeApp> apps,
            int numberOfPages) {
        HomeGridFragment fragment = new HomeGridFragment();
        fragment.mContext = context;
        fragment.mPosition = position;
        fragment.mApps = new ArrayList<HomeApp>(apps);
        fragment.mNumberOfPages = numberOfPages;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView page " + mPosition + " of " + mNumberOfPages + ", apps " + mApps.size());
        mGridView = (GridView) inflater.inflate(R.layout.home_grid_fragment, container, false);
        mGridView.setAdapter(new HomeAppAdapter());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAppClicked(mApps.get(position));
            }
        });
        return mGridView;
    }

    private void onAppClicked(HomeApp app) {
        Log.d(TAG, "onAppClicked " + app.getmPackageName());
        if (!app.isAppItemClickable()) {
            return;
        }
        app.log(getActivity());
        if (app.isThirdPartyApp()) {
            Intent intent = new Intent(THIRD_PARTY_CLICKED_LB);
            intent.putExtra(HomeThridPartyAppClickedReceiver.EXTRA_PACKAGE_NAME, app.getmPackageName());
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
        } else if (app.getmLaunchIntent() != null) {
            getActivity().startActivity(app.getmLaunchIntent());
        }
    }

    private HomeActivity getHomeActivity() {
        return (getActivity() instanceof HomeActivity) ? (HomeActivity) getActivity() : null;
    }

    private void updateHomeBoundaryViews() {
        HomeActivity homeActivity = getHomeActivity();
        if (homeActivity != null && mGridView != null && mGridView.getChildCount() > 0) {
            homeActivity.setHomeLeftMostView(mGridView.getChildAt(0));
            homeActivity.setHomeRightMostView(mGridView.getChildAt(mGridView.getChildCount() - 1));
        }
    }

    @Override
    public void setDefaultView(HomeActivity.KnobDirection direction) {
        updateHomeBoundaryViews();
        if (mGridView != null && mGridView.getChildCount() > 0) {
            View first = mGridView.getChildAt(0);
            if (getHomeActivity() != null) {
                getHomeActivity().setDefaultView(first);
            }
            first.requestFocus();
        }
    }

    @Override
    public void setCurrentFocusView(HomeActivity.KnobDirection direction) {
        updateHomeBoundaryViews();
        if (mGridView == null || mGridView.getChildCount() == 0) {
            return;
        }
        // Coming from the left, the knob lands on the first tile, and from the right on the last.
        int index = (direction == HomeActivity.KnobDirection.RIGHT) ? 0 : mGridView.getChildCount() - 1;
        mGridView.getChildAt(index).requestFocus();
    }

    @Override
    public void onKnobEventReceived(int keyCode, KeyEvent event) {
        View focused = (getActivity() != null) ? getActivity().getCurrentFocus() : null;
        if (focused == null) {
            setDefaultView(HomeActivity.KnobDirection.LEFT);
            return;
        }
        View next = focused.focusSearch(event.isShiftPressed() ? View.FOCUS_BACKWARD : View.FOCUS_FORWARD);
        if (next != null) {
            next.requestFocus();
        }
    }

    private class HomeAppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_settings_home_apps_grid_view, parent, false);
            }
            HomeApp app = mApps.get(position);
            ((ImageView) view.findViewById(R.id.item_app_icon)).setImageDrawable(app.getmLauncherIcon());
            String label = app.getmAppLabel();
            HomeActivity homeActivity = getHomeActivity();
            if (app.isMessages() && homeActivity != null && homeActivity.mUnreadMessageCount > 0) {
                label = label + " (" + homeActivity.mUnreadMessageCount + ")";
            }
            ((TextView) view.findViewById(R.id.item_app_name)).setText(label);
            view.setEnabled(app.isAppItemClickable());
            return view;
        }
    }
}
