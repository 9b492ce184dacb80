package com.sec.android.automotive.drivelink.music.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The car-mode music screen opens on its Now Playing tab, and its search button opens the voice
 * music search.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicDetailActivityTest {

    @Test
    public void opensOnNowPlayingAndOpensSearch() {
        // The voice base screen links the headset.
        HeadsetPermission.grant();
        // Car mode's start (InitCarmode) runs each manager's onAppStarted.
        MusicManager.getInstance().onAppStarted();
        MusicDetailActivity activity = Robolectric.buildActivity(MusicDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric's tab host keeps the added tabs itself; the screen opens on Now Playing.
        ShadowTabHost tabHost = Shadow.extract(activity.findViewById(android.R.id.tabhost));
        assertEquals(activity.getString(R.string.now_playing), tabHost.getCurrentTabSpec().getTag());

        activity.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicSearchActivity.class.getName(), search.getComponent().getClassName());
    }
}
