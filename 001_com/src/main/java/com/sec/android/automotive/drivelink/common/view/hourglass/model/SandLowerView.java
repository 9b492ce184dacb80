/*
 * Draws the sand pile in the lower bulb as one filled shape that morphs between a flat line and a
 * mound. Each render rebuilds the path from six point tables, mixes FROM and TO coordinates by the
 * ratio through calculate, and then scales the path to pixels. Ratio 0 yields the TO shape, with
 * every point on y = 33 and no area. Ratio 1 yields the FROM shape, peaked at (17, 23) over a base
 * from x 9 to 25.
 */
package com.sec.android.automotive.drivelink.common.view.hourglass.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.sec.android.automotive.drivelink.common.view.hourglass.type.PathInfo;

import java.util.ArrayList;
import java.util.List;

public class SandLowerView extends AbstractView {

    private float[][] FROM_ANCHOR;
    private float[][] FROM_CONTROL1;
    private float[][] FROM_CONTROL2;
    private float[][] TO_ANCHOR;
    private float[][] TO_CONTROL1;
    private float[][] TO_CONTROL2;

    public SandLowerView(Context context, float contentWidth, float contentHeight) {
        super(context, contentWidth, contentHeight);
        init();
    }

    private void init() {
    }

    private Paint getPaint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    @Override
    public void render(float ratio) {
        render(ratio, ratio, ratio);
    }

    @Override
    public void render(float ratio, float from, float to) {
        // Values above 1, sent once the drop passes 1.0, are ignored, so the pile keeps its last
        // frame; 1.0 itself is still drawn.
        if (ratio > 1.0f)
            return;

        super.render(ratio, from, to);
    }

    @Override
    protected List<PathInfo> createPathInfos() {
        List<PathInfo> infos = new ArrayList<PathInfo>();
        infos.add(makePathInfo());
        return infos;
    }

    @Override
    protected void modifyPathInfo(PathInfo pathInfo, float ratio) {
        Path p = pathInfo.PATH;

        p.reset();

        // All six tables must match this length; row 0 of the control tables holds -1 placeholders
        // because the first row only moves the pen.
        int length = FROM_ANCHOR.length;

        for (int index = 0; index < length; index++) {
            if (index == 0) {
                float x = calculate(FROM_ANCHOR[index][0], TO_ANCHOR[index][0], ratio);
                // Example: at ratio 0.5 the first anchor's y is (33 - 23) * 0.5 + 23 = 28, halfway
                // up the mound.
                float y = calculate(FROM_ANCHOR[index][1], TO_ANCHOR[index][1], ratio);
                p.moveTo(x, y);
            } else {
                float c1x = calculate(FROM_CONTROL1[index][0], TO_CONTROL1[index][0], ratio);
                float c1y = calculate(FROM_CONTROL1[index][1], TO_CONTROL1[index][1], ratio);
                float c2x = calculate(FROM_CONTROL2[index][0], TO_CONTROL2[index][0], ratio);
                float c2y = calculate(FROM_CONTROL2[index][1], TO_CONTROL2[index][1], ratio);
                float ex = calculate(FROM_ANCHOR[index][0], TO_ANCHOR[index][0], ratio);
                float ey = calculate(FROM_ANCHOR[index][1], TO_ANCHOR[index][1], ratio);
                p.cubicTo(c1x, c1y, c2x, c2y, ex, ey);
            }
        }

        transform(p);
    }

    private PathInfo makePathInfo() {
        // The tables are set inside createPathInfos during the base constructor and must exist
        // before the modifyPathInfo call below builds the initial flat shape.
        FROM_ANCHOR    = new float[][] { { 17, 23 }, { 9, 33 }, { 25, 33 }, { 17, 23 } };
        FROM_CONTROL1  = new float[][] { { -1, -1 }, { 13, 23 }, { 17, 33 }, { 25, 33 } };
        FROM_CONTROL2  = new float[][] { { -1, -1 }, { 9, 33 }, { 17, 33 }, { 21, 23 } };

        TO_ANCHOR      = new float[][] { { 17, 33 }, { 9, 33 }, { 25, 33 }, { 17, 33 } };
        TO_CONTROL1    = new float[][] { { -1, -1 }, { 13, 33 }, { 17, 33 }, { 21, 33 } };
        TO_CONTROL2    = new float[][] { { -1, -1 }, { 13, 33 }, { 17, 33 }, { 21, 33 } };

        Path p = new Path();

        int color = Color.rgb(0xFE, 0xFE, 0xFE);

        PathInfo inf = new PathInfo(p, getPaint(color), 1);
        modifyPathInfo(inf, 0.0f);
        return inf;
    }

}
