package com.ixnotec.sample.domains.music;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixnotec.sample.domains.ScreenActivity;
import com.ixnotec.sample.handlers.actions.SamplePlaySongListAction;
import com.ixnotec.sample.music.MusicDetails;
import com.ixnotec.sample.music.SearchMusic;
import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The music home screen: lists the songs of the library; a tap plays the list from that song,
 * and the titles can be spoken.
 */
public class MusicMainActivity extends ScreenActivity {

    private static final String TAG = MusicMainActivity.class.getSimpleName();
    private List<MusicDetails> songs = new ArrayList<MusicDetails>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        setContentView(R.layout.sampleapp_screen);
        super.onCreate(savedInstanceState);

        songs = SearchMusic.getTitleList(getApplicationContext(), "", false);
        final ListView lv = (ListView) findViewById(R.id.suggestions_list);
        if (lv != null) {
            lv.setAdapter(new ArrayAdapter<MusicDetails>(this, android.R.layout.simple_list_item_1, songs));
            lv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CoreManager.dialogFlow().finishDialog();
                    long[] songList = new long[songs.size() - position];
                    for (int i = position; i < songs.size(); i++) {
                        songList[i - position] = songs.get(i).getSongId();
                    }
                    new SamplePlaySongListAction().songList(songList).setContext(MusicMainActivity.this)
                            .setListener(new DMActionListenerStub()).queue();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume()");
        super.onResume();
        processIncomingIntent();
    }

    @Override
    public void handleUserCancel() {
        Log.d(TAG, "handleUserCancel()");
        finish();
    }

    @Override
    public void updateMicRMSChange(int rmsValue) {
    }

    @Override
    public void onHeadsetConnected() {
    }

    @Override
    public void onHeadsetDisconnected() {
    }

    /**
     * Speakables are the back label; list items are the song titles.
     */
    @Override
    public GrammarContext getGrammarContext() {
        GrammarContext.Builder builder = new GrammarContext.Builder();
        List<String> generalSpeakables = new ArrayList<String>();
        generalSpeakables.add(getString(R.string.button_label_back));
        builder.generalSpeakables(generalSpeakables);
        GrammarContext toReturn = builder.build();
        for (MusicDetails song : songs) {
            toReturn.addListItem(song.getTitle());
        }
        return toReturn;
    }

    /** Playback results are only logged. */
    private class DMActionListenerStub implements DMAction.Listener {
        @Override
        public void actionSuccess() {
            Log.d(TAG, "play song list: success");
        }

        @Override
        public void actionFail(String failMessage) {
            Log.d(TAG, "play song list: failed, " + failMessage);
        }

        @Override
        public void actionAbort() {
            Log.d(TAG, "play song list: aborted");
        }
    }
}
