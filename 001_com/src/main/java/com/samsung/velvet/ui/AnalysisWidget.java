package com.samsung.velvet.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.velvet.core.AnalyzerCore;
import com.samsung.velvet.listeners.GetGanttChartDataListener;
import com.samsung.velvet.listeners.GetSnapShotListener;
import com.samsung.velvet.model.GanttChartData;
import com.samsung.velvet.model.SnapshotData;

import java.util.List;

/**
 * Shows the latency analysis: for one session a bar row per method (start offset and duration),
 * else for the package the average time of each method over the stored sessions.
 */
public class AnalysisWidget extends LinearLayout {

    private static final String TAG = AnalysisWidget.class.getSimpleName() + ":VLA";

    private String packageName;
    private TextView graphView;

    public AnalysisWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        graphView = new TextView(context);
        addView(graphView);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void drawGraph(final String sessionId) {
        Log.d(TAG, "drawGraph " + sessionId);
        AnalyzerCore.getInstance().getGanttChartData(sessionId, new GetGanttChartDataListener() {
            @Override
            public void updateData(List<GanttChartData> data) {
                final StringBuilder text = new StringBuilder("Session " + sessionId + "\n");
                for (GanttChartData row : data) {
                    for (GanttChartData.Time time : row.getTimeList()) {
                        text.append(row.getTitle()).append(" : +").append(time.getStartTimeinMs())
                                .append(" ms, ").append(time.getTimeTakenInMs()).append(" ms\n");
                    }
                }
                showText(text.toString());
            }
        });
    }

    public void visualize(String packageName) {
        Log.d(TAG, "visualize " + packageName);
        AnalyzerCore.getInstance().getSnapshotData(packageName, new GetSnapShotListener() {
            @Override
            public void updateSnapShot(List<SnapshotData> data) {
                StringBuilder text = new StringBuilder();
                for (SnapshotData snapshot : data) {
                    text.append(snapshot.getTitle()).append(" : ").append(snapshot.getAvgTime()).append(" ms\n");
                }
                showText(text.toString());
            }
        });
    }

    private void showText(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                graphView.setText(text);
            }
        });
    }
}
