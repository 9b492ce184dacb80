/*
 * Backs a single-choice radio list whose choice moves a preview image to the start or end side of
 * its screen. getView binds each row's title, and its radio state comes from selectedIndex. A
 * radio change or a row click calls doAction, which stores the new index, redraws the list and
 * updates the image in the SettingsGlobalBarPosition fragment held in the container.
 * setFragmentManager must be called before the first radio change, because doAction looks that
 * fragment up through fm.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class SettingsGlobalBarPositionAdapter extends BaseAdapter {
    private static final String TAG = SettingsGlobalBarPositionAdapter.class.getSimpleName();
    /**
     * Index of the one row whose radio is shown checked; a value outside 0..getCount()-1 leaves
     * every radio unchecked.
     */
    int selectedIndex;
    private Context context;
    private List<SettingsMainRowItem> rowItem;
    /**
     * Stays null until setFragmentManager is called, and doAction dereferences it on every call.
     */
    private FragmentManager fm;

    SettingsGlobalBarPositionAdapter(Context context, List<SettingsMainRowItem> rowItem, int selectedIndex) {
        this.context = context;
        this.rowItem = rowItem;
        this.selectedIndex = selectedIndex;
        Log.v(TAG, "  Inside SettingsAutoSaveParkingCustomAdapter ");
    }

    @Override
    public int getCount() {
        return rowItem.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first equal item, so with duplicate rows a later row gets the
        // id of the earlier one.
        return rowItem.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row_view = convertView;
        // Inflates only when no recycled row is given, so the lookups below must work on both
        // fresh and reused rows.
        if (row_view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row_view = mInflater.inflate(R.layout.settings_auto_save_parking_list_item, null);

        }
        final TextView txtTitle = (TextView) row_view
                .findViewById(R.id.title);

        final RadioButton radioSelect = (RadioButton) row_view
                .findViewById(R.id.radioButton);
        final SettingsMainRowItem row_pos = rowItem.get(position);
        txtTitle.setText(row_pos.getTitle());

        // The tag carries the row's current position into the shared listener, because a recycled
        // radio may have served another row before.
        radioSelect.setTag(position);
        // Clears the old listener before setChecked, so restoring a recycled row's state does not
        // fire doAction for a row nobody touched.
        radioSelect.setOnCheckedChangeListener(null);
        radioSelect.setChecked(position == selectedIndex);
        radioSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final int radioIndex = (Integer) buttonView.getTag();
                // Runs for any change, checked or not, and passes the tagged index rather than a
                // captured one.
                doAction(radioIndex);

            }
        });

        // The focusable selector background is applied only while the session reports established;
        // otherwise the row keeps its inflated background.
        if (DrabeFenManager.getInstance(context).isMLSessionEstablished()) {
            row_view.setFocusable(true);
            row_view.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_background_selector));
        }
        row_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking an already checked row does nothing; otherwise checking it fires the
                // radio listener, which calls doAction.
                if (radioSelect.isChecked()) {
                    // Do nothing.
                } else {
                    radioSelect.setChecked(!radioSelect.isChecked());
                }
            }
        });

        return row_view;
    }

    /**
     * Makes position the only checked row, then updates the preview image; returns early after the
     * redraw if the container holds another fragment.
     */
    public void doAction(final int position) {

        Log.v(TAG, " doAction - position " + position);
        selectedIndex = position;
        // Rebinding every row moves the checkmark, so the radio that was checked before is
        // cleared.
        notifyDataSetChanged();
        Fragment currentFragment = fm.findFragmentById(R.id.subDomainFragmentContaine);
        if (!(currentFragment instanceof SettingsGlobalBarPosition)) {
            return;
        }

        ImageView naviImageView = ((SettingsGlobalBarPosition) currentFragment).gnbPositionImageView;
        // Position 0 selects the left image and any other position selects the right one, so only
        // two rows give distinct results.
        if (position == 0) {
            // In landscape only the image changes, and the layout params set by an earlier
            // portrait call stay in place.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                naviImageView.setImageResource(R.drawable.set_navi_screen_left_v);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                final int dp20 = dpToPx(20);
                layoutParams.setMargins(dp20, 0, 0, 0);
                naviImageView.setLayoutParams(layoutParams);

                // The image's parent must be a LinearLayout, and its own params must be
                // LinearLayout.LayoutParams, or the casts throw ClassCastException.
                LinearLayout naviImageViewLayout = (LinearLayout) naviImageView.getParent();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) naviImageViewLayout.getLayoutParams();
                layoutParams2.gravity = Gravity.START;
                naviImageViewLayout.setLayoutParams(layoutParams2);
            } else {
                naviImageView.setImageResource(R.drawable.set_navi_screen_left);
            }
        } else {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                naviImageView.setImageResource(R.drawable.set_navi_screen_right_v);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                final int dp20 = dpToPx(20);
                // Mirrors the left case: a 20dp end margin, for example 40px at densityDpi 320,
                // and END gravity on the parent.
                layoutParams.setMargins(0, 0, dp20, 0);
                naviImageView.setLayoutParams(layoutParams);

                LinearLayout naviImageViewLayout = (LinearLayout) naviImageView.getParent();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) naviImageViewLayout.getLayoutParams();
                layoutParams2.gravity = Gravity.END;
                naviImageViewLayout.setLayoutParams(layoutParams2);
            } else {
                naviImageView.setImageResource(R.drawable.set_navi_screen_right);
            }

        }
    }

    public void setFragmentManager(FragmentManager fm) {
        this.fm = fm;
    }

    /**
     * Uses the density bucket. For example, at densityDpi 320, 20dp
     * gives round(20 * 320 / 160) = 40px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

}
