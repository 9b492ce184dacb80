package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;

import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.sec.android.automotive.drivelink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * "Find gas stations" after the app's first start, spoken through the mic of the voice flows' main
 * screen: the recognition server of the SDK setting answers with a local search, and the app's
 * local search controller shows and says the results prompt for what was searched.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenLocalSearchTest {

    @Test
    public void spokenFindShowsTheResultsPromptOfTheSearch() throws Exception {
        final List<String> systemTurns = new CopyOnWriteArrayList<String>();
        VoiceDialContactTest.say("find gas stations", new MicTurnTest.MicView() {
            @Override
            public void displaySystemTurn(CharSequence systemText) {
                systemTurns.add(systemText.toString());
            }
        }, () -> !systemTurns.isEmpty());

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.local_search_results_search, "gas stations"),
                systemTurns.get(0));
    }
}
