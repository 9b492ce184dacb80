/*
 * A ViewPager adapter that shows one or two pages about the media session behind an
 * IMediaControllerHelper. Page 0 shows the current title and artist. Page 1 exists only while the
 * playback state has custom actions, and shows a row of tinted action icons. setActivity stores
 * the helper, recomputes the page count and notifies the pager. Building page 1 filters the
 * actions down to those whose icon loads, picks a one- to four-slot row, chains knob focus between
 * its icons and makes its first and last icons the body focus bounds. Focusing either of those
 * bounds moves the pager to page 1, and clicking an icon sends its action through the transport
 * controls.
 */
package com.sec.android.automotive.drivelink.music.templateUI.common;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.IMediaControllerHelper;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class PartneredCustomActionsAdapter extends BaseCustomActionsAdapter {

    private static final String TAG = PartneredCustomActionsAdapter.class.getSimpleName();
    /**
     * Raw actions from the last non-null playback state seen by updateViewList. Page 1 is built by
     * filtering this list.
     */
    private List<PlaybackState.CustomAction> customActionList;
    /**
     * Rebuilt each time page 1 is instantiated. Icon slots, getDrawable and sendCustomAction all
     * index into this list, so a slot's position maps to an entry here.
     */
    private ArrayList<PlaybackState.CustomAction> filteredCustomActionList;
    private IMediaControllerHelper musicActivity;
    /**
     * Only the size matters: 1 means the song page only, and 2 adds the custom actions page. The
     * constructor seeds the song page, and updateViewList keeps the size at 1 or 2.
     */
    private List<Object> viewList = new ArrayList<Object>();
    private final ViewPager mViewPager;
    /**
     * The action row chosen by the latest setCustomActionsLayout call. It stays null until page 1
     * is first built, which makes setupPartneredCustomActionsKnobWiring do nothing before then.
     */
    LinearLayout actionsLayout;
    private BaseMusicFragment baseMusicFragment;

    public PartneredCustomActionsAdapter(ViewPager viewPager, BaseMusicFragment fragment) {
        viewList.add(new Object());
        mViewPager = viewPager;
        baseMusicFragment = fragment;
    }

    @Override
    public void setActivity(IMediaControllerHelper activity) {
        // Must be stored before updateViewList runs, since that method reads it.
        // notifyDataSetChanged then makes the pager query getCount again.
        musicActivity = activity;
        updateViewList();
        notifyDataSetChanged();
    }

    /**
     * Adds or removes page 1 from the controller's current playback state. With no helper nothing
     * changes. A null state, or null or empty actions, drops page 1. A non-empty list adds it. The
     * size checks make repeated calls idempotent, and the raw list is tested, not the filtered
     * one.
     */
    private void updateViewList() {
        Log.d(TAG, "updateViewList");
        if (musicActivity != null) {
            if (musicActivity.getActivityMediaController().getPlaybackState() == null) {
                if (viewList.size() == 2) {
                    viewList.remove(1);
                }
            } else {
                // Kept in the field because page 1 is built later, in instantiateItem, from this
                // same list.
                customActionList = musicActivity.getActivityMediaController().getPlaybackState().getCustomActions();
                if (customActionList == null || customActionList.isEmpty()) {
                    if (viewList.size() == 2) {
                        viewList.remove(1);
                    }
                } else {
                    if (viewList.size() == 1) {
                        viewList.add(new Object());
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        // return the number of views.
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // Position 0 becomes the song page and any other position becomes the actions page. Both
        // pages are inflated from the same layout, and the inflated view is also the page key
        // returned to the pager.
        Log.d(TAG, "instantiateItem position: " + position);
        LayoutInflater inflater = LayoutInflater.from(DLApplication.getInstance().getApplicationContext());
        View layout = inflater.inflate(R.layout.custom_action_view, collection, false);
        if (position == 0) {
            setSongsLayout(layout);
        } else {
            setCustomActionsLayout(layout);
        }
        collection.addView(layout, 0);
        return layout;
    }

    private void setSongsLayout(View layout) {
        Log.d(TAG, "setSongsLayout");
        // The song details are shown but made non-focusable, so the knob focus path skips this
        // page.
        LinearLayout songDetailsLayout = (LinearLayout) layout.findViewById(R.id.song_details_layout);
        songDetailsLayout.setVisibility(View.VISIBLE);
        songDetailsLayout.setFocusable(false);
        TextView songNameTextView = (TextView) layout.findViewById(R.id.song_name);
        TextView artistNameTextView = (TextView) layout.findViewById(R.id.artist_name);

        songNameTextView.setTypeface(DLFonts.getFont(DLApplication.getInstance().getApplicationContext()));
        songNameTextView.setText(getSongName());
        artistNameTextView.setTypeface(DLFonts.getFont(DLApplication.getInstance().getApplicationContext()));
        artistNameTextView.setText(getArtistName());
    }

    /**
     * Fills page 1. The layout holds rows for one to four actions. All ten slots get the shared
     * listener, but only the chosen row is made visible.
     */
    private void setCustomActionsLayout(View layout) {
        Log.d(TAG, "setCustomActionsLayout");
        ImageView imageView1_1 = (ImageView) layout.findViewById(R.id.image_view_1_1);
        ImageView imageView2_1 = (ImageView) layout.findViewById(R.id.image_view_2_1);
        ImageView imageView2_2 = (ImageView) layout.findViewById(R.id.image_view_2_2);
        ImageView imageView3_1 = (ImageView) layout.findViewById(R.id.image_view_3_1);
        ImageView imageView3_2 = (ImageView) layout.findViewById(R.id.image_view_3_2);
        ImageView imageView3_3 = (ImageView) layout.findViewById(R.id.image_view_3_3);
        ImageView imageView4_1 = (ImageView) layout.findViewById(R.id.image_view_4_1);
        ImageView imageView4_2 = (ImageView) layout.findViewById(R.id.image_view_4_2);
        ImageView imageView4_3 = (ImageView) layout.findViewById(R.id.image_view_4_3);
        ImageView imageView4_4 = (ImageView) layout.findViewById(R.id.image_view_4_4);

        imageView1_1.setOnClickListener(mOnClickListener);
        imageView2_1.setOnClickListener(mOnClickListener);
        imageView2_2.setOnClickListener(mOnClickListener);
        imageView3_1.setOnClickListener(mOnClickListener);
        imageView3_2.setOnClickListener(mOnClickListener);
        imageView3_3.setOnClickListener(mOnClickListener);
        imageView4_1.setOnClickListener(mOnClickListener);
        imageView4_2.setOnClickListener(mOnClickListener);
        imageView4_3.setOnClickListener(mOnClickListener);
        imageView4_4.setOnClickListener(mOnClickListener);

        KnobUtils.setViewsAsFocusable(layout);
        Log.d(TAG, "customActionList: " + customActionList);
        // For example, three raw actions with one icon that fails to load leave two entries, so
        // case 2 and the two-slot row are used.
        filteredCustomActionList = getFilteredCustomActionList();
        switch (filteredCustomActionList.size()) {
            case 1:
                actionsLayout = (LinearLayout) layout.findViewById(R.id.custom_action_layout_1);
                imageView1_1.setImageDrawable(getDrawable(0));
                KnobUtils.setViewsAsFocusable(actionsLayout, imageView1_1);
                break;
            case 2:
                actionsLayout = (LinearLayout) layout.findViewById(R.id.custom_action_layout_2);
                imageView2_1.setImageDrawable(getDrawable(0));
                imageView2_2.setImageDrawable(getDrawable(1));

                KnobUtils.setViewsAsFocusable(actionsLayout, imageView2_1, imageView2_2);
                // Neighbours are chained in both directions, so the knob moves across the row. The
                // first slot gets no left link and the last no right link.
                KnobUtils.setFocusableRight(imageView2_1, imageView2_2);
                KnobUtils.setFocusableLeft(imageView2_2, imageView2_1);
                break;
            case 3:
                actionsLayout = (LinearLayout) layout.findViewById(R.id.custom_action_layout_3);
                imageView3_1.setImageDrawable(getDrawable(0));
                imageView3_2.setImageDrawable(getDrawable(1));
                imageView3_3.setImageDrawable(getDrawable(2));

                KnobUtils.setViewsAsFocusable(actionsLayout, imageView3_1, imageView3_2, imageView3_3);
                KnobUtils.setFocusableRight(imageView3_1, imageView3_2);
                KnobUtils.setFocusableRight(imageView3_2, imageView3_3);
                KnobUtils.setFocusableLeft(imageView3_2, imageView3_1);
                KnobUtils.setFocusableLeft(imageView3_3, imageView3_2);
                break;
            // Any count other than 1 to 3 lands here. With six entries only the first four are
            // shown. With zero entries, all four slots get a null drawable from getDrawable.
            default:
                actionsLayout = (LinearLayout) layout.findViewById(R.id.custom_action_layout_4);
                imageView4_1.setImageDrawable(getDrawable(0));
                imageView4_2.setImageDrawable(getDrawable(1));
                imageView4_3.setImageDrawable(getDrawable(2));
                imageView4_4.setImageDrawable(getDrawable(3));

                KnobUtils.setViewsAsFocusable(actionsLayout, imageView4_1, imageView4_2, imageView4_3, imageView4_4);
                KnobUtils.setFocusableRight(imageView4_1, imageView4_2);
                KnobUtils.setFocusableRight(imageView4_2, imageView4_3);
                KnobUtils.setFocusableRight(imageView4_3, imageView4_4);

                KnobUtils.setFocusableLeft(imageView4_2, imageView4_1);
                KnobUtils.setFocusableLeft(imageView4_3, imageView4_2);
                KnobUtils.setFocusableLeft(imageView4_4, imageView4_3);
                break;
        }
        // Runs before the row becomes visible. It takes effect only when the fragment is visible
        // to the user.
        setupPartneredCustomActionsKnobWiring();
        actionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The helper must be a BaseActivity, or the casts throw ClassCastException. The first child of
     * the row becomes the body's top-left and default focus view, and the last child becomes its
     * bottom-right view.
     */
    public void setupPartneredCustomActionsKnobWiring() {
        if (actionsLayout != null && baseMusicFragment != null && baseMusicFragment.getUserVisibleHint()) {
            KnobUtils.setViewTag(actionsLayout, KnobUtils.VIEW_ON_BODY);

            View firstCustomAction = actionsLayout.getChildAt(0);
            // In a one-slot row the first and last children are the same view, so the second
            // listener below replaces the first.
            View lastCustomAction = actionsLayout.getChildAt(actionsLayout.getChildCount() - 1);

            ((BaseActivity) musicActivity).setBodyTopLeftView(firstCustomAction);
            ((BaseActivity) musicActivity).setBodyBottomRightView(lastCustomAction);
            ((BaseActivity) musicActivity).setBodyDefaultFocusView(firstCustomAction);

            // When knob focus enters the row at either end, the pager turns to the actions page so
            // the focused icon is on screen.
            firstCustomAction.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View customAction, boolean hasFocus) {

                    if (hasFocus) {
                        setPagerViewToCustomActions();
                    }
                }
            });

            lastCustomAction.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View customAction, boolean hasFocus) {
                    if (hasFocus) {
                        setPagerViewToCustomActions();
                    }
                }
            });
        }
    }

    private void setPagerViewToCustomActions() {
        // Only switches when page 1 is not already current, which avoids a redundant page change
        // on each focus event.
        if (mViewPager.getCurrentItem() != 1) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * The index refers to filteredCustomActionList. The icon is loaded from the media app's
     * resources and tinted white with SRC_ATOP. The method returns null if that package cannot be
     * found or the index is past the end of the list.
     */
    private Drawable getDrawable(int i) {
        Drawable drawable = null;
        if (i >= filteredCustomActionList.size()) {
            return null;
        }
        // Entries in the filtered list already had their icon loaded once in
        // getFilteredCustomActionList, so only the package lookup is caught here.
        PlaybackState.CustomAction customAction = filteredCustomActionList.get(i);
        try {
            drawable = DLApplication.getInstance().getApplicationContext().getPackageManager()
                    .getResourcesForApplication(musicActivity.getActivityMediaController().getPackageName())
                    .getDrawable(customAction.getIcon());
            drawable.setColorFilter(DLApplication.getInstance().getApplicationContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    private String getSongName() {
        // The display title is preferred and the plain title is the fallback. Null metadata, or
        // neither key set, gives an empty string and an error log.
        Log.d(TAG, "getSongName");
        MediaMetadata metaData = musicActivity.getActivityMediaController().getMetadata();
        String name = "";
        if (metaData != null && metaData.getText(MediaMetadata.METADATA_KEY_DISPLAY_TITLE) != null) {
            name = metaData.getText(MediaMetadata.METADATA_KEY_DISPLAY_TITLE).toString();
        } else if (metaData != null && metaData.getText(MediaMetadata.METADATA_KEY_TITLE) != null) {
            name = metaData.getText(MediaMetadata.METADATA_KEY_TITLE).toString();
        } else {
            Log.e(TAG, "No title present");
        }
        return name;
    }

    private String getArtistName() {
        // Only the artist key is read. Null metadata or a missing artist gives an empty string.
        MediaMetadata metaData = musicActivity.getActivityMediaController().getMetadata();
        String name = "";
        if (metaData != null && metaData.getText(MediaMetadata.METADATA_KEY_ARTIST) != null) {
            name = metaData.getText(MediaMetadata.METADATA_KEY_ARTIST).toString();
        }
        return name;
    }

    /**
     * One listener is shared by all ten slots, and the clicked view's id selects the index.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Each slot sends the entry of filteredCustomActionList at its position in the row, with
            // null extras. For example, the third slot of any row sends get(2). A slot without an
            // entry sends nothing.
            switch (view.getId()) {
                case R.id.image_view_1_1:
                    sendCustomAction(0);
                    break;
                case R.id.image_view_2_1:
                    sendCustomAction(0);
                    break;
                case R.id.image_view_2_2:
                    sendCustomAction(1);
                    break;
                case R.id.image_view_3_1:
                    sendCustomAction(0);
                    break;
                case R.id.image_view_3_2:
                    sendCustomAction(1);
                    break;
                case R.id.image_view_3_3:
                    sendCustomAction(2);
                    break;
                case R.id.image_view_4_1:
                    sendCustomAction(0);
                    break;
                case R.id.image_view_4_2:
                    sendCustomAction(1);
                    break;
                case R.id.image_view_4_3:
                    sendCustomAction(2);
                    break;
                case R.id.image_view_4_4:
                    sendCustomAction(3);
                    break;
            }
        }
    };

    private void sendCustomAction(int i) {
        // The bounds check covers slots past the filtered list's end. For example, a four-slot row
        // shown for two entries ignores clicks on slots three and four.
        if (i < filteredCustomActionList.size()) {
            MusicUtils.getTransportControls(musicActivity.getActivityMediaController()).sendCustomAction(filteredCustomActionList.get(i), null);
        }
    }

    private ArrayList<PlaybackState.CustomAction> getFilteredCustomActionList() {
        // Reassigns the field as well as returning the list, so the field always matches the icons
        // drawn on the latest page 1.
        filteredCustomActionList = new ArrayList<PlaybackState.CustomAction>();
        Drawable customActionDrawable;
        // Assumes customActionList is non-null. Page 1 exists only after updateViewList stored a
        // non-empty list, and this runs only when page 1 is built.
        for (PlaybackState.CustomAction customAction : customActionList) {
            customActionDrawable = null;
            // Loads the icon the same way getDrawable does, as a probe. A missing package or a
            // missing resource id is caught and leaves the drawable null.
            try {
                customActionDrawable = DLApplication.getInstance().getApplicationContext().getPackageManager()
                        .getResourcesForApplication(musicActivity.getActivityMediaController().getPackageName())
                        .getDrawable(customAction.getIcon());
                customActionDrawable.setColorFilter(DLApplication.getInstance().getApplicationContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            // Only actions whose icon loaded are kept, in their original order. For example, raw
            // actions A, B, C with B's icon missing give [A, C], and slot two then sends C.
            if (customActionDrawable != null) {
                filteredCustomActionList.add(customAction);
            }
        }
        return filteredCustomActionList;
    }
}
