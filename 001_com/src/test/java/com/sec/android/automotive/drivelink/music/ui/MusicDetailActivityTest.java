package com.sec.android.automotive.drivelink.music.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TabHost;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The car-mode music screen opens on its Now Playing tab, and its search button opens the voice
 * music search; its Library tab counts the media store's tracks.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicDetailActivityTest {

    @Test
    public void opensOnNowPlayingAndOpensSearchAndCountsTheLibrary() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, is_music INTEGER")
                .row("audio", "title", "Walk", "artist", "Mira", "album", "Steps", "is_music", 1)
                .row("audio", "title", "Rain", "artist", "Otto", "album", "Weather", "is_music", 1);
        // the phone's own player, whose library the Library tab browses
        Start.installApp(RuntimeEnvironment.getApplication(), "com.sec.android.app.music");
        // The voice base screen links the headset.
        HeadsetPermission.grant();
        // Car mode's start (InitCarmode) runs each manager's onAppStarted.
        MusicManager.getInstance().onAppStarted();
        MusicDetailActivity activity = Robolectric.buildActivity(MusicDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric's tab host keeps the added tabs itself; the screen opens on Now Playing.
        ShadowTabHost shadowTabHost = Shadow.extract(activity.findViewById(android.R.id.tabhost));
        assertEquals(activity.getString(R.string.now_playing), shadowTabHost.getCurrentTabSpec().getTag());

        activity.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicSearchActivity.class.getName(), search.getComponent().getClassName());

        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        // Robolectric's tab host calls the screen's tab listener again for the tab it is already
        // on (the platform's returns early), so the screen's listener would recurse here.
        tabHost.setOnTabChangedListener(null);
        tabHost.setCurrentTabByTag(activity.getString(R.string.library));
        ListView library = null;
        for (int i = 0; i < 300 && library == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.library));
            if (fragment != null && fragment.getView() != null
                    && ((ListView) fragment.getView().findViewById(R.id.list_view)).getAdapter() != null) {
                library = (ListView) fragment.getView().findViewById(R.id.list_view);
            }
        }
        assertEquals("2 " + activity.getString(R.string.tracks), ((MusicItem) library.getAdapter().getItem(0)).getSecText());
    }
}
