package com.samsung.velvet.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.samsung.velvet.R;
import com.samsung.velvet.client.AnalyzerClient;
import com.samsung.velvet.client.IAnalyzerServiceInterface;
import com.samsung.velvet.client.Type;
import com.samsung.velvet.model.UtteranceData;
import com.samsung.velvet.ui.AnalysisActivity;
import com.samsung.velvet.ui.AnalysisWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Latency analyzer: a client binds AnalyzerService, logs a session with a timed method, and the
 * analysis screen it opens draws the method's bar (start offset and duration from the stored log).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyzerServiceTest {

    private static final String PACKAGE = "com.example.voice";

    @Test
    public void sessionLoggedThroughServiceIsDrawnByAnalysisScreen() throws Exception {
        AnalyzerService service = Robolectric.buildService(AnalyzerService.class).create().get();
        IAnalyzerServiceInterface client = IAnalyzerServiceInterface.Stub.asInterface(service.onBind(new Intent()));

        client.initialize(PACKAGE);
        client.startSession(PACKAGE, "1000000");
        client.d(PACKAGE, "CCL", Type.START, "open", null, "1000100");
        client.d(PACKAGE, "CCL", Type.END, "open", null, "1000350");
        client.stopSession(PACKAGE, "1000500");

        AnalyzerClient.getInstance().showVelvetActivity(true);
        client.visualize(PACKAGE, "1000000");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnalysisActivity.class.getName(), started.getComponent().getClassName());

        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class, started).setup().get();
        AnalysisWidget widget = (AnalysisWidget) activity.findViewById(R.id.analysis_widget);
        TextView graph = (TextView) widget.getChildAt(0);
        long end = System.currentTimeMillis() + 5000;
        while (graph.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(graph.getText().toString(), graph.getText().toString().contains("open : +100 ms, 250 ms"));

        client.close(PACKAGE);
    }

    /** After a new intent, a tap on a listed utterance draws that session's graph. */
    @Test
    public void listedUtteranceTappedAfterNewIntentIsDrawn() throws Exception {
        AnalyzerCore.getInstance().closeAnalyzer(); // one an earlier test left open on its own files
        AnalyzerCore core = AnalyzerCore.getInstance();
        core.initAnalyzer(RuntimeEnvironment.getApplication(), PACKAGE);
        core.startSession(PACKAGE, "1000000");
        core.stopSession(PACKAGE, "1000500");

        ActivityController<AnalysisActivity> controller = Robolectric.buildActivity(AnalysisActivity.class,
                new Intent().putExtra("PACKAGE_NAME", PACKAGE)).setup();
        ExpandableListView list = (ExpandableListView) controller.get().findViewById(R.id.expandableListView);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        controller.newIntent(new Intent().putExtra("PACKAGE_NAME", PACKAGE));
        list.performItemClick(new View(controller.get()), 1, 0);

        TextView graph = (TextView) ((AnalysisWidget) controller.get().findViewById(R.id.analysis_widget)).getChildAt(0);
        waitUntil(() -> graph.getText().toString().startsWith("Session "));
        assertTrue(graph.getText().toString(), graph.getText().toString().startsWith("Session 1000000"));
        core.closeAnalyzer();
    }

    /** The box checked and unchecked before the list arrives shows the list; with corrupt utterances hidden, a tap after a new intent draws the sound utterance listed, not the hidden one. */
    @Test
    public void utteranceTappedWithCorruptHiddenAfterNewIntentIsTheListedOne() throws Exception {
        AnalyzerCore.getInstance().closeAnalyzer(); // one an earlier test left open on its own files
        AnalyzerCore core = AnalyzerCore.getInstance();
        core.initAnalyzer(RuntimeEnvironment.getApplication(), PACKAGE);
        core.startSession(PACKAGE, "1000000");
        core.stopSession(PACKAGE, "1000500");
        core.startSession(PACKAGE, "1000600");
        core.closeAnalyzer();

        // The next start marks the session never stopped as corrupt.
        ActivityController<AnalysisActivity> controller = Robolectric.buildActivity(AnalysisActivity.class,
                new Intent().putExtra("PACKAGE_NAME", PACKAGE)).create().start().postCreate(null).resume();
        // Checked and unchecked again before the first fetch, which the shown window starts, returns.
        controller.get().findViewById(R.id.corruptDataCheckBox).performClick();
        controller.get().findViewById(R.id.corruptDataCheckBox).performClick();
        controller.visible();
        ExpandableListView list = (ExpandableListView) controller.get().findViewById(R.id.expandableListView);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        controller.get().findViewById(R.id.corruptDataCheckBox).performClick();
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        controller.newIntent(new Intent().putExtra("PACKAGE_NAME", PACKAGE));
        list.performItemClick(new View(controller.get()), 1, 0);

        TextView graph = (TextView) ((AnalysisWidget) controller.get().findViewById(R.id.analysis_widget)).getChildAt(0);
        waitUntil(() -> graph.getText().toString().startsWith("Session "));
        assertTrue(graph.getText().toString(), graph.getText().toString().startsWith("Session 1000000"));
        AnalyzerCore.getInstance().closeAnalyzer();
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The analysis screen's utterance list: a row that showed a corrupt utterance in red, reused for a sound one, loses the red. */
    @Test
    public void recycledUtteranceRowShowsSoundUtteranceUncoloured() {
        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class,
                new Intent().putExtra("PACKAGE_NAME", PACKAGE)).setup().get();
        UtteranceData corrupt = new UtteranceData();
        corrupt.setCorrupt(true);
        corrupt.setTotalTimeTaken(1000L);
        UtteranceData sound = new UtteranceData();
        sound.setTotalTimeTaken(1000L);
        HashMap<String, List<UtteranceData>> days = new HashMap<String, List<UtteranceData>>();
        days.put("01-01-2024", Arrays.asList(corrupt, sound));
        AnalysisActivity.CustomExpandableListAdapter adapter =
                activity.new CustomExpandableListAdapter(activity, Collections.singletonList("01-01-2024"), days);

        View row = adapter.getChildView(0, 0, false, null, null);
        row = adapter.getChildView(0, 1, false, row, null);

        assertNotEquals(Color.RED, ((TextView) row.findViewById(R.id.expandedListItem)).getCurrentTextColor());
        assertNotEquals(Color.RED, ((TextView) row.findViewById(R.id.totalTime)).getCurrentTextColor());
    }
}
