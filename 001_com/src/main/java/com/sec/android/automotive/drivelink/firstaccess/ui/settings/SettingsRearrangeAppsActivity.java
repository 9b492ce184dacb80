/*
 * Lets the user reorder home-screen apps in a paged, draggable grid and stores the new order.
 * onCreate loads the app list from SettingRearrangeAppDBHelper, wraps it in
 * SettingsRearrangeAppsAdapter and registers this activity for long-click, page and rearrange
 * events. Each onResume rebuilds one pagination dot per six-app page and dims all but the selected
 * one; onPageSelected records the new page and re-dims. onRearrange moves an item in the adapter,
 * which edits the same list, then saves that list.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsRearrangeAppsBinding;
import com.sec.android.automotive.drivelink.firstaccess.interfaces.OnPageChangeListener;
import com.sec.android.automotive.drivelink.firstaccess.interfaces.OnRearrangeListener;
import com.sec.android.automotive.drivelink.home.ui.HomeApp;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class SettingsRearrangeAppsActivity extends Activity implements AdapterView.OnItemLongClickListener,
        OnPageChangeListener, OnRearrangeListener {
    private final static String LOG_TAG = "[SettingsRearrangeAppsActivity]";

    /**
     * Alpha given to the dots of pages that are not selected.
     */
    private final float mOpacity = 0.3f;
    /**
     * Kept across onResume calls, so the rebuilt dots highlight the page last shown.
     */
    private int mPageSelected = 0;
    private final ArrayList<ImageView> dots = new ArrayList<>();
    private SettingsRearrangeAppsAdapter mAdapter;
    private List<HomeApp> mHomeApp;
    private ActivitySettingsRearrangeAppsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate!");
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_rearrange_apps);
        binding.header.settingsHeaderViewTitle.setText(R.string.rearrange_apps);
        binding.draggableGridViewPager.setOnItemLongClickListener(this);
        binding.draggableGridViewPager.setOnPageChangeListener(this);
        binding.draggableGridViewPager.setOnRearrangeListener(this);

        mHomeApp = SettingRearrangeAppDBHelper.getHomeApps();

        mAdapter = new SettingsRearrangeAppsAdapter(this, mHomeApp);

        binding.draggableGridViewPager.setAdapter(mAdapter);
    }

    /**
     * Moves an app to a new position and saves the new order. The parameters are supplied by
     * the {@link OnRearrangeListener} callback.
     *
     * @param oldIndex old index of element
     * @param newIndex new index of element
     */
    @Override
    public void onRearrange(int oldIndex, int newIndex) {
        // newIndex applies to the list after removal: with [A, B, C, D], moving 0 to 2 gives [B,
        // C, D], then [B, C, A, D].
        HomeApp item = mAdapter.getItem(oldIndex);
        // Keeps remove and insert from each notifying; the single notifyDataSetChanged below
        // refreshes once and, in ArrayAdapter, turns auto-notify back on.
        mAdapter.setNotifyOnChange(false); //stop framework re-arranges
        mAdapter.remove(item);
        mAdapter.insert(item, newIndex);
        mAdapter.notifyDataSetChanged();
        /* Save changes in DB */
        SettingRearrangeAppDBHelper.saveRearrangedAppList(getApplicationContext(), SettingsRearrangeAppsAdapter.mHomeApps);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true marks the long click as consumed.
        return true;
    }

    /**
     * Six apps per page, rounded up: 12 apps give 2 pages, 13 give 1 + 2 = 3, and an empty list
     * gives 0.
     */
    private int getNumberOfPages() {
        int numberOfPages;
        if (mHomeApp.size() % 6 == 0) {
            numberOfPages = mHomeApp.size() / 6;
        } else {
            numberOfPages = 1 + mHomeApp.size() / 6;
        }
        return numberOfPages;
    }

    /**
     * Scales by density dpi against 160. At densityDpi 320, 11 dp becomes 22 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        return Math.round(dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private ImageView getPageDot(int resId) {
        ImageView ImageView = new ImageView(this);
        // These 17 by 35 pixel params are replaced by the params that addPaginationDots passes to
        // addView.
        ImageView.setLayoutParams(new LinearLayout.LayoutParams(17, 35));
        ImageView.setImageResource(resId);
        return ImageView;
    }

    private void addPaginationDots(int numberOfPages) {
        Log.d(LOG_TAG, "addPaginationDots numberOfPages: " + numberOfPages);
        Log.d(LOG_TAG, "addPaginationDots dots size: " + dots.size());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Places 11 dp of margin on each side of every dot.
        layoutParams.setMargins(dpToPx(11), 0, dpToPx(11), 0);
        // Clears the old views and references first, so repeated onResume calls do not stack
        // duplicate dots.
        binding.paginationDots.removeAllViews();
        dots.clear();
        // The first dot is always added, even when numberOfPages is 0; the loop then adds
        // numberOfPages - 1 more.
        ImageView ImageView = getPageDot(R.drawable.selected_dot);
        binding.paginationDots.addView(ImageView, layoutParams);

        dots.add(ImageView);
        for (int i = 1; i < numberOfPages; i++) {
            ImageView = getPageDot(R.drawable.normal_dot);

            binding.paginationDots.addView(ImageView, layoutParams);
            dots.add(ImageView);
        }
    }

    protected void updatePageBullet(int position) {
        Log.d(LOG_TAG, "pageNumber" + position);
        // A position at or beyond dots.size() leaves every dot at mOpacity.
        for (int i = 0; i < dots.size(); i++) {
            if (i == position) {
                dots.get(i).setAlpha(1);
            } else {
                dots.get(i).setAlpha(mOpacity);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int pageNo, float offset, int position) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(LOG_TAG, "page positioned at: " + position);
        mPageSelected = position;
        updatePageBullet(mPageSelected);
    }

    public void onBackBtnPressed(View v) {
        Log.d(LOG_TAG, "onBackBtnPressed");
        // Logs the navigation event after handing the press to the framework.
        super.onBackPressed();

        SALogging.sendSALog("816", 8000, "Navigate up");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SALogging.sendSAViewLog("816", "Rearrange apps");
        // Rebuilds the dots from the current list size, then re-applies the selection.
        addPaginationDots(getNumberOfPages());
        updatePageBullet(mPageSelected);
    }
}
