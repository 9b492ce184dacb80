package com.sec.android.automotive.drivelink.music.templateUI.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.music.templateUI.partnered.IMediaControllerHelper;

/**
 * Pager of the now-playing screen's custom actions. Each page is a view that instantiateItem
 * adds to the pager; the screen hands over the activity whose media controller the pages drive.
 */
public abstract class BaseCustomActionsAdapter extends PagerAdapter {

    public abstract void setActivity(IMediaControllerHelper activity);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }
}
